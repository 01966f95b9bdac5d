/*
 * A service answer saying whether a legal page is shown, whether the member must agree to it, and
 * where it is.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class LegalPageDTO extends ServiceResponse {
    private boolean visible;
    private boolean needAgree;
    private String legalPageUrl;

    public boolean isVisible() {
        return visible;
    }

    public boolean isNeedAgree() {
        return needAgree;
    }

    public String getLegalPageUrl() {
        return legalPageUrl;
    }
}
