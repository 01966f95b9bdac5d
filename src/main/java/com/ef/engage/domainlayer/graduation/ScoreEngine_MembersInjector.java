/*
 * Fills the score engine's protected progressUpdateListener field with a graduation engine taken
 * from the provider, calling get() on each injection. The score engine's constructor depends on
 * this having run before it builds its listener list, and whether engines share one instance
 * depends on how the provider is bound.
 */
package com.ef.engage.domainlayer.graduation;

import com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScoreEngine_MembersInjector implements MembersInjector<ScoreEngine> {
  private final Provider<AbstractGraduationEngine> progressUpdateListenerProvider;

  public ScoreEngine_MembersInjector(Provider<AbstractGraduationEngine> progressUpdateListenerProvider) {
    this.progressUpdateListenerProvider = progressUpdateListenerProvider;
  }

  public static MembersInjector<ScoreEngine> create(Provider<AbstractGraduationEngine> progressUpdateListenerProvider) {
    return new ScoreEngine_MembersInjector(progressUpdateListenerProvider);
  }

  @Override
  public void injectMembers(ScoreEngine instance) {
    injectProgressUpdateListener(instance, progressUpdateListenerProvider.get());
  }

  public static void injectProgressUpdateListener(ScoreEngine instance, AbstractGraduationEngine progressUpdateListener) {
    instance.progressUpdateListener = progressUpdateListener;
  }
}
