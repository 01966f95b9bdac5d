/*
 * Compares a user's enrollment before and after a change and, in one case, removes obsolete
 * learning progress. preEnrollmentChange stores the current enrolled level, the loaded enrollment
 * list and the course type code in the old* fields. postEnrollmentChange takes the same three
 * readings into the new* fields and then decides. When either course type code is not "GE", it
 * only reports -2 for a changed course type or level id and 0 otherwise. When both are "GE",
 * onEnrollmentsChanged gets a result code from the enrollment utilities and removes progress when
 * that code is -1. preEnrollmentChange must run first, since the comparisons dereference the old*
 * fields.
 */
package com.ef.core.engage.execution.handlers;

import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentChangeHandler;
import com.ef.core.engage.execution.utilities.interfaces.AbstractSmartEnglishEnrollmentUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractSmartEnglishProgressUtilities;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.User;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class EnrollmentChangeHandler implements AbstractEnrollmentChangeHandler {
    @Inject
    protected AbstractSmartEnglishProgressUtilities progressUtilities;
    @Inject
    protected AbstractSmartEnglishEnrollmentUtilities enrollmentUtilities;
    @Inject
    protected User user;

    /**
     * Set by preEnrollmentChange, while the new* fields are set by postEnrollmentChange; both sets
     * stay until the next call overwrites them.
     */
    private List<EnrollmentData> oldEnrollments;
    private List<EnrollmentData> newEnrollments;
    private EnrollableLevel oldEnrolledLevel;
    private EnrollableLevel newEnrolledLevel;
    private String oldEnrolledCourseType;
    private String newEnrolledCourseType;

    public EnrollmentChangeHandler() {
        EFDroidApp.get().getAppComponent().inject(this);
    }

    private boolean isCourseChanged() {
        return !oldEnrolledCourseType.equalsIgnoreCase(newEnrolledCourseType);
    }

    /**
     * True when the course type code differs ignoring case or the level id differs; for example,
     * the same code with level ids 3 then 4 gives true.
     */
    private boolean isCourseOrTopicChanged() {
        return isCourseChanged() || isLevelChanged();
    }

    private boolean isLevelChanged() {
        return oldEnrolledLevel.getLevelId() != newEnrolledLevel.getLevelId();
    }

    /**
     * True unless both old and new codes equal "GE" ignoring case; "ge" to "GE" gives false, so
     * removal is considered, while "GE" to any other code gives true.
     */
    private boolean isNoNeedRemoveLevels() {
        return !oldEnrolledCourseType.equalsIgnoreCase("GE") || !newEnrolledCourseType.equalsIgnoreCase("GE");
    }

    /**
     * Called when having progresses remove for obsolete level data
     *
     * @param enrollmentChangeResult          result passed in by the caller
     * @param levelBeforeEnrollmentChangeData level info before change
     * @param levelAfterEnrollmentChangeData  level info after change
     * @param enrollmentListBeforeChange      all enrollments before change
     * @param enrollmentListAfterChange       all enrollments after change
     * @return the result of the enrollment change check, or 0 if any argument is missing
     */
    protected int onEnrollmentsChanged(int enrollmentChangeResult, EnrollableLevel levelBeforeEnrollmentChangeData, EnrollableLevel levelAfterEnrollmentChangeData,
                                       List<EnrollmentData> enrollmentListBeforeChange, List<EnrollmentData> enrollmentListAfterChange) {
        // All four inputs must be non-null; otherwise nothing is removed and 0 is returned.
        if (levelBeforeEnrollmentChangeData != null && levelAfterEnrollmentChangeData != null && enrollmentListBeforeChange != null && enrollmentListAfterChange != null) {
            // The after-level goes first and the before-level second; whatever code comes back is
            // returned to the caller unchanged.
            int currentEnrollmentChangeResult = enrollmentUtilities.checkEnrollmentChange(levelAfterEnrollmentChangeData, levelBeforeEnrollmentChangeData);
            if (currentEnrollmentChangeResult == -1) {
                // Non-Phoenix users compare whole enrollment lists, after then before; Phoenix
                // users check against the new level, then also clear progress for that level id,
                // passed as a one-element list.
                if (!user.isPhoenix()) {
                    progressUtilities.checkAndRemoveObsoleteProgresses(enrollmentListAfterChange, enrollmentListBeforeChange);
                } else {
                    progressUtilities.checkAndRemoveObsoleteProgressesPhoenix(levelAfterEnrollmentChangeData, enrollmentListBeforeChange);
                    progressUtilities.removeProgressForLevels(Arrays.asList(levelAfterEnrollmentChangeData.getLevelId()));
                }
            }

            return currentEnrollmentChangeResult;
        }
        return 0;
    }

    @Override
    public int postEnrollmentChange(int enrollmentChangeResult) {
        newEnrolledLevel = user.getCurrentEnrolledLevel();
        newEnrollments = enrollmentUtilities.loadEnrollments();
        newEnrolledCourseType = user.getCurrentEnrolledCourse().getCourseTypeCode();
        // Outside the both-"GE" case the result is -2 for a changed course or level and 0 for no
        // change; inside it, onEnrollmentsChanged decides.
        if (isNoNeedRemoveLevels()) {
            if (isCourseOrTopicChanged()) {
                return -2;
            } else {
                return 0;
            }
        } else {
            // Hands over the stored before snapshot with the one just taken, together with the
            // caller's enrollmentChangeResult.
            return onEnrollmentsChanged(enrollmentChangeResult, oldEnrolledLevel, newEnrolledLevel, oldEnrollments, newEnrollments);
        }
    }

    @Override
    public void preEnrollmentChange() {
        oldEnrolledLevel = user.getCurrentEnrolledLevel();
        oldEnrollments = enrollmentUtilities.loadEnrollments();
        oldEnrolledCourseType = user.getCurrentEnrolledCourse().getCourseTypeCode();
    }
}
