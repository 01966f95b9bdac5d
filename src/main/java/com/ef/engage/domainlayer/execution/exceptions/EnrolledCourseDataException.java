package com.ef.engage.domainlayer.execution.exceptions;

/**
 * The enrollment data lacks the course, level or unit asked for.
 */
public class EnrolledCourseDataException extends Exception {
    /**
     * Code of an exception built from a message alone; never a success code.
     */
    public static final int UNSPECIFIED_ERROR = -1;

    private final int errorCode;

    public EnrolledCourseDataException(String message) {
        this(UNSPECIFIED_ERROR, message);
    }

    public EnrolledCourseDataException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
