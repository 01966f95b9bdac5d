/*
 * Fills the user utilities, user and certification fields of a SignInTask from providers stored at
 * construction. injectMembers fetches one value from each provider per call and assigns them in
 * that order. The static per-field methods assign a given value directly. Because SignInTask
 * writes into the injected User and Certification, other code sees that sign-in state only if the
 * providers hand out shared instances.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;

public final class SignInTask_MembersInjector implements MembersInjector<SignInTask> {
  private final javax.inject.Provider<AbstractUserUtilities> userUtilitiesProvider;

  private final javax.inject.Provider<User> userProvider;

  private final javax.inject.Provider<Certification> certificationProvider;

  public SignInTask_MembersInjector(
      javax.inject.Provider<AbstractUserUtilities> userUtilitiesProvider, javax.inject.Provider<User> userProvider, javax.inject.Provider<Certification> certificationProvider) {
    this.userUtilitiesProvider = userUtilitiesProvider;
    this.userProvider = userProvider;
    this.certificationProvider = certificationProvider;
  }

  /**
   * Static factory that does the same as the constructor with the same three providers.
   */
  public static MembersInjector<SignInTask> create(
      javax.inject.Provider<AbstractUserUtilities> userUtilitiesProvider, javax.inject.Provider<User> userProvider, javax.inject.Provider<Certification> certificationProvider) {  
      return new SignInTask_MembersInjector(userUtilitiesProvider, userProvider, certificationProvider);
  }


  public static void injectCertification(SignInTask instance, Certification certification) {
    instance.certification = certification;
  }

  public static void injectUser(SignInTask instance, User user) {
    instance.user = user;
  }

  public static void injectUserUtilities(SignInTask instance, AbstractUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }

  /**
   * If a provider throws, injection stops and the remaining fields are left null.
   */
  @Override
  public void injectMembers(SignInTask instance) {
    injectUserUtilities(instance, userUtilitiesProvider.get());
    injectUser(instance, userProvider.get());
    injectCertification(instance, certificationProvider.get());

  }
}
