/*
 * Injects the four dependencies of GetPassedUnitAchievementTask. injectMembers draws one value
 * from each held provider and assigns it to the task's package-private field. Each static setter
 * assigns one field from a supplied value without touching any provider.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetPassedUnitAchievementTask_MembersInjector
    implements MembersInjector<GetPassedUnitAchievementTask> {
  /**
   * The providers are ordered with user first, unlike the task's field order; the constructor and
   * create both take their arguments in this order.
   */
  private final Provider<User> userProvider;
  private final Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider;
  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;
  private final Provider<AbstractDownloadUtilities> downloadUtilitiesProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers is called.
   */
  public GetPassedUnitAchievementTask_MembersInjector(
      Provider<User> userProvider,
      Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider,
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider,
      Provider<AbstractDownloadUtilities> downloadUtilitiesProvider) {
    this.userProvider = userProvider;
    this.coursewareUtilitiesProvider = coursewareUtilitiesProvider;
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
    this.downloadUtilitiesProvider = downloadUtilitiesProvider;
  }

  /**
   * Factory with the same argument order as the constructor; the four provider types all differ,
   * so a swapped argument fails to compile.
   */
  public static MembersInjector<GetPassedUnitAchievementTask> create(
      Provider<User> userProvider,
      Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider,
      Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider,
      Provider<AbstractDownloadUtilities> downloadUtilitiesProvider) {
    return new GetPassedUnitAchievementTask_MembersInjector(userProvider, coursewareUtilitiesProvider, localizationUtilitiesProvider, downloadUtilitiesProvider);
  }

  @Override
  public void injectMembers(GetPassedUnitAchievementTask instance) {
    // Every call overwrites all four fields, including any that were set earlier through the
    // static setters.
    instance.user = userProvider.get();
    instance.coursewareUtilities = coursewareUtilitiesProvider.get();
    instance.localizationUtilities = localizationUtilitiesProvider.get();
    instance.downloadUtilities = downloadUtilitiesProvider.get();
  }

  /**
   * Each static setter changes just its own field and leaves the other three as they were.
   */
  public static void injectCoursewareUtilities(
      GetPassedUnitAchievementTask instance,
      AbstractCoursewareUtilities coursewareUtilities) {
    instance.coursewareUtilities = coursewareUtilities;
  }

  public static void injectLocalizationUtilities(
      GetPassedUnitAchievementTask instance,
      AbstractLocalizationUtilities localizationUtilities) {
    instance.localizationUtilities = localizationUtilities;
  }

  public static void injectDownloadUtilities(
      GetPassedUnitAchievementTask instance,
      AbstractDownloadUtilities downloadUtilities) {
    instance.downloadUtilities = downloadUtilities;
  }

  public static void injectUser(GetPassedUnitAchievementTask instance, User user) {
    instance.user = user;
  }
}
