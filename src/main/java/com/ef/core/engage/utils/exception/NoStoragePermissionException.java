/*
 * A checked exception that carries a caller-supplied message, passed unchanged to Exception.
 */
package com.ef.core.engage.utils.exception;

public class NoStoragePermissionException extends Exception {

    public NoStoragePermissionException(String msg) {
        super(msg);
    }

}
