/*
 * Sets the getMinAppVersionTask field of a GetMinAppVersionFlow from a Provider<Task> kept since
 * construction. injectMembers asks the provider for a Task on each call and passes it to the
 * static setter, which a caller may also use to assign a Task directly.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetMinAppVersionFlow_MembersInjector
        implements MembersInjector<GetMinAppVersionFlow> {
    private final Provider<Task> getMinAppVersionTaskProvider;

    public GetMinAppVersionFlow_MembersInjector(
            Provider<Task> getMinAppVersionTaskProvider) {
        this.getMinAppVersionTaskProvider = getMinAppVersionTaskProvider;
    }

    public static MembersInjector<GetMinAppVersionFlow> create(
            Provider<Task> getMinAppVersionTaskProvider) {
        return new GetMinAppVersionFlow_MembersInjector(getMinAppVersionTaskProvider);
    }

    @Override
    public void injectMembers(GetMinAppVersionFlow instance) {
        // Each injected flow triggers its own get call.
        injectGetMinAppVersionTask(instance, getMinAppVersionTaskProvider.get());
    }

    public static void injectGetMinAppVersionTask(
            GetMinAppVersionFlow instance, Task getMinAppVersionTask) {
        instance.getMinAppVersionTask = getMinAppVersionTask;
    }
}
