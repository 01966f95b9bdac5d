/*
 * Builds an asynchronous flow with a single Task bound under "getResetPasswordTask", which the
 * domain graph injects in the constructor before the mode is set.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class GetResetPasswordFlow extends Flow {


    @Inject
    @Named("getResetPasswordTask")
    Task getResetPasswordTask;

    public GetResetPasswordFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        // Unlike the sibling flows, this task gets the fixed string "manual" as input, so any data
        // set on this flow is not passed to it.
        getResetPasswordTask.initWithData("manual");
        getResetPasswordTask.setTag(TaskConstants.GET_RESET_PASSWORD_TASK.getTaskId());
        addTask(getResetPasswordTask);

        return this;
    }

}
