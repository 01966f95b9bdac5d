/*
 * Sets the enrollStageTask field of an EnrollStageFlow from a stored Provider<Task>. create and
 * the constructor only keep the provider, and injectMembers fetches a Task per call and routes it
 * through the static setter.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnrollStageFlow_MembersInjector implements MembersInjector<EnrollStageFlow> {
    private final Provider<Task> enrollStageTaskProvider;

    public EnrollStageFlow_MembersInjector(Provider<Task> enrollStageTaskProvider) {
        this.enrollStageTaskProvider = enrollStageTaskProvider;
    }

    public static MembersInjector<EnrollStageFlow> create(Provider<Task> enrollStageTaskProvider) {
        return new EnrollStageFlow_MembersInjector(enrollStageTaskProvider);
    }

    @Override
    public void injectMembers(EnrollStageFlow instance) {
        // get runs once per injected flow, so each flow receives whatever the provider yields at
        // that moment.
        injectEnrollStageTask(instance, enrollStageTaskProvider.get());
    }

    public static void injectEnrollStageTask(EnrollStageFlow instance, Task enrollStageTask) {
        instance.enrollStageTask = enrollStageTask;
    }
}
