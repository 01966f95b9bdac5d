/*
 * Dagger members injector for LevelMoveOnFlow. It holds three providers: the move-on task, the
 * User, and the user-context update task. The constructor and create only store them. Each
 * injectMembers call asks every provider for one value, in the order move-on task, user, update
 * task, and assigns each through its static helper.
 */
package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LevelMoveOnFlow_MembersInjector implements MembersInjector<LevelMoveOnFlow> {
  private final Provider<Task> levelMovingOnTaskProvider;

  private final Provider<User> userProvider;

  private final Provider<Task> updateUserContextTaskProvider;

  public LevelMoveOnFlow_MembersInjector(Provider<Task> levelMovingOnTaskProvider,
      Provider<User> userProvider, Provider<Task> updateUserContextTaskProvider) {
    this.levelMovingOnTaskProvider = levelMovingOnTaskProvider;
    this.userProvider = userProvider;
    this.updateUserContextTaskProvider = updateUserContextTaskProvider;
  }

  public static MembersInjector<LevelMoveOnFlow> create(Provider<Task> levelMovingOnTaskProvider,
      Provider<User> userProvider, Provider<Task> updateUserContextTaskProvider) {
    return new LevelMoveOnFlow_MembersInjector(levelMovingOnTaskProvider, userProvider,
        updateUserContextTaskProvider);
  }

  @Override
  public void injectMembers(LevelMoveOnFlow instance) {
    injectLevelMovingOnTask(instance, levelMovingOnTaskProvider.get());
    injectUser(instance, userProvider.get());
    // The update task is fetched and assigned even when LevelMoveOnFlow.init later skips it
    // because the user is not at level zero.
    injectUpdateUserContextTask(instance, updateUserContextTaskProvider.get());
  }

  public static void injectLevelMovingOnTask(LevelMoveOnFlow instance, Task levelMovingOnTask) {
    instance.levelMovingOnTask = levelMovingOnTask;
  }

  public static void injectUpdateUserContextTask(LevelMoveOnFlow instance,
      Task updateUserContextTask) {
    instance.updateUserContextTask = updateUserContextTask;
  }

  /**
   * The User assigned here is the one LevelMoveOnFlow.init checks with isLevelZero. Whatever
   * instance the provider returns decides whether the context-update task gets queued.
   */
  public static void injectUser(LevelMoveOnFlow instance, User user) {
    instance.user = user;
  }
}
