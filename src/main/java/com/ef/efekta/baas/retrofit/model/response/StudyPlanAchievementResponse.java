/*
 * Read-only response with three Integer counts that stay null unless filled. Two of the getters
 * read fields whose names differ from their own.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class StudyPlanAchievementResponse extends ServiceResponse {

    private Integer centerClasses;
    private Integer moduleComplete;
    private Integer totalTimeSpan;

    public Integer getCenterClasses() {
        return centerClasses;
    }

    /**
     * Returns the field moduleComplete, whose name differs from this getter's.
     */
    public Integer getModuleCompleted() {
        return moduleComplete;
    }

    public Integer getTotalTimeSpent() {
        return totalTimeSpan;
    }

}
