/*
 * Assigns the three injectable fields of a LevelZeroHomePageTask, using one Dagger provider for
 * each. injectMembers calls each provider's get() once, in the order utilities, user,
 * localization, and stores the value through a static setter that writes the package-private
 * field. The setters can also be called on their own to set a single field.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LevelZeroHomePageTask_MembersInjector implements MembersInjector<LevelZeroHomePageTask> {
  /**
   * Providers are stored, not their values, so each injection call gets fresh results from the
   * bindings.
   */
  private final Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider;
  private final Provider<User> userProvider;
  private final Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider;

  public LevelZeroHomePageTask_MembersInjector(Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider, Provider<User> userProvider, Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {  
    this.levelZeroUtilitiesProvider = levelZeroUtilitiesProvider;
    this.userProvider = userProvider;
    this.localizationUtilitiesProvider = localizationUtilitiesProvider;
  }

  /**
   * Same effect as the constructor, with the providers in field order.
   */
  public static MembersInjector<LevelZeroHomePageTask> create(Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider, Provider<User> userProvider, Provider<AbstractLocalizationUtilities> localizationUtilitiesProvider) {  
      return new LevelZeroHomePageTask_MembersInjector(levelZeroUtilitiesProvider, userProvider, localizationUtilitiesProvider);
  }

  @Override
  public void injectMembers(LevelZeroHomePageTask instance) {  
    injectLevelZeroUtilities(instance, levelZeroUtilitiesProvider.get());
    injectUser(instance, userProvider.get());
    injectLocalizationUtilities(instance, localizationUtilitiesProvider.get());
  }

  public static void injectLevelZeroUtilities(LevelZeroHomePageTask instance, AbstractLevelZeroUtilities levelZeroUtilities) {
    instance.levelZeroUtilities = levelZeroUtilities;
  }

  public static void injectUser(LevelZeroHomePageTask instance, User user) {
    instance.user = user;
  }

  public static void injectLocalizationUtilities(LevelZeroHomePageTask instance, AbstractLocalizationUtilities localizationUtilities) {
    instance.localizationUtilities = localizationUtilities;
  }
}
