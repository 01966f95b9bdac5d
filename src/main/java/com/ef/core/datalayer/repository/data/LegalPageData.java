/*
 * An immutable description of a legal page: whether it is shown, whether the user must agree to
 * it, and its url, all fixed at construction.
 */
package com.ef.core.datalayer.repository.data;

public class LegalPageData {
    private final boolean visible;
    private final boolean needAgree;
    private final String legalPageUrl;

    public LegalPageData(boolean visible, boolean needAgree, String legalPageUrl) {
        this.visible = visible;
        this.needAgree = needAgree;
        this.legalPageUrl = legalPageUrl;
    }

    public String getLegalPageUrl() {
        return legalPageUrl;
    }

    public boolean isNeedAgree() {
        return needAgree;
    }

    public boolean isVisible() {
        return visible;
    }
}
