/*
 * Reads the task's Boolean init data as a use-cache flag, with null meaning false, and fetches the
 * to-do list only for an onboarding user. The returned map of integer keys to strings is loaded
 * into the generic blurbs for the user's current language before success is reported. If the fetch
 * fails, a 403 maps to an expired-token error and any other code to a no-network error. All three
 * fields are injected from the domain graph in the constructor.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

/**
 * Fetches the to-do list for an onboarding user. For any other user the task succeeds without fetching.
 */
public class OnboardingListTask extends Task<Boolean,Void> {
    @Inject User user;
    @Inject AbstractStudyPlanUtilities studyPlanUtilities;
    @Inject AbstractLocalizationUtilities localizationUtilities;
    /**
     * Task constructor
     */
    public OnboardingListTask(){
        super();
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        Boolean useCache = getInitData();
        // Null becomes false so that a task started without init data passes a definite value to
        // the fetch.
        useCache = useCache != null?useCache:false;
        if(user.isOnBoardingUser()) {
            DataLoadedResult<Map<Integer, String>> updateOnboardingListResult = studyPlanUtilities.fetchOnboardingTodoList(useCache);
            if (updateOnboardingListResult.isSuccessful()) {
                Map<Integer, String> levelNameBlurbData = updateOnboardingListResult.getData();
                // The false flag matches the level-name blurb call in LoadUserContextTask.
                localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), levelNameBlurbData,false);
                listener.onTaskExecutedSuccessfully(getTaskResult());

            } else {
                if(updateOnboardingListResult.getErrorCode() == 403){
                    getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
                }else{
                    // Any non-403 failure, such as a parse or server error, is reported as
                    // CODE_NO_NETWORK.
                    getTaskResult().setError(ErrorConstants.CODE_NO_NETWORK);
                }
                listener.onTaskExecutionFailed(getTaskResult());
            }
        }else{
            // For other users, the task reports success with no fetch and no blurb change.
            listener.onTaskExecutedSuccessfully(getTaskResult());
        }
    }

}
