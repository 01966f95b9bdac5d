/*
 * Fills in the dependencies of a StudyPlanService instance that already exists, keeping one
 * Provider for each value it must set. The factory create builds the injector, and injectMembers
 * then pulls from each Provider and writes the result into the instance through static setters,
 * starting with the three fields handled by BaseProvider_MembersInjector. Five dependencies are
 * fetched at once, while all twenty-three Flow dependencies are handed over as Lazy wrappers, so
 * no Flow is built until the service asks for it. The setters are public and static so a single
 * field can be set from outside this class.
 */
package com.ef.engage.domainlayer.execution.services;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds no state beyond its final Provider references, so one injector can fill any number of
 * StudyPlanService instances, one injectMembers call each.
 */
public final class StudyPlanService_MembersInjector implements MembersInjector<StudyPlanService> {
  /**
   * The first three providers feed fields written by BaseProvider_MembersInjector, not by the
   * setters declared in this class.
   */
  private final Provider<DomainListener> domainListenerProvider;

  private final Provider<IDataProvider> dataProvider;

  private final Provider<AbstractWorkflowExecutor> workflowProvider;

  /**
   * Courseware and study plan utilities are resolved eagerly, so each injectMembers call runs
   * get() on these two providers once.
   */
  private final Provider<Courseware> coursewareProvider;

  private final Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider;

  /**
   * Every Provider<Flow> from here down is wrapped with DoubleCheck.lazy in injectMembers; because
   * all of them share one type, only the field name tells them apart.
   */
  private final Provider<Flow> submitStudyPlanFlowProvider;

  private final Provider<Flow> studyPlanInfoFlowProvider;

  private final Provider<Flow> studyPlanOverallFlowProvider;

  private final Provider<Flow> studyPlanProgressFlowProvider;

  private final Provider<Flow> studyPlanDetailedProgressPhoenixFlowProvider;

  private final Provider<Flow> switchStudyGroupFlowProvider;

  private final Provider<Flow> dailyCheckInFlowProvider;

  private final Provider<Flow> studyPlanRankingFlowProvider;

  private final Provider<Flow> studyPlanMonthlyReportFlowProvider;

  private final Provider<Flow> getWeeklyResetInfoFlowProvider;

  private final Provider<Flow> setWeeklyResetInfoFlowProvider;

  private final Provider<Flow> likeBuddyFlowProvider;

  private final Provider<Flow> getProverbFlowProvider;

  private final Provider<Flow> uploadStudyPlanShareFlowProvider;

  private final Provider<Flow> getActionBadgeListFlowProvider;

  private final Provider<Flow> studyPlanCheckInInfoFlowProvider;

  /**
   * Like the other flow providers, this one is never called by the injector itself; only the Lazy
   * built from it calls it, on first use.
   */
  private final Provider<Flow> umbracoByKeyFlowProvider;

  private final Provider<Flow> openMonthlyReportFlowProvider;

  private final Provider<Flow> getGoalLevelInfoAndProverbFlowProvider;

  private final Provider<Flow> confirmLegalDisclaimerFlowProvider;

  private final Provider<Flow> getScholarBadgeProgressFlowProvider;

  private final Provider<Flow> badgesShareFlowProvider;

  private final Provider<Flow> updateOnboardingStatusFlowProvider;

