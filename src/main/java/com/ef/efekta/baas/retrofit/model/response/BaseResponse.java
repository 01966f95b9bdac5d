package com.ef.efekta.baas.retrofit.model.response;

/**
 * Envelope of the mobile service answers: the service's own answer travels as "serviceResponse".
 */
public class BaseResponse<T> {
    private T serviceResponse;

    public T getServiceResponse() {
        return serviceResponse;
    }
}
