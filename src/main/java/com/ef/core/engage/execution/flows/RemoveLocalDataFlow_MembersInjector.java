/*
 * Sets the removal Task and the progress Task fields of a RemoveLocalDataFlow from two Providers.
 * create and the constructor take the removal provider first and the progress provider second.
 * injectMembers fetches one Task from each provider, in that same order, and assigns it through a
 * per-field static setter.
 */
package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoveLocalDataFlow_MembersInjector implements MembersInjector<RemoveLocalDataFlow> {
  private final Provider<Task> removeLocalDataProvider;

  private final Provider<Task> loadProgressTaskProvider;

  /**
   * Both parameters have the type Provider<Task>, so passing them in the wrong order still
   * compiles but puts each task in the other's field.
   */
  public RemoveLocalDataFlow_MembersInjector(Provider<Task> removeLocalDataProvider,
      Provider<Task> loadProgressTaskProvider) {
    this.removeLocalDataProvider = removeLocalDataProvider;
    this.loadProgressTaskProvider = loadProgressTaskProvider;
  }

  public static MembersInjector<RemoveLocalDataFlow> create(Provider<Task> removeLocalDataProvider,
      Provider<Task> loadProgressTaskProvider) {
    return new RemoveLocalDataFlow_MembersInjector(removeLocalDataProvider, loadProgressTaskProvider);}

  public static void injectLoadProgressTask(RemoveLocalDataFlow instance, Task loadProgressTask) {
    instance.loadProgressTask = loadProgressTask;}

  public static void injectRemoveLocalData(RemoveLocalDataFlow instance, Task removeLocalData) {
    instance.removeLocalData = removeLocalData;}

  @Override
  public void injectMembers(RemoveLocalDataFlow instance) {
    // Removal comes before progress here, the reverse of the order the static setters are declared
    // in; the fields are independent, so this order has no effect on init.
    injectRemoveLocalData(instance, removeLocalDataProvider.get());
    injectLoadProgressTask(instance, loadProgressTaskProvider.get());
  }
}
