/*
 * A serializable record of an activity's numeric id and type, exposed only through getters.
 */
package com.ef.engage.domainlayer.content;

import java.io.Serializable;

public class BaseActivityTemplate implements Serializable {
    private int activityId;
    private int type;

    public int getActivityId() {
        return activityId;
    }

    public int getType() {
        return type;
    }
}