  /**
   * Stores the providers without checking for null; a null among the first five fails with a
   * NullPointerException only later, when injectMembers calls get() on it.
   */
  public StudyPlanService_MembersInjector(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<Courseware> coursewareProvider,
      Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider,
      Provider<Flow> submitStudyPlanFlowProvider,
      Provider<Flow> studyPlanInfoFlowProvider,
      Provider<Flow> studyPlanOverallFlowProvider,
      Provider<Flow> studyPlanProgressFlowProvider,
      Provider<Flow> studyPlanDetailedProgressPhoenixFlowProvider,
      Provider<Flow> switchStudyGroupFlowProvider,
      Provider<Flow> dailyCheckInFlowProvider,
      Provider<Flow> studyPlanRankingFlowProvider,
      Provider<Flow> studyPlanMonthlyReportFlowProvider,
      Provider<Flow> getWeeklyResetInfoFlowProvider,
      Provider<Flow> setWeeklyResetInfoFlowProvider,
      Provider<Flow> likeBuddyFlowProvider,
      Provider<Flow> getProverbFlowProvider,
      Provider<Flow> uploadStudyPlanShareFlowProvider,
      Provider<Flow> getActionBadgeListFlowProvider,
      Provider<Flow> studyPlanCheckInInfoFlowProvider,
      Provider<Flow> umbracoByKeyFlowProvider,
      Provider<Flow> openMonthlyReportFlowProvider,
      Provider<Flow> getGoalLevelInfoAndProverbFlowProvider,
      Provider<Flow> confirmLegalDisclaimerFlowProvider,
      Provider<Flow> getScholarBadgeProgressFlowProvider,
      Provider<Flow> badgesShareFlowProvider,
      Provider<Flow> updateOnboardingStatusFlowProvider) {
    // Assignments only: no provider is called here, so building the injector never creates a
    // dependency.
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
    this.coursewareProvider = coursewareProvider;
    this.studyPlanUtilitiesProvider = studyPlanUtilitiesProvider;
    this.submitStudyPlanFlowProvider = submitStudyPlanFlowProvider;
    this.studyPlanInfoFlowProvider = studyPlanInfoFlowProvider;
    this.studyPlanOverallFlowProvider = studyPlanOverallFlowProvider;
    this.studyPlanProgressFlowProvider = studyPlanProgressFlowProvider;
    this.studyPlanDetailedProgressPhoenixFlowProvider = studyPlanDetailedProgressPhoenixFlowProvider;
    this.switchStudyGroupFlowProvider = switchStudyGroupFlowProvider;
    this.dailyCheckInFlowProvider = dailyCheckInFlowProvider;
    this.studyPlanRankingFlowProvider = studyPlanRankingFlowProvider;
    this.studyPlanMonthlyReportFlowProvider = studyPlanMonthlyReportFlowProvider;
    this.getWeeklyResetInfoFlowProvider = getWeeklyResetInfoFlowProvider;
    this.setWeeklyResetInfoFlowProvider = setWeeklyResetInfoFlowProvider;
    this.likeBuddyFlowProvider = likeBuddyFlowProvider;
    this.getProverbFlowProvider = getProverbFlowProvider;
    this.uploadStudyPlanShareFlowProvider = uploadStudyPlanShareFlowProvider;
    this.getActionBadgeListFlowProvider = getActionBadgeListFlowProvider;
    this.studyPlanCheckInInfoFlowProvider = studyPlanCheckInInfoFlowProvider;
    this.umbracoByKeyFlowProvider = umbracoByKeyFlowProvider;
    this.openMonthlyReportFlowProvider = openMonthlyReportFlowProvider;
    this.getGoalLevelInfoAndProverbFlowProvider = getGoalLevelInfoAndProverbFlowProvider;
    this.confirmLegalDisclaimerFlowProvider = confirmLegalDisclaimerFlowProvider;
    this.getScholarBadgeProgressFlowProvider = getScholarBadgeProgressFlowProvider;
    this.badgesShareFlowProvider = badgesShareFlowProvider;
    this.updateOnboardingStatusFlowProvider = updateOnboardingStatusFlowProvider;
  }

