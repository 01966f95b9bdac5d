/*
 * Sticky event whose constructors forward code, arg and data unchanged to the matching StickyEvent
 * constructors.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class DownloadEvent extends StickyEvent {
    /**
     * Relies on the implicit no-argument StickyEvent constructor.
     */
    public DownloadEvent() {
    }

    public DownloadEvent(int code) {
        super(code);
    }

    public DownloadEvent(int code, int arg) {
        super(code, arg);
    }

    public DownloadEvent(int code, int arg, String data) {
        super(code, arg, data);
    }
}
