/*
 * Runs a single asynchronous task. The constructor has the domain graph fill the named
 * switchGeTuiClientTokenTask field, and init passes the flow's data to that task unchanged, tags
 * it with the SWITCH_GETUI_CLIENT_TOKEN_TASK id and queues it, returning this so calls can be
 * chained.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class SwitchGeTuiClientTokenFlow  extends Flow {

    @Inject
    @Named("switchGeTuiClientTokenTask")
    Task switchGeTuiClientTokenTask;

    public SwitchGeTuiClientTokenFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        getSwitchGeTuiClientTokenTask().initWithData(getData());
        getSwitchGeTuiClientTokenTask().setTag(TaskConstants.SWITCH_GETUI_CLIENT_TOKEN_TASK.getTaskId());
        addTask(getSwitchGeTuiClientTokenTask());
        return this;
    }

    private Task getSwitchGeTuiClientTokenTask() {
        return switchGeTuiClientTokenTask;
    }

}
