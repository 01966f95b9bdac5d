/*
 * Requests one page of study-plan reports and tells the listener whether the request worked. Page
 * size and page number come from the task's init data map. Report content is not placed on the
 * task result; only error details are set, and only on failure.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.core.datalayer.exception.ErrorObject;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.BaseResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

public class StudyPlanMonthlyReportTask extends Task {

    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;

    /**
     * These are the keys callers must use in the init data map. A missing key yields a null value
     * that is passed straight to getStudyPlanReports.
     */
    public static final String PAGE_SIZE = "pageSize";
    public static final String PAGE_NUMBER = "pageNumber";

    public StudyPlanMonthlyReportTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        // The cast is unchecked, so a map holding non-Integer values fails with ClassCastException
        // only at the reads below.
        Map<String, Integer> param =(Map<String, Integer>) getInitData();
        Integer pageSize = param.get(PAGE_SIZE);
        Integer pageNumber = param.get(PAGE_NUMBER);

        BaseResult result= studyPlanUtilities.getStudyPlanReports(pageSize, pageNumber);
        if (result.isSuccessful()){
            listener.onTaskExecutedSuccessfully(getTaskResult());
        }else {
            // The code is read from the ErrorObject itself. No network and 403 become fixed task
            // errors; any other code is kept and carries the whole ErrorObject as data.
            int errorCode =result.getErrorInfo().getCode();
            if (errorCode == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
            }else if(errorCode == 403){
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            } else {
                ErrorObject errorObject = result.getErrorInfo();
                getTaskResult().setError(errorObject.getCode());
                getTaskResult().setData(errorObject);
            }
            listener.onTaskExecutionFailed(getTaskResult());
        }

    }
}
