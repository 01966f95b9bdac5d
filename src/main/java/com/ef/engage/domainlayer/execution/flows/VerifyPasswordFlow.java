/*
 * Wraps one injected password verification task in an asynchronous flow, forwarding the flow's
 * data as the task's input.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class VerifyPasswordFlow extends Flow {

    @Inject
    @Named("verifyPasswordTask")
    Task verifyPasswordTask;

    public VerifyPasswordFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        // The value getData() returns at the moment init() runs is what the task receives.
        verifyPasswordTask.initWithData(getData());
        verifyPasswordTask.setTag(TaskConstants.VERFIFY_PASSWORD_TASK.getTaskId());
        addTask(verifyPasswordTask);
        return this;
    }
}
