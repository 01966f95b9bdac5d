/*
 * Wraps a single task in an asynchronous flow. The constructor injects the task and selects async
 * mode. init passes the flow's whole data object to the task, tags it with the by-key task id and
 * adds it as the flow's only task.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class UmbracoByKeyFlow extends Flow {


    @Inject
    @Named("umbracoByKey")
    Task umbracoByKeyTask;

    public UmbracoByKeyFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        umbracoByKeyTask.initWithData(getData());
        umbracoByKeyTask.setTag(TaskConstants.UMBRACO_BY_KEY_TASK.getTaskId());
        addTask(umbracoByKeyTask);

        return this;
    }
}
