/*
 * Builds an asynchronous flow with one Task bound under "getWeeklyResetInfoTask", which the domain
 * graph injects in the constructor.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class GetWeeklyResetInfoFlow extends Flow {

    @Inject
    @Named("getWeeklyResetInfoTask")
    Task getWeeklyResetInfoTask;
        public GetWeeklyResetInfoFlow() {
            DomainProvider.getDomainGraph().inject(this);
            setMode(Flow.MODES.MODE_ASYNC);
        }

    @Override
    public Flow init() {

        // No initWithData call is made here, so the flow's data is never handed to this task; only
        // the weekly reset tag is set before the task is added.
        getWeeklyResetInfoTask.setTag(TaskConstants.WEEKLY_RESET_TASK.getTaskId());
        addTask(getWeeklyResetInfoTask);

        return this;
    }



}
