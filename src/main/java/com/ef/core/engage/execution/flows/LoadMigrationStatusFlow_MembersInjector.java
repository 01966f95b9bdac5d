/*
 * Fills the single Task field of a LoadMigrationStatusFlow from a Provider stored at construction.
 * The static create factory only wraps the constructor. injectMembers fetches one Task per call
 * and passes it to a static setter, which assigns the field directly.
 */
package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadMigrationStatusFlow_MembersInjector implements MembersInjector<LoadMigrationStatusFlow> {
  private final Provider<Task> loadMigratingStatusTaskProvider;

  public LoadMigrationStatusFlow_MembersInjector(Provider<Task> loadMigratingStatusTaskProvider) {
    this.loadMigratingStatusTaskProvider = loadMigratingStatusTaskProvider;
  }

  public static MembersInjector<LoadMigrationStatusFlow> create(Provider<Task> loadMigratingStatusTaskProvider) {
    return new LoadMigrationStatusFlow_MembersInjector(loadMigratingStatusTaskProvider);}

  public static void injectLoadMigratingStatusTask(LoadMigrationStatusFlow instance, Task loadMigratingStatusTask) {
    // The target field name starts with a capital letter while the parameter name does not, so a
    // rename in the flow must be matched here by hand.
    instance.LoadMigratingStatusTask = loadMigratingStatusTask;}

  @Override
  public void injectMembers(LoadMigrationStatusFlow instance) {
    injectLoadMigratingStatusTask(instance, loadMigratingStatusTaskProvider.get());
  }
}
