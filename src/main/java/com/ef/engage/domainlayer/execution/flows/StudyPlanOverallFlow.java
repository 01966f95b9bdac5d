/*
 * Wraps the overall study plan task in an asynchronous flow, injecting it in the constructor and
 * queuing it from init under the STUDY_PLAN_OVERALL_TASK id.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class StudyPlanOverallFlow extends Flow {

    @Inject
    @Named("studyPlanOverall")
    Task studyPlanOverallTask;

    public StudyPlanOverallFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        // The task is initialised with Boolean.FALSE rather than the flow's data, so any data set
        // on this flow is not passed on.
        studyPlanOverallTask.initWithData(Boolean.FALSE);
        studyPlanOverallTask.setTag(TaskConstants.STUDY_PLAN_OVERALL_TASK.getTaskId());
        addTask(studyPlanOverallTask);
        return this;
    }


}
