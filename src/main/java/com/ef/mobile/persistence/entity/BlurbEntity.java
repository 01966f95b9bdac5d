/*
 * Plain data holder for one BLURB_ENTITY row, filled by BlurbEntityDao through its constructors
 * and read back through the getters. Every field is a nullable wrapper, so a column stored as NULL
 * stays null here instead of turning into 0.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table "BLURB_ENTITY".
 */
public class BlurbEntity {

    /**
     * Row key, null until the first insert, when BlurbEntityDao.updateKeyAfterInsert writes the
     * row id SQLite assigned.
     */
    private Long id;
    private Integer blurbId;
    private String translation;
    private Integer cultureCode;

    public BlurbEntity() {
    }

    public BlurbEntity(Long id) {
        this.id = id;
    }

    public BlurbEntity(Long id, Integer blurbId, String translation, Integer cultureCode) {
        this.id = id;
        this.blurbId = blurbId;
        this.translation = translation;
        this.cultureCode = cultureCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBlurbId() {
        return blurbId;
    }

    public void setBlurbId(Integer blurbId) {
        this.blurbId = blurbId;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public Integer getCultureCode() {
        return cultureCode;
    }

    public void setCultureCode(Integer cultureCode) {
        this.cultureCode = cultureCode;
    }

}
