/*
 * Non-sticky event holding only inherited BaseEvent state, no fields of its own.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class UpdateUserContextEventCompletion extends BaseEvent {

}
