package com.ef.efec.myec.exception;

import java.io.IOException;

/**
 * This exception could be used when network errors occurred.
 */
@SuppressWarnings ("serial")
public class NetworkException extends IOException {
	private int errorCode;

	// No message reaches IOException, so getMessage() is null; read getErrorCode() instead.
	public NetworkException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
