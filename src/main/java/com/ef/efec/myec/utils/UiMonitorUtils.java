/*
 * Reports a click as too fast when it comes within 1000 ms of the last accepted click.
 */
package com.ef.efec.myec.utils;

public class UiMonitorUtils {
	private static  long lastClickTime;
	public static synchronized boolean isFastClick() {
    long time = System.currentTimeMillis(); 
    if ( time - lastClickTime < 1000) { 
        return true; 
    } 
    lastClickTime = time; 
    return false; 
	}
}
