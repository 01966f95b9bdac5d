/*
 * Sets the getCommonTagTask field of a GetCommonTagFlow from a Provider<Task> stored at
 * construction. injectMembers fetches a Task from the provider per call and passes it to the
 * static setter, which a caller can also use directly.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetCommonTagFlow_MembersInjector implements MembersInjector<GetCommonTagFlow> {
    private final Provider<Task> getCommonTagTaskProvider;

    public GetCommonTagFlow_MembersInjector(Provider<Task> getCommonTagTaskProvider) {
        this.getCommonTagTaskProvider = getCommonTagTaskProvider;
    }

    public static MembersInjector<GetCommonTagFlow> create(
            Provider<Task> getCommonTagTaskProvider) {
        return new GetCommonTagFlow_MembersInjector(getCommonTagTaskProvider);
    }

    @Override
    public void injectMembers(GetCommonTagFlow instance) {
        // get runs once for each injected flow.
        injectGetCommonTagTask(instance, getCommonTagTaskProvider.get());
    }

    public static void injectGetCommonTagTask(
            GetCommonTagFlow instance, Task getCommonTagTask) {
        instance.getCommonTagTask = getCommonTagTask;
    }
}