  /**
   * Forwards its arguments to the constructor in the same positions. Twenty-three parameters share
   * the type Provider<Flow>, so swapping two of them still compiles but wires one flow into the
   * other's field, and only the position in this list keeps them straight.
   */
  public static MembersInjector<StudyPlanService> create(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<Courseware> coursewareProvider,
      Provider<AbstractStudyPlanUtilities> studyPlanUtilitiesProvider,
      Provider<Flow> submitStudyPlanFlowProvider,
      Provider<Flow> studyPlanInfoFlowProvider,
      Provider<Flow> studyPlanOverallFlowProvider,
      Provider<Flow> studyPlanProgressFlowProvider,
      Provider<Flow> studyPlanDetailedProgressPhoenixFlowProvider,
      Provider<Flow> switchStudyGroupFlowProvider,
      Provider<Flow> dailyCheckInFlowProvider,
      Provider<Flow> studyPlanRankingFlowProvider,
      Provider<Flow> studyPlanMonthlyReportFlowProvider,
      Provider<Flow> getWeeklyResetInfoFlowProvider,
      Provider<Flow> setWeeklyResetInfoFlowProvider,
      Provider<Flow> likeBuddyFlowProvider,
      Provider<Flow> getProverbFlowProvider,
      Provider<Flow> uploadStudyPlanShareFlowProvider,
      Provider<Flow> getActionBadgeListFlowProvider,
      Provider<Flow> studyPlanCheckInInfoFlowProvider,
      Provider<Flow> umbracoByKeyFlowProvider,
      Provider<Flow> openMonthlyReportFlowProvider,
      Provider<Flow> getGoalLevelInfoAndProverbFlowProvider,
      Provider<Flow> confirmLegalDisclaimerFlowProvider,
      Provider<Flow> getScholarBadgeProgressFlowProvider,
      Provider<Flow> badgesShareFlowProvider,
      Provider<Flow> updateOnboardingStatusFlowProvider) {
    // Each call returns a new injector, even for the same providers, so injectors share nothing
    // but the providers passed in.
    return new StudyPlanService_MembersInjector(
        domainListenerProvider,
        dataProvider,
        workflowProvider,
        coursewareProvider,
        studyPlanUtilitiesProvider,
        submitStudyPlanFlowProvider,
        studyPlanInfoFlowProvider,
        studyPlanOverallFlowProvider,
        studyPlanProgressFlowProvider,
        studyPlanDetailedProgressPhoenixFlowProvider,
        switchStudyGroupFlowProvider,
        dailyCheckInFlowProvider,
        studyPlanRankingFlowProvider,
        studyPlanMonthlyReportFlowProvider,
        getWeeklyResetInfoFlowProvider,
        setWeeklyResetInfoFlowProvider,
        likeBuddyFlowProvider,
        getProverbFlowProvider,
        uploadStudyPlanShareFlowProvider,
        getActionBadgeListFlowProvider,
        studyPlanCheckInInfoFlowProvider,
        umbracoByKeyFlowProvider,
        openMonthlyReportFlowProvider,
        getGoalLevelInfoAndProverbFlowProvider,
        confirmLegalDisclaimerFlowProvider,
        getScholarBadgeProgressFlowProvider,
        badgesShareFlowProvider,
        updateOnboardingStatusFlowProvider);
  }

  /**
   * Each setter writes the field directly, which needs the field to be reachable from this
   * package. It overwrites any earlier value and does not check its argument, so a null Lazy is
   * stored as it is.
   */
  public static void injectBadgesShareFlow(StudyPlanService instance,
      Lazy<Flow> badgesShareFlow) {
    instance.badgesShareFlow = badgesShareFlow;
  }

  public static void injectConfirmLegalDisclaimerFlow(StudyPlanService instance,
      Lazy<Flow> confirmLegalDisclaimerFlow) {
    instance.confirmLegalDisclaimerFlow = confirmLegalDisclaimerFlow;
  }

  /**
   * Takes the resolved Courseware rather than a Lazy, matching the eager get() in injectMembers; a
   * null instance throws a NullPointerException on the assignment.
   */
  public static void injectCourseware(StudyPlanService instance, Courseware courseware) {
    instance.courseware = courseware;
  }

  public static void injectDailyCheckInFlow(StudyPlanService instance,
      Lazy<Flow> dailyCheckInFlow) {
    instance.dailyCheckInFlow = dailyCheckInFlow;
  }

  public static void injectGetActionBadgeListFlow(StudyPlanService instance,
      Lazy<Flow> getActionBadgeListFlow) {
    instance.getActionBadgeListFlow = getActionBadgeListFlow;
  }

  public static void injectGetGoalLevelInfoAndProverbFlow(StudyPlanService instance,
      Lazy<Flow> getGoalLevelInfoAndProverbFlow) {
    instance.getGoalLevelInfoAndProverbFlow = getGoalLevelInfoAndProverbFlow;
  }

  public static void injectGetProverbFlow(StudyPlanService instance,
      Lazy<Flow> getProverbFlow) {
    instance.getProverbFlow = getProverbFlow;
  }

  public static void injectGetScholarBadgeProgressFlow(StudyPlanService instance,
      Lazy<Flow> getScholarBadgeProgressFlow) {
    instance.getScholarBadgeProgressFlow = getScholarBadgeProgressFlow;
  }

