/*
 * Runs authentication and then test result loading as an asynchronous flow. The constructor
 * injects both tasks, and init tags them and queues them in that order.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class LoadTestResultFlow extends Flow {

    @Inject
    @Named("authentication")
    Task authenticateUserTask;

    @Inject
    @Named("loadTestResultTask")
    Task loadTestResultTask;

    public LoadTestResultFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        // The whole flow data object is handed to authentication rather than a single entry.
        authenticateUserTask.initWithData(getData());
        authenticateUserTask.setTag(TaskConstants.AUTHENTICATE_USER_TASK.getTaskId());
        addTask(authenticateUserTask);

        // The result task gets no init data and is queued after authentication, so it sits second
        // in the flow's list.
        loadTestResultTask.setTag(TaskConstants.LOAD_TEST_RESULT_TASK.getTaskId());
        addTask(loadTestResultTask);

        return this;
    }

}
