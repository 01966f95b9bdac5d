/*
 * Asynchronous flow with a single task. The constructor has the domain graph inject the named
 * badgesShareTask and sets async mode. init then hands the flow's whole data to that task, tags it
 * with its TaskConstants id and adds it. init reads getData, so the data must be set before init
 * is called. It returns this for chaining.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class BadgesShareFlow extends Flow {
    @Inject
    @Named("badgesShareTask")
    Task badgesShareTask;

    public BadgesShareFlow() {
        DomainProvider.getDomainGraph().inject(this);
        this.setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        badgesShareTask.initWithData(getData());
        badgesShareTask.setTag(TaskConstants.BADGES_SHARE_TASK.getTaskId());
        this.addTask(badgesShareTask);
        return this;
    }

}
