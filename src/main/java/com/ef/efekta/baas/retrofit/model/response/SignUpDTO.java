package com.ef.efekta.baas.retrofit.model.response;

/**
 * A market that supports signing up in the app, with its label and sign-up page.
 */
public class SignUpDTO {
    private final String market;
    private final String blurb;
    private final String url;

    public SignUpDTO(String market, String blurb, String url) {
        this.market = market;
        this.blurb = blurb;
        this.url = url;
    }

    public String getMarket() {
        return market;
    }

    public String getBlurb() {
        return blurb;
    }

    public String getUrl() {
        return url;
    }
}
