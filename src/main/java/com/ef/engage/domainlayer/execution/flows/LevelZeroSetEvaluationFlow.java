/*
 * Builds an asynchronous three-task flow in which the set-evaluation task is primed with the
 * flow's data, and the evaluations and home-page tasks are added without data. Each task is tagged
 * with its TaskConstants id before it is added. The addTask order is set-evaluation, then
 * evaluations, then home page.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class LevelZeroSetEvaluationFlow extends Flow {
    @Inject
    @Named("levelZeroSetEvaluationTask")
    Task levelZeroSetEvaluationTask;
    @Inject
    @Named("levelZeroEvaluationsTask")
    Task levelZeroEvaluationsTask;
    @Inject
    @Named("levelZeroHomePageTask")
    Task levelZeroHomePageTask;

    public LevelZeroSetEvaluationFlow() {
        // Injection must finish here because init() calls methods on all three fields with no null
        // check.
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        //levelZeroSetEvaluationTask
        levelZeroSetEvaluationTask.initWithData(getData());
        levelZeroSetEvaluationTask.setTag(TaskConstants.LEVEL_ZERO_SET_EVALUATION_TASK.getTaskId());
        addTask(levelZeroSetEvaluationTask);

        //levelZeroEvaluationsTask
        levelZeroEvaluationsTask.setTag(TaskConstants.LEVEL_ZERO_EVALUATIONS_TASK.getTaskId());
        addTask(levelZeroEvaluationsTask);

        //levelZeroHomePageTask
        levelZeroHomePageTask.setTag(TaskConstants.LEVEL_ZERO_HOME_PAGE_TASK.getTaskId());
        addTask(levelZeroHomePageTask);
        return this;
    }
}
