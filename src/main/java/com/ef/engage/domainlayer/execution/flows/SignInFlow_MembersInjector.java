/*
 * Assigns the sign-in task to a SignInFlow's package-visible field, taking the value from the
 * provider passed to create or the constructor each time injectMembers runs.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInFlow_MembersInjector implements MembersInjector<SignInFlow> {
  private final Provider<Task> signInTaskProvider;

  public SignInFlow_MembersInjector(Provider<Task> signInTaskProvider) {
    this.signInTaskProvider = signInTaskProvider;
  }

  public static MembersInjector<SignInFlow> create(Provider<Task> signInTaskProvider) {
    return new SignInFlow_MembersInjector(signInTaskProvider);
  }

  @Override
  public void injectMembers(SignInFlow instance) {
    injectSignInTask(instance, signInTaskProvider.get());
  }

  /**
   * This method is static, so a caller can set the field directly without building an injector.
   */
  public static void injectSignInTask(SignInFlow instance, Task signInTask) {
    instance.signInTask = signInTask;
  }
}
