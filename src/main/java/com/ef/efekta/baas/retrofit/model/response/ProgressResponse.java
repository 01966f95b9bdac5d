/*
 * Wraps a ProgressDTO, marked JsonRequired, and a list of failed module ids on top of
 * ServiceResponse; both are read-only through getters.
 */
package com.ef.efekta.baas.retrofit.model.response;

import com.ef.efekta.baas.retrofit.annotation.JsonRequired;

import java.util.ArrayList;

public class ProgressResponse extends ServiceResponse {

    @JsonRequired
    ProgressDTO progress;

    private ArrayList<Integer> failedModuleIds;

    public ArrayList<Integer> getFailedModuleIds() {
        return failedModuleIds;
    }

    public ProgressDTO getProgress() {
        return progress;
    }

}
