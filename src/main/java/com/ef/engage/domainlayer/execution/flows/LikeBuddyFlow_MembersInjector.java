/*
 * Dagger MembersInjector for LikeBuddyFlow with a single Task provider. injectMembers writes a
 * Task from that provider into the flow's package-private likeBuddyTask field, while the static
 * injectLikeBuddyTask sets that field to a given Task without the provider.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LikeBuddyFlow_MembersInjector implements MembersInjector<LikeBuddyFlow> {
  private final Provider<Task> likeBuddyTaskProvider;

  public LikeBuddyFlow_MembersInjector(Provider<Task> likeBuddyTaskProvider) {
    this.likeBuddyTaskProvider = likeBuddyTaskProvider;
  }

  public static MembersInjector<LikeBuddyFlow> create(Provider<Task> likeBuddyTaskProvider) {
    return new LikeBuddyFlow_MembersInjector(likeBuddyTaskProvider);
  }

  @Override
  public void injectMembers(LikeBuddyFlow instance) {
    instance.likeBuddyTask = likeBuddyTaskProvider.get();
  }

  public static void injectLikeBuddyTask(LikeBuddyFlow instance, Task likeBuddyTask) {
    instance.likeBuddyTask = likeBuddyTask;
  }
}
