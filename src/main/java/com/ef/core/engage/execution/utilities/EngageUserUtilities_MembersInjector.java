/*
 * Fills the injectable fields of an EngageUserUtilities instance from six javax.inject Providers,
 * as Dagger's MembersInjector contract expects. The providers are captured once, either by the
 * constructor or by create, and are then reused on every injectMembers call. Each call asks every
 * provider for a fresh value. The three BaseProvider fields are set first, then the user,
 * courseware and certification fields through the UserUtilities injector helpers.
 */
package com.ef.core.engage.execution.utilities;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.execution.utilities.UserUtilities_MembersInjector;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EngageUserUtilities_MembersInjector
    implements MembersInjector<EngageUserUtilities> {
  /**
   * Each provider below is queried on every injectMembers call, so whether instances are shared
   * between injected objects is decided by the provider, not here.
   */
  private final Provider<DomainListener> domainListenerProvider;

  private final Provider<IDataProvider> dataProvider;

  private final Provider<AbstractWorkflowExecutor> workflowProvider;

  private final Provider<User> userProvider;

  private final Provider<Courseware> coursewareProvider;

  private final Provider<Certification> certificationProvider;

  /**
   * Only stores the six providers; nothing is resolved until injectMembers runs.
   */
  public EngageUserUtilities_MembersInjector(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider,
      Provider<Certification> certificationProvider) {
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
    this.userProvider = userProvider;
    this.coursewareProvider = coursewareProvider;
    this.certificationProvider = certificationProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the instance typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<EngageUserUtilities> create(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider,
      Provider<Certification> certificationProvider) {
    return new EngageUserUtilities_MembersInjector(
        domainListenerProvider,
        dataProvider,
        workflowProvider,
        userProvider,
        coursewareProvider,
        certificationProvider);
  }

  /**
   * Base-class fields are injected before the UserUtilities fields, each through its owning
   * class's static helper rather than by direct field access.
   */
  @Override
  public void injectMembers(EngageUserUtilities instance) {
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    UserUtilities_MembersInjector.injectUser(instance, userProvider.get());
    UserUtilities_MembersInjector.injectCourseware(instance, coursewareProvider.get());
    UserUtilities_MembersInjector.injectCertification(instance, certificationProvider.get());
  }
}
