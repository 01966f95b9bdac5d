/*
 * Dagger members injector for ContentUpgradeFlow's package-visible contentUpgradeTask field. The
 * constructor and create only store the provider. injectMembers fetches one Task from it on each
 * call and assigns it through the static injectContentUpgradeTask helper, which also lets other
 * code set the field directly without a provider.
 */
package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentUpgradeFlow_MembersInjector implements MembersInjector<ContentUpgradeFlow> {
  private final Provider<Task> contentUpgradeTaskProvider;

  public ContentUpgradeFlow_MembersInjector(Provider<Task> contentUpgradeTaskProvider) {
    this.contentUpgradeTaskProvider = contentUpgradeTaskProvider;
  }

  public static MembersInjector<ContentUpgradeFlow> create(
      Provider<Task> contentUpgradeTaskProvider) {
    return new ContentUpgradeFlow_MembersInjector(contentUpgradeTaskProvider);
  }

  @Override
  public void injectMembers(ContentUpgradeFlow instance) {
    injectContentUpgradeTask(instance, contentUpgradeTaskProvider.get());
  }

  public static void injectContentUpgradeTask(ContentUpgradeFlow instance,
      Task contentUpgradeTask) {
    instance.contentUpgradeTask = contentUpgradeTask;
  }
}
