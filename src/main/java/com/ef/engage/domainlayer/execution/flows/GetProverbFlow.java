/*
 * Builds an asynchronous flow holding one Task bound under "getProverbTask". The constructor has
 * the domain graph fill that field and then sets async mode. init passes the flow's own data to
 * the task, tags it with the proverb task id and registers it.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class GetProverbFlow extends Flow {

    @Inject
    @Named("getProverbTask")
    Task getProverbTask;

    public GetProverbFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        getProverbTask.initWithData(this.getData());
        getProverbTask.setTag(TaskConstants.GET_PROVERB_TASK.getTaskId());
        addTask(getProverbTask);
        return this;
    }
}
