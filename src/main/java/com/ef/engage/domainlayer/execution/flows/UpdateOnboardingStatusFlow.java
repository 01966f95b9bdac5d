/*
 * Asynchronous flow with one task that updates onboarding status. The constructor injects the task
 * and sets async mode. init gives the task the flow's data, tags it with the
 * UPDATE_ON_BOARDING_STATUS_TASK id, adds it and returns this flow so calls can be chained.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class UpdateOnboardingStatusFlow extends Flow {

    @Inject
    @Named("updateOnboardingStatusTask")
    Task updateOnboardingStatusTask;

    public UpdateOnboardingStatusFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {

        updateOnboardingStatusTask.initWithData(getData());
        updateOnboardingStatusTask.setTag(TaskConstants.UPDATE_ON_BOARDING_STATUS_TASK.getTaskId());
        addTask(updateOnboardingStatusTask);

        return this;
    }
}
