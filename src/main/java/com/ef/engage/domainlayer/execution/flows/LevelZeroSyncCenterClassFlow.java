/*
 * Builds an asynchronous flow of two tasks that need no data: the level-zero center-class progress
 * task, then the task injected under the name syncProgress. Both are tagged with TaskConstants ids
 * before addTask, and neither receives initWithData.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class LevelZeroSyncCenterClassFlow extends Flow {
    @Inject
    @Named("levelZeroCenterClassProgressTask")
    Task levelZeroCenterClassProgressTask;
    @Inject
    @Named("syncProgress")
    Task syncProgressTask;

    public LevelZeroSyncCenterClassFlow() {
        // The fields are injected here because init() uses them directly, with no null check.
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        levelZeroCenterClassProgressTask.setTag(TaskConstants.LEVEL_ZERO_CENTER_CLASS_PROGRESS_TASK.getTaskId());
        addTask(levelZeroCenterClassProgressTask);

        syncProgressTask.setTag(TaskConstants.SYNC_PROGRESS_TASK.getTaskId());
        addTask(syncProgressTask);
        return this;
    }
}
