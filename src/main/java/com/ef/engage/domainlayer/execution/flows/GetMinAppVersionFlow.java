/*
 * Wraps a minimum-app-version task in an asynchronous flow. The constructor injects the task from
 * the domain graph and sets async mode, and init tags the task and queues it.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class GetMinAppVersionFlow extends Flow {
    @Inject
    @Named("getMinAppVersionTask")
    Task getMinAppVersionTask;

    public GetMinAppVersionFlow() {
        DomainProvider.getDomainGraph().inject(GetMinAppVersionFlow.this);
        setMode(Flow.MODES.MODE_ASYNC);
    }


    @Override
    public Flow init() {
        // No initWithData call is made here, so the task gets none of the flow's data.
        getMinAppVersionTask.setTag(TaskConstants.GET_MIN_APP_VERSION_TASK.getTaskId());
        addTask(getMinAppVersionTask);
        return this;
    }
}
