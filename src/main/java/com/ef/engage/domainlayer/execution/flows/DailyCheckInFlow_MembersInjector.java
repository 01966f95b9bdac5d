/*
 * Sets the dailyCheckInTask field of a DailyCheckInFlow from a Provider<Task> held since
 * construction. injectMembers asks the provider for a Task on each call and passes it to the
 * static setter, which a caller can also use to set the field directly.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyCheckInFlow_MembersInjector implements MembersInjector<DailyCheckInFlow> {
    private final Provider<Task> dailyCheckInTaskProvider;

    public DailyCheckInFlow_MembersInjector(Provider<Task> dailyCheckInTaskProvider) {
        this.dailyCheckInTaskProvider = dailyCheckInTaskProvider;
    }

    public static MembersInjector<DailyCheckInFlow> create(
            Provider<Task> dailyCheckInTaskProvider) {
        return new DailyCheckInFlow_MembersInjector(dailyCheckInTaskProvider);
    }

    @Override
    public void injectMembers(DailyCheckInFlow instance) {
        // The provider is queried again for every flow instance injected, not once per injector.
        injectDailyCheckInTask(instance, dailyCheckInTaskProvider.get());
    }

    public static void injectDailyCheckInTask(
            DailyCheckInFlow instance, Task dailyCheckInTask) {
        instance.dailyCheckInTask = dailyCheckInTask;
    }
}
