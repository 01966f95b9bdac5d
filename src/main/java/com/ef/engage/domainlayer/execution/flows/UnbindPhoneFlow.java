/*
 * Runs one unbind-phone task asynchronously. The constructor injects the task and sets async mode.
 * init hands the flow's data to the task, tags it with the UNBIND_PHONE_TASK id, adds it and
 * returns the flow itself.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class UnbindPhoneFlow extends Flow {

    @Inject
    @Named("unbindPhoneTask")
    Task unbindPhoneTask;

    public UnbindPhoneFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {

        unbindPhoneTask.initWithData(getData());
        unbindPhoneTask.setTag(TaskConstants.UNBIND_PHONE_TASK.getTaskId());
        addTask(unbindPhoneTask);

        return this;
    }
}
