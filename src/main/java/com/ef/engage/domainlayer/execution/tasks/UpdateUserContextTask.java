/*
 * Rebuilds the signed-in user's context in four steps. It fetches and stores the enrollable
 * courses, loads or refreshes the user context data, reloads localized blurbs when content
 * changed, and initializes the user from that data. execute runs updateUserContext and treats a
 * returned 0 as success and any other value as the failure code. The task changes the injected
 * user, courseware and utilities as it goes, including the active level and unit ids.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.exceptions.EnrolledCourseDataException;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class UpdateUserContextTask extends Task {
    /**
     * updateUserContext returns this value to mean success; every other result goes to setError as
     * the failure code.
     */
    protected static final int CORRECT_VALUE = 0;
    @Inject
    protected Courseware courseware;
    @Inject
    protected AbstractUserUtilities userUtilities;
    @Inject
    protected AbstractCoursewareUtilities coursewareUtilities;
    @Inject
    protected AbstractEnrollmentUtilities enrollmentUtilities;
    @Inject
    protected User user;
    @Inject
    protected AbstractLocalizationUtilities localizationUtilities;

    public UpdateUserContextTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void cancelTask(TaskExecutionListener listener) {
        listener.onTaskExecutionCancelled();
    }

    @Override
    public void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        // The init data must be a Boolean, and null throws NullPointerException on unboxing. True
        // refreshes the context via updateUserContextData and turns a load failure into an error.
        // False loads via loadUserContextData and tolerates failure.
        boolean reloadEnrolledCoursesData = (boolean) getInitData();

        int errorCode = updateUserContext(reloadEnrolledCoursesData);

        if (errorCode == CORRECT_VALUE) {
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } else {
            listener.onTaskExecutionFailed(getTaskResult().setError(errorCode));
        }
    }

    protected void setEnrollableCourses() throws EnrolledCourseDataException {
        // The cache name comes from the member id; for example, member id 12345 becomes "12345".
        // The cache name and cookies are both set before the enrollable courses are fetched.
        CacheDataManager.getInstance().setCacheName(String.valueOf(user.getMemberId()));
        userUtilities.setCookies();

        List<EnrollableCourse> enrollableCourses = enrollmentUtilities.getEnrollableCourses();
        // The fetched list is stored before the enrollment check below, so it stays stored even
        // when that check throws.
        enrollmentUtilities.setEnrollableCourses(enrollableCourses);

        // With no current enrolled level the method throws, and updateUserContext turns that into
        // FAILED_TO_LOGIN.
        if (user.getCurrentEnrolledLevel() == null) {
            throw new EnrolledCourseDataException("No current enrollment");
        }

        Map<Integer, String> levelNameBlurbData = enrollmentUtilities.getLevelNameBlurbData();

        localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), levelNameBlurbData, false);

        // 设置当前课程数据
        if (courseware.getActiveLevelId() == -1) {
            // This runs only when the active level id is -1, the unset marker, so a level already
            // chosen is kept. The unit below follows the same rule.
            courseware.setActiveLevelId(user.getCurrentEnrolledLevel().getLevelId());
        }

        if (courseware.getActiveUnitId() == -1) {
            courseware.setActiveUnitId(user.getCurrentEnrolledLevel().getUnitId());
        }
    }

    protected int updateUserContext(boolean reloadEnrolledCoursesData) {
        // 1. 获取注册过的课程信息
        try {
            setEnrollableCourses();
        } catch (EnrolledCourseDataException e) {
            e.printStackTrace();
            return ErrorConstants.FAILED_TO_LOGIN;
        }


        //2:Get user context data.
        DataLoadedResult<UserContextData> userContextResult = reloadEnrolledCoursesData ?
                userUtilities.updateUserContextData() : userUtilities.loadUserContextData();

        //if failed in loading user context data, map the error code to a task error.
        if (!userContextResult.isSuccessful()) {
            // On a plain load (false), a failure is not an error. The result data is set to false
            // and 0 is returned, skipping the blurb refresh and initUser.
            if (!reloadEnrolledCoursesData) {
                getTaskResult().setData(false);
                return CORRECT_VALUE;
            }

            // Case labels must stay distinct compile-time constants. For example, a 500 from the
            // refresh maps to CODE_NO_NETWORK. An unlisted code such as 404 is returned as is,
            // with its message and error info put on the task result.
            switch (userContextResult.getErrorCode()) {
                case 403:
                    return ErrorConstants.CODE_TOKEN_EXPIRED;
                case Constant.ERROR_NETWORK_CONNECTION:
                case 400:
                case 500:
                case ErrorConstants.CODE_NETWORK_ERROR:
                    return ErrorConstants.CODE_NO_NETWORK;

                case Constant.ERROR_PARSING_DATA:
                    return ErrorConstants.FAILED_TO_LOGIN;
                default:
                    getTaskResult().setError(userContextResult.getErrorCode());
                    getTaskResult().setErrorMessage(userContextResult.getErrorMessage());
                    getTaskResult().setData(userContextResult.getErrorInfo());
                    return userContextResult.getErrorCode();
            }
        }

        //if content needs an update, reload the static, level and generic blurbs.
        if (userUtilities.contentUpdateRequired(userContextResult.getData())) {
            // All three blurb sets are reloaded with the force flag true. The generic blurbs get
            // null level-name data here, unlike the earlier call in setEnrollableCourses.
            Language language = user.getCurrentLanguage();
            localizationUtilities.initStaticBlurbs(language, true);
            localizationUtilities.initLevelBlurbs(language, true);
            localizationUtilities.initGenericBlurbs(language, null, true);
        }

        // The context data is passed to initUser only after any blurb refresh. initUser's answer
        // decides between success and USER_NOT_INITIALISED.
        UserContextData userContextData = userContextResult.getData();

        //3: Init the user data with new user context data.
        if (userUtilities.initUser(userContextData)) {
            return CORRECT_VALUE;
        }

        //initializing the user data failed.
        return ErrorConstants.USER_NOT_INITIALISED;
    }
}
