/*
 * Queues two tasks on one asynchronous flow, the check-in info task first and the badge list task
 * second, and initialises both with the same data object the flow holds.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class StudyPlanCheckInInfoFlow extends Flow {

    @Inject
    @Named("studyPlanCheckInInfoTask")
    Task studyPlanCheckInInfoTask;
    @Inject
    @Named("getActionBadgeListTask")
    Task getActionBadgeListTask;

    public StudyPlanCheckInInfoFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        studyPlanCheckInInfoTask.initWithData(getData());
        studyPlanCheckInInfoTask.setTag(TaskConstants.STUDY_PLAN_CHECK_IN_INFO_TASK.getTaskId());
        addTask(studyPlanCheckInInfoTask);

        // The badge task gets the same getData() value as the first task, not a result of that
        // task, and is tagged with the GET_ALL_BADGES_INFO_TASK id.
        getActionBadgeListTask.initWithData(getData());
        getActionBadgeListTask.setTag(TaskConstants.GET_ALL_BADGES_INFO_TASK.getTaskId());
        addTask(getActionBadgeListTask);

        return this;
    }


}
