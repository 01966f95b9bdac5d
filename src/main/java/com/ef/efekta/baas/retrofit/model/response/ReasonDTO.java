package com.ef.efekta.baas.retrofit.model.response;

/**
 * Why the learner cannot move on: a reason key and its text.
 */
public class ReasonDTO {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
