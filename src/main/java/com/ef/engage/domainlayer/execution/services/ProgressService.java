/*
 * Turns learner progress into workflow runs and keeps the in-memory courseware model in step after
 * a graduation. Its fields are filled by the domain graph during construction. Each flow-backed
 * method follows the same order: set the flow's tag, put its inputs into the flow's data map, call
 * init(), then hand it to workflowProvider with the domain listener. Flow failures are printed and
 * swallowed, so callers get no exception. onGraduation chains three steps: persist the progress
 * items, post a GraduationEvent, then update the level, unit, lesson and module.
 */
package com.ef.engage.domainlayer.execution.services;

import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.GraduationEvent;
import com.ef.engage.domainlayer.execution.events.SyncProgressEvent;
import com.ef.engage.domainlayer.execution.events.WritingStatusEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.graduation.GraduationBundle;
import com.ef.engage.domainlayer.graduation.ProgressRecord;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.Lesson;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.Unit;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;
import com.google.common.base.Preconditions;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class ProgressService extends BaseProvider implements AbstractProgressService {

    @Inject
    protected Courseware courseware;
    @Inject
    protected AbstractCoursewareUtilities coursewareUtilities;
    /**
     * Each Lazy memoizes its Flow, so repeated get() calls in one method all work on the same Flow
     * object.
     */
    @Inject
    @Named("persistProgressFlow")
    protected Lazy<Flow> persistProgressFlow;
    @Inject
    @Named("persistWritingRecordFlow")
    protected Lazy<Flow> persistWritingRecordFlow;
    @Inject
    protected AbstractProgressUtilities progressUtilities;
    @Inject
    @Named("syncProgressFlow")
    protected Lazy<Flow> syncProgressFlow;
    @Inject
    @Named("writingStatusFlow")
    protected Lazy<Flow> writingStatusFlow;

    /**
     * All injected fields, including the ones from BaseProvider, stay null until this inject call
     * returns.
     */
    public ProgressService() {
        DomainProvider.getDomainGraph().inject(this);
    }

    /**
     * invokes {@link GraduationEvent} for passing onto to the UI layer
     *
     * @param bundle {@link GraduationBundle}
     */
    private void sendGraduateEvent(GraduationBundle bundle) {
        // The bundle travels as the event tag, so listeners read graduation details from the tag
        // and not from extra fields.
        BaseEvent event = new GraduationEvent(BaseEvent.SUCCESS);
        event.setTag(bundle);
        domainListener.postBusEvent(event);
    }

    @Override
    public List<WritingRecord> getWritingRecords(List<Integer> activityIds) {
        return progressUtilities.getWritingRecords(activityIds);
    }

    @Override
    public void loadWritingStatus(List<Integer> activityIds) {
        // The same flow id is used as the flow tag and as the key given to setEventForTag, so
        // WritingStatusEvent is matched to this run.
        writingStatusFlow.get().setTag(FlowConstants.WRITING_STATUS.getFlowId());
        // The flow reads this list under the key "activityIds"; the key must match what the flow
        // expects.
        writingStatusFlow.get().getData().put("activityIds", activityIds);
        try {
            // The flow must be initialised before it is executed. The listener passed in is
            // whatever setEventForTag returns after the event is registered.
            workflowProvider.execute(writingStatusFlow.get().init(), domainListener.setEventForTag(
                    FlowConstants.WRITING_STATUS.getFlowId(), new WritingStatusEvent()));
        } catch (WorkflowNotInitialisedException e) {
            // A failed start is only printed, so no WritingStatusEvent is posted and the caller is
            // not told.
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    /**
     * Persistence starts before the UI event is posted, and the in-memory model is updated last.
     * Listeners reacting to the event may therefore still see the old level, unit and lesson
     * states.
     */
    @Override
    public void onGraduation(GraduationBundle bundle) {
        /** persists all the progress items for the progress record*/
        persistProgress(bundle.getProgressItems());
        /** sends a graduate event for passing on to the UI layer*/
        sendGraduateEvent(bundle);
        /** update domain with progress*/
        updateProgressWithGraduation(bundle);
    }

    @Override
    public void persistProgress(List<ProgressRecord> progressItems) {
        persistProgressFlow.get().setTag(FlowConstants.PERSIST_PROGRESS.getFlowId());
        persistProgressFlow.get().getData().put("progressItems",progressItems);

        try {
            // The plain domainListener is passed with no event registered for this tag, unlike
            // loadWritingStatus and syncProgress.
            workflowProvider.execute(persistProgressFlow.get().init(), domainListener);
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void persistWritingRecord(int activityId, List<String> answers) {
        persistWritingRecordFlow.get().setTag(FlowConstants.PERSIST_WRITING_RECORD.getFlowId());
        // activityId is boxed to an Integer when it goes into the data map.
        persistWritingRecordFlow.get().getData().put("activityId", activityId);
        persistWritingRecordFlow.get().getData().put("answers", answers);

        try {
            workflowProvider.execute(persistWritingRecordFlow.get().init(), domainListener);
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void syncProgress(boolean needCheckin, boolean isPassingLesson) {
        syncProgressFlow.get().setTag(FlowConstants.SYNC_PROGRESS.getFlowId());
        syncProgressFlow.get().getData().put("isPassingLesson", isPassingLesson);
        syncProgressFlow.get().getData().put("needCheckin", needCheckin);
        try {
            // A SyncProgressEvent is registered under the SYNC_PROGRESS id so the sync result
            // reaches listeners for that tag.
            workflowProvider.execute(syncProgressFlow.get().init(), domainListener.setEventForTag(
                    FlowConstants.SYNC_PROGRESS.getFlowId(), new SyncProgressEvent()));
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateProgressWithGraduation(GraduationBundle bundle) {
        Level activeLevel = courseware.getActiveLevel();
        // With no active level this throws IllegalArgumentException, and nothing in the model is
        // changed.
        Preconditions.checkArgument(activeLevel != null);

        // The check is for equality: a level state equal to Level.PASSED gives true, and any other
        // state clears the flag.
        activeLevel.setPassed(bundle.getLevelState() == Level.PASSED);

        Unit unitById = activeLevel.getUnitById(bundle.getActiveUnitId());
        // The unit and lesson lookups are not null-checked here, unlike the module lookup below.
        unitById.setUnitState(bundle.getUnitState());

        if(bundle.getUnitState() == Unit.PASSED){
            // The value is stored as the string "true" under the key "unit_pass", with null as the
            // first argument. It is written only when the unit state equals Unit.PASSED.
            dataProvider.saveStringSP(null, "unit_pass", String.valueOf(true));
        }
        Lesson lessonById = unitById.getLessonById(bundle.getActiveLessonId());
        lessonById.setState(bundle.getLessonState());

        com.ef.engage.domainlayer.model.Module moduleById = lessonById.getModuleById(bundle.getActiveModuleId());
        // If the module is missing, the method returns early, and the level, unit and lesson
        // changes above are kept.
        if (moduleById == null) {
            return;
        }
        // A module state of 1 marks the module passed; for example 0 or 2 marks it not passed. The
        // score is set only when the module exists.
        moduleById.setPassed(bundle.getModuleState() == 1 ? true : false);
        moduleById.setScore(bundle.getModuleScore());

    }}
