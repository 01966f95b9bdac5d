/*
 * Sticky event that must be built with a code, optionally with arg and data, each forwarded
 * unchanged to StickyEvent.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class NotificationEvent extends StickyEvent {
    public NotificationEvent(int code) {
        super(code);
    }

    public NotificationEvent(int code, int arg) {
        super(code, arg);
    }

    public NotificationEvent(int code, int arg, String data) {
        super(code, arg, data);
    }
}
