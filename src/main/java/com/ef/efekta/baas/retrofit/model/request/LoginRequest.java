/*
 * Builds a login payload that, unlike the other requests here, extends no base request and always
 * sets unifiedLogin to true.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class LoginRequest extends BaseRequest {

    public LoginRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest {
        final boolean unifiedLogin;
        final String userName;
        final String password;
        final int productId;
        final String platform;
        final String appVersion;

        public SubRequest(String userName, String password, int productId) {
            this.unifiedLogin = true;
            this.userName = userName;
            this.password = password;
            this.productId = productId;
            // Platform and app version are read from AppConfig at construction, so setAppConfig
            // must run first or both are null; productId comes from the argument, not from
            // AppConfig.
            this.platform = AppConfig.platform;
            this.appVersion = AppConfig.appVersion;
        }
    }
}
