/*
 * Wraps one enrollment-stage task in an asynchronous flow. The constructor injects the task from
 * the domain graph and sets async mode. init passes the flow's whole data to the task, tags it
 * with its TaskConstants id and queues it.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

@SuppressWarnings("unchecked")
public class EnrollStageFlow extends Flow {
    @Inject
    @Named("enrollStageTask")
    Task enrollStageTask;

    public EnrollStageFlow(){
        DomainProvider.getDomainGraph().inject(EnrollStageFlow.this);
        setMode(MODES.MODE_ASYNC);
    }


    @Override
    public Flow init() {
        enrollStageTask.initWithData(getData());
        enrollStageTask.setTag(TaskConstants.ENROLL_STAGE_TASK.getTaskId());
        addTask(enrollStageTask);
        // Returning this lets callers chain further Flow calls after init.
        return this;
    }
}
