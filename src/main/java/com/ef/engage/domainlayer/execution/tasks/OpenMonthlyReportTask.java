/*
 * Runs one step that passes a year and a month from the task's init data to the study-plan
 * utilities' setMonthlyReportStatus, then tells the listener how it went. On success the listener
 * gets the task result unchanged. A DataAccessException is caught and printed, its own error code
 * and message are copied into the task result, and the listener gets the failure callback instead.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

public class OpenMonthlyReportTask extends Task {

    //Init Data keys
    public static final String YEAR = "year";
    /**
     * Both keys are looked up in the init data map, and each value is cast to Integer.
     */
    public static final String MONTH = "month";

    /**
     * Package-private so that the members injector in this package can assign it directly; the
     * constructor asks the domain graph to fill it.
     */
    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;

    public OpenMonthlyReportTask() {
        //Inject the dependencies
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener taskExecutionListener) {
        // A null listener stops the task with IllegalArgumentException before any work is done.
        Preconditions.checkArgument(taskExecutionListener != null);

        // The init data must be a Map; a missing key gives a null year or month, which is passed
        // on as is.
        Map initDataMap = (Map) getInitData();
        Integer year = (Integer) initDataMap.get(YEAR);
        Integer month = (Integer) initDataMap.get(MONTH);

        try {
            studyPlanUtilities.setMonthlyReportStatus(year, month);
            taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
        } catch (DataAccessException e) {
            e.printStackTrace();
            // The exception's own code and message are kept rather than mapped to an
            // ErrorConstants value.
            getTaskResult().setError(e.getErrorCode());
            getTaskResult().setErrorMessage(e.getMessage());
            taskExecutionListener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
