/*
 * Assembles an asynchronous flow from two injected tasks, the home-page task and the evaluations
 * task, and tags each with its TaskConstants id. Neither task is given data, so getData() plays no
 * part here.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class LevelZeroHomePageFlow extends Flow {
    @Inject
    @Named("levelZeroEvaluationsTask")
    Task levelZeroEvaluationsTask;
    @Inject
    @Named("levelZeroHomePageTask")
    Task levelZeroHomePageTask;

    public LevelZeroHomePageFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        //levelZeroHomePageTask
        levelZeroHomePageTask.setTag(TaskConstants.LEVEL_ZERO_HOME_PAGE_TASK.getTaskId());
        // The home-page task is added before the evaluations task, the reverse of the field order;
        // what the flow receives follows the addTask calls, not the fields.
        addTask(levelZeroHomePageTask);

        //levelZeroEvaluationsTask
        levelZeroEvaluationsTask.setTag(TaskConstants.LEVEL_ZERO_EVALUATIONS_TASK.getTaskId());
        addTask(levelZeroEvaluationsTask);

        return this;
    }
}
