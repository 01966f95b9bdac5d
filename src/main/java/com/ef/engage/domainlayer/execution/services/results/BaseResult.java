/*
 * Pairs a success flag with the data layer's error, and reads the code and message from that error
 * when one is present.
 */
package com.ef.engage.domainlayer.execution.services.results;

import com.ef.core.datalayer.exception.ErrorObject;

/**
 * Outcome of a utilities call: success, or the error the data layer reported.
 */
public class BaseResult {
    private boolean successful;
    /**
     * Left null by the one-argument constructor; the getters below then give 0 and null.
     */
    private ErrorObject errorInfo;

    public BaseResult(boolean successful) {
        this.successful = successful;
    }

    public BaseResult(boolean successful, ErrorObject errorInfo) {
        this.successful = successful;
        this.errorInfo = errorInfo;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public ErrorObject getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorObject errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     * 0 when no error was reported.
     */
    public int getErrorCode() {
        // new BaseResult(false) still reports 0 here, because the flag and the error are set
        // independently.
        return errorInfo != null ? errorInfo.getCode() : 0;
    }

    public String getErrorMessage() {
        return errorInfo != null ? errorInfo.getMsgHeader() : null;
    }
}
