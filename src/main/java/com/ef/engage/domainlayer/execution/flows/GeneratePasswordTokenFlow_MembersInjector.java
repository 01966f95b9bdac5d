/*
 * Sets the generatePasswordTokenTask field of a GeneratePasswordTokenFlow from a Provider<Task>
 * kept since construction. injectMembers takes a Task from the provider per call and hands it to
 * the static setter, which a caller can also use without a provider.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeneratePasswordTokenFlow_MembersInjector
        implements MembersInjector<GeneratePasswordTokenFlow> {
    private final Provider<Task> generatePasswordTokenTaskProvider;

    public GeneratePasswordTokenFlow_MembersInjector(
            Provider<Task> generatePasswordTokenTaskProvider) {
        this.generatePasswordTokenTaskProvider = generatePasswordTokenTaskProvider;
    }

    public static MembersInjector<GeneratePasswordTokenFlow> create(
            Provider<Task> generatePasswordTokenTaskProvider) {
        return new GeneratePasswordTokenFlow_MembersInjector(generatePasswordTokenTaskProvider);
    }

    @Override
    public void injectMembers(GeneratePasswordTokenFlow instance) {
        // A fresh get call is made for every flow injected.
        injectGeneratePasswordTokenTask(instance, generatePasswordTokenTaskProvider.get());
    }

    public static void injectGeneratePasswordTokenTask(
            GeneratePasswordTokenFlow instance, Task generatePasswordTokenTask) {
        instance.generatePasswordTokenTask = generatePasswordTokenTask;
    }
}
