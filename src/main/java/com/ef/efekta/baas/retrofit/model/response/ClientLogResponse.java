/*
 * A service answer carrying one boolean result besides the inherited error fields.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class ClientLogResponse extends ServiceResponse {
    private boolean result;

    public boolean getResult() {
        return result;
    }
}
