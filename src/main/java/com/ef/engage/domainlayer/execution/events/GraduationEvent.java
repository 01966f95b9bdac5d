/*
 * Sticky event with no no-argument constructor, so each instance gets a code, optionally with arg
 * and data, passed straight to StickyEvent.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class GraduationEvent extends StickyEvent {
    public GraduationEvent(int code) {
        super(code);
    }

    public GraduationEvent(int code, int arg) {
        super(code, arg);
    }

    public GraduationEvent(int code, int arg, String data) {
        super(code, arg, data);
    }
}
