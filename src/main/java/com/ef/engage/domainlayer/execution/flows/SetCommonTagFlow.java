/*
 * Asynchronous flow running one injected task bound as "setCommonTagTask". Init passes it the
 * flow's data, tags it with the common tag id, adds it and returns this flow.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class SetCommonTagFlow extends Flow {

    @Inject
    @Named("setCommonTagTask")
    Task setCommonTagTask;

    public SetCommonTagFlow() {
        // Must come before init, which reads setCommonTagTask.
        DomainProvider.getDomainGraph().inject(this);
        this.setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        setCommonTagTask.initWithData(this.getData());
        setCommonTagTask.setTag(TaskConstants.SET_COMMON_TAG_TASK.getTaskId());
        this.addTask(setCommonTagTask);
        return this;
    }
}
