/*
 * Asynchronous flow that runs one injected task bound under "resetQuestionnaireStatusTask". Init
 * hands it the flow's data, tags it with the reset questionnaire status id and adds it.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class ResetQuestionnaireStatusFlow extends Flow{

    @Inject
    @Named("resetQuestionnaireStatusTask")
    Task task;

    public ResetQuestionnaireStatusFlow() {
        // Fills the task field before init can read it.
        DomainProvider.getDomainGraph().inject(this);
        this.setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        task.initWithData(this.getData());
        task.setTag(TaskConstants.RESET_QUESTIONNAIRE_STATUS_TASK.getTaskId());
        this.addTask(task);
        return this;
    }
}
