/*
 * Dagger members injector for DownloadCheckedUnitFlow with four providers: two for the fields it
 * inherits from CreateUnitFlow and two for its own loadActivities and download fields. The
 * constructor and create only store the providers. Each injectMembers call fetches one Task from
 * every provider.
 */
package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadCheckedUnitFlow_MembersInjector implements
    MembersInjector<DownloadCheckedUnitFlow> {
  private final Provider<Task> createUnitTaskProvider;

  private final Provider<Task> checkUnitTaskProvider;

  private final Provider<Task> loadActivitiesProvider;

  private final Provider<Task> downloadProvider;

  public DownloadCheckedUnitFlow_MembersInjector(
      Provider<Task> createUnitTaskProvider,
      Provider<Task> checkUnitTaskProvider,
      Provider<Task> loadActivitiesProvider,
      Provider<Task> downloadProvider) {
    this.createUnitTaskProvider = createUnitTaskProvider;
    this.checkUnitTaskProvider = checkUnitTaskProvider;
    this.loadActivitiesProvider = loadActivitiesProvider;
    this.downloadProvider = downloadProvider;
  }

  public static MembersInjector<DownloadCheckedUnitFlow> create(
      Provider<Task> createUnitTaskProvider,
      Provider<Task> checkUnitTaskProvider,
      Provider<Task> loadActivitiesProvider,
      Provider<Task> downloadProvider) {
    return new DownloadCheckedUnitFlow_MembersInjector(
        createUnitTaskProvider, checkUnitTaskProvider, loadActivitiesProvider, downloadProvider);
  }

  @Override
  public void injectMembers(DownloadCheckedUnitFlow instance) {
    // The inherited fields are set through CreateUnitFlow_MembersInjector's static helpers rather
    // than local copies, so both classes assign those fields in one shared place. Order: create,
    // check, load-activities, download.
    CreateUnitFlow_MembersInjector.injectCreateUnitTask(instance, createUnitTaskProvider.get());
    CreateUnitFlow_MembersInjector.injectCheckUnitTask(instance, checkUnitTaskProvider.get());
    injectLoadActivities(instance, loadActivitiesProvider.get());
    injectDownload(instance, downloadProvider.get());
  }

  /**
   * Public and static, so a single field can be set without building the injector or going through
   * a provider.
   */
  public static void injectLoadActivities(DownloadCheckedUnitFlow instance, Task loadActivities) {
    instance.loadActivities = loadActivities;
  }

  public static void injectDownload(DownloadCheckedUnitFlow instance, Task download) {
    instance.download = download;
  }
}
