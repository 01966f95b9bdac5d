/*
 * Carries the list of action badges together with a blurb string map keyed by integer.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import java.util.List;
import java.util.Map;

public class StudyPlanBadgesData {
    private List<ActionBadgeData> actionBadgeDatas;
    private Map<Integer, String> blurbDataMap;

    /**
     * Replaces the map reference instead of merging, unlike LevelProgressData.addBlurbDatas. The
     * map stays null until this is called.
     */
    public void addBlurbDataMap(Map<Integer, String> map) {
        blurbDataMap = map;
    }

    public List<ActionBadgeData> getActionBadgeDatas() {
        return actionBadgeDatas;
    }

    public Map<Integer, String> getBlurbDataMap() {
        return blurbDataMap;
    }

    public void setActionBadgeDatas(List<ActionBadgeData> actionBadgeDatas) {
        this.actionBadgeDatas = actionBadgeDatas;
    }
}
