/*
 * Fills the package-private @Inject fields of UpdateUserContextFlow from javax.inject providers,
 * as a Dagger MembersInjector. create() and the constructor only keep the providers.
 * injectMembers() then asks each one for a value and hands it to a static inject method that
 * assigns exactly one field. The static methods can also be called on their own to set a single
 * field, for example to place a stub task before init() reads it. The flow's init() reads these
 * fields to choose and configure its tasks, so injection must finish before init() is called.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateUserContextFlow_MembersInjector implements MembersInjector<UpdateUserContextFlow> {
  /**
   * Provider fields mirror the flow's injected fields one for one and in the same order. Each is
   * final and held for the life of the injector.
   */
  private final Provider<Task> submitProgressTaskProvider;

  private final Provider<Task> dailyCheckInTaskProvider;

  private final Provider<Task> updateUserContextTaskProvider;

  private final Provider<Task> syncEnrollmentTaskProvider;

  private final Provider<Task> syncProgressTaskProvider;

  private final Provider<Task> studyPlanOverallTaskProvider;

  private final Provider<Task> getLegalDisclaimerTaskProvider;

  private final Provider<Task> studyPlanDetailedProgressPhoenixTaskProvider;

  private final Provider<Task> levelZeroCenterClassProgressTaskProvider;

  private final Provider<Task> levelZeroUnitTargetsTaskProvider;

  private final Provider<Task> levelZeroHomePageTaskProvider;

  private final Provider<Task> levelZeroEvaluationsTaskProvider;

  private final Provider<User> userProvider;

  private final Provider<Task> getScholarBadgeProgressTaskProvider;

  private final Provider<Courseware> coursewareProvider;

  private final Provider<Task> legalPageTaskProvider;

  private final Provider<Task> onboardingListTaskProvider;

  private final Provider<Task> fetchBannerTaskProvider;

  private final Provider<AbstractUserUtilities> userUtilitiesProvider;

  private final Provider<Task> contentMigrationPopupTaskProvider;

  private final Provider<Task> showCareerTrackBannerTaskProvider;

  /**
   * Stores the twenty-one providers without calling any of them; nothing is resolved until
   * injectMembers runs. The arguments are positional and all but three share the type
   * Provider<Task>. Swapping two of them still compiles and puts the wrong task into a field.
   */
  public UpdateUserContextFlow_MembersInjector(Provider<Task> submitProgressTaskProvider,
      Provider<Task> dailyCheckInTaskProvider, Provider<Task> updateUserContextTaskProvider,
      Provider<Task> syncEnrollmentTaskProvider, Provider<Task> syncProgressTaskProvider,
      Provider<Task> studyPlanOverallTaskProvider, Provider<Task> getLegalDisclaimerTaskProvider,
      Provider<Task> studyPlanDetailedProgressPhoenixTaskProvider,
      Provider<Task> levelZeroCenterClassProgressTaskProvider,
      Provider<Task> levelZeroUnitTargetsTaskProvider, Provider<Task> levelZeroHomePageTaskProvider,
      Provider<Task> levelZeroEvaluationsTaskProvider, Provider<User> userProvider,
      Provider<Task> getScholarBadgeProgressTaskProvider,
      Provider<Courseware> coursewareProvider, Provider<Task> legalPageTaskProvider,
      Provider<Task> onboardingListTaskProvider, Provider<Task> fetchBannerTaskProvider,
      Provider<AbstractUserUtilities> userUtilitiesProvider,
      Provider<Task> contentMigrationPopupTaskProvider,
      Provider<Task> showCareerTrackBannerTaskProvider) {
    this.submitProgressTaskProvider = submitProgressTaskProvider;
    this.dailyCheckInTaskProvider = dailyCheckInTaskProvider;
    this.updateUserContextTaskProvider = updateUserContextTaskProvider;
    this.syncEnrollmentTaskProvider = syncEnrollmentTaskProvider;
    this.syncProgressTaskProvider = syncProgressTaskProvider;
    this.studyPlanOverallTaskProvider = studyPlanOverallTaskProvider;
    this.getLegalDisclaimerTaskProvider = getLegalDisclaimerTaskProvider;
    this.studyPlanDetailedProgressPhoenixTaskProvider = studyPlanDetailedProgressPhoenixTaskProvider;
    this.levelZeroCenterClassProgressTaskProvider = levelZeroCenterClassProgressTaskProvider;
    this.levelZeroUnitTargetsTaskProvider = levelZeroUnitTargetsTaskProvider;
    this.levelZeroHomePageTaskProvider = levelZeroHomePageTaskProvider;
    this.levelZeroEvaluationsTaskProvider = levelZeroEvaluationsTaskProvider;
    this.userProvider = userProvider;
    this.getScholarBadgeProgressTaskProvider = getScholarBadgeProgressTaskProvider;
    this.coursewareProvider = coursewareProvider;
    this.legalPageTaskProvider = legalPageTaskProvider;
    this.onboardingListTaskProvider = onboardingListTaskProvider;
    this.fetchBannerTaskProvider = fetchBannerTaskProvider;
    this.userUtilitiesProvider = userUtilitiesProvider;
    this.contentMigrationPopupTaskProvider = contentMigrationPopupTaskProvider;
    this.showCareerTrackBannerTaskProvider = showCareerTrackBannerTaskProvider;
  }

  /**
   * Static factory that forwards its arguments unchanged, in the same order, to the constructor
   * and returns the result typed as the MembersInjector interface.
   */
  public static MembersInjector<UpdateUserContextFlow> create(
      Provider<Task> submitProgressTaskProvider, Provider<Task> dailyCheckInTaskProvider,
      Provider<Task> updateUserContextTaskProvider, Provider<Task> syncEnrollmentTaskProvider,
      Provider<Task> syncProgressTaskProvider, Provider<Task> studyPlanOverallTaskProvider,
      Provider<Task> getLegalDisclaimerTaskProvider,
      Provider<Task> studyPlanDetailedProgressPhoenixTaskProvider,
      Provider<Task> levelZeroCenterClassProgressTaskProvider,
      Provider<Task> levelZeroUnitTargetsTaskProvider, Provider<Task> levelZeroHomePageTaskProvider,
      Provider<Task> levelZeroEvaluationsTaskProvider, Provider<User> userProvider,
      Provider<Task> getScholarBadgeProgressTaskProvider,
      Provider<Courseware> coursewareProvider, Provider<Task> legalPageTaskProvider,
      Provider<Task> onboardingListTaskProvider, Provider<Task> fetchBannerTaskProvider,
      Provider<AbstractUserUtilities> userUtilitiesProvider,
      Provider<Task> contentMigrationPopupTaskProvider,
      Provider<Task> showCareerTrackBannerTaskProvider) {
    return new UpdateUserContextFlow_MembersInjector(submitProgressTaskProvider,
        dailyCheckInTaskProvider, updateUserContextTaskProvider, syncEnrollmentTaskProvider,
        syncProgressTaskProvider, studyPlanOverallTaskProvider, getLegalDisclaimerTaskProvider,
        studyPlanDetailedProgressPhoenixTaskProvider,
        levelZeroCenterClassProgressTaskProvider, levelZeroUnitTargetsTaskProvider,
        levelZeroHomePageTaskProvider, levelZeroEvaluationsTaskProvider, userProvider,
        getScholarBadgeProgressTaskProvider, coursewareProvider, legalPageTaskProvider,
        onboardingListTaskProvider, fetchBannerTaskProvider, userUtilitiesProvider,
        contentMigrationPopupTaskProvider, showCareerTrackBannerTaskProvider);
  }

  /**
   * Calls get() on each provider once per call. Injecting the same flow twice replaces every field
   * with whatever the providers return the second time. All twenty-one fields are set, including
   * tasks that init() later leaves out because of user flags.
   */
  @Override
  public void injectMembers(UpdateUserContextFlow instance) {
    // The get() calls follow the flow's declaration order. If one provider throws, the fields
    // before it are already set and the remaining fields keep their previous values.
    injectSubmitProgressTask(instance, submitProgressTaskProvider.get());
    injectDailyCheckInTask(instance, dailyCheckInTaskProvider.get());
    injectUpdateUserContextTask(instance, updateUserContextTaskProvider.get());
    injectSyncEnrollmentTask(instance, syncEnrollmentTaskProvider.get());
    injectSyncProgressTask(instance, syncProgressTaskProvider.get());
    injectStudyPlanOverallTask(instance, studyPlanOverallTaskProvider.get());
    injectGetLegalDisclaimerTask(instance, getLegalDisclaimerTaskProvider.get());
    injectStudyPlanDetailedProgressPhoenixTask(instance, studyPlanDetailedProgressPhoenixTaskProvider.get());
    injectLevelZeroCenterClassProgressTask(instance, levelZeroCenterClassProgressTaskProvider.get());
    injectLevelZeroUnitTargetsTask(instance, levelZeroUnitTargetsTaskProvider.get());
    injectLevelZeroHomePageTask(instance, levelZeroHomePageTaskProvider.get());
    injectLevelZeroEvaluationsTask(instance, levelZeroEvaluationsTaskProvider.get());
    // The User is resolved in the middle of the task lookups, but its flags are not read here; the
    // flow's init() reads them later.
    injectUser(instance, userProvider.get());
    injectGetScholarBadgeProgressTask(instance, getScholarBadgeProgressTaskProvider.get());
    injectCourseware(instance, coursewareProvider.get());
    injectLegalPageTask(instance, legalPageTaskProvider.get());
    injectOnboardingListTask(instance, onboardingListTaskProvider.get());
    injectFetchBannerTask(instance, fetchBannerTaskProvider.get());
    // init() calls needLoadLegalPage on this value to decide whether the legal page task is added.
    injectUserUtilities(instance, userUtilitiesProvider.get());
    injectContentMigrationPopupTask(instance, contentMigrationPopupTaskProvider.get());
    injectShowCareerTrackBannerTask(instance, showCareerTrackBannerTaskProvider.get());
  }

  /**
   * Sets the task that init() always tags and adds second, right after the update-context task.
   */
  public static void injectSubmitProgressTask(UpdateUserContextFlow instance, Task submitProgressTask) {
    instance.submitProgressTask = submitProgressTask;
  }

  /**
   * init() gives this task a data mapper and adds it only for study-plan users.
   */
  public static void injectDailyCheckInTask(UpdateUserContextFlow instance, Task dailyCheckInTask) {
    instance.dailyCheckInTask = dailyCheckInTask;
  }

  /**
   * The task set here is seeded with true by init() and added first.
   */
  public static void injectUpdateUserContextTask(UpdateUserContextFlow instance,
      Task updateUserContextTask) {
    instance.updateUserContextTask = updateUserContextTask;
  }

  /**
   * init() seeds this task with a map holding dontSync=true and always adds it.
   */
  public static void injectSyncEnrollmentTask(UpdateUserContextFlow instance,
      Task syncEnrollmentTask) {
    instance.syncEnrollmentTask = syncEnrollmentTask;
  }

  /**
   * Always added by init(), directly after the sync-enrollment task.
   */
  public static void injectSyncProgressTask(UpdateUserContextFlow instance, Task syncProgressTask) {
    instance.syncProgressTask = syncProgressTask;
  }

  /**
   * Seeded with false and added only when the User has study plan enabled.
   */
  public static void injectStudyPlanOverallTask(UpdateUserContextFlow instance,
      Task studyPlanOverallTask) {
    instance.studyPlanOverallTask = studyPlanOverallTask;
  }

  /**
   * Same gating and false seed as the study-plan overall task, and init() adds it right after that
   * one.
   */
  public static void injectGetLegalDisclaimerTask(UpdateUserContextFlow instance,
      Task getLegalDisclaimerTask) {
    instance.getLegalDisclaimerTask = getLegalDisclaimerTask;
  }

  /**
   * Added only when isStudyPlanEnabled and isPhoenix both return true.
   */
  public static void injectStudyPlanDetailedProgressPhoenixTask(
      UpdateUserContextFlow instance, Task studyPlanDetailedProgressPhoenixTask) {
    instance.studyPlanDetailedProgressPhoenixTask = studyPlanDetailedProgressPhoenixTask;
  }

  /**
   * Added third among the four level-zero tasks, after unit targets and home page and before
   * evaluations, with no user flag gating it.
   */
  public static void injectLevelZeroCenterClassProgressTask(UpdateUserContextFlow instance,
      Task levelZeroCenterClassProgressTask) {
    instance.levelZeroCenterClassProgressTask = levelZeroCenterClassProgressTask;
  }

  /**
   * Added first among the level-zero tasks, ahead of home page, center class progress and
   * evaluations.
   */
  public static void injectLevelZeroUnitTargetsTask(UpdateUserContextFlow instance,
      Task levelZeroUnitTargetsTask) {
    instance.levelZeroUnitTargetsTask = levelZeroUnitTargetsTask;
  }

  /**
   * Added second among the level-zero tasks, and like the others it is added on every init() call.
   */
  public static void injectLevelZeroHomePageTask(UpdateUserContextFlow instance,
      Task levelZeroHomePageTask) {
    instance.levelZeroHomePageTask = levelZeroHomePageTask;
  }

  /**
   * Added last among the level-zero tasks, just before the legal page check.
   */
  public static void injectLevelZeroEvaluationsTask(UpdateUserContextFlow instance,
      Task levelZeroEvaluationsTask) {
    instance.levelZeroEvaluationsTask = levelZeroEvaluationsTask;
  }

  /**
   * Assigns the User whose flags init() reads to pick the optional tasks. A null here makes init()
   * throw at its first flag check.
   */
  public static void injectUser(UpdateUserContextFlow instance, User user) {
    instance.user = user;
  }

  /**
   * Added only when study plan is enabled and isCheckSuperScholarInProgress also returns true.
   */
  public static void injectGetScholarBadgeProgressTask(
      UpdateUserContextFlow instance, Task getScholarBadgeProgressTask) {
    instance.getScholarBadgeProgressTask = getScholarBadgeProgressTask;
  }

  public static void injectCourseware(UpdateUserContextFlow instance, Courseware courseware) {
    instance.courseware = courseware;
  }

  /**
   * Added only when needLoadLegalPage on the injected user utilities returns true.
   */
  public static void injectLegalPageTask(UpdateUserContextFlow instance, Task legalPageTask) {
    instance.legalPageTask = legalPageTask;
  }

  /**
   * Seeded with false and added only for onboarding users, paired with the banner task.
   */
  public static void injectOnboardingListTask(UpdateUserContextFlow instance,
      Task onboardingListTask) {
    instance.onboardingListTask = onboardingListTask;
  }

  /**
   * Added right after the onboarding list task and under the same isOnBoardingUser check.
   */
  public static void injectFetchBannerTask(UpdateUserContextFlow instance, Task fetchBannerTask) {
    instance.fetchBannerTask = fetchBannerTask;
  }

  /**
   * Passing null here makes init() throw when it calls needLoadLegalPage.
   */
  public static void injectUserUtilities(UpdateUserContextFlow instance,
      AbstractUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }

  /**
   * Tagged from SmartEnglishConstants and added unconditionally, second to last.
   */
  public static void injectContentMigrationPopupTask(UpdateUserContextFlow instance,
      Task contentMigrationPopupTask) {
    instance.contentMigrationPopupTask = contentMigrationPopupTask;
  }

  /**
   * Tagged from SmartEnglishConstants and added last, after the content migration popup task.
   */
  public static void injectShowCareerTrackBannerTask(UpdateUserContextFlow instance,
      Task showCareerTrackBannerTask) {
    instance.showCareerTrackBannerTask = showCareerTrackBannerTask;
  }
}
