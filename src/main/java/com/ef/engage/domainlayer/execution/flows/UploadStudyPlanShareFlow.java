/*
 * Wraps one injected upload task in an asynchronous flow, handing it the flow's own data as input
 * under a fixed tag.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class UploadStudyPlanShareFlow extends Flow {

    @Inject
    @Named("uploadStudyPlanShareTask")
    Task uploadStudyPlanShareTask;

    public UploadStudyPlanShareFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        // Whatever getData() returns when init() runs is passed through as the task's start data,
        // and the flow adds nothing of its own.
        uploadStudyPlanShareTask.initWithData(getData());
        uploadStudyPlanShareTask.setTag(TaskConstants.UPLOAD_STUDY_PLAN_SHARE_TASK.getTaskId());
        addTask(uploadStudyPlanShareTask);

        return this;
    }
}
