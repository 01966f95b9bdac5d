/*
 * Response with one success flag. The flag is protected, so subclasses can read it directly.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class CreateUnitResponse extends ServiceResponse {
    protected boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }
}
