package com.ef.core.datalayer.repository.data;

/**
 * A sign-up page of one market: its blurb and its url.
 */
public class SignUpData {
    private final String market;
    private final String blurb;
    private final String url;

    public SignUpData(String market, String blurb, String url) {
        this.market = market;
        this.blurb = blurb;
        this.url = url;
    }
}
