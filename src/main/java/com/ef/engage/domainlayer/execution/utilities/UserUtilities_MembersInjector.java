/*
 * Fills the injectable fields of a UserUtilities instance from one Provider per dependency,
 * supplied when the injector is built. injectMembers asks each provider for a value when it is
 * called, not at construction. The domain listener, data provider and workflow executor are set
 * through BaseProvider_MembersInjector, since they belong to the base class. The user, courseware
 * and certification are then assigned directly to UserUtilities' own protected fields. The static
 * inject methods let each field be set on its own.
 */
package com.ef.engage.domainlayer.execution.utilities;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserUtilities_MembersInjector implements MembersInjector<UserUtilities> {
  private final Provider<DomainListener> domainListenerProvider;

  private final Provider<IDataProvider> dataProvider;

  private final Provider<AbstractWorkflowExecutor> workflowProvider;

  private final Provider<User> userProvider;

  private final Provider<Courseware> coursewareProvider;

  private final Provider<Certification> certificationProvider;

  public UserUtilities_MembersInjector(Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider, Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<User> userProvider, Provider<Courseware> coursewareProvider,
      Provider<Certification> certificationProvider) {
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
    this.userProvider = userProvider;
    this.coursewareProvider = coursewareProvider;
    this.certificationProvider = certificationProvider;
  }

  public static MembersInjector<UserUtilities> create(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider,
      Provider<Certification> certificationProvider) {
    return new UserUtilities_MembersInjector(domainListenerProvider, dataProvider, workflowProvider, userProvider, coursewareProvider, certificationProvider);
  }

  @Override
  public void injectMembers(UserUtilities instance) {
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    injectUser(instance, userProvider.get());
    injectCourseware(instance, coursewareProvider.get());
    injectCertification(instance, certificationProvider.get());
  }

  /**
   * Direct field assignment, which works because the field is protected and this class is in the
   * same package.
   */
  public static void injectUser(UserUtilities instance, User user) {
    instance.user = user;
  }

  public static void injectCourseware(UserUtilities instance, Courseware courseware) {
    instance.courseware = courseware;
  }

  public static void injectCertification(UserUtilities instance,
      Certification certification) {
    instance.certification = certification;
  }
}
