/*
 * Supplies the enrolment service to a QuestionnaireStatusViewModel through Dagger's
 * MembersInjector contract. The constructor and create only keep the provider. injectMembers
 * fetches a service from it, and the static setter assigns the view model's enrollmentService
 * field directly, so that field has to stay reachable from this package.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionnaireStatusViewModel_MembersInjector
    implements MembersInjector<QuestionnaireStatusViewModel> {
  private final Provider<AbstractEnrolmentService> enrollmentServiceProvider;

  public QuestionnaireStatusViewModel_MembersInjector(
      Provider<AbstractEnrolmentService> enrollmentServiceProvider) {
    this.enrollmentServiceProvider = enrollmentServiceProvider;
  }

  public static MembersInjector<QuestionnaireStatusViewModel> create(
      Provider<AbstractEnrolmentService> enrollmentServiceProvider) {
    return new QuestionnaireStatusViewModel_MembersInjector(enrollmentServiceProvider);
  }

  @Override
  public void injectMembers(QuestionnaireStatusViewModel instance) {
    // The provider is queried on every injection, not once when this injector is built.
    injectEnrollmentService(instance, enrollmentServiceProvider.get());
  }

  public static void injectEnrollmentService(
      QuestionnaireStatusViewModel instance, AbstractEnrolmentService enrollmentService) {
    instance.enrollmentService = enrollmentService;
  }
}
