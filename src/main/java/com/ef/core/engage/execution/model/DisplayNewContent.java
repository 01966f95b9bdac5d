/*
 * Mutable flags for which content-change screens to show (a popup, an acknowledge page and a level
 * name change page) plus the popup's URL.
 */
package com.ef.core.engage.execution.model;

public class DisplayNewContent {

    public String getPopupPageUrl() {
        return popupPageUrl;
    }

    public boolean isNeedPopup() {
        return needPopup;
    }

    public boolean isShowAcknowledgePage() {
        return showAcknowledgePage;
    }

    public boolean isShowLevelNameChangePage() {
        return showLevelNameChangePage;
    }

    /**
     * Package-private, so code in this package can read and write these fields directly, bypassing
     * the setters; they default to null and false.
     */
    String popupPageUrl;
    boolean needPopup;
    boolean showAcknowledgePage;
    boolean showLevelNameChangePage;

    public void setNeedPopup(boolean needPopup) {
        this.needPopup = needPopup;
    }

    public void setPopupPageUrl(String popupPageUrl) {
        this.popupPageUrl = popupPageUrl;
    }

    public void setShowAcknowledgePage(boolean showAcknowledgePage) {
        this.showAcknowledgePage = showAcknowledgePage;
    }

    public void setShowLevelNameChangePage(boolean showLevelNameChangePage) {
        this.showLevelNameChangePage = showLevelNameChangePage;
    }
}
