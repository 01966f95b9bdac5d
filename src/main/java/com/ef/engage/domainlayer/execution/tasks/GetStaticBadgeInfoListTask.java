/*
 * Fetches the static action-badge info list under a fixed key and reports either success or a
 * mapped error. The init data, when present, is a Boolean that decides whether the load's own
 * success flag must also hold; a non-empty list is required in either case. On failure the error
 * code is translated: network-unavailable and 403 map to the study-plan no-network and
 * expired-token constants. Any other code is passed through, with the result's error info stored
 * as the task data. The loaded list itself is not placed in the task result.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.core.datalayer.repository.data.studyplan.ActionBadgeInfoData;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.List;

import javax.inject.Inject;

public class GetStaticBadgeInfoListTask extends Task {
    private static final String UMBRACOKEY = "EnglishCenters_StudyPlan_StudyPlanBadges";
    @Inject User user;

    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;

    public GetStaticBadgeInfoListTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    /**
     * A null or empty list always fails. Example: with three items and isSuccessfulRequired false,
     * the method returns true even if isSuccessful() is false. With isSuccessfulRequired true, it
     * returns whatever isSuccessful() reports.
     */
    private boolean isSuccessful(DataLoadedResult<List<ActionBadgeInfoData>> dataLoadedResult, boolean isSuccessfulRequired){
        List<ActionBadgeInfoData> data = dataLoadedResult.getData();
        if (data == null || data.isEmpty()) {
            return false;
        }
        return isSuccessfulRequired ?dataLoadedResult.isSuccessful() : true;
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        // The cast throws ClassCastException for non-Boolean init data; null, meaning no init
        // data, becomes false on the next line.
        Boolean isSuccessfulRequired = (Boolean) getInitData();
        isSuccessfulRequired = isSuccessfulRequired != null ? isSuccessfulRequired : false;
        DataLoadedResult<List<ActionBadgeInfoData>> result = studyPlanUtilities.getActionBadgeInfoDataList( UMBRACOKEY);
        if (isSuccessful(result, isSuccessfulRequired)) {
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } else {
            if (result.getErrorCode() == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
            } else if (result.getErrorCode() == 403) {
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            } else {
                // This branch is also reached when the load reported success but the list was
                // empty; whatever error code the result holds is then passed on.
                getTaskResult().setError(result.getErrorCode());
                getTaskResult().setData(result.getErrorInfo());
            }
            listener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
