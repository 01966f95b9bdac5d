/*
 * Sets the unlocked and up-to-date flags on every unit of the courseware's active level. Level
 * zero, phoenix users and standard users each get their own rule. Standard users split further
 * into review mode, when the viewed level differs from the enrolled one, and current mode. The
 * flags are written onto the Unit objects in place, so callers read the result back from the
 * level's units.
 */
package com.ef.engage.domainlayer.helpers;

import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.Unit;
import com.ef.engage.domainlayer.model.User;

import java.util.List;

public class UnitLockStatusHelper {

    /**
     * Walks units in list order; every unit up to and including currentUnitId is unlocked and
     * later ones are locked. With units 10, 20, 30 and current 20: unit 10 is unlocked and up to
     * date, 20 is unlocked and up to date only if not a template, and 30 is locked and not up to
     * date. If no unit matches, for example an id of -1, every unit stays unlocked and up to date.
     */
    private static void updateUnitStatusInCurrent(Level level, int currentUnitId) {
        List<Unit> units = level.getUnits();
        //except units after current active, all others are unlocked
        boolean isUnLocked = true;
        for (Unit unit : units) {
            int curId = unit.getUnitId();
            unit.setUnlocked(isUnLocked);
            if (curId == currentUnitId) {
                unit.setUpToDate(isUnLocked && !unit.isTemplate());
                isUnLocked = false;
            } else {
                unit.setUpToDate(isUnLocked);
            }
        }
    }

    /**
     * In review mode, the first unit is always unlocked and up to date whatever its state; each
     * later unit's flags come from its unit state.
     */
    private static void updateUnitStatusInReview(Level level) {
        List<Unit> units = level.getUnits();
        for (int i = 0; i < units.size(); i++) {
            Unit unit = units.get(i);
            if (i == 0) {
                unit.setUpToDate(true);
                unit.setUnlocked(true);
                continue;
            }
            switch (unit.getUnitState()) {
                case Unit.ON_GOING:
                    unit.setUpToDate(true);
                    // An ongoing template unit is reported up to date but stays locked.
                    unit.setUnlocked(!unit.isTemplate());
                    break;
                case Unit.NOT_STARTED:
                    unit.setUpToDate(false);
                    unit.setUnlocked(false);
                    break;
                case Unit.PASSED:
                    unit.setUpToDate(true);
                    unit.setUnlocked(true);
                    break;
                // Any other state keeps the unit open but marks it not up to date.
                default:
                    unit.setUpToDate(false);
                    unit.setUnlocked(true);
            }
        }
    }

    /**
     * True only when both levels exist and their ids differ; a missing level on either side means
     * current mode.
     */
    public static boolean isInReviewMode(User user, Courseware courseware) {
        Level viewedLevel = courseware.getActiveLevel();
        EnrollableLevel enrolledLevel = user.getCurrentEnrolledLevel();

        return (viewedLevel != null &&
                 enrolledLevel != null &&
                 enrolledLevel.getLevelId() != viewedLevel.getLevelId());
    }

    /**
     * The courseware must have an active level, since isLevelZero is called on it directly. The
     * level-zero check comes first, so it applies to phoenix users too.
     */
    public static void initUnitsLockStatusForLevel(User user, Courseware courseware){

        if(courseware.getActiveLevel().isLevelZero()){
            updateLevelZeroUnitStatus(courseware);
        } else {
            if(user.isPhoenix()){
                updatePhoenixUnitStatus(courseware);
            }else {      //standard
                updateNonPhoenixUnitStatus(user, courseware);
            }
        }

    }

    private static void updateNonPhoenixUnitStatus(User user, Courseware courseware) {
        Level gradingLevel = courseware.getActiveLevel();
        if(UnitLockStatusHelper.isInReviewMode(user, courseware)){
            updateUnitStatusInReview(gradingLevel);
        }else{
            updateUnitStatusInCurrent(gradingLevel, courseware.getActiveUnitId());
        }
    }

    /**
     * Phoenix users get every unit unlocked, and every non-template unit up to date.
     */
    private static void updatePhoenixUnitStatus(Courseware courseware) {
        Level gradingLevel = courseware.getActiveLevel();
        List<Unit> units = gradingLevel.getUnits();
        for (Unit unit : units) {
            unit.setUnlocked(true);
            unit.setUpToDate(!unit.isTemplate());
        }
    }

    private static void updateLevelZeroUnitStatus(Courseware courseware) {
        List<Unit> units = courseware.getActiveLevel().getUnits();
        for (Unit unit : units) {
            // Every level-zero unit is marked up to date; only units with a target set are
            // unlocked.
            if (unit.isTagetSet()) {
                unit.setUnlocked(true);
                unit.setUpToDate(true);
            } else {
                unit.setUnlocked(false);
                unit.setUpToDate(true);
            }
        }
    }

}
