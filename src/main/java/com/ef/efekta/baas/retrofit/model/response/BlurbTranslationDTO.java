package com.ef.efekta.baas.retrofit.model.response;

/**
 * One blurb (a text id) with its translation in the requested culture.
 */
public class BlurbTranslationDTO {
    private int id;
    private String translation;

    public int getId() {
        return id;
    }

    public String getTranslation() {
        return translation;
    }
}
