/*
 * Asynchronous flow with one injected task, himaTask, bound under "resetHimaStatusTask". Init
 * gives it the flow's data, tags it with the reset status id and adds it.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class ResetHimaStatusFlow extends Flow {

    @Inject
    @Named("resetHimaStatusTask")
    Task himaTask;

    public ResetHimaStatusFlow() {
        DomainProvider.getDomainGraph().inject(this);
        this.setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        // Relies on the constructor's inject call having already set himaTask.
        himaTask.initWithData(this.getData());
        himaTask.setTag(TaskConstants.RESET_HIMA_STATUS_TASK.getTaskId());
        this.addTask(himaTask);
        return this;
    }
}
