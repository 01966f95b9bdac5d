/*
 * Wraps a password-token generation task in an asynchronous flow. The constructor fills the task
 * from the domain graph and sets async mode. init gives the task the flow's whole data, tags it
 * with its TaskConstants id and queues it.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class GeneratePasswordTokenFlow extends Flow {
    @Inject
    @Named("generatePasswordTokenTask")
    Task generatePasswordTokenTask;

    public GeneratePasswordTokenFlow() {
        DomainProvider.getDomainGraph().inject(GeneratePasswordTokenFlow.this);
        setMode(MODES.MODE_ASYNC);
    }


    @SuppressWarnings("unchecked")
    @Override
    public Flow init() {
        // The whole data object is passed, so any keys the task needs must already be in the
        // flow's data before init runs.
        generatePasswordTokenTask.initWithData(getData());
        generatePasswordTokenTask.setTag(TaskConstants.GENERATE_PASSWORD_TOKEN_TASK.getTaskId());
        addTask(generatePasswordTokenTask);
        return this;
    }
}
