/*
 * Scores one module as a list of weighted activities, each holding a score and a progress ratio
 * between 0 and 1. The weights array given at construction fixes how many activities there are and
 * each one's weight. Updates address activities by index, and the percentage getters combine them
 * into weighted averages rounded to a whole percent. The record also carries the module's lesson,
 * unit and level ids, its start and stop times, and a passed flag that the graduation engine sets.
 */
package com.ef.engage.domainlayer.graduation;

import com.google.common.base.Preconditions;

import java.util.ArrayList;

public class ScoreRecord
{
    /**
     * One slot per activity; its weight never changes after construction, and reset clears only
     * its score and progress.
     */
    private static final class WeightedRecord
    {
        int   weight;
        float score;
        float progress;

        WeightedRecord(final int weight, final float score, final float progress)
        {
            this.score = score;
            this.weight = weight;
            this.progress = progress;
        }

        float getProgress()
        {
            return progress;
        }

        float getScore()
        {
            return score;
        }

        void setProgress(final float progress)
        {
            this.progress = progress;
        }

        void setScore(final float score)
        {
            this.score = score;
        }
    }

    private int                          id;
    private int                          lessonId;
    private int                          unitId;
    private int                          levelId;
    private long                         startTime;
    private long                         stopTime;
    private boolean                      isPassed;
    private ArrayList<WeightedRecord> activityRecords;

    public ScoreRecord(final int id, final int lessonId,final int unitId,final int levelId,final int[] weights)
    {
        this.id = id;
        this.lessonId = lessonId;
        this.unitId = unitId;
        this.levelId = levelId;
        // Activities keep the order of the weights array, so index i always refers to weights[i].
        activityRecords = new ArrayList<WeightedRecord>(weights.length);

        for (int weight : weights)
        {
            activityRecords.add(new WeightedRecord(weight, 0, 0));
        }
    }

    private float getProgress()
    {
        float result = 0;
        int weighting = 0;
        for (WeightedRecord record : activityRecords)
        {
            result += record.getProgress() * record.weight;
            weighting += record.weight;
        }
        // With a total weight of zero, progress reads 0.
        return weighting != 0 ? result / weighting : 0;
    }

    private float getScore()
    {
        float result = 0;
        int weighting = 0;

        for (WeightedRecord record : activityRecords)
        {
            result += record.getScore() * record.weight;
            weighting += record.weight;
        }

        // Unlike progress, a total weight of zero gives a score of 1, which is 100 percent. For
        // example, weights {1, 3} with scores 1.0 and 0.5 give (1 + 1.5) / 4 = 0.625.
        return weighting == 0 ? 1 : result / weighting;
    }

    public float getActivityProgress(final int activityIndex)
    {
        Preconditions.checkArgument( activityIndex >= 0 && activityIndex < activityRecords.size());
        return activityRecords.get(activityIndex).getProgress();
    }

    public float getActivityScore(final int activityIndex)
    {
        Preconditions.checkArgument(activityIndex >= 0 && activityIndex < activityRecords.size());
        return activityRecords.get(activityIndex).getScore();
    }

    public int getId()
    {
        return id;
    }

    public int getLessonId()
    {
        return lessonId;
    }

    public int getLevelId()
    {
        return levelId;
    }

    public int getPercentageProgress()
    {
        return Math.round(getProgress() * 100);
    }

    public int getPercentageScore()
    {
        // Math.round on a float returns an int and rounds half up, so the 0.625 example becomes
        // 62.5 and then 63.
        return Math.round(getScore() * 100);
    }

    public long getStartTime()
    {
        return this.startTime;
    }

    public long getStopTime()
    {
        return this.stopTime;
    }

    public int getUnitId()
    {
        return this.unitId;
    }

    public boolean isPassed()
    {
        return this.isPassed;
    }

    /**
     * Ids, times and the passed flag are kept; only the activity values go back to 0.
     */
    public void reset()
    {
        for (WeightedRecord record : activityRecords)
        {
            record.setScore(0);
            record.setProgress(0);
        }
    }

    public void setPassed(final boolean isPassed)
    {
        this.isPassed = isPassed;
    }

    public void setStartTime(final long startTime)
    {
        this.startTime = startTime;
    }

    public void setStopTime(final long stopTime)
    {
        this.stopTime = stopTime;
    }

    public void updateProgress(final int activityIndex, final float ratio)
    {
        Preconditions.checkArgument(activityIndex >= 0 && activityIndex < activityRecords.size());
        // An out-of-range index or ratio throws IllegalArgumentException before anything changes.
        Preconditions.checkArgument(0 <= ratio && ratio <= 1);
        activityRecords.get(activityIndex).setProgress(ratio);
    }

    public void updateScore(final int activityIndex, final float ratio)
    {
        Preconditions.checkArgument(activityIndex >= 0 && activityIndex < activityRecords.size());
        Preconditions.checkArgument(0 <= ratio && ratio <= 1);
        activityRecords.get(activityIndex).setScore(ratio);
    }
}
