/*
 * Dagger injector that fills SetCommonTagFlow.setCommonTagTask from a Task provider it holds,
 * using one provided task per injectMembers call.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetCommonTagFlow_MembersInjector implements MembersInjector<SetCommonTagFlow> {

    /**
     * Set once in the constructor and never changed, so one injector always draws from the same
     * provider.
     */
    private final Provider<Task> setCommonTagTaskProvider;

    public SetCommonTagFlow_MembersInjector(Provider<Task> setCommonTagTaskProvider) {
        this.setCommonTagTaskProvider = setCommonTagTaskProvider;
    }

    public static MembersInjector<SetCommonTagFlow> create(Provider<Task> setCommonTagTaskProvider) {
        return new SetCommonTagFlow_MembersInjector(setCommonTagTaskProvider);
    }

    @Override
    public void injectMembers(SetCommonTagFlow instance) {
        injectSetCommonTagTask(instance, setCommonTagTaskProvider.get());
    }

    public static void injectSetCommonTagTask(SetCommonTagFlow instance, Task setCommonTagTask) {
        // This direct field write needs package access to the flow.
        instance.setCommonTagTask = setCommonTagTask;
    }
}
