/*
 * Non-sticky event pairing a code and an optional int arg with an arbitrary data object; building
 * it with only a code leaves data null.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class DownloadProgressEvent extends BaseEvent {
    /**
     * Negative code constants whose values repeat those in DownloadStatusEvent.
     */
    public static final int CANCELLED = -110;
    public static final int FAILURE = -130;
    public static final int PROGRESS = -100;
    protected Object data;

    public Object getData() {
        return this.data;
    }

    public DownloadProgressEvent(int code, Object data, int arg) {
        super(code, arg);
        this.data = data;
    }

    public DownloadProgressEvent(int code) {
        super(code);
    }

    public DownloadProgressEvent(int code, Object data) {
        super(code);
        this.data = data;
    }
}
