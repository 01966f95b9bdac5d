/*
 * Saves and restores where a learner stopped in the course, along with per-module score and
 * progress, as strings in the domain provider's key-value storage. The position is stored as
 * level, unit, lesson, module and activity ids joined by underscores, together with the save time
 * in seconds. checkRestoreProgress keeps it only if its level matches the enrolled level and it is
 * less than a day old; restoreCourseProgress then reopens that lesson through an intent. Score and
 * progress records grow as moduleId_value pairs joined by percent signs and are read back by
 * parseRecord. The member id lives in its own storage, so clearing progress leaves it in place.
 */
package com.ef.core.engage.ui.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.viewmodels.ActivityViewModel;
import com.ef.core.engage.ui.viewmodels.ModuleViewModel;
import com.ef.core.engage.utils.ActivityHelper;
import com.ef.engage.domainlayer.graduation.ScoreRecord;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestoreActivityProgressUtils {

    /**
     * Name of the storage holding position, time, score and progress; removeCachedActivityInfo
     * deletes it as a whole.
     */
    private static String getStorageName() {
        return "progressStorage";
    }

    private static final String KEY_LAST_POSITION = "key_last_position";
    private static final String KEY_ACTIVITY_SCORE = "key_activity_score";
    private static final String KEY_ACTIVITY_PROGRESS = "key_activity_progress";
    private static final String KEY_RECORD_TIME = "key_record_time";

    private static final String KEY_MEMBER_ID = "memberId";
    private static final String KEY_MEMBER_USER = "progressUser";

    /**
     * A null memberId is stored as the text "null", which String.valueOf produces.
     */
    public static void createNewUser(Long memberId){
        String newMemberId = String.valueOf(memberId);
        getDomainProvider().saveStringSP(KEY_MEMBER_USER, KEY_MEMBER_ID, newMemberId);
        Log.d("progressStorage","The new member id of new user: " + getDomainProvider().getStringSP(KEY_MEMBER_USER, KEY_MEMBER_ID));
    }

    public static boolean isSameUser(Long currentMemberId){

        String newMemberId = String.valueOf(currentMemberId);
        String oldMemberId = getDomainProvider().getStringSP(KEY_MEMBER_USER, KEY_MEMBER_ID);
        Log.d("progressStorage","The old member id of new user: " + oldMemberId);
        // newMemberId is never null, so equals can be called even when nothing was stored; a null
        // currentMemberId compares as the text "null".
        return newMemberId.equals(oldMemberId);
    }

    /**
     * Example: ids 3, 12, 2, 5, 40 give "3_12_2_5_40"; restoreCourseProgress and
     * checkEnrollmentLevelID read the parts back by position.
     */
    public static String makeLevelUnitModuleActivity(int levelId, int unitId, int lessonId, int moduleId, int activityId){
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf(levelId)).append("_")
                .append(String.valueOf(unitId)).append("_")
                .append(String.valueOf(lessonId)).append("_")
                .append(String.valueOf(moduleId)).append("_")
                .append(String.valueOf(activityId));
        return sb.toString();
    }

    /**
     * Returns the stored list for key with one more pair appended, without saving it. Example:
     * stored "5_0.5" plus module 6 with 1.0 gives "5_0.5%6_1.0". A repeated module id is appended
     * again, not replaced.
     */
    public static String makeModuleScoreOrProgress(int moduleId, float scoreOrProgress, String key){
        String oldData = getDomainProvider().getStringSP(getStorageName(), key);
        StringBuffer sb;
        if (!TextUtils.isEmpty(oldData)) {
            sb = new StringBuffer(oldData);
            sb.append("%");
        } else {
            sb = new StringBuffer();
        }
        return sb.append(moduleId).append("_").append(scoreOrProgress).toString();
    }

    /**
     * key: moduleId
     * value: the module's stored score or progress
     *
     */
    public static Map<Integer, Float> parseRecord(String moduleScore){
        Map<Integer,Float> recordMap = new HashMap<>();
        // Null or empty input yields an empty map, because splitString returns null for it.
        List<String> records =  splitString(moduleScore,"%");
        if (records != null && !records.isEmpty()) {
            for (String oneRecord : records) {
                List<String> list = splitString(oneRecord, "_");
                // Both parts of each pair must parse as numbers, or this throws. When a module
                // appears twice, the later pair overwrites the earlier one in the map.
                Integer moduleId = Integer.valueOf(list.get(0));
                float score = Float.valueOf(list.get(1));
                recordMap.put(moduleId,score);
            }
        }
        return recordMap;
    }

    public static void restoreCourseProgress(BaseSimpleActivity activity) {
        String progressMsg = getDomainProvider().getStringSP(getStorageName(), KEY_LAST_POSITION);
        if(TextUtils.isEmpty(progressMsg)){
            return;
        }
        // Index 0, the level id, is not passed on; checkEnrollmentLevelID uses it instead.
        List<String> progressMsgs = splitString(progressMsg, "_");
        Intent intent = new Intent();
        intent.setAction(ActivityHelper.ACTION_VIEW_LESSON);
        intent.putExtra(EFDroidApp.get().getString(R.string.activity_id), Integer.parseInt(progressMsgs.get(4)));
        intent.putExtra(EFDroidApp.get().getString(R.string.module_id), Integer.parseInt(progressMsgs.get(3)));
        intent.putExtra(EFDroidApp.get().getString(R.string.lesson_id), Integer.parseInt(progressMsgs.get(2)));
        intent.putExtra(EFDroidApp.get().getString(R.string.unit_id), Integer.parseInt(progressMsgs.get(1)));
        intent.putExtra(EFDroidApp.get().getString(R.string.restore_from_destroy), true);
        activity.startActivity(intent);
    }

    public static void saveCurrentActivityLocation(int levelId, int unitId, int lessonId, int moduleId, int activityId) {
        getDomainProvider().saveStringSP(getStorageName(), KEY_LAST_POSITION, makeLevelUnitModuleActivity(levelId, unitId, lessonId, moduleId, activityId));
        // Whole seconds, compared against the current time by checkRestoreProgress.
        getDomainProvider().saveStringSP(getStorageName(), KEY_RECORD_TIME, String.valueOf(System.currentTimeMillis() / 1000));   // seconds
    }

    public static void saveScoreAndProgress(int enrollLevelId, int moduleId, int activityId) {
        ScoreRecord scoreRecord = getDomainProvider().getScoreEngine().getScoreRecord(enrollLevelId);
        float score = scoreRecord.getActivityScore(activityId);
        float progress = scoreRecord.getActivityProgress(activityId);

        // Both values come from the score record for enrollLevelId, and each is appended to its
        // own list under moduleId.
        getDomainProvider().saveStringSP(getStorageName(), KEY_ACTIVITY_PROGRESS, makeModuleScoreOrProgress(moduleId, progress, KEY_ACTIVITY_PROGRESS));
        getDomainProvider().saveStringSP(getStorageName(), KEY_ACTIVITY_SCORE, makeModuleScoreOrProgress(moduleId, score, KEY_ACTIVITY_SCORE));
    }


    public static List<String> splitString(String str, String splitBy){
        // Callers must handle null for empty input. String.split treats splitBy as a regular
        // expression and drops trailing empty parts.
        if(TextUtils.isEmpty(str)){
            return null;
        }
        String[] arr = str.split(splitBy);
        return Arrays.asList(arr);
    }


    public static void removeCachedActivityInfo() {
        Log.d("progressStorage","Has removed the stored progress");
        getDomainProvider().deleteSP(getStorageName());
    }

    /**
     * Returns true if the cached position belongs to the enrolled level and was
     * recorded less than one day ago; otherwise the cached info is removed.
     *
     */
    public static boolean checkRestoreProgress() {
        // A missing position, or one from another level, clears all cached progress, including
        // scores.
        if (!checkEnrollmentLevelID()) {
            removeCachedActivityInfo();
            return false;
        }

        int recordTimeInCache = 0;
        String recordTimeStr = getDomainProvider().getStringSP(getStorageName(), KEY_RECORD_TIME);
        if (!TextUtils.isEmpty(recordTimeStr)) {
            // A missing time stays 0, so the age check below fails and the cache is cleared.
            recordTimeInCache = Integer.valueOf(recordTimeStr);
        }
        int currentTime =  (int) (System.currentTimeMillis() / 1000);  // seconds
        int secondsOfOneDay = 60 * 60 * 24;
        // Example: saved at 1000 and checked at 87399, the gap of 86399 is kept; at 87400 the gap
        // is a full day and the cache is removed.
        if (currentTime - recordTimeInCache < secondsOfOneDay) {//Cached less than one day ago
            return true;
        }
        removeCachedActivityInfo();
        return false;
    }

    private static boolean checkEnrollmentLevelID() {
        String progressMsg = getDomainProvider().getStringSP(getStorageName(), KEY_LAST_POSITION);
        if(TextUtils.isEmpty(progressMsg)){
            return false;
        }

        List<String> progressMsgs = splitString(progressMsg, "_");
        int levelId = Integer.valueOf(progressMsgs.get(0));
        // Compared with the level the domain provider reports as enrolled.
        return levelId == getDomainProvider().getEnrolledLevel().getLevelId();
    }


    private static AbstractDomainProvider getDomainProvider() {
        return EFDroidApp.get().getDomainProvider();
    }

    /**
     * Returns the position of the first activity whose id matches, or -1 when none does.
     */
    public static int getCurrentActivityIndex(ModuleViewModel moduleViewModel, int currentActivityId) {
        int index = 0;
        List<ActivityViewModel> activityViewModels = moduleViewModel.getActivityViewModels();
        for (int i = 0; i < activityViewModels.size(); i++) {
            if (currentActivityId == activityViewModels.get(i).getId()) {
                index = i;
                return index;
            }
        }
        return -1;
    }

}
