/*
 * Acts as one front door to the domain layer. The constructor fills its dependency fields from a
 * static component shared across the process, then registers the progress service with the
 * graduation engine. Each other method either returns one of the injected objects or passes the
 * call unchanged to domainListener (events and listeners), workflowProvider (flows), dataProvider
 * (preferences, session and stored content) or the user and courseware models. The forwarding
 * methods keep no state of their own, so missing keys and unknown flow ids behave as the delegate
 * decides. setDomainComponent has to run before any instance is built.
 */
package com.ef.engage.domainlayer.providers;

import android.content.Context;

import com.ef.core.datalayer.BaasConfig;
import com.ef.core.datalayer.repository.data.SessionInfo;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.execution.modules.DomainComponent;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLevelZeroService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLocalizationService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractStudyPlanService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractScore;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.listener.EventListener;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The domainListener, dataProvider and workflowProvider fields used below are declared in
 * BaseProvider and are filled in the same injection pass as this class's own fields.
 */
public class DomainProvider extends BaseProvider implements AbstractDomainProvider {
    /**
     * Because this field is static, every DomainProvider in the process shares one component. It
     * stays null until setDomainComponent is called.
     */
    private static DomainComponent sDomainComponent;
    protected Context context;

    /* User session information object */
    @Inject
    protected Certification certification;
    @Inject
    protected User          user;
    @Inject
    protected Courseware courseware;
    @Inject
    protected BaasConfig baasConfig;

    /* Responsible for service actions */
    @Inject
    protected AbstractLocalizationService   localizationService;
    @Inject
    protected AbstractCoursewareService     coursewareService;
    @Inject
    protected AbstractUserService           userService;
    @Inject
    protected AbstractDownloadService       downloadService;
    @Inject
    protected AbstractProgressService       progressService;
    @Inject
    protected AbstractEnrolmentService      enrollmentService;
    @Inject
    protected AbstractStudyPlanService      studyPlanService;
    @Inject
    protected AbstractLevelZeroService      levelZeroService;

    /** Responsible for handling score information */
    @Inject
    protected AbstractScore             scoreEngine;

    /** Responsible for handling graduation information */
    @Inject
    protected AbstractGraduationEngine  graduationEngine;

    /**
     * Injection has to come first because the two calls after it read domainListener,
     * progressService and graduationEngine. graduationEngine has no initializer here, so if no
     * component has been set the graduation-listener call throws NullPointerException.
     */
    public DomainProvider(Context context, BaasConfig baasConfig, Object notUsed, boolean processDefaultEvents) {
        this.context = context;
        // When a component is present, inject replaces this value with the injected BaasConfig, so
        // the argument only stays if injection is skipped.
        this.baasConfig = baasConfig;

        // Reads the static once into a local so that the null check and the inject call use the
        // same reference, even if setDomainComponent runs on another thread in between.
        DomainComponent domainComponent = sDomainComponent;
        if (domainComponent != null) {
            domainComponent.inject(this);
        }

        // processDefaultEvents goes straight to the listener, which decides what default
        // processing covers.
        domainListener.enableDefaultEventProcessing(processDefaultEvents);

        // This runs on every construction, so building several providers over the same engine
        // registers the listener each time; the engine decides whether repeats are merged.
        graduationEngine.registerGraduationListener(progressService);

    }

    /**
     * Returns the same static component that construction injects from, or null if none has been
     * set.
     */
    public static DomainComponent getDomainGraph() {
        return sDomainComponent;
    }

    /**
     * Call this before constructing a DomainProvider. Replacing the component later does not
     * re-inject existing instances; it only affects instances built afterwards.
     */
    public static void setDomainComponent(DomainComponent domainComponent) {
        sDomainComponent = domainComponent;
    }

    @Override
    public void cancelAllFlows() {
        workflowProvider.cancelAllFlows();
    }

    @Override
    public void cancelFlow(int flowId) throws WorkflowLifecycleException {
        workflowProvider.cancelFlow(flowId);
    }

