/*
 * Groups per-level progress entries with a blurb map. The level list is null until
 * setLevelProgress is called, while the map starts empty and only grows through addBlurbDataMap.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyPlanProgressData {
    private List<LevelProgressData> levelProgresses;
    private Map<Integer, String> blurbDataMap = new HashMap<>();

    /**
     * putAll means a repeated key takes the latest value, and a null argument throws
     * NullPointerException.
     */
    public void addBlurbDataMap(Map<Integer, String> blurbData) {
        this.blurbDataMap.putAll(blurbData);
    }

    public Map<Integer, String> getBlurbDataMap() {
        return blurbDataMap;
    }

    public List<LevelProgressData> getLevelProgress() {
        return levelProgresses;
    }

    public void setLevelProgress(List<LevelProgressData> levelProgresses) {
        this.levelProgresses = levelProgresses;
    }

}
