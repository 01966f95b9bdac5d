/*
 * Dagger members injector for ResetQuestionnaireStatusFlow. It keeps a Task provider and copies
 * one task from it into the flow's task field on each injectMembers call.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetQuestionnaireStatusFlow_MembersInjector implements MembersInjector<ResetQuestionnaireStatusFlow> {
    private final Provider<Task> taskProvider;

    public ResetQuestionnaireStatusFlow_MembersInjector(Provider<Task> taskProvider) {
        this.taskProvider = taskProvider;
    }

    public static MembersInjector<ResetQuestionnaireStatusFlow> create(Provider<Task> taskProvider) {
        return new ResetQuestionnaireStatusFlow_MembersInjector(taskProvider);
    }

    @Override
    public void injectMembers(ResetQuestionnaireStatusFlow instance) {
        injectTask(instance, taskProvider.get());
    }

    public static void injectTask (ResetQuestionnaireStatusFlow instance, Task task) {
        // This is a direct package-level write, so the flow and this class must stay in the same
        // package and the field must stay non-private.
        instance.task = task;
    }
}
