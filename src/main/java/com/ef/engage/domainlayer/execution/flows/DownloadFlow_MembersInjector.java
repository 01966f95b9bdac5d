/*
 * Fills the two Task fields of a DownloadFlow from two providers stored at construction.
 * injectMembers calls get on each provider in turn, loadActivities first, and assigns the fields
 * directly. The two static setters let a caller set either field alone without going through a
 * provider.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadFlow_MembersInjector implements MembersInjector<DownloadFlow> {
    private final Provider<Task> loadActivitiesProvider;

    private final Provider<Task> downloadProvider;

    public DownloadFlow_MembersInjector(
            Provider<Task> loadActivitiesProvider,
            Provider<Task> downloadProvider) {
        this.loadActivitiesProvider = loadActivitiesProvider;
        this.downloadProvider = downloadProvider;
    }

    public static MembersInjector<DownloadFlow> create(
            Provider<Task> loadActivitiesProvider,
            Provider<Task> downloadProvider) {
        // Providers are passed in the same order as the constructor expects, loadActivities before
        // download, so swapping arguments here would swap the two fields.
        return new DownloadFlow_MembersInjector(loadActivitiesProvider, downloadProvider);
    }

    @Override
    public void injectMembers(DownloadFlow instance) {
        // Each call asks both providers afresh, so whether separate flows share a Task depends
        // only on how the providers are bound.
        instance.loadActivities = loadActivitiesProvider.get();
        instance.download = downloadProvider.get();
    }

    public static void injectLoadActivities(
            DownloadFlow instance, Task loadActivities) {
        instance.loadActivities = loadActivities;
    }

    public static void injectDownload(
            DownloadFlow instance, Task download) {
        instance.download = download;
    }
}
