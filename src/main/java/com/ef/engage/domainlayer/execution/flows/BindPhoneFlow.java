/*
 * Asynchronous flow with a single task. The constructor has the domain graph inject the named
 * bindPhoneTask and sets async mode. init passes the flow's whole data to the task, tags it with
 * its TaskConstants id and adds it. Because init reads getData, the data must be set first.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class BindPhoneFlow extends Flow{
    @Inject
    @Named("bindPhoneTask")
    Task bindPhoneTask;

    public BindPhoneFlow() {
        DomainProvider.getDomainGraph().inject(this);
        this.setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        bindPhoneTask.initWithData(getData());
        bindPhoneTask.setTag(TaskConstants.BIND_PHONE_TASK.getTaskId());
        this.addTask(bindPhoneTask);
        return this;
    }

}
