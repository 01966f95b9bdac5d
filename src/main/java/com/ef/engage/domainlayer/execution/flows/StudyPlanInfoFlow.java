/*
 * Builds an asynchronous flow that always queues the study plan info task with the flow's data. It
 * adds the legal disclaimer task only when the injected user has no disclaimer yet, so the flow
 * holds one or two tasks.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class StudyPlanInfoFlow extends Flow {
    @Inject
    @Named("studyPlanInfo")
    Task studyPlanInfoTask;
    @Inject
    @Named("getLegalDisclaimerTask")
    Task getLegalDisclaimerTask;
    /**
     * The user is read in init, so it must be injected before init runs; a null user would fail at
     * the disclaimer check.
     */
    @Inject
    User user;

    public StudyPlanInfoFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        studyPlanInfoTask.initWithData(getData());
        studyPlanInfoTask.setTag(TaskConstants.STUDY_PLAN_INFO_TASK.getTaskId());
        addTask(studyPlanInfoTask);
        // Fetch the legal disclaimer only when the user doesn't have one yet
        if (user.getLegalDisclaimer() == null) {
            getLegalDisclaimerTask.initWithData(Boolean.FALSE);
            getLegalDisclaimerTask.setTag(TaskConstants.GET_LEGAL_DISCLAIMER_TASK.getTaskId());
            addTask(getLegalDisclaimerTask);
        }
        return this;
    }
}
