package com.igexin.sdk.message;

/**
 * Getui push SDK stand-in: the result of a command sent to the SDK.
 */
public class GTCmdMessage {
}
