/*
 * Declares one access point from which callers get the engage execution services: download
 * progress, coupons, unit checks, career track, migration, user and level moving on. It also
 * returns two model objects, the new-content display state and the career-track banner info.
 * Implementations decide how each instance is built or shared, and the interface itself requires
 * no call order.
 */
package com.ef.core.engage.providers.interfaces;

import com.ef.core.engage.execution.model.CareerTrackBannerInfo;
import com.ef.core.engage.execution.model.DisplayNewContent;
import com.ef.core.engage.execution.services.interfaces.AbstractCareerTrackService;
import com.ef.core.engage.execution.services.interfaces.AbstractCheckUnitService;
import com.ef.core.engage.execution.services.interfaces.AbstractCouponService;
import com.ef.core.engage.execution.services.interfaces.AbstractDownloadProgressService;
import com.ef.core.engage.execution.services.interfaces.AbstractEngageUserService;
import com.ef.core.engage.execution.services.interfaces.AbstractLevelMovingOnService;
import com.ef.core.engage.execution.services.interfaces.AbstractMigratingService;

public interface AbstractEngageProvider {

    AbstractDownloadProgressService getDownloadProgressService();

    AbstractCouponService getCouponService();

    AbstractCheckUnitService getCheckUnitService();

    DisplayNewContent getDisplayNewContent();

    AbstractCareerTrackService getCareerTrackService();

    AbstractMigratingService getMigratingService();

    CareerTrackBannerInfo getCareerTrackBannerInfo();

    AbstractEngageUserService getEngageUserService();

    AbstractLevelMovingOnService getLevelMovingOnService();
}
