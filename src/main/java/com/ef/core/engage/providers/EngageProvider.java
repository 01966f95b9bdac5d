/*
 * Holds the engage service and model objects behind one lazily created singleton. The constructor
 * asks the application's Dagger component to inject the @Inject fields. Each getter returns its
 * field exactly as injected. Because injection runs in the constructor, the app component must be
 * reachable when the first instance is built.
 */
package com.ef.core.engage.providers;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.model.CareerTrackBannerInfo;
import com.ef.core.engage.execution.model.DisplayNewContent;
import com.ef.core.engage.execution.services.interfaces.AbstractCareerTrackService;
import com.ef.core.engage.execution.services.interfaces.AbstractCheckUnitService;
import com.ef.core.engage.execution.services.interfaces.AbstractCouponService;
import com.ef.core.engage.execution.services.interfaces.AbstractDownloadProgressService;
import com.ef.core.engage.execution.services.interfaces.AbstractEngageUserService;
import com.ef.core.engage.execution.services.interfaces.AbstractLevelMovingOnService;
import com.ef.core.engage.execution.services.interfaces.AbstractMigratingService;
import com.ef.core.engage.providers.interfaces.AbstractEngageProvider;

import javax.inject.Inject;

public class EngageProvider implements AbstractEngageProvider {
    /**
     * Written only inside the synchronized getInstance, and typed as the interface so callers see
     * only AbstractEngageProvider.
     */
    static volatile AbstractEngageProvider engageProvider = null;

    @Inject
    protected AbstractDownloadProgressService downloadProgressService;

    @Inject
    protected AbstractCheckUnitService checkUnitService;

    @Inject
    protected AbstractEngageUserService engageUserService;

    /**
     * These fields are package-private, unlike the three protected ones above. The members
     * injector in the same package assigns them directly.
     */
    @Inject
    AbstractCouponService couponService;
    @Inject
    AbstractLevelMovingOnService levelMovingOnService;
    @Inject
    AbstractMigratingService migratingService;
    @Inject
    DisplayNewContent displayNewContent;

    @Inject
    AbstractCareerTrackService careerTrackService;
    @Inject
    CareerTrackBannerInfo careerTrackBannerInfo;

    /**
     * Public, so an instance built here directly gets its own injection but is not the one
     * getInstance returns.
     */
    public EngageProvider(){
        EFDroidApp
                .get()
                .getAppComponent()
                .inject(this);
    }

    /**
     * Synchronized on the class, so concurrent first calls create exactly one instance. Later
     * calls return the stored one.
     */
    public static synchronized AbstractEngageProvider getInstance()
    {
        if (engageProvider == null)
        {
            engageProvider = new EngageProvider();
        }
        return engageProvider;
    }

    @Override
    public AbstractDownloadProgressService getDownloadProgressService() {
        return downloadProgressService;
    }


    @Override
    public AbstractCheckUnitService getCheckUnitService() {
        return checkUnitService;
    }


    @Override
    public AbstractEngageUserService getEngageUserService() {
        return engageUserService;
    }

    @Override
    public AbstractCouponService getCouponService() {
        return couponService;
    }

    @Override
    public AbstractLevelMovingOnService getLevelMovingOnService() {
        return levelMovingOnService;
    }
    @Override
    public AbstractCareerTrackService getCareerTrackService() {
        return careerTrackService;
    }

    @Override
    public AbstractMigratingService getMigratingService() {
        return migratingService;

    }

    /**
     * The two model objects are injected and returned the same way as the services, with no
     * copying or creation here.
     */
    @Override
    public DisplayNewContent getDisplayNewContent() {
        return displayNewContent;
    }
    @Override
    public CareerTrackBannerInfo getCareerTrackBannerInfo() {
        return careerTrackBannerInfo;
    }

}
