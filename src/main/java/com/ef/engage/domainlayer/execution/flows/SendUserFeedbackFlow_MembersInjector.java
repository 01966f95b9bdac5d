/*
 * Dagger members injector for SendUserFeedbackFlow. It holds a Task provider and, on each
 * injectMembers call, stores one provided task in the flow's sendUserFeedbackTask field.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendUserFeedbackFlow_MembersInjector implements MembersInjector<SendUserFeedbackFlow> {
    private final Provider<Task> sendUserFeedbackTaskProvider;

    public SendUserFeedbackFlow_MembersInjector(Provider<Task> sendUserFeedbackTaskProvider) {
        this.sendUserFeedbackTaskProvider = sendUserFeedbackTaskProvider;
    }

    public static MembersInjector<SendUserFeedbackFlow> create(Provider<Task> sendUserFeedbackTaskProvider) {
        return new SendUserFeedbackFlow_MembersInjector(sendUserFeedbackTaskProvider);
    }

    @Override
    public void injectMembers(SendUserFeedbackFlow instance) {
        // The provider is asked on every call, so a flow injected twice keeps the task from the
        // last call.
        injectSendUserFeedbackTask(instance, sendUserFeedbackTaskProvider.get());
    }

    public static void injectSendUserFeedbackTask(SendUserFeedbackFlow instance, Task sendUserFeedbackTask) {
        // This is a package-private write, so keep this class beside the flow.
        instance.sendUserFeedbackTask = sendUserFeedbackTask;
    }
}
