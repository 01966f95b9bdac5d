/*
 * Asynchronous flow with a single task injected under "saveQuestionnaireTask". In init the task is
 * given the flow's data, tagged with the save questionnaire id and added, and init then returns
 * this flow.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class SaveQuestionnaireFlow extends Flow {
    @Inject
    @Named("saveQuestionnaireTask")
    Task saveQuestionnaireTask;

    public SaveQuestionnaireFlow() {
        // Must run before init, which dereferences saveQuestionnaireTask.
        DomainProvider.getDomainGraph().inject(this);
        this.setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        saveQuestionnaireTask.initWithData(this.getData());
        saveQuestionnaireTask.setTag(TaskConstants.SAVE_QUESTIONNAIRE_TASK.getTaskId());
        this.addTask(saveQuestionnaireTask);
        return this;
    }
}
