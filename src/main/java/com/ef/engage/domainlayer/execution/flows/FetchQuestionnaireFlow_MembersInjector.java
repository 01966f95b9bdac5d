/*
 * Sets the fetchQuestionnaireTask field of a FetchQuestionnaireFlow from a Provider<Task> stored
 * at construction. injectMembers obtains a Task from the provider on each call and assigns it
 * through the static setter, which a caller may also invoke directly.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FetchQuestionnaireFlow_MembersInjector
        implements MembersInjector<FetchQuestionnaireFlow> {
    private final Provider<Task> fetchQuestionnaireTaskProvider;

    public FetchQuestionnaireFlow_MembersInjector(
            Provider<Task> fetchQuestionnaireTaskProvider) {
        this.fetchQuestionnaireTaskProvider = fetchQuestionnaireTaskProvider;
    }

    public static MembersInjector<FetchQuestionnaireFlow> create(
            Provider<Task> fetchQuestionnaireTaskProvider) {
        return new FetchQuestionnaireFlow_MembersInjector(fetchQuestionnaireTaskProvider);
    }

    @Override
    public void injectMembers(FetchQuestionnaireFlow instance) {
        // The provider is queried per injected instance, so reuse of Tasks across flows depends on
        // its binding.
        injectFetchQuestionnaireTask(instance, fetchQuestionnaireTaskProvider.get());
    }

    public static void injectFetchQuestionnaireTask(
            FetchQuestionnaireFlow instance, Task fetchQuestionnaireTask) {
        instance.fetchQuestionnaireTask = fetchQuestionnaireTask;
    }
}
