/*
 * Builds an asynchronous flow that switches the study group and then refreshes the overall study
 * plan. The constructor injects both named fields. init gives the switch task the flow's data and
 * the overall task false, tags each with its TaskConstants id, and queues them in that order.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class SwitchStudyGroupFlow extends Flow {

    @Inject
    @Named("switchStudyGroupTask")
    Task switchStudyGroup;

    @Inject
    @Named("studyPlanOverall")
    Task studyPlanOverallTask;

    public SwitchStudyGroupFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        getSwitchStudyGroupTask().initWithData(getData());
        getSwitchStudyGroupTask().setTag(TaskConstants.SWITCH_STUDY_GROUP_TASK.getTaskId());
        addTask(getSwitchStudyGroupTask());

        // Same input and tag as the overall task queued by SubmitStudyPlanFlow, so both flows end
        // with an identical overall-study-plan step.
        getStudyPlanOverallTask().initWithData(false);
        getStudyPlanOverallTask().setTag(TaskConstants.STUDY_PLAN_OVERALL_TASK.getTaskId());
        addTask(getStudyPlanOverallTask());

        return this;
    }

    private Task getSwitchStudyGroupTask() {
        return switchStudyGroup;
    }

    private Task getStudyPlanOverallTask() {
        return studyPlanOverallTask;
    }

}
