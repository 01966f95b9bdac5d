/*
 * Supplies the two Task dependencies of a LoadTestResultFlow through Dagger's MembersInjector
 * contract. Each injectMembers call takes one value from each stored provider and writes it to the
 * matching field. The static methods set a single field from a value the caller passes.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadTestResultFlow_MembersInjector implements MembersInjector<LoadTestResultFlow> {
  private final Provider<Task> authenticateUserTaskProvider;

  private final Provider<Task> loadTestResultTaskProvider;

  /**
   * Both parameters are Provider<Task>, so their order is the only thing that separates them.
   * Swapping them compiles but would make the flow authenticate with the result task.
   */
  public LoadTestResultFlow_MembersInjector(Provider<Task> authenticateUserTaskProvider,
      Provider<Task> loadTestResultTaskProvider) {
    this.authenticateUserTaskProvider = authenticateUserTaskProvider;
    this.loadTestResultTaskProvider = loadTestResultTaskProvider;
  }

  public static MembersInjector<LoadTestResultFlow> create(
      Provider<Task> authenticateUserTaskProvider, Provider<Task> loadTestResultTaskProvider) {
    return new LoadTestResultFlow_MembersInjector(authenticateUserTaskProvider,
        loadTestResultTaskProvider);
  }

  @Override
  public void injectMembers(LoadTestResultFlow instance) {
    // Authentication is fetched first here, matching the order in which init queues the two tasks.
    instance.authenticateUserTask = authenticateUserTaskProvider.get();
    instance.loadTestResultTask = loadTestResultTaskProvider.get();
  }

  /**
   * Replaces only the authentication task and leaves loadTestResultTask as it was.
   */
  public static void injectAuthenticateUserTask(LoadTestResultFlow instance,
      Task authenticateUserTask) {
    instance.authenticateUserTask = authenticateUserTask;
  }

  public static void injectLoadTestResultTask(LoadTestResultFlow instance,
      Task loadTestResultTask) {
    instance.loadTestResultTask = loadTestResultTask;
  }
}
