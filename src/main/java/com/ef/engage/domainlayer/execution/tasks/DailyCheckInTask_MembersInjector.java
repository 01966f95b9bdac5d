/*
 * Fills the three injected fields of a DailyCheckInTask from their Providers: study plan
 * utilities, user and download utilities. The static create factory takes the three providers in
 * that order and builds the injector. injectMembers calls get() on each provider once and assigns
 * the values in that same order through static setters, which write the package-visible fields
 * directly. Each setter can also be called alone to set one field, for example when a test wires a
 * single dependency.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyCheckInTask_MembersInjector implements MembersInjector<DailyCheckInTask> {
  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;
  private final Provider<User> userProvider;
  private final Provider<AbstractDownloadUtilities> downloadUtilitiesProvider;

  public DailyCheckInTask_MembersInjector(
      Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, 
      Provider<User> userProvider,
      Provider<AbstractDownloadUtilities> downloadUtilitiesProvider) {  
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
    this.userProvider = userProvider;
    this.downloadUtilitiesProvider = downloadUtilitiesProvider;
  }

  public static MembersInjector<DailyCheckInTask> create(
      Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, 
      Provider<User> userProvider,
      Provider<AbstractDownloadUtilities> downloadUtilitiesProvider) {
    return new DailyCheckInTask_MembersInjector(
      studyPlanUtilitiesProvider, userProvider, downloadUtilitiesProvider);
  }

  @Override
  public void injectMembers(DailyCheckInTask instance) {
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
    // The task both reads and changes this User, so sharing it with other tasks depends on what
    // userProvider returns.
    injectUser(instance, userProvider.get());
    // A value from this provider is what the task calls on to create a new download manager for
    // each badge image.
    injectDownloadUtilities(instance, downloadUtilitiesProvider.get());
  }

  public static void injectStudyPlanUtilities(
      DailyCheckInTask instance, AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }

  public static void injectUser(DailyCheckInTask instance, User user) {
    instance.user = user;
  }

  public static void injectDownloadUtilities(
      DailyCheckInTask instance, AbstractDownloadUtilities downloadUtilities) {
    instance.downloadUtilities = downloadUtilities;
  }
}
