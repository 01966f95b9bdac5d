/*
 * Asynchronous flow with one injected task. The constructor fills openMonthlyReportTask from the
 * domain graph, and init passes it the flow's data, tags it with the monthly report id and adds
 * it.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class OpenMonthlyReportFlow extends Flow {

    /**
     * The qualifier name picks which Task binding is injected and must match a binding in the
     * graph.
     */
    @Inject
    @Named("openMonthlyReportTask")
    Task openMonthlyReportTask;

    public OpenMonthlyReportFlow() {
        DomainProvider.getDomainGraph().inject(this);
        this.setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        openMonthlyReportTask.initWithData(getData());
        openMonthlyReportTask.setTag(TaskConstants.OPEN_MONTHLY_REPORT_TASK.getTaskId());
        this.addTask(openMonthlyReportTask);
        return this;
    }
}
