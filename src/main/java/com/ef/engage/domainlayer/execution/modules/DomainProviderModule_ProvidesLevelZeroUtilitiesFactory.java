/*
 * Adapts providesLevelZeroUtilities to the Factory interface, so AbstractLevelZeroUtilities can be
 * requested lazily from the module with a guaranteed non-null result.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainProviderModule_ProvidesLevelZeroUtilitiesFactory implements Factory<AbstractLevelZeroUtilities> {
  private final DomainProviderModule module;

  public DomainProviderModule_ProvidesLevelZeroUtilitiesFactory(DomainProviderModule module) {
    this.module = module;
  }

  @Override
  public AbstractLevelZeroUtilities get() {
    // No value is remembered between calls: each get() creates another LevelZeroUtilities, and a
    // null return throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.providesLevelZeroUtilities(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator; constructing the factory calls no provider method.
   */
  public static DomainProviderModule_ProvidesLevelZeroUtilitiesFactory create(DomainProviderModule module) {
    return new DomainProviderModule_ProvidesLevelZeroUtilitiesFactory(module);
  }

  /**
   * Static call on a module passed in by the caller, applying the same null rule.
   */
  public static AbstractLevelZeroUtilities proxyProvidesLevelZeroUtilities(DomainProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLevelZeroUtilities(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
