/*
 * Dagger members injector for ContentUpgradeTask: it keeps a provider of the engage utilities and
 * assigns a value from it to the task's field, either through injectMembers or through the static
 * setter with a value the caller supplies.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentUpgradeTask_MembersInjector implements MembersInjector<ContentUpgradeTask> {
  private final Provider<AbstractEngageUtilities> engageUtilitiesProvider;

  public ContentUpgradeTask_MembersInjector(Provider<AbstractEngageUtilities> engageUtilitiesProvider) {  
    this.engageUtilitiesProvider = engageUtilitiesProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<ContentUpgradeTask> create(Provider<AbstractEngageUtilities> engageUtilitiesProvider) {  
      return new ContentUpgradeTask_MembersInjector(engageUtilitiesProvider);
  }

  @Override
  public void injectMembers(ContentUpgradeTask instance) {  
    injectEngageUtilities(instance, engageUtilitiesProvider.get());
  }

  public static void injectEngageUtilities(ContentUpgradeTask instance, AbstractEngageUtilities engageUtilities) {
    instance.engageUtilities = engageUtilities;
  }
}
