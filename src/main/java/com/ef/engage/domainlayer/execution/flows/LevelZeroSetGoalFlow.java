/*
 * Builds an asynchronous flow whose first task, the set-goal task, receives the flow's data
 * through initWithData, followed by the unit-targets task, which is only tagged and added.
 * getData() is read when init() runs, so the flow's data has to be in place before init() is
 * called.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class LevelZeroSetGoalFlow extends Flow {

    @Inject
    @Named("levelZeroSetGoalTask")
    Task levelZeroSetGoalTask;

    @Inject
    @Named("levelZeroUnitTargetsTask")
    Task levelZeroUnitTargetsTask;

    public LevelZeroSetGoalFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        levelZeroSetGoalTask.initWithData(getData());
        levelZeroSetGoalTask.setTag(TaskConstants.LEVEL_ZERO_SET_GOAL_TASK.getTaskId());
        addTask(levelZeroSetGoalTask);

        levelZeroUnitTargetsTask.setTag(TaskConstants.LEVEL_ZERO_UNIT_TARGETS_TASK.getTaskId());
        addTask(levelZeroUnitTargetsTask);

        return this;
    }
}
