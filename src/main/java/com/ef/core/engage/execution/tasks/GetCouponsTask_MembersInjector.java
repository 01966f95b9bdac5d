/*
 * Dagger members injector for GetCouponsTask: it holds one provider of the engage utilities and
 * writes a value from it into the task's field, through injectMembers or through the static setter
 * with a value the caller supplies.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetCouponsTask_MembersInjector implements MembersInjector<GetCouponsTask> {
  private final Provider<AbstractEngageUtilities> engageUtilitiesProvider;

  public GetCouponsTask_MembersInjector(Provider<AbstractEngageUtilities> engageUtilitiesProvider) {  
    this.engageUtilitiesProvider = engageUtilitiesProvider;
  }

  public static MembersInjector<GetCouponsTask> create(Provider<AbstractEngageUtilities> engageUtilitiesProvider) {  
      return new GetCouponsTask_MembersInjector(engageUtilitiesProvider);
  }

  @Override
  public void injectMembers(GetCouponsTask instance) {  
    // A fresh get() per injection; any sharing follows the provider's binding.
    injectEngageUtilities(instance, engageUtilitiesProvider.get());
  }

  public static void injectEngageUtilities(GetCouponsTask instance, AbstractEngageUtilities engageUtilities) {
    instance.engageUtilities = engageUtilities;
  }
}
