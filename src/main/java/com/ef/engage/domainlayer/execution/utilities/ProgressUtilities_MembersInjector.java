/*
 * Fills the injectable fields of a ProgressUtilities instance from seven providers. The providers
 * are only stored at construction; each is resolved with get() when injectMembers runs, so every
 * injection pulls fresh values and whether those are shared instances depends on each provider.
 * Fields declared on BaseProvider are set through BaseProvider_MembersInjector helpers, while the
 * four fields of ProgressUtilities itself are assigned directly.
 */
package com.ef.engage.domainlayer.execution.utilities;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgressUtilities_MembersInjector
    implements MembersInjector<ProgressUtilities> {
  /**
   * The first three providers feed fields inherited from BaseProvider; the remaining four feed the
   * protected fields of ProgressUtilities.
   */
  private final Provider<DomainListener> domainListenerProvider;
  private final Provider<IDataProvider> dataProvider;
  private final Provider<AbstractWorkflowExecutor> workflowProvider;
  private final Provider<User> userProvider;
  private final Provider<Courseware> coursewareProvider;
  private final Provider<AbstractProgress> progressEngineProvider;
  private final Provider<AbstractGraduationEngine> graduationEngineProvider;

  /**
   * Only stores the providers; none of them is called here, so construction cannot fail on a
   * missing dependency.
   */
  public ProgressUtilities_MembersInjector(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider,
      Provider<AbstractProgress> progressEngineProvider,
      Provider<AbstractGraduationEngine> graduationEngineProvider) {  
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
    this.userProvider = userProvider;
    this.coursewareProvider = coursewareProvider;
    this.progressEngineProvider = progressEngineProvider;
    this.graduationEngineProvider = graduationEngineProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor, to which it passes the
   * arguments unchanged.
   */
  public static MembersInjector<ProgressUtilities> create(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider,
      Provider<AbstractProgress> progressEngineProvider,
      Provider<AbstractGraduationEngine> graduationEngineProvider) {  
    return new ProgressUtilities_MembersInjector(
        domainListenerProvider, dataProvider, workflowProvider, userProvider, coursewareProvider, progressEngineProvider, graduationEngineProvider);
  }

  @Override
  public void injectMembers(ProgressUtilities instance) {  
    // Base-class fields are injected before the subclass fields, matching the order in which the
    // class hierarchy declares them.
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    // Direct assignment works because these fields are protected and this class is in the same
    // package as ProgressUtilities.
    instance.user = userProvider.get();
    instance.courseware = coursewareProvider.get();
    instance.progressEngine = progressEngineProvider.get();
    instance.graduationEngine = graduationEngineProvider.get();
  }

  /**
   * Each static inject method sets exactly one field and leaves the other fields of the instance
   * as they are.
   */
  public static void injectUser(ProgressUtilities instance, User user) {
    instance.user = user;
  }

  public static void injectCourseware(ProgressUtilities instance, Courseware courseware) {
    instance.courseware = courseware;
  }

  public static void injectProgressEngine(ProgressUtilities instance, AbstractProgress progressEngine) {
    instance.progressEngine = progressEngine;
  }

  public static void injectGraduationEngine(ProgressUtilities instance, AbstractGraduationEngine graduationEngine) {
    instance.graduationEngine = graduationEngine;
  }
}
