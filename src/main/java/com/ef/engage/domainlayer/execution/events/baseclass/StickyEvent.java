/*
 * Subclass of BaseEvent whose constructors each forward their arguments unchanged to the matching
 * BaseEvent constructor. Sticky events therefore differ from other events only by type.
 */
package com.ef.engage.domainlayer.execution.events.baseclass;

public class StickyEvent extends BaseEvent {
    public StickyEvent() {
        super();
    }

    public StickyEvent(int status) {
        super(status);
    }

    public StickyEvent(int status, int errorCode) {
        super(status, errorCode);
    }

    public StickyEvent(int status, int errorCode, String errorMessage) {
        super(status, errorCode, errorMessage);
    }

    public StickyEvent(boolean completionStepRequired) {
        super(completionStepRequired);
    }
}
