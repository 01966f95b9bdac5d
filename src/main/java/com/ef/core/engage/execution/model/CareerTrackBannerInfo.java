/*
 * Mutable holder that pairs a flag for whether to show a career track banner with the URL that
 * banner uses.
 */
package com.ef.core.engage.execution.model;

public class CareerTrackBannerInfo {

    private boolean showCareerTrackBanner;
    private String careerTrackUrl;

    public CareerTrackBannerInfo(boolean showCareerTrackBanner, String careerTrackUrl) {
        this.showCareerTrackBanner = showCareerTrackBanner;
        this.careerTrackUrl = careerTrackUrl;
    }

    public String getCareerTrackUrl() {
        return careerTrackUrl;
    }

    public boolean isShowCareerTrackBanner() {
        return showCareerTrackBanner;
    }

    public void setCareerTrackUrl(String careerTrackUrl) {
        this.careerTrackUrl = careerTrackUrl;
    }

    public void setShowCareerTrackBanner(boolean showCareerTrackBanner) {
        this.showCareerTrackBanner = showCareerTrackBanner;
    }

    /**
     * Leaves the flag false and the URL null until the setters are called.
     */
    public CareerTrackBannerInfo() {}
}
