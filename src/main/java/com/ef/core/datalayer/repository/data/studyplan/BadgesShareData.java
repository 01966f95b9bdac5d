/*
 * Pairs a QR-sharing switch with the SharingImageInfoData for the shared image; the empty
 * constructor leaves the switch false and the image null.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import com.ef.core.datalayer.repository.data.SharingImageInfoData;

public class BadgesShareData {
    private boolean isEnableQRShare;
    private SharingImageInfoData sharingImageInfoData;

    public SharingImageInfoData getSharingImageInfoData() {
        return this.sharingImageInfoData;
    }

    public boolean isEnableQRShare() {
        return this.isEnableQRShare;
    }

    /**
     * The setter name drops the "is" prefix that the field and getter use.
     */
    public void setEnableQRShare(boolean enabled) {
        this.isEnableQRShare = enabled;
    }

    public void setSharingImageInfoData(SharingImageInfoData sharingImageInfoData) {
        this.sharingImageInfoData = sharingImageInfoData;
    }

    public BadgesShareData() {
    }

    public BadgesShareData(boolean isEnableQRShare, SharingImageInfoData sharingImageInfoData) {
        this.isEnableQRShare = isEnableQRShare;
        this.sharingImageInfoData = sharingImageInfoData;
    }
}
