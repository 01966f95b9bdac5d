/*
 * Stores and reads the app's local data in two places: a greenDAO session over the SQLite database
 * named mobile-db, and Android SharedPreferences files. The constructor opens the database,
 * creates any missing tables and caches one DAO per entity; every method then works through those
 * cached DAOs or through raw cursors on the same session database. Progress, relation and course
 * item rows are tied together by item id and user id, so several reads join relations to progress
 * rows. Several removals load parent rows and delete their children inside one transaction.
 * Preference helpers send an empty file name to a shared default file, and blurb id sets live in a
 * file of their own, one key per module.
 */
package com.ef.mobile.persistence.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ef.mobile.persistence.ContentUpdateHelper;
import com.ef.mobile.persistence.PersistenceManager;
import com.ef.mobile.persistence.entity.ActionBadgeEntity;
import com.ef.mobile.persistence.entity.ActionBadgeEntityDao;
import com.ef.mobile.persistence.entity.ActivityTemplateEntity;
import com.ef.mobile.persistence.entity.ActivityTemplateEntityDao;
import com.ef.mobile.persistence.entity.BlurbEntity;
import com.ef.mobile.persistence.entity.BlurbEntityDao;
import com.ef.mobile.persistence.entity.CourseItemEntity;
import com.ef.mobile.persistence.entity.CourseItemEntityDao;
import com.ef.mobile.persistence.entity.CourseItemEntityType;
import com.ef.mobile.persistence.entity.CultureCodeEntity;
import com.ef.mobile.persistence.entity.CultureCodeEntityDao;
import com.ef.mobile.persistence.entity.CurrentStudyPlanReportEntity;
import com.ef.mobile.persistence.entity.CurrentStudyPlanReportEntityDao;
import com.ef.mobile.persistence.entity.DaoMaster;
import com.ef.mobile.persistence.entity.DaoSession;
import com.ef.mobile.persistence.entity.DevOpenHelper;
import com.ef.mobile.persistence.entity.EnrollableCourseNewEntity;
import com.ef.mobile.persistence.entity.EnrollableCourseNewEntityDao;
import com.ef.mobile.persistence.entity.EnrollableLevelNewEntity;
import com.ef.mobile.persistence.entity.EnrollableLevelNewEntityDao;
import com.ef.mobile.persistence.entity.LastEnrolledGElessonsEntity;
import com.ef.mobile.persistence.entity.LastEnrolledGElessonsEntityDao;
import com.ef.mobile.persistence.entity.LevelMoveOnProgressEntity;
import com.ef.mobile.persistence.entity.LevelMoveOnProgressEntityDao;
import com.ef.mobile.persistence.entity.LevelZeroClassProgressEntity;
import com.ef.mobile.persistence.entity.LevelZeroClassProgressEntityDao;
import com.ef.mobile.persistence.entity.LevelZeroEvaluationCategoryEntity;
import com.ef.mobile.persistence.entity.LevelZeroEvaluationCategoryEntityDao;
import com.ef.mobile.persistence.entity.LevelZeroEvaluationEntity;
import com.ef.mobile.persistence.entity.LevelZeroEvaluationEntityDao;
import com.ef.mobile.persistence.entity.LevelZeroEvaluationOptionEntity;
import com.ef.mobile.persistence.entity.LevelZeroEvaluationOptionEntityDao;
import com.ef.mobile.persistence.entity.LevelZeroHomeEntity;
import com.ef.mobile.persistence.entity.LevelZeroHomeEntityDao;
import com.ef.mobile.persistence.entity.LevelZeroRecommendationEntity;
import com.ef.mobile.persistence.entity.LevelZeroRecommendationEntityDao;
import com.ef.mobile.persistence.entity.LevelZeroUnitOptionEntity;
import com.ef.mobile.persistence.entity.LevelZeroUnitOptionEntityDao;
import com.ef.mobile.persistence.entity.LevelZeroUnitProgressEntity;
import com.ef.mobile.persistence.entity.LevelZeroUnitProgressEntityDao;
import com.ef.mobile.persistence.entity.LevelZeroUnitTargetEntity;
import com.ef.mobile.persistence.entity.LevelZeroUnitTargetEntityDao;
import com.ef.mobile.persistence.entity.LevelZeroUnitTargetsEntity;
import com.ef.mobile.persistence.entity.LevelZeroUnitTargetsEntityDao;
import com.ef.mobile.persistence.entity.MaterialBadgeEntity;
import com.ef.mobile.persistence.entity.MaterialBadgeEntityDao;
import com.ef.mobile.persistence.entity.OnboardingEntity;
import com.ef.mobile.persistence.entity.OnboardingEntityDao;
import com.ef.mobile.persistence.entity.OnboardingTaskEntity;
import com.ef.mobile.persistence.entity.OnboardingTaskEntityDao;
import com.ef.mobile.persistence.entity.ProgressEntity;
import com.ef.mobile.persistence.entity.ProgressEntityDao;
import com.ef.mobile.persistence.entity.QuestionnaireEntity;
import com.ef.mobile.persistence.entity.QuestionnaireEntityDao;
import com.ef.mobile.persistence.entity.QuestionnaireOptionEntity;
import com.ef.mobile.persistence.entity.QuestionnaireOptionEntityDao;
import com.ef.mobile.persistence.entity.RelationEntity;
import com.ef.mobile.persistence.entity.RelationEntityDao;
import com.ef.mobile.persistence.entity.StudyPlanAchievementEntity;
import com.ef.mobile.persistence.entity.StudyPlanAchievementEntityDao;
import com.ef.mobile.persistence.entity.StudyPlanCheckInInfoEntity;
import com.ef.mobile.persistence.entity.StudyPlanCheckInInfoEntityDao;
import com.ef.mobile.persistence.entity.StudyPlanClassProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanClassProgressPhoenixEntityDao;
import com.ef.mobile.persistence.entity.StudyPlanClassUnitProgressEntity;
import com.ef.mobile.persistence.entity.StudyPlanClassUnitProgressEntityDao;
import com.ef.mobile.persistence.entity.StudyPlanDetailedProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanDetailedProgressPhoenixEntityDao;
import com.ef.mobile.persistence.entity.StudyPlanLevelProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanLevelProgressPhoenixEntityDao;
import com.ef.mobile.persistence.entity.StudyPlanOverallEntity;
import com.ef.mobile.persistence.entity.StudyPlanOverallEntityDao;
import com.ef.mobile.persistence.entity.StudyPlanOverallPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanOverallPhoenixEntityDao;
import com.ef.mobile.persistence.entity.StudyPlanProgressEntity;
import com.ef.mobile.persistence.entity.StudyPlanProgressEntityDao;
import com.ef.mobile.persistence.entity.StudyPlanRankingEntity;
import com.ef.mobile.persistence.entity.StudyPlanRankingEntityDao;
import com.ef.mobile.persistence.entity.StudyPlanRankingInfoEntity;
import com.ef.mobile.persistence.entity.StudyPlanRankingInfoEntityDao;
import com.ef.mobile.persistence.entity.StudyPlanReportEntity;
import com.ef.mobile.persistence.entity.StudyPlanReportEntityDao;
import com.ef.mobile.persistence.entity.StudyPlanStageProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanStageProgressPhoenixEntityDao;
import com.ef.mobile.persistence.entity.StudyPlanTargetLevelEntity;
import com.ef.mobile.persistence.entity.StudyPlanTargetLevelEntityDao;
import com.ef.mobile.persistence.entity.StudyPlanUnitProgressEntity;
import com.ef.mobile.persistence.entity.StudyPlanUnitProgressEntityDao;
import com.ef.mobile.persistence.entity.StudyPlanUnitProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanUnitProgressPhoenixEntityDao;
import com.ef.mobile.persistence.entity.UserEntity;
import com.ef.mobile.persistence.entity.UserEntityDao;
import com.ef.mobile.persistence.entity.WeeklyProgressEntity;
import com.ef.mobile.persistence.entity.WeeklyProgressEntityDao;
import com.ef.mobile.persistence.entity.WeeklyTaskProgressEntity;
import com.ef.mobile.persistence.entity.WeeklyTaskProgressEntityDao;
import com.ef.mobile.persistence.exception.PersistenceException;
import com.ef.mobile.persistence.util.ProgressBuilder;
import com.ef.mobile.persistence.vo.ProgressItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Default implementation for the PersistenceManager interface.
 * 
 */
public class DefaultPersistenceManager implements PersistenceManager {

	/**
	 * Serves two roles: it is the preferences file name under which blurb id sets are stored now,
	 * and the key that migrateLegacyBlurbIds reads inside the older per-module files.
	 */
	private static final String BLURB_ID_KEY = "blurbIds";

	/**
	 * Preferences file that holds classroom values by tag; clearClassroomInfo empties all of it at
	 * once.
	 */
	public static final String CLASSROOM_INFO_SHARED_PREFRENCES = "classroom_info_shared_preferences";

	/**
	 * Default preferences file: resolvePrefsFileName uses it in place of any null or empty file
	 * name, and the cookie is kept here.
	 */
	private static final String KV_FILE = "kv_file";
	/**
	 * Key under which saveCookie, getCookie and removeCookie keep the cookie string inside
	 * KV_FILE.
	 */
	private static final String COOKIE_KEY = "Cookie";

	/**
	 * Every DAO field below is taken from the single daoSession in the constructor, so their
	 * queries share one database and the session's runInTx and callInTx transactions.
	 */
	private UserEntityDao userEntityDao;
	private EnrollableCourseNewEntityDao enrollableCourseDao;
	private final EnrollableLevelNewEntityDao enrollableLevelDao;
	private ActivityTemplateEntityDao activityTemplateDao;
	private CourseItemEntityDao courseItemDao;
	private StudyPlanOverallEntityDao studyPlanOverallDao;
	private StudyPlanOverallPhoenixEntityDao studyPlanOverallPhoenixDao;
	private LastEnrolledGElessonsEntityDao lastEnrolledGElessonsDao;
	private WeeklyProgressEntityDao weeklyProgressDao;
	private StudyPlanRankingEntityDao studyPlanRankingDao;
	private StudyPlanProgressEntityDao studyPlanProgressDao;
	private StudyPlanUnitProgressEntityDao studyPlanUnitProgressDao;
	private StudyPlanClassUnitProgressEntityDao studyPlanClassUnitProgressDao;
	private StudyPlanTargetLevelEntityDao studyPlanTargetLevelDao;
	private StudyPlanRankingInfoEntityDao studyPlanRankingInfoDao;
	private StudyPlanReportEntityDao studyPlanReportDao;
	private ActionBadgeEntityDao actionBadgeDao;
	private MaterialBadgeEntityDao materialBadgeDao;
	private StudyPlanAchievementEntityDao studyPlanAchievementDao;
	private StudyPlanCheckInInfoEntityDao studyPlanCheckInInfoDao;
	private LevelMoveOnProgressEntityDao levelMoveOnProgressDao;
    private StudyPlanDetailedProgressPhoenixEntityDao studyPlanDetailedProgressPhoenixDao;
	private StudyPlanClassProgressPhoenixEntityDao studyPlanClassProgressPhoenixDao;
    private StudyPlanLevelProgressPhoenixEntityDao studyPlanLevelProgressPhoenixDao;
    private StudyPlanStageProgressPhoenixEntityDao studyPlanStageProgressPhoenixDao;
    private StudyPlanUnitProgressPhoenixEntityDao studyPlanUnitProgressPhoenixDao;
	private LevelZeroHomeEntityDao levelZeroHomeDao;
	private LevelZeroRecommendationEntityDao levelZeroRecommendationDao;
	private LevelZeroUnitProgressEntityDao levelZeroUnitProgressDao;
	private LevelZeroUnitTargetsEntityDao levelZeroUnitTargetsDao;
	private LevelZeroClassProgressEntityDao levelZeroClassProgressDao;
	private LevelZeroUnitTargetEntityDao levelZeroUnitTargetDao;
	private LevelZeroUnitOptionEntityDao levelZeroUnitOptionDao;
	private LevelZeroEvaluationEntityDao levelZeroEvaluationDao;
	private LevelZeroEvaluationCategoryEntityDao levelZeroEvaluationCategoryDao;
	private LevelZeroEvaluationOptionEntityDao levelZeroEvaluationOptionDao;
	private WeeklyTaskProgressEntityDao weeklyTaskProgressDao;
    private BlurbEntityDao blurbDao;
	private ProgressEntityDao progressDao;
	/**
	 * Relation rows link an item id to its parent id, container id, type, user id and course
	 * version; most progress and course item lookups in this class pass through them.
	 */
	private final RelationEntityDao relationDao;
    private CultureCodeEntityDao cultureCodeDao;
    private CurrentStudyPlanReportEntityDao currentStudyPlanReportDao;
    private OnboardingEntityDao onboardingDao;
    private OnboardingTaskEntityDao onboardingTaskDao;
    private QuestionnaireEntityDao questionnaireDao;
    private QuestionnaireOptionEntityDao questionnaireOptionDao;
	/**
	 * Built on the same writable database as the DAOs; lesson-pass records and content upgrades
	 * are handed to it.
	 */
	private final ContentUpdateHelper contentUpdateHelper;

	/**
	 * Opened once in the constructor with MODE_PRIVATE and reused by every classroom info method.
	 */
	private SharedPreferences classroomPreferences;

	private DaoMaster daoMaster;
	/**
	 * The only session; getDatabase() on it serves the raw cursor queries, and its runInTx and
	 * callInTx wrap the multi-step reads and deletes.
	 */
	private DaoSession daoSession;
	private Context context;
	private SQLiteDatabase database;

