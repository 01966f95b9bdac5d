/*
 * Sticky event naming a year, a month and an extra-data flag, all set through setDate.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent;

public class StudyPlanCheckInInfoEvent extends StickyEvent {
    private int month;
    private boolean needExtraData;
    private int year;

    public int getMonth() {
        return this.month;
    }

    public int getYear() {
        return this.year;
    }

    public boolean isNeedExtraData() {
        return this.needExtraData;
    }

    /**
     * No range check is made; year and month are both int, so swapping them compiles. Before this
     * call the fields are 0, 0 and false.
     */
    public StudyPlanCheckInInfoEvent setDate(int year, int month, boolean needExtraData) {
        this.year = year;
        this.month = month;
        this.needExtraData = needExtraData;
        return this;
    }
}
