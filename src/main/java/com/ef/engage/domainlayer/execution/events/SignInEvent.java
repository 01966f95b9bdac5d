/*
 * Non-sticky marker event with no members beyond BaseEvent's.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class SignInEvent extends BaseEvent {
}
