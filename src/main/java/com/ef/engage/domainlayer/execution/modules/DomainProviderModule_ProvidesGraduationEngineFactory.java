/*
 * Presents the module's AbstractGraduationEngine binding as a Dagger Factory, delegating to the
 * module every time a value is asked for and refusing null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainProviderModule_ProvidesGraduationEngineFactory implements Factory<AbstractGraduationEngine> {
  private final DomainProviderModule module;

  public DomainProviderModule_ProvidesGraduationEngineFactory(DomainProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractGraduationEngine get() {
    // Builds a new GraduationEngine on each call because nothing is cached here;
    // NullPointerException with this message is thrown if the module ever returns null.
    return Preconditions.checkNotNull(module.providesGraduationEngine(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that only stores the module.
   */
  public static DomainProviderModule_ProvidesGraduationEngineFactory create(DomainProviderModule module) {
    return new DomainProviderModule_ProvidesGraduationEngineFactory(module);
  }

  /**
   * Static path that calls the supplied module directly, with the same null guard.
   */
  public static AbstractGraduationEngine proxyProvidesGraduationEngine(DomainProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesGraduationEngine(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
