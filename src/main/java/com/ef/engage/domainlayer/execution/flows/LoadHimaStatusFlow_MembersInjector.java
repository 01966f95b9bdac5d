/*
 * Fills the single Task dependency of a LoadHimaStatusFlow through Dagger's MembersInjector
 * contract. create wraps a Provider of Task, and each injectMembers call asks that provider for a
 * value and writes it into the flow's loadHimaStatusTask field.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadHimaStatusFlow_MembersInjector implements MembersInjector<LoadHimaStatusFlow> {
  private final Provider<Task> loadHimaStatusTaskProvider;

  public LoadHimaStatusFlow_MembersInjector(Provider<Task> loadHimaStatusTaskProvider) {
    this.loadHimaStatusTaskProvider = loadHimaStatusTaskProvider;
  }

  public static MembersInjector<LoadHimaStatusFlow> create(
      Provider<Task> loadHimaStatusTaskProvider) {
    return new LoadHimaStatusFlow_MembersInjector(loadHimaStatusTaskProvider);
  }

  @Override
  public void injectMembers(LoadHimaStatusFlow instance) {
    instance.loadHimaStatusTask = loadHimaStatusTaskProvider.get();
  }

  /**
   * Writes a task the caller already holds straight into the field and never touches the provider,
   * so the instance held by this injector plays no part.
   */
  public static void injectLoadHimaStatusTask(LoadHimaStatusFlow instance, Task loadHimaStatusTask) {
    instance.loadHimaStatusTask = loadHimaStatusTask;
  }
}
