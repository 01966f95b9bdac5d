/*
 * Asynchronous flow that tags its injected feedback task with the user feedback id and gives it
 * only the value stored under KEY_FEEDBACK in the flow's data.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class SendUserFeedbackFlow extends Flow {
    /**
     * Callers must store the feedback under this key, since init passes the task nothing else from
     * the data.
     */
    public static final String KEY_FEEDBACK = "feedback";

    @Inject
    @Named("sendUserFeedback")
    Task sendUserFeedbackTask;

    public SendUserFeedbackFlow() {
        DomainProvider.getDomainGraph().inject(this);
        this.setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        sendUserFeedbackTask.setTag(TaskConstants.SEND_USER_FEEDBACK_TASK.getTaskId());
        sendUserFeedbackTask.initWithData(getData().get(KEY_FEEDBACK));
        this.addTask(sendUserFeedbackTask);
        return this;
    }
}
