/*
 * A Dagger MembersInjector fills the @Inject fields of EngageProvider. It holds one javax.inject
 * Provider per field, stored at construction without fetching anything. injectMembers takes one
 * value from each provider and hands it to a static setter that writes the field directly. This
 * works because the fields are protected or package-private and both classes share a package. The
 * static setters can also be called one at a time to set a single field.
 */
package com.ef.core.engage.providers;

import com.ef.core.engage.execution.model.CareerTrackBannerInfo;
import com.ef.core.engage.execution.model.DisplayNewContent;
import com.ef.core.engage.execution.services.interfaces.AbstractCareerTrackService;
import com.ef.core.engage.execution.services.interfaces.AbstractCheckUnitService;
import com.ef.core.engage.execution.services.interfaces.AbstractCouponService;
import com.ef.core.engage.execution.services.interfaces.AbstractDownloadProgressService;
import com.ef.core.engage.execution.services.interfaces.AbstractEngageUserService;
import com.ef.core.engage.execution.services.interfaces.AbstractLevelMovingOnService;
import com.ef.core.engage.execution.services.interfaces.AbstractMigratingService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Final, and every field is final and set once in the constructor, so one injector can be reused
 * for many EngageProvider instances.
 */
public final class EngageProvider_MembersInjector implements MembersInjector<EngageProvider> {
  /**
   * Stores providers rather than values, so each injectMembers call obtains the objects afresh
   * according to each provider's binding.
   */
  private final Provider<AbstractDownloadProgressService> downloadProgressServiceProvider;

  private final Provider<AbstractCheckUnitService> checkUnitServiceProvider;

  private final Provider<AbstractEngageUserService> engageUserServiceProvider;

  private final Provider<AbstractCouponService> couponServiceProvider;

  private final Provider<AbstractLevelMovingOnService> levelMovingOnServiceProvider;

  private final Provider<AbstractMigratingService> migratingServiceProvider;

  private final Provider<DisplayNewContent> displayNewContentProvider;

  private final Provider<AbstractCareerTrackService> careerTrackServiceProvider;

  private final Provider<CareerTrackBannerInfo> careerTrackBannerInfoProvider;

  /**
   * The argument order matters: each Provider must match the field of its parameter name, since
   * all are assigned positionally.
   */
  public EngageProvider_MembersInjector(
      Provider<AbstractDownloadProgressService> downloadProgressServiceProvider,
      Provider<AbstractCheckUnitService> checkUnitServiceProvider,
      Provider<AbstractEngageUserService> engageUserServiceProvider,
      Provider<AbstractCouponService> couponServiceProvider,
      Provider<AbstractLevelMovingOnService> levelMovingOnServiceProvider,
      Provider<AbstractMigratingService> migratingServiceProvider,
      Provider<DisplayNewContent> displayNewContentProvider,
      Provider<AbstractCareerTrackService> careerTrackServiceProvider,
      Provider<CareerTrackBannerInfo> careerTrackBannerInfoProvider) {
    this.downloadProgressServiceProvider = downloadProgressServiceProvider;
    this.checkUnitServiceProvider = checkUnitServiceProvider;
    this.engageUserServiceProvider = engageUserServiceProvider;
    this.couponServiceProvider = couponServiceProvider;
    this.levelMovingOnServiceProvider = levelMovingOnServiceProvider;
    this.migratingServiceProvider = migratingServiceProvider;
    this.displayNewContentProvider = displayNewContentProvider;
    this.careerTrackServiceProvider = careerTrackServiceProvider;
    this.careerTrackBannerInfoProvider = careerTrackBannerInfoProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor, returned as the
   * MembersInjector interface type.
   */
  public static MembersInjector<EngageProvider> create(
      Provider<AbstractDownloadProgressService> downloadProgressServiceProvider,
      Provider<AbstractCheckUnitService> checkUnitServiceProvider,
      Provider<AbstractEngageUserService> engageUserServiceProvider,
      Provider<AbstractCouponService> couponServiceProvider,
      Provider<AbstractLevelMovingOnService> levelMovingOnServiceProvider,
      Provider<AbstractMigratingService> migratingServiceProvider,
      Provider<DisplayNewContent> displayNewContentProvider,
      Provider<AbstractCareerTrackService> careerTrackServiceProvider,
      Provider<CareerTrackBannerInfo> careerTrackBannerInfoProvider) {
    return new EngageProvider_MembersInjector(
        downloadProgressServiceProvider,
        checkUnitServiceProvider,
        engageUserServiceProvider,
        couponServiceProvider,
        levelMovingOnServiceProvider,
        migratingServiceProvider,
        displayNewContentProvider,
        careerTrackServiceProvider,
        careerTrackBannerInfoProvider);
  }

  /**
   * Calls each provider's get once, in field declaration order. If one get throws, the fields
   * before it stay assigned and those after it keep their old values.
   */
  @Override
  public void injectMembers(EngageProvider instance) {
    injectDownloadProgressService(instance, downloadProgressServiceProvider.get());
    injectCheckUnitService(instance, checkUnitServiceProvider.get());
    injectEngageUserService(instance, engageUserServiceProvider.get());
    injectCouponService(instance, couponServiceProvider.get());
    injectLevelMovingOnService(instance, levelMovingOnServiceProvider.get());
    injectMigratingService(instance, migratingServiceProvider.get());
    injectDisplayNewContent(instance, displayNewContentProvider.get());
    injectCareerTrackService(instance, careerTrackServiceProvider.get());
    injectCareerTrackBannerInfo(instance, careerTrackBannerInfoProvider.get());
  }

  /**
   * Each setter assigns without a null check and overwrites any earlier value, so a second
   * injection replaces all nine references.
   */
  public static void injectCareerTrackBannerInfo(
      EngageProvider instance, CareerTrackBannerInfo careerTrackBannerInfo) {
    instance.careerTrackBannerInfo = careerTrackBannerInfo;
  }

  public static void injectCareerTrackService(
      EngageProvider instance, AbstractCareerTrackService careerTrackService) {
    instance.careerTrackService = careerTrackService;
  }

  public static void injectCheckUnitService(
      EngageProvider instance, AbstractCheckUnitService checkUnitService) {
    instance.checkUnitService = checkUnitService;
  }

  public static void injectCouponService(
      EngageProvider instance, AbstractCouponService couponService) {
    // couponService is package-private in EngageProvider, so this assignment compiles only from
    // within com.ef.core.engage.providers.
    instance.couponService = couponService;
  }

  public static void injectDisplayNewContent(
      EngageProvider instance, DisplayNewContent displayNewContent) {
    instance.displayNewContent = displayNewContent;
  }

  public static void injectDownloadProgressService(
      EngageProvider instance, AbstractDownloadProgressService downloadProgressService) {
    // injectMembers calls this setter first even though it is listed sixth. The setters are
    // ordered alphabetically, while injectMembers follows field order.
    instance.downloadProgressService = downloadProgressService;
  }

  public static void injectEngageUserService(
      EngageProvider instance, AbstractEngageUserService engageUserService) {
    // engageUserService is protected, so a subclass of EngageProvider in another package can also
    // read what is assigned here.
    instance.engageUserService = engageUserService;
  }

  public static void injectLevelMovingOnService(
      EngageProvider instance, AbstractLevelMovingOnService levelMovingOnService) {
    instance.levelMovingOnService = levelMovingOnService;
  }

  public static void injectMigratingService(
      EngageProvider instance, AbstractMigratingService migratingService) {
    // Whatever this assigns is what EngageProvider.getMigratingService returns. Nothing is wrapped
    // or copied in between.
    instance.migratingService = migratingService;
  }
}
