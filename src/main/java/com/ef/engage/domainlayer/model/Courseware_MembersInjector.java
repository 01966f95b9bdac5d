/*
 * Dagger members injector for Courseware: it holds a provider and writes the provided
 * ContentResourceProvider into the instance's protected field.
 */
package com.ef.engage.domainlayer.model;

import com.ef.engage.domainlayer.content.interfaces.ContentResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Courseware_MembersInjector implements MembersInjector<Courseware> {
  private final Provider<ContentResourceProvider> contentResourceProvider;

  public Courseware_MembersInjector(Provider<ContentResourceProvider> contentResourceProvider) {
    this.contentResourceProvider = contentResourceProvider;
  }

  public static MembersInjector<Courseware> create(Provider<ContentResourceProvider> contentResourceProvider) {
    return new Courseware_MembersInjector(contentResourceProvider);
  }

  @Override
  public void injectMembers(Courseware instance) {
    // Calls the provider once on each injection, so each Courseware receives whatever the provider
    // returns at that moment.
    injectContentResourceProvider(instance, contentResourceProvider.get());
  }

  public static void injectContentResourceProvider(Courseware instance, ContentResourceProvider contentResourceProvider) {
    instance.contentResourceProvider = contentResourceProvider;
  }
}
