/*
 * Builds an asynchronous flow that queues a badge-list task fed with the flow's data, followed by
 * a user-achievement task. The constructor fills both task fields from the domain graph before
 * init can use them.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

@SuppressWarnings("unchecked")
public class GetActionBadgeListFlow extends Flow {
    @Inject
    @Named("getActionBadgeListTask")
    Task getActionBadgeListTask;

    @Inject
    @Named("getUserAchievementInfoTask")
    Task getUserAchievementInfoTask;

    public GetActionBadgeListFlow() {
        DomainProvider.getDomainGraph().inject(GetActionBadgeListFlow.this);
        setMode(MODES.MODE_ASYNC);
    }


    @Override
    public Flow init() {
        getActionBadgeListTask.initWithData(getData());
        // The badge-list task is tagged with the GET_ALL_BADGES_INFO_TASK id.
        getActionBadgeListTask.setTag(TaskConstants.GET_ALL_BADGES_INFO_TASK.getTaskId());
        addTask(getActionBadgeListTask);

        // The achievement task has no initWithData call, so it gets none of the flow's data; it is
        // tagged and queued second.
        getUserAchievementInfoTask.setTag(TaskConstants.GET_USER_ACHIEVEMENT_INFO_TASK.getTaskId());
        addTask(getUserAchievementInfoTask);
        return this;
    }
}
