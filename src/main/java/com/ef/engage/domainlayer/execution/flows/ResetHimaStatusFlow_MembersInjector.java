/*
 * Dagger injector that writes one provider-supplied Task into a ResetHimaStatusFlow's himaTask
 * field on each injectMembers call.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetHimaStatusFlow_MembersInjector implements MembersInjector<ResetHimaStatusFlow> {
    private final Provider<Task> himaTaskProvider;

    public ResetHimaStatusFlow_MembersInjector(Provider<Task> himaTaskProvider) {
        this.himaTaskProvider = himaTaskProvider;
    }

    public static MembersInjector<ResetHimaStatusFlow> create(Provider<Task> himaTaskProvider) {
        return new ResetHimaStatusFlow_MembersInjector(himaTaskProvider);
    }

    @Override
    public void injectMembers(ResetHimaStatusFlow instance) {
        // Fetches from the provider on each call instead of caching, so repeated injection may put
        // in a different task object, depending on the binding's scope.
        injectHimaTask(instance, himaTaskProvider.get());
    }

    public static void injectHimaTask(ResetHimaStatusFlow instance, Task himaTask) {
        instance.himaTask = himaTask;
    }
}
