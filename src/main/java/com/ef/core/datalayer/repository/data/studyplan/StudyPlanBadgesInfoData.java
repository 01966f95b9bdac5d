/*
 * Same shape as StudyPlanBadgesData but holds ActionBadgeInfoData entries. getActionBadgeDatas and
 * setActionBadgeDatas read and write actionBadgeInfoDatas.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import java.util.List;
import java.util.Map;

public class StudyPlanBadgesInfoData {
    private List<ActionBadgeInfoData> actionBadgeInfoDatas;
    private Map<Integer, String> blurbDataMap;

    /**
     * Stores the given map itself, replacing any earlier one; the map is null until the first
     * call.
     */
    public void addBlurbDataMap(Map<Integer, String> map) {
        blurbDataMap = map;
    }

    public List<ActionBadgeInfoData> getActionBadgeDatas() {
        return actionBadgeInfoDatas;
    }

    public Map<Integer, String> getBlurbDataMap() {
        return blurbDataMap;
    }

    public void setActionBadgeDatas(List<ActionBadgeInfoData> actionBadgeInfoDatas) {
        this.actionBadgeInfoDatas = actionBadgeInfoDatas;
    }
}
