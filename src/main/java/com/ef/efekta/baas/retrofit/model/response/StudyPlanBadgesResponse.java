/*
 * Response with a badge list and a blurb translation list, both null unless filled.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

public class StudyPlanBadgesResponse extends ServiceResponse {



    List<ActionBadgeDTO> allBadges;

    List<BlurbTranslationDTO> blurbTranslations;

    /**
     * Returns the allBadges field under a different name.
     */
    public List<ActionBadgeDTO> getActionBadges() {
        return allBadges;
    }

    public List<BlurbTranslationDTO> getBlurbTranslations() {
        return blurbTranslations;
    }
}