	public DefaultPersistenceManager(Context context) {

		// Opens or creates the database file named mobile-db through DevOpenHelper.
		SQLiteOpenHelper helper = new DevOpenHelper(context,
				"mobile-db", null);
		// getWritableDatabase is called twice; SQLiteOpenHelper keeps the database it has opened
		// and returns that same instance, so ContentUpdateHelper and the DAOs share one
		// connection.
		contentUpdateHelper = new ContentUpdateHelper(context, helper.getWritableDatabase());
		this.context = context;
		database = helper.getWritableDatabase();
		// The true flag makes table creation skip tables that already exist, so stored rows
		// survive while any table the schema has gained since the file was made gets created.
		DaoMaster.createAllTables(new StandardDatabase(database), true);
		daoMaster = new DaoMaster(database);
		// One session serves every DAO assigned below, so they share its identity scope and its
		// transaction methods.
		daoSession = daoMaster.newSession();
		userEntityDao = daoSession.getUserEntityDao();
		enrollableCourseDao = daoSession.getEnrollableCourseNewEntityDao();
		enrollableLevelDao = daoSession.getEnrollableLevelNewEntityDao();
		activityTemplateDao = daoSession.getActivityTemplateEntityDao();
		courseItemDao = daoSession.getCourseItemEntityDao();
		studyPlanOverallDao = daoSession.getStudyPlanOverallEntityDao();
		studyPlanOverallPhoenixDao = daoSession.getStudyPlanOverallPhoenixEntityDao();
		lastEnrolledGElessonsDao = daoSession.getLastEnrolledGElessonsEntityDao();
		weeklyProgressDao = daoSession.getWeeklyProgressEntityDao();
		studyPlanRankingDao = daoSession.getStudyPlanRankingEntityDao();
		studyPlanProgressDao = daoSession.getStudyPlanProgressEntityDao();
		studyPlanUnitProgressDao = daoSession.getStudyPlanUnitProgressEntityDao();
		studyPlanClassUnitProgressDao = daoSession.getStudyPlanClassUnitProgressEntityDao();
		studyPlanTargetLevelDao = daoSession.getStudyPlanTargetLevelEntityDao();
		studyPlanRankingInfoDao = daoSession.getStudyPlanRankingInfoEntityDao();
		studyPlanReportDao = daoSession.getStudyPlanReportEntityDao();
		actionBadgeDao = daoSession.getActionBadgeEntityDao();
		materialBadgeDao = daoSession.getMaterialBadgeEntityDao();
		studyPlanAchievementDao = daoSession.getStudyPlanAchievementEntityDao();
		studyPlanCheckInInfoDao = daoSession.getStudyPlanCheckInInfoEntityDao();
		levelMoveOnProgressDao = daoSession.getLevelMoveOnProgressEntityDao();
		studyPlanDetailedProgressPhoenixDao = daoSession.getStudyPlanDetailedProgressPhoenixEntityDao();
		studyPlanClassProgressPhoenixDao = daoSession.getStudyPlanClassProgressPhoenixEntityDao();
		studyPlanLevelProgressPhoenixDao = daoSession.getStudyPlanLevelProgressPhoenixEntityDao();
		studyPlanStageProgressPhoenixDao = daoSession.getStudyPlanStageProgressPhoenixEntityDao();
		studyPlanUnitProgressPhoenixDao = daoSession.getStudyPlanUnitProgressPhoenixEntityDao();
		levelZeroHomeDao = daoSession.getLevelZeroHomeEntityDao();
		levelZeroRecommendationDao = daoSession.getLevelZeroRecommendationEntityDao();
		levelZeroUnitProgressDao = daoSession.getLevelZeroUnitProgressEntityDao();
		levelZeroRecommendationDao = daoSession.getLevelZeroRecommendationEntityDao();
		levelZeroUnitTargetsDao = daoSession.getLevelZeroUnitTargetsEntityDao();
		levelZeroClassProgressDao = daoSession.getLevelZeroClassProgressEntityDao();
		levelZeroUnitTargetDao = daoSession.getLevelZeroUnitTargetEntityDao();
		levelZeroUnitOptionDao = daoSession.getLevelZeroUnitOptionEntityDao();
		levelZeroEvaluationDao = daoSession.getLevelZeroEvaluationEntityDao();
		levelZeroEvaluationCategoryDao = daoSession.getLevelZeroEvaluationCategoryEntityDao();
		levelZeroEvaluationOptionDao = daoSession.getLevelZeroEvaluationOptionEntityDao();
		weeklyTaskProgressDao = daoSession.getWeeklyTaskProgressEntityDao();
		blurbDao = daoSession.getBlurbEntityDao();
		progressDao = daoSession.getProgressEntityDao();
		relationDao = daoSession.getRelationEntityDao();
        cultureCodeDao = daoSession.getCultureCodeEntityDao();
        currentStudyPlanReportDao = daoSession.getCurrentStudyPlanReportEntityDao();
        onboardingDao = daoSession.getOnboardingEntityDao();
        onboardingTaskDao = daoSession.getOnboardingTaskEntityDao();
        questionnaireDao = daoSession.getQuestionnaireEntityDao();
        questionnaireOptionDao = daoSession.getQuestionnaireOptionEntityDao();

		this.classroomPreferences = context.getSharedPreferences(
				CLASSROOM_INFO_SHARED_PREFRENCES, Context.MODE_PRIVATE);
	}

	/**
	 * insertOrReplace overwrites a row with the same primary key instead of failing, which is the
	 * difference from addUser.
	 */
	@Override
	public void addOrUpdateUser(UserEntity user) {
        userEntityDao.insertOrReplace(user);
	}

	/**
	 * Plain insert: if a row with the same primary key is already stored, SQLite rejects it with a
	 * constraint exception.
	 */
	@Override
	public void addUser(UserEntity user) {
		userEntityDao.insert(user);
	}

	/**
	 * Packs two ints into one long: primaryKey goes into the high 32 bits and secondaryKey is
	 * added to the low part with sign extension. Example: primaryKey 2 and secondaryKey 5 give 2
	 * << 32 = 8589934592, plus 5 = 8589934597. A negative secondaryKey borrows from the high part,
	 * so 2 and -1 give 8589934591.
	 */
	private long combinePrimaryKey(int primaryKey, int secondaryKey) {
		long key = (long) primaryKey << 32;
		key += secondaryKey;
		return key;
	}

	/**
	 * commit writes synchronously, so every classroom value is gone from disk when this returns.
	 */
	@Override
	public void clearClassroomInfo() {
		classroomPreferences.edit().clear().commit();
	}

	/**
	 * Arguments are swapped on the way to combinePrimaryKey, so the second argument fills the high
	 * bits. getBlurb passes (blurbId, languageId), which gives languageId << 32 plus blurbId;
	 * blurb 5 in language 2 maps to 8589934597.
	 */
	@Override
	public long createBlurbPrimaryKey(int primaryKey, int secondaryKey) {
		return combinePrimaryKey(secondaryKey, primaryKey);
	}

	/**
	 * Only fetches the preferences object, so nothing is written. Empty names return early instead
	 * of being mapped to KV_FILE as resolvePrefsFileName would map them.
	 */
	@Override
	public void createSP(String spName) {
		if(TextUtils.isEmpty(spName))
			return;
		context.getSharedPreferences(spName, Context.MODE_PRIVATE);
	}

	/**
	 * The same lesson-pass records are read back by retrieveLocalPassedLessons, both through
	 * ContentUpdateHelper.
	 */
	@Override
	public void deleteLocalPassedLessons(int parentId) {
		contentUpdateHelper.deleteLocalPassedLessons(parentId);
	}

	/**
	 * Clears every key of the named file with a synchronous commit, but the file itself stays.
	 * Empty names return early, so KV_FILE cannot be cleared through this method.
	 */
	@Override
	public void deleteSP(String spName) {
		if(TextUtils.isEmpty(spName))
			return;
		context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().clear().commit();
	}

	/**
	 * Counts matching rows instead of loading them; any count above zero gives true.
	 */
	@Override
	public boolean findActivityTemplateById(int activityId) {

		QueryBuilder<ActivityTemplateEntity> qb = activityTemplateDao
				.queryBuilder();
		qb.where(ActivityTemplateEntityDao.Properties.ActivityId
				.eq(activityId));
		long result = qb.count();

		if (result == 0) {
			return false;
		}

		return true;

	}

	/**
	 * Returns every badge row of the member; no ordering is applied.
	 */
	@Override
	public List<ActionBadgeEntity> getActionBadges(Long memberId) {
		QueryBuilder<ActionBadgeEntity> qb = actionBadgeDao.queryBuilder();
		qb.where(ActionBadgeEntityDao.Properties.MemberId.eq(memberId));
		return qb.list();
	}
	/**
	 * unique() returns null when no row matches and throws a DaoException if more than one row
	 * carries this activity id.
	 */
	@Override
	public ActivityTemplateEntity getActivityTemplateById(int activityId) {

		QueryBuilder<ActivityTemplateEntity> qb = activityTemplateDao
				.queryBuilder();
		qb.where(ActivityTemplateEntityDao.Properties.ActivityId
				.eq(activityId));
		return qb.unique();

	}

	/**
	 * One IN query over all ids. Ids with no template are simply absent, and the result follows
	 * database order, not the order of the input list.
	 */
	@Override
	public List<ActivityTemplateEntity> getActivityTemplateListByActivityId(
			List<Integer> activityIdList) {

		QueryBuilder<ActivityTemplateEntity> qb = activityTemplateDao
				.queryBuilder();
		qb.where(ActivityTemplateEntityDao.Properties.ActivityId
				.in(activityIdList));
		return qb.list();

	}

	/**
	 * Finds the module's children through relation rows whose ParentId equals the module id, for
	 * any user, then loads the templates whose activity id equals each relation's item id. All
	 * queries run inside one transaction, and any failure reaches the caller as
	 * PersistenceException carrying the cause. Results are appended in relation order, so a
	 * template linked by two relations appears twice.
	 */
	@Override
	public List<ActivityTemplateEntity> getActivityTemplateListByModuleId(final int moduleId)
			throws PersistenceException {

		try {
			return daoSession.callInTx(new Callable<List<ActivityTemplateEntity>>() {
				@Override
				public List<ActivityTemplateEntity> call() throws Exception {

					List<RelationEntity> relations = relationDao
							.queryBuilder()
							.where(RelationEntityDao.Properties.ParentId.eq(moduleId))
							.list();
					List<ActivityTemplateEntity> result = new ArrayList<>();
					for (RelationEntity relation : relations) {
						QueryBuilder<ActivityTemplateEntity> qb = activityTemplateDao.queryBuilder();
						result.addAll(qb
										.where(ActivityTemplateEntityDao.Properties.ActivityId.eq(relation
												.getItemId()))
										.list()
						);
					}
					return result;
				}
			});
		} catch (Exception e) {
			throw new PersistenceException(e.getMessage(), e);
		}
	}

	/**
	 * Every weekly progress row, across all courses.
	 */
	@Override
	public List<WeeklyProgressEntity> getAllWeeklyProgressEntity(){

		return weeklyProgressDao.loadAll();
	}

	/**
	 * Builds the packed key from blurb and language ids and looks the row up by it. A negative key
	 * returns null without querying; this happens when languageId is negative, or when languageId
	 * is 0 and blurbId is negative. Only the first matching row is returned.
	 */
	@Override
	public BlurbEntity getBlurb(int blurbId, int languageId) {
        QueryBuilder<BlurbEntity> qb = blurbDao.queryBuilder();
        long blurbKey = createBlurbPrimaryKey(blurbId, languageId);
        if (blurbKey < 0) {
            return null;
        }
        qb.where(BlurbEntityDao.Properties.Id.eq(blurbKey));
        List<BlurbEntity> list = qb.list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
	}

	/**
	 * The migration runs first so that ids written in the older layout become visible. The set is
	 * then read from key ids_<moduleId> in the BLURB_ID_KEY file. A module with no ids gives null,
	 * not an empty set.
	 */
	@Override
	public Set<String> getBlurbIds(int moduleId) {
		//从旧的版本拷贝数据到当前版本的存储中
		migrateLegacyBlurbIds(moduleId);

		//从当前的版本中查找data
		String idsKey = "ids_" + String.valueOf(moduleId);
		SharedPreferences preference = context.getSharedPreferences(BLURB_ID_KEY, Context.MODE_PRIVATE);
		return preference.getStringSet(idsKey, null);
	}

	/**
	 * 把旧的Blurb数据拷贝到当前版本中，然后删除了旧版本中的moduleId对应的Blurb数据
 	 * @param moduleId
	 */
	private void migrateLegacyBlurbIds(int moduleId) {
		// The older layout swapped file and key: for module 7 it used file ids_7 with key
		// blurbIds, while the current layout uses file blurbIds with key ids_7. Any ids found are
		// merged through saveBlurbIds, and the old file is then cleared, so a second call finds
		// nothing to move.
		String idsKey = "ids_" + String.valueOf(moduleId);
		SharedPreferences oldPreferences = context.getSharedPreferences(idsKey, Context.MODE_PRIVATE);
		if (oldPreferences != null && oldPreferences.getStringSet(BLURB_ID_KEY, null) != null) {
			saveBlurbIds(moduleId, oldPreferences.getStringSet(BLURB_ID_KEY, null));
		}
		oldPreferences.edit().clear().commit();
	}

	/**
	 * Looks up each id with getBlurb inside one transaction. Ids with no row, or with a negative
	 * packed key, are skipped, so the result can be shorter than the input but keeps its order.
	 */
	@Override
	public List<BlurbEntity> getBlurbs(List<Integer> blurbIds, int languageId) throws PersistenceException {
        try {
            return daoSession.callInTx(new Callable<List<BlurbEntity>>() {
                @Override
                public List<BlurbEntity> call() throws Exception {
                    List<BlurbEntity> blurbList = new ArrayList<BlurbEntity>();
                    for (int blurbId : blurbIds) {
                        BlurbEntity blurb = getBlurb(blurbId, languageId);
                        if (blurb != null) {
                            blurbList.add(blurb);
                        }
                    }
                    return blurbList;
                }
            });
        } catch (Exception e) {
            throw new PersistenceException(e.getMessage(), e);
        }
	}

	/**
	 * Missing keys read as false, so a stored false and an absent key look the same here;
	 * hasBooleanSP tells them apart.
	 */
	@Override
	public boolean getBooleanSP(String spName, String key) {
		return context.getSharedPreferences(resolvePrefsFileName(spName), Context.MODE_PRIVATE).getBoolean(key, false);
	}

	/**
	 * Null or empty tags return null without touching the preferences; tags with no stored value
	 * also give null.
	 */
	@Override
	public String getClassroomInfo(String tag) {
		if (tag == null || TextUtils.isEmpty(tag)) {
			return null;
		}
		return classroomPreferences.getString(tag, null);
	}

