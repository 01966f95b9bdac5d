/*
 * Holds one legal page entry: a visibility flag, a needAgree flag and the page URL. All three are
 * fixed at construction, since the class has no setters.
 */
package com.ef.engage.domainlayer.model;

public class LegalPage {

    private boolean isVisible;
    private boolean needAgree;
    private String legalPageUrl;

    public LegalPage(boolean isVisible, boolean needAgree, String legalPageUrl) {
        this.isVisible = isVisible;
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
        return isVisible;
    }

    @Override
    public String toString() {
        // Prints the URL wrapped in single quotes, so an empty or null URL is easy to tell apart
        // in a log line.
        return "LegalPage{" +
                "isVisible=" + isVisible +
                ", needAgree=" + needAgree +
                ", legalPageUrl='" + legalPageUrl + '\'' +
                '}';
    }

}
