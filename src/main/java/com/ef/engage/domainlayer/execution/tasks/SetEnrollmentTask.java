/*
 * Runs the enrollment step for one class id. It syncs the user's enrollments, rebuilds the
 * enrollable course list and level-name localization from them, then enrolls in the given class
 * and moves the shared courseware to the enrolled level and unit. Dependencies are injected from
 * the domain graph in the constructor, so a new task is ready to run. Each branch of execute ends
 * with a single listener call. A 403 from the data layer becomes a token-expired error, and any
 * other data failure becomes a no-network error.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.core.datalayer.repository.data.EnrollmentLevelItem;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.DomainUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SetEnrollmentTask extends Task<Integer, Void> {
    @Inject
    protected AbstractEnrollmentUtilities enrollmentUtilities;
    @Inject
    protected User user;
    @Inject
    protected AbstractLocalizationUtilities localizationUtilities;
    @Inject
    protected Courseware courseware;
    public SetEnrollmentTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(final TaskExecutionListener listener) {
        // The init data is the class id, and unboxing it into an int means a null init value
        // throws before any network work starts.
        final int classId = getInitData();
        try {
            enrollmentUtilities.getEnrollableCourses();
            // The synced enrollments go to setEnrollableCourses before the class enrollment runs,
            // so the course list and level blurbs are refreshed even when the later call returns
            // null.
            List<EnrollmentData> originCrosedEnrollments = enrollmentUtilities.syncEnrollments();
            setEnrollableCourses(originCrosedEnrollments);
            List<EnrollmentData> originEnrollments = enrollmentUtilities.setGeEnrollment(classId);

            // A null result from setGeEnrollment counts as success with nothing to apply, and the
            // active level and unit stay as they were.
            if(originEnrollments == null){
                listener.onTaskExecutedSuccessfully(getTaskResult());
                return;
            }

            List<EnrollmentLevelItem> levelItems = DomainUtilities.getEnrollmentLevelItems(originEnrollments);
            // A non-null enrollment result that yields a null or empty level list is reported as a
            // no-network failure, not a success.
            if (levelItems != null && !levelItems.isEmpty()) {
                EnrollmentLevelItem enrolledLevelItem = DomainUtilities.getEnrolledLevelItem(levelItems);
                int unitId = enrolledLevelItem.getUnitId();
                int levelId = enrolledLevelItem.getLevelId();
                // The level and the unit both come from the single item that DomainUtilities picks
                // as enrolled, and both are written to the shared courseware before success is
                // reported.
                courseware.setActiveLevelId(levelId);
                courseware.setActiveUnitId(unitId);
                listener.onTaskExecutedSuccessfully(getTaskResult());
            } else {
                getTaskResult().setError(ErrorConstants.CODE_NO_NETWORK);
                listener.onTaskExecutionFailed(getTaskResult());
            }
        } catch (DataAccessException e) {
            e.printStackTrace();

            // Only the data layer's 403 maps to token expiry; every other code, including server
            // errors, becomes CODE_NO_NETWORK.
            if (e.getErrorCode() == 403) {
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            } else {
                getTaskResult().setError(ErrorConstants.CODE_NO_NETWORK);
            }

            listener.onTaskExecutionFailed(getTaskResult());
        }
    }

    /**
     * Converts the raw enrollment list into EnrollableCourse models and stores them through the
     * enrollment utilities. It then reads the level-name blurb map back from the same utilities
     * and initialises blurbs in the user's current language. Any DataAccessException propagates to
     * the catch in execute.
     */
    protected void setEnrollableCourses(List<EnrollmentData> enrollmentDtoList) throws  DataAccessException{
        List<EnrollableCourse> enrollableCourses = enrollmentUtilities.getEnrollableCourses(enrollmentDtoList);
        enrollmentUtilities.setEnrollableCourses(enrollableCourses);
        Map<Integer, String> levelNameBlurbData = enrollmentUtilities.getLevelNameBlurbData();
        localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), levelNameBlurbData, false);
    }
}
