/*
 * Wraps the enrolment submission task in an asynchronous flow: the constructor injects the task
 * from the domain graph, and init gives it the flow's data, tags it with the SUBMIT_ENROLL_TASK id
 * and queues it.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class SubmitEnrollFlow extends Flow {
    @Inject
    @Named("submitEnrollTask")
    Task submitEnrollTask;

    public SubmitEnrollFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        submitEnrollTask.initWithData(getData());
        submitEnrollTask.setTag(TaskConstants.SUBMIT_ENROLL_TASK.getTaskId());
        addTask(submitEnrollTask);
        return this;
    }
}
