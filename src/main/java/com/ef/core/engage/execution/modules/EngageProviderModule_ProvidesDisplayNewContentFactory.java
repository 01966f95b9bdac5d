/*
 * Yields the DisplayNewContent model from EngageProviderModule for injection. get() delegates to
 * the static proxy, which calls providesDisplayNewContent() each time, so two get() calls give two
 * results of the module method rather than one stored value.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.model.DisplayNewContent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngageProviderModule_ProvidesDisplayNewContentFactory implements Factory<DisplayNewContent> {
  private final EngageProviderModule module;

  public EngageProviderModule_ProvidesDisplayNewContentFactory(EngageProviderModule module) {
    this.module = module;
  }

  @Override
  public DisplayNewContent get() {
    return proxyProvidesDisplayNewContent(module);
  }

  public static EngageProviderModule_ProvidesDisplayNewContentFactory create(EngageProviderModule module) {
    return new EngageProviderModule_ProvidesDisplayNewContentFactory(module);
  }

  /**
   * The module method must not return null: checkNotNull turns a null into a NullPointerException
   * here.
   */
  public static DisplayNewContent proxyProvidesDisplayNewContent(EngageProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesDisplayNewContent(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
