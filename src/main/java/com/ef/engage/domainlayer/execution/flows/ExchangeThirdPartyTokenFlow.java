/*
 * Wraps a third-party token exchange task in an asynchronous flow. The constructor injects the
 * task from the domain graph and sets async mode. init hands the task just one entry of the flow's
 * data, then tags and queues it.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class ExchangeThirdPartyTokenFlow extends Flow {
    @Inject
    @Named("exchangeThirdPartyTokenTask")
    Task exchangeThirdPartyTokenTask;

    public ExchangeThirdPartyTokenFlow() {
        DomainProvider.getDomainGraph().inject(ExchangeThirdPartyTokenFlow.this);
        setMode(MODES.MODE_ASYNC);
    }


    @SuppressWarnings("unchecked")
    @Override
    public Flow init() {
        // Only the value stored under thirdPartyIdentity reaches the task, not the whole data, so
        // callers must put the identity under exactly that key.
        exchangeThirdPartyTokenTask.initWithData(getData().get("thirdPartyIdentity"));
        exchangeThirdPartyTokenTask.setTag(TaskConstants.EXCHANGE_THIRD_PARTY_TOKEN_TASK.getTaskId());
        addTask(exchangeThirdPartyTokenTask);
        return this;
    }
}
