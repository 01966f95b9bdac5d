/*
 * Supplies the graduation engine's progress tracker. injectMembers fetches an instance from the
 * provider and assigns it straight to the engine's protected progressEngine field, which is why
 * that field cannot be private.
 */
package com.ef.engage.domainlayer.graduation;

import com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GraduationEngine_MembersInjector implements MembersInjector<GraduationEngine> {
  private final Provider<AbstractProgress> progressEngineProvider;

  public GraduationEngine_MembersInjector(Provider<AbstractProgress> progressEngineProvider) {
    this.progressEngineProvider = progressEngineProvider;
  }

  public static MembersInjector<GraduationEngine> create(Provider<AbstractProgress> progressEngineProvider) {
    return new GraduationEngine_MembersInjector(progressEngineProvider);
  }

  @Override
  public void injectMembers(GraduationEngine instance) {
    // get() is called on every injection, so whether engines share one tracker depends on how the
    // provider is bound.
    injectProgressEngine(instance, progressEngineProvider.get());
  }

  public static void injectProgressEngine(GraduationEngine instance, AbstractProgress progressEngine) {
    instance.progressEngine = progressEngine;
  }
}
