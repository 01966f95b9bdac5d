/*
 * Adds a success flag to ServiceResponse that the constructor sets to false.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class SetCommonTagResponse extends ServiceResponse {

    boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public SetCommonTagResponse() {

        isSuccess = false;
    }
}
