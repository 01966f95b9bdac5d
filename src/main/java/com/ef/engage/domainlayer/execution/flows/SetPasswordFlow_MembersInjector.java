/*
 * Dagger members injector for SetPasswordFlow that keeps a Task provider and writes one provided
 * task into setPasswordTask on each injectMembers call.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetPasswordFlow_MembersInjector implements MembersInjector<SetPasswordFlow> {
    private final Provider<Task> setPasswordTaskProvider;

    public SetPasswordFlow_MembersInjector(Provider<Task> setPasswordTaskProvider) {
        this.setPasswordTaskProvider = setPasswordTaskProvider;
    }

    public static MembersInjector<SetPasswordFlow> create(Provider<Task> setPasswordTaskProvider) {
        return new SetPasswordFlow_MembersInjector(setPasswordTaskProvider);
    }

    @Override
    public void injectMembers(SetPasswordFlow instance) {
        // There is no caching: every injection asks the provider again, and the binding's scope
        // decides whether tasks are shared.
        injectSetPasswordTask(instance, setPasswordTaskProvider.get());
    }

    public static void injectSetPasswordTask(SetPasswordFlow instance, Task setPasswordTask) {
        // Needs package access to the field.
        instance.setPasswordTask = setPasswordTask;
    }
}
