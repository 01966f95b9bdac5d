/*
 * Holds one progress snapshot: lesson, module and unit progress lists, a list of unit ids, and
 * level-test entries, plus an update flag that can only be set through the constructor. Both
 * level-test answers read the first entry of the level-test list. setLevelTestInfo appends entries
 * to that list and creates it on first use. isUnitAllPassed checks every unit's state against
 * UnitProgress.PASSED.
 */
package com.ef.core.datalayer.repository.data.progress;

import com.ef.efekta.baas.retrofit.model.response.LevelTestDTO;

import java.util.ArrayList;
import java.util.List;

public class ProgressResponseData {

    private List<LessonProgress> lessonProgresses;
    private List<LevelTestDTO> levelTests;
    private List<ModuleProgress> moduleProgresses;
    private List<UnitProgress> unitProgresses;
    private List<Integer> units;

    // Default value for flag update
    private boolean isUpdated = false;

    public ProgressResponseData() {
    }

    /**
     * The no-argument constructor leaves the flag at false, so only this constructor can produce
     * true.
     */
    public ProgressResponseData(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    /**
     * A null list and an empty list both count as no level test, so the two getters below never
     * index into a missing list.
     */
    private boolean isLevelTestAvailable() {
        return levelTests != null && levelTests.size() > 0;
    }

    public List<LessonProgress> getLessons() {
        return lessonProgresses;
    }

    public String getLevelTestUrl() {
        // Returns an empty string, not null, when there is no entry, so callers can use the result
        // without a null check.
        return isLevelTestAvailable() ? levelTests.get(0).getLevelTestUrl() : "";
    }

    public List<ModuleProgress> getModuleProgresses() {
        return moduleProgresses;
    }

    public List<UnitProgress> getUnitProgresses() {
        return unitProgresses;
    }

    public List<Integer> getUnits() {
        return units;
    }

    public boolean isPassedLevelTest() {
        // With no entry the answer is false, the same as a failed test.
        return isLevelTestAvailable() && levelTests.get(0).isPassedLevelTest();
    }

    /**
     * Verify unit passed or not
     *
     * @return true: passed, false: not passed
     */
    public boolean isUnitAllPassed() {
        // A missing or empty unit list counts as not passed instead of vacuously passed.
        if (unitProgresses == null || unitProgresses.size() == 0) {
            return false;
        }

        for (UnitProgress item : unitProgresses) {
            // Any other state fails the check, for example ON_GOING (1) or NOT_STARTED (0); only 7
            // counts as passed.
            if (item.getUnitState() != UnitProgress.PASSED) {
                return false;
            }
        }

        return true;
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    public void setLessonProgresses(List<LessonProgress> lessonProgresses) {
        this.lessonProgresses = lessonProgresses;
    }

    public void setLevelTestInfo(int levelTestId, boolean isPassedLevelTest, String levelTestUrl) {
        // A null URL drops the whole call, including the id and passed flag. The getters read only
        // index 0, so entries added by later calls don't change what they return.
        if (levelTestUrl != null) {

            if (levelTests == null) {
                levelTests = new ArrayList<>();
            }

            levelTests.add(new LevelTestDTO(levelTestId, isPassedLevelTest, levelTestUrl));
        }
    }

    public void setModuleProgresses(List<ModuleProgress> moduleProgresses) {
        this.moduleProgresses = moduleProgresses;
    }

    public void setUnitProgresses(List<UnitProgress> unitProgresses) {
        this.unitProgresses = unitProgresses;
    }

    public void setUnits(List<Integer> units) {
        this.units = units;
    }
}
