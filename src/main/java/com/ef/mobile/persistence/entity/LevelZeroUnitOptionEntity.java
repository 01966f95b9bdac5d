/*
 * A plain data holder for one unit option, made up of key, numeric id, name and category; a
 * greenDAO DAO stores it, and categoryId groups options under a parent.
 */
package com.ef.mobile.persistence.entity;

public class LevelZeroUnitOptionEntity {

    private String optionKey;

    private Integer optionId;

    private String optionName;

    private String categoryId;

    public String getCategoryId() {
        return this.categoryId;
    }

    public Integer getOptionId() {
        return this.optionId;
    }

    public String getOptionKey() {
        return this.optionKey;
    }

    public String getOptionName() {
        return this.optionName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setOptionId(Integer optionId) {
        this.optionId = optionId;
    }

    public void setOptionKey(String optionKey) {
        this.optionKey = optionKey;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    /**
     * Sets only optionKey, leaving the other fields null.
     */
    public LevelZeroUnitOptionEntity(String optionKey) {
        this.optionKey = optionKey;
    }

    public LevelZeroUnitOptionEntity() {
    }

    /**
     * Argument order matches the table column order, which the DAO's readEntity uses to build
     * instances from a cursor row.
     */
    public LevelZeroUnitOptionEntity(String optionKey, Integer optionId,
            String optionName, String categoryId) {
        this.optionKey = optionKey;
        this.optionId = optionId;
        this.optionName = optionName;
        this.categoryId = categoryId;
    }


}