    @Override
    public void clearDeadEvents() {
        domainListener.clearDeadEvents();
    }

    /**
     * Both percentages are passed through unchecked, so any rule about their range or order is
     * left to the engine.
     */
    @Override
    public void configureGraduationEngine(int passingScorePercentage, int maximumScorePercentage) {
        graduationEngine.configureScoringLevelsForGraduation(passingScorePercentage, maximumScorePercentage);
    }

    /**
     * Every SP method takes a preferences file name plus a key and forwards to dataProvider. Use
     * the matching has* method to learn whether a key is stored, since what a getter returns for
     * an absent key is decided by dataProvider.
     */
    @Override
    public void createSP(String spFileName) {
        dataProvider.createSP(spFileName);
    }

    @Override
    public void deleteSP(String spFileName) {
        dataProvider.deleteSP(spFileName);
    }

    /**
     * Removes directly from the collection that getListeners returns, so removing a listener that
     * was never added does whatever that collection does with an absent element.
     */
    @Override
    public void deregisterDomainListener(EventListener eventListener) {
        domainListener.getListeners().remove(eventListener);
    }

    @Override
    public void enableDemoCourse(boolean enable) {
        dataProvider.enableDemoCourse(enable);
    }

    /**
     * Reads the level from the injected courseware model on each call instead of caching it, so
     * the result follows the current state of that shared object.
     */
    @Override
    public Level getActiveLevel() {
        return courseware.getActiveLevel();
    }

    @Override
    public boolean getBooleanSP(String spFileName, String key) {
        return dataProvider.getBooleanSP(spFileName, key);
    }

    @Override
    public Certification getCertification() {
        return certification;
    }

    @Override
    public Courseware getCourseware() {
        return courseware;
    }

    @Override
    public AbstractCoursewareService getCoursewareService() {
        return coursewareService;
    }

    /**
     * The user lookups below read the injected User on each call. What getEnrollableLevelById
     * returns for an unknown id is defined by User.
     */
    @Override
    public Language getCurrentLanguage() {
        return user.getCurrentLanguage();
    }

    @Override
    public AbstractDownloadService getDownloadService() {
        return downloadService;
    }

    @Override
    public List<EnrollableCourse> getEnrollCourses() {
        return user.getEnrollableCourses();
    }

    @Override
    public EnrollableLevel getEnrollableLevelById(int levelId) {
        return user.getEnrollableLevelById(levelId);
    }

    @Override
    public EnrollableCourse getEnrolledCourse() {
        return user.getCurrentEnrolledCourse();
    }

    @Override
    public EnrollableLevel getEnrolledLevel() {
        return user.getCurrentEnrolledLevel();
    }

    @Override
    public AbstractEnrolmentService getEnrollmentService() {
        return enrollmentService;
    }

    @Override
    public int getIntegerSP(String spFileName, String key) {
        return dataProvider.getIntegerSP(spFileName, key);
    }

    @Override
    public AbstractLevelZeroService getLevelZeroService() {
        return levelZeroService;
    }

    @Override
    public AbstractLocalizationService getLocalizationService() {
        return localizationService;
    }

    @Override
    public AbstractProgressService getProgressService() {
        return progressService;
    }

    @Override
    public AbstractScore getScoreEngine() {
        return scoreEngine;
    }

    /**
     * Loads the session through dataProvider on every call rather than keeping it here.
     */
    @Override
    public SessionInfo getSession() {
        return dataProvider.loadSession();
    }

    @Override
    public Set<String> getSetsSP(String spFileName, String key) {
        return dataProvider.getSetsSP(spFileName, key);
    }

    @Override
    public String getStringSP(String spFileName, String key) {
        return dataProvider.getStringSP(spFileName, key);
    }

