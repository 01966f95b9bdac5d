/*
 * Builds a login response from an AuthInfo rather than only reading one. from copies the token,
 * session id, member id, data store, http and https values into a LoginResult, wraps it in a Body
 * beside an empty Header, and stores both in a ServiceResponse. getBody and getHeader then read
 * back through that ServiceResponse. Every nested type is static and Serializable, so the whole
 * tree can be built without an enclosing instance.
 */
package com.ef.efec.myec.servicebean;

import com.ef.core.basecomponent.model.AuthInfo;

import java.io.Serializable;

public class LoginResponseBean extends BaseBean implements Serializable {
    /**
     * A fixed id ties the serialized form to this class; changing it makes streams written earlier
     * fail to read back.
     */
    private static final long serialVersionUID = 1001L;
    private ServiceResponse serviceResponse;

    /**
     * authInfo must not be null, since its getters are called at once.
     */
    public static LoginResponseBean from(AuthInfo authInfo) {
        LoginResponseBean loginResponseBean = new LoginResponseBean();
        Body body = new Body();
        // All six arguments are Strings, so the order here must match the private constructor:
        // token, session id, member id, data store, http, https. A swap still compiles and
        // silently mixes the fields. String.valueOf turns the member id into text, e.g. 42 becomes
        // "42".
        body.loginResult = new Body.LoginResult(authInfo.getToken(), authInfo.getSessionId(),
                String.valueOf(authInfo.getMemberId()), authInfo.getDataStore(), authInfo.getHttp(),
                authInfo.getHttps());
        loginResponseBean.serviceResponse = new ServiceResponse(new Header(), body);
        return loginResponseBean;
    }

    /**
     * Both getters need serviceResponse to be set, as from does. On a bean made any other way the
     * field is null, and the call throws NullPointerException.
     */
    public Body getBody() {
        return this.serviceResponse.body;
    }

    public Header getHeader() {
        return this.serviceResponse.header;
    }

    public static class Header extends BaseResponseHeader implements Serializable {
    }

    public static class Body implements Serializable {
        private LoginResult loginResult;

        public LoginResult getLoginResult() {
            return this.loginResult;
        }

        public static class LoginResult implements Serializable {
            private String dataStore;
            private String http;
            private String https;
            private String memberId;
            private String sessionId;
            private String token;

            public String getDataStore() {
                return this.dataStore;
            }

            public String getHttp() {
                return this.http;
            }

            public String getHttps() {
                return this.https;
            }

            public String getMemberId() {
                return this.memberId;
            }

            public String getSessionId() {
                return this.sessionId;
            }

            public String getToken() {
                return this.token;
            }

            /**
             * The public no-argument constructor leaves all six fields null.
             */
            public LoginResult() {

            }

            private LoginResult(String token, String sessionId, String memberId, String dataStore, String http,
                                String https) {
                this.token = token;
                this.sessionId = sessionId;
                this.memberId = memberId;
                this.dataStore = dataStore;
                this.http = http;
                this.https = https;
            }
        }
    }

    public static class ServiceResponse implements Serializable {
        Body body;
        Header header;

        public ServiceResponse() {

        }

        public ServiceResponse(Header header, Body body) {
            this.header = header;
            this.body = body;
        }
    }
}
