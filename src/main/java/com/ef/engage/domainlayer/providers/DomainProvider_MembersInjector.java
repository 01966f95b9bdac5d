/*
 * Injects the fields of a DomainProvider. It keeps one javax.inject Provider per injected field,
 * and injectMembers asks each provider for a value and writes it into the instance. The three
 * fields owned by BaseProvider are set first through BaseProvider_MembersInjector, then the
 * fourteen declared in DomainProvider. The per-field static inject methods assign the protected
 * fields directly, which works because this class sits in the same package.
 */
package com.ef.engage.domainlayer.providers;

import com.ef.core.datalayer.BaasConfig;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLevelZeroService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLocalizationService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractStudyPlanService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractScore;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state besides the providers passed in, so one injector can fill any number of
 * DomainProvider instances.
 */
public final class DomainProvider_MembersInjector implements MembersInjector<DomainProvider> {
  /**
   * The first three providers feed fields inherited from BaseProvider; the rest match
   * DomainProvider's own fields in declaration order.
   */
  private final Provider<DomainListener> domainListenerProvider;

  /**
   * Unlike the other fields, this one has no Provider suffix. It supplies the IDataProvider behind
   * DomainProvider's preference, session and content methods.
   */
  private final Provider<IDataProvider> dataProvider;

  private final Provider<AbstractWorkflowExecutor> workflowProvider;

  private final Provider<Certification> certificationProvider;

  /**
   * User, Courseware and Certification are injected as whole objects, and DomainProvider's getters
   * hand back these same injected instances.
   */
  private final Provider<User> userProvider;

  private final Provider<Courseware> coursewareProvider;

  private final Provider<BaasConfig> baasConfigProvider;

  private final Provider<AbstractLocalizationService> localizationServiceProvider;

  private final Provider<AbstractCoursewareService> coursewareServiceProvider;

  private final Provider<AbstractUserService> userServiceProvider;

  private final Provider<AbstractDownloadService> downloadServiceProvider;

  private final Provider<AbstractProgressService> progressServiceProvider;

  private final Provider<AbstractEnrolmentService> enrollmentServiceProvider;

  private final Provider<AbstractStudyPlanService> studyPlanServiceProvider;

  private final Provider<AbstractLevelZeroService> levelZeroServiceProvider;

  private final Provider<AbstractScore> scoreEngineProvider;

  private final Provider<AbstractGraduationEngine> graduationEngineProvider;

