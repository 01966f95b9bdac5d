/*
 * Carries a banner-visibility flag and a career track URL; both are read through getters only,
 * since neither field has a setter.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class ShowCareerTrackBannerResponse extends ServiceResponse {
    private boolean showCareerTrackBanner;
    private String careerTrackUrl;

    public String getCareerTrackUrl() {
        return careerTrackUrl;
    }

    public boolean isShowCareerTrackBanner() {
        return showCareerTrackBanner;
    }
}