	/**
	 * Two lookups: the first level row with this level id supplies a course id, and the first
	 * course row with that course id is returned. Null comes back when either step finds nothing.
	 * With duplicates, only the first row of each query counts.
	 */
	@Override
	public EnrollableCourseNewEntity getContainingEnrollableCourseByLevelId(
			int levelId) {

		List<EnrollableLevelNewEntity> enrollableLevels = enrollableLevelDao
				.queryBuilder()
				.where(com.ef.mobile.persistence.entity.EnrollableLevelNewEntityDao.Properties.LevelId.eq(levelId))
				.list();
		if (enrollableLevels.isEmpty()) {
			return null;
		}
		EnrollableLevelNewEntity targetEnrollableLevel = enrollableLevels.get(0);

		List<EnrollableCourseNewEntity> enrollableCourses = enrollableCourseDao
				.queryBuilder()
				.where(com.ef.mobile.persistence.entity.EnrollableCourseNewEntityDao.Properties.CourseId.eq(targetEnrollableLevel.getCourseId()))
				.list();
		if (enrollableCourses.isEmpty()) {
			return null;
		}
		return enrollableCourses.get(0);
	}

	/**
	 * Reads through getStringSP, so a missing cookie comes back as an empty string, not null.
	 */
	@Override
	public String getCookie() {
		return getStringSP(KV_FILE, COOKIE_KEY);
	}

	/**
	 * The same item id can occur under several course versions, so both columns must match. The
	 * first matching row is returned, or null when none matches.
	 */
	@Override
	public CourseItemEntity getCourseEntityByItemId(int itemId, String courseVersion) {

		QueryBuilder<CourseItemEntity> qb = courseItemDao
				.queryBuilder();
		qb.where(qb.and(
				CourseItemEntityDao.Properties.ItemId.eq(itemId),
				CourseItemEntityDao.Properties.CourseVersion.eq(courseVersion)));
		List<CourseItemEntity> list = qb.list();
		if (list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * The courseVersion argument is handed to getRelationItemsByParentId as its user id, so
	 * relations are chosen where PARENT_ID equals parentId and USER_ID equals this string, ordered
	 * by relation id. Each relation's item is then loaded by its item id and the relation's own
	 * course version, all inside one transaction. Failures are printed and rethrown as
	 * PersistenceException. The LinkedList keeps results in relation order.
	 */
	@Override
	public List<CourseItemEntity> getCourseEntityByParentId(final int parentId, final String courseVersion) throws PersistenceException {
		try {
			return daoSession.callInTx(new Callable<List<CourseItemEntity>>() {
				@Override
				public List<CourseItemEntity> call() throws Exception {
					List<CourseItemEntity> result = new LinkedList<>();
					List<RelationEntity> relations = getRelationItemsByParentId(parentId, courseVersion);
					if (relations.size() > 0) {
						for (RelationEntity r : relations) {
							QueryBuilder<CourseItemEntity> qb = courseItemDao.queryBuilder();
							qb.where(qb.and(
									CourseItemEntityDao.Properties.ItemId.eq(r.getItemId()),
									CourseItemEntityDao.Properties.CourseVersion.eq(r.getCourseVersion())));
							result.addAll(qb.list());
						}
					}
					return result;
				}
			});
		}catch (Exception e){
			e.printStackTrace();
			throw new PersistenceException(e.getMessage(), e);
		}
	}

	/**
	 * Matches on item id alone, ignoring course version, and keeps only the first row for each id.
	 * Ids with no rows are skipped, so the output follows input order but may be shorter. Each id
	 * costs one query.
	 */
	@Override
	public List<CourseItemEntity> getCourseItemEntityListById(List<Integer> ids) {

		List<CourseItemEntity> result = new ArrayList<>();
		for(Integer id : ids) {
			QueryBuilder<CourseItemEntity> qb = courseItemDao.queryBuilder();
			qb.where(CourseItemEntityDao.Properties.ItemId.eq(id));
			List<CourseItemEntity> itemEntities = qb.list();
			if (itemEntities.size() > 0) {
				result.add(itemEntities.get(0));
			}
		}

		return result;
	}

    /**
     * The int id is widened to long to match the entity's Long primary key column; null is
     * returned when no row exists.
     */
    @Override
    public CultureCodeEntity getCultureCode(int cultureCodeId) {
        Log.d("Download Info", "Try to getSP the culture code from database");

        QueryBuilder<CultureCodeEntity> qb = cultureCodeDao.queryBuilder();
        qb.where(CultureCodeEntityDao.Properties.Id.eq((long) cultureCodeId));
        List<CultureCodeEntity> list = qb.list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Reverse lookup from code string to id. Returns -1 when no row matches, or when the stored id
     * is above Integer.MAX_VALUE and cannot be narrowed to an int without loss.
     */
    @Override
    public int getCultureCodeIntegerId(String cultureCode) {

        QueryBuilder<CultureCodeEntity> qb = cultureCodeDao
                .queryBuilder();
        qb.where(CultureCodeEntityDao.Properties.CultureCode
                .eq(cultureCode));
        List<CultureCodeEntity> list = qb.list();
        if (list.size() > 0) {
            Long id = list.get(0).getId();
            if (id <= Integer.MAX_VALUE) {
                return id.intValue();
            }
        }

        return -1;

    }

	@Override
	public List<CultureCodeEntity> getCultureCodes() {
		return cultureCodeDao.queryBuilder().list();
	}

	/**
	 * Each qb.list() call runs the query again. The first report row for the course is returned,
	 * or null when there is none.
	 */
	@Override
	public CurrentStudyPlanReportEntity getCurrentStudyPlanMonthlyReport(
			Long courseId) {
		QueryBuilder<CurrentStudyPlanReportEntity> qb = currentStudyPlanReportDao.queryBuilder();
		qb.where(CurrentStudyPlanReportEntityDao.Properties.CourseId.eq(courseId));
		
		if (qb.list() != null && qb.list().size() > 0) {
			return qb.list().get(0);
		}

		return null;
	}

	/**
	 * Before the list is returned, each course's cached level list is reset, so the next access
	 * reloads it from the database and sees levels saved since it was loaded. An empty result
	 * becomes a new mutable ArrayList.
	 */
	@Override
	public List<EnrollableCourseNewEntity> getEnrollableCourseListByUser(
			long userId) {
		
		QueryBuilder<EnrollableCourseNewEntity> qb = enrollableCourseDao.queryBuilder();
		qb.where(EnrollableCourseNewEntityDao.Properties.UserId.eq(userId));
		
		List<EnrollableCourseNewEntity> list = qb.list();
		if(list.size() > 0){
			for(EnrollableCourseNewEntity entity: list){
				entity.resetEnrollableLevels();
			}
			return list;
		}
		return new ArrayList<EnrollableCourseNewEntity>();
	}

	/**
	 * Expects at least one level row with this id: on an empty result, get(0) throws
	 * IndexOutOfBoundsException instead of returning null.
	 */
	@Override
	public EnrollableLevelNewEntity getEnrollableLevelsById(int levelId) {
		
		QueryBuilder<EnrollableLevelNewEntity> qb = enrollableLevelDao.queryBuilder();
		qb.where(EnrollableLevelNewEntityDao.Properties.LevelId.eq(levelId));
		
		return qb.list().get(0);
	}

	/**
	 * Missing keys read as -1, the same value hasIntegerSP treats as absent.
	 */
	@Override
	public int getIntegerSP(String spName, String key) {
		return context.getSharedPreferences(resolvePrefsFileName(spName), Context.MODE_PRIVATE).getInt(key, -1);
	}

	@Override
	public List<LevelZeroClassProgressEntity> getLevelZeroClassProgress() {
		return levelZeroClassProgressDao.loadAll();
	}

	/**
	 * Builds a three-level tree in memory. Options are attached to categories with the same
	 * category id, then categories are attached to evaluations with the same unit id. Every child
	 * is compared with every parent, so the cost grows with the product of the row counts.
	 * Example: two categories of unit 9 and one evaluation of unit 9 give that evaluation both
	 * categories, each with its own options. A category that matches several evaluations is shared
	 * by reference.
	 */
	@Override
	public List<LevelZeroEvaluationEntity> getLevelZeroEvaluations() {
		List<LevelZeroEvaluationEntity> result = levelZeroEvaluationDao.loadAll();
		List<LevelZeroEvaluationCategoryEntity> evaluations = loadEvaluationCategories();
		List<LevelZeroEvaluationOptionEntity> options = levelZeroEvaluationOptionDao.loadAll();
		for(LevelZeroEvaluationCategoryEntity evaluation : evaluations) {
			List<LevelZeroEvaluationOptionEntity> opts = new LinkedList<>();
			for(LevelZeroEvaluationOptionEntity option : options) {
				if(option.getCategoryId().equals(evaluation.getCategoryId())) {
					opts.add(option);
				}
			}
			evaluation.setOptions(opts);
		}
		for(LevelZeroEvaluationEntity ev : result) {
			List<LevelZeroEvaluationCategoryEntity> evs = new LinkedList<>();
			for(LevelZeroEvaluationCategoryEntity evaluation : evaluations) {
				if(evaluation.getUnitId().equals(ev.getUnitId())) {
					evs.add(evaluation);
				}
			}
			ev.setEvaluations(evs);
		}
		return result;
	}

	/**
	 * Reads every category row through a raw cursor and builds entities with the six-argument
	 * constructor. Columns are found by the DAO's column names, so the SELECT list must keep those
	 * names but not their order. A missing column throws IllegalArgumentException from
	 * getColumnIndexOrThrow; it is printed and the rows read so far are returned. The finally
	 * block closes the cursor on every path.
	 */
	private List<LevelZeroEvaluationCategoryEntity> loadEvaluationCategories() {
		List<LevelZeroEvaluationCategoryEntity> result = new LinkedList<>();
		String sql = "SELECT CATEGORY_ID,CATEGORY,NAME, SELECTED_OPTION_ID, DESCRIPTION, UNIT_ID FROM LEVEL_ZERO_EVALUATION_CATEGORY_ENTITY";
		Cursor resultCursor = daoSession.getDatabase().rawQuery(sql, null);
		if (resultCursor != null) {
			int count = resultCursor.getCount();
			// Puts the cursor on row one before reading; the loop is bounded by the count, so an
			// empty result reads nothing.
			resultCursor.moveToFirst();
			try {
				for (int i = 0; i < count; i++) {
					// The constructor takes description before the selected option id, unlike the
					// SELECT order, which works only because columns are found by name.
					LevelZeroEvaluationCategoryEntity item = new LevelZeroEvaluationCategoryEntity(
							resultCursor.getString(resultCursor.getColumnIndexOrThrow(LevelZeroEvaluationCategoryEntityDao.Properties.CategoryId.columnName)),
							resultCursor.getString(resultCursor.getColumnIndexOrThrow(LevelZeroEvaluationCategoryEntityDao.Properties.Category.columnName)),
							resultCursor.getString(resultCursor.getColumnIndexOrThrow(LevelZeroEvaluationCategoryEntityDao.Properties.Name.columnName)),
							resultCursor.getString(resultCursor.getColumnIndexOrThrow(LevelZeroEvaluationCategoryEntityDao.Properties.Description.columnName)),
							resultCursor.getInt(resultCursor.getColumnIndexOrThrow(LevelZeroEvaluationCategoryEntityDao.Properties.SelectedOptionId.columnName)),
							resultCursor.getLong(resultCursor.getColumnIndexOrThrow(LevelZeroEvaluationCategoryEntityDao.Properties.UnitId.columnName))
					);
					result.add(item);
					resultCursor.moveToNext();
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} finally {
				resultCursor.close();
			}
		}
		return result;
	}

	/**
	 * Uses the DAO's primary key property, so memberId is matched against the home entity's key.
	 * The first row is returned, or null.
	 */
	@Override
	public LevelZeroHomeEntity getLevelZeroHomePage(long memberId) {
		QueryBuilder<LevelZeroHomeEntity> qb = levelZeroHomeDao
				.queryBuilder();
		qb.where(levelZeroHomeDao.getPkProperty()
				.eq(memberId));
		List<LevelZeroHomeEntity> list = qb.list();
		if(list != null && !list.isEmpty()){
			return list.get(0);
		}
        return null;
	}

	/**
	 * Same assembly as getLevelZeroEvaluations: options join targets by category id, then targets
	 * join the unit-targets rows by unit id, each through nested loops over fully loaded lists.
	 */
	@Override
	public List<LevelZeroUnitTargetsEntity> getLevelZeroUnitTargets() {
		List<LevelZeroUnitTargetsEntity> result = levelZeroUnitTargetsDao.loadAll();
		List<LevelZeroUnitTargetEntity> categories = loadUnitTargets();
		List<LevelZeroUnitOptionEntity> opts = levelZeroUnitOptionDao.loadAll();
		for(LevelZeroUnitTargetEntity c : categories) {
			List<LevelZeroUnitOptionEntity> options = new LinkedList<>();
			for(LevelZeroUnitOptionEntity o : opts) {
				if(o.getCategoryId().equals(c.getCategoryId())) {
					options.add(o);
				}
			}
			c.setOptions(options);
		}
		for(LevelZeroUnitTargetsEntity target : result) {
			List<LevelZeroUnitTargetEntity> targets = new LinkedList<>();
			for(LevelZeroUnitTargetEntity entity : categories) {
				if(entity.getUnitId().equals(target.getUnitId())) {
					targets.add(entity);
				}
			}
			target.setTargets(targets);
		}
		return result;
	}

	/**
	 * Raw cursor read in the same way as loadEvaluationCategories. IS_GOAL_SET is stored as an
	 * integer and only the value 1 becomes true, so 0 or any other value reads as false.
	 */
	private List<LevelZeroUnitTargetEntity> loadUnitTargets() {
		List<LevelZeroUnitTargetEntity> result = new LinkedList<>();
		String sql = "SELECT CATEGORY_ID,CATEGORY,TITLE, IS_GOAL_SET, DESCRIPTION, UNIT_ID FROM LEVEL_ZERO_UNIT_TARGET_ENTITY";
		Cursor resultCursor = daoSession.getDatabase().rawQuery(sql, null);
		if (resultCursor != null) {
			int count = resultCursor.getCount();
			resultCursor.moveToFirst();
			try {
				for (int i = 0; i < count; i++) {
					LevelZeroUnitTargetEntity item = new LevelZeroUnitTargetEntity(
							resultCursor.getString(resultCursor.getColumnIndexOrThrow(LevelZeroUnitTargetEntityDao.Properties.CategoryId.columnName)),
							resultCursor.getString(resultCursor.getColumnIndexOrThrow(LevelZeroUnitTargetEntityDao.Properties.Category.columnName)),
							resultCursor.getString(resultCursor.getColumnIndexOrThrow(LevelZeroUnitTargetEntityDao.Properties.Title.columnName)),
							resultCursor.getInt(resultCursor.getColumnIndexOrThrow(LevelZeroUnitTargetEntityDao.Properties.IsGoalSet.columnName)) == 1,
							resultCursor.getString(resultCursor.getColumnIndexOrThrow(LevelZeroUnitTargetEntityDao.Properties.Description.columnName)),
							resultCursor.getLong(resultCursor.getColumnIndexOrThrow(LevelZeroUnitTargetEntityDao.Properties.UnitId.columnName))
					);
					result.add(item);
					resultCursor.moveToNext();
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} finally {
				resultCursor.close();
			}
		}
		return result;
	}

	/**
	 * Returns the first user row with no sorting, so the result is only well defined while a
	 * single user is stored; null when the table is empty.
	 */
	@Override
	public UserEntity getLoginUser() {
		List<UserEntity> entityList = userEntityDao
				.queryBuilder().list();
		if (entityList.size() > 0) {
			return entityList.get(0);
		}
		return null;
	}

	/**
	 * Missing keys read as -1, the value hasLongSP treats as absent.
	 */
	@Override
	public long getLongSP(String spName, String key) {
		return context.getSharedPreferences(resolvePrefsFileName(spName), Context.MODE_PRIVATE).getLong(key, -1);
	}

	/**
	 * Filters on the same action badge type column that saveMaterialBadges uses as part of its
	 * match.
	 */
	@Override
	public List<MaterialBadgeEntity> getMaterialBadges(long actionBadgeType) {
		QueryBuilder<MaterialBadgeEntity> qb = materialBadgeDao.queryBuilder();
		qb.where(MaterialBadgeEntityDao.Properties.ActionBadgeType.eq(actionBadgeType));
		return qb.list();
	}

    /**
     * First onboarding row of the member, or null.
     */
    @Override
    public OnboardingEntity getOnBoardingByMemberId(long id) {
        QueryBuilder<OnboardingEntity> qb = onboardingDao.queryBuilder();
        qb.where(OnboardingEntityDao.Properties.MemberId.eq(id));
		List<OnboardingEntity> list = qb.list();
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
        return null;
    }

	/**
	 * One IN query over the ids, restricted to the user; ids with no stored progress are simply
	 * absent from the result.
	 */
	@Override
	public List<ProgressEntity> getProgressById(List<Integer> ids, String userId) {
		QueryBuilder<ProgressEntity> qb = progressDao
				.queryBuilder();
		qb.where(qb.and(ProgressEntityDao.Properties.ProgressId.in(ids),
				ProgressEntityDao.Properties.UserId.eq(userId)));
		return qb.list();
	}

    @Override
    public List<QuestionnaireEntity> getQuestionnaires() {
        return questionnaireDao.loadAll();
    }

	/**
	 * Item id plus user id is expected to pick one relation; if several match, the first row
	 * returned wins, and null comes back when none does.
	 */
	@Override
	public RelationEntity getRelationById(int itemId, String userId) {
		QueryBuilder<RelationEntity> qb = relationDao
				.queryBuilder();
		qb.where(qb.and(RelationEntityDao.Properties.ItemId.eq(itemId),
				RelationEntityDao.Properties.UserId.eq(userId)));
		List<RelationEntity> list = qb.list();
		if (list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Sorted by relation id ascending, which gives callers such as getCourseEntityByParentId a
	 * stable order.
	 */
	@Override
	public List<RelationEntity> getRelationItemsByParentId(int parentId, String userId) {

		QueryBuilder<RelationEntity> qb = relationDao.queryBuilder();
		qb.where(qb.and(RelationEntityDao.Properties.ParentId.eq(parentId),
				RelationEntityDao.Properties.UserId.eq(userId))).orderAsc(RelationEntityDao.Properties.Id);
		return qb.list();

	}

	/**
	 * Missing keys give an immutable empty set, so callers must copy it before adding to it.
	 */
	@Override
	public Set<String> getSetsSP(String spName, String key) {
		return context.getSharedPreferences(resolvePrefsFileName(spName), Context.MODE_PRIVATE).getStringSet(key, Collections.<String>emptySet());
	}

	/**
	 * Missing keys give an empty string, never null; hasStringSP checks whether the key is
	 * present.
	 */
	@Override
	public String getStringSP(String spName, String key) {
		return context.getSharedPreferences(resolvePrefsFileName(spName), Context.MODE_PRIVATE).getString(key, "");
	}

	/**
	 * First achievement row of the member, or null.
	 */
	@Override
	public StudyPlanAchievementEntity getStudyPlanAchievement(long memberId) {
		QueryBuilder<StudyPlanAchievementEntity> qb = studyPlanAchievementDao.queryBuilder();
		qb.where(StudyPlanAchievementEntityDao.Properties.MemberId.eq(memberId));
		List<StudyPlanAchievementEntity> list = qb.list();
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * greenDAO joins the several where conditions with AND. One row per course, year and month is
	 * expected, and the first is returned.
	 */
	@Override
	public StudyPlanCheckInInfoEntity getStudyPlanCheckInInfo(Long courseId, Integer year, Integer month) {
		QueryBuilder<StudyPlanCheckInInfoEntity> qb = studyPlanCheckInInfoDao.queryBuilder();
		qb.where(StudyPlanCheckInInfoEntityDao.Properties.CourseId.eq(courseId),
				StudyPlanCheckInInfoEntityDao.Properties.Year.eq(year),
				StudyPlanCheckInInfoEntityDao.Properties.Month.eq(month));

		List<StudyPlanCheckInInfoEntity> list = qb.list();

		if (list != null && list.size() > 0) {
			return list.get(0);
		}

		return null;
	}

    /**
     * Takes the first row of the whole table with no filter; getStudyPlanProgressPhoenix performs
     * the same read.
     */
    @Override
    public StudyPlanDetailedProgressPhoenixEntity getStudyPlanDetailedProgressPhoenix() {
        List<StudyPlanDetailedProgressPhoenixEntity> list = studyPlanDetailedProgressPhoenixDao.queryBuilder().list();
        if(list.size() > 0){
            return list.get(0);
        }
        return null;
    }

	/**
	 * All stored monthly reports of the course, whatever their year and month.
	 */
	@Override
	public List<StudyPlanReportEntity> getStudyPlanMonthlyReport(Long courseId) {
		QueryBuilder<StudyPlanReportEntity> qb = studyPlanReportDao.queryBuilder();
		qb.where(StudyPlanReportEntityDao.Properties.CourseId.eq(courseId));

		return qb.list();
	}

	/**
	 * First overall row of the course, or null; updateCheckInDays relies on this lookup.
	 */
	@Override
	public StudyPlanOverallEntity getStudyPlanOverall(Long courseId) {
		
		QueryBuilder<StudyPlanOverallEntity> qb = studyPlanOverallDao.queryBuilder();
		qb.where(StudyPlanOverallEntityDao.Properties.CourseId.eq(courseId));
		
		List<StudyPlanOverallEntity> list = qb.list();
		
		if(list.size() > 0){
			return list.get(0);
		}else{
			return null;
		}
	}

	@Override
	public StudyPlanOverallPhoenixEntity getStudyPlanOverallPhoenix(Long courseId) {
		QueryBuilder<StudyPlanOverallPhoenixEntity> qb = studyPlanOverallPhoenixDao.queryBuilder();
		qb.where(StudyPlanOverallPhoenixEntityDao.Properties.CourseId.eq(courseId));

		List<StudyPlanOverallPhoenixEntity> list = qb.list();

		if(list.size() > 0){
			return list.get(0);
		}else{
			return null;
		}
	}

	@Override
	public List<StudyPlanProgressEntity> getStudyPlanProgress(Long courseId) {
		QueryBuilder<StudyPlanProgressEntity> qb = studyPlanProgressDao.queryBuilder();
		qb.where(StudyPlanProgressEntityDao.Properties.CourseId.eq(courseId));
		
		return qb.list();
	}

	@Override
	public StudyPlanDetailedProgressPhoenixEntity getStudyPlanProgressPhoenix() {
		List<StudyPlanDetailedProgressPhoenixEntity> list = studyPlanDetailedProgressPhoenixDao.queryBuilder().list();
		if(list.size() > 0){
			return list.get(0);
		}else{
			return null;
		}
	}

	/**
	 * Ordered by OrderNo ascending, so the list comes back in ranking order for the given course
	 * and ranking type.
	 */
	@Override
	public List<StudyPlanRankingInfoEntity> getStudyPlanRanking(Long courseId, Integer rankingType) {
		QueryBuilder<StudyPlanRankingInfoEntity> qb = studyPlanRankingInfoDao.queryBuilder();
		qb.where(StudyPlanRankingInfoEntityDao.Properties.CourseId.eq(courseId),
				StudyPlanRankingInfoEntityDao.Properties.RankingType.eq(rankingType)).orderAsc(StudyPlanRankingInfoEntityDao.Properties.OrderNo);

		return qb.list();
	}

	/**
	 * First target level row of the course, or null; each qb.list() call runs the query again.
	 */
	@Override
	public StudyPlanTargetLevelEntity getStudyPlanTargetLevel(Long courseId) {
		
		QueryBuilder<StudyPlanTargetLevelEntity> qb = studyPlanTargetLevelDao.queryBuilder();
		qb.where(StudyPlanTargetLevelEntityDao.Properties.CourseId.eq(courseId));
		
		if (qb.list() != null && qb.list().size() > 0) {
			return qb.list().get(0);
		}

		return null;
	}

	/**
	 * Unlike getUnsyncedProgresses, keeps only progress rows whose relation has the module type.
	 * Rows come from a raw join and are rebuilt column by column with the nine-argument
	 * constructor. IS_SYNCED is stored as an integer, so only 1 maps to true. A missing column is
	 * printed and the partial list returned; the cursor is closed in every case.
	 */
	@Override
	public List<ProgressEntity> getUnsyncedModuleProgresses(String userId) {
		List<ProgressEntity> items = new ArrayList<ProgressEntity>();
		Cursor resultCursor = queryUnsyncedModuleCursor(userId);
		if (resultCursor != null) {
			try {
				resultCursor.moveToFirst();
				int count = resultCursor.getCount();
				for (int i = 0; i < count; i++) {
					ProgressEntity entity = new ProgressEntity(
							resultCursor.getString(resultCursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.UserId.columnName)),
							resultCursor.getInt(resultCursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.ProgressId.columnName)),
							resultCursor.getString(resultCursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.UserProgressKey.columnName)),
							resultCursor.getInt(resultCursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.Score.columnName)),
							resultCursor.getLong(resultCursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.StartDateTime.columnName)),
							resultCursor.getLong(resultCursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.CompletionDateTime.columnName)),
							resultCursor.getInt(resultCursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.State.columnName)),
							resultCursor.getInt(resultCursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.IsSynced.columnName)) == 1,
							resultCursor.getLong(resultCursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.UpdateTimeStamp.columnName))
					);
					items.add(entity);
					resultCursor.moveToNext();
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} finally {
				resultCursor.close();
			}
		}
		return items;
	}

