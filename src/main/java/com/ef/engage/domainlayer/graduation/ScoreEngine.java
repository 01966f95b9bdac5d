/*
 * Keeps one score record per started module and routes events about it. Score and progress updates
 * go to the single listener given in the latest startModule call. Module completion goes to every
 * progress listener, the first of which is the injected graduation engine. Records live in a map
 * keyed by module id, so startModule must come before any update, reset or completion for that id.
 */
package com.ef.engage.domainlayer.graduation;

import com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractScore;
import com.ef.engage.domainlayer.graduation.interfaces.ProgressUpdateListener;
import com.ef.engage.domainlayer.graduation.interfaces.ScoreUpdateListener;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.google.common.base.Preconditions;
import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ScoreEngine implements AbstractScore
{
    @Inject
    protected AbstractGraduationEngine progressUpdateListener;
    ScoreUpdateListener             scoreUpdateListener    = null;
    List<ProgressUpdateListener>    progressUpdateListeners;
    private Map<Integer,ScoreRecord> moduleScores;

    public ScoreEngine()
    {
        DomainProvider.getDomainGraph().inject(this);
        progressUpdateListeners = new ArrayList<ProgressUpdateListener>();
        // Added only after inject has set the field, so the graduation engine is the first
        // progress listener.
        progressUpdateListeners.add(progressUpdateListener);
        moduleScores = new LinkedHashTreeMap<Integer, ScoreRecord>();

    }

    public void addProgressUpdateListener(final ProgressUpdateListener listener)
    {
        progressUpdateListeners.add(listener);
    }

    @Override
    public void clearProgress()
    {
        // This also drops every progress listener, including the graduation engine, so later
        // completions reach no one until listeners are added again.
        if(null != moduleScores)
        {
            moduleScores.clear();
        }
        
        if (null != progressUpdateListeners)
        {
            progressUpdateListeners.clear();
        }
    }

    @Override
    public ScoreRecord getScoreRecord(final int moduleId)
    {
        return moduleScores.get(moduleId);
    }

    @Override
    public void processModuleCompletion(final int moduleId, final boolean isReviewingPreviousContent)
    {
        final ScoreRecord scoreRecord = Preconditions.checkNotNull(moduleScores.get(Integer.valueOf(moduleId)));
        // The stop time is in whole seconds since the epoch, from integer division of
        // milliseconds; the start time is whatever the caller passed to startModule.
        scoreRecord.setStopTime((System.currentTimeMillis())/1000);
        for (ProgressUpdateListener listener : progressUpdateListeners)
        {
            listener.onModuleCompletion(scoreRecord,isReviewingPreviousContent);
        }
    }

    public void removeProgressUpdateListener(final ProgressUpdateListener listener)
    {
        progressUpdateListeners.remove(listener);
    }

    @Override
    public void removeScoreListener()
    {
        scoreUpdateListener = null;
    }

    @Override
    public void resetModule(final int moduleId)
    {
        // An id that was never started has no record, so this throws NullPointerException.
        moduleScores.get(moduleId).reset();
    }

    @Override
    public void startModule(final long startTime ,final int id, final int lessonId, final int unitId, final int levelId, final int[] weights,
            final ScoreUpdateListener listener)
    {
        final ScoreRecord newRecord = new ScoreRecord(id,lessonId,unitId,levelId,weights);
        newRecord.setStartTime(startTime);
        // Starting the same id again replaces its record and discards the earlier scores.
        moduleScores.put(Integer.valueOf(id), newRecord);
        // This replaces the listener set for any other module, so updates for every module go to
        // the listener of the last started one.
        scoreUpdateListener = listener;
    }

    @Override
    public void updateProgress(final int moduleId, final int activityIndex, final float ratio)
    {
        final ScoreRecord scoreRecord = Preconditions.checkNotNull(moduleScores.get(Integer.valueOf(moduleId)));
        scoreRecord.updateProgress(activityIndex, ratio);
        // After removeScoreListener this throws NullPointerException, but only after the record
        // has already been updated.
        scoreUpdateListener.onModuleProgressUpdated(scoreRecord);
    }

    @Override
    public void updateScore(final int moduleId, final int activityIndex, final float ratio)
    {
        final ScoreRecord scoreRecord = Preconditions.checkNotNull(moduleScores.get(Integer.valueOf(moduleId)));
        scoreRecord.updateScore(activityIndex, ratio);
        scoreUpdateListener.onModuleScoreUpdated(scoreRecord);
	}
}