  public static void injectGetWeeklyResetInfoFlow(StudyPlanService instance,
      Lazy<Flow> getWeeklyResetInfoFlow) {
    instance.getWeeklyResetInfoFlow = getWeeklyResetInfoFlow;
  }

  public static void injectLikeBuddyFlow(StudyPlanService instance,
      Lazy<Flow> likeBuddyFlow) {
    instance.likeBuddyFlow = likeBuddyFlow;
  }

  public static void injectOpenMonthlyReportFlow(StudyPlanService instance,
      Lazy<Flow> openMonthlyReportFlow) {
    instance.openMonthlyReportFlow = openMonthlyReportFlow;
  }

  public static void injectSetWeeklyResetInfoFlow(StudyPlanService instance,
      Lazy<Flow> setWeeklyResetInfoFlow) {
    instance.setWeeklyResetInfoFlow = setWeeklyResetInfoFlow;
  }

  public static void injectStudyPlanCheckInInfoFlow(StudyPlanService instance,
      Lazy<Flow> studyPlanCheckInInfoFlow) {
    instance.studyPlanCheckInInfoFlow = studyPlanCheckInInfoFlow;
  }

  /**
   * Receives a Lazy, so setting this field builds nothing; the Flow appears only when the service
   * first calls get() on it.
   */
  public static void injectStudyPlanDetailedProgressPhoenixFlow(StudyPlanService instance,
      Lazy<Flow> studyPlanDetailedProgressPhoenixFlow) {
    instance.studyPlanDetailedProgressPhoenixFlow = studyPlanDetailedProgressPhoenixFlow;
  }

  public static void injectStudyPlanInfoFlow(StudyPlanService instance,
      Lazy<Flow> studyPlanInfoFlow) {
    instance.studyPlanInfoFlow = studyPlanInfoFlow;
  }

  public static void injectStudyPlanMonthlyReportFlow(StudyPlanService instance,
      Lazy<Flow> studyPlanMonthlyReportFlow) {
    instance.studyPlanMonthlyReportFlow = studyPlanMonthlyReportFlow;
  }

  public static void injectStudyPlanOverallFlow(StudyPlanService instance,
      Lazy<Flow> studyPlanOverallFlow) {
    instance.studyPlanOverallFlow = studyPlanOverallFlow;
  }

  public static void injectStudyPlanProgressFlow(StudyPlanService instance,
      Lazy<Flow> studyPlanProgressFlow) {
    instance.studyPlanProgressFlow = studyPlanProgressFlow;
  }

  public static void injectStudyPlanRankingFlow(StudyPlanService instance,
      Lazy<Flow> studyPlanRankingFlow) {
    instance.studyPlanRankingFlow = studyPlanRankingFlow;
  }

  /**
   * Like injectCourseware, this receives a finished object, not a wrapper, so the utilities exist
   * before the service can use them.
   */
  public static void injectStudyPlanUtilities(StudyPlanService instance,
      AbstractStudyPlanUtilities studyPlanUtilities) {
    instance.studyPlanUtilities = studyPlanUtilities;
  }

  public static void injectSubmitStudyPlanFlow(StudyPlanService instance,
      Lazy<Flow> submitStudyPlanFlow) {
    instance.submitStudyPlanFlow = submitStudyPlanFlow;
  }

  public static void injectSwitchStudyGroupFlow(StudyPlanService instance,
      Lazy<Flow> switchStudyGroupFlow) {
    instance.switchStudyGroupFlow = switchStudyGroupFlow;
  }

  public static void injectUmbracoByKeyFlow(StudyPlanService instance,
      Lazy<Flow> umbracoByKeyFlow) {
    instance.umbracoByKeyFlow = umbracoByKeyFlow;
  }

  public static void injectUpdateOnboardingStatusFlow(StudyPlanService instance,
      Lazy<Flow> updateOnboardingStatusFlow) {
    // Last of the flow setters; like the rest, it replaces the field and leaves every other field
    // as it was.
    instance.updateOnboardingStatusFlow = updateOnboardingStatusFlow;
  }

  public static void injectUploadStudyPlanShareFlow(StudyPlanService instance,
      Lazy<Flow> uploadStudyPlanShareFlow) {
    instance.uploadStudyPlanShareFlow = uploadStudyPlanShareFlow;
  }

