/*
 * Fills a CoursewareService's injected fields from a fixed set of providers supplied at
 * construction. injectMembers first sets the three fields inherited from BaseProvider through
 * BaseProvider_MembersInjector, then the service's own fields through the static inject methods.
 * Plain dependencies and the two tag flows are fetched at once with get(), while the other flows
 * are wrapped in DoubleCheck.lazy so their provider runs only when the service first asks for
 * them. The static methods write the protected fields directly, which works because they share the
 * service's package.
 */
package com.ef.engage.domainlayer.execution.services;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class CoursewareService_MembersInjector implements MembersInjector<CoursewareService> {
  /**
   * One provider per injected field; none of them is called until injectMembers runs.
   */
  private final Provider<DomainListener> domainListenerProvider;

  private final Provider<IDataProvider> dataProvider;

  private final Provider<AbstractWorkflowExecutor> workflowProvider;

  private final Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider;

  private final Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider;

  private final Provider<Courseware> coursewareProvider;

  private final Provider<User> userProvider;

  /**
   * The Flow providers share one type and are told apart only by position, so constructor and
   * create arguments must be passed in exactly this order.
   */
  private final Provider<Flow> loadLevelFlowProvider;

  private final Provider<Flow> changeLevelFlowProvider;

  private final Provider<Flow> getCommonTagFlowProvider;

  private final Provider<Flow> setCommonTagFlowProvider;

  private final Provider<Flow> clientLogFlowProvider;

  private final Provider<Flow> changeEnrollmentLevelFlowProvider;

  private final Provider<Flow> changeEnrollmentLoadLevelFlowProvider;

  private final Provider<Flow> getPassedUnitAchievementFlowProvider;

  /**
   * Stores each provider without calling it; the argument order mirrors create.
   */
  public CoursewareService_MembersInjector(Provider<DomainListener> domainListenerProvider, Provider<IDataProvider> dataProvider, Provider<AbstractWorkflowExecutor> workflowProvider, Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider, Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider, Provider<Courseware> coursewareProvider, Provider<User> userProvider, Provider<Flow> loadLevelFlowProvider, Provider<Flow> changeLevelFlowProvider, Provider<Flow> getCommonTagFlowProvider, Provider<Flow> setCommonTagFlowProvider, Provider<Flow> clientLogFlowProvider, Provider<Flow> changeEnrollmentLevelFlowProvider, Provider<Flow> changeEnrollmentLoadLevelFlowProvider, Provider<Flow> getPassedUnitAchievementFlowProvider) {
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
    this.enrollmentUtilitiesProvider = enrollmentUtilitiesProvider;
    this.coursewareUtilitiesProvider = coursewareUtilitiesProvider;
    this.coursewareProvider = coursewareProvider;
    this.userProvider = userProvider;
    this.loadLevelFlowProvider = loadLevelFlowProvider;
    this.changeLevelFlowProvider = changeLevelFlowProvider;
    this.getCommonTagFlowProvider = getCommonTagFlowProvider;
    this.setCommonTagFlowProvider = setCommonTagFlowProvider;
    this.clientLogFlowProvider = clientLogFlowProvider;
    this.changeEnrollmentLevelFlowProvider = changeEnrollmentLevelFlowProvider;
    this.changeEnrollmentLoadLevelFlowProvider = changeEnrollmentLoadLevelFlowProvider;
    this.getPassedUnitAchievementFlowProvider = getPassedUnitAchievementFlowProvider;
  }

  /**
   * Forwards all fifteen providers unchanged to the constructor.
   */
  public static MembersInjector<CoursewareService> create(Provider<DomainListener> domainListenerProvider, Provider<IDataProvider> dataProvider, Provider<AbstractWorkflowExecutor> workflowProvider, Provider<AbstractEnrollmentUtilities> enrollmentUtilitiesProvider, Provider<AbstractCoursewareUtilities> coursewareUtilitiesProvider, Provider<Courseware> coursewareProvider, Provider<User> userProvider, Provider<Flow> loadLevelFlowProvider, Provider<Flow> changeLevelFlowProvider, Provider<Flow> getCommonTagFlowProvider, Provider<Flow> setCommonTagFlowProvider, Provider<Flow> clientLogFlowProvider, Provider<Flow> changeEnrollmentLevelFlowProvider, Provider<Flow> changeEnrollmentLoadLevelFlowProvider, Provider<Flow> getPassedUnitAchievementFlowProvider) {
    return new CoursewareService_MembersInjector(domainListenerProvider, dataProvider, workflowProvider, enrollmentUtilitiesProvider, coursewareUtilitiesProvider, coursewareProvider, userProvider, loadLevelFlowProvider, changeLevelFlowProvider, getCommonTagFlowProvider, setCommonTagFlowProvider, clientLogFlowProvider, changeEnrollmentLevelFlowProvider, changeEnrollmentLoadLevelFlowProvider, getPassedUnitAchievementFlowProvider);
  }

  @Override
  public void injectMembers(CoursewareService instance) {
    // Inherited BaseProvider fields are set first, so domainListener, dataProvider and
    // workflowProvider are all in place before the service's own fields.
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    injectEnrollmentUtilities(instance, enrollmentUtilitiesProvider.get());
    injectCoursewareUtilities(instance, coursewareUtilitiesProvider.get());
    injectCourseware(instance, coursewareProvider.get());
    injectUser(instance, userProvider.get());
    // DoubleCheck.lazy defers loadLevelFlowProvider until the first get() and then keeps returning
    // the same Flow; a second injectMembers on the same service installs a new wrapper, so the
    // next loadLevel asks the provider again.
    injectLoadLevelFlow(instance, DoubleCheck.lazy(loadLevelFlowProvider));
    injectChangeLevelFlow(instance, DoubleCheck.lazy(changeLevelFlowProvider));
    // The tag flows are fetched eagerly, so each injectMembers call stores whatever
    // getCommonTagFlowProvider returns at that moment.
    injectGetCommonTagFlow(instance, getCommonTagFlowProvider.get());
    injectSetCommonTagFlow(instance, setCommonTagFlowProvider.get());
    injectClientLogFlow(instance, DoubleCheck.lazy(clientLogFlowProvider));
    injectChangeEnrollmentLevelFlow(instance, DoubleCheck.lazy(changeEnrollmentLevelFlowProvider));
    injectChangeEnrollmentLoadLevelFlow(instance, DoubleCheck.lazy(changeEnrollmentLoadLevelFlowProvider));
    injectGetPassedUnitAchievementFlow(instance, DoubleCheck.lazy(getPassedUnitAchievementFlowProvider));
  }

  /**
   * Static setters let a caller inject one field without running the whole injector; they assign
   * the reference exactly as given, null included.
   */
  public static void injectCourseware(CoursewareService instance, Courseware courseware) {
    instance.courseware = courseware;
  }

  public static void injectCoursewareUtilities(CoursewareService instance, AbstractCoursewareUtilities coursewareUtilities) {
    instance.coursewareUtilities = coursewareUtilities;
  }

  public static void injectEnrollmentUtilities(CoursewareService instance, AbstractEnrollmentUtilities enrollmentUtilities) {
    instance.enrollmentUtilities = enrollmentUtilities;
  }

  /**
   * Stores the wrapper itself; the service reaches the Flow only by calling get() on it.
   */
  public static void injectLoadLevelFlow(CoursewareService instance, Lazy<Flow> loadLevelFlow) {
    instance.loadLevelFlow = loadLevelFlow;
  }

  public static void injectChangeLevelFlow(CoursewareService instance, Lazy<Flow> changeLevelFlow) {
    instance.changeLevelFlow = changeLevelFlow;
  }

  /**
   * Takes a plain Flow, matching the eager get() that injectMembers performs for this field.
   */
  public static void injectGetCommonTagFlow(CoursewareService instance, Flow getCommonTagFlow) {
    instance.getCommonTagFlow = getCommonTagFlow;
  }

  public static void injectSetCommonTagFlow(CoursewareService instance, Flow setCommonTagFlow) {
    instance.setCommonTagFlow = setCommonTagFlow;
  }

  public static void injectUser(CoursewareService instance, User user) {
    instance.user = user;
  }

  public static void injectClientLogFlow(CoursewareService instance, Lazy<Flow> clientLogFlow) {
    instance.clientLogFlow = clientLogFlow;
  }

  public static void injectChangeEnrollmentLevelFlow(CoursewareService instance, Lazy<Flow> changeEnrollmentLevelFlow) {
    instance.changeEnrollmentLevelFlow = changeEnrollmentLevelFlow;
  }

  public static void injectChangeEnrollmentLoadLevelFlow(CoursewareService instance, Lazy<Flow> changeEnrollmentLoadLevelFlow) {
    instance.changeEnrollmentLoadLevelFlow = changeEnrollmentLoadLevelFlow;
  }

  /**
   * This is the last setter injectMembers calls, after every other field has been set.
   */
  public static void injectGetPassedUnitAchievementFlow(CoursewareService instance, Lazy<Flow> getPassedUnitAchievementFlow) {
    instance.getPassedUnitAchievementFlow = getPassedUnitAchievementFlow;
  }
}
