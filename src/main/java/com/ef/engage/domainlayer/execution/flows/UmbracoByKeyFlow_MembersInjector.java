/*
 * Dagger MembersInjector that fills the flow's single task field. It holds one javax.inject
 * Provider<Task>. The static inject method assigns the package-private field directly and can also
 * be called on its own.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UmbracoByKeyFlow_MembersInjector implements MembersInjector<UmbracoByKeyFlow> {
  private final Provider<Task> umbracoByKeyTaskProvider;

  public UmbracoByKeyFlow_MembersInjector(Provider<Task> umbracoByKeyTaskProvider) {
    this.umbracoByKeyTaskProvider = umbracoByKeyTaskProvider;
  }

  public static MembersInjector<UmbracoByKeyFlow> create(Provider<Task> umbracoByKeyTaskProvider) {
    return new UmbracoByKeyFlow_MembersInjector(umbracoByKeyTaskProvider);
  }

  @Override
  public void injectMembers(UmbracoByKeyFlow instance) {
    // Makes a fresh get call on each injection and overwrites the field if it is already set.
    injectUmbracoByKeyTask(instance, umbracoByKeyTaskProvider.get());
  }

  public static void injectUmbracoByKeyTask(UmbracoByKeyFlow instance, Task umbracoByKeyTask) {
    instance.umbracoByKeyTask = umbracoByKeyTask;
  }
}
