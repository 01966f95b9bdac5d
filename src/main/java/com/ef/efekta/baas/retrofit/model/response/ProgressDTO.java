/*
 * Groups a level's progress: unit ids, lesson, module and unit progress nodes, and a list of level
 * tests whose first entry alone feeds the two level test accessors.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.ArrayList;
import java.util.List;

public class ProgressDTO {

    private ArrayList<Integer> units;
    private ArrayList<ProgressNodeLesson> lessons;
    private ArrayList<ProgressNodeModule> modules;
    private ArrayList<ProgressNodeUnit> unitsProgress;
    private List<LevelTestDTO> levelTests;

    private boolean isLevelTestAvailable() {
        return levelTests != null && levelTests.size() > 0;
    }

    public ArrayList<ProgressNodeLesson> getLessons() {
        return lessons;
    }

    /**
     * Falls back to an empty string when levelTests is null or empty; otherwise returns the first
     * entry's URL, which may itself be null.
     */
    public String getLevelTestUrl() {
        return isLevelTestAvailable() ? levelTests.get(0).getLevelTestUrl() : "";
    }

    public ArrayList<ProgressNodeModule> getModules() {
        return modules;
    }

    public ArrayList<Integer> getUnits() {
        return units;
    }

    public ArrayList<ProgressNodeUnit> getUnitsProgress() {
        return unitsProgress;
    }

    /**
     * Counts as empty only when all four lists are null; an empty but non-null list makes it
     * false, and levelTests is not considered.
     */
    public boolean isEmpty() {
        return unitsProgress == null &&
                units == null &&
                lessons == null &&
                modules == null;
    }

    public boolean isPassedLevelTest() {
        return isLevelTestAvailable() && levelTests.get(0).isPassedLevelTest();
    }
}
