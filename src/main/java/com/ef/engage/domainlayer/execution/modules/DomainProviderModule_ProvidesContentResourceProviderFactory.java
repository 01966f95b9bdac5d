/*
 * Exposes the module's ContentResourceProvider binding as a Dagger Factory, keeping a reference to
 * the module and delegating to it each time a value is requested.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.content.interfaces.ContentResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainProviderModule_ProvidesContentResourceProviderFactory implements Factory<ContentResourceProvider> {
  private final DomainProviderModule module;

  public DomainProviderModule_ProvidesContentResourceProviderFactory(DomainProviderModule module) {
    this.module = module;
  }

  @Override
  public ContentResourceProvider get() {
    // A null return throws NullPointerException with the given message instead of letting null
    // reach an injection point; otherwise each call builds another ContentResourceProviderImpl.
    return Preconditions.checkNotNull(module.providesContentResourceProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DomainProviderModule_ProvidesContentResourceProviderFactory create(DomainProviderModule module) {
    // Static equivalent of the constructor, letting a component obtain the factory without naming
    // it through new.
    return new DomainProviderModule_ProvidesContentResourceProviderFactory(module);
  }

  public static ContentResourceProvider proxyProvidesContentResourceProvider(DomainProviderModule instance) {
    // Static path that skips the factory object entirely and calls the supplied module directly,
    // under the same null rule.
    return Preconditions.checkNotNull(instance.providesContentResourceProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
