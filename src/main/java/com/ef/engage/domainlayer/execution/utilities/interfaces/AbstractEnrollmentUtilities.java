/*
 * Declares enrollment operations: loading and syncing EnrollmentData rows, turning them into
 * EnrollableCourse and EnrollableLevel models, submitting enrollments, and handling questionnaire,
 * test-result and level state. Sync, submit, questionnaire, test-result and status calls declare
 * DataAccessException, while loadEnrollments, persistEnrollment and the getters declare none. The
 * enrollable-course list can be read, replaced through setEnrollableCourses, or derived from a
 * given enrollment list.
 */
package com.ef.engage.domainlayer.execution.utilities.interfaces;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.core.datalayer.repository.data.LoadHimaData;
import com.ef.core.datalayer.repository.data.LoadTestResultData;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.LoadQuestionnaire;

import java.util.List;
import java.util.Map;

public interface AbstractEnrollmentUtilities {

    void createUnit(int sessionId, int levelId, int unitId) throws DataAccessException;

    void initLevelUnitState();

    List<EnrollmentData> loadEnrollments();

    List<EnrollmentData> syncEnrollments() throws DataAccessException;

    /**
     * Overload of syncEnrollments taking a level id and an update flag. The no-argument
     * form takes neither.
     */
    List<EnrollmentData> syncEnrollments(int levelId, boolean update) throws DataAccessException;

    List<EnrollableCourse> getEnrollableCourses();

    void setEnrollableCourses(List<EnrollableCourse> list);

    List<EnrollableCourse> getEnrollableCourses(List<EnrollmentData> enrollmentList);

    void submitEnroll(int courseId, int levelId, int unitId, int lessonId) throws DataAccessException;

    boolean enrollStage(String stage) throws DataAccessException;

    LoadQuestionnaire fetchQuestionnaire() throws DataAccessException;

    /**
     * Maps one EnrollmentData row to a list of EnrollableLevel, so a single row can yield several
     * levels.
     */
    List<EnrollableLevel> fromEnrollmentData(EnrollmentData row);

    /**
     * Takes the same session, level and unit ids as createUnit, but declares no
     * DataAccessException.
     */
    void persistEnrollment(int sessionId, int levelId, int unitId);

    boolean saveQuestionnaire(String version, List<String> questionKeys, List<String> answerKeys) throws DataAccessException;

    boolean resetQuestionnaire() throws DataAccessException;

    LoadTestResultData loadTestResult() throws DataAccessException;

    Map<Integer, String> getLevelNameBlurbData();

    boolean setActiveUnit();

    List<EnrollmentData> setGeEnrollment(int classId) throws DataAccessException;

    boolean isInReviewMode();

    boolean resetHimaStatus() throws DataAccessException;

    LoadHimaData loadHimaStatus() throws DataAccessException;
}
