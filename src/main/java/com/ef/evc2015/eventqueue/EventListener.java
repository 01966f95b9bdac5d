package com.ef.evc2015.eventqueue;

import java.io.Serializable;

/**
 * Handles the queued events of one type. Implement it directly, naming the event class, so that
 * EventQueue.subscribe can read the type.
 */
public interface EventListener<T extends Serializable> {
    int STATUS_DONE = 0;
    int STATUS_FAILED = 1;
    int STATUS_POSTPONE = 2;

    /**
     * @return STATUS_DONE when handled, STATUS_FAILED to retry later, STATUS_POSTPONE to keep it
     */
    int onTriggerEvent(T event);
}
