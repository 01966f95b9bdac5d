/*
 * Sets the migratingTask field of a MigratingFlow. The Provider passed in through create or the
 * constructor is kept, and injectMembers draws one Task from it for each call.
 */
package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MigratingFlow_MembersInjector implements MembersInjector<MigratingFlow> {
  private final Provider<Task> migratingTaskProvider;

  public MigratingFlow_MembersInjector(Provider<Task> migratingTaskProvider) {
    this.migratingTaskProvider = migratingTaskProvider;
  }

  public static MembersInjector<MigratingFlow> create(Provider<Task> migratingTaskProvider) {
    return new MigratingFlow_MembersInjector(migratingTaskProvider);}

  public static void injectMigratingTask(MigratingFlow instance, Task migratingTask) {
    instance.migratingTask = migratingTask;}

  @Override
  public void injectMembers(MigratingFlow instance) {
    // One get() per injected flow, so two flows share a Task only if the binding does.
    injectMigratingTask(instance, migratingTaskProvider.get());
  }
}
