/*
 * Checked exception that carries a business error report: an int code, a description, a long
 * lastUpdate value and a string map of extra details. All four are set once by the constructor and
 * read back through the getters.
 */
package com.ef.efec.myec.exception;

import java.util.Map;

@SuppressWarnings("serial")
public class InvalidBusinessStateException extends Exception {
	private int errorCode;
	private String errorDescription;
	private long lastUpdate;
	private Map<String, String> errorMetaData;

	/**
	 * No message is passed to Exception, so getMessage() returns null and callers must read the
	 * fields instead.
	 */
	public InvalidBusinessStateException(int errorCode, String errorDescription, long lastUpdate,
			Map<String, String> errorMetaData) {
		this.errorCode = errorCode;
		this.errorDescription = errorDescription;
		this.lastUpdate = lastUpdate;
		// The map reference is kept as given, so later changes the caller makes to that map show
		// through getErrorMetaData().
		this.errorMetaData = errorMetaData;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public Map<String, String> getErrorMetaData() {
		return errorMetaData;
	}

	public long getLastUpdate() {
		return lastUpdate;
	}
}
