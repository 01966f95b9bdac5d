/*
 * Declares progress operations: syncing progress, loading and persisting writing records by
 * activity ID, persisting progress records and applying a graduation bundle. It extends
 * GraduationUpdateListener, so any implementation must also supply that listener's methods. Only
 * getWritingRecords returns data, a list of WritingRecord for the requested activity IDs.
 */
package com.ef.engage.domainlayer.execution.services.interfaces;

import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.engage.domainlayer.graduation.GraduationBundle;
import com.ef.engage.domainlayer.graduation.ProgressRecord;
import com.ef.engage.domainlayer.graduation.interfaces.GraduationUpdateListener;

import java.util.List;

public interface AbstractProgressService extends GraduationUpdateListener {
    void syncProgress(boolean needCheckin, boolean isPassingLesson);
    void loadWritingStatus(List<Integer> activityIds);
    void persistProgress(List<ProgressRecord> progressRecordList);
    void persistWritingRecord(int activityId, List<String> answers);
    List<WritingRecord> getWritingRecords(List<Integer> activityIdList);
    void updateProgressWithGraduation(GraduationBundle graduationBundle);
}
