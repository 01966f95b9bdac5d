/*
 * Holds the member's study context as a mutable bean with a getter and setter per field, so a
 * deserializer can fill it in step by step. It joins the site version, a stage-unlocking flag, the
 * profile, the bootstrap settings, the features as a raw JSON string, the course types the member
 * may study and blurb translations.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;
import java.util.Set;

/**
 * The member's study context: site version, profile, settings, entitled features (raw JSON) and
 * the course types the member may study.
 */
public class StudyContextDTO {
    private String siteVersion;
    /**
     * unlockByStage stays false unless setUnlockByStage is called.
     */
    private boolean unlockByStage;
    private ProfileDTO profile;
    private BootstrapDTO bootstrap;
    /**
     * features is kept as an unparsed JSON string; code that needs single features must parse it
     * itself.
     */
    private String features;
    /**
     * A Set, so a course type listed twice counts once; the setter keeps the caller's set itself,
     * not a copy.
     */
    private Set<String> supportedCourseTypes;
    /**
     * Stays null until setBlurbTranslations is called, so callers must handle null as well as an
     * empty list.
     */
    private List<BlurbTranslationDTO> blurbTranslations;

    public String getSiteVersion() {
        return siteVersion;
    }

    public void setSiteVersion(String siteVersion) {
        this.siteVersion = siteVersion;
    }

    public boolean isUnlockByStage() {
        return unlockByStage;
    }

    public void setUnlockByStage(boolean unlockByStage) {
        this.unlockByStage = unlockByStage;
    }

    public ProfileDTO getProfile() {
        return profile;
    }

    public void setProfile(ProfileDTO profile) {
        this.profile = profile;
    }

    public BootstrapDTO getBootstrap() {
        return bootstrap;
    }

    public void setBootstrap(BootstrapDTO bootstrap) {
        this.bootstrap = bootstrap;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public Set<String> getSupportedCourseTypes() {
        return supportedCourseTypes;
    }

    public void setSupportedCourseTypes(Set<String> supportedCourseTypes) {
        this.supportedCourseTypes = supportedCourseTypes;
    }

    public List<BlurbTranslationDTO> getBlurbTranslations() {
        return blurbTranslations;
    }

    public void setBlurbTranslations(List<BlurbTranslationDTO> blurbTranslations) {
        this.blurbTranslations = blurbTranslations;
    }
}
