/*
 * Fills an EnrollmentUtilities instance. The three base-class fields go through
 * BaseProvider_MembersInjector, and its own user and courseware fields are set directly, each from
 * a Provider read once per injectMembers call. The static inject methods each set a single field,
 * so a caller can supply user or courseware without going through the providers. Direct assignment
 * works because the target fields are protected and this class is in the same package.
 */
package com.ef.engage.domainlayer.execution.utilities;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnrollmentUtilities_MembersInjector implements MembersInjector<EnrollmentUtilities> {
  private final Provider<DomainListener> domainListenerProvider;
  private final Provider<IDataProvider> dataProvider;
  private final Provider<AbstractWorkflowExecutor> workflowProvider;
  private final Provider<User> userProvider;
  private final Provider<Courseware> coursewareProvider;

  public EnrollmentUtilities_MembersInjector(Provider<DomainListener> domainListenerProvider, Provider<IDataProvider> dataProvider, Provider<AbstractWorkflowExecutor> workflowProvider, Provider<User> userProvider, Provider<Courseware> coursewareProvider) {  
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
    this.userProvider = userProvider;
    this.coursewareProvider = coursewareProvider;
  }

  public static MembersInjector<EnrollmentUtilities> create(Provider<DomainListener> domainListenerProvider, Provider<IDataProvider> dataProvider, Provider<AbstractWorkflowExecutor> workflowProvider, Provider<User> userProvider, Provider<Courseware> coursewareProvider) {  
      return new EnrollmentUtilities_MembersInjector(domainListenerProvider, dataProvider, workflowProvider, userProvider, coursewareProvider);
  }

  /**
   * Replaces only courseware and leaves every other field as it is.
   */
  public static void injectCourseware(EnrollmentUtilities instance, Courseware courseware) {  
    instance.courseware = courseware;
  }

  public static void injectUser(EnrollmentUtilities instance, User user) {  
    instance.user = user;
  }

  @Override
  public void injectMembers(EnrollmentUtilities instance) {  
    // Base-class fields are filled before user and courseware, and every get() is evaluated anew
    // for each instance injected.
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    instance.user = userProvider.get();
    instance.courseware = coursewareProvider.get();
  }

}
