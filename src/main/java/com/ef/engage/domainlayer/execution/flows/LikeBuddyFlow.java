/*
 * Builds an asynchronous flow with a single task, the like-buddy task, which receives the flow's
 * data, is tagged with its TaskConstants id and is then added.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class LikeBuddyFlow extends Flow {

    @Inject
    @Named("likeBuddyTask")
    Task likeBuddyTask;

    public LikeBuddyFlow() {
        // Injection happens before setMode, so the task field is filled by the time init()
        // dereferences it.
        DomainProvider.getDomainGraph().inject(this);
        setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        likeBuddyTask.initWithData(getData());
        likeBuddyTask.setTag(TaskConstants.LIKE_BUDDY_TASK.getTaskId());
        addTask(likeBuddyTask);
        return this;
    }
}
