package com.ef.efekta.baas.retrofit.model.response;

/**
 * What every mobile service answers: errorCode 0 means the operation succeeded; otherwise
 * errorDescription and errorMetaData say why not.
 */
public class ServiceResponse {
    private int errorCode;
    private String errorDescription;
    private ErrorMetaDataDTO errorMetaData;

    public ServiceResponse() {
    }

    public boolean isOK() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public ErrorMetaDataDTO getErrorMetaData() {
        return errorMetaData;
    }
}
