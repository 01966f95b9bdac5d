/*
 * Dagger MembersInjector that sets the single upload task of UploadStudyPlanShareFlow from a
 * stored provider. create() and the constructor only keep the provider. injectMembers() calls
 * get() once per call and assigns the result through the static inject method.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadStudyPlanShareFlow_MembersInjector implements MembersInjector<UploadStudyPlanShareFlow> {
  private final Provider<Task> uploadStudyPlanShareTaskProvider;

  public UploadStudyPlanShareFlow_MembersInjector(
      Provider<Task> uploadStudyPlanShareTaskProvider) {
    this.uploadStudyPlanShareTaskProvider = uploadStudyPlanShareTaskProvider;
  }

  public static MembersInjector<UploadStudyPlanShareFlow> create(
      Provider<Task> uploadStudyPlanShareTaskProvider) {
    return new UploadStudyPlanShareFlow_MembersInjector(uploadStudyPlanShareTaskProvider);
  }

  @Override
  public void injectMembers(UploadStudyPlanShareFlow instance) {
    injectUploadStudyPlanShareTask(instance, uploadStudyPlanShareTaskProvider.get());
  }

  /**
   * Assigns the package-private field directly, which compiles because the injector shares the
   * flow's package.
   */
  public static void injectUploadStudyPlanShareTask(UploadStudyPlanShareFlow instance,
      Task uploadStudyPlanShareTask) {
    instance.uploadStudyPlanShareTask = uploadStudyPlanShareTask;
  }
}
