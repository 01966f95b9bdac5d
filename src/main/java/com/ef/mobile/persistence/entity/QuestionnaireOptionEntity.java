/*
 * Plain holder for one row of QUESTIONNAIRE_OPTION_ENTITY, with no key field of its own.
 * questionnaireId links it to a QuestionnaireEntity id, and QuestionnaireEntity.getOptions loads
 * every row whose questionnaireId equals that entity's id.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table "QUESTIONNAIRE_OPTION_ENTITY".
 */
public class QuestionnaireOptionEntity {

    private String optionKey;
    private int displayOrder;
    private String displayText;
    /**
     * Primitive long, so an option whose parent was never set carries 0.
     */
    private long questionnaireId;

    public QuestionnaireOptionEntity() {
    }

    public QuestionnaireOptionEntity(String optionKey, int displayOrder, String displayText, long questionnaireId) {
        this.optionKey = optionKey;
        this.displayOrder = displayOrder;
        this.displayText = displayText;
        this.questionnaireId = questionnaireId;
    }

    public String getOptionKey() {
        return optionKey;
    }

    public void setOptionKey(String optionKey) {
        this.optionKey = optionKey;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public long getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(long questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

}
