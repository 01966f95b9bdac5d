/*
 * Wraps the study plan ranking task in an asynchronous flow. The constructor injects the task, and
 * init passes it the flow's data, tags it with the STUDY_PLAN_RANKING_TASK id and adds it.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class StudyPlanRankingFlow extends Flow {
    @Inject
    @Named("studyPlanRankingTask")
    Task studyPlanRankingTask;

    public StudyPlanRankingFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        studyPlanRankingTask.initWithData(getData());
        studyPlanRankingTask.setTag(TaskConstants.STUDY_PLAN_RANKING_TASK.getTaskId());
        addTask(studyPlanRankingTask);
        // Returns the flow itself so the caller can chain init onto construction.
        return this;
    }

}
