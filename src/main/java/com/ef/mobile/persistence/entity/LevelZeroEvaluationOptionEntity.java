/*
 * Plain data holder for one evaluation option: an option key, a numeric id, a description and the
 * categoryId string that links it to a category. It has no session and no active-entity methods,
 * so reads and writes go through its DAO.
 */
package com.ef.mobile.persistence.entity;

public class LevelZeroEvaluationOptionEntity {

    private String optionKey;
    private Integer optionId;
    private String optionDescription;

    /**
     * Matched by string equality when a category's options are queried, so it must equal the value
     * passed to that query.
     */
    private String categoryId;

    public LevelZeroEvaluationOptionEntity(String optionKey){this.optionKey = optionKey;}

    public LevelZeroEvaluationOptionEntity(String optionKey, Integer optionId,
            String optionDescription, String categoryId) {
        this.optionKey = optionKey;
        this.optionId = optionId;
        this.optionDescription = optionDescription;
        this.categoryId = categoryId;
    }

    public LevelZeroEvaluationOptionEntity() {
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getOptionKey() {
        return this.optionKey;
    }

    public void setOptionKey(String optionKey) {
        this.optionKey = optionKey;
    }

    public Integer getOptionId() {
        return this.optionId;
    }

    public void setOptionId(Integer optionId) {
        this.optionId = optionId;
    }

    public String getOptionDescription() {
        return this.optionDescription;
    }

    public void setOptionDescription(String optionDescription) {
        this.optionDescription = optionDescription;
    }
}
