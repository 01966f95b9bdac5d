/*
 * Dagger injector for SaveQuestionnaireFlow. The create factory and the constructor store a Task
 * provider, and injectMembers asks it for one task and writes that task into
 * saveQuestionnaireTask.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaveQuestionnaireFlow_MembersInjector implements MembersInjector<SaveQuestionnaireFlow> {
    private final Provider<Task> saveQuestionnaireTaskProvider;

    public SaveQuestionnaireFlow_MembersInjector(Provider<Task> saveQuestionnaireTaskProvider) {
        this.saveQuestionnaireTaskProvider = saveQuestionnaireTaskProvider;
    }

    public static MembersInjector<SaveQuestionnaireFlow> create(Provider<Task> saveQuestionnaireTaskProvider) {
        return new SaveQuestionnaireFlow_MembersInjector(saveQuestionnaireTaskProvider);
    }

    @Override
    public void injectMembers(SaveQuestionnaireFlow instance) {
        // Makes one get call per injection, so each flow gets its own fresh lookup.
        injectSaveQuestionnaireTask(instance, saveQuestionnaireTaskProvider.get());
    }

    public static void injectSaveQuestionnaireTask(SaveQuestionnaireFlow instance, Task saveQuestionnaireTask) {
        // Static, so it can be called with any task without an injector instance.
        instance.saveQuestionnaireTask = saveQuestionnaireTask;
    }
}
