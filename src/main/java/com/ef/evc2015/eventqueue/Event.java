package com.ef.evc2015.eventqueue;

import java.util.Date;

/**
 * A queued event as EventQueue stores it (JSON in the preferences): the event object's class and
 * JSON, its delivery state and when to try it next. status: 0 queued, 10 failed, 20 done.
 */
class Event {
    String type;
    String attachment;
    int status;
    int triedTimes;
    int maxRetryTimes;
    int version;
    Date nextPickupTime;
    String lastError;
}
