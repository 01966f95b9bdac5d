/*
 * Sticky event that adds no state. Each of its four constructors forwards its arguments unchanged
 * to the matching StickyEvent constructor. A caller can therefore attach nothing, a request tag, a
 * tag with an error resource id, or all three with an error message string.
 */
package com.ef.core.engage.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class RemoveLocalDataEvent extends StickyEvent {

    public RemoveLocalDataEvent() {
        super();
    }

    public RemoveLocalDataEvent(int requestTag) {
        super(requestTag);
    }

    public RemoveLocalDataEvent(int requestTag, int errorMessageResId) {
        super(requestTag, errorMessageResId);
    }

    public RemoveLocalDataEvent(int requestTag, int errorMessageResId, String errorMessage) {
        super(requestTag, errorMessageResId, errorMessage);
    }

}
