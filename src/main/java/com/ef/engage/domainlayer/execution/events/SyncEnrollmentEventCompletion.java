/*
 * Non-sticky event with no fields of its own, only inherited BaseEvent state.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class SyncEnrollmentEventCompletion extends BaseEvent {
}
