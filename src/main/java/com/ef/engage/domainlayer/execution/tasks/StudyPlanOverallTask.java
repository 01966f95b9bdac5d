/*
 * Runs only for users whose study plan is enabled and already created; any other user gets
 * immediate success with no data call. The loaded Integer-keyed map is passed to initGenericBlurbs
 * with the false flag, and nothing is stored on the task result on success. Failures go through
 * three handleDataLoadFailure overloads. Two of them unpack a DataLoadedResult or a
 * DataAccessException into a code plus an ErrorObject, then hand these to the third, which picks
 * the listener callback.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.exception.ErrorObject;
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
 * Loads the overall study-plan blurb map, using the Phoenix or standard call chosen by
 * user.isPhoenix(), and registers it for the user's current language. Init data is the Boolean
 * useCache.
 */
public class StudyPlanOverallTask extends Task<Boolean, ErrorObject> {

    @Inject
    User user;

    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;

    @Inject
    AbstractLocalizationUtilities localizationUtilities;

    public StudyPlanOverallTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        // Unboxing the Boolean init data means a null value throws NullPointerException here,
        // before any call is made.
        boolean useCache = getInitData();
        if (user.isStudyPlanEnabled() && !user.isStudyPlanNeedCreate()) {
            // The same useCache flag goes to whichever of the two calls is chosen, and both return
            // the same map type.
            DataLoadedResult<Map<Integer, String>> result = user.isPhoenix() ? studyPlanUtilities.getStudyPlanOverallPhoenix(useCache) : studyPlanUtilities.getStudyPlanOverall(useCache);
            if (result.isSuccessful()) {
                Map<Integer, String> map = result.getData();
                localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), map, false);
            } else {
                handleDataLoadFailure(result, listener);
                // The early return is required because the failure handler has already called the
                // listener. Falling through would also fire the success callback.
                return ;
            }
        }

        listener.onTaskExecutedSuccessfully(getTaskResult());
    }

    /**
     * The raw DataLoadedResult type lets results of any data type share this path; only the error
     * code and error info are read.
     */
    private void handleDataLoadFailure(DataLoadedResult errorResult, TaskExecutionListener listener) {
        handleDataLoadFailure(errorResult.getErrorCode(), errorResult.getErrorInfo(), listener);
    }

    private void handleDataLoadFailure(DataAccessException dataAccessException, TaskExecutionListener listener) {
        handleDataLoadFailure(dataAccessException.getErrorCode(), dataAccessException.getErrorObject(), listener);
    }

    /**
     * useCache is read again from init data. -110 maps to 10001 unless useCache is set, in
     * which case it counts as success. 403 maps to 10002, and other codes pass through with the
     * ErrorObject attached.
     */
    private void handleDataLoadFailure(int errorCode, ErrorObject errorObject, TaskExecutionListener listener) {
        boolean useCache = getInitData();
        if (errorCode == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
            // For example, a no-network code with useCache true fires onTaskExecutedSuccessfully
            // with no error set. With useCache false, the same code sets the no-network error and
            // fails.
            if (useCache) {
                listener.onTaskExecutedSuccessfully(getTaskResult());
                return;
            } else {
                getTaskResult().setError(ErrorConstants.CODE_NO_NETWORK);
            }
        }else if(errorCode == 403){
            getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
        } else {
            getTaskResult().setError(errorCode);
            getTaskResult().setData(errorObject);

        }
        // Reached by every branch except the cached no-network case, which returned earlier.
        listener.onTaskExecutionFailed(getTaskResult());
    }
}
