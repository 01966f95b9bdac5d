/*
 * Adds a single result string to ServiceResponse, read through getResult and with no setter.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class GetCommonTagResponse extends ServiceResponse{
    String result;

    public String getResult()
    {
        return result;
    }

}
