/*
 * Pairs a numeric error code with an ErrorObject; both constructors fill both fields.
 */
package com.ef.core.datalayer.exception;

/**
 * A data-layer failure: a server error object, or an error code with its description.
 */
public class DataAccessException extends Exception {
    private final int errorCode;
    private final ErrorObject errorObject;

    public DataAccessException(ErrorObject errorObject) {
        // The exception message is the object's header, and the code is copied from the object.
        super(errorObject.getMsgHeader());
        this.errorCode = errorObject.getCode();
        this.errorObject = errorObject;
    }

    public DataAccessException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        // Builds an ErrorObject from the code and message, so getErrorObject is non-null on this
        // path as well.
        this.errorObject = new ErrorObject.Builder().setCode(errorCode).setMsgHeader(message).build();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public ErrorObject getErrorObject() {
        return errorObject;
    }
}
