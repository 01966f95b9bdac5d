/*
 * Supplies the nine tasks and the user utilities helper of a LoginFlow through Dagger's
 * MembersInjector contract. One provider is kept per field. injectMembers calls get() on each
 * provider once and assigns the results in the order init queues the tasks, with userUtilities
 * last. The static methods each set one field from a value the caller passes, without using the
 * providers.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFlow_MembersInjector implements MembersInjector<LoginFlow> {
  /**
   * The provider fields are listed in queue order, not in the order LoginFlow declares them.
   * legalPageTask is declared first in the flow but seventh here.
   */
  private final Provider<Task> authenticateUserTaskProvider;

  private final Provider<Task> getResetPasswordTaskProvider;

  private final Provider<Task> loadUserContextTaskProvider;

  private final Provider<Task> studyPlanOverallTaskProvider;

  private final Provider<Task> switchGeTuiClientTokenTaskProvider;

  private final Provider<Task> getLegalDisclaimerTaskProvider;

  private final Provider<Task> legalPageTaskProvider;

  private final Provider<Task> fetchBannerTaskProvider;

  private final Provider<Task> getThirdPartyLoginInfoTaskProvider;

  /**
   * The only provider that does not yield a Task. LoginFlow.init calls needLoadLegalPage on the
   * value it gives, so that value must not be null.
   */
  private final Provider<AbstractUserUtilities> userUtilitiesProvider;

  /**
   * Nine of the ten parameters are Provider<Task> and are matched only by position. Swapping two
   * of them still compiles, and the flow would then run the wrong task under a tag. For example,
   * exchanging the first two would make the authentication tag point at the reset password task.
   */
  public LoginFlow_MembersInjector(
      Provider<Task> authenticateUserTaskProvider,
      Provider<Task> getResetPasswordTaskProvider,
      Provider<Task> loadUserContextTaskProvider,
      Provider<Task> studyPlanOverallTaskProvider,
      Provider<Task> switchGeTuiClientTokenTaskProvider,
      Provider<Task> getLegalDisclaimerTaskProvider,
      Provider<Task> legalPageTaskProvider,
      Provider<Task> fetchBannerTaskProvider,
      Provider<Task> getThirdPartyLoginInfoTaskProvider,
      Provider<AbstractUserUtilities> userUtilitiesProvider) {
    this.authenticateUserTaskProvider = authenticateUserTaskProvider;
    this.getResetPasswordTaskProvider = getResetPasswordTaskProvider;
    this.loadUserContextTaskProvider = loadUserContextTaskProvider;
    this.studyPlanOverallTaskProvider = studyPlanOverallTaskProvider;
    this.switchGeTuiClientTokenTaskProvider = switchGeTuiClientTokenTaskProvider;
    this.getLegalDisclaimerTaskProvider = getLegalDisclaimerTaskProvider;
    this.legalPageTaskProvider = legalPageTaskProvider;
    this.fetchBannerTaskProvider = fetchBannerTaskProvider;
    this.getThirdPartyLoginInfoTaskProvider = getThirdPartyLoginInfoTaskProvider;
    this.userUtilitiesProvider = userUtilitiesProvider;
  }

  /**
   * A static factory that forwards every argument to the constructor unchanged and in the same
   * order.
   */
  public static MembersInjector<LoginFlow> create(
      Provider<Task> authenticateUserTaskProvider,
      Provider<Task> getResetPasswordTaskProvider,
      Provider<Task> loadUserContextTaskProvider,
      Provider<Task> studyPlanOverallTaskProvider,
      Provider<Task> switchGeTuiClientTokenTaskProvider,
      Provider<Task> getLegalDisclaimerTaskProvider,
      Provider<Task> legalPageTaskProvider,
      Provider<Task> fetchBannerTaskProvider,
      Provider<Task> getThirdPartyLoginInfoTaskProvider,
      Provider<AbstractUserUtilities> userUtilitiesProvider) {
    return new LoginFlow_MembersInjector(
        authenticateUserTaskProvider,
        getResetPasswordTaskProvider,
        loadUserContextTaskProvider,
        studyPlanOverallTaskProvider,
        switchGeTuiClientTokenTaskProvider,
        getLegalDisclaimerTaskProvider,
        legalPageTaskProvider,
        fetchBannerTaskProvider,
        getThirdPartyLoginInfoTaskProvider,
        userUtilitiesProvider);
  }

  @Override
  public void injectMembers(LoginFlow instance) {
    // Values are fetched in the constructor's parameter order, one get() per field per call.
    // Repeated injection yields fresh or shared tasks depending on the providers' bindings.
    instance.authenticateUserTask = authenticateUserTaskProvider.get();
    instance.getResetPasswordTask = getResetPasswordTaskProvider.get();
    instance.loadUserContextTask = loadUserContextTaskProvider.get();
    instance.studyPlanOverallTask = studyPlanOverallTaskProvider.get();
    instance.switchGeTuiClientTokenTask = switchGeTuiClientTokenTaskProvider.get();
    instance.getLegalDisclaimerTask = getLegalDisclaimerTaskProvider.get();
    instance.legalPageTask = legalPageTaskProvider.get();
    instance.fetchBannerTask = fetchBannerTaskProvider.get();
    instance.getThirdPartyLoginInfoTask = getThirdPartyLoginInfoTaskProvider.get();
    // The helper is injected along with the tasks, but it is only consulted later, when init
    // decides whether to queue the legal page task.
    instance.userUtilities = userUtilitiesProvider.get();
  }

  /**
   * Each static injector below replaces exactly one field. The others keep whatever injectMembers
   * or an earlier call put there.
   */
  public static void injectAuthenticateUserTask(LoginFlow instance, Task authenticateUserTask) {
    instance.authenticateUserTask = authenticateUserTask;
  }

  /**
   * This task is queued only when "checkPassword" is true, yet it is always set here.
   */
  public static void injectGetResetPasswordTask(LoginFlow instance, Task getResetPasswordTask) {
    instance.getResetPasswordTask = getResetPasswordTask;
  }

  public static void injectLoadUserContextTask(LoginFlow instance, Task loadUserContextTask) {
    instance.loadUserContextTask = loadUserContextTask;
  }

  public static void injectStudyPlanOverallTask(LoginFlow instance, Task studyPlanOverallTask) {
    instance.studyPlanOverallTask = studyPlanOverallTask;
  }

  public static void injectSwitchGeTuiClientTokenTask(LoginFlow instance,
      Task switchGeTuiClientTokenTask) {
    instance.switchGeTuiClientTokenTask = switchGeTuiClientTokenTask;
  }

  public static void injectGetLegalDisclaimerTask(LoginFlow instance,
      Task getLegalDisclaimerTask) {
    instance.getLegalDisclaimerTask = getLegalDisclaimerTask;
  }

  /**
   * Sets legalPageTask, which init adds only when needLoadLegalPage returns true.
   */
  public static void injectLegalPageTask(LoginFlow instance, Task legalPageTask) {
    instance.legalPageTask = legalPageTask;
  }

  /**
   * Because init calls needLoadLegalPage on this helper, replacing it changes whether the legal
   * page task is queued.
   */
  public static void injectUserUtilities(LoginFlow instance, AbstractUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }

  public static void injectFetchBannerTask(LoginFlow instance, Task fetchBannerTask) {
    instance.fetchBannerTask = fetchBannerTask;
  }

  /**
   * Sets the task that init always queues last.
   */
  public static void injectGetThirdPartyLoginInfoTask(LoginFlow instance,
      Task getThirdPartyLoginInfoTask) {
    instance.getThirdPartyLoginInfoTask = getThirdPartyLoginInfoTask;
  }
}
