/*
 * Fills GetStaticBadgeInfoListTask's user and study-plan utilities fields from providers. The
 * constructor and create only keep the providers. injectMembers calls get() on each one and writes
 * the value through a static setter. Those setters can also be used alone to set one field with a
 * given value. Because the fields are package-private, this class has to stay in the task's
 * package.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetStaticBadgeInfoListTask_MembersInjector implements MembersInjector<GetStaticBadgeInfoListTask> {
  private final Provider<User> userProvider;

  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  public GetStaticBadgeInfoListTask_MembersInjector(Provider<User> userProvider, Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {  
    this.userProvider = userProvider;
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
  }

  public static MembersInjector<GetStaticBadgeInfoListTask> create(Provider<User> userProvider, Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider) {
      return new GetStaticBadgeInfoListTask_MembersInjector(userProvider, studyPlanUtilitiesProvider);
  }

  @Override
  public void injectMembers(GetStaticBadgeInfoListTask instance) {  
    injectUser(instance, userProvider.get());
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
  }

  public static void injectUser(GetStaticBadgeInfoListTask instance, User user) {
    instance.user = user;
  }

  public static void injectStudyPlanUtilities(GetStaticBadgeInfoListTask instance, AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }
}
