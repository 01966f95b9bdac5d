package com.ef.efekta.baas.retrofit.model.response;

/**
 * Answer of the customer service when a contact-us case is submitted.
 */
public class SubmitCRCaseResponse {
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }
}
