/*
 * Builds an asynchronous flow with one task, loadHimaStatusTask, which is given the flow's data
 * through initWithData, tagged with its TaskConstants id and added.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class LoadHimaStatusFlow extends Flow {
    @Inject
    @Named("loadHimaStatusTask")
    Task loadHimaStatusTask;

    public LoadHimaStatusFlow() {
        // Fills the @Named field before init() can read it.
        DomainProvider.getDomainGraph().inject(this);
        setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        loadHimaStatusTask.initWithData(getData());
        loadHimaStatusTask.setTag(TaskConstants.LOAD_HIMA_STATUS_TASK.getTaskId());
        addTask(loadHimaStatusTask);
        return this;
    }
}
