/*
 * Supplies a User from BaseProviderModule. Each call goes to the module's providesUser, and no
 * result is kept here.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.model.User;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseProviderModule_ProvidesUserFactory implements Factory<User> {
  private final BaseProviderModule module;

  public BaseProviderModule_ProvidesUserFactory(BaseProviderModule module) {
    this.module = module;
  }

  @Override
  public User get() {
    // A null result is not passed on. Preconditions.checkNotNull throws NullPointerException with
    // this message instead.
    return Preconditions.checkNotNull(module.providesUser(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BaseProviderModule_ProvidesUserFactory create(BaseProviderModule module) {
    return new BaseProviderModule_ProvidesUserFactory(module);
  }

  /**
   * Calls the given module directly, without a factory object, and applies the same null check.
   */
  public static User proxyProvidesUser(BaseProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesUser(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
