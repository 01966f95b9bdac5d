/*
 * Non-sticky event adding nothing to BaseEvent; it carries only inherited state.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class SyncProgressEventCompletion extends BaseEvent {
}
