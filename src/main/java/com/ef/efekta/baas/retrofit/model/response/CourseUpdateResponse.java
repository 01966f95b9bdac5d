package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

/**
 * The updated structure of one unit, with the blurbs it names.
 */
public class CourseUpdateResponse extends ServiceResponse {
    private UnitDTO unit;
    private List<BlurbTranslationDTO> blurbTranslations;

    public UnitDTO getUnit() {
        return unit;
    }

    public List<BlurbTranslationDTO> getBlurbTranslations() {
        return blurbTranslations;
    }
}
