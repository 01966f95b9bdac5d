/*
 * Declares how the engage execution layer's services, utilities, handlers and two model objects
 * are built, mostly binding abstract types to concrete classes created with no-argument
 * constructors, or through a static accessor in the case of user utilities. Every provider here is
 * @Singleton, so a component with that scope creates each binding once and reuses it for all
 * injections. None of the methods takes parameters, so none of these objects receives dependencies
 * from the graph through this module. The factory classes beside it call these methods from the
 * same package, which is why package-private visibility is enough.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.handlers.EnrollmentChangeHandler;
import com.ef.core.engage.execution.handlers.EnrollmentSyncHandler;
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentChangeHandler;
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler;
import com.ef.core.engage.execution.model.CareerTrackBannerInfo;
import com.ef.core.engage.execution.model.DisplayNewContent;
import com.ef.core.engage.execution.services.CareerTrackService;
import com.ef.core.engage.execution.services.CheckUnitService;
import com.ef.core.engage.execution.services.CouponServices;
import com.ef.core.engage.execution.services.DownloadProgressService;
import com.ef.core.engage.execution.services.EngageUserService;
import com.ef.core.engage.execution.services.LevelMovingOnService;
import com.ef.core.engage.execution.services.MigratingService;
import com.ef.core.engage.execution.services.SmartEnglishProgressService;
import com.ef.core.engage.execution.services.SmartEnglishService;
import com.ef.core.engage.execution.services.interfaces.AbstractCareerTrackService;
import com.ef.core.engage.execution.services.interfaces.AbstractCheckUnitService;
import com.ef.core.engage.execution.services.interfaces.AbstractCouponService;
import com.ef.core.engage.execution.services.interfaces.AbstractDownloadProgressService;
import com.ef.core.engage.execution.services.interfaces.AbstractEngageUserService;
import com.ef.core.engage.execution.services.interfaces.AbstractLevelMovingOnService;
import com.ef.core.engage.execution.services.interfaces.AbstractMigratingService;
import com.ef.core.engage.execution.services.interfaces.AbstractSmartEnglishService;
import com.ef.core.engage.execution.utilities.DownloadProgressUtilities;
import com.ef.core.engage.execution.utilities.EngageUserUtilities;
import com.ef.core.engage.execution.utilities.EngageUtilities;
import com.ef.core.engage.execution.utilities.SmartEnglishEnrollmentUtilities;
import com.ef.core.engage.execution.utilities.SmartEnglishProgressUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUserUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractSmartEnglishEnrollmentUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractSmartEnglishProgressUtilities;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
@Singleton
public class EngageProviderModule {
    /**
     * Binds AbstractLevelMovingOnService to LevelMovingOnService; the one instance is shared by
     * all consumers in the component.
     */
    @Singleton
    @Provides
    AbstractLevelMovingOnService provideLevelMovingOnService() {
        return new LevelMovingOnService();
    }

    @Provides
    @Singleton
    CareerTrackBannerInfo providesCareerTrackBannerInfo() {
        return new CareerTrackBannerInfo();
    }

    @Provides
    @Singleton
    AbstractCareerTrackService providesCareerTrackService() {
        return new CareerTrackService();
    }

    @Provides
    @Singleton
    AbstractCheckUnitService providesCheckUnitService() {
        return new CheckUnitService();
    }

    @Provides
    @Singleton
    AbstractCouponService providesCouponService() { return new CouponServices(); }

    /**
     * Like CareerTrackBannerInfo, DisplayNewContent is bound as a concrete model and shared as one
     * instance per component.
     */
    @Provides
    @Singleton
    DisplayNewContent providesDisplayNewContent() {
        return new DisplayNewContent();
    }

    @Provides
    @Singleton
    AbstractDownloadProgressService providesDownloadProgressService() {
        return new DownloadProgressService();
    }

    @Provides
    @Singleton
    AbstractDownloadProgressUtilities providesDownloadProgressUtilities() {
        return new DownloadProgressUtilities();
    }

    @Provides
    @Singleton
    AbstractEngageUserService providesEngageUserService() {
        return new EngageUserService();
    }

    @Provides
    @Singleton
    AbstractEngageUserUtilities providesEngageUserUtilities() {
        // Unlike the other providers, this one does not construct an object; it returns whatever
        // EngageUserUtilities.getInstance() yields. That static accessor, not only the graph,
        // controls the instance, and code that calls getInstance() directly may get it outside the
        // graph.
        return EngageUserUtilities.getInstance();
    }

    @Provides
    @Singleton
    AbstractEngageUtilities providesEngageUtilities() {
        return new EngageUtilities();
    }

    /**
     * Handlers are bound like services: each abstract handler type maps to one no-argument
     * implementation, created once per component.
     */
    @Provides
    @Singleton
    AbstractEnrollmentChangeHandler providesEnrollmentChangeHandler() {
        return new EnrollmentChangeHandler();
    }

    @Provides
    @Singleton
    AbstractEnrollmentSyncHandler providesEnrollmentSyncHandler() {
        return new EnrollmentSyncHandler();
    }

    /**
     * Binds the domain-layer AbstractEnrollmentUtilities to SmartEnglishEnrollmentUtilities. This
     * is a separate instance from the one providesSmartEnglishEnrollmentUtilities builds, so state
     * in one is not seen through the other.
     */
    @Provides
    @Singleton
    AbstractEnrollmentUtilities providesEnrollmentUtilities() {
        return new SmartEnglishEnrollmentUtilities();
    }

    @Provides
    @Singleton
    AbstractMigratingService providesMigratingService() {
        return new MigratingService();
    }

    /**
     * Uses the same split as the enrollment utilities: AbstractProgressUtilities and
     * AbstractSmartEnglishProgressUtilities each get their own SmartEnglishProgressUtilities
     * instance.
     */
    @Provides
    @Singleton
    AbstractProgressUtilities providesProgressUtilities() {
        return new SmartEnglishProgressUtilities();
    }

    @Provides
    @Singleton
    AbstractSmartEnglishEnrollmentUtilities providesSmartEnglishEnrollmentUtilities() {
        return new SmartEnglishEnrollmentUtilities();
    }

    /**
     * Binds the domain-layer AbstractProgressService to the SmartEnglish implementation, so domain
     * code asking for a progress service receives a SmartEnglishProgressService.
     */
    @Provides
    @Singleton
    AbstractProgressService providesSmartEnglishProgressService() {
        return new SmartEnglishProgressService();
    }

    @Provides
    @Singleton
    AbstractSmartEnglishProgressUtilities providesSmartEnglishProgressUtilities() {
        return new SmartEnglishProgressUtilities();
    }

    @Provides
    @Singleton
    AbstractSmartEnglishService providesSmartEnglishService() {
        return new SmartEnglishService();
    }
}
