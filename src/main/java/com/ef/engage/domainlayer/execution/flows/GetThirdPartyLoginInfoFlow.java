/*
 * Builds an asynchronous flow with a single Task bound under "getThirdPartyLoginInfoTask"; the
 * constructor asks the domain graph to inject it before switching the mode to async.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class GetThirdPartyLoginInfoFlow extends Flow {

    @Inject
    @Named("getThirdPartyLoginInfoTask")
    Task getThirdPartyLoginInfoTask;

    public GetThirdPartyLoginInfoFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {

        // The flow data is passed to the task as it stands when init runs; the task is then tagged
        // with the third-party login info id and registered, and the flow is returned for
        // chaining.
        getThirdPartyLoginInfoTask.initWithData(this.getData());
        getThirdPartyLoginInfoTask.setTag(TaskConstants.GET_THIRD_PARTY_LOGIN_INFO_TASK.getTaskId());
        addTask(getThirdPartyLoginInfoTask);

        return this;
    }

}
