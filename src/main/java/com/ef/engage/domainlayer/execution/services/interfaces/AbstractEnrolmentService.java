package com.ef.engage.domainlayer.execution.services.interfaces;

import com.ef.core.basecomponent.model.AuthInfo;

import java.util.List;

/**
 * Enrolment operations. syncEnrollment takes the same two flags as syncProgress in
 * AbstractProgressService.
 */
public interface AbstractEnrolmentService {
    void submitEnroll(int courseId,int levelId,int unitId,int lessonId);
    void syncEnrollment(boolean needCheckin, boolean isPassingLesson);
    void loadTestResult(AuthInfo authInfo);

    // himaStage relevant methods
    void enrollStage(String stage);
    void loadHimaStatus();
    void resetHimaStatus();

    void fetchQuestionnaire();
    /**
     * The question and answer key lists are passed separately, alongside the version.
     */
    void saveQuestionnaire(String version, List<String> questionKeys, List<String> answerKeys);
    void resetQuestionnaireStatus();
}
