/*
 * Wraps the module's AbstractScore binding, backed by ScoreEngine, in Dagger's Factory contract,
 * with every result checked for null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.graduation.interfaces.AbstractScore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainProviderModule_ProvidesScoreEngineFactory implements Factory<AbstractScore> {
  private final DomainProviderModule module;

  public DomainProviderModule_ProvidesScoreEngineFactory(DomainProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractScore get() {
    // No caching takes place: every get() yields a fresh ScoreEngine, and a null return throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesScoreEngine(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that only stores the module.
   */
  public static DomainProviderModule_ProvidesScoreEngineFactory create(DomainProviderModule module) {
    return new DomainProviderModule_ProvidesScoreEngineFactory(module);
  }

  /**
   * Static variant that runs the provider on an explicit module instance.
   */
  public static AbstractScore proxyProvidesScoreEngine(DomainProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesScoreEngine(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
