/*
 * Sticky event carrying an int tag type that is set by its sole constructor and read with
 * getTagType.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class SetCommonTagEvent extends StickyEvent {
    int tagType;

    public SetCommonTagEvent(int tag) {
        this.tagType = tag;
    }

    public int getTagType() {
        return this.tagType;
    }
}
