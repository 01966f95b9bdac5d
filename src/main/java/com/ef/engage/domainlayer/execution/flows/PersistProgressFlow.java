/*
 * Synchronous flow around one injected persistProgress task. Init gives the task only the
 * "progressItems" entry of the flow's data, not the whole data, then tags it and adds it.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class PersistProgressFlow extends Flow {


    @Inject
    @Named("persistProgress")
    Task persistProgressTask;

    public PersistProgressFlow() {
        DomainProvider.getDomainGraph().inject(this);
        this.setMode(Flow.MODES.MODE_SYNC);
    }

    @Override
    public Flow init() {
        // Callers must put the items under the "progressItems" key before init, since no other
        // part of the data reaches the task.
        persistProgressTask.initWithData(getData().get("progressItems"));
        persistProgressTask.setTag(TaskConstants.PERSIST_PROGRESS_TASK.getTaskId());
        this.addTask(persistProgressTask);
        return this;
    }
}
