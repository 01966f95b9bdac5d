/*
 * Asynchronous flow that always queues the move-on task, tagged -100006. It adds a user-context
 * update only when the injected User reports level zero. The decision is made once, in init, from
 * the user's state at that moment.
 */
package com.ef.core.engage.execution.flows;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class LevelMoveOnFlow extends Flow {
    @Inject
    @Named("levelMoveOnTask")
    Task levelMovingOnTask;

    @Inject
    @Named("updateContext")
    Task updateUserContextTask;

    @Inject
    User user;

    public LevelMoveOnFlow() {
        EFDroidApp.get().getAppComponent().inject(this);
        super.setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        levelMovingOnTask.setTag(-100006);
        addTask(levelMovingOnTask);
        // For level-zero users the update task is initialised with true and queued after the
        // move-on task. For any other user it is injected but never added, so the flow holds just
        // one task.
        if (user.isLevelZero()) {
            updateUserContextTask.initWithData(true);
            updateUserContextTask.setTag(TaskConstants.UPDATE_USER_CONTEXT_TASK.getTaskId());
            addTask(updateUserContextTask);
        }
        return this;
    }
}
