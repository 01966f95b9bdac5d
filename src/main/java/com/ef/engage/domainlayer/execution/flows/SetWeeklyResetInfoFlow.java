/*
 * Wraps a single task in an asynchronous flow: the constructor fills the named task field from the
 * domain graph, and init passes the flow's data to that task, tags it and queues it.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class SetWeeklyResetInfoFlow extends Flow {
    @Inject
    @Named("setWeeklyResetInfoTask")
    Task setWeeklyResetInfoTask;

    public SetWeeklyResetInfoFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        setWeeklyResetInfoTask.initWithData(getData());
        // The tag is the SET_WEEKLY_RESET_TARGET_LESSON_TASK id.
        setWeeklyResetInfoTask.setTag(TaskConstants.SET_WEEKLY_RESET_TARGET_LESSON_TASK.getTaskId());
        addTask(setWeeklyResetInfoTask);
        return this;
    }
}
