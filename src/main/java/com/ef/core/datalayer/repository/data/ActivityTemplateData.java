package com.ef.core.datalayer.repository.data;

import com.ef.mobile.persistence.entity.ActivityTemplateEntity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A stored activity template, read as a JSON stream.
 */
public class ActivityTemplateData {
    private final ActivityTemplateEntity entity;

    public ActivityTemplateData(ActivityTemplateEntity entity) {
        this.entity = entity;
    }

    /**
     * Null when no template is stored for the activity.
     */
    public InputStream toInputStream() {
        if (entity == null) {
            return null;
        }
        return new ByteArrayInputStream(entity.getTemplate().getBytes(StandardCharsets.UTF_8));
    }
}
