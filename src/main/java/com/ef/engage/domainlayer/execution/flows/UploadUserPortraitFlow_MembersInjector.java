/*
 * Dagger MembersInjector for UploadUserPortraitFlow, holding one provider for its image-upload
 * task. injectMembers() asks the provider for a value on each call and stores it through the
 * static method below, which can also set the field on its own.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadUserPortraitFlow_MembersInjector implements MembersInjector<UploadUserPortraitFlow> {
  private final Provider<Task> uploadUserImageTaskProvider;

  public UploadUserPortraitFlow_MembersInjector(Provider<Task> uploadUserImageTaskProvider) {
    this.uploadUserImageTaskProvider = uploadUserImageTaskProvider;
  }

  public static MembersInjector<UploadUserPortraitFlow> create(
      Provider<Task> uploadUserImageTaskProvider) {
    return new UploadUserPortraitFlow_MembersInjector(uploadUserImageTaskProvider);
  }

  @Override
  public void injectMembers(UploadUserPortraitFlow instance) {
    injectUploadUserImageTask(instance, uploadUserImageTaskProvider.get());
  }

  /**
   * Overwrites any task already in the field, so a second injection replaces the first.
   */
  public static void injectUploadUserImageTask(UploadUserPortraitFlow instance,
      Task uploadUserImageTask) {
    instance.uploadUserImageTask = uploadUserImageTask;
  }
}
