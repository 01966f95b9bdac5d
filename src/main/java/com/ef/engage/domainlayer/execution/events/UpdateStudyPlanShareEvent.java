/*
 * Non-sticky event with no fields of its own beyond BaseEvent.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class UpdateStudyPlanShareEvent extends BaseEvent {

}
