/*
 * Dagger members injector for CheckContentMigrationPopupTask: it keeps one provider per injected
 * field and, in injectMembers, takes a value from each and writes it straight into the task's
 * package-private fields. The static inject methods let a caller set a single field with a value
 * it already holds, without building an injector.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.engage.execution.model.DisplayNewContent;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckContentMigrationPopupTask_MembersInjector implements MembersInjector<CheckContentMigrationPopupTask> {
  private final Provider<AbstractEngageUtilities> engageUtilitiesProvider;
  private final Provider<DisplayNewContent> displayNewContentProvider;

  public CheckContentMigrationPopupTask_MembersInjector(Provider<AbstractEngageUtilities> engageUtilitiesProvider, Provider<DisplayNewContent> displayNewContentProvider) {  
    this.engageUtilitiesProvider = engageUtilitiesProvider;
    this.displayNewContentProvider = displayNewContentProvider;
  }

  /**
   * Static factory that does the same as calling the constructor.
   */
  public static MembersInjector<CheckContentMigrationPopupTask> create(Provider<AbstractEngageUtilities> engageUtilitiesProvider, Provider<DisplayNewContent> displayNewContentProvider) {  
      return new CheckContentMigrationPopupTask_MembersInjector(engageUtilitiesProvider, displayNewContentProvider);
  }

  @Override
  public void injectMembers(CheckContentMigrationPopupTask instance) {  
    // Each call asks the providers afresh, so whether tasks share an instance depends on how those
    // providers are bound; the two assignments do not depend on each other.
    injectEngageUtilities(instance, engageUtilitiesProvider.get());
    injectDisplayNewContent(instance, displayNewContentProvider.get());
  }

  public static void injectEngageUtilities(CheckContentMigrationPopupTask instance, AbstractEngageUtilities engageUtilities) {
    instance.engageUtilities = engageUtilities;
  }

  public static void injectDisplayNewContent(CheckContentMigrationPopupTask instance, DisplayNewContent displayNewContent) {
    instance.displayNewContent = displayNewContent;
  }
}
