/*
 * Fills the injectable fields of a StudyPlanUtilities instance from four providers that are stored
 * at construction and resolved with get() on each injectMembers call. The three fields inherited
 * from BaseProvider are set through BaseProvider_MembersInjector, and the user field is assigned
 * directly.
 */
package com.ef.engage.domainlayer.execution.utilities;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyPlanUtilities_MembersInjector
    implements MembersInjector<StudyPlanUtilities> {
  private final Provider<DomainListener> domainListenerProvider;
  private final Provider<IDataProvider> dataProvider;
  private final Provider<AbstractWorkflowExecutor> workflowProvider;
  /**
   * Provides the only dependency declared on StudyPlanUtilities itself; the other three belong to
   * BaseProvider.
   */
  private final Provider<User> userProvider;

  public StudyPlanUtilities_MembersInjector(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<User> userProvider) {  
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<StudyPlanUtilities> create(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<User> userProvider) {  
    return new StudyPlanUtilities_MembersInjector(
        domainListenerProvider, dataProvider, workflowProvider, userProvider);
  }

  @Override
  public void injectMembers(StudyPlanUtilities instance) {  
    // Inherited fields are set first, then the subclass field, matching the order in the
    // ProgressUtilities injector.
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    instance.user = userProvider.get();
  }

  /**
   * Sets only the user field, leaving the inherited fields untouched.
   */
  public static void injectUser(StudyPlanUtilities instance, User user) {
    instance.user = user;
  }
}
