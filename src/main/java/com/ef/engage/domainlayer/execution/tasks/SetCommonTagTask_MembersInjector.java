/*
 * Gives a SetCommonTagTask its courseware utilities. The provider kept from construction is read
 * once per injectMembers call. The value is written to the task's coursewareUtilities field by the
 * static injectCoursewareUtilities. That field is protected, so this class in the same package can
 * assign it directly.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetCommonTagTask_MembersInjector implements MembersInjector<SetCommonTagTask> {
  private final Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider;

  public SetCommonTagTask_MembersInjector(Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider) {  
    this.coursewareUtilitiesProvider = coursewareUtilitiesProvider;
  }

  public static MembersInjector<SetCommonTagTask> create(Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider) {  
    return new SetCommonTagTask_MembersInjector(coursewareUtilitiesProvider);
  }

  @Override
  public void injectMembers(SetCommonTagTask instance) {  
    // A second injectMembers call overwrites the field with a fresh value from the provider.
    injectCoursewareUtilities(instance, coursewareUtilitiesProvider.get());
  }

  public static void injectCoursewareUtilities(SetCommonTagTask instance, AbstractCoursewareUtilities coursewareUtilities) {  
    instance.coursewareUtilities = coursewareUtilities;
  }
}
