/*
 * Wraps a common-tag fetch task in an asynchronous flow. The constructor injects the task from the
 * domain graph and sets async mode, and init gives the task the flow's whole data, tags it and
 * queues it.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

@SuppressWarnings("unchecked")
public class GetCommonTagFlow extends Flow {
    @Inject
    @Named("getCommonTagTask")
    Task getCommonTagTask;

    public GetCommonTagFlow(){
        DomainProvider.getDomainGraph().inject(GetCommonTagFlow.this);
        setMode(MODES.MODE_ASYNC);
    }


    @Override
    public Flow init() {
        getCommonTagTask.initWithData(getData());
        getCommonTagTask.setTag(TaskConstants.GET_COMMON_TAG_TASK.getTaskId());
        // This task is the only step the flow queues.
        addTask(getCommonTagTask);
        return this;
    }
}
