/*
 * Holds one ACTIVITY_TEMPLATE_ENTITY row: a nullable Long key, a primitive activity id and a
 * template string, with plain accessors and no session links.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table "ACTIVITY_TEMPLATE_ENTITY".
 */
public class ActivityTemplateEntity {

    private Long id;
    /**
     * As a primitive this starts at 0 when the no-argument or id-only constructor is used, and it
     * can never be null.
     */
    private int activityId;
    private String template;

    public ActivityTemplateEntity() {
    }

    public ActivityTemplateEntity(Long id) {
        this.id = id;
    }

    public ActivityTemplateEntity(Long id, int activityId, String template) {
        this.id = id;
        this.activityId = activityId;
        this.template = template;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

}
