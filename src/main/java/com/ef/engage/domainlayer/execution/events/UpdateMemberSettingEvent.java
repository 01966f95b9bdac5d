/*
 * Sticky event carrying a memberKey string, which is null until setMemberKey is called.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class UpdateMemberSettingEvent extends StickyEvent {
    private String memberKey;

    public String getMemberKey() {
        return memberKey;
    }

    /**
     * Returns this so it can be chained when the event is built.
     */
    public UpdateMemberSettingEvent setMemberKey(String memberKey) {
        this.memberKey = memberKey;
        return this;
    }
}
