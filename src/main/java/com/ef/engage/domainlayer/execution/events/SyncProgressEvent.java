/*
 * Sticky event whose only constructor sets completionStepRequired to true through super(true).
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class SyncProgressEvent extends StickyEvent{
        public SyncProgressEvent(){
            super(true);
        }
}
