package com.igexin.sdk.message;

/**
 * Getui push SDK stand-in: a notification shown by the SDK.
 */
public class GTNotificationMessage {
}
