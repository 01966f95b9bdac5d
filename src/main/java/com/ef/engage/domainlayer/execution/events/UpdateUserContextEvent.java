/*
 * Sticky event whose constructor always sets completionStepRequired to true via super(true).
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class UpdateUserContextEvent extends StickyEvent {
    public UpdateUserContextEvent() {
        super(true);
    }

}
