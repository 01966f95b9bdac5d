/*
 * Read-only response with a can-do string list, sharing image info and blurb translations.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.ArrayList;
import java.util.List;

public class UnitAchievementResponse extends ServiceResponse {

    List<String> canDo;
    SharingImageInfoDTO sharingImageInfo;
    /**
     * Starts as an empty list, so getBlurbTranslations returns an empty list rather than null
     * unless the field is replaced. canDo and sharingImageInfo start as null.
     */
    private List<BlurbTranslationDTO> blurbTranslations = new ArrayList<>();

    public List<BlurbTranslationDTO> getBlurbTranslations() {
        return blurbTranslations;
    }

    public List<String> getCanDo() {
        return canDo;
    }

    public SharingImageInfoDTO getSharingImageInfo() {
        return sharingImageInfo;
    }
}
