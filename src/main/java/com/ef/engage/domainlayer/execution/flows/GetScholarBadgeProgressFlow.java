/*
 * Builds an asynchronous flow with one Task bound under "getScholarBadgeProgressTask", which the
 * domain graph fills in the constructor.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class GetScholarBadgeProgressFlow extends Flow {


    @Inject
    @Named("getScholarBadgeProgressTask")
    Task getScholarBadgeProgressTask;

    public GetScholarBadgeProgressFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {

        // The task receives whatever getData returns at the moment init runs; it is then tagged
        // with the scholar badge progress id and registered, and init returns this so calls can be
        // chained.
        getScholarBadgeProgressTask.initWithData(this.getData());
        getScholarBadgeProgressTask.setTag(TaskConstants.GET_SCHOLAR_BADGE_PROGRESS_TASK.getTaskId());
        addTask(getScholarBadgeProgressTask);

        return this;
    }

}
