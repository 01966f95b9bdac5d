/*
 * Response wrapping a single BuddyInfoDTO, which its getter reads and its setter replaces.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class BuddyDetailResponse extends ServiceResponse {
    private BuddyInfoDTO buddyInfo;

    public BuddyInfoDTO getBuddyInfo() {
        return buddyInfo;
    }

    public void setBuddyInfo(BuddyInfoDTO buddyInfo) {
        this.buddyInfo = buddyInfo;
    }
}
