/*
 * Wraps the monthly report task in an asynchronous flow. The task field is injected in the
 * constructor, and init passes it the flow's data, tags it with the MONTHLY_REPORT_TASK id and
 * adds it.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class StudyPlanMonthlyReportFlow extends Flow {
    @Inject
    @Named("studyPlanMonthlyReportTask")
    Task studyPlanMonthlyReportTask;
    public StudyPlanMonthlyReportFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }


    @Override
    public Flow init() {
        studyPlanMonthlyReportTask.initWithData(getData());
        studyPlanMonthlyReportTask.setTag(TaskConstants.MONTHLY_REPORT_TASK.getTaskId());
        addTask(studyPlanMonthlyReportTask);
        // Returns the same flow so the call can be chained.
        return this;
    }


}
