/*
 * Dagger members injector for CreateUnitFlow's two package-visible Task fields, each backed by its
 * own provider. The constructor and create only store the providers. injectMembers fetches one
 * Task from each provider per call and writes it through the matching static helper.
 */
package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateUnitFlow_MembersInjector implements MembersInjector<CreateUnitFlow> {
  private final Provider<Task> createUnitTaskProvider;

  private final Provider<Task> checkUnitTaskProvider;

  public CreateUnitFlow_MembersInjector(
      Provider<Task> createUnitTaskProvider, Provider<Task> checkUnitTaskProvider) {
    this.createUnitTaskProvider = createUnitTaskProvider;
    this.checkUnitTaskProvider = checkUnitTaskProvider;
  }

  public static MembersInjector<CreateUnitFlow> create(
      Provider<Task> createUnitTaskProvider, Provider<Task> checkUnitTaskProvider) {
    return new CreateUnitFlow_MembersInjector(createUnitTaskProvider, checkUnitTaskProvider);
  }

  @Override
  public void injectMembers(CreateUnitFlow instance) {
    // The create-unit task is assigned first and the check-unit task second; each provider is
    // queried once per call.
    injectCreateUnitTask(instance, createUnitTaskProvider.get());
    injectCheckUnitTask(instance, checkUnitTaskProvider.get());
  }

  /**
   * Static so that subclass injectors can reuse it. DownloadCheckedUnitFlow_MembersInjector calls
   * this helper and injectCheckUnitTask to fill the fields it inherits from CreateUnitFlow.
   */
  public static void injectCreateUnitTask(CreateUnitFlow instance, Task createUnitTask) {
    instance.createUnitTask = createUnitTask;
  }

  public static void injectCheckUnitTask(CreateUnitFlow instance, Task checkUnitTask) {
    instance.checkUnitTask = checkUnitTask;
  }
}
