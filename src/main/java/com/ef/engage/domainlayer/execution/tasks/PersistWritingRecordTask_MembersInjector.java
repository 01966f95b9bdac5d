/*
 * Injects progress utilities into a PersistWritingRecordTask. Construction, direct or through
 * create, only stores the provider. Each injectMembers call asks the provider for an instance and
 * passes it to the static injectProgressUtilities. That setter writes the task's progressUtilities
 * field and can be used alone.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersistWritingRecordTask_MembersInjector implements MembersInjector<PersistWritingRecordTask> {
  /**
   * The only dependency this injector supplies, of the same type that the PersistProgressTask
   * injector supplies.
   */
  private final Provider<AbstractProgressUtilities> progressUtilitiesProvider;

  public PersistWritingRecordTask_MembersInjector(Provider<AbstractProgressUtilities> progressUtilitiesProvider) {  
    this.progressUtilitiesProvider = progressUtilitiesProvider;
  }

  public static MembersInjector<PersistWritingRecordTask> create(Provider<AbstractProgressUtilities> progressUtilitiesProvider) {  
    return new PersistWritingRecordTask_MembersInjector(progressUtilitiesProvider);
  }

  @Override
  public void injectMembers(PersistWritingRecordTask instance) {  
    injectProgressUtilities(instance, progressUtilitiesProvider.get());
  }

  public static void injectProgressUtilities(PersistWritingRecordTask instance, AbstractProgressUtilities progressUtilities) {  
    // The value is stored exactly as given; a null is not checked here.
    instance.progressUtilities = progressUtilities;
  }
}
