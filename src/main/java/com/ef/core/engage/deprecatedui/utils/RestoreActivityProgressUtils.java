/*
 * Saves and restores the learner's place in the course through string key-value storage on the
 * app's domain provider. The last position is stored as "level_unit_lesson_module_activity"
 * together with a record time in seconds. checkRestoreProgress keeps it only if its level matches
 * the enrolled level and it is less than a day old, and otherwise deletes the storage;
 * restoreCourseProgress turns it into an intent that reopens the lesson. Score and progress are
 * kept as "%"-joined "id_value" entries, which parseRecord reads back into a map. The current
 * member id sits in a separate storage so callers can tell whether the same user is back.
 */
package com.ef.core.engage.deprecatedui.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.viewmodels.ActivityViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.ModuleViewModel;
import com.ef.core.engage.utils.ActivityHelper;
import com.ef.engage.domainlayer.graduation.ScoreRecord;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestoreActivityProgressUtils {

    /**
     * Serves both as the log tag and, through getStorageName, as the storage name for position,
     * time, score and progress. The member id lives in the separate KEY_USER_NAME storage, so
     * removeCachedActivityInfo does not delete it.
     */
    private static final String TAG_RESTORE_ACTIVITY_HELPER = "progressStorage";

    private static final String KEY_ACTIVITY_SCORE = "key_activity_score";
    private static final String KEY_ACTIVITY_PROGRESS = "key_activity_progress";
    private static final String KEY_LAST_POSITION = "key_last_position";
    private static final String KEY_RECORD_TIME = "key_record_time";
    private static final String KEY_MEMBER_ID = "memberId";
    private static final String KEY_USER_NAME = "progressUser";

    /**
     * 60 * 60 * 24 = 86400 seconds, one day.
     */
    private static final int ALLOWED_INTERVAL_SECONDS = 60 * 60 * 24;

    /**
     * Checks whether the stored last activity position belongs to the
     * currently enrolled level.
     *
     * @return true if the stored level id equals the enrolled level id
     */
    private static boolean isEnrolledLevelSaved() {
        String levelAsString = getDomainProvider().getStringSP(getStorageName(), KEY_LAST_POSITION);

        boolean isCurrentLevelEnrolled = false;

        if (!TextUtils.isEmpty(levelAsString)) {
            int enrolledLevelId = getDomainProvider().getEnrolledLevel().getLevelId();
            List<String> strings = splitString(levelAsString, "_");
            // The level id is the first "_" segment, so "3_12_2_5_40" gives 3.
            int storedLevelId = Integer.valueOf(strings.get(0));
            if (enrolledLevelId == storedLevelId) {
                isCurrentLevelEnrolled = true;
            }
        }
        return isCurrentLevelEnrolled;
    }

    /**
     * The cached progress can be restored if it belongs to the enrolled level
     * and was recorded less than a day ago. Otherwise the cache is removed.
     *
     * @return true if the cached progress can be restored
     */
    public static boolean checkRestoreProgress() {
        boolean isRestoreProgress = false;

        boolean isLevelEnrolled = isEnrolledLevelSaved();
        if (isLevelEnrolled) {
            // A missing record time leaves 0, which makes the interval the whole current epoch
            // time in seconds, far above a day, so the cache is removed. Example: saved at t and
            // checked at t+3600 gives 3600 < 86400, so the progress is restored; checked at
            // t+86400, it is not less, so the cache is removed.
            int lastRecordTimeInSeconds = 0;
            String lastRecordTimeAsString = getDomainProvider().getStringSP(getStorageName(), KEY_RECORD_TIME);
            if (!TextUtils.isEmpty(lastRecordTimeAsString)) {
                lastRecordTimeInSeconds = Integer.valueOf(lastRecordTimeAsString);
            }
            int currentTimeInSeconds = (int) (System.currentTimeMillis() / 1000);
            int intervalSeconds = currentTimeInSeconds - lastRecordTimeInSeconds;
            if (intervalSeconds < ALLOWED_INTERVAL_SECONDS) {
                isRestoreProgress = true;
            } else {
                removeCachedActivityInfo();
            }
        } else {
            removeCachedActivityInfo();
        }
        return isRestoreProgress;
    }

    public static void createNewUser(Long memberId) {
        // String.valueOf turns a null Long into the string "null", which is then stored as is.
        String memberIdString = String.valueOf(memberId);
        getDomainProvider().saveStringSP(KEY_USER_NAME, KEY_MEMBER_ID, memberIdString);
        Log.d(TAG_RESTORE_ACTIVITY_HELPER, "The new member id of new user: " + getDomainProvider().getStringSP(KEY_USER_NAME, KEY_MEMBER_ID));
    }

    /**
     * @param moduleViewModel The whole module viewmodel
     * @param taggedActivityId The activity id we will find
     * @return The index of the finding activity. If not found, return -1
     */
    public static int getCurrentActivityIndex(ModuleViewModel moduleViewModel, int taggedActivityId) {
        List<ActivityViewModel> activities = moduleViewModel.getActivityViewModels();
        // A linear scan that returns the first index whose activity id matches.
        for (int i=0;i< activities.size();i++) {
            int activityId = activities.get(i).getId();
            if (taggedActivityId == activityId) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isSameUser(Long memberId) {
        String memberIdString = String.valueOf(memberId);
        String oldMemberId = getDomainProvider().getStringSP(KEY_USER_NAME, KEY_MEMBER_ID);
        Log.d(TAG_RESTORE_ACTIVITY_HELPER, "The old member id of new user: " + oldMemberId);
        return memberIdString.equals(oldMemberId);
    }

    public static String makeLevelUnitModuleActivity(int levelId, int unitId, int lessonId, int moduleId, int activityId) {
        // (3, 12, 2, 5, 40) gives "3_12_2_5_40"; isEnrolledLevelSaved and restoreCourseProgress
        // read the fields back by position.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(String.valueOf(levelId)).append("_")
                .append(String.valueOf(unitId)).append("_")
                .append(String.valueOf(lessonId)).append("_")
                .append(String.valueOf(moduleId)).append("_")
                .append(String.valueOf(activityId));
        return stringBuffer.toString();
    }

    /**
     * This function is to create a string combining moduleID and score
     * The string is to parse module ID and score
     * So use % and _ to split the string
     * @param moduleId
     * @param value
     * @param spKey
     * @return
     */
    public static String makeModuleScoreOrProgress(int moduleId, float value, String spKey) {
        // Only builds the string; the caller saves it. Stored "7_0.5" plus (8, 1.0) gives
        // "7_0.5%8_1.0". Appending an id that is already present adds a second entry, and
        // parseRecord's later put wins.
        StringBuffer stringBuffer;
        String moduleScoreAsString = getDomainProvider().getStringSP(getStorageName(), spKey);
        if (!TextUtils.isEmpty(moduleScoreAsString)) {
            stringBuffer = new StringBuffer(moduleScoreAsString);
            stringBuffer.append("%");
        } else {
            stringBuffer = new StringBuffer();
        }
        stringBuffer.append(moduleId).append("_").append(value);
        return stringBuffer.toString();
    }

    /**
     * By using the format created by makeModuleScoreOrProgress,
     * This function is to parse the string to get the module ID and its score or progress
     * @param moduleScoreOrProgressAsString
     * @return
     */
    public static Map<Integer, Float> parseRecord(String moduleScoreOrProgressAsString) {
        // String.split takes a regex, but "%" and "_" have no special meaning there, so they split
        // literally. Empty input gives null from splitString and thus an empty map; each entry
        // needs both an id and a value.
        Map<Integer, Float> idAndFloat = new HashMap<>();
        List<String> eachModules = splitString(moduleScoreOrProgressAsString, "%");
        if (eachModules != null && !eachModules.isEmpty()) {
            for (String eachModule:eachModules) {
                List<String> idAndFloatAsList = splitString(eachModule, "_");
                int id = Integer.valueOf(idAndFloatAsList.get(0));
                float value = Float.valueOf(idAndFloatAsList.get(1));
                idAndFloat.put(id, value);
            }
        }
        return idAndFloat;
    }

    public static void removeCachedActivityInfo() {
        Log.d(TAG_RESTORE_ACTIVITY_HELPER, "Has removed the stored progress");
        // Deletes the whole progress storage at once: position, record time, score and progress.
        getDomainProvider().deleteSP(getStorageName());
    }

    public static void restoreCourseProgress(BaseSimpleActivity baseSimpleActivity) {
        String levelUnitLessonModuleActivityIdsAsString = getDomainProvider().getStringSP(getStorageName(), KEY_LAST_POSITION);
        if (TextUtils.isEmpty(levelUnitLessonModuleActivityIdsAsString)) {
            return;
        }

        // Indexes 1 to 4 hold unit, lesson, module and activity; the level id at index 0 is not
        // passed on.
        List<String> idsForEachCategory = splitString(levelUnitLessonModuleActivityIdsAsString, "_");
        int activityId = Integer.parseInt(idsForEachCategory.get(4));
        int moduleId = Integer.parseInt(idsForEachCategory.get(3));
        int lessonId = Integer.parseInt(idsForEachCategory.get(2));
        int unitId = Integer.parseInt(idsForEachCategory.get(1));

        Intent intent = new Intent();
        intent.setAction(ActivityHelper.DEPRECATED_ACTION_VIEW_LESSON);
        intent.putExtra(EFDroidApp.get().getString(R.string.activity_id), activityId);
        intent.putExtra(EFDroidApp.get().getString(R.string.module_id), moduleId);
        intent.putExtra(EFDroidApp.get().getString(R.string.lesson_id), lessonId);
        intent.putExtra(EFDroidApp.get().getString(R.string.unit_id), unitId);
        // The extra keys come from string resources, so the receiving screen can read them under
        // the same names; this flag marks the launch as a restore.
        intent.putExtra(EFDroidApp.get().getString(R.string.restore_from_destroy), true);
        baseSimpleActivity.startActivity(intent);
    }

    /**
     * Store the last activity's location group by level_unit_lesson_module_activity
     * Use "_" to split each category's ID
     * We can use it when reconstructing the activity from destroy status
     * @param levelId
     * @param unitId
     * @param lessonId
     * @param moduleId
     * @param activityId
     */
    public static void saveCurrentActivityLocation(int levelId, int unitId,int lessonId, int moduleId, int activityId) {
        String levelUnitLessonModuleActivityIds = makeLevelUnitModuleActivity(levelId, unitId, lessonId, moduleId, activityId);
        getDomainProvider().saveStringSP(getStorageName(), KEY_LAST_POSITION, levelUnitLessonModuleActivityIds);
        // Stored in whole seconds to match the int seconds compared in checkRestoreProgress.
        getDomainProvider().saveStringSP(getStorageName(), KEY_RECORD_TIME,  String.valueOf(System.currentTimeMillis() / 1000));
    }

    /**
     * Reads score and progress for lessonIdOrQuizId from the level's score record and appends each
     * under unitId to its own list, progress first. Each call grows both stored strings by one
     * entry.
     */
    public static void saveScoreAndProgress(int levelId, int unitId, int lessonIdOrQuizId) {
        ScoreRecord levelScoreRecord = getDomainProvider().getScoreEngine()
                .getScoreRecord(levelId);

        float score = levelScoreRecord.getActivityScore(lessonIdOrQuizId);
        float progress = levelScoreRecord.getActivityProgress(lessonIdOrQuizId);

        getDomainProvider().saveStringSP(getStorageName(), KEY_ACTIVITY_PROGRESS, makeModuleScoreOrProgress(unitId, progress, KEY_ACTIVITY_PROGRESS));
        getDomainProvider().saveStringSP(getStorageName(), KEY_ACTIVITY_SCORE, makeModuleScoreOrProgress(unitId, score, KEY_ACTIVITY_SCORE));
    }

    public static List<String> splitString(String string, String separator) {
        // Returns null rather than an empty list for empty input, so callers must check. The list
        // from Arrays.asList has a fixed size, and split drops trailing empty strings.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        return Arrays.asList(string.split(separator));
    }

    private static AbstractDomainProvider getDomainProvider() {
        return EFDroidApp.get().getDomainProvider();
    }

    private static String getStorageName() {
        return TAG_RESTORE_ACTIVITY_HELPER;
    }
}
