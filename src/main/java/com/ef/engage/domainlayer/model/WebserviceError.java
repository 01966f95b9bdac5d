package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.exception.ErrorObject;

/**
 * The message of an error a web service reported, as title and body.
 */
public class WebserviceError {
    private final String title;
    private final String body;

    private WebserviceError(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public static WebserviceError createError(ErrorObject errorObject) {
        if (errorObject == null) {
            return new WebserviceError(null, null);
        }
        return new WebserviceError(errorObject.getMsgHeader(), errorObject.getMsgDetail());
    }

    /**
     * The title, and the body on the next line when there is one.
     */
    public String getErrorTitleWithBody() {
        if (body == null || body.isEmpty()) {
            return title;
        }
        return title == null ? body : title + "\n" + body;
    }
}
