/*
 * Builds an asynchronous flow that queues a study-plan-info task and then a proverb task, both
 * given the same flow data. The constructor fills both fields from the domain graph, so init can
 * dereference them.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class GetGoalLevelInfoAndProverbFlow extends Flow {
    @Inject
    @Named("getProverbTask")
    Task getProverbTask;

    @Inject
    @Named("studyPlanInfo")
    Task studyPlanInfoTask;

    public GetGoalLevelInfoAndProverbFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }


    @Override
    @SuppressWarnings("unchecked")
    public Flow init() {
        // The study-plan task is queued first even though its field is declared second; the queue
        // follows the order of addTask calls, not field order.
        studyPlanInfoTask.initWithData(getData());
        studyPlanInfoTask.setTag(TaskConstants.STUDY_PLAN_INFO_TASK.getTaskId());
        addTask(studyPlanInfoTask);

        // The proverb task receives the same data object as the study-plan task, so both see any
        // changes either makes to it.
        getProverbTask.initWithData(getData());
        getProverbTask.setTag(TaskConstants.GET_PROVERB_TASK.getTaskId());
        addTask(getProverbTask);
        return this;
    }
}
