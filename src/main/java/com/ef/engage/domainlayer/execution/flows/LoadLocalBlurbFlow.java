/*
 * Queues one task: the constructor injects it and marks the flow asynchronous, and init passes it
 * the "blurbfile" entry of the flow data, tags it and adds it as the flow's only task.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class LoadLocalBlurbFlow extends Flow {

    @Inject
    @Named("initStaticBlurb")
    Task initStaticBlurbTask;

    public LoadLocalBlurbFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        // Whatever sits under "blurbfile" is handed over without a check, so that entry must be
        // set before init runs.
        initStaticBlurbTask.initWithData(getData().get("blurbfile"));
        initStaticBlurbTask.setTag(TaskConstants.INIT_STATIC_BLURB_TASK.getTaskId());
        addTask(initStaticBlurbTask);

        return this;
    }
}
