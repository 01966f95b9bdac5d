/*
 * Fills all twelve injectable fields of InitialiseFlow, eleven Tasks and one
 * AbstractUserUtilities, from Providers captured when the injector is built. The constructor and
 * the static create take the same providers in the same order. injectMembers asks each provider
 * for one value and hands it to a matching static setter that writes the field directly. The
 * setters rely on the fields being non-private in this package, and each can be called on its own
 * to set one field without a provider.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitialiseFlow_MembersInjector implements MembersInjector<InitialiseFlow> {
  /**
   * Eleven of the twelve providers share the type Provider<Task>, so which named Task reaches
   * which field depends only on argument position, not on type checks.
   */
  private final Provider<Task> supportLanguagesTaskProvider;

  private final Provider<Task> checkLoggedinUserTaskProvider;

  private final Provider<Task> updateUserContextTaskProvider;

  private final Provider<Task> initStaticBlurbTaskProvider;

  private final Provider<Task> studyPlanOverallTaskProvider;

  private final Provider<Task> switchGeTuiClientTokenTaskProvider;

  private final Provider<Task> getMarketTaskProvider;

  private final Provider<Task> getLegalDisclaimerTaskProvider;

  private final Provider<Task> getMinAppVersionTaskProvider;

  private final Provider<Task> legalPageTaskProvider;

  private final Provider<Task> fetchBannerTaskProvider;

  /**
   * The only provider with a distinct type; it supplies the helper that init consults about the
   * legal page.
   */
  private final Provider<AbstractUserUtilities> userUtilitiesProvider;

  /**
   * Swapping two Task arguments here still compiles but wires one task into another's field, so
   * the parameter order must match the assignments below and every caller.
   */
  public InitialiseFlow_MembersInjector(Provider<Task> supportLanguagesTaskProvider,
      Provider<Task> checkLoggedinUserTaskProvider, Provider<Task> updateUserContextTaskProvider,
      Provider<Task> initStaticBlurbTaskProvider, Provider<Task> studyPlanOverallTaskProvider,
      Provider<Task> switchGeTuiClientTokenTaskProvider, Provider<Task> getMarketTaskProvider,
      Provider<Task> getLegalDisclaimerTaskProvider, Provider<Task> getMinAppVersionTaskProvider,
      Provider<Task> legalPageTaskProvider, Provider<Task> fetchBannerTaskProvider,
      Provider<AbstractUserUtilities> userUtilitiesProvider) {
    this.supportLanguagesTaskProvider = supportLanguagesTaskProvider;
    this.checkLoggedinUserTaskProvider = checkLoggedinUserTaskProvider;
    this.updateUserContextTaskProvider = updateUserContextTaskProvider;
    this.initStaticBlurbTaskProvider = initStaticBlurbTaskProvider;
    this.studyPlanOverallTaskProvider = studyPlanOverallTaskProvider;
    this.switchGeTuiClientTokenTaskProvider = switchGeTuiClientTokenTaskProvider;
    this.getMarketTaskProvider = getMarketTaskProvider;
    this.getLegalDisclaimerTaskProvider = getLegalDisclaimerTaskProvider;
    this.getMinAppVersionTaskProvider = getMinAppVersionTaskProvider;
    this.legalPageTaskProvider = legalPageTaskProvider;
    this.fetchBannerTaskProvider = fetchBannerTaskProvider;
    this.userUtilitiesProvider = userUtilitiesProvider;
  }

  /**
   * Takes its parameters in the same order as the constructor and forwards them unchanged, so both
   * entry points build identical injectors.
   */
  public static MembersInjector<InitialiseFlow> create(
      Provider<Task> supportLanguagesTaskProvider,
      Provider<Task> checkLoggedinUserTaskProvider,
      Provider<Task> updateUserContextTaskProvider,
      Provider<Task> initStaticBlurbTaskProvider,
      Provider<Task> studyPlanOverallTaskProvider,
      Provider<Task> switchGeTuiClientTokenTaskProvider,
      Provider<Task> getMarketTaskProvider,
      Provider<Task> getLegalDisclaimerTaskProvider,
      Provider<Task> getMinAppVersionTaskProvider,
      Provider<Task> legalPageTaskProvider,
      Provider<Task> fetchBannerTaskProvider,
      Provider<AbstractUserUtilities> userUtilitiesProvider) {
    return new InitialiseFlow_MembersInjector(
        supportLanguagesTaskProvider,
        checkLoggedinUserTaskProvider,
        updateUserContextTaskProvider,
        initStaticBlurbTaskProvider,
        studyPlanOverallTaskProvider,
        switchGeTuiClientTokenTaskProvider,
        getMarketTaskProvider,
        getLegalDisclaimerTaskProvider,
        getMinAppVersionTaskProvider,
        legalPageTaskProvider,
        fetchBannerTaskProvider,
        userUtilitiesProvider);
  }

  @Override
  public void injectMembers(InitialiseFlow instance) {
    // Tasks are injected first and the user utilities last; each provider's get() runs once per
    // call, so injecting two flows asks every provider twice.
    injectSupportLanguagesTask(instance, supportLanguagesTaskProvider.get());
    injectCheckLoggedinUserTask(instance, checkLoggedinUserTaskProvider.get());
    injectUpdateUserContextTask(instance, updateUserContextTaskProvider.get());
    injectInitStaticBlurbTask(instance, initStaticBlurbTaskProvider.get());
    injectStudyPlanOverallTask(instance, studyPlanOverallTaskProvider.get());
    injectSwitchGeTuiClientTokenTask(instance, switchGeTuiClientTokenTaskProvider.get());
    injectGetMarketTask(instance, getMarketTaskProvider.get());
    injectGetLegalDisclaimerTask(instance, getLegalDisclaimerTaskProvider.get());
    injectGetMinAppVersionTask(instance, getMinAppVersionTaskProvider.get());
    // legalPageTask is always injected, even though InitialiseFlow registers it only when
    // needLoadLegalPage returns true.
    injectLegalPageTask(instance, legalPageTaskProvider.get());
    injectFetchBannerTask(instance, fetchBannerTaskProvider.get());
    injectUserUtilities(instance, userUtilitiesProvider.get());
  }

  /**
   * Each static setter below is a single field assignment with no check on its value; a null task
   * stays null until init calls a method on it and throws NullPointerException.
   */
  public static void injectSupportLanguagesTask(InitialiseFlow instance,
      Task supportLanguagesTask) {
    instance.supportLanguagesTask = supportLanguagesTask;
  }

  public static void injectCheckLoggedinUserTask(InitialiseFlow instance,
      Task checkLoggedinUserTask) {
    instance.checkLoggedinUserTask = checkLoggedinUserTask;
  }

  public static void injectUpdateUserContextTask(InitialiseFlow instance,
      Task updateUserContextTask) {
    instance.updateUserContextTask = updateUserContextTask;
  }

  public static void injectInitStaticBlurbTask(InitialiseFlow instance,
      Task initStaticBlurbTask) {
    instance.initStaticBlurbTask = initStaticBlurbTask;
  }

  public static void injectStudyPlanOverallTask(InitialiseFlow instance,
      Task studyPlanOverallTask) {
    instance.studyPlanOverallTask = studyPlanOverallTask;
  }

  public static void injectSwitchGeTuiClientTokenTask(InitialiseFlow instance,
      Task switchGeTuiClientTokenTask) {
    instance.switchGeTuiClientTokenTask = switchGeTuiClientTokenTask;
  }

  public static void injectGetMarketTask(InitialiseFlow instance, Task getMarketTask) {
    instance.getMarketTask = getMarketTask;
  }

  public static void injectGetLegalDisclaimerTask(InitialiseFlow instance,
      Task getLegalDisclaimerTask) {
    instance.getLegalDisclaimerTask = getLegalDisclaimerTask;
  }

  public static void injectGetMinAppVersionTask(InitialiseFlow instance,
      Task getMinAppVersionTask) {
    instance.getMinAppVersionTask = getMinAppVersionTask;
  }

  public static void injectLegalPageTask(InitialiseFlow instance, Task legalPageTask) {
    instance.legalPageTask = legalPageTask;
  }

  /**
   * fetchBannerTask is the last task init registers, after the optional legal page task.
   */
  public static void injectFetchBannerTask(InitialiseFlow instance, Task fetchBannerTask) {
    instance.fetchBannerTask = fetchBannerTask;
  }

  /**
   * Written last in injectMembers; init reads this helper only to decide whether the legal page
   * task joins the flow.
   */
  public static void injectUserUtilities(InitialiseFlow instance,
      AbstractUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }
}
