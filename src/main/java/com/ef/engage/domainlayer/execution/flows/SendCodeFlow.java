/*
 * Asynchronous flow with one injected send code task. Init passes it the flow's data, tags it with
 * the send code id and adds it to the flow.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class SendCodeFlow extends Flow {

    @Inject
    @Named("sendCodeTask")
    Task sendCodeTask;

    public SendCodeFlow() {
        // Sets sendCodeTask, which init then uses.
        DomainProvider.getDomainGraph().inject(this);
        this.setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        sendCodeTask.initWithData(this.getData());
        sendCodeTask.setTag(TaskConstants.SEND_CODE_TASK.getTaskId());
        this.addTask(sendCodeTask);
        return this;
    }
}
