/*
 * Adapts DomainProviderModule.providesActivityDataProvider to Dagger's Factory interface, so a
 * component can ask for an ActivityDataProvider on demand and never receives null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.content.interfaces.ActivityDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainProviderModule_ProvidesActivityDataProviderFactory implements Factory<ActivityDataProvider> {
  private final DomainProviderModule module;

  public DomainProviderModule_ProvidesActivityDataProviderFactory(DomainProviderModule module) {
    this.module = module;
  }

  @Override
  public ActivityDataProvider get() {
    // Calls the module on every invocation and caches nothing, so each get() yields another
    // ActivityDataProviderImpl; any reuse must come from the scoping applied by the caller.
    return Preconditions.checkNotNull(module.providesActivityDataProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DomainProviderModule_ProvidesActivityDataProviderFactory create(DomainProviderModule module) {
    return new DomainProviderModule_ProvidesActivityDataProviderFactory(module);
  }

  public static ActivityDataProvider proxyProvidesActivityDataProvider(DomainProviderModule instance) {
    // Performs the same null-checked call against an explicit module, for callers that want the
    // value without building a factory.
    return Preconditions.checkNotNull(instance.providesActivityDataProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
