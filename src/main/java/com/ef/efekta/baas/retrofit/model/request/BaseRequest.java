package com.ef.efekta.baas.retrofit.model.request;

/**
 * Body of every mobile service call: the service's own request travels as "serviceRequest".
 */
public class BaseRequest {

    protected Object serviceRequest;

    public BaseRequest() {
    }

    /**
     * A service request that carries no session.
     */
    public static class BaseSimpleRequest {

        public BaseSimpleRequest() {
        }
    }

    /**
     * A service request of a signed-in session.
     */
    public static class BaseTokenRequest {
        String token;
        String culturecode;
        String sessionId;

        public BaseTokenRequest(String token, String culturecode, String sessionId) {
            this.token = token;
            this.culturecode = culturecode;
            this.sessionId = sessionId;
        }
    }

    /**
     * A session's request for content, which depends on the market (country, partner) and site version.
     */
    public static class BaseGetContentRequest extends BaseTokenRequest {
        String countrycode;
        String partnercode;
        String siteVersion;

        public BaseGetContentRequest(String token, String culturecode, String sessionId, String countrycode,
                                     String partnercode, String siteVersion) {
            super(token, culturecode, sessionId);
            this.countrycode = countrycode;
            this.partnercode = partnercode;
            this.siteVersion = siteVersion;
        }

        public BaseGetContentRequest(BaseGetContentRequest request) {
            this(request.token, request.culturecode, request.sessionId, request.countrycode, request.partnercode,
                    request.siteVersion);
        }

        public BaseGetContentRequest(BaseTokenRequest request, String partnercode, String countrycode,
                                     String culturecode) {
            this(request.token, culturecode, request.sessionId, countrycode, partnercode, null);
        }
    }

    /**
     * A request for blurbs, whose culture code each blurb request names itself.
     */
    public static class BaseBlurbGetContentRequest {
        String token;
        String sessionId;
        String countrycode;
        String partnercode;
        String siteVersion;

        public BaseBlurbGetContentRequest(String token, String sessionId, String countrycode, String partnercode,
                                          String siteVersion) {
            this.token = token;
            this.sessionId = sessionId;
            this.countrycode = countrycode;
            this.partnercode = partnercode;
            this.siteVersion = siteVersion;
        }

        public BaseBlurbGetContentRequest(BaseBlurbGetContentRequest request) {
            this(request.token, request.sessionId, request.countrycode, request.partnercode, request.siteVersion);
        }
    }
}
