/*
 * Holds one key and value pair of strings with getters only.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class OptionalActionDTO {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
