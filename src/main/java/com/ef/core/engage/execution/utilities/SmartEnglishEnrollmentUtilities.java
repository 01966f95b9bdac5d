/*
 * Classifies how an enrollment moves from an old EnrollableLevel to a new one, returning one of
 * the int constants declared here. Levels are compared first by order id and, when those are
 * equal, by the position of each level's unit in the active level of the inherited courseware.
 */
package com.ef.core.engage.execution.utilities;

import com.ef.core.engage.execution.utilities.interfaces.AbstractSmartEnglishEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.EnrollmentUtilities;
import com.ef.engage.domainlayer.model.EnrollableLevel;

public class SmartEnglishEnrollmentUtilities extends EnrollmentUtilities implements AbstractSmartEnglishEnrollmentUtilities {
    /**
     * Result codes returned by checkEnrollmentChange.
     */
    public static final int REMOVE_LEVELS = -1;
    public static final int ADD_LEVELS = 1;
    public static final int LEVELS_NOT_CHANGING = 0;
    public static final int COURSE_CHANGED = -2;

    /**
     * Example: old order id 2 and new order id 3 gives ADD_LEVELS. With equal order ids and unit
     * indexes 4 (new) and 5 (old) it gives REMOVE_LEVELS. With no old level it returns ADD_LEVELS,
     * and with no new level it throws IllegalArgumentException.
     */
    @Override
    public int checkEnrollmentChange(EnrollableLevel newEnrollableLevel, EnrollableLevel oldEnrollableLevel) {
        if (null == newEnrollableLevel) {
            throw new IllegalArgumentException("newEnrollableLevel can't be null");
        }

        if (null == oldEnrollableLevel) {
            return ADD_LEVELS;
        }

        int newEnrollmentOrderId = newEnrollableLevel.getOrderId();
        // Both unit indexes are looked up in the same active level, so the tie-break compares unit
        // positions within that level.
        int newEnrollmentIndex = courseware.getActiveLevel().getUnitIndex(newEnrollableLevel.getUnitId());
        int oldEnrollmentOrderId = oldEnrollableLevel.getOrderId();
        int oldEnrollmentIndex = courseware.getActiveLevel().getUnitIndex(oldEnrollableLevel.getUnitId());

        if(newEnrollmentOrderId > oldEnrollmentOrderId) {
            return ADD_LEVELS;
        }

        if(newEnrollmentOrderId < oldEnrollmentOrderId) {
            return REMOVE_LEVELS;
        }

        if(newEnrollmentIndex > oldEnrollmentIndex) {
            return ADD_LEVELS;
        }

        if(newEnrollmentIndex < oldEnrollmentIndex) {
            return REMOVE_LEVELS;
        }

        return LEVELS_NOT_CHANGING;
    }


}
