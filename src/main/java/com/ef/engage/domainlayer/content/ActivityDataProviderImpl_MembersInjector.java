/*
 * A Dagger members injector that sets the IDataProvider field of an ActivityDataProviderImpl,
 * asking its Provider for a value once per injectMembers call.
 */
package com.ef.engage.domainlayer.content;

import com.ef.core.datalayer.repository.IDataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityDataProviderImpl_MembersInjector implements MembersInjector<ActivityDataProviderImpl> {
  private final Provider<IDataProvider> dataProvider;

  public ActivityDataProviderImpl_MembersInjector(Provider<IDataProvider> dataProvider) {
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<ActivityDataProviderImpl> create(Provider<IDataProvider> dataProvider) {
      return new ActivityDataProviderImpl_MembersInjector(dataProvider);
  }

  @Override
  public void injectMembers(ActivityDataProviderImpl instance) {
    injectDataProvider(instance, dataProvider.get());
  }

  /**
   * Writes the protected field directly, which works because both classes share a package; the
   * static form lets a caller inject a value it already holds.
   */
  public static void injectDataProvider(ActivityDataProviderImpl instance, IDataProvider dataProvider) {
    instance.dataProvider = dataProvider;
  }
}
