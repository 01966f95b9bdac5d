/*
 * Response carrying raw activity JSON objects, their blurb translations and a media size, on top
 * of ServiceResponse.
 */
package com.ef.efekta.baas.retrofit.model.response;

import com.ef.efekta.baas.retrofit.annotation.JsonRequired;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ActivityContentDTO extends ServiceResponse {
    private int mediaSize;
    @JsonRequired
    private List<JsonObject> activities;
    /**
     * Starts as an empty list, so getBlurbTranslations returns a non-null list unless something
     * replaces it.
     */
    private List<BlurbTranslationDTO> blurbTranslations = new ArrayList<>();

    public List<JsonObject> getActivities() {
        return activities;
    }

    public int getActivityCount() {
        return activities.size();
    }

    public List<BlurbTranslationDTO> getBlurbTranslations() {
        return blurbTranslations;
    }

    public int getMediaSize() {
        return mediaSize;
    }
}