	/**
	 * Every progress row of the user still flagged as unsynced, whatever item type it belongs to.
	 */
	@Override
	public List<ProgressEntity> getUnsyncedProgresses(String userId){
		QueryBuilder<ProgressEntity> qb = progressDao.queryBuilder();
		qb.where(qb.and(
				ProgressEntityDao.Properties.IsSynced.eq(false),
				ProgressEntityDao.Properties.UserId.eq(userId)));
		return qb.list();

	}

	/**
	 * load looks the row up by primary key and returns null when no row has this id.
	 */
	@Override
	public UserEntity getUserBy(long id) {
        return userEntityDao.load(id);
    }

	/**
	 * Null or empty names return null without querying; otherwise the first row with that user
	 * name is returned.
	 */
	@Override
	public UserEntity getUserEntityByName(String userName) {
		
		if(!TextUtils.isEmpty(userName)){
			QueryBuilder<UserEntity> qb = userEntityDao.queryBuilder();
			qb.where(UserEntityDao.Properties.UserName.eq(userName));
			if(qb.list().size() > 0){
				
				return qb.list().get(0);
			}
		}
		return null;
	}

	@Override
	public List<UserEntity> getUserList() {
		
		return userEntityDao.queryBuilder().list();

	}

	/**
	 * Content upgrade runs first, then every blurb row and every stored blurb id set is removed.
	 */
	@Override
	public void handleContentChange() {
		contentUpdateHelper.upgradeContent();
		removeAllBlurbs();
	}

	/**
	 * Checks key presence only, so a key holding a value of any type counts.
	 */
	@Override
	public boolean hasBooleanSP(String spName, String key) {
		return context.getSharedPreferences(resolvePrefsFileName(spName), Context.MODE_PRIVATE).contains(key);
	}

	/**
	 * Presence is judged from the -1 default, so a stored -1 reports false: saveIntegerSP(name,
	 * key, -1) followed by this call returns false.
	 */
	@Override
	public boolean hasIntegerSP(String spName, String key) {
		return context.getSharedPreferences(resolvePrefsFileName(spName), Context.MODE_PRIVATE).getInt(key, -1) != -1;
	}

	/**
	 * Same rule as hasIntegerSP: a stored -1 reads as absent.
	 */
	@Override
	public boolean hasLongSP(String spName, String key) {
		return context.getSharedPreferences(resolvePrefsFileName(spName), Context.MODE_PRIVATE).getLong(key, -1) != -1;
	}

	/**
	 * The null default separates a missing key from a stored empty set, which reports true.
	 */
	@Override
	public boolean hasSetsSP(String spName, String key) {
		return context.getSharedPreferences(resolvePrefsFileName(spName), Context.MODE_PRIVATE).getStringSet(key, null) != null;
	}

