/*
 * Dagger injector that sets PersistProgressFlow.persistProgressTask from the Task provider it
 * holds, fetching one task per injectMembers call.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersistProgressFlow_MembersInjector implements MembersInjector<PersistProgressFlow> {
    private final Provider<Task> persistProgressTaskProvider;

    public PersistProgressFlow_MembersInjector(Provider<Task> persistProgressTaskProvider) {
        this.persistProgressTaskProvider = persistProgressTaskProvider;
    }

    /**
     * Static factory with the same result as the constructor.
     */
    public static MembersInjector<PersistProgressFlow> create(Provider<Task> persistProgressTaskProvider) {
        return new PersistProgressFlow_MembersInjector(persistProgressTaskProvider);
    }

    @Override
    public void injectMembers(PersistProgressFlow instance) {
        injectPersistProgressTask(instance, persistProgressTaskProvider.get());
    }

    public static void injectPersistProgressTask(PersistProgressFlow instance, Task persistProgressTask) {
        // This is a plain field write, so the flow's field has to stay visible to this package.
        instance.persistProgressTask = persistProgressTask;
    }
}
