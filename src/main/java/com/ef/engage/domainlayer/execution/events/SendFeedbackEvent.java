/*
 * Sticky event whose constructors take nothing, a code, a code and arg, or a code, arg and data,
 * each forwarded to StickyEvent.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class SendFeedbackEvent extends StickyEvent {
    public SendFeedbackEvent() {
    }

    public SendFeedbackEvent(int code) {
        super(code);
    }

    public SendFeedbackEvent(int code, int arg) {
        super(code, arg);
    }

    public SendFeedbackEvent(int code, int arg, String data) {
        super(code, arg, data);
    }
}
