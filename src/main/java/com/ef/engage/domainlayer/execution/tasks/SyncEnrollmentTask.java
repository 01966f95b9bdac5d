/*
 * Synchronises the user's course enrollment and picks the active level and unit for the shared
 * courseware model. execute asks beforeSync for the level to use, runs syncEnrollment with it, and
 * passes the resulting int to afterSync. afterSync reports success only for CORRECT_VALUE and
 * sends any other code through onError. syncEnrollment may refresh enrollments, reloads them, and
 * copies the current course and level from an update list onto the loaded list. It then publishes
 * the enrollable courses and sets the courseware's active ids. The update field is set in
 * beforeSync and read in syncEnrollment, so beforeSync must run first.
 */
package com.ef.engage.domainlayer.execution.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import com.ef.core.datalayer.Constant;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.core.datalayer.repository.data.EnrollmentLevelItem;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.exceptions.EnrolledCourseDataException;
import com.ef.engage.domainlayer.execution.utilities.DomainUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class SyncEnrollmentTask extends Task {
    //region Static Fields
    public static final int COURSE_NOT_SUPPORTED = 113;
    /**
     * Success code. afterSync compares the sync result against it, and syncEnrollment returns it
     * only when neither of its caught exceptions was thrown.
     */
    protected static final int CORRECT_VALUE = 0;
    /**
     * Init-data key holding a Boolean. Only an explicit true skips the
     * enrollmentUtilities.syncEnrollments() call; a null map or a missing entry still syncs.
     */
    public static final String DONT_SYNC = "dontSync";
    /**
     * Init-data key holding an Integer level id. Only a value above zero overrides the active
     * level and puts beforeSync into update mode.
     */
    public static final String LEVEL_ID = "levelId";
    //endregion

    @Inject
    protected AbstractUserUtilities userUtilities;

    /**
     * Shared domain model. beforeSync reads its active level id, and syncEnrollment writes the
     * active level, active unit and unit-changed flag.
     */
    @Inject
    protected Courseware courseware;

    /**
     * Supplies the previously enrolled level and unit, cached before syncing so a change can be
     * detected, and the language used for level-name blurbs.
     */
    @Inject
    protected User user;

    @Inject
    protected AbstractEnrollmentUtilities enrollmentUtilities;

    @Inject
    protected AbstractCoursewareUtilities coursewareUtilities;

    @Inject
    protected AbstractLocalizationUtilities localizationUtilities;

    /**
     * Set by beforeSync on every run. It is true only when the init data carried a positive
     * LEVEL_ID; syncEnrollment then makes a second sync call for that level and always writes the
     * active ids.
     */
    protected boolean update;

    @SuppressWarnings({"ConstantConditions"})
    public SyncEnrollmentTask() {
        // Every @Inject field is filled here from the domain graph, so all of them are set before
        // execute can run.
        DomainProvider.getDomainGraph().inject(this);
    }

    /**
     * Returns the first enrollment, in list order, whose level list holds an item flagged current.
     * It returns null for an empty list or when no level is current. The flag carries the inner
     * break out to the outer loop.
     */
    private static EnrollmentData getEnrolledCourse(List<EnrollmentData> enrollmentDataList) {
        boolean isEnrolledCurrentLevel = false;
        EnrollmentData enrolledCourse = null;
        for (EnrollmentData enrollmentData : enrollmentDataList) {
            for (EnrollmentLevelItem enrollmentLevelItem: enrollmentData.getEnrollmentLevelItemList()) {
                if (enrollmentLevelItem.isCurrent()) {
                    enrolledCourse = enrollmentData;
                    isEnrolledCurrentLevel = true;
                    break;
                }
            }
            if (isEnrolledCurrentLevel) {break;}
        }
        return enrolledCourse;
    }

    /**
     * Uses the same scan order as getEnrolledCourse, so the level returned always belongs to the
     * course that method returns, and both are null together.
     */
    private static EnrollmentLevelItem getEnrolledLevel(List<EnrollmentData> enrollmentDataList) {
        for (EnrollmentData enrollmentData : enrollmentDataList) {
            for (EnrollmentLevelItem enrollmentLevelItem: enrollmentData.getEnrollmentLevelItemList()) {
                if (enrollmentLevelItem.isCurrent()) { return enrollmentLevelItem; }
            }
        }
        return null;
    }

    /**
     * Copies the current course and level selection from the update list onto the original list in
     * place. Matching is by id, so the two lists may hold different objects. With no current level
     * in the update list nothing is copied, and syncEnrollment reports the error. Example: original
     * A(levels 1,2), B(level 3), update has B/3 current: A is un-enrolled with 1 and 2 cleared,
     * and B is enrolled with 3 current.
     */
    @VisibleForTesting
    public static void updateEnrollment(List<EnrollmentData> enrollmentDataListForUpdate,
                                        List<EnrollmentData> originalEnrollmentDataList) {
        EnrollmentData enrolledCourse = getEnrolledCourse(enrollmentDataListForUpdate);
        EnrollmentLevelItem enrolledLevel = getEnrolledLevel(enrollmentDataListForUpdate);
        // Both lookups run the same scan, so a non-null course guarantees enrolledLevel is
        // non-null for the id comparison below.
        if (enrolledCourse == null) { return; }

        // Enrolled Course (is current) updated
        for (EnrollmentData enrollmentData : originalEnrollmentDataList) {
            // Matching is by id rather than by reference, so the update list can hold separate
            // objects. When both arguments are the same list, the loop only normalises the flags.
            if (enrollmentData.getCourseId() == enrolledCourse.getCourseId()) {
                enrollmentData.setEnrolled(true);
                for (EnrollmentLevelItem enrollmentLevelItem: enrollmentData.getEnrollmentLevelItemList()) {
                    // Only the level whose id matches stays current. Example: if level 3 is
                    // current in the update list and the matched course has levels 3 and 4, level
                    // 3 is set true and level 4 false.
                    if (enrollmentLevelItem.getLevelId() == enrolledLevel.getLevelId()) {
                        enrollmentLevelItem.setCurrent(true);
                    } else {
                        enrollmentLevelItem.setCurrent(false);
                    }
                }
            } else {
                // Every course with a different id is un-enrolled and all of its levels are
                // cleared, so only courses sharing the current course's id remain enrolled.
                Timber.i(">>> Update : resetting the enrolled flag for course : %s", enrollmentData.getCourseName());
                enrollmentData.setEnrolled(false);
                for (EnrollmentLevelItem enrollmentLevelItem: enrollmentData.getEnrollmentLevelItemList()) {
                    enrollmentLevelItem.setCurrent(false);
                }
            }
        }
    }

    /**
     * Success hands over the task result as filled by syncEnrollment; any other code goes to
     * onError.
     */
    @SuppressWarnings("unchecked")
    protected void afterSync(TaskExecutionListener listener, int syncResult) {
        if (syncResult == CORRECT_VALUE) {
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } else {
            onError(listener, syncResult);
        }
    }

    /**
     * Starts from the courseware's active level. Example: with active level 7, the map {levelId:
     * 12} returns 12 with update true, while {levelId: 0} or a null map returns 7 with update
     * false.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    protected Integer beforeSync() {
        Map<String, Object> map = (Map<String, Object>) getInitData();
        int levelId;
        // Cleared first so that update reflects only this call's init data.
        update = false;
        levelId = courseware.getActiveLevelId();
        if (map == null) {
            return levelId;
        }

        // The cast assumes an Integer under LEVEL_ID. A missing key gives null and leaves the
        // default level.
        Integer levelIdInit = (Integer) map.get(LEVEL_ID);
        if (levelIdInit != null && levelIdInit > 0) {
            levelId = levelIdInit;
            update = true;
        }

        return levelId;
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        // A null listener makes checkArgument throw IllegalArgumentException before any state
        // changes.
        Preconditions.checkArgument(listener != null);

        // Must precede syncEnrollment, which reads the update flag set here.
        int levelId = beforeSync();

        afterSync(listener, syncEnrollment(levelId));
    }

    /**
     * The parsing-error code becomes CODE_REMOTE_BAD_DATA and 403 becomes CODE_TOKEN_EXPIRED. Any
     * other code, including COURSE_NOT_SUPPORTED, is passed through as the task error unchanged.
     */
    protected void onError(TaskExecutionListener listener, int syncResult) {
        if(syncResult == Constant.ERROR_PARSING_DATA) {
            listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_REMOTE_BAD_DATA));
        }else if (syncResult == 403) {
            listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED));
        } else {
            listener.onTaskExecutionFailed(getTaskResult().setError(syncResult));
        }
    }

    /**
     * Turns the loaded enrollments into enrollable courses and stores them, then loads level-name
     * blurbs for the user's current language. A DataAccessException from these calls lands in
     * syncEnrollment's catch.
     */
    protected void setEnrollableCourses(List<EnrollmentData> enrollmentDataList) throws DataAccessException{
        List<EnrollableCourse> enrollableCourses = enrollmentUtilities.getEnrollableCourses(enrollmentDataList);
        enrollmentUtilities.setEnrollableCourses(enrollableCourses);
        Map<Integer, String> levelNameBlurbData = enrollmentUtilities.getLevelNameBlurbData();
        localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), levelNameBlurbData, false);
    }

    /**
     * Returns CORRECT_VALUE, or the error code of a caught DataAccessException or
     * EnrolledCourseDataException. Other runtime exceptions are not caught here.
     */
    protected int syncEnrollment(int levelId){
        // firstly cache previous active levelId & unitId stored locally
        int oldActiveLevelId = user.getCurrentEnrolledLevel().getLevelId();
        int oldActiveUnitId = user.getCurrentEnrolledLevel().getUnitId();
        int newActiveLevelId = -1;
        int newActiveUnitId = -1;
        List<EnrollmentData> updatedEnrollmentDataList;

        try {
            Map<String,Object> mapInitData = (Map<String,Object>) getInitData();
            // A null map and a missing DONT_SYNC entry both give null, which means the sync call
            // below runs.
            Boolean isSynced = mapInitData != null ? (Boolean)mapInitData.get(DONT_SYNC) : null;

            if(isSynced == null || !isSynced) {
                enrollmentUtilities.syncEnrollments();
            }

            // This list is mutated in place by updateEnrollment and then published.
            List<EnrollmentData> enrollmentList = enrollmentUtilities.loadEnrollments();

            // In update mode, a second sync call with the requested level supplies the list to
            // copy the current selection from. Otherwise the loaded list serves as its own source.
            if(update) {
                updatedEnrollmentDataList = enrollmentUtilities.syncEnrollments(levelId, update);
            } else {
                updatedEnrollmentDataList = enrollmentList;
            }
            // Caution: Prudent replacement of data once server calls have been finished
            updateEnrollment(updatedEnrollmentDataList, enrollmentList);

            // Runs after updateEnrollment, so the published courses carry the copied current
            // flags.
            setEnrollableCourses(enrollmentList);

            // Level items come from the update list, so the checks below validate the list the
            // selection was copied from.
            List<EnrollmentLevelItem> levelItemList = DomainUtilities.getEnrollmentLevelItems(updatedEnrollmentDataList);

            // No enrollment data error
            if (levelItemList == null || levelItemList.isEmpty()){
                // onError maps this parsing-error code to CODE_REMOTE_BAD_DATA.
                throw new DataAccessException(Constant.ERROR_PARSING_DATA, "Enrollment Data error");
            }

            EnrollmentLevelItem enrolledLevelItem = DomainUtilities.getEnrolledLevelItem(levelItemList);
            if (enrolledLevelItem == null) {
                // Returned as the task error through onError's pass-through branch.
                throw new EnrolledCourseDataException(COURSE_NOT_SUPPORTED, "Course not supported");
            }

            // cache new active levelId & unitId
            newActiveLevelId = enrolledLevelItem.getLevelId();
            newActiveUnitId = enrolledLevelItem.getUnitId();

            // Looked up with the levelId chosen by beforeSync. Its ids are written only when the
            // condition below holds.
            EnrollmentLevelItem activeLevelItem = DomainUtilities.getActiveLevelItem(levelItemList, levelId);
            // record domain provider model
            courseware.setActiveUnitChanged(oldActiveUnitId != newActiveUnitId);

            // Active level/unit ids are only replaced for the same level or an explicit update
            boolean isSameLevel = isStartNextTask(oldActiveLevelId, newActiveLevelId);
            // Example: old level 5 and new enrolled level 5 write the active ids. Old 5 and new 6
            // without update leave the courseware's active ids unchanged.
            if(isSameLevel || update) {
                courseware.setActiveLevelId(activeLevelItem.getLevelId());
                courseware.setActiveUnitId(activeLevelItem.getUnitId());
            }
            // Data is true when the enrolled level changed. startNextTask is true in update mode,
            // and otherwise only when the level stayed the same. Example: update false, old 5, new
            // 6 gives data true and startNextTask false.
            getTaskResult().setData(isSameLevel == false).setStartNextTask((update == true) ? update : isSameLevel);
        } catch (DataAccessException dae) {
            dae.printStackTrace();
            // Changes made before the throw, such as those by updateEnrollment and
            // setEnrollableCourses, are not rolled back.
            return dae.getErrorCode();
        } catch (EnrolledCourseDataException ecde) {
            ecde.printStackTrace();
            return ecde.getErrorCode();
        }

        return CORRECT_VALUE;
    }

    /**
     * Example: (4, 4) gives true and (4, 9) gives false. syncEnrollment passes the cached old
     * level first.
     */
    protected boolean isStartNextTask(int oldLevelId, int newLevelId) {
        // true when the enrolled level matches the current level
        return !(newLevelId != oldLevelId);
    }
}
