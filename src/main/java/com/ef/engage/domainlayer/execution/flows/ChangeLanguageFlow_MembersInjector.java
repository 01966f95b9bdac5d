/*
 * Sets the two task fields and the user field of a ChangeLanguageFlow from three providers.
 * injectMembers calls get() on each provider once per call, in the order language task, badge
 * task, user, and passes each value to a static setter that writes the flow's package-visible
 * field. create and the constructor only keep the providers.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeLanguageFlow_MembersInjector implements MembersInjector<ChangeLanguageFlow> {
  private final Provider<Task> changeLanguageTaskProvider;

  private final Provider<Task> getStaticBadgeInfoListTaskProvider;

  private final Provider<User> userProvider;

  public ChangeLanguageFlow_MembersInjector(Provider<Task> changeLanguageTaskProvider, Provider<Task> getStaticBadgeInfoListTaskProvider, Provider<User> userProvider) {
    this.changeLanguageTaskProvider = changeLanguageTaskProvider;
    this.getStaticBadgeInfoListTaskProvider = getStaticBadgeInfoListTaskProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<ChangeLanguageFlow> create(Provider<Task> changeLanguageTaskProvider, Provider<Task> getStaticBadgeInfoListTaskProvider, Provider<User> userProvider) {
    return new ChangeLanguageFlow_MembersInjector(changeLanguageTaskProvider, getStaticBadgeInfoListTaskProvider, userProvider);
  }

  /**
   * The badge task is fetched and stored even when the user has no study plan, because the choice
   * to use it is made later in the flow's init, not here.
   */
  @Override
  public void injectMembers(ChangeLanguageFlow instance) {
    injectChangeLanguageTask(instance, changeLanguageTaskProvider.get());
    injectGetStaticBadgeInfoListTask(instance, getStaticBadgeInfoListTaskProvider.get());
    injectUser(instance, userProvider.get());
  }

  public static void injectChangeLanguageTask(ChangeLanguageFlow instance, Task changeLanguageTask) {
    instance.changeLanguageTask = changeLanguageTask;
  }

  public static void injectGetStaticBadgeInfoListTask(ChangeLanguageFlow instance, Task getStaticBadgeInfoListTask) {
    instance.getStaticBadgeInfoListTask = getStaticBadgeInfoListTask;
  }

  public static void injectUser(ChangeLanguageFlow instance, User user) {
    instance.user = user;
  }
}
