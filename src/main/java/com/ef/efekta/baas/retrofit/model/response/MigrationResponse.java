/*
 * A service answer whose only own field is a raw response string.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class MigrationResponse extends ServiceResponse {
    private String response;

    public String getResponse() {
        return response;
    }
}
