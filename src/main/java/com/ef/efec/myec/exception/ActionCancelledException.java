package com.ef.efec.myec.exception;

/**
 * This exception could be used when actions cancelled.
 */
@SuppressWarnings("serial")
public class ActionCancelledException extends Exception {

}
