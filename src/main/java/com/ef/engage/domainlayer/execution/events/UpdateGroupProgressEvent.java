/*
 * Non-sticky event built with a status, optionally an error code, plus the id of a group set
 * afterwards through a chained setter.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class UpdateGroupProgressEvent extends BaseEvent {
    public UpdateGroupProgressEvent(int status){
        super(status);
    }
    public UpdateGroupProgressEvent(int status,int errorCode){
        super(status,errorCode);
    }


    /**
     * Package-private and 0 until setGroup runs.
     */
    int groupId;

    public int getGroupId() {
        return groupId;
    }

    /**
     * Stores groupId and returns this, so it chains onto new UpdateGroupProgressEvent(status).
     */
    public UpdateGroupProgressEvent setGroup(int groupId) {
        this.groupId = groupId;
        return this;
    }


}
