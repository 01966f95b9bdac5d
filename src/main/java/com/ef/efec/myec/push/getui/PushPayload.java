/*
 * Holds a push message's id, title, text and noAction flag; with no setters, the fields are filled
 * only by reflective parsing, and absent keys stay null or false.
 */
package com.ef.efec.myec.push.getui;

/**
 * The JSON payload of a GeTui push message.
 */
public class PushPayload {

    private String messageId;
    private String title;
    private String message;
    private boolean noAction;

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public boolean isNoAction() {
        return noAction;
    }
}
