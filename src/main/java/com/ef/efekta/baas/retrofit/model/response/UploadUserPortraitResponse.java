/*
 * Response carrying one portrait URL string with a getter and setter; it is null until set.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class UploadUserPortraitResponse extends ServiceResponse {

    private String portraitUrl;

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

}
