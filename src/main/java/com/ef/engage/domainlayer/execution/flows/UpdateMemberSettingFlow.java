/*
 * Wraps the member-setting update task in an asynchronous flow. The constructor injects it and
 * sets async mode. init passes the flow's data through, tags the task with the
 * UPDARE_MEMBER_SETTING_TASK id and adds it as the flow's only task.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class UpdateMemberSettingFlow extends Flow {


    @Inject
    @Named("updateMemberSettingTask")
    Task updateMemberSettingTask;

    public UpdateMemberSettingFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        updateMemberSettingTask.initWithData(getData());
        updateMemberSettingTask.setTag(TaskConstants.UPDARE_MEMBER_SETTING_TASK.getTaskId());
        addTask(updateMemberSettingTask);

        return this;
    }
}
