/*
 * A service answer wrapping the member's StudyContextDTO; its public setter lets a deserializer
 * attach the context it builds.
 */
package com.ef.efekta.baas.retrofit.model.response;

/**
 * The member's study context (built by StudyContextDeserializer).
 */
public class GetStudyContextResponse extends ServiceResponse {
    private StudyContextDTO context;

    public StudyContextDTO getContext() {
        return context;
    }

    public void setContext(StudyContextDTO context) {
        this.context = context;
    }
}
