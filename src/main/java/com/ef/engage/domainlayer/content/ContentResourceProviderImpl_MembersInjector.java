/*
 * A Dagger members injector that sets the activityDataProvider field of a
 * ContentResourceProviderImpl from a Provider.
 */
package com.ef.engage.domainlayer.content;

import com.ef.engage.domainlayer.content.interfaces.ActivityDataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentResourceProviderImpl_MembersInjector
    implements MembersInjector<ContentResourceProviderImpl> {
  private final Provider<ActivityDataProvider> activityDataProvider;

  public ContentResourceProviderImpl_MembersInjector(Provider<ActivityDataProvider> activityDataProvider) {
    this.activityDataProvider = activityDataProvider;
  }

  public static MembersInjector<ContentResourceProviderImpl> create(Provider<ActivityDataProvider> activityDataProvider) {
      return new ContentResourceProviderImpl_MembersInjector(activityDataProvider);
  }

  @Override
  public void injectMembers(ContentResourceProviderImpl instance) {
    // The value is taken from the Provider when injectMembers runs, not when the injector is
    // created, so the Provider only has to be able to supply a value by then.
    injectActivityDataProvider(instance, activityDataProvider.get());
  }

  /**
   * Static so that a caller already holding a value can assign it without a Provider; it writes
   * the protected field directly, which requires the same package.
   */
  public static void injectActivityDataProvider(
      ContentResourceProviderImpl instance, ActivityDataProvider activityDataProvider) {
    instance.activityDataProvider = activityDataProvider;
  }
}