  /**
   * Sets fields in a fixed order: the three handled by BaseProvider_MembersInjector first, then
   * the two eager dependencies, then the Lazy flows. Calling it twice on the same instance runs
   * the eager providers again and swaps in fresh Lazy wrappers, which drops any Flow cached by the
   * old ones.
   */
  @Override
  public void injectMembers(StudyPlanService instance) {
    // These three lines use the other injector's static setters, so the fields they fill are never
    // assigned in this file.
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    // get() runs here, during injection, so a failure while building Courseware or the utilities
    // is thrown from injectMembers itself and leaves later fields unset.
    injectCourseware(instance, coursewareProvider.get());
    injectStudyPlanUtilities(instance, studyPlanUtilitiesProvider.get());
    // DoubleCheck.lazy calls the provider at most once, on the first Lazy.get(), and returns that
    // same Flow afterwards, with locking so that concurrent first calls still see one value. For
    // example, if the service calls get() three times on submitStudyPlanFlow,
    // submitStudyPlanFlowProvider.get() runs once and the later two calls return the cached Flow.
    injectSubmitStudyPlanFlow(instance, DoubleCheck.lazy(submitStudyPlanFlowProvider));
    injectStudyPlanInfoFlow(instance, DoubleCheck.lazy(studyPlanInfoFlowProvider));
    injectStudyPlanOverallFlow(instance, DoubleCheck.lazy(studyPlanOverallFlowProvider));
    injectStudyPlanProgressFlow(instance, DoubleCheck.lazy(studyPlanProgressFlowProvider));
    injectStudyPlanDetailedProgressPhoenixFlow(instance, DoubleCheck.lazy(studyPlanDetailedProgressPhoenixFlowProvider));
    injectSwitchStudyGroupFlow(instance, DoubleCheck.lazy(switchStudyGroupFlowProvider));
    injectDailyCheckInFlow(instance, DoubleCheck.lazy(dailyCheckInFlowProvider));
    injectStudyPlanRankingFlow(instance, DoubleCheck.lazy(studyPlanRankingFlowProvider));
    injectStudyPlanMonthlyReportFlow(instance, DoubleCheck.lazy(studyPlanMonthlyReportFlowProvider));
    injectGetWeeklyResetInfoFlow(instance, DoubleCheck.lazy(getWeeklyResetInfoFlowProvider));
    injectSetWeeklyResetInfoFlow(instance, DoubleCheck.lazy(setWeeklyResetInfoFlowProvider));
    injectLikeBuddyFlow(instance, DoubleCheck.lazy(likeBuddyFlowProvider));
    injectGetProverbFlow(instance, DoubleCheck.lazy(getProverbFlowProvider));
    injectUploadStudyPlanShareFlow(instance, DoubleCheck.lazy(uploadStudyPlanShareFlowProvider));
    injectGetActionBadgeListFlow(instance, DoubleCheck.lazy(getActionBadgeListFlowProvider));
    injectStudyPlanCheckInInfoFlow(instance, DoubleCheck.lazy(studyPlanCheckInInfoFlowProvider));
    injectUmbracoByKeyFlow(instance, DoubleCheck.lazy(umbracoByKeyFlowProvider));
    injectOpenMonthlyReportFlow(instance, DoubleCheck.lazy(openMonthlyReportFlowProvider));
    injectGetGoalLevelInfoAndProverbFlow(instance, DoubleCheck.lazy(getGoalLevelInfoAndProverbFlowProvider));
    injectConfirmLegalDisclaimerFlow(instance, DoubleCheck.lazy(confirmLegalDisclaimerFlowProvider));
    injectGetScholarBadgeProgressFlow(instance, DoubleCheck.lazy(getScholarBadgeProgressFlowProvider));
    injectBadgesShareFlow(instance, DoubleCheck.lazy(badgesShareFlowProvider));
    // Each DoubleCheck.lazy call makes its own wrapper, so two StudyPlanService instances filled
    // by this injector cache separate Flow objects unless the provider itself hands out a shared
    // one.
    injectUpdateOnboardingStatusFlow(instance, DoubleCheck.lazy(updateOnboardingStatusFlowProvider));
  }
}
