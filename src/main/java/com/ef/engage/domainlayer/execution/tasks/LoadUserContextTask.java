/*
 * Refreshes the user's context from the server and, on success, rebuilds the user, the enrollable
 * courses, the localized text and the active level and unit from it. execute first asks
 * userUtilities for fresh context data. If content has changed, it reloads static, level and
 * generic blurbs for the current language. It then initialises the user, stores the enrollable
 * courses, loads the level-name blurbs and copies the current enrolled level and unit ids into the
 * courseware. Every failure branch ends in one onTaskExecutionFailed call, and success is reported
 * only when the user has an enrolled level.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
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

public class LoadUserContextTask extends Task {
    @Inject
    protected User user;
    @Inject protected AbstractUserUtilities userUtilities;
    @Inject AbstractEnrollmentUtilities enrollmentUtilities;
    @Inject AbstractLocalizationUtilities localizationUtilities;
    /**
     * Package-visible fields can only be set by an injector in the same package.
     */
    @Inject Courseware courseware;
    /**
     * Constructor
     */
    public LoadUserContextTask(){
        super();
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void cancelTask(TaskExecutionListener listener) {
        // This override only notifies the listener of the cancellation.
        listener.onTaskExecutionCancelled();
    }

    @Override
    public void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        DataLoadedResult<UserContextData> updateUserContextResult = userUtilities.updateUserContextData();
        // Data is read before the success check, but it is used only inside the success branch.
        UserContextData userContextData = updateUserContextResult.getData();
        if(updateUserContextResult.isSuccessful()) {
            // A successful result must carry data; null throws IllegalArgumentException here
            // before any blurb or user update.
            Preconditions.checkArgument(userContextData != null);
            if (userUtilities.contentUpdateRequired(updateUserContextResult.getData())) {
                // The language is read before initUser runs, so refreshed blurbs use the language
                // the user had before this update.
                Language targetLanguage = user.getCurrentLanguage();
                localizationUtilities.initStaticBlurbs(targetLanguage, true);
                localizationUtilities.initLevelBlurbs(targetLanguage, true);
                // Generic blurbs are reloaded here with null extra data and the refresh flag true;
                // level-name data is added later with the flag false.
                localizationUtilities.initGenericBlurbs(targetLanguage, null, true);
            }
            // On failure the task stops with USER_NOT_INITIALISED, after any blurb refresh but
            // before courses or the courseware change.
            if(!userUtilities.initUser(userContextData)) {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.USER_NOT_INITIALISED));
                return;
            }
            List<EnrollableCourse> availableCoursesForEnroll =   enrollmentUtilities.getEnrollableCourses();
            enrollmentUtilities.setEnrollableCourses(availableCoursesForEnroll);
            Map<Integer, String> levelNameBlurbData =   enrollmentUtilities.getLevelNameBlurbData();
            localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(),levelNameBlurbData,
                    false);

            // Both active ids come from the same enrolled level. Without one, the user and blurbs
            // are already updated, yet NO_EROLLMENT_EXCEPTION is reported.
            if(user.getCurrentEnrolledLevel() != null){
                courseware.setActiveLevelId(user.getCurrentEnrolledLevel().getLevelId());
                courseware.setActiveUnitId(user.getCurrentEnrolledLevel().getUnitId());
                listener.onTaskExecutedSuccessfully(getTaskResult());
            }else{
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.NO_EROLLMENT_EXCEPTION));
            }
        } else {
            // Network-connection errors and 500 both map to CODE_NETWORK_ERROR, parse errors to
            // CODE_REMOTE_BAD_DATA, and 403 to CODE_TOKEN_EXPIRED; for example, a 404 falls to the
            // last branch.
            int errorCode = updateUserContextResult.getErrorCode();
            if(errorCode == Constant.ERROR_NETWORK_CONNECTION){
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_NETWORK_ERROR));
            } else if(errorCode == Constant.ERROR_PARSING_DATA) {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_REMOTE_BAD_DATA));
            } else if(errorCode == 403) {
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED));
            }  else if(errorCode == 500){
                listener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.CODE_NETWORK_ERROR));
            } else {
                // Unmapped codes pass the original code and message through, with the error info
                // as result data, so the listener sees the raw failure.
                getTaskResult().setError(updateUserContextResult.getErrorCode());
                getTaskResult().setErrorMessage(updateUserContextResult.getErrorMessage());
                getTaskResult().setData(updateUserContextResult.getErrorInfo());
                listener.onTaskExecutionFailed(getTaskResult());
            }
        }

    }

}
