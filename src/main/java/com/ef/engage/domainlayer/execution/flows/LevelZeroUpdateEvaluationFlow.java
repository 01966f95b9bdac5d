/*
 * Builds an asynchronous flow that first passes the flow's data to the member-setting task and
 * then adds the evaluations task with no data. Both tasks get a TaskConstants tag before addTask.
 * The member-setting task uses the same tag constant as in LevelZeroCompleteFlow.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class LevelZeroUpdateEvaluationFlow extends Flow {
    @Inject
    @Named("updateMemberSettingTask")
    Task updateMemberSettingTask;
    @Inject
    @Named("levelZeroEvaluationsTask")
    Task levelZeroEvaluationsTask;

    public LevelZeroUpdateEvaluationFlow() {
        // This must run before init(), which calls methods on both fields.
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        //updateMemberSettingContext
        updateMemberSettingTask.initWithData(getData());
        updateMemberSettingTask.setTag(TaskConstants.UPDARE_MEMBER_SETTING_TASK.getTaskId());
        addTask(updateMemberSettingTask);

        //levelZeroEvaluationsTask
        levelZeroEvaluationsTask.setTag(TaskConstants.LEVEL_ZERO_EVALUATIONS_TASK.getTaskId());
        addTask(levelZeroEvaluationsTask);

        return this;
    }
}
