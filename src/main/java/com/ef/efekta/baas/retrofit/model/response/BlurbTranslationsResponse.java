/*
 * A service answer carrying an array of blurb ids with their translations, besides the inherited
 * error fields.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class BlurbTranslationsResponse extends ServiceResponse {
    private BlurbTranslationDTO[] blurbTranslations;

    public BlurbTranslationDTO[] getBlurbTranslations() {
        return blurbTranslations;
    }
}
