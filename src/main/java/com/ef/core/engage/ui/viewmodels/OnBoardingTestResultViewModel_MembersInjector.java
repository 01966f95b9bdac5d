/*
 * Fills the data provider and enrolment service members of an OnBoardingTestResultViewModel from
 * two Dagger providers. create and the constructor only store the providers. injectMembers pulls
 * one value from each and hands it to the static setters, which assign the view model's fields
 * directly, so those fields must stay visible within this package.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingTestResultViewModel_MembersInjector
    implements MembersInjector<OnBoardingTestResultViewModel> {
  private final Provider<IDataProvider> dataProvider;

  private final Provider<AbstractEnrolmentService> enrollmentServiceProvider;

  public OnBoardingTestResultViewModel_MembersInjector(
      Provider<IDataProvider> dataProvider,
      Provider<AbstractEnrolmentService> enrollmentServiceProvider) {
    this.dataProvider = dataProvider;
    this.enrollmentServiceProvider = enrollmentServiceProvider;
  }

  public static MembersInjector<OnBoardingTestResultViewModel> create(
      Provider<IDataProvider> dataProvider,
      Provider<AbstractEnrolmentService> enrollmentServiceProvider) {
    return new OnBoardingTestResultViewModel_MembersInjector(dataProvider, enrollmentServiceProvider);
  }

  @Override
  public void injectMembers(OnBoardingTestResultViewModel instance) {
    injectDataProvider(instance, dataProvider.get());
    injectEnrollmentService(instance, enrollmentServiceProvider.get());
  }

  public static void injectDataProvider(
      OnBoardingTestResultViewModel instance, IDataProvider dataProvider) {
    instance.dataProvider = dataProvider;
  }

  public static void injectEnrollmentService(
      OnBoardingTestResultViewModel instance, AbstractEnrolmentService enrollmentService) {
    instance.enrollmentService = enrollmentService;
  }
}
