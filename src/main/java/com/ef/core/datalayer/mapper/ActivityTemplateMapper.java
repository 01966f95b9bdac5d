/*
 * Turns each activity JSON in downloaded content into a template row lazily, one row per next()
 * call, without building a list first.
 */
package com.ef.core.datalayer.mapper;

import com.ef.efekta.baas.retrofit.model.response.ActivityContentDTO;
import com.ef.mobile.persistence.entity.ActivityTemplateEntity;
import com.google.gson.JsonObject;

import java.util.Iterator;

/**
 * The activities of downloaded content as template rows: each activity's JSON kept whole under its
 * activityId.
 */
public class ActivityTemplateMapper implements Iterable<ActivityTemplateEntity> {
    private final ActivityContentDTO activityContent;

    public ActivityTemplateMapper(ActivityContentDTO activityContent) {
        this.activityContent = activityContent;
    }

    @Override
    public Iterator<ActivityTemplateEntity> iterator() {
        // The activity list is read when iterator() is called, so each call starts a new pass from
        // the first activity.
        final Iterator<JsonObject> activities = activityContent.getActivities().iterator();
        return new Iterator<ActivityTemplateEntity>() {
            @Override
            public boolean hasNext() {
                return activities.hasNext();
            }

            @Override
            public ActivityTemplateEntity next() {
                JsonObject activity = activities.next();
                // The first argument is always null. An activity without activityId makes get
                // return null, and getAsInt then throws NullPointerException; the stored template
                // is the activity's complete JSON text.
                return new ActivityTemplateEntity(null, activity.get("activityId").getAsInt(), activity.toString());
            }
        };
    }
}
