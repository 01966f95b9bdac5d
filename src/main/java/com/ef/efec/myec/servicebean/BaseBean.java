/*
 * Common base that lets callers read the header of any response without knowing its body type.
 */
package com.ef.efec.myec.servicebean;

public abstract class BaseBean {
	public abstract BaseResponseHeader getHeader();
}
