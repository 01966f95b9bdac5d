package com.ef.efekta.baas.retrofit.model.response;

/**
 * A supported culture, e.g. "zh-CN", with its display name.
 */
public class CultureCodeDTO {
    private String cultureCode;
    private String displayName;

    public String getCultureCode() {
        return cultureCode;
    }

    public String getDisplayName() {
        return displayName;
    }
}