	/**
	 * A stored empty string reports true, since only null means absent.
	 */
	@Override
	public boolean hasStringSP(String spName, String key) {
		return context.getSharedPreferences(resolvePrefsFileName(spName), Context.MODE_PRIVATE).getString(key, null) != null;
	}
	
	// progress rows of the user whose relation lies in the given container, ordered by item type
	private Cursor queryContainerProgresses(String userId, int parentId) {
		// Joins progress and relation rows on user id and on progress id equal to item id, keeping
		// relations whose CONTAINER_ID, not PARENT_ID, equals parentId; the int is bound as a
		// string argument. The sort by type is what lets retrieveCurrentUserProgresses group rows
		// in a single pass.
		return daoSession
						.getDatabase()
						.rawQuery(
								"SELECT PROGRESS_ID, TYPE, SCORE, STATE FROM RELATION_ENTITY R, PROGRESS_ENTITY T WHERE T.USER_ID=? AND T.USER_ID=R.USER_ID AND T.PROGRESS_ID=R.ITEM_ID AND R.CONTAINER_ID=? ORDER BY R.TYPE ASC",
								new String[] {
                                        userId,
										"" + parentId });
	}

	// unsynced progress rows of the user that belong to module items
	private Cursor queryUnsyncedModuleCursor(String userId) {
		// Relation TYPE holds CourseItemEntityType ordinals, so this filter depends on the enum's
		// order; moving MODULE within the enum changes which rows match. IS_SYNCED is bound as
		// "0", the stored form of false.
		int index = CourseItemEntityType.MODULE.ordinal();
		return daoSession
						.getDatabase()
						.rawQuery(
								"SELECT T.USER_ID, PROGRESS_ID, USER_PROGRESS_KEY, SCORE, START_DATE_TIME, COMPLETION_DATE_TIME, STATE, IS_SYNCED, UPDATE_TIME_STAMP FROM RELATION_ENTITY R, PROGRESS_ENTITY T WHERE T.USER_ID=? AND T.USER_ID=R.USER_ID AND T.PROGRESS_ID=R.ITEM_ID AND IS_SYNCED = ? AND R.TYPE=?",
								new String[] {userId, "" + 0, "" + index });
	}

