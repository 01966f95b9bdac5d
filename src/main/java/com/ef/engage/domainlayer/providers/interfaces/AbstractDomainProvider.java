/*
 * Declares the single entry point of the domain layer. It offers getters for the current user,
 * session, courseware, enrolment and level data, and for each service object. It also covers
 * control of workflows by flow id, posting to an event bus and registering subscribers, graduation
 * scoring setup, and bulk removal of stored data. Typed key/value storage comes in get, has, save
 * and remove variants for boolean, int, String and String-set values, each addressed by a
 * preference name plus a key.
 */
package com.ef.engage.domainlayer.providers.interfaces;

import com.ef.core.datalayer.repository.data.SessionInfo;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLevelZeroService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLocalizationService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractStudyPlanService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractScore;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.listener.EventListener;

import java.util.List;
import java.util.Set;

public interface AbstractDomainProvider {

    void cancelAllFlows();

    /**
     * Unlike cancelAllFlows, cancelling one flow by id declares WorkflowLifecycleException, so
     * callers must handle it.
     */
    void cancelFlow(int flowId) throws WorkflowLifecycleException;

    void clearDeadEvents();

    /**
     * The passing and maximum score percentages are plain ints; no range or ordering between them is enforced at this
     * level.
     */
    void configureGraduationEngine(int passingScorePercentage, int maximumScorePercentage);

    void createSP(String preferenceName);

    void deleteSP(String preferenceName);

    void deregisterDomainListener(EventListener listener);

    void enableDemoCourse(boolean enable);

    Level getActiveLevel();

    /**
     * The boolean and int getters return primitives and so cannot signal a missing key themselves;
     * check the matching has method first when absence matters.
     */
    boolean getBooleanSP(String preferenceName, String key);

    Certification getCertification();

    Courseware getCourseware();

    AbstractCoursewareService getCoursewareService();

    Language getCurrentLanguage();

    AbstractDownloadService getDownloadService();

    List<EnrollableCourse> getEnrollCourses();

    EnrollableLevel getEnrollableLevelById(int levelId);

    EnrollableCourse getEnrolledCourse();

    EnrollableLevel getEnrolledLevel();

    AbstractEnrolmentService getEnrollmentService();

    int getIntegerSP(String preferenceName, String key);

    AbstractLevelZeroService getLevelZeroService();

    AbstractLocalizationService getLocalizationService();

    AbstractProgressService getProgressService();

    AbstractScore getScoreEngine();

    SessionInfo getSession();

    /**
     * Set values are read, checked and saved under the same preference name and key pair as the
     * other typed values.
     */
    Set<String> getSetsSP(String preferenceName, String key);

    String getStringSP(String preferenceName, String key);

    AbstractStudyPlanService getStudyPlanService();

    User getUser();

    AbstractUserService getUserService();

    boolean hasBooleanSP(String preferenceName, String key);

    boolean hasFlow(int flowId);

    boolean hasIntegerSP(String preferenceName, String key);

    boolean hasSetsSP(String preferenceName, String key);

    boolean hasStringSP(String preferenceName, String key);

    void postBusEvent(BaseEvent event);

    void postBusEventAndPendingDeadEvents(BaseEvent event);

    void postDeadEvents();

    void processContentUpdate();

    /**
     * Bus subscribers are typed as Object, so any object may be passed; unregisterBusSubscriber
     * takes the same instance back.
     */
    void registerBusSubscriber(Object subscriber);

    /**
     * Domain listeners share the EventListener type with per-flow listeners but are registered and
     * deregistered without a flow id.
     */
    void registerDomainListener(EventListener listener);

    void removeAllActivityData();

    void removeAllBlurbData();

    void removeAllCourseData();

    void removeSP(String preferenceName, String key);

    /**
     * Per-flow listeners are addressed by the same flow id used by hasFlow and cancelFlow.
     */
    void removeWorkflowListener(int flowId);

    void replaceWorkflowListener(int flowId, EventListener listener);

    void saveBooleanSP(String preferenceName, String key, boolean value);

    void saveIntegerSP(String preferenceName, String key, int value);

    void saveSetsSP(String preferenceName, String key, Set<String> value);

    void saveStringSP(String preferenceName, String key, String value);

    void unregisterBusSubscriber(Object subscriber);

}
