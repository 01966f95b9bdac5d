/*
 * Sets the exchangeThirdPartyTokenTask field of an ExchangeThirdPartyTokenFlow from a
 * Provider<Task> kept since construction. injectMembers takes one Task from the provider per call
 * and passes it to the static setter, which a caller can also use to place a chosen Task on a flow
 * without any provider.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExchangeThirdPartyTokenFlow_MembersInjector
        implements MembersInjector<ExchangeThirdPartyTokenFlow> {
    private final Provider<Task> exchangeThirdPartyTokenTaskProvider;

    public ExchangeThirdPartyTokenFlow_MembersInjector(
            Provider<Task> exchangeThirdPartyTokenTaskProvider) {
        this.exchangeThirdPartyTokenTaskProvider = exchangeThirdPartyTokenTaskProvider;
    }

    public static MembersInjector<ExchangeThirdPartyTokenFlow> create(
            Provider<Task> exchangeThirdPartyTokenTaskProvider) {
        return new ExchangeThirdPartyTokenFlow_MembersInjector(exchangeThirdPartyTokenTaskProvider);
    }

    @Override
    public void injectMembers(ExchangeThirdPartyTokenFlow instance) {
        // Each flow gets the result of a separate get call on the same provider.
        injectExchangeThirdPartyTokenTask(instance, exchangeThirdPartyTokenTaskProvider.get());
    }

    public static void injectExchangeThirdPartyTokenTask(
            ExchangeThirdPartyTokenFlow instance, Task exchangeThirdPartyTokenTask) {
        instance.exchangeThirdPartyTokenTask = exchangeThirdPartyTokenTask;
    }
}
