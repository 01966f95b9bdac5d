/*
 * Fills the study plan utilities, download utilities and user fields of a
 * StudyPlanCheckInInfoTask. The providers are stored at construction, and each is asked for one
 * value per injectMembers call, in that order. The static per-field methods assign a given value
 * directly, relying on the fields being package-private in this package. The task reads badge
 * catalogs from the User supplied here; if that User has no action badge info for a check-in badge
 * type, the task's image step fails.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

public final class StudyPlanCheckInInfoTask_MembersInjector implements MembersInjector<StudyPlanCheckInInfoTask> {
  private final javax.inject.Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  private final javax.inject.Provider<AbstractDownloadUtilities> downloadUtilitiesProvider;

  private final javax.inject.Provider<User> userProvider;

  /**
   * Only keeps the providers; nothing is fetched until injectMembers runs.
   */
  public StudyPlanCheckInInfoTask_MembersInjector(
      javax.inject.Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, javax.inject.Provider<AbstractDownloadUtilities> downloadUtilitiesProvider, javax.inject.Provider<User> userProvider) {
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
    this.downloadUtilitiesProvider = downloadUtilitiesProvider;
    this.userProvider = userProvider;
  }

  /**
   * Static factory that does the same as the constructor with the same three providers.
   */
  public static MembersInjector<StudyPlanCheckInInfoTask> create(
      javax.inject.Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, javax.inject.Provider<AbstractDownloadUtilities> downloadUtilitiesProvider, javax.inject.Provider<User> userProvider) {  
      return new StudyPlanCheckInInfoTask_MembersInjector(studyPlanUtilitiesProvider, downloadUtilitiesProvider, userProvider);
  }


  public static void injectDownloadUtilities(StudyPlanCheckInInfoTask instance, AbstractDownloadUtilities downloadUtilities) {
    instance.downloadUtilities = downloadUtilities;
  }

  public static void injectStudyPlanUtilities(StudyPlanCheckInInfoTask instance, AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }

  public static void injectUser(StudyPlanCheckInInfoTask instance, User user) {
    instance.user = user;
  }

  /**
   * If a provider throws, the fields after it stay null, and execute would then fail on first use
   * of that field.
   */
  @Override
  public void injectMembers(StudyPlanCheckInInfoTask instance) {
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
    injectDownloadUtilities(instance, downloadUtilitiesProvider.get());
    injectUser(instance, userProvider.get());

  }
}
