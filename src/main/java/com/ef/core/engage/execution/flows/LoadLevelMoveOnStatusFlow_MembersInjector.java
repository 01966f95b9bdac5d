/*
 * Sets the loadLevelMoveOnStatusTask field of a LoadLevelMoveOnStatusFlow to a Task obtained from
 * a Provider. The constructor and the static create factory only store that provider. Each
 * injectMembers call asks it for one Task and passes it to the static setter, which other code can
 * also call on its own.
 */
package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadLevelMoveOnStatusFlow_MembersInjector implements MembersInjector<LoadLevelMoveOnStatusFlow> {
  private final Provider<Task> loadLevelMoveOnStatusTaskProvider;

  public LoadLevelMoveOnStatusFlow_MembersInjector(Provider<Task> loadLevelMoveOnStatusTaskProvider) {
    this.loadLevelMoveOnStatusTaskProvider = loadLevelMoveOnStatusTaskProvider;
  }

  public static MembersInjector<LoadLevelMoveOnStatusFlow> create(Provider<Task> loadLevelMoveOnStatusTaskProvider) {
    return new LoadLevelMoveOnStatusFlow_MembersInjector(loadLevelMoveOnStatusTaskProvider);}

  public static void injectLoadLevelMoveOnStatusTask(LoadLevelMoveOnStatusFlow instance, Task loadLevelMoveOnStatusTask) {
    instance.loadLevelMoveOnStatusTask = loadLevelMoveOnStatusTask;}

  @Override
  public void injectMembers(LoadLevelMoveOnStatusFlow instance) {
    // get() is called once for each flow instance injected; whether that instance gets a fresh
    // Task or a shared one depends on how the provider is bound.
    injectLoadLevelMoveOnStatusTask(instance, loadLevelMoveOnStatusTaskProvider.get());
  }
}