  /**
   * Stores the seventeen providers without calling them. Values are obtained only later, in
   * injectMembers, so a provider that creates new objects gives each injected instance a fresh
   * one, while one that reuses an object gives them a shared one.
   */
  public DomainProvider_MembersInjector(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<Certification> certificationProvider,
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider,
      Provider<BaasConfig> baasConfigProvider,
      Provider<AbstractLocalizationService> localizationServiceProvider,
      Provider<AbstractCoursewareService> coursewareServiceProvider,
      Provider<AbstractUserService> userServiceProvider,
      Provider<AbstractDownloadService> downloadServiceProvider,
      Provider<AbstractProgressService> progressServiceProvider,
      Provider<AbstractEnrolmentService> enrollmentServiceProvider,
      Provider<AbstractStudyPlanService> studyPlanServiceProvider,
      Provider<AbstractLevelZeroService> levelZeroServiceProvider,
      Provider<AbstractScore> scoreEngineProvider,
      Provider<AbstractGraduationEngine> graduationEngineProvider) {
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
    this.certificationProvider = certificationProvider;
    this.userProvider = userProvider;
    this.coursewareProvider = coursewareProvider;
    this.baasConfigProvider = baasConfigProvider;
    this.localizationServiceProvider = localizationServiceProvider;
    this.coursewareServiceProvider = coursewareServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.downloadServiceProvider = downloadServiceProvider;
    this.progressServiceProvider = progressServiceProvider;
    this.enrollmentServiceProvider = enrollmentServiceProvider;
    this.studyPlanServiceProvider = studyPlanServiceProvider;
    this.levelZeroServiceProvider = levelZeroServiceProvider;
    this.scoreEngineProvider = scoreEngineProvider;
    this.graduationEngineProvider = graduationEngineProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor. Every parameter has a
   * distinct type, so putting two providers in the wrong positions fails at compile time instead
   * of injecting the wrong object.
   */
  public static MembersInjector<DomainProvider> create(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<Certification> certificationProvider,
      Provider<User> userProvider,
      Provider<Courseware> coursewareProvider,
      Provider<BaasConfig> baasConfigProvider,
      Provider<AbstractLocalizationService> localizationServiceProvider,
      Provider<AbstractCoursewareService> coursewareServiceProvider,
      Provider<AbstractUserService> userServiceProvider,
      Provider<AbstractDownloadService> downloadServiceProvider,
      Provider<AbstractProgressService> progressServiceProvider,
      Provider<AbstractEnrolmentService> enrollmentServiceProvider,
      Provider<AbstractStudyPlanService> studyPlanServiceProvider,
      Provider<AbstractLevelZeroService> levelZeroServiceProvider,
      Provider<AbstractScore> scoreEngineProvider,
      Provider<AbstractGraduationEngine> graduationEngineProvider) {
    return new DomainProvider_MembersInjector(
        domainListenerProvider,
        dataProvider,
        workflowProvider,
        certificationProvider,
        userProvider,
        coursewareProvider,
        baasConfigProvider,
        localizationServiceProvider,
        coursewareServiceProvider,
        userServiceProvider,
        downloadServiceProvider,
        progressServiceProvider,
        enrollmentServiceProvider,
        studyPlanServiceProvider,
        levelZeroServiceProvider,
        scoreEngineProvider,
        graduationEngineProvider);
  }

  /**
   * get() is called once per field on each call, in a fixed order: BaseProvider fields first, then
   * DomainProvider's. If any provider throws, injection stops there and that field and every later
   * one stay unset.
   */
  @Override
  public void injectMembers(DomainProvider instance) {
    // These three setters are in BaseProvider's injector because the fields are declared in
    // BaseProvider. DomainProvider's forwarding methods reach events, stored data and workflows
    // through them.
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    injectCertification(instance, certificationProvider.get());
    injectUser(instance, userProvider.get());
    injectCourseware(instance, coursewareProvider.get());
    // Overwrites the baasConfig that the DomainProvider constructor assigned from its argument, so
    // after injection the instance holds the provided config, not the one passed in.
    injectBaasConfig(instance, baasConfigProvider.get());
    injectLocalizationService(instance, localizationServiceProvider.get());
    injectCoursewareService(instance, coursewareServiceProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectDownloadService(instance, downloadServiceProvider.get());
    injectProgressService(instance, progressServiceProvider.get());
    injectEnrollmentService(instance, enrollmentServiceProvider.get());
    injectStudyPlanService(instance, studyPlanServiceProvider.get());
    injectLevelZeroService(instance, levelZeroServiceProvider.get());
    injectScoreEngine(instance, scoreEngineProvider.get());
    injectGraduationEngine(instance, graduationEngineProvider.get());
  }

  /**
   * Each static inject method is a plain field assignment with no null check, so a provider that
   * returns null leaves that field null. Because they are public and static, they can also set a
   * single field on an existing instance without running injectMembers.
   */
  public static void injectCertification(DomainProvider instance, Certification certification) {
    instance.certification = certification;
  }

  public static void injectUser(DomainProvider instance, User user) {
    instance.user = user;
  }

  public static void injectCourseware(DomainProvider instance, Courseware courseware) {
    instance.courseware = courseware;
  }

  public static void injectBaasConfig(DomainProvider instance, BaasConfig baasConfig) {
    instance.baasConfig = baasConfig;
  }

  public static void injectLocalizationService(
      DomainProvider instance, AbstractLocalizationService localizationService) {
    instance.localizationService = localizationService;
  }

  public static void injectCoursewareService(
      DomainProvider instance, AbstractCoursewareService coursewareService) {
    instance.coursewareService = coursewareService;
  }

  public static void injectUserService(DomainProvider instance, AbstractUserService userService) {
    instance.userService = userService;
  }

  public static void injectDownloadService(
      DomainProvider instance, AbstractDownloadService downloadService) {
    instance.downloadService = downloadService;
  }

  public static void injectProgressService(
      DomainProvider instance, AbstractProgressService progressService) {
    instance.progressService = progressService;
  }

  public static void injectEnrollmentService(
      DomainProvider instance, AbstractEnrolmentService enrollmentService) {
    instance.enrollmentService = enrollmentService;
  }

  public static void injectStudyPlanService(
      DomainProvider instance, AbstractStudyPlanService studyPlanService) {
    instance.studyPlanService = studyPlanService;
  }

  public static void injectLevelZeroService(
      DomainProvider instance, AbstractLevelZeroService levelZeroService) {
    instance.levelZeroService = levelZeroService;
  }

  public static void injectScoreEngine(DomainProvider instance, AbstractScore scoreEngine) {
    instance.scoreEngine = scoreEngine;
  }

  /**
   * Written last, after progressService, so both are set when injectMembers returns and the
   * DomainProvider constructor can register one with the other.
   */
  public static void injectGraduationEngine(
      DomainProvider instance, AbstractGraduationEngine graduationEngine) {
    instance.graduationEngine = graduationEngine;
  }
}
