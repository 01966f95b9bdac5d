/*
 * Asynchronous flow with one injected set password task. Init gives it the flow's data, tags it
 * with the set password id and adds it to the flow.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class SetPasswordFlow extends Flow {
    @Inject
    @Named("setPasswordTask")
    Task setPasswordTask;

    public SetPasswordFlow() {
        // Sets setPasswordTask before init reads it.
        DomainProvider.getDomainGraph().inject(this);
        this.setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        setPasswordTask.initWithData(this.getData());
        setPasswordTask.setTag(TaskConstants.SET_PASSWORD_TASK.getTaskId());
        this.addTask(setPasswordTask);
        return this;
    }
}
