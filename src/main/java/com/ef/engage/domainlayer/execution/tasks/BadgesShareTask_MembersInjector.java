/*
 * Implements Dagger's MembersInjector for BadgesShareTask. It keeps a Provider for the study plan
 * utilities and one for the download utilities. injectMembers assigns a value from each provider
 * directly to the task's package-private fields. The static inject methods can set one field at a
 * time, because the task is in the same package.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BadgesShareTask_MembersInjector implements MembersInjector<BadgesShareTask> {
  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  private final Provider<AbstractDownloadUtilities> downloadUtilitiesProvider;

  public BadgesShareTask_MembersInjector(
      Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider,
      Provider<AbstractDownloadUtilities> downloadUtilitiesProvider) {
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
    this.downloadUtilitiesProvider = downloadUtilitiesProvider;
  }

  /**
   * The factory only stores the providers, and no value is requested until injectMembers is
   * called.
   */
  public static MembersInjector<BadgesShareTask> create(
      Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider,
      Provider<AbstractDownloadUtilities> downloadUtilitiesProvider) {
    return new BadgesShareTask_MembersInjector(studyPlanUtilitiesProvider, downloadUtilitiesProvider);
  }

  public static void injectDownloadUtilities(BadgesShareTask instance,
      AbstractDownloadUtilities downloadUtilities) {
    instance.downloadUtilities = downloadUtilities;
  }

  public static void injectStudyPlanUtilities(BadgesShareTask instance,
      AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }

  @Override
  public void injectMembers(BadgesShareTask instance) {
    // Study plan utilities are assigned first and download utilities second, with one get() per
    // provider per call.
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
    injectDownloadUtilities(instance, downloadUtilitiesProvider.get());
  }
}
