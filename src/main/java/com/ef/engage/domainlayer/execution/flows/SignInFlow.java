/*
 * Runs sign-in as a one-task asynchronous flow: the constructor injects the named task, and init
 * gives it the flow's data, tags it with the SIGN_IN_TASK id and adds it.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class SignInFlow extends Flow {
    @Inject
    @Named("signInTask")
    Task signInTask;

    public SignInFlow() {
        // Injection runs here, before init, because init dereferences the task field and would
        // throw NullPointerException if the field were unset.
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        signInTask.initWithData(getData());
        signInTask.setTag(TaskConstants.SIGN_IN_TASK.getTaskId());
        addTask(signInTask);
        return this;
    }


}
