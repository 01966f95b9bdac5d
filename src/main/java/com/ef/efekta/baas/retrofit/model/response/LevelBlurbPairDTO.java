/*
 * Pairs a LevelDTO, marked with the JsonRequired annotation, with a list of BlurbTranslationDTO
 * entries on top of ServiceResponse.
 */
package com.ef.efekta.baas.retrofit.model.response;

import com.ef.efekta.baas.retrofit.annotation.JsonRequired;

import java.util.ArrayList;
import java.util.List;

public class LevelBlurbPairDTO extends ServiceResponse {

    @JsonRequired
    private LevelDTO level;
    /**
     * Starts as an empty list, so the getter yields a list rather than null unless the field is
     * replaced.
     */
    private List<BlurbTranslationDTO> blurbTranslations = new ArrayList<>();

    public List<BlurbTranslationDTO> getBlurbTranslations() {
        return blurbTranslations;
    }

    public LevelDTO getLevel() {
        return level;
    }
}
