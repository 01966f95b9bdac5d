package com.ef.evc2015.newhouse.web.reauth;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Gets a new token when a request is answered with an expired one.
 */
public interface ITokenExpirationHandler {
    void setAuthenticationHost(String authenticationHost);

    Response handleTokenExpiration(Request request, Response response);
}
