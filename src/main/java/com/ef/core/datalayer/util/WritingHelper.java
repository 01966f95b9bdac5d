/*
 * Keeps a per-user local copy of writing-activity answers and their grading status, and tracks
 * which activities still have unsent answers. Each record is stored as JSON in the backup store
 * under userId + "$" + activity id, and the unsynced ids sit in a set under userId +
 * "$key_unsynced_id". Saving answers and receiving feedback both go through update, which replaces
 * a record or merges a further status into it, then adjusts the unsynced set. setUserId must be
 * called first, since every key is built from userId.
 */
package com.ef.core.datalayer.util;

import android.text.TextUtils;

import com.ef.core.datalayer.Deserializer.WritingRecordDeserializer;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.efekta.baas.retrofit.model.request.WritingActivityAnswer;
import com.ef.efekta.baas.retrofit.model.writing.Feedback;
import com.ef.efekta.baas.retrofit.model.writing.Status;
import com.ef.mobile.persistence.PersistenceManager;
import com.ef.mobile.persistence.entity.RelationEntity;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WritingHelper {
    private static final String KEY_UNSYNCED_ID = "key_unsynced_id";
    private static final String WRITING_ANSWERS_BACKUP = "writing_answers_backup";
    private static WritingHelper writingHelper;
    /**
     * Name of the older store, whose keys carry no user prefix; only migration and clearing use
     * it.
     */
    private String WRITING_ANSWERS = "writing_answers";
    private String userId;
    private IDataProvider dataProvider;
    /**
     * Records are written and read with this one instance, which carries WritingRecordDeserializer
     * for WritingRecord.
     */
    private Gson gson = new GsonBuilder().registerTypeAdapter(WritingRecord.class, new WritingRecordDeserializer()).create();

    private WritingHelper(IDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * Overwrites the stored JSON for this record's id. It then marks the id unsynced only if the
     * record has at least one answer and its status is NotSubmitted; it never removes an id from
     * the set.
     */
    private void add(WritingRecord writingRecord) {
        Preconditions.checkNotNull(writingRecord);
        String jsonRecord = gson.toJson(writingRecord);
        dataProvider.saveStringSP(WRITING_ANSWERS_BACKUP, buildCompositionKey(writingRecord.getId()), jsonRecord);
        List<String> answers = writingRecord.getAnswers();
        if (answers != null && answers.size() > 0) {
            if (writingRecord.getStatus().equals(Status.NotSubmitted)) {
                addUnsyncId(writingRecord.getId());
            }
        }
    }

    private void addUnsyncId(String id) {
        // This literal equals KEY_UNSYNCED_ID, so it addresses the same set as the other methods.
        String setKey = "key_unsynced_id";
        Set<String> unsyncedAnswers = dataProvider.getSetsSP(WRITING_ANSWERS_BACKUP, buildCompositionKey(setKey));
        if (unsyncedAnswers.contains(id)) {
            return;
        }
        HashSet<String> updatedSet = new HashSet<>(unsyncedAnswers);
        updatedSet.add(id);
        dataProvider.saveSetsSP(WRITING_ANSWERS_BACKUP, buildCompositionKey(setKey), updatedSet);
    }

    private String buildCompositionKey(String key) {
        return userId + "$" + key;
    }

    /**
     * Only the first call's dataProvider is kept; later arguments are ignored once the instance
     * exists.
     */
    public static WritingHelper getInstance(IDataProvider dataProvider) {
        if (writingHelper == null) {
            writingHelper = new WritingHelper(dataProvider);
        }
        return writingHelper;
    }

    /**
     * Passed and NotPassed always count as further on, even over each other. Any other status must
     * have a higher ordinal than the stored one, so the declaration order of Status decides.
     */
    private boolean haveAdvancedStatus(WritingRecord newWritingRecord, WritingRecord old) {
        return Status.Passed.equals(newWritingRecord.getStatus()) || Status.NotPassed.equals(newWritingRecord.getStatus()) ||
                newWritingRecord.getStatus().ordinal() > old.getStatus().ordinal();
    }

    private void removeUnsyncId(String id) {
        Set<String> unsyncedActivityIds = dataProvider.getSetsSP(WRITING_ANSWERS_BACKUP, buildCompositionKey(KEY_UNSYNCED_ID));
        if (unsyncedActivityIds.contains(id)) {
            unsyncedActivityIds.remove(id);
            HashSet<String> backupSet = new HashSet<>(unsyncedActivityIds);
            dataProvider.saveSetsSP(WRITING_ANSWERS_BACKUP, buildCompositionKey(KEY_UNSYNCED_ID), backupSet);
        }
    }

    private WritingRecord retrieveWritingRecord(String activityId) {

        String jsonStr = dataProvider.getStringSP(WRITING_ANSWERS_BACKUP, buildCompositionKey(String.valueOf(activityId)));

        // Returns null when nothing, or an empty string, is stored for this id under the current
        // user.
        if (!TextUtils.isEmpty(jsonStr)) {
            return gson.fromJson(jsonStr, WritingRecord.class);
        }
        return null;
    }

    /**
     * Passes whole store names to deleteSP rather than user-prefixed keys, reaching both the older
     * store and the backup store.
     */
    public void clearWritingRecords() {
        dataProvider.deleteSP(WRITING_ANSWERS);
        dataProvider.deleteSP(WRITING_ANSWERS_BACKUP);
    }

    public Map<Integer, List<WritingActivityAnswer>> getUnsyncedWriting(PersistenceManager persistenceManager) {
        Map<Integer, List<WritingActivityAnswer>> map = new HashMap<>();
        Set<String> unsyncedActivityIds = dataProvider.getSetsSP(WRITING_ANSWERS_BACKUP, buildCompositionKey(KEY_UNSYNCED_ID));

        for (String id : unsyncedActivityIds) {
            // Ids are parsed with Integer.valueOf, so each stored id must be numeric. Ids without
            // a relation or without a stored record are skipped and stay in the set.
            RelationEntity relationById = persistenceManager.getRelationById(Integer.valueOf(id), String.valueOf(userId));
            if (relationById == null) {
                continue;
            }
            // answers are grouped by the parent of each activity
            int parentId = relationById.getParentId();
            List<WritingActivityAnswer> writingActivityAnswers;
            // For unsynced ids 11 and 12 both under parent 5, the result is {5: [answer of 11,
            // answer of 12]}; a list is created for the first id of each parent.
            if (map.get(parentId) == null) {
                writingActivityAnswers = new ArrayList<>();
            } else {
                writingActivityAnswers = map.get(parentId);
            }
            WritingRecord writingRecord = retrieveWritingRecord(id);
            if (writingRecord == null) continue;
            writingActivityAnswers.add(WritingActivityAnswer.from(writingRecord.getActivityId(), writingRecord.getAnswers()));
            map.put(parentId, writingActivityAnswers);
        }

        return map;
    }

    public List<WritingRecord> getWritingRecords(List<Integer> activityIds) {
        List<WritingRecord> writingRecords = new ArrayList<>();
        // Null or empty input gives an empty list. Ids with no stored record are left out, so the
        // result can be shorter than the input while keeping its order.
        if (activityIds == null || activityIds.size() <= 0) return writingRecords;
        for (Integer activityId : activityIds) {
            WritingRecord tempRecord = retrieveWritingRecord(String.valueOf(activityId));
            if (tempRecord != null) {
                writingRecords.add(tempRecord);
            }
        }
        return writingRecords;
    }

    public List<WritingRecord> getWritingRecordsFromFeedBacks(List<Feedback> feedbacks) {

        List<WritingRecord> writingRecords = new ArrayList<>();

        if (feedbacks.size() > 0) {
            for (Feedback feedback : feedbacks) {
                Status status = feedback.getStatus();
                int itemId = feedback.getItemId();
                // The record carries only status and feedback, so update takes its no-answer
                // branch. The returned list holds these new records, not the merged stored ones.
                WritingRecord writingRecord = new WritingRecord(itemId);
                writingRecord.setStatus(status);
                writingRecord.setFeedback(feedback);
                writingRecords.add(writingRecord);
                // update puts an advanced status and its feedback on the stored record. It removes
                // the activity from the unsynced set whenever the feedback status is not NotSubmitted.
                update(writingRecord);
            }
        }

        return writingRecords;
    }

    public void migrateUnsyncedDataIfAny() {
        Set<String> oldSet = dataProvider.getSetsSP(WRITING_ANSWERS, KEY_UNSYNCED_ID);
        HashSet<String> unsyncedActivityIds = new HashSet<>(oldSet);
        if (unsyncedActivityIds.size() > 0) {
            for (String id : unsyncedActivityIds) {
                String activityContent = dataProvider.getStringSP(WRITING_ANSWERS, id);
                String compositeId = buildCompositionKey(id);
                // Ids with empty content are still added to the new set; getUnsyncedWriting later
                // skips them because no record is found.
                if (!TextUtils.isEmpty(activityContent)) {
                    dataProvider.saveStringSP(WRITING_ANSWERS_BACKUP, compositeId, activityContent);
                }
            }
            String compositeIdUnsyncedSet = buildCompositionKey(KEY_UNSYNCED_ID);
            // Merges the ids already unsynced under this user so none are lost, then replaces the
            // stored set with the union.
            unsyncedActivityIds.addAll(dataProvider.getSetsSP(WRITING_ANSWERS_BACKUP, buildCompositionKey(KEY_UNSYNCED_ID)));
            dataProvider.removeSP(WRITING_ANSWERS_BACKUP, compositeIdUnsyncedSet);
            dataProvider.saveSetsSP(WRITING_ANSWERS_BACKUP, compositeIdUnsyncedSet, unsyncedActivityIds);
        }
        dataProvider.deleteSP(WRITING_ANSWERS);
    }

    public void saveUnsyncedWriting(int activityId, List<String> answers) {
        // The new record replaces whatever was stored for this activity, including earlier status
        // and feedback, because update sends any record with answers to add.
        WritingRecord writingRecord = new WritingRecord(activityId, answers);
        update(writingRecord);
    }

    public void setUserId(long userId) {
        this.userId = String.valueOf(userId);
    }

    public void updateToWaiting(int activityId) {
        WritingRecord writingRecord = retrieveWritingRecord(String.valueOf(activityId));
        if (writingRecord == null) return;
        // Only a NotSubmitted record moves to Waiting and leaves the unsynced set; records in any
        // other status are left as they are.
        if (writingRecord.getStatus().equals(Status.NotSubmitted)) {
            writingRecord.setStatus(Status.Waiting);
            removeUnsyncId(String.valueOf(activityId));
            dataProvider.saveStringSP(WRITING_ANSWERS_BACKUP, buildCompositionKey(String.valueOf(writingRecord.getActivityId())), gson.toJson(writingRecord));
        }
    }

    private void update(WritingRecord writingRecord) {
        Preconditions.checkNotNull(writingRecord);
        if (writingRecord.hasAnswer()) {
            add(writingRecord);
        } else {
            // A loaded status has no answers: it lands on the stored record when it is further on.
            WritingRecord stored = retrieveWritingRecord(writingRecord.getId());
            if (stored != null && haveAdvancedStatus(writingRecord, stored)) {
                stored.setStatus(writingRecord.getStatus());
                stored.setFeedback(writingRecord.getFeedback());
                add(stored);
            }
        }
        // Runs after both branches, even when no stored record was found, so any status other than
        // NotSubmitted clears the id from the unsynced set.
        if (!writingRecord.getStatus().equals(Status.NotSubmitted)) {
            removeUnsyncId(writingRecord.getId());
        }
    }

}
