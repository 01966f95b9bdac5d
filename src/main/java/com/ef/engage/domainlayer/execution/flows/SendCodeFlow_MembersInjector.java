/*
 * Dagger injector that assigns SendCodeFlow.sendCodeTask from a Task provider it holds, taking one
 * task per injectMembers call.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendCodeFlow_MembersInjector implements MembersInjector<SendCodeFlow> {
    private final Provider<Task> sendCodeTaskProvider;

    public SendCodeFlow_MembersInjector(Provider<Task> sendCodeTaskProvider) {
        this.sendCodeTaskProvider = sendCodeTaskProvider;
    }

    public static MembersInjector<SendCodeFlow> create(Provider<Task> sendCodeTaskProvider) {
        // Builds a new injector on every call, and each injector keeps nothing but the provider.
        return new SendCodeFlow_MembersInjector(sendCodeTaskProvider);
    }

    @Override
    public void injectMembers(SendCodeFlow instance) {
        injectSendCodeTask(instance, sendCodeTaskProvider.get());
    }

    public static void injectSendCodeTask(SendCodeFlow instance, Task sendCodeTask) {
        // Writes the field directly, so sendCodeTask must stay non-private and in this package;
        // any earlier value is overwritten.
        instance.sendCodeTask = sendCodeTask;
    }
}
