/*
 * Dagger members injector for LevelMoveOnTask: it holds one provider of the engage utilities and
 * assigns a value from it to the task's field, through injectMembers or the static setter with a
 * caller-supplied value.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LevelMoveOnTask_MembersInjector implements MembersInjector<LevelMoveOnTask> {
  private final Provider<AbstractEngageUtilities> engageUtilitiesProvider;

  public LevelMoveOnTask_MembersInjector(Provider<AbstractEngageUtilities> engageUtilitiesProvider) {  
    this.engageUtilitiesProvider = engageUtilitiesProvider;
  }

  public static MembersInjector<LevelMoveOnTask> create(Provider<AbstractEngageUtilities> engageUtilitiesProvider) {  
      return new LevelMoveOnTask_MembersInjector(engageUtilitiesProvider);
  }

  @Override
  public void injectMembers(LevelMoveOnTask instance) {  
    // Draws a new value from the provider each time the task is injected.
    injectEngageUtilities(instance, engageUtilitiesProvider.get());
  }

  public static void injectEngageUtilities(LevelMoveOnTask instance, AbstractEngageUtilities engageUtilities) {
    instance.engageUtilities = engageUtilities;
  }
}
