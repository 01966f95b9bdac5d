/*
 * Dagger MembersInjector that fills a LevelZeroUtilities instance from five providers. The three
 * fields declared on BaseProvider are set through BaseProvider_MembersInjector's static methods,
 * then user and courseware are assigned directly. Providers are only stored at construction and
 * are asked for values each time injectMembers runs.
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

public final class LevelZeroUtilities_MembersInjector implements MembersInjector<LevelZeroUtilities> {
  private final Provider<DomainListener> domainListenerProvider;

  private final Provider<IDataProvider> dataProvider;

  private final Provider<AbstractWorkflowExecutor> workflowProvider;

  private final Provider<User> userProvider;

  private final Provider<Courseware> coursewareProvider;

  public LevelZeroUtilities_MembersInjector(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider) {
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
    this.userProvider = userProvider;
    this.coursewareProvider = coursewareProvider;
  }

  /**
   * Static factory that does the same as the constructor; no provider is called until
   * injectMembers.
   */
  public static MembersInjector<LevelZeroUtilities> create(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider) {
    return new LevelZeroUtilities_MembersInjector(
        domainListenerProvider, dataProvider, workflowProvider, userProvider, coursewareProvider);
  }

  @Override
  public void injectMembers(LevelZeroUtilities instance) {
    // Each provider's get() is called once per injection, in this order: the base fields first,
    // then user and courseware.
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    injectUser(instance, userProvider.get());
    injectCourseware(instance, coursewareProvider.get());
  }

  /**
   * These assign package-private fields, so this injector must stay in the same package as
   * LevelZeroUtilities.
   */
  public static void injectUser(LevelZeroUtilities instance, User user) {
    instance.user = user;
  }

  public static void injectCourseware(LevelZeroUtilities instance, Courseware courseware) {
    instance.courseware = courseware;
  }
}
