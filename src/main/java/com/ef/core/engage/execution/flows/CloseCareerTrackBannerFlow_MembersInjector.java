/*
 * Dagger members injector for CloseCareerTrackBannerFlow's package-visible
 * closeCareerTrackBannerTask field. The constructor and the static create factory only keep the
 * provider. The Task itself is fetched on each injection and written through the static helper,
 * which can also be called on its own to set the field.
 */
package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CloseCareerTrackBannerFlow_MembersInjector implements
    MembersInjector<CloseCareerTrackBannerFlow> {
  private final Provider<Task> closeCareerTrackBannerTaskProvider;

  public CloseCareerTrackBannerFlow_MembersInjector(
      Provider<Task> closeCareerTrackBannerTaskProvider) {
    this.closeCareerTrackBannerTaskProvider = closeCareerTrackBannerTaskProvider;
  }

  public static MembersInjector<CloseCareerTrackBannerFlow> create(
      Provider<Task> closeCareerTrackBannerTaskProvider) {
    return new CloseCareerTrackBannerFlow_MembersInjector(closeCareerTrackBannerTaskProvider);
  }

  @Override
  public void injectMembers(CloseCareerTrackBannerFlow instance) {
    // A fresh provider lookup happens per call, so injecting the same flow twice replaces the
    // field with whatever the provider returns the second time.
    injectCloseCareerTrackBannerTask(instance, closeCareerTrackBannerTaskProvider.get());
  }

  public static void injectCloseCareerTrackBannerTask(CloseCareerTrackBannerFlow instance,
      Task closeCareerTrackBannerTask) {
    instance.closeCareerTrackBannerTask = closeCareerTrackBannerTask;
  }
}
