/*
 * Fills the single Task dependency of a LoadLocalBlurbFlow through Dagger's MembersInjector
 * contract. The stored provider is asked for a value on each injectMembers call, and the result
 * goes into initStaticBlurbTask.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadLocalBlurbFlow_MembersInjector implements MembersInjector<LoadLocalBlurbFlow> {
  private final Provider<Task> initStaticBlurbTaskProvider;

  public LoadLocalBlurbFlow_MembersInjector(Provider<Task> initStaticBlurbTaskProvider) {
    this.initStaticBlurbTaskProvider = initStaticBlurbTaskProvider;
  }

  public static MembersInjector<LoadLocalBlurbFlow> create(
      Provider<Task> initStaticBlurbTaskProvider) {
    return new LoadLocalBlurbFlow_MembersInjector(initStaticBlurbTaskProvider);
  }

  @Override
  public void injectMembers(LoadLocalBlurbFlow instance) {
    instance.initStaticBlurbTask = initStaticBlurbTaskProvider.get();
  }

  /**
   * Assigns a task the caller supplies and leaves the provider unused for this instance.
   */
  public static void injectInitStaticBlurbTask(LoadLocalBlurbFlow instance,
      Task initStaticBlurbTask) {
    instance.initStaticBlurbTask = initStaticBlurbTask;
  }
}
