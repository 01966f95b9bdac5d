/*
 * Dagger members injector for PersistWritingRecordFlow. It keeps a Task provider, and each
 * injectMembers call takes one task from it and stores it in the flow's persistWritingRecordTask
 * field.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersistWritingRecordFlow_MembersInjector implements MembersInjector<PersistWritingRecordFlow> {
    private final Provider<Task> persistWritingRecordTaskProvider;

    public PersistWritingRecordFlow_MembersInjector(Provider<Task> persistWritingRecordTaskProvider) {
        this.persistWritingRecordTaskProvider = persistWritingRecordTaskProvider;
    }

    public static MembersInjector<PersistWritingRecordFlow> create(Provider<Task> persistWritingRecordTaskProvider) {
        return new PersistWritingRecordFlow_MembersInjector(persistWritingRecordTaskProvider);
    }

    @Override
    public void injectMembers(PersistWritingRecordFlow instance) {
        // If the provider throws here, the exception leaves injectMembers and the field is not
        // assigned.
        injectPersistWritingRecordTask(instance, persistWritingRecordTaskProvider.get());
    }

    public static void injectPersistWritingRecordTask(PersistWritingRecordFlow instance,
                                                      Task persistWritingRecordTask) {
        // This write needs same-package access to the field, so making the field private would
        // break it.
        instance.persistWritingRecordTask = persistWritingRecordTask;
    }
}
