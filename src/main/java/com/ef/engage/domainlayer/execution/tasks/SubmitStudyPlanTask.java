/*
 * Confirms a study plan through the injected study-plan utilities and picks the call with the
 * injected user's isPhoenix flag. When the flag is true it sends four weekly targets read from the
 * init map; otherwise it sends a single level id. Success is reported with the unchanged task
 * result. A DataAccessException becomes a failure whose error is CODE_TOKEN_EXPIRED for code 403
 * and STUDY_PLAN_NO_NETWORK for every other code.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

public class SubmitStudyPlanTask extends Task {
    /**
     * The only value read from it is isPhoenix, which decides which init-map keys must be present.
     */
    @Inject
    User user;

    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;

    public SubmitStudyPlanTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener executionListener) {
        Preconditions.checkArgument(executionListener != null);

        Map<String, Integer> initData = (Map<String, Integer>) getInitData();

        try {
            if (user.isPhoenix()) {
                // Each value is unboxed to an int, so a missing key throws NullPointerException,
                // which the DataAccessException catch below does not handle.
                int hoursPerWeek = initData.get("hoursPerWeek");
                int targetStudyDays = initData.get("targetStudyDays");
                int targetWeeklyLessons = initData.get("targetWeeklyLessons");
                int targetWeeklyClasses = initData.get("targetWeeklyClasses");

                studyPlanUtilities.confirmStudyPlan(hoursPerWeek, targetStudyDays, targetWeeklyLessons, targetWeeklyClasses);
            } else {
                int levelId = initData.get("levelId");
                studyPlanUtilities.confirmStudyPlan(levelId);
            }

            executionListener.onTaskExecutedSuccessfully(getTaskResult());
        } catch (final DataAccessException e) {
            // The network-not-available branch and the final else set the same value, so only 403
            // produces a different error.
            if (e.getErrorCode() == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
            } else if (e.getErrorCode() == 403) {
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            } else {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
            }
            executionListener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
