/*
 * Dagger members injector that sets ShowCareerTrackBannerTask's careerTrackBannerInfo field,
 * either from its provider in injectMembers or from a supplied value through the static
 * injectCareerTrackBannerInfo.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.engage.execution.model.CareerTrackBannerInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowCareerTrackBannerTask_MembersInjector implements MembersInjector<ShowCareerTrackBannerTask> {
    private final Provider<CareerTrackBannerInfo> careerTrackBannerInfoProvider;

    public ShowCareerTrackBannerTask_MembersInjector(Provider<CareerTrackBannerInfo> careerTrackBannerInfoProvider) {
        this.careerTrackBannerInfoProvider = careerTrackBannerInfoProvider;
    }

    public static MembersInjector<ShowCareerTrackBannerTask> create(Provider<CareerTrackBannerInfo> careerTrackBannerInfoProvider) {
        return new ShowCareerTrackBannerTask_MembersInjector(careerTrackBannerInfoProvider);
    }

    public static void injectCareerTrackBannerInfo(ShowCareerTrackBannerTask instance, CareerTrackBannerInfo careerTrackBannerInfo) {
        instance.careerTrackBannerInfo = careerTrackBannerInfo;
    }

    @Override
    public void injectMembers(ShowCareerTrackBannerTask instance) {
        // The task copies banner settings into whatever object this get() returns, so that object
        // is shared with other code only if the binding hands out the same instance.
        injectCareerTrackBannerInfo(instance, careerTrackBannerInfoProvider.get());
    }
}
