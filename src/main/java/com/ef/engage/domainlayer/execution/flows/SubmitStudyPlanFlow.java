/*
 * Builds an asynchronous flow that submits a study plan and then refreshes the overall study plan.
 * The constructor has the domain graph fill both named Task fields, so init can configure them at
 * once. init hands the flow's data to the submit task and false to the overall task, tags each
 * with its TaskConstants id, and queues them in that order.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class SubmitStudyPlanFlow extends Flow {

    @Inject
    @Named("submitStudyPlan")
    Task submitStudyPlanTask;

    @Inject
    @Named("studyPlanOverall")
    Task studyPlanOverallTask;

    public SubmitStudyPlanFlow() {
        // Injection must happen before init, which calls methods on both fields; a field left null
        // would make init throw NullPointerException.
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        getSubmitStudyPlanTask().initWithData(getData());
        getSubmitStudyPlanTask().setTag(TaskConstants.SUBMIT_STUDY_PLAN_TASK.getTaskId());
        addTask(getSubmitStudyPlanTask());

        getStudyPlanOverallTask().initWithData(false);
        getStudyPlanOverallTask().setTag(TaskConstants.STUDY_PLAN_OVERALL_TASK.getTaskId());
        addTask(getStudyPlanOverallTask());

        return this;
    }

    private Task getSubmitStudyPlanTask() {
        return submitStudyPlanTask;
    }

    private Task getStudyPlanOverallTask() {
        return studyPlanOverallTask;
    }

}
