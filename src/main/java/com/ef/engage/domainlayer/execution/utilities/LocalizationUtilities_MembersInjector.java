/*
 * Fills the injected fields of a LocalizationUtilities instance as a Dagger MembersInjector. It
 * holds one Provider for each of the five dependencies, and injectMembers calls get() on each of
 * them when it runs. The three fields inherited from BaseProvider are set through
 * BaseProvider_MembersInjector, and this class sets user and courseware itself.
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

public final class LocalizationUtilities_MembersInjector
    implements MembersInjector<LocalizationUtilities> {
  /**
   * Providers are kept rather than values, so each call to injectMembers resolves its dependencies
   * again through get().
   */
  private final Provider<DomainListener> domainListenerProvider;
  private final Provider<IDataProvider> dataProvider;
  private final Provider<AbstractWorkflowExecutor> workflowProvider;
  private final Provider<User> userProvider;
  private final Provider<Courseware> coursewareProvider;

  public LocalizationUtilities_MembersInjector(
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
   * Static factory that passes the five providers to the constructor in the same order.
   */
  public static MembersInjector<LocalizationUtilities> create(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider) {
    return new LocalizationUtilities_MembersInjector(domainListenerProvider, dataProvider, workflowProvider, userProvider, coursewareProvider);
  }

  @Override
  public void injectMembers(LocalizationUtilities instance) {
    // The inherited fields are set first, then this class's two fields; LocalizationUtilities
    // methods read dataProvider, user and courseware, so all five must be set before those methods
    // are called.
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    injectUser(instance, userProvider.get());
    injectCourseware(instance, coursewareProvider.get());
  }

  /**
   * Assigns the protected field directly, which compiles because this class is in the same package
   * as LocalizationUtilities.
   */
  public static void injectUser(LocalizationUtilities instance, User user) {
    instance.user = user;
  }

  public static void injectCourseware(LocalizationUtilities instance, Courseware courseware) {
    instance.courseware = courseware;
  }
}
