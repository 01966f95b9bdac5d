/*
 * Wraps the detailed progress task in an asynchronous flow: the domain graph sets the task field
 * in the constructor, and init forwards the flow's data to it, tags it with the
 * STUDY_PLAN_DETAILED_PROGRESS_PHOENIX_TASK id and queues it.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class StudyPlanDetailedProgressPhoenixFlow extends Flow {
    @Inject
    @Named("studyPlanDetailedProgressPhoenixTask")
    Task studyPlanDetailedProgressPhoenixTask;

    public StudyPlanDetailedProgressPhoenixFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        studyPlanDetailedProgressPhoenixTask.initWithData(getData());
        studyPlanDetailedProgressPhoenixTask.setTag(TaskConstants.STUDY_PLAN_DETAILED_PROGRESS_PHOENIX_TASK.getTaskId());
        addTask(studyPlanDetailedProgressPhoenixTask);
        // Returning this lets a caller chain init onto construction.
        return this;
    }
}
