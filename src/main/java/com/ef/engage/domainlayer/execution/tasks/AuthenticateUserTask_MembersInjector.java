/*
 * Implements Dagger's MembersInjector for AuthenticateUserTask. It holds one Provider per injected
 * field, and injectMembers takes a value from each provider and assigns it directly to the task's
 * userUtilities and certification fields. The static inject methods can set either field on its
 * own. This works because the fields are protected and this class is in the same package.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Certification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticateUserTask_MembersInjector implements MembersInjector<AuthenticateUserTask> {
  private final Provider<AbstractUserUtilities> userUtilitiesProvider;

  private final Provider<Certification> certificationProvider;

  public AuthenticateUserTask_MembersInjector(Provider<AbstractUserUtilities> userUtilitiesProvider,
      Provider<Certification> certificationProvider) {
    this.userUtilitiesProvider = userUtilitiesProvider;
    this.certificationProvider = certificationProvider;
  }

  /**
   * The static factory only wraps the two providers and asks neither for a value until
   * injectMembers runs.
   */
  public static MembersInjector<AuthenticateUserTask> create(
      Provider<AbstractUserUtilities> userUtilitiesProvider,
      Provider<Certification> certificationProvider) {
    return new AuthenticateUserTask_MembersInjector(userUtilitiesProvider, certificationProvider);
  }

  public static void injectCertification(AuthenticateUserTask instance,
      Certification certification) {
    instance.certification = certification;
  }

  public static void injectUserUtilities(AuthenticateUserTask instance,
      AbstractUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }

  @Override
  public void injectMembers(AuthenticateUserTask instance) {
    // User utilities are assigned before the certification, with one get() call on each provider
    // per injection.
    injectUserUtilities(instance, userUtilitiesProvider.get());
    injectCertification(instance, certificationProvider.get());
  }
}
