/*
 * Builds a two-task asynchronous flow. The member-setting task receives the flow's own data, while
 * the user-context task is given the literal true. Both tasks are tagged with ids from
 * TaskConstants and added in that order.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class LevelZeroCompleteFlow extends Flow {
    @Inject
    @Named("updateMemberSettingTask")
    Task updateMemberSettingTask;
    @Inject
    @Named("updateContext")
    Task updateUserContextTask;

    public LevelZeroCompleteFlow() {
        // Fills both @Inject fields before init() can run; init() calls methods on them with no
        // null check.
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        //updateMemberSettingContext
        updateMemberSettingTask.initWithData(getData());
        updateMemberSettingTask.setTag(TaskConstants.UPDARE_MEMBER_SETTING_TASK.getTaskId());
        addTask(updateMemberSettingTask);

        //updateContext
        updateUserContextTask.initWithData(true);
        updateUserContextTask.setTag(TaskConstants.UPDATE_USER_CONTEXT_TASK.getTaskId());
        addTask(updateUserContextTask);
        return this;
    }
}
