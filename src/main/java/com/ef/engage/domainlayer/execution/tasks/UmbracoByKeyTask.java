/*
 * Fetches study-plan content for a key taken from the init-data map and reports it to the
 * listener. On success, the loaded data becomes the task result. On failure, the error info's code
 * is checked against the network-unavailable constant and 403. Anything else falls back to the
 * result's own error code, with the error info attached as data.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

public class UmbracoByKeyTask extends Task {

    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;

    /**
     * Init-data key. execute uses the map without a null check, so the map must be non-null and
     * should hold a String under this key.
     */
    public static final String UMBRACO_KEY = "umbracoKey";


    public UmbracoByKeyTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        Map<String, String> mapInitData = (Map<String, String>) getInitData();
        String umbracoKey = mapInitData.get(UMBRACO_KEY);
        DataLoadedResult dataLoadedResult = studyPlanUtilities.getUmbracoByKey(umbracoKey);
        if(dataLoadedResult.isSuccessful()) {
            getTaskResult().setData(dataLoadedResult.getData());
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } else {
            // special case -110
            if(dataLoadedResult.getErrorInfo().getCode() == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
                // Matching uses the error info's code, but the fallback below sets getErrorCode(),
                // which is read separately.
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
            } else if(dataLoadedResult.getErrorInfo().getCode() == 403) {
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            } else {
                // Only this branch attaches the error info as data, so the listener gets details
                // beyond the code.
                getTaskResult().setError(dataLoadedResult.getErrorCode());
                getTaskResult().setData(dataLoadedResult.getErrorInfo());
            }
            listener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
