/*
 * Wraps the study plan progress task in an asynchronous flow: the constructor injects the task,
 * and init forwards the flow's data to it, tags it with the STUDY_PLAN_PROGRESS_TASK id and queues
 * it.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class StudyPlanProgressFlow extends Flow {
    @Inject
    @Named("studyPlanProgress")
    Task studyPlanProgress;

    public StudyPlanProgressFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {

        // Uses the task injected under the name studyPlanProgress.
        studyPlanProgress.initWithData(getData());
        studyPlanProgress.setTag(TaskConstants.STUDY_PLAN_PROGRESS_TASK.getTaskId());
        addTask(studyPlanProgress);
        return this;
    }
}
