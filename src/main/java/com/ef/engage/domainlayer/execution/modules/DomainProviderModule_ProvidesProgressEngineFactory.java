/*
 * Exposes the module's AbstractProgress binding, which is backed by ProgressEngine, through the
 * Factory interface, delegating on each request and rejecting null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainProviderModule_ProvidesProgressEngineFactory implements Factory<AbstractProgress> {
  private final DomainProviderModule module;

  public DomainProviderModule_ProvidesProgressEngineFactory(DomainProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractProgress get() {
    // Each call constructs a new ProgressEngine because this class holds only the module
    // reference; shared use needs scoping from the caller.
    return Preconditions.checkNotNull(module.providesProgressEngine(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator for a factory over the given module.
   */
  public static DomainProviderModule_ProvidesProgressEngineFactory create(DomainProviderModule module) {
    return new DomainProviderModule_ProvidesProgressEngineFactory(module);
  }

  /**
   * Static form that calls the supplied module directly, with the same null guard.
   */
  public static AbstractProgress proxyProvidesProgressEngine(DomainProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesProgressEngine(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
