/*
 * Implements ITokenExpirationHandler around an OkHttpClient given at construction and an
 * authentication host supplied later through the setter. As written, handleTokenExpiration returns
 * null for every request and response pair, and the host and client are only stored.
 */
package com.ef.evc2015.newhouse.web.reauth;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TokenExpirationHandler implements ITokenExpirationHandler {
    private static final int HTTP_OK = 200;
    /**
     * Public, so code outside this class can compare response status codes against 401.
     */
    public static final int HTTP_TOKEN_EXPIRED = 401;
    private static final String TAG = TokenExpirationHandler.class.toString();
    private String authenticationHost;
    private OkHttpClient httpClient;

    public TokenExpirationHandler(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public void setAuthenticationHost(String authenticationHost) {
        this.authenticationHost = authenticationHost;
    }

    @Override
    public Response handleTokenExpiration(Request request, Response response) {
        return null;
    }
}
