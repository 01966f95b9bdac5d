/*
 * Fills the three injected fields of GetScholarBadgeProgressTask from javax.inject providers. The
 * constructor and create only store the providers. injectMembers later calls get() on each
 * provider, once per injected instance, and passes the value to a static setter that writes the
 * field directly. This works because the fields are package-private and this class shares the
 * task's package. The static setters can also be called on their own to set one field with a
 * ready-made value.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetScholarBadgeProgressTask_MembersInjector implements MembersInjector<GetScholarBadgeProgressTask> {
  /**
   * Providers are kept unresolved, so each injectMembers call asks them afresh for a value.
   */
  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  private final Provider<User> userProvider;

  private final Provider<AbstractDownloadUtilities> downloadUtilitiesProvider;

  public GetScholarBadgeProgressTask_MembersInjector(
      Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, Provider<User> userProvider, Provider<AbstractDownloadUtilities> downloadUtilitiesProvider) {  
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
    this.userProvider = userProvider;
    this.downloadUtilitiesProvider = downloadUtilitiesProvider;
  }

  public static MembersInjector<GetScholarBadgeProgressTask> create(Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider, Provider<User> userProvider, Provider<AbstractDownloadUtilities> downloadUtilitiesProvider) {
      return new GetScholarBadgeProgressTask_MembersInjector(studyPlanUtilitiesProvider, userProvider, downloadUtilitiesProvider);
  }

  @Override
  public void injectMembers(GetScholarBadgeProgressTask instance) {  
    // Each value is fetched and assigned straight away, one field after another.
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
    injectUser(instance, userProvider.get());
    injectDownloadUtilities(instance, downloadUtilitiesProvider.get());
  }

  public static void injectStudyPlanUtilities(GetScholarBadgeProgressTask instance, AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }

  public static void injectUser(GetScholarBadgeProgressTask instance, User user) {
    instance.user = user;
  }

  public static void injectDownloadUtilities(GetScholarBadgeProgressTask instance, AbstractDownloadUtilities downloadUtilities) {
    instance.downloadUtilities = downloadUtilities;
  }
}
