/*
 * Runs one injected prioritize task as an asynchronous flow. Init tags the task with the
 * prioritize content id, gives it the flow's data and adds it to the flow.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class ModulePrioritizeFlow extends Flow {
    @Inject
    @Named("prioritizeTask")
    Task prioritizeTask;

    public ModulePrioritizeFlow() {
        // This call must stay before any call to init, because init reads prioritizeTask and this
        // inject call is what sets it.
        DomainProvider.getDomainGraph().inject(this);
        this.setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        prioritizeTask.setTag(TaskConstants.PRIORITIZE_CONTENT_TASK.getTaskId());
        prioritizeTask.initWithData(getData());
        this.addTask(prioritizeTask);
        return this;
    }
}
