/*
 * Flags for which new-content screens to show: a popup with its page URL, an acknowledge page and
 * a level name change page. There are no setters, and the fields are package-private, so after
 * construction only code in this package can change them.
 */
package com.ef.core.datalayer.repository.data;

public class DisplayNewContentData {
    boolean needPopup;
    String popupPageUrl;
    boolean showAcknowledgePage;
    boolean showLevelNameChangePage;

    public DisplayNewContentData(boolean needPopup, boolean showAcknowledgePage, boolean showLevelNameChangePage, String popupPageUrl) {
        this.needPopup = needPopup;
        this.showAcknowledgePage = showAcknowledgePage;
        this.showLevelNameChangePage = showLevelNameChangePage;
        this.popupPageUrl = popupPageUrl;
    }

    public String getPopupPageUrl() {
        return this.popupPageUrl;
    }

    public boolean isNeedPopup() {
        return this.needPopup;
    }

    public boolean isShowAcknowledgePage() {
        return this.showAcknowledgePage;
    }

    public boolean isShowLevelNameChangePage() {
        return this.showLevelNameChangePage;
    }
}
