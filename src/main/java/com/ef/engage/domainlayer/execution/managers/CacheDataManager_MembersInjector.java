/*
 * Fills the dataProvider field of a CacheDataManager from a Provider of IDataProvider. create()
 * builds the injector, and injectMembers() takes a value from the provider and assigns it to the
 * field.
 */
package com.ef.engage.domainlayer.execution.managers;

import com.ef.core.datalayer.repository.IDataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CacheDataManager_MembersInjector
    implements MembersInjector<CacheDataManager> {
  private final Provider<IDataProvider> dataProvider;

  public CacheDataManager_MembersInjector(Provider<IDataProvider> dataProvider) {
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<CacheDataManager> create(
      Provider<IDataProvider> dataProvider) {
    return new CacheDataManager_MembersInjector(dataProvider);
  }

  @Override
  public void injectMembers(CacheDataManager instance) {
    // Calls get() on the provider once for each instance injected, and its result becomes that
    // manager's data provider.
    injectDataProvider(instance, dataProvider.get());
  }

  public static void injectDataProvider(
      CacheDataManager instance, IDataProvider dataProvider) {
    // Assigns the protected field directly, which works because this class is in the same package
    // as CacheDataManager.
    instance.dataProvider = dataProvider;
  }
}
