/*
 * Dagger members injector for CheckUnitTask: it keeps providers for the user, the courseware
 * utilities and the localization utilities and, in injectMembers, takes one value from each and
 * assigns it to the matching task field. The engage utilities field has no provider here because
 * the task sets that field itself from a singleton.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckUnitTask_MembersInjector implements MembersInjector<CheckUnitTask> {
  private final Provider<User> userProvider;
  private final Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider;
  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;

  public CheckUnitTask_MembersInjector(Provider<User> userProvider, Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider, Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {  
    this.userProvider = userProvider;
    this.coursewareUtilitiesProvider = coursewareUtilitiesProvider;
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
  }

  public static MembersInjector<CheckUnitTask> create(Provider<User> userProvider, Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider, Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {  
      return new CheckUnitTask_MembersInjector(userProvider, coursewareUtilitiesProvider, localizationUtilitiesProvider);
  }

  @Override
  public void injectMembers(CheckUnitTask instance) {  
    // The three assignments are independent, so their order does not matter; each call draws new
    // values from the providers, and any sharing of instances follows their bindings.
    injectUser(instance, userProvider.get());
    injectCoursewareUtilities(instance, coursewareUtilitiesProvider.get());
    injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
  }

  /**
   * The static setters let a caller fill one field directly, doing exactly what injectMembers does
   * for each field in turn.
   */
  public static void injectUser(CheckUnitTask instance, User user) {
    instance.user = user;
  }

  public static void injectCoursewareUtilities(CheckUnitTask instance, AbstractCoursewareUtilities coursewareUtilities) {
    instance.coursewareUtilities = coursewareUtilities;
  }

  public static void injectLocalizationUtilities(CheckUnitTask instance, AbstractLocalizationUtilities localizationUtilities) {
    instance.localizationUtilities = localizationUtilities;
  }
}
