/*
 * Dagger members injector for OpenMonthlyReportFlow. The create factory and the constructor keep a
 * Task provider, and injectMembers writes one provided task into the flow's field.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpenMonthlyReportFlow_MembersInjector implements MembersInjector<OpenMonthlyReportFlow> {
    private final Provider<Task> openMonthlyReportTaskProvider;

    public OpenMonthlyReportFlow_MembersInjector(Provider<Task> openMonthlyReportTaskProvider) {
        this.openMonthlyReportTaskProvider = openMonthlyReportTaskProvider;
    }

    public static MembersInjector<OpenMonthlyReportFlow> create(Provider<Task> openMonthlyReportTaskProvider) {
        return new OpenMonthlyReportFlow_MembersInjector(openMonthlyReportTaskProvider);
    }

    @Override
    public void injectMembers(OpenMonthlyReportFlow instance) {
        // Calls get on every injection, so each flow receives whatever the provider yields at that
        // moment.
        injectOpenMonthlyReportTask(instance, openMonthlyReportTaskProvider.get());
    }

    public static void injectOpenMonthlyReportTask(OpenMonthlyReportFlow instance, Task openMonthlyReportTask) {
        // Assigns the package-private field directly, which works only because this class shares
        // the flow's package.
        instance.openMonthlyReportTask = openMonthlyReportTask;
    }
}
