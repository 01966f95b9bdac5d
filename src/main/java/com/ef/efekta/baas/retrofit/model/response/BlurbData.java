package com.ef.efekta.baas.retrofit.model.response;

/**
 * A blurb id and its translation, as the domain layer keeps them.
 */
public class BlurbData {
    private final int id;
    private final String translation;

    public BlurbData(int id, String translation) {
        this.id = id;
        this.translation = translation;
    }

    public int getId() {
        return id;
    }

    public String getTranslation() {
        return translation;
    }
}