	/**
	 * Matches on progress id, user id and the composite key ProgressBuilder derives from both, so
	 * all three must agree. The first row is returned, or null.
	 */
	@Override
	public ProgressEntity loadProgress(String primary, int progressId) {

		String key = ProgressBuilder.getKeyFrom(primary, progressId);
		List<ProgressEntity> list;
		QueryBuilder<ProgressEntity> qb = progressDao.queryBuilder();
		qb.where(qb.and(
				ProgressEntityDao.Properties.ProgressId.eq(progressId),
				ProgressEntityDao.Properties.UserId.eq(primary),
				ProgressEntityDao.Properties.UserProgressKey.eq(key)));
		list = qb.list();

		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Bulk delete inside a transaction. executeDeleteWithoutDetachingEntities does not clear the
	 * session's identity scope, so entity objects loaded earlier stay in the session cache after
	 * their rows are gone; the other bulk deletes here behave the same way.
	 */
	@Override
	public void removeAchievement(final Long memberId) {
		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
				studyPlanAchievementDao.queryBuilder().where(StudyPlanAchievementEntityDao.Properties.MemberId.eq(memberId)).buildDelete()
						.executeDeleteWithoutDetachingEntities();
			}
		});
	}

	/**
	 * Deletes every action badge row of the member inside a transaction.
	 */
	@Override
	public void removeActionBadges(final Long memberId) {
		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
				actionBadgeDao.queryBuilder().where(ActionBadgeEntityDao.Properties.MemberId.eq(memberId)).buildDelete()
						.executeDeleteWithoutDetachingEntities();
			}
		});
	}

	/**
	 * greenDAO's whereOr needs at least two conditions, hence the split by list size: one id uses
	 * where, two use whereOr directly, and more pass the ids from the third on as extra
	 * conditions. Example: ids [4, 8, 15] give ActivityId=4 OR ActivityId=8 OR ActivityId=15. An
	 * empty list returns before the delete is built, since a delete with no condition would remove
	 * every template.
	 */
	@Override
	public void removeActivityById(List<Integer> idList) {

		QueryBuilder<ActivityTemplateEntity> qb = activityTemplateDao
				.queryBuilder();
		switch (idList.size()) {
			case 0 :
				return;
			case 1 :
				qb.where(ActivityTemplateEntityDao.Properties.ActivityId.eq(idList
						.get(0)));
				break;
			case 2:
				qb.whereOr(ActivityTemplateEntityDao.Properties.ActivityId.eq(idList.get(0)),
						ActivityTemplateEntityDao.Properties.ActivityId.eq(idList.get(1)));
				break;
			default:
				List<WhereCondition> restCondition = new ArrayList<>();
				for(int i = 2; i < idList.size(); i++) {
					int id = idList.get(i);
					restCondition.add(ActivityTemplateEntityDao.Properties.ActivityId.eq(id));
				}
				qb.whereOr(ActivityTemplateEntityDao.Properties.ActivityId.eq(idList.get(0)),
						ActivityTemplateEntityDao.Properties.ActivityId.eq(idList.get(1)),
				restCondition.toArray(new WhereCondition[restCondition.size()]));

		}

		qb.buildDelete().executeDeleteWithoutDetachingEntities();

	}

	@Override
	public void removeAllActivityTemplates() {
		activityTemplateDao.deleteAll();
	}

	/**
	 * Deletes all blurb rows, then the id-set file. From API 24 the file is removed with
	 * deleteSharedPreferences; older versions lack that call, so the file's contents are cleared
	 * and committed instead.
	 */
	@Override
	public void removeAllBlurbs() {
		blurbDao.deleteAll();
		if (Build.VERSION.SDK_INT >= 24) {
			context.deleteSharedPreferences(BLURB_ID_KEY);
		} else {
			context.getSharedPreferences(BLURB_ID_KEY, Context.MODE_PRIVATE).edit().clear().commit();
		}
	}

	/**
	 * Relation rows are deleted as well, since they are what links course items to their parents
	 * and users.
	 */
	@Override
	public void removeAllCourseItemEntities() {
		courseItemDao.deleteAll();
		relationDao.deleteAll();
	}

    @Override
    public void removeAllCultureCodes() {
        cultureCodeDao.deleteAll();
    }

	/**
	 * Empties both course and level tables as two separate statements, outside a transaction.
	 */
	@Override
	public void removeAllEnrollableCourses() {
		
		enrollableCourseDao.deleteAll();
		enrollableLevelDao.deleteAll();
	}

	@Override
	public void removeAllProgresses() {
		progressDao.deleteAll();
	}

	@Override
	public void removeAllUsers() {
		userEntityDao.deleteAll();
	}
	/**
	 * Removes only the cookie key; other values in KV_FILE stay.
	 */
	@Override
	public void removeCookie() {
		removeSP(KV_FILE, COOKIE_KEY);
	}

	/**
	 * Inside one transaction, the user's courses are loaded first so that their course ids can
	 * select the level rows to delete; the course rows themselves are deleted last.
	 */
	@Override
	public void removeEnrollableCourseListByUser(final long userId) {
		
		daoSession.runInTx(new Runnable() {
			
			@Override
			public void run() {
				
				List<EnrollableCourseNewEntity> list = enrollableCourseDao.queryBuilder()
					.where(EnrollableCourseNewEntityDao.Properties.UserId.eq(userId)).list();
				
				for(EnrollableCourseNewEntity instance: list){
					enrollableLevelDao.queryBuilder().where(EnrollableLevelNewEntityDao.Properties.CourseId.eq(instance.getCourseId())).buildDelete()
						.executeDeleteWithoutDetachingEntities();
				}
				
				enrollableCourseDao.queryBuilder().where(EnrollableCourseNewEntityDao.Properties.UserId.eq(userId)).buildDelete()
						.executeDeleteWithoutDetachingEntities();
				
			}
		});
		
	}

	/**
	 * Deletes course rows only, one statement per id and outside a transaction; their level rows
	 * stay in place.
	 */
	@Override
	public void removeEnrollableCoursesById(List<Integer> courseIdList) {
		
		for(Integer id: courseIdList){
			enrollableCourseDao.queryBuilder().where(EnrollableCourseNewEntityDao.Properties.CourseId.eq(id)).buildDelete()
				.executeDeleteWithoutDetachingEntities();
		}
		
		
	}

	/**
	 * deleteInTx removes the given entities by primary key inside one transaction.
	 */
	@Override
	public void removeEnrollableLevelList(List<EnrollableLevelNewEntity> enrollableLevelList) {
		
		enrollableLevelDao.deleteInTx(enrollableLevelList);
		
	}

	/**
	 * Each level-zero remover from here on empties its whole table, with no filter by member or
	 * unit.
	 */
	@Override
	public void removeLevelZeroClassProgress() {
		levelZeroClassProgressDao.deleteAll();
	}

	@Override
	public void removeLevelZeroEvaluationCategories() {
		levelZeroEvaluationCategoryDao.deleteAll();
	}

	@Override
	public void removeLevelZeroEvaluationOptions() {
		levelZeroEvaluationOptionDao.deleteAll();
	}

	@Override
	public void removeLevelZeroEvaluations() {
		levelZeroEvaluationDao.deleteAll();
	}

	@Override
	public void removeLevelZeroHomePage() {
		levelZeroHomeDao.deleteAll();
	}

	@Override
	public void removeLevelZeroRecommendation() {
		levelZeroRecommendationDao.deleteAll();
	}

	@Override
	public void removeLevelZeroUnitOptionList() {
		levelZeroUnitOptionDao.deleteAll();
	}

	@Override
	public void removeLevelZeroUnitProgress() {
		levelZeroUnitProgressDao.deleteAll();
	}

	@Override
	public void removeLevelZeroUnitTargetList() {
		levelZeroUnitTargetDao.deleteAll();
	}

	@Override
	public void removeLevelZeroUnitTargets() {
		levelZeroUnitTargetsDao.deleteAll();
	}

	/**
	 * Only the user's unsynced rows are removed; synced rows stay, unlike in
	 * removeProgressByUserId.
	 */
	@Override
	public void removeLocalProgressByUserId(String userId){
		QueryBuilder<ProgressEntity> qb = progressDao.queryBuilder();
		qb.where(qb.and(
				ProgressEntityDao.Properties.UserId.eq(userId),
				ProgressEntityDao.Properties.IsSynced.eq(false))).buildDelete()
				.executeDeleteWithoutDetachingEntities();

	}

	/**
	 * Empties the whole user table, the same as removeAllUsers.
	 */
	@Override
	public void removeLoginUser() {
		userEntityDao.deleteAll();
	}

	/**
	 * There is no where clause, so every material badge row is deleted, whatever its action badge
	 * type.
	 */
	@Override
	public void removeMaterialBadges() {
		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
				materialBadgeDao.queryBuilder().buildDelete()
						.executeDeleteWithoutDetachingEntities();
			}
		});
	}

	@Override
	public void removeOnboarding() {
		onboardingDao.deleteAll();
	}

	@Override
	public void removeOnboardingTasks() {
		onboardingTaskDao.deleteAll();
	}

	/**
	 * Deletes every progress row of the user, synced or not.
	 */
	@Override
	public void removeProgressByUserId(String primary) {
		QueryBuilder<ProgressEntity> qb = progressDao.queryBuilder();
		qb.where(ProgressEntityDao.Properties.UserId.eq(primary)).buildDelete()
				.executeDeleteWithoutDetachingEntities();
	}

	/**
	 * Inside one transaction, collects the item ids of the user's relations whose CONTAINER_ID is
	 * in the level list, then deletes the user's progress rows with those ids. Example: level list
	 * [3] with relations for items 11 and 12 removes progress 11 and 12 of that user. The relation
	 * rows themselves are kept.
	 */
	@Override
	public void removeProgressByUserIdAndLevelList(final String userId, final List<Integer> levelId) {
		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
                List<RelationEntity> entities = relationDao.queryBuilder()
                        .where(RelationEntityDao.Properties.UserId.eq(userId),
                                RelationEntityDao.Properties.ContainerId.in(levelId))
                        .list();
                List<Integer> progressIds = new ArrayList<>();
                for (RelationEntity relation : entities) {
                    progressIds.add(relation.getItemId());
                }
				progressDao.queryBuilder().where(ProgressEntityDao.Properties.UserId.eq(userId),
                        ProgressEntityDao.Properties.ProgressId.in(progressIds)).buildDelete()
						.executeDeleteWithoutDetachingEntities();
			}
		});
	}

    @Override
    public void removeQuestionnaireOptions() {
        questionnaireOptionDao.deleteAll();
    }

    @Override
    public void removeQuestionnaires() {
        questionnaireDao.deleteAll();
    }

    /**
     * Deletes every relation row of the user.
     */
    @Override
	public void removeRelationEntities(String userId) {

		QueryBuilder<RelationEntity> qb = relationDao.queryBuilder();
		qb.where(RelationEntityDao.Properties.UserId.eq(userId)).buildDelete()
				.executeDeleteWithoutDetachingEntities();

	}

	/**
	 * Removes one key with a synchronous commit; an empty file name targets KV_FILE.
	 */
	@Override
	public void removeSP(String spName, String key) {
		context.getSharedPreferences(resolvePrefsFileName(spName), Context.MODE_PRIVATE).edit().remove(key).commit();
	}

	/**
	 * Removes only the row for that course, year and month.
	 */
	@Override
	public void removeStudyPlanCheckInInfo(Long courseId, Integer year, Integer month) {
		studyPlanCheckInInfoDao.queryBuilder()
				.where(StudyPlanCheckInInfoEntityDao.Properties.CourseId.eq(courseId),
						StudyPlanCheckInInfoEntityDao.Properties.Year.eq(year),
						StudyPlanCheckInInfoEntityDao.Properties.Month.eq(month))
				.buildDelete().executeDeleteWithoutDetachingEntities();
	}

	/**
	 * Removes the course's check-in rows for every year and month.
	 */
	@Override
	public void removeStudyPlanCheckInInfo(Long courseId) {
		studyPlanCheckInInfoDao.queryBuilder()
				.where(StudyPlanCheckInInfoEntityDao.Properties.CourseId.eq(courseId))
				.buildDelete().executeDeleteWithoutDetachingEntities();
	}

	/**
	 * Removes every monthly report of the course in one transaction.
	 */
	@Override
	public void removeStudyPlanMonthlyReport(final Long courseId) {
		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
				studyPlanReportDao.queryBuilder()
						.where(StudyPlanReportEntityDao.Properties.CourseId.eq(courseId)).buildDelete()
						.executeDeleteWithoutDetachingEntities();
			}
		});
	}

	/**
	 * Cascading delete in one transaction. Each overall row of the course is loaded so that its
	 * weekly progress, current monthly report, ranking, last enrolled lessons and target level can
	 * be reached through its getters. Each related table is then cleared by that related row's
	 * course id. The overall rows go last, after their relations have been read, and a failure
	 * rolls the whole set back.
	 */
	@Override
	public void removeStudyPlanOverall(final Long courseId) {
		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
				List<StudyPlanOverallEntity> entities = studyPlanOverallDao.queryBuilder()
						.where(StudyPlanOverallEntityDao.Properties.CourseId.eq(courseId)).list();
				for (StudyPlanOverallEntity entity : entities) {
					// Deletes by course id, so the first pass removes all weekly rows of that
					// course and later passes find nothing left.
					for(WeeklyProgressEntity weekly : entity.getWeeklyProgress()) {
						weeklyProgressDao.queryBuilder().where(WeeklyProgressEntityDao.Properties.CourseId.eq(weekly.getCourseId())).buildDelete()
								.executeDeleteWithoutDetachingEntities();
					}
					CurrentStudyPlanReportEntity currentStudyPlanReport = entity.getCurrentMonthlyReports();
					currentStudyPlanReportDao.queryBuilder().where(CurrentStudyPlanReportEntityDao.Properties.CourseId.eq(currentStudyPlanReport.getCourseId())).buildDelete()
							.executeDeleteWithoutDetachingEntities();
					StudyPlanRankingEntity rankingEntity = entity.getStudyPlanRanking();
					studyPlanRankingDao.queryBuilder().where(StudyPlanRankingEntityDao.Properties.CourseId.eq(rankingEntity.getCourseId())).buildDelete()
							.executeDeleteWithoutDetachingEntities();
					LastEnrolledGElessonsEntity gElesson = entity.getLastEnrolledGElessons();
					lastEnrolledGElessonsDao.queryBuilder().where(LastEnrolledGElessonsEntityDao.Properties.CourseId.eq(gElesson.getCourseId())).buildDelete()
							.executeDeleteWithoutDetachingEntities();
					StudyPlanTargetLevelEntity targetLevel = entity.getTargetLevel();
					studyPlanTargetLevelDao.queryBuilder().where(StudyPlanTargetLevelEntityDao.Properties.CourseId.eq(targetLevel.getCourseId())).buildDelete()
							.executeDeleteWithoutDetachingEntities();
				}
				studyPlanOverallDao.queryBuilder()
						.where(StudyPlanOverallEntityDao.Properties.CourseId.eq(courseId)).buildDelete()
						.executeDeleteWithoutDetachingEntities();
			}
		});
	}

	/**
	 * Same cascade for the phoenix overall rows, which here clear only the linked ranking and last
	 * enrolled lessons before the overall rows are deleted.
	 */
	@Override
	public void removeStudyPlanOverallPhoenix(final Long courseId) {
		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
				List<StudyPlanOverallPhoenixEntity> entities = studyPlanOverallPhoenixDao.queryBuilder()
						.where(StudyPlanOverallPhoenixEntityDao.Properties.CourseId.eq(courseId)).list();
				for (StudyPlanOverallPhoenixEntity entity : entities) {
					StudyPlanRankingEntity rankingEntity = entity.getStudyPlanRanking();
					studyPlanRankingDao.queryBuilder().where(StudyPlanRankingEntityDao.Properties.CourseId.eq(rankingEntity.getCourseId())).buildDelete()
							.executeDeleteWithoutDetachingEntities();
					LastEnrolledGElessonsEntity gElesson = entity.getLastEnrolledGElessons();
					lastEnrolledGElessonsDao.queryBuilder().where(LastEnrolledGElessonsEntityDao.Properties.CourseId.eq(gElesson.getCourseId())).buildDelete()
							.executeDeleteWithoutDetachingEntities();
				}
				studyPlanOverallPhoenixDao.queryBuilder()
						.where(StudyPlanOverallPhoenixEntityDao.Properties.CourseId.eq(courseId)).buildDelete()
						.executeDeleteWithoutDetachingEntities();
			}
		});
	}

	/**
	 * For each progress row of the course, unit and class-unit progress rows are deleted by its
	 * level id, then the progress rows themselves, all in one transaction. Child rows are matched
	 * on level id alone, so rows of the same level under another course are removed too.
	 */
	@Override
	public void removeStudyPlanProgress(final Long courseId) {

		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
				List<StudyPlanProgressEntity> entities = studyPlanProgressDao.queryBuilder()
						.where(StudyPlanProgressEntityDao.Properties.CourseId.eq(courseId)).list();
				for (StudyPlanProgressEntity progress : entities) {
					studyPlanUnitProgressDao.queryBuilder().where(StudyPlanUnitProgressEntityDao.Properties.LevelId.eq(progress.getLevelId())).buildDelete()
							.executeDeleteWithoutDetachingEntities();
					studyPlanClassUnitProgressDao.queryBuilder().where(StudyPlanClassUnitProgressEntityDao.Properties.LevelId.eq(progress.getLevelId())).buildDelete()
							.executeDeleteWithoutDetachingEntities();
				}
				studyPlanProgressDao.queryBuilder()
						.where(StudyPlanProgressEntityDao.Properties.CourseId.eq(courseId)).buildDelete()
						.executeDeleteWithoutDetachingEntities();
			}
		});


	}

	/**
	 * Empties all five phoenix progress tables in one transaction, so when it commits, all five
	 * are empty together.
	 */
	@Override
	public void removeStudyPlanProgressPhoenix() {
		daoSession.runInTx(new Runnable() {

			@Override
			public void run() {

				studyPlanDetailedProgressPhoenixDao.deleteAll();
                studyPlanClassProgressPhoenixDao.deleteAll();
                studyPlanLevelProgressPhoenixDao.deleteAll();
                studyPlanStageProgressPhoenixDao.deleteAll();
                studyPlanUnitProgressPhoenixDao.deleteAll();
			}
		});

	}

	/**
	 * Removes ranking rows of every ranking type for the course.
	 */
	@Override
	public void removeStudyPlanRanking(final Long courseId) {
		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
				studyPlanRankingInfoDao.queryBuilder()
						.where(StudyPlanRankingInfoEntityDao.Properties.CourseId.eq(courseId)).buildDelete()
						.executeDeleteWithoutDetachingEntities();
			}
		});
	}

	/**
	 * Removes only the rows matching both course and ranking type.
	 */
	@Override
	public void removeStudyPlanRankingByType(final Long courseId, final Integer rankingType) {
		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
				studyPlanRankingInfoDao.queryBuilder()
						.where(StudyPlanRankingInfoEntityDao.Properties.CourseId.eq(courseId),
								StudyPlanRankingInfoEntityDao.Properties.RankingType.eq(rankingType)).buildDelete()
						.executeDeleteWithoutDetachingEntities();
			}
		});
	}
	
	/**
	 * Deletes by the entity's primary key.
	 */
	@Override
	public void removeUser(UserEntity user) {
        userEntityDao.delete(user);
	}

	/**
	 * Empty or null names are ignored; otherwise every user row with that name is deleted.
	 */
	@Override
	public void removeUserByName(String userName) {
		
		if(!TextUtils.isEmpty(userName)){
			QueryBuilder<UserEntity> qb = userEntityDao.queryBuilder();
			
			qb.where(UserEntityDao.Properties.UserName.eq(userName)).buildDelete()
					.executeDeleteWithoutDetachingEntities();
		}
		
	}

	/**
	 * Returns the course version of the user's relation for this item, or null when no relation
	 * exists.
	 */
	@Override
	public String retrieveCourseVersionFor(int primaryIndex, String userId) {
		RelationEntity item = getRelationById(primaryIndex, userId);
		return item == null? null : item.getCourseVersion();
	}

	/**
	 * Matched only by the composite key ProgressBuilder builds from user and level id; the first
	 * row is returned, or null.
	 */
	@Override
	public LevelMoveOnProgressEntity retrieveCurrentUserLevelMoveOnProgresses(String primary, int levelId) {
		QueryBuilder<LevelMoveOnProgressEntity> qb = levelMoveOnProgressDao.queryBuilder();
		qb.where(LevelMoveOnProgressEntityDao.Properties.UserProgressKey.eq(ProgressBuilder.getKeyFrom(primary, levelId)));
		List<LevelMoveOnProgressEntity> result = qb.build().list();
		if(result != null && !result.isEmpty()) {
			return result.get(0);
		}
		return null;
	}

	/**
	 * Groups the user's progress rows in the container into a map from item type to a map of
	 * progress id to item. It relies on queryContainerProgresses sorting by type: a change of type
	 * closes the open group and files it under the previous type. Example with types 3, 3, 4 and
	 * COURSE's ordinal at most 3: the result is {3: two items, 4: one item}. A null cursor or zero
	 * rows gives an empty map.
	 */
	@Override
	public HashMap<Integer, HashMap<Integer, ProgressItem>> retrieveCurrentUserProgresses(String primary, int parentId) {
		HashMap<Integer, HashMap<Integer, ProgressItem>> result = new HashMap<Integer, HashMap<Integer, ProgressItem>>();
		Cursor resultCursor = queryContainerProgresses(primary, parentId);
		if (resultCursor == null) {
			return result;
		}
		int count = resultCursor.getCount();

		if (count <= 0) {
			resultCursor.close();
			return new HashMap<Integer, HashMap<Integer, ProgressItem>>();
		}

		// -1 means no group is open yet; the first row's type starts the first group.
		int index = -1;
		// Move to the first row, must call first or an exception will occur.
		resultCursor.moveToFirst();

		// store progress items with type
		HashMap<Integer, ProgressItem> items = new HashMap<Integer, ProgressItem>();
		try {
			for (int i = 0; i < count; i++) {
				ProgressItem item = new ProgressItem(
						resultCursor.getInt(resultCursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.ProgressId.columnName)),
						resultCursor.getInt(resultCursor.getColumnIndexOrThrow(RelationEntityDao.Properties.Type.columnName)),
						resultCursor.getInt(resultCursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.Score.columnName)),
						resultCursor.getInt(resultCursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.State.columnName))
				);

				// The cursor moves on as soon as the row is read; the grouping below uses only the
				// item.
				resultCursor.moveToNext();
				if (index < 0) {
					index = item.getType();
				}

				// Items after ordering by type
				if (index != item.getType() && index >= CourseItemEntityType.COURSE.ordinal()) {
					// Reached only when the type has changed and the open group's type is at least
					// COURSE's ordinal. Types below it never close a group, so their items merge
					// into the following group, which is then filed under the later type.
					result.put(index, items);
					index = item.getType();
					items = new HashMap<Integer, ProgressItem>();
				}
				items.put(item.getProgressId(), item);

				// On the last row, index takes that row's type, so the final put files the open
				// group under it.
				if (i == count - 1) {
					index = item.getType();
				}
			}
			// The last group is stored only here; if a column lookup throws midway, this put is
			// skipped and only the groups already closed are returned.
			result.put(index, items);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			resultCursor.close();
		}
		return result;
	}

	/**
	 * Same rows as retrieveCurrentUserProgresses, but as a flat list in type order. A null cursor
	 * gives an immutable empty list and zero rows a mutable empty one; a column failure returns
	 * the items read before it.
	 */
	@Override
	public List<ProgressItem> retrieveCurrentUserProgressesInList(String primary, int parentId) {
		Cursor resultCursor = queryContainerProgresses(primary, parentId);
		if (resultCursor != null) {
			int count = resultCursor.getCount();
			List<ProgressItem> result = new ArrayList<ProgressItem>(count);
			resultCursor.moveToFirst();
			try {
				for (int i = 0; i < count; i++) {
					ProgressItem item = new ProgressItem(
							resultCursor.getInt(resultCursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.ProgressId.columnName)),
							resultCursor.getInt(resultCursor.getColumnIndexOrThrow(RelationEntityDao.Properties.Type.columnName)),
							resultCursor.getInt(resultCursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.Score.columnName)),
							resultCursor.getInt(resultCursor.getColumnIndexOrThrow(ProgressEntityDao.Properties.State.columnName))
					);
					result.add(item);
					resultCursor.moveToNext();
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} finally {
				resultCursor.close();
			}
			return result;
		}
		return Collections.emptyList();
	}

	@Override
	public List<Integer> retrieveLocalPassedLessons(int parentId) {
		return contentUpdateHelper.retrieveLocalPassedLessons(parentId);
	}

	/**
	 * insertOrReplaceInTx overwrites rows with matching keys and inserts the rest, all in one
	 * transaction.
	 */
	@Override
	public void saveActionBadges(List<ActionBadgeEntity> list) {
		actionBadgeDao.insertOrReplaceInTx(list);
	}

	@Override
	public void saveActivityTemplates(Iterable<ActivityTemplateEntity> listOfTemplates) {

		activityTemplateDao.insertOrReplaceInTx(listOfTemplates);

	}

	/**
	 * Merges the new ids into any set already stored under ids_<moduleId>, so repeated saves add
	 * up: stored {"1","2"} plus {"2","3"} gives {"1","2","3"}. The key is removed and committed
	 * before the merged set is written back with a second commit.
	 */
	@Override
	public void saveBlurbIds(int moduleId, Set<String> ids) {
		String idsKey = "ids_" + String.valueOf(moduleId);
		SharedPreferences preference = context.getSharedPreferences(BLURB_ID_KEY, Context.MODE_PRIVATE);
		Set<String> existIds = null;
		// reuse the ids stored before, if any
		if (preference.contains(idsKey)) {
			existIds = preference.getStringSet(idsKey, null);
			// delete it
			preference.edit().remove(idsKey).commit();
		}
		if (existIds == null) {
			existIds = new HashSet<String>();
		}
		// insert all blurb ids
		existIds.addAll(ids);
		preference.edit().putStringSet(idsKey, existIds).commit();
	}

	/**
	 * Rows are keyed by the packed id from createBlurbPrimaryKey, and existing rows with the same
	 * key are replaced.
	 */
	@Override
	public void saveBlurbs(List<BlurbEntity> list) {
		blurbDao.insertOrReplaceInTx(list);
	}

	/**
	 * Uses apply, which writes to disk in the background, while the other savers here commit
	 * synchronously; the new value is visible to reads at once either way.
	 */
	@Override
	public void saveBooleanSP(String spName, String key, boolean bool) {
		context.getSharedPreferences(resolvePrefsFileName(spName), Context.MODE_PRIVATE).edit().putBoolean(key, bool).apply();
	}

	/**
	 * The parameter named key is the value stored under tag.
	 */
	@Override
	public void saveClassroomInfo(String tag, String key) {
		classroomPreferences.edit().putString(tag, key).commit();
	}

	/**
	 * Stored through saveStringSP in KV_FILE under COOKIE_KEY, replacing any earlier cookie.
	 */
	@Override
	public void saveCookie(String cookies) {
		saveStringSP(KV_FILE, COOKIE_KEY, cookies);
	}

	/**
	 * Insert-only save. It works on a copy, so the caller's list is not changed, drops every item
	 * whose item id and course version are already stored, and inserts the rest in one
	 * transaction. Stored rows are never updated; updateCourseItemEntityList does that. Only
	 * stored rows are checked, so two equal entries in the same input are both inserted.
	 */
	@Override
	public void saveCourseItemEntityList(final List<CourseItemEntity> courseItemEntities) {

		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
				List<CourseItemEntity> itemsList = new LinkedList<>(courseItemEntities);
				ListIterator<CourseItemEntity> iter = itemsList.listIterator();
				while (iter.hasNext()) {
					CourseItemEntity item = iter.next();

					QueryBuilder<CourseItemEntity> qb = courseItemDao.queryBuilder();
					qb.where(qb.and(CourseItemEntityDao.Properties.ItemId.eq(item.getItemId()),
							CourseItemEntityDao.Properties.CourseVersion.eq(item.getCourseVersion())));

					if (qb.list().size() > 0) {
						// Removing through the iterator is what lets items be dropped from the
						// copy while walking it.
						iter.remove();
					}
				}
				courseItemDao.insertInTx(itemsList);
			}
		});


	}

    /**
     * Upsert keyed on the code string: an existing row lends its id so update overwrites it,
     * otherwise a new row is inserted. The loop runs in one transaction, and failures become
     * PersistenceException.
     */
    @Override
    public void saveCultureCodes(final List<CultureCodeEntity> list) throws PersistenceException {
        try {
            daoSession.callInTx(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (CultureCodeEntity entity : list) {
                        QueryBuilder<CultureCodeEntity> qb = cultureCodeDao.queryBuilder();
                        qb.where(CultureCodeEntityDao.Properties.CultureCode.eq(entity.getCultureCode()));
                        List<CultureCodeEntity> l = qb.list();
                        if (!l.isEmpty()) {
                            entity.setId(l.get(0).getId());
                            cultureCodeDao.update(entity);
                        } else {
                            cultureCodeDao.insert(entity);
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            throw new PersistenceException(e.getMessage(), e);
        }
    }

	/**
	 * Looks for a report of the same course, year and month. When one is found, the course id read
	 * back is the one just matched and the entity is updated by its key; otherwise it is inserted,
	 * or replaces a row with the same key.
	 */
	@Override
	public void saveCurrentStudyPlanMonthlyReport(CurrentStudyPlanReportEntity currentStudyPlanReport) {
		QueryBuilder<CurrentStudyPlanReportEntity> queryBuilder = currentStudyPlanReportDao.queryBuilder();
		queryBuilder.where(CurrentStudyPlanReportEntityDao.Properties.CourseId.eq(currentStudyPlanReport.getCourseId()),
				CurrentStudyPlanReportEntityDao.Properties.Year.eq(currentStudyPlanReport.getYear()),
				CurrentStudyPlanReportEntityDao.Properties.Month.eq(currentStudyPlanReport.getMonth()));
		List<CurrentStudyPlanReportEntity> list = queryBuilder.list();

		if (list != null && list.size() > 0) {
			currentStudyPlanReport.setCourseId(list.get(0).getCourseId());
			currentStudyPlanReportDao.updateInTx(currentStudyPlanReport);
		} else {
			currentStudyPlanReportDao.insertOrReplace(currentStudyPlanReport);
		}
	}
	

	/**
	 * Earlier courses missing from this list stay stored; removeEnrollableCourseListByUser clears
	 * a user's courses.
	 */
	@Override
	public void saveEnrollableCourseListForUser(List<EnrollableCourseNewEntity> courseList) {
		enrollableCourseDao.insertOrReplaceInTx(courseList);
	}

	@Override
	public void saveEnrollableLevelList(List<EnrollableLevelNewEntity> enrollableLevelList) {
		enrollableLevelDao.insertOrReplaceInTx(enrollableLevelList);
	}

	/**
	 * Synchronous commit; an empty file name writes to KV_FILE.
	 */
	@Override
	public void saveIntegerSP(String spName, String key, int value) {
		context.getSharedPreferences(resolvePrefsFileName(spName), Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	@Override
	public void saveLastEnrolledGElessons(LastEnrolledGElessonsEntity lastEnrolledGElessonsEntity) {
		lastEnrolledGElessonsDao.insertOrReplace(lastEnrolledGElessonsEntity);
	}

	/**
	 * Null or empty input is ignored, so existing rows stay; otherwise rows are upserted by key.
	 * The other level-zero list savers below that check for null or empty follow the same rule.
	 */
	@Override
	public void saveLevelZeroClassProgress(List<LevelZeroClassProgressEntity> levelZeroClassProgress) {
		if(levelZeroClassProgress != null && !levelZeroClassProgress.isEmpty()) {
			levelZeroClassProgressDao.insertOrReplaceInTx(levelZeroClassProgress);
		}
	}

	@Override
	public void saveLevelZeroEvaluationCategories(List<LevelZeroEvaluationCategoryEntity> entities) {
		if(entities != null && !entities.isEmpty()) {
			levelZeroEvaluationCategoryDao.insertOrReplaceInTx(entities);
		}
	}

	@Override
	public void saveLevelZeroEvaluationOptions(List<LevelZeroEvaluationOptionEntity> levelZeroEvaluationOptions) {
		if(levelZeroEvaluationOptions != null && !levelZeroEvaluationOptions.isEmpty()) {
			levelZeroEvaluationOptionDao.insertOrReplaceInTx(levelZeroEvaluationOptions);
		}
	}

	@Override
	public void saveLevelZeroEvaluations(List<LevelZeroEvaluationEntity> levelZeroEvaluations) {
		if(levelZeroEvaluations != null && !levelZeroEvaluations.isEmpty()) {
			levelZeroEvaluationDao.insertOrReplaceInTx(levelZeroEvaluations);
		}
	}

	/**
	 * Inserts or replaces the single home page row by its key.
	 */
	@Override
	public void saveLevelZeroHomePage(LevelZeroHomeEntity homePageEntity) {
		levelZeroHomeDao.insertOrReplaceInTx(homePageEntity);
	}

	/**
	 * Replaces the whole table: every row is deleted, then the new list inserted. These are two
	 * separate operations rather than one transaction, so a failing insert leaves the table empty.
	 */
	@Override
	public void saveLevelZeroRecommendation(List<LevelZeroRecommendationEntity> newRecommendataion) {
		levelZeroRecommendationDao.deleteAll();
		levelZeroRecommendationDao.insertInTx(newRecommendataion);
	}

	@Override
	public void saveLevelZeroUnitOptionList(List<LevelZeroUnitOptionEntity> optionList) {
		if(optionList != null && !optionList.isEmpty()) {
			levelZeroUnitOptionDao.insertOrReplaceInTx(optionList);
		}
	}

	/**
	 * Same delete-all-then-insert replacement as saveLevelZeroRecommendation, with the same two
	 * separate steps.
	 */
	@Override
	public void saveLevelZeroUnitProgress(List<LevelZeroUnitProgressEntity> levelZeroUnitProgress) {
		levelZeroUnitProgressDao.deleteAll();
		levelZeroUnitProgressDao.insertInTx(levelZeroUnitProgress);
	}

	@Override
	public void saveLevelZeroUnitTargetList(List<LevelZeroUnitTargetEntity> unitTargetList) {
		if(unitTargetList != null && !unitTargetList.isEmpty()) {
			levelZeroUnitTargetDao.insertOrReplaceInTx(unitTargetList);
		}
	}

	@Override
	public void saveLevelZeroUnitTargets(List<LevelZeroUnitTargetsEntity> levelZeroUnitTargets) {
		if(levelZeroUnitTargets != null && !levelZeroUnitTargets.isEmpty()) {
			levelZeroUnitTargetsDao.insertOrReplaceInTx(levelZeroUnitTargets);
		}
	}

	@Override
	public void saveLongSP(String spName, String key, long value) {
		context.getSharedPreferences(resolvePrefsFileName(spName), Context.MODE_PRIVATE).edit().putLong(key, value).commit();
	}

	/**
	 * Upsert per badge keyed on the given action badge type and the entity's badge type. Absent
	 * badges are inserted as given; for present ones the stored row's fields are overwritten from
	 * the entity and updated. Each entity is handled on its own, outside a shared transaction.
	 */
	@Override
	public void saveMaterialBadges(List<MaterialBadgeEntity> list, int actionBadgeType) {
		for(MaterialBadgeEntity entity : list){
			QueryBuilder<MaterialBadgeEntity> qb = materialBadgeDao.queryBuilder();
			qb.where(MaterialBadgeEntityDao.Properties.ActionBadgeType.eq(actionBadgeType),
							MaterialBadgeEntityDao.Properties.BadgeType.eq(entity.getBadgeType()));
			if(qb.list().size() == 0){
				materialBadgeDao.insertInTx(entity);
			}else{
				MaterialBadgeEntity dbEntity = qb.list().get(0);
				// Copying onto the loaded row keeps its primary key and stored action badge type,
				// so the update targets the existing row rather than the incoming entity's key.
				dbEntity.setIsObtained(entity.getIsObtained());
				dbEntity.setBadgeType(entity.getBadgeType());
				dbEntity.setIsNew(entity.getIsNew());
				dbEntity.setRemainingNumber(entity.getRemainingNumber());
				dbEntity.setThreshold(entity.getThreshold());
				dbEntity.setTitle(entity.getTitle());
				dbEntity.setBadgeDescription(entity.getBadgeDescription());
				dbEntity.setNumberUnit(entity.getNumberUnit());
				dbEntity.setBadgeIcon(entity.getBadgeIcon());
				dbEntity.setAcquiredDate(entity.getAcquiredDate());
				materialBadgeDao.update(dbEntity);
			}
		}
	}

    @Override
    public void saveOnboarding(OnboardingEntity onboarding) {
        onboardingDao.insertOrReplaceInTx(onboarding);
    }

	@Override
	public void saveOnboardingTasks(List<OnboardingTaskEntity> list) {
		onboardingTaskDao.insertOrReplaceInTx(list);
	}

	/**
	 * Plain insert: a progress row whose key already exists makes the batch fail; updateProgress
	 * replaces such rows instead.
	 */
	@Override
	public void saveProgress(List<ProgressEntity> progresses) {
		progressDao.insertInTx(progresses);

	}

    @Override
    public void saveQuestionnaireOptions(List<QuestionnaireOptionEntity> list) {
        questionnaireOptionDao.insertOrReplaceInTx(list);
    }

    @Override
    public void saveQuestionnaires(List<QuestionnaireEntity> list) {
        questionnaireDao.insertOrReplaceInTx(list);
    }

	/**
	 * Requires a user id and throws IllegalArgumentException without one. Relations already stored
	 * for this user with the same item id lend their row id to the incoming entity, so
	 * insertOrReplaceInTx overwrites those rows instead of adding duplicates. Example: stored item
	 * 42 with id 7 makes an incoming item 42 take id 7 and replace that row. If several stored
	 * rows share an item id, the last one read wins. The incoming entities are changed in place.
	 */
	@Override
	public void saveRelationEntityList(List<RelationEntity> listOfRelations, String userId) {
		if (userId == null) {
			throw new IllegalArgumentException("UserId inside the parameter can't be null");
		}
		List<Integer> itemIdList = new LinkedList<Integer>();
		for (RelationEntity relation : listOfRelations) {
			itemIdList.add(relation.getItemId());
		}

		HashMap<Integer, Long> map = new HashMap<>();
		// An empty list skips the IN query, and the final call then writes nothing.
		if (itemIdList.size() > 0) {
			QueryBuilder<RelationEntity> qb = relationDao.queryBuilder();
			qb.where(
					RelationEntityDao.Properties.ItemId
							.in(itemIdList), RelationEntityDao.Properties.UserId.eq(userId));

			List<RelationEntity> result = qb.list();
			for(RelationEntity entity : result) {
				map.put(entity.getItemId(), entity.getId());
			}

			for (RelationEntity entity : listOfRelations) {
				if (map.containsKey(entity.getItemId())) {
					entity.setId(map.get(entity.getItemId()));
				}
			}

		}
		relationDao.insertOrReplaceInTx(listOfRelations);
	}

	@Override
	public void saveSetsSP(String spName, String key, Set<String> strSetValue) {
		context.getSharedPreferences(resolvePrefsFileName(spName), Context.MODE_PRIVATE).edit().putStringSet(key, strSetValue).commit();
	}

	@Override
	public void saveStringSP(String spName, String key, String value) {
		context.getSharedPreferences(resolvePrefsFileName(spName), Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	@Override
	public void saveStudyPlanAchievement(StudyPlanAchievementEntity pointsEntity) {
		studyPlanAchievementDao.insertOrReplaceInTx(pointsEntity);
	}

	/**
	 * Upsert keyed on course, year and month: a stored row's id is copied onto the entity so
	 * updateInTx overwrites that row; otherwise the entity is inserted.
	 */
	@Override
	public void saveStudyPlanCheckInInfo(
			StudyPlanCheckInInfoEntity studyPlanCheckInInfoEntity) {
		QueryBuilder<StudyPlanCheckInInfoEntity> queryBuilder = studyPlanCheckInInfoDao.queryBuilder();
		queryBuilder.where(StudyPlanCheckInInfoEntityDao.Properties.CourseId.eq(studyPlanCheckInInfoEntity.getCourseId()),
				StudyPlanCheckInInfoEntityDao.Properties.Year.eq(studyPlanCheckInInfoEntity.getYear()),
				StudyPlanCheckInInfoEntityDao.Properties.Month.eq(studyPlanCheckInInfoEntity.getMonth()));
		List<StudyPlanCheckInInfoEntity> list = queryBuilder.list();

		if (list != null && list.size() > 0) {
			studyPlanCheckInInfoEntity.setId(list.get(0).getId());
			studyPlanCheckInInfoDao.updateInTx(studyPlanCheckInInfoEntity);
		} else {
			studyPlanCheckInInfoDao.insertOrReplace(studyPlanCheckInInfoEntity);
		}
	}

    @Override
    public void saveStudyPlanClassProgressPhoenix(List<StudyPlanClassProgressPhoenixEntity> classProgressPhoenix) {
        studyPlanClassProgressPhoenixDao.insertOrReplaceInTx(classProgressPhoenix);
    }

	@Override
	public void saveStudyPlanClassUnitProgress(List<StudyPlanClassUnitProgressEntity> entities) {
		studyPlanClassUnitProgressDao.insertOrReplaceInTx(entities);
	}

    @Override
    public void saveStudyPlanDetailedProgressPhoenix(StudyPlanDetailedProgressPhoenixEntity studyPlanProgressPhoenix) {
        studyPlanDetailedProgressPhoenixDao.insertOrReplace(studyPlanProgressPhoenix);
    }

	@Override
	public void saveStudyPlanLevelProgressPhoenix(List<StudyPlanLevelProgressPhoenixEntity> progress) {
		studyPlanLevelProgressPhoenixDao.insertOrReplaceInTx(progress);
	}

	/**
	 * Same upsert pattern as saveStudyPlanCheckInInfo, keyed on course, year and month.
	 */
	@Override
	public void saveStudyPlanMonthlyReport(StudyPlanReportEntity studyPlanReportEntity) {
		QueryBuilder<StudyPlanReportEntity> queryBuilder = studyPlanReportDao.queryBuilder();
		queryBuilder.where(StudyPlanReportEntityDao.Properties.CourseId.eq(studyPlanReportEntity.getCourseId()),
				StudyPlanReportEntityDao.Properties.Year.eq(studyPlanReportEntity.getYear()),
				StudyPlanReportEntityDao.Properties.Month.eq(studyPlanReportEntity.getMonth()));
		List<StudyPlanReportEntity> list = queryBuilder.list();

		if (list != null && list.size() > 0) {
			studyPlanReportEntity.setId(list.get(0).getId());
			studyPlanReportDao.updateInTx(studyPlanReportEntity);
		} else {
			studyPlanReportDao.insertOrReplace(studyPlanReportEntity);
		}
	}

	/**
	 * Writes only this row; the related weekly progress, report, ranking and target level rows are
	 * saved through their own methods.
	 */
	@Override
	public void saveStudyPlanOverall(StudyPlanOverallEntity studyPlanOverallEntity) {
		studyPlanOverallDao.insertOrReplaceInTx(studyPlanOverallEntity);
		
	}

	@Override
	public void saveStudyPlanOverallPhoenix(StudyPlanOverallPhoenixEntity studyPlanOverallEntity) {
		studyPlanOverallPhoenixDao.insertOrReplaceInTx(studyPlanOverallEntity);
	}

	@Override
	public void saveStudyPlanProgress(List<StudyPlanProgressEntity> entities) {
		studyPlanProgressDao.insertOrReplaceInTx(entities);
	}

	@Override
	public void saveStudyPlanProgress(StudyPlanProgressEntity entity) {
		studyPlanProgressDao.insertOrReplace(entity);
	}

	/**
	 * Deletes the given relation entities by primary key in one transaction.
	 */
	@Override
	public void removeRelationEntities(Iterable<RelationEntity> relationIds) {
		relationDao.deleteInTx(relationIds);
	}

	/**
	 * Matched on member, ranking type and user type rather than course id; a match lends its id so
	 * the entity overwrites that row, otherwise it is inserted.
	 */
	@Override
	public void saveStudyPlanRanking(
			StudyPlanRankingInfoEntity studyPlanRankingEntity) {
		QueryBuilder<StudyPlanRankingInfoEntity> queryBuilder = studyPlanRankingInfoDao.queryBuilder();
		queryBuilder.where(StudyPlanRankingInfoEntityDao.Properties.MemberId.eq(studyPlanRankingEntity.getMemberId()),
				StudyPlanRankingInfoEntityDao.Properties.RankingType.eq(studyPlanRankingEntity.getRankingType()),
				StudyPlanRankingInfoEntityDao.Properties.UserType.eq(studyPlanRankingEntity.getUserType()));
		List<StudyPlanRankingInfoEntity> list = queryBuilder.list();

		if (list != null && list.size() > 0) {
			studyPlanRankingEntity.setId(list.get(0).getId());
			studyPlanRankingInfoDao.updateInTx(studyPlanRankingEntity);
		} else {
			studyPlanRankingInfoDao.insertOrReplace(studyPlanRankingEntity);
		}
	}

	@Override
	public void saveStudyPlanRankingEntity(
			StudyPlanRankingEntity studyPlanRankingEntity) {
		studyPlanRankingDao.insertOrReplaceInTx(studyPlanRankingEntity);
	}

    @Override
    public void saveStudyPlanStageProgressPhoenix(List<StudyPlanStageProgressPhoenixEntity> stageProgressPhoenix) {
        studyPlanStageProgressPhoenixDao.insertOrReplaceInTx(stageProgressPhoenix);
    }

	@Override
	public void saveStudyPlanUnitProgress(List<StudyPlanUnitProgressEntity> entities) {
		studyPlanUnitProgressDao.insertOrReplaceInTx(entities);
	}

    @Override
    public void saveStudyPlanUnitProgressPhoenix(List<StudyPlanUnitProgressPhoenixEntity> unitProgressPhoenix) {
        studyPlanUnitProgressPhoenixDao.insertOrReplaceInTx(unitProgressPhoenix);
    }

	@Override
	public void saveTargetLevel(StudyPlanTargetLevelEntity targetLevelEntity) {
		studyPlanTargetLevelDao.insertOrReplaceInTx(targetLevelEntity);
	}

	@Override
	public void saveWeeklyProgressEntity(WeeklyProgressEntity weeklyProgressEntity) {
		weeklyProgressDao.insertOrReplaceInTx(weeklyProgressEntity);
	}

	@Override
	public void saveWeeklyTaskProgressEntity(WeeklyTaskProgressEntity weeklyTaskProgressEntity) {
		weeklyTaskProgressDao.insertOrReplaceInTx(weeklyTaskProgressEntity);
	}

	/**
	 * Requires an overall row for the course: with none, getStudyPlanOverall returns null and the
	 * setter throws NullPointerException. Sets the streak to days, marks today as checked in, then
	 * updates the row.
	 */
	@Override
	public void updateCheckInDays(Long courseId, int days) {
		StudyPlanOverallEntity overallEntity = getStudyPlanOverall(courseId);
		overallEntity.setContinuouslyCheckinDays(days);
		overallEntity.setIsCheckedInToday(true);
		studyPlanOverallDao.updateInTx(overallEntity);
	}

	/**
	 * Same as updateCheckInDays, for the phoenix overall row of the course, with the same
	 * requirement that the row exists.
	 */
	@Override
	public void updateCheckInDaysPhoenix(Long courseId, int days) {
		StudyPlanOverallPhoenixEntity overallEntity = getStudyPlanOverallPhoenix(courseId);
		overallEntity.setContinuouslyCheckinDays(days);
		overallEntity.setIsCheckedInToday(true);
		studyPlanOverallPhoenixDao.updateInTx(overallEntity);
	}

	/**
	 * Copies only the template flag from each incoming item onto every stored row with the same
	 * item id and course version, then updates those rows in one transaction. Items with no stored
	 * row are skipped, and all other fields keep their stored values.
	 */
	@Override
	public void updateCourseItemEntityList(final List<CourseItemEntity> courseItemEntities) {
		daoSession.runInTx(new Runnable() {
			@Override
			public void run() {
				List<CourseItemEntity> entities = new LinkedList<>();
				ListIterator<CourseItemEntity> iter = courseItemEntities.listIterator();
				while(iter.hasNext()) {
					CourseItemEntity item = iter.next();

					QueryBuilder<CourseItemEntity> qb = courseItemDao.queryBuilder();
					qb.where(qb.and(CourseItemEntityDao.Properties.ItemId.eq(item.getItemId()),
							CourseItemEntityDao.Properties.CourseVersion.eq(item.getCourseVersion())));
					List<CourseItemEntity> result = qb.list();
					for(CourseItemEntity entity : result) {
						entity.setIsTemplate(item.getIsTemplate());
						entities.add(entity);
					}
				}
				courseItemDao.updateInTx(entities);
			}
		});
	}

	/**
	 * Existence is checked by course id only, unlike saveCurrentStudyPlanMonthlyReport, which also
	 * matches year and month. When a row is found, the entity is updated by its own key; otherwise
	 * it is inserted.
	 */
	@Override
	public void updateCurrentStudyPlanMonthlyReport(CurrentStudyPlanReportEntity currentStudyPlanReport) {
		CurrentStudyPlanReportEntity entity = getCurrentStudyPlanMonthlyReport(currentStudyPlanReport.getCourseId());
		if (entity != null) {
			currentStudyPlanReportDao.updateInTx(currentStudyPlanReport);
		} else {
			currentStudyPlanReportDao.insertOrReplace(currentStudyPlanReport);
		}
	}

	/**
	 * Updates by primary key only; entities with no stored row are not inserted.
	 */
	@Override
	public void updateEnrollableLevelList(List<EnrollableLevelNewEntity> list) {
		enrollableLevelDao.updateInTx(list);
	}

	@Override
	public void updateLastEnrolledGElessons(LastEnrolledGElessonsEntity newEntity) {
		lastEnrolledGElessonsDao.updateInTx(newEntity);	
	}

	/**
	 * Inserts or replaces, so a progress row with a new key is created rather than skipped.
	 */
	@Override
	public void updateLevelMoveOnProgress(LevelMoveOnProgressEntity entity) {
		levelMoveOnProgressDao.insertOrReplaceInTx(entity);
	}

	/**
	 * Every ranking entry of the member and ranking type gets the liked flag, and its like count
	 * moves by one: liking turns 4 into 5, unliking turns 4 into 3. Each call moves the count
	 * again, so two like calls add two. The changes are written through updateStudyPlanRanking.
	 */
	@Override
	public void updateLikeBuddy(Long memberId, Integer rankingType, Boolean isLikeBuddy) {
		QueryBuilder<StudyPlanRankingInfoEntity> queryBuilder = studyPlanRankingInfoDao.queryBuilder();
		queryBuilder.where(StudyPlanRankingInfoEntityDao.Properties.MemberId.eq(memberId),
				StudyPlanRankingInfoEntityDao.Properties.RankingType.eq(rankingType));
		List<StudyPlanRankingInfoEntity> list = queryBuilder.list();

		for(StudyPlanRankingInfoEntity entity : list){
			entity.setIsLiked(isLikeBuddy);
			int likeNum = entity.getLikesNum();
			if(isLikeBuddy){
				likeNum++;
			}else{
				likeNum--;
			}
			entity.setLikesNum(likeNum);
		}

		updateStudyPlanRanking(list);
	}

	/**
	 * The int id is widened and matched against MemberId; only the first matching task's status
	 * changes, and with no match nothing is written.
	 */
	@Override
	public void updateOnboardingTaskStatus(int id, String status) {
		QueryBuilder<OnboardingTaskEntity> qb = onboardingTaskDao.queryBuilder();
		qb.where(OnboardingTaskEntityDao.Properties.MemberId.eq((long) id));
		List<OnboardingTaskEntity> list = qb.list();
		if (list != null && !list.isEmpty()) {
			OnboardingTaskEntity entity = list.get(0);
			entity.setStatus(status);
			onboardingTaskDao.updateInTx(entity);
		}
	}

	/**
	 * Inserts or replaces, so unlike saveProgress it accepts rows whose keys already exist.
	 */
	@Override
	public void updateProgress(List<ProgressEntity> progress) {
		progressDao.insertOrReplaceInTx(progress);
	}

	@Override
	public void updateStudyPlanOverall(StudyPlanOverallEntity entity) {

		studyPlanOverallDao.updateInTx(entity);

		
	}

	@Override
	public void updateStudyPlanOverallPhoenix(StudyPlanOverallPhoenixEntity entity) {
		studyPlanOverallPhoenixDao.updateInTx(entity);
	}

	@Override
	public void updateStudyPlanProgress(List<StudyPlanProgressEntity> entities) {
		studyPlanProgressDao.updateInTx(entities);
		
	}

	/**
	 * Updates by primary key in one transaction; entries with no stored row are not inserted.
	 */
	@Override
	public void updateStudyPlanRanking(List<StudyPlanRankingInfoEntity> studyPlanRanking) {
		studyPlanRankingInfoDao.updateInTx(studyPlanRanking);
	}

	@Override
	public void updateStudyPlanRankingEntity(StudyPlanRankingEntity studyPlanRankingEntity) {
		studyPlanRankingDao.updateInTx(studyPlanRankingEntity);	
	}

	@Override
	public void updateStudyPlanUnitProgress(List<StudyPlanUnitProgressEntity> entities) {
		studyPlanUnitProgressDao.updateInTx(entities);
	}

	@Override
	public void updateUser(UserEntity user) {
        userEntityDao.update(user);
    }

	@Override
	public void updateWeeklyProgressEntity(
			WeeklyProgressEntity weeklyProgressEntity) {
		weeklyProgressDao.updateInTx(weeklyProgressEntity);
	}

	/**
	 * Null or empty names fall back to KV_FILE, so getStringSP(null, k) and getStringSP("", k)
	 * read the same file that getCookie uses.
	 */
	private String resolvePrefsFileName(String prefsFileName) {
		return TextUtils.isEmpty(prefsFileName) ? KV_FILE : prefsFileName;
	}
}
