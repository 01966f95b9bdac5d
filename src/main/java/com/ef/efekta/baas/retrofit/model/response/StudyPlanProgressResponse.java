/*
 * Response with blurb translations and a list of level progresses. Each has a getter and setter
 * that read and write the list reference directly.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

public class StudyPlanProgressResponse extends ServiceResponse {

    private List<BlurbTranslationDTO> blurbTranslations;

    private List<LevelProgressDTO> levelProgresses;

    public List<BlurbTranslationDTO> getBlurbTranslations() {
        return blurbTranslations;
    }

    /**
     * Uses a singular name for the levelProgresses list; the setter setLevelProgress matches it.
     */
    public List<LevelProgressDTO> getLevelProgress() {
        return levelProgresses;
    }

    public void setBlurbTranslations(List<BlurbTranslationDTO> blurbTranslations) {
        this.blurbTranslations = blurbTranslations;
    }

    public void setLevelProgress(List<LevelProgressDTO> levelProgresses) {
        this.levelProgresses = levelProgresses;
    }
}
