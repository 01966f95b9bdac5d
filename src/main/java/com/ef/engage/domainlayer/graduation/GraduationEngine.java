/*
 * Turns a completed module's score into a cascade of progress checks and reports the outcome to
 * one listener. onModuleCompletion first asks the injected progress tracker how the module result
 * changed. For a first-time result it then walks lesson, unit and level in that order, and each
 * step asks whether its tier now passes, stores its state in a single reused bundle and appends a
 * progress record. Each tier that completes overwrites the bundle status, so the last tier set
 * wins. The bundle is sent only when its status isn't UPDATE_NONE and a listener is registered,
 * and its record list is cleared afterwards.
 */
package com.ef.engage.domainlayer.graduation;

import com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress;
import com.ef.engage.domainlayer.graduation.interfaces.GraduationUpdateListener;
import com.ef.engage.domainlayer.model.Lesson;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.Unit;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class GraduationEngine implements AbstractGraduationEngine
{
    /**
     * Percentage at or above which a module counts as passed; it is 50 unless
     * configureScoringLevelsForGraduation changes it.
     */
    private int                   passingScorePercentage = 50;
    private int                   maximumScorePercentage = 100;
    @Inject
    protected AbstractProgress    progressEngine;
    private GraduationUpdateListener  graduationUpdateListener = null;
    private GraduationBundle      graduationBundle;

    public GraduationEngine()
    {
        // Injection must run before anything uses progressEngine; the bundle is created once here
        // and reused for every completion.
        DomainProvider.getDomainGraph().inject(this);
        graduationBundle = new GraduationBundle();
    }

    private int getModuleState(final int percentageScore)
    {
        // 1 means passed and 0 means not passed; with the default threshold, a score of 50 yields
        // 1 and 49 yields 0.
        return percentageScore >= passingScorePercentage ? 1 : 0;
    }

    private void updateGraduationBundle(final ScoreRecord record)
    {
        int id = record.getId();
        int percentageScore = record.getPercentageScore();
        int moduleState = getModuleState(percentageScore);

        // The status starts at module level here; the later lesson, unit or level steps may
        // overwrite it.
        graduationBundle.setGraduationStatus(ProgressUpdateStatus.UPDATE_MODULE);
        graduationBundle.setActivieLevelId(record.getLevelId());
        graduationBundle.setActiveUnitId(record.getUnitId());
        graduationBundle.setActiveLessonId(record.getLessonId());

        graduationBundle.setActiveModuleId(id);
        graduationBundle.setModuleState(moduleState);
        graduationBundle.setModuleScore(percentageScore);
        graduationBundle.addProgressItem(new ProgressRecord(id, percentageScore, moduleState, record.getStartTime(),
                record.getStopTime()));
    }

    @Override
    public void configureScoringLevelsForGraduation(final int passingScorePercentage, final int maximumScorePercentage)
    {
        this.passingScorePercentage = passingScorePercentage;
        this.maximumScorePercentage = maximumScorePercentage;
    }

    @Override
    public void deregisterGraduationListener()
    {
        graduationUpdateListener = null;
    }

    @Override
    public int getPassingScorePercentage()
    {
        return passingScorePercentage;
    }

    @Override
    public void onModuleCompletion(final ScoreRecord record, final boolean isReviewingContent)
    {
        processModuleForGraduation(record, isReviewingContent);

        // With no listener registered the bundle is never cleared, so its records keep
        // accumulating across completions.
        if ((graduationBundle.getGraduationStatus() != ProgressUpdateStatus.UPDATE_NONE)
         && (graduationUpdateListener != null))
        {
            graduationUpdateListener.onGraduation(graduationBundle);
            // Only the records are cleared; ids, states and status stay until the next pass
            // overwrites them.
            graduationBundle.clearProgressItems();
        }
    }

    public void processLessonForGraduation(final int levelId, final int unitId, final int lessonId)
    {
        // shouldPassLesson also removes the lesson from the tracker's pending sets, so it reports
        // true at most once per lesson.
        boolean isLessonCompleted = progressEngine.shouldPassLesson(lessonId);
        if (isLessonCompleted)
        {
            graduationBundle.setGraduationStatus(ProgressUpdateStatus.UPDATE_LESSON);
        }
        int lessonState = isLessonCompleted ? Lesson.PASSED_ON_PHONE : Lesson.STARTED_ON_PHONE;
        graduationBundle.setLessonState(lessonState);
        // Lesson, unit and level records carry a zero score and zero times; only module records
        // hold real values.
        graduationBundle.addProgressItem(new ProgressRecord(lessonId, 0, lessonState, 0, 0));
        processUnitForGraduation(levelId, unitId, isLessonCompleted);
    }

    public void processLevelForGraduation(final int levelId, final boolean isUnitCompleted)
    {
        boolean isLevelCompleted = progressEngine.shouldPassLevel(levelId);
        int levelState = isLevelCompleted ? Level.PASSED : Level.NOT_PASSED;
        // Requiring the unit to have just completed keeps a level whose pending-unit list is
        // already empty from raising UPDATE_LEVEL on every later lesson.
        if (isLevelCompleted && isUnitCompleted)
        {
            graduationBundle.setGraduationStatus(ProgressUpdateStatus.UPDATE_LEVEL);
        }
        graduationBundle.setLevelState(levelState);
        graduationBundle.addProgressItem(new ProgressRecord(levelId, 0, levelState, 0, 0));
    }

    @Override
    public void processModuleForGraduation(final ScoreRecord record, boolean isReviewingContent)
    {
        final int unitId = record.getUnitId();
        final int lessonId = record.getLessonId();
        final int levelId = record.getLevelId();

        // The pass flag must be set before onPassModule, which reads it when it records a first
        // result.
        record.setPassed(record.getPercentageScore() >= passingScorePercentage);
        ModuleScoreUpdateStatus moduleScoreUpdateStatus = progressEngine.onPassModule(record, isReviewingContent);
        // CREATE runs the full lesson, unit and level cascade; UPDATE refreshes only the module
        // fields; NOT_UPDATE marks the bundle as having nothing to report. Any other value makes
        // checkState throw IllegalStateException.
        switch (moduleScoreUpdateStatus)
        {
        case CREATE:
            updateGraduationBundle(record);
            processLessonForGraduation(levelId, unitId, lessonId);
            break;
        case NOT_UPDATE:
            graduationBundle.setGraduationStatus(ProgressUpdateStatus.UPDATE_NONE);
            break;
        case UPDATE:
            updateGraduationBundle(record);
            break;
        default:
            Preconditions.checkState(false);
            break;
        }
    }

    public void processUnitForGraduation(final int levelId, final int unitId, final boolean isLessonCompleted)
    {
        boolean shouldPassUnit = progressEngine.shouldPassUnit(unitId);
        // shouldPassUnit returns true for a unit already off the pending list, so the state can
        // read PASSED while completion, which also needs this lesson to have just completed, is
        // false.
        boolean isUnitCompleted = isLessonCompleted && shouldPassUnit;
        int unitState = shouldPassUnit ? Unit.PASSED : Unit.ON_GOING;
        if (isUnitCompleted)
        {
            graduationBundle.setGraduationStatus(ProgressUpdateStatus.UPDATE_UNIT);
        }
        graduationBundle.setUnitState(unitState);
        graduationBundle.addProgressItem(new ProgressRecord(unitId, 0, unitState, 0, 0));
        processLevelForGraduation(levelId, isUnitCompleted);
    }

    @Override
    public void registerGraduationListener(final GraduationUpdateListener listener)
    {
        // Only one listener is held, so registering again replaces the previous one.
        graduationUpdateListener = listener;
    }
}
