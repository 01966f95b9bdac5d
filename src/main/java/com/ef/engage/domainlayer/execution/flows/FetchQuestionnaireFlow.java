/*
 * Wraps a questionnaire-fetch task in an asynchronous flow. The constructor injects the task from
 * the domain graph and switches to async mode, and init passes the flow's full data to the task,
 * tags it and queues it.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class FetchQuestionnaireFlow extends Flow {
    @Inject
    @Named("fetchQuestionnaireTask")
    Task fetchQuestionnaireTask;

    public FetchQuestionnaireFlow() {
        DomainProvider.getDomainGraph().inject(FetchQuestionnaireFlow.this);
        setMode(MODES.MODE_ASYNC);
    }


    @Override
    public Flow init() {
        fetchQuestionnaireTask.initWithData(getData());
        fetchQuestionnaireTask.setTag(TaskConstants.FETCH_QUESTIONNAIRE_TASK.getTaskId());
        // This single task is the flow's only queued step.
        addTask(fetchQuestionnaireTask);
        return this;
    }
}
