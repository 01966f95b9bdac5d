/*
 * Dagger members injector for CloseCareerTrackBannerTask that keeps one provider and, when
 * injectMembers runs, writes the provided value into the task's engage utilities field; the static
 * method makes the same assignment with a value the caller supplies.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CloseCareerTrackBannerTask_MembersInjector implements MembersInjector<CloseCareerTrackBannerTask> {
  private final Provider<AbstractEngageUtilities> engageUtilitiesProvider;

  public CloseCareerTrackBannerTask_MembersInjector(Provider<AbstractEngageUtilities> engageUtilitiesProvider) {  
    this.engageUtilitiesProvider = engageUtilitiesProvider;
  }

  public static MembersInjector<CloseCareerTrackBannerTask> create(Provider<AbstractEngageUtilities> engageUtilitiesProvider) {  
      return new CloseCareerTrackBannerTask_MembersInjector(engageUtilitiesProvider);
  }

  @Override
  public void injectMembers(CloseCareerTrackBannerTask instance) {  
    // Calls get() on every injection, so instance sharing follows the provider's binding.
    injectEngageUtilities(instance, engageUtilitiesProvider.get());
  }

  public static void injectEngageUtilities(CloseCareerTrackBannerTask instance, AbstractEngageUtilities engageUtilities) {
    instance.engageUtilities = engageUtilities;
  }
}
