/*
 * Response holding sharing image info and a flag saying whether QR sharing is enabled, both read
 * through getters.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class BadgesShareResponse extends ServiceResponse {
    private SharingImageInfoDTO sharingImageInfo;
    private boolean isEnableQRShare;

    public SharingImageInfoDTO getSharingImageInfo() {
        return sharingImageInfo;
    }

    public boolean isEnableQRShare() {
        return isEnableQRShare;
    }
}
