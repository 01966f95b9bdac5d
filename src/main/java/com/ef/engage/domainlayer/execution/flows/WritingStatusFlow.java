/*
 * Runs the writing-status task as an asynchronous flow. The constructor fills the injected task
 * from the domain graph and switches the flow to async mode. init() then hands the task the
 * "activityIds" entry of the flow data, tags it and adds it to the flow.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class WritingStatusFlow extends Flow {

    @Inject @Named("writingStatus") Task writingStatus;

    public WritingStatusFlow() {
        // The field writingStatus is filled here, so it is set before init() can use it.
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        // The value under "activityIds" is passed as it is, so that key must be in the flow data
        // before init() runs.
        writingStatus.initWithData(getData().get("activityIds"));
        writingStatus.setTag(TaskConstants.WRITING_STATUS_TASK.getTaskId());
        addTask(writingStatus);
        return this;
    }
}
