/*
 * Reports a migration's integer progress and a status string, the latter marked with JsonRequired,
 * on top of ServiceResponse.
 */
package com.ef.efekta.baas.retrofit.model.response;

import com.ef.efekta.baas.retrofit.annotation.JsonRequired;

public class MigrationStatusResponse extends ServiceResponse {

    private int progress;

    @JsonRequired
    private String status;

    public int getProgress() {
        return progress;
    }

    public String getStatus() {
        return status;
    }
}
