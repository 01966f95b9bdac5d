/*
 * Plain holder for one row of RELATION_ENTITY, with a nullable Long id and int and String fields
 * set through the eight-argument constructor or the setters. Unlike QuestionnaireEntity, it holds
 * no DaoSession. It therefore has no self-delete, refresh or update methods and is persisted only
 * by passing it to a DAO.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table "RELATION_ENTITY".
 */
public class RelationEntity {

    /**
     * Nullable, so an entity can exist before it has an id; the int fields default to 0 and the
     * Strings to null when unset.
     */
    private Long id;
    private int itemId;
    private int parentId;
    private int type;
    private String versionId;
    private String userId;
    private int containerId;
    private String courseVersion;

    public RelationEntity() {
    }

    /**
     * Sets only the id; every other field keeps its Java default of 0 or null.
     */
    public RelationEntity(Long id) {
        this.id = id;
    }

    /**
     * Parameter order is id, itemId, parentId, type, versionId, userId, containerId,
     * courseVersion. Swapping two of the same-typed int or String arguments compiles without error
     * and stores the values in the wrong fields.
     */
    public RelationEntity(Long id, int itemId, int parentId, int type, String versionId, String userId, int containerId, String courseVersion) {
        this.id = id;
        this.itemId = itemId;
        this.parentId = parentId;
        this.type = type;
        this.versionId = versionId;
        this.userId = userId;
        this.containerId = containerId;
        this.courseVersion = courseVersion;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public String getCourseVersion() {
        return courseVersion;
    }

    public void setCourseVersion(String courseVersion) {
        this.courseVersion = courseVersion;
    }

}
