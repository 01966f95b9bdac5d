/*
 * Sets the setCouponsShownTask field of a SetCouponsShownFlow. The Provider handed to create or
 * the constructor is stored, and each injectMembers call takes one Task from it and assigns it
 * through the static setter.
 */
package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetCouponsShownFlow_MembersInjector implements MembersInjector<SetCouponsShownFlow> {
  private final Provider<Task> setCouponsShownTaskProvider;

  public SetCouponsShownFlow_MembersInjector(Provider<Task> setCouponsShownTaskProvider) {
    this.setCouponsShownTaskProvider = setCouponsShownTaskProvider;
  }

  public static MembersInjector<SetCouponsShownFlow> create(Provider<Task> setCouponsShownTaskProvider) {
    return new SetCouponsShownFlow_MembersInjector(setCouponsShownTaskProvider);}

  public static void injectSetCouponsShownTask(SetCouponsShownFlow instance, Task setCouponsShownTask) {
    instance.setCouponsShownTask = setCouponsShownTask;}

  @Override
  public void injectMembers(SetCouponsShownFlow instance) {
    // get() runs once for each injected instance; whether Tasks are shared across flows depends on
    // the provider's binding.
    injectSetCouponsShownTask(instance, setCouponsShownTaskProvider.get());
  }
}
