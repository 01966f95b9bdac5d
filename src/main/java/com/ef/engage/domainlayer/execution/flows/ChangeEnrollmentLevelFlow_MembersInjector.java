/*
 * Dagger members injector for ChangeEnrollmentLevelFlow, holding one Provider for each named task
 * field. injectMembers takes a Task from each provider in turn and stores it in the matching
 * package-private field. Each static inject method sets a single field from a ready Task. create
 * is a factory that does the same as the constructor.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeEnrollmentLevelFlow_MembersInjector implements MembersInjector<ChangeEnrollmentLevelFlow> {
  private final Provider<Task> setEnrollmentTaskProvider;
  private final Provider<Task> loadLevelTaskProvider;
  private final Provider<Task> updateUserContextTaskProvider;
  private final Provider<Task> loadProgressTaskProvider;

  /**
   * Every parameter has the same type, Provider<Task>, so swapping two arguments still compiles
   * but wires the wrong task into a field. The order here is set enrollment, load level, update
   * context, load progress, which differs from the order in which the flow declares its fields.
   */
  public ChangeEnrollmentLevelFlow_MembersInjector(Provider<Task> setEnrollmentTaskProvider, Provider<Task> loadLevelTaskProvider, Provider<Task> updateUserContextTaskProvider, Provider<Task> loadProgressTaskProvider) {
    this.setEnrollmentTaskProvider = setEnrollmentTaskProvider;
    this.loadLevelTaskProvider = loadLevelTaskProvider;
    this.updateUserContextTaskProvider = updateUserContextTaskProvider;
    this.loadProgressTaskProvider = loadProgressTaskProvider;
  }

  public static MembersInjector<ChangeEnrollmentLevelFlow> create(Provider<Task> setEnrollmentTaskProvider, Provider<Task> loadLevelTaskProvider, Provider<Task> updateUserContextTaskProvider, Provider<Task> loadProgressTaskProvider) {
    return new ChangeEnrollmentLevelFlow_MembersInjector(setEnrollmentTaskProvider, loadLevelTaskProvider, updateUserContextTaskProvider, loadProgressTaskProvider);
  }

  @Override
  public void injectMembers(ChangeEnrollmentLevelFlow instance) {
    injectSetEnrollmentTask(instance, setEnrollmentTaskProvider.get());
    injectLoadLevelTask(instance, loadLevelTaskProvider.get());
    injectUpdateUserContextTask(instance, updateUserContextTaskProvider.get());
    injectLoadProgressTask(instance, loadProgressTaskProvider.get());
  }

  /**
   * Writes the field directly, so this works only because the flow's field is package-private in
   * the same package.
   */
  public static void injectSetEnrollmentTask(ChangeEnrollmentLevelFlow instance, Task setEnrollmentTask) {
    instance.setEnrollmentTask = setEnrollmentTask;
  }

  public static void injectLoadLevelTask(ChangeEnrollmentLevelFlow instance, Task loadLevelTask) {
    instance.loadLevelTask = loadLevelTask;
  }

  public static void injectUpdateUserContextTask(ChangeEnrollmentLevelFlow instance, Task updateUserContextTask) {
    instance.updateUserContextTask = updateUserContextTask;
  }

  public static void injectLoadProgressTask(ChangeEnrollmentLevelFlow instance, Task loadProgressTask) {
    instance.loadProgressTask = loadProgressTask;
  }
}
