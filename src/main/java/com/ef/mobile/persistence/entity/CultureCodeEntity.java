/*
 * Data holder for one CULTURE_CODE_ENTITY row, filled and read by CultureCodeEntityDao; every
 * field may be null.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table "CULTURE_CODE_ENTITY".
 */
public class CultureCodeEntity {

    /**
     * Row key, null until the first insert.
     */
    private Long id;
    /**
     * Held as a String here, whereas BlurbEntity keeps its cultureCode as an Integer; nothing in
     * these classes converts between the two.
     */
    private String cultureCode;
    private String displayName;

    public CultureCodeEntity() {
    }

    public CultureCodeEntity(Long id) {
        this.id = id;
    }

    public CultureCodeEntity(Long id, String cultureCode, String displayName) {
        this.id = id;
        this.cultureCode = cultureCode;
        this.displayName = displayName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCultureCode() {
        return cultureCode;
    }

    public void setCultureCode(String cultureCode) {
        this.cultureCode = cultureCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

}
