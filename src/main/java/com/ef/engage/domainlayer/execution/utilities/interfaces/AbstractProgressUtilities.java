/*
 * Declares progress operations: loading and syncing progress for a ProgressRangeToPull, submitting
 * and persisting ProgressRequestData, looking up passed lessons by level id, and keeping writing
 * records keyed by activity id. syncProgress and submitProgress declare DataAccessException.
 * loadProgress takes the range without a pullEndTime and declares no exception.
 */
package com.ef.engage.domainlayer.execution.utilities.interfaces;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.ProgressRangeToPull;
import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.datalayer.repository.data.progress.ProgressRequestData;
import com.ef.core.datalayer.repository.data.progress.ProgressResponseData;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.graduation.ProgressBundle;

import java.util.List;

public interface AbstractProgressUtilities {

    void initDomainProviderModel(ProgressBundle mProgressBundle);

    ProgressResponseData loadProgress(ProgressRangeToPull progressRangeToPull);

    ProgressResponseData syncProgress(ProgressRangeToPull progressRangeToPull, long pullEndTime) throws DataAccessException;

    boolean submitProgress() throws DataAccessException;

    void persistProgresses(List<ProgressRequestData> progressRequestDataList);

    DataLoadedResult<List<WritingRecord>> loadWritingStatus(List<Integer> lessonIds);

    /**
     * Takes a level id, like retrieveLocalPassedLessons.
     */
    void deleteLocalPassedLessons(int levelId);

    void clearWritingRecords();

    /**
     * Takes one activity id with its list of String answers, while getWritingRecords takes a list
     * of activity ids and returns WritingRecord entries.
     */
    void addWritingRecord(int activityId, List<String> answers);

    List<WritingRecord> getWritingRecords(List<Integer> activityIds);

    List<Integer> retrieveLocalPassedLessons(int levelId);

}
