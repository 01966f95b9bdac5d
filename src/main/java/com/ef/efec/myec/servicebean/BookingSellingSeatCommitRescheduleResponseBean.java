/*
 * Wraps the reply to committing a reschedule as a header plus an empty body; the result is read
 * from getHeader, which dereferences the deserialized serviceResponse.
 */
package com.ef.efec.myec.servicebean;

public class BookingSellingSeatCommitRescheduleResponseBean extends BaseBean {
	public Body getBody() {
		return serviceResponse.body;
	}

	@Override
	public Header getHeader() {
		return serviceResponse.header;
	}

	private ServiceResponse serviceResponse;

	private class ServiceResponse {
		Header header;
		Body body;
	}

	public class Header extends BaseResponseHeader {

	}

	/**
	 * Empty, so any fields sent in the body are dropped during deserialization.
	 */
	public class Body {
	}
}