    @Override
    public AbstractStudyPlanService getStudyPlanService() {
        return studyPlanService;
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public AbstractUserService getUserService() {
        return userService;
    }

    @Override
    public boolean hasBooleanSP(String spFileName, String key) {
        return dataProvider.hasBooleanSP(spFileName, key);
    }

    @Override
    public boolean hasFlow(int flowId) {
        return workflowProvider.hasFlow(flowId);
    }

    @Override
    public boolean hasIntegerSP(String spFileName, String key) {
        return dataProvider.hasIntegerSP(spFileName, key);
    }

    @Override
    public boolean hasSetsSP(String spFileName, String key) {
        return dataProvider.hasSetsSP(spFileName, key);
    }

    @Override
    public boolean hasStringSP(String spFileName, String key) {
        return dataProvider.hasStringSP(spFileName, key);
    }



    /**
     * Each posting method maps one-to-one onto a domainListener method. postDeadEvents forwards to
     * triggerDeadEvents, the only pair whose names differ.
     */
    @Override
    public void postBusEvent(BaseEvent event) {
        domainListener.postBusEvent(event);
    }

    @Override
    public void postBusEventAndPendingDeadEvents(BaseEvent event) {
        domainListener.postBusEventAndPendingDeadEvents(event);
    }

    @Override
    public void postDeadEvents() {
        domainListener.triggerDeadEvents();
    }

    @Override
    public void processContentUpdate() {
        dataProvider.handleContentChange();
    }

    /**
     * Registers on the EventBus obtained from domainListener.
     */
    @Override
    public void registerBusSubscriber(Object subscriber) {
        // Any EventBusException is printed and swallowed, including the one greenrobot EventBus
        // throws for a subscriber class with no @Subscribe methods, so registration failures never
        // reach the caller.
        try {
            EventBus bus = domainListener.getBus();
            // greenrobot EventBus throws when a subscriber that is already registered is
            // registered again, so this check turns repeated calls into no-ops.
            if (!bus.isRegistered(subscriber)) {
                bus.register(subscriber);
            }
        } catch (EventBusException e) {
            // INFO this handled as RuntimeException - dynamically registered
            // subscribers will be catched and omit causing error state
            e.printStackTrace();
        }

    }

    /**
     * Adds directly to the collection from getListeners, so whether adding the same listener twice
     * creates a duplicate depends on that collection's type.
     */
    @Override
    public void registerDomainListener(EventListener eventListener) {
        domainListener.getListeners().add(eventListener);
    }

    @Override
    public void removeAllActivityData() {
        dataProvider.removeAllActivityData();
    }

    @Override
    public void removeAllBlurbData() {
        dataProvider.removeAllBlurbData();
    }

    @Override
    public void removeAllCourseData() {
        dataProvider.removeAllCourseData();
    }

    @Override
    public void removeSP(String spFileName, String key) {
        dataProvider.removeSP(spFileName, key);
    }

    /**
     * Listeners tied to one flow are managed through workflowProvider by flow id, apart from the
     * global listeners that registerDomainListener adds.
     */
    @Override
    public void removeWorkflowListener(int flowId) {
        workflowProvider.removeListener(flowId);
    }

    @Override
    public void replaceWorkflowListener(int flowId, EventListener eventListener) {
        workflowProvider.replaceListener(flowId, eventListener);
    }

    @Override
    public void saveBooleanSP(String spFileName, String key, boolean value) {
        dataProvider.saveBooleanSP(spFileName, key, value);
    }

    @Override
    public void saveIntegerSP(String spFileName, String key, int value) {
        dataProvider.saveIntegerSP(spFileName, key, value);
    }

    @Override
    public void saveSetsSP(String spFileName, String key, Set<String> value) {
        dataProvider.saveSetsSP(spFileName, key, value);
    }

    @Override
    public void saveStringSP(String spFileName, String key, String value) {
        dataProvider.saveStringSP(spFileName, key, value);
    }

    /**
     * Unlike registerBusSubscriber, this has no isRegistered guard or try/catch, so it relies on
     * EventBus's own handling of a subscriber that was never registered.
     */
    @Override
    public void unregisterBusSubscriber(Object subscriber) {
        domainListener.getBus().unregister(subscriber);
    }
}
