/*
 * Sticky event holding an int tag type fixed by its only constructor and read back with
 * getTagType.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class GetCommonTagEvent extends StickyEvent {
    int tagType;

    public GetCommonTagEvent(int tag) {
        this.tagType = tag;
    }

    public int getTagType() {
        return this.tagType;
    }
}
