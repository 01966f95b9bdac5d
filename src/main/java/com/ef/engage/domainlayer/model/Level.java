/*
 * Holds a level's id, title and ordered unit ids, with Unit objects attached by initUnit into a
 * map keyed by unit id. getUnits walks the id list and returns the map entry for each id, and
 * getLatestPassedUnit scans that list for the last passed unit. cloneFrom fills the id, title and
 * unit ids, while the passed and level-zero flags change only through their setters.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.LevelData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Level {

    private int levelId;
    private String title;
    private List<Integer> unitIds = new ArrayList<>();
    private Map<Integer, Unit> unitMap = new HashMap<>();
    private boolean passed = false;
    private boolean isLevelZero = false;

    public static final int NOT_PASSED = 0;
    public static final int PASSED = 1;

    /**
     * A null argument is ignored; passed, isLevelZero and any attached units keep their values.
     */
    public void cloneFrom(LevelData levelData) {
        if (levelData == null) {
            return;
        }

        levelId = levelData.getLevelId();
        title = levelData.getTitle();
        unitIds = levelData.getUnits();
    }

    /**
     * get the latest passed unit in current level
     * @return the latest passed unit
     */
    public Unit getLatestPassedUnit() {
        // An empty id list returns null at once; the loop below would also give null in that case.
        if (getUnits().isEmpty()) {
            return null;
        }
        Unit unitRtn = null;
        //unit state 7 marks a passed unit
        for (Unit unit : getUnits()) {
            // Null entries come from ids with no attached unit and are skipped. The last match in
            // list order wins, so units [A passed, B passed, C not passed] give B.
            if (unit != null && unit.getUnitState() == Unit.PASSED) {
                unitRtn = unit;
            }
        }
        return unitRtn;
    }

    public int getLevelId() {
        return levelId;
    }

    public boolean getPassed() {
        return passed;
    }

    public String getTitle() {
        return title;
    }

    public Unit getUnitById(int unitId) {
        if (unitMap != null) {
            return unitMap.get(unitId);
        } else {
            return null;
        }
    }

    public List<Integer> getUnitIds() {
        return unitIds;
    }

    /**
     * Returns the first position of the id, or -1 when it is absent; ids [10, 20, 30] with unitId
     * 20 give 1.
     */
    public int getUnitIndex(int unitId) {
        if (unitIds.contains(unitId)) {
            return unitIds.indexOf(unitId);
        } else {
            return -1;
        }
    }

    public Integer getUnitNum() {
        return unitIds.size();
    }

    /**
     * get all units under the current level
     * @return the complete units list
     */
    public List<Unit> getUnits() {
        //units are looked up by id in the order of unitIds
        List<Unit> units = new ArrayList<>();
        for (Integer unitId : unitIds) {
            // Unlike Lesson.getModules, an id with no attached unit adds null here, so the result
            // always has getUnitNum entries and callers must skip nulls.
            units.add(unitMap.get(unitId));
        }
        return units;
    }

    /**
     * initialize a unit
     * @param unit The unit to initialize
     */
    public void initUnit(Unit unit) {
        // Keys by the unit's own id, so a later unit with the same id replaces the earlier one.
        unitMap.put(unit.getUnitId(), unit);
    }

    public boolean isLevelZero() {
        return isLevelZero;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setLevelZero(boolean isLevelZero) {
        this.isLevelZero = isLevelZero;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnitIds(List<Integer> unitIds) {
        this.unitIds = unitIds;
    }

}
