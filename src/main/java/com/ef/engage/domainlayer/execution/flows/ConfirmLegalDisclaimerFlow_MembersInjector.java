/*
 * Sets the single task field of a ConfirmLegalDisclaimerFlow. create and the constructor only hold
 * the provider; each injectMembers call asks it for a task once and passes the result to the
 * static setter.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmLegalDisclaimerFlow_MembersInjector implements MembersInjector<ConfirmLegalDisclaimerFlow> {
  private final Provider<Task> confirmLegalDisclaimerTaskProvider;

  public ConfirmLegalDisclaimerFlow_MembersInjector(Provider<Task> confirmLegalDisclaimerTaskProvider) {
    this.confirmLegalDisclaimerTaskProvider = confirmLegalDisclaimerTaskProvider;
  }

  public static MembersInjector<ConfirmLegalDisclaimerFlow> create(Provider<Task> confirmLegalDisclaimerTaskProvider) {
    return new ConfirmLegalDisclaimerFlow_MembersInjector(confirmLegalDisclaimerTaskProvider);
  }

  @Override
  public void injectMembers(ConfirmLegalDisclaimerFlow instance) {
    injectConfirmLegalDisclaimerTask(instance, confirmLegalDisclaimerTaskProvider.get());
  }

  /**
   * Assigns the package-visible field directly and stores null if given null. Code in this package
   * can call it on its own to put a chosen task into a flow.
   */
  public static void injectConfirmLegalDisclaimerTask(ConfirmLegalDisclaimerFlow instance, Task confirmLegalDisclaimerTask) {
    instance.confirmLegalDisclaimerTask = confirmLegalDisclaimerTask;
  }
}
