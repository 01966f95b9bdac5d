package com.ef.core.datalayer;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.ef.android.base.NetworkConnectivityMonitor;
import com.ef.android.base.service.AndroidConnectivityService;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.exception.ErrorObject;
import com.ef.core.datalayer.factory.PersistenceFactory;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.core.datalayer.repository.ProgressRangeToPull;
import com.ef.core.datalayer.repository.data.AuthenticationInfo;
import com.ef.core.datalayer.repository.data.CultureCodeData;
import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.core.datalayer.repository.data.LevelData;
import com.ef.core.datalayer.repository.data.UnitData;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.core.datalayer.repository.data.progress.LessonProgress;
import com.ef.core.datalayer.repository.data.progress.ModuleProgress;
import com.ef.core.datalayer.repository.data.progress.ProgressResponseData;
import com.ef.core.datalayer.repository.data.progress.UnitProgress;
import com.ef.core.datalayer.repository.data.studyplan.ActionBadgeInfoData;
import com.ef.core.datalayer.repository.data.studyplan.MaterialBadgeInfoData;
import com.ef.core.datalayer.util.WritingHelper;
import com.ef.efekta.baas.retrofit.LogUtil;
import com.ef.efekta.baas.retrofit.RetrofitManager;
import com.ef.efekta.baas.retrofit.WebService;
import com.ef.efekta.baas.retrofit.model.request.ActivityPreviewRequest;
import com.ef.efekta.baas.retrofit.model.request.BaseRequest;
import com.ef.efekta.baas.retrofit.model.request.GetActivitysRequest;
import com.ef.efekta.baas.retrofit.model.request.GetEnrolledCoursesRequest;
import com.ef.efekta.baas.retrofit.model.request.GetProgressRequest;
import com.ef.efekta.baas.retrofit.model.response.ActionBadgeInfoDTO;
import com.ef.efekta.baas.retrofit.model.response.ActivityContentDTO;
import com.ef.efekta.baas.retrofit.model.response.BlurbData;
import com.ef.efekta.baas.retrofit.model.response.BlurbTranslationDTO;
import com.ef.efekta.baas.retrofit.model.response.EnrolledCourses;
import com.ef.efekta.baas.retrofit.model.response.LessonDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelDTO;
import com.ef.efekta.baas.retrofit.model.response.MaterialBadgeInfoDTO;
import com.ef.efekta.baas.retrofit.model.response.ModuleDTO;
import com.ef.efekta.baas.retrofit.model.response.ProgressDTO;
import com.ef.efekta.baas.retrofit.model.response.ProgressResponse;
import com.ef.efekta.baas.retrofit.model.response.ProgressToPush;
import com.ef.efekta.baas.retrofit.model.response.ServiceResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanBadgesInfoResponse;
import com.ef.efekta.baas.retrofit.model.response.UnitDTO;
import com.ef.mobile.persistence.PersistenceManager;
import com.ef.mobile.persistence.entity.BlurbEntity;
import com.ef.mobile.persistence.entity.CourseItemEntity;
import com.ef.mobile.persistence.entity.CourseItemEntityType;
import com.ef.mobile.persistence.entity.LevelMoveOnProgressEntity;
import com.ef.mobile.persistence.exception.PersistenceException;
import com.ef.mobile.persistence.vo.ProgressItem;
import com.google.common.base.Preconditions;
import com.google.common.primitives.Ints;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DataProvider implements IDataProvider {
    private final Gson gson = new Gson();
    public static final String FLUTTER_SHARED_PREFERENCES_FILE = "FlutterSharedPreferences";
    public static final String IS_FREE_TRIAL_ENABLED = "flutter.TrialFeatureEnabled";
    private NotificationManager nMgr;
    private static final String TAG = DataProvider.class.getSimpleName();

    private static final int ONLINE = 0;

    private boolean enableDemoCourse;
    private boolean enableContentPreview;

    private volatile AuthenticationInfo authenticationInfo;
    private volatile CultureCodeData cultureCodeData;
    private UserContextData userContextData;

    private final PersistenceManager persistenceManager;
    private final WebService webService;
    private WritingHelper writingHelper;

    private String baseRedirectHost;
    private String baseRedirectSecureHost;

    public DataProvider(Context context, BaasConfig config) {
        this.isDebug = config.isDebug();
        baasConfig = config;
        final boolean enableDebugLogs = isDebug;
        LogUtil.init(enableDebugLogs);

        final PersistenceFactory persistenceFactory = new PersistenceFactory(context);
        persistenceManager = persistenceFactory.createPersistenceStore();
        NetworkConnectivityMonitor networkConnectivityMonitor =
                AndroidConnectivityService.getInstance(context);
        nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Must stay after persistenceManager is assigned, because createWebservice reads the
        // stored host from it.
        webService = createWebservice(config, networkConnectivityMonitor);
        writingHelper = WritingHelper.getInstance(this);

        baseRedirectHost = persistenceManager.getStringSP(null, "lastConnectedHostHttp");
        baseRedirectSecureHost = persistenceManager.getStringSP(null, "lastConnectedHostHttps");
    }

    private final boolean isDebug;
    private BaasConfig baasConfig;
    public static final String LOGIN_HOST = "loginHost";
    private static final String CACHE_SERVER = "cacheServer";

    /**
     * Prefers the host stored under "lastConnectedHost" and falls back to the configured host only
     * when that value is null or empty. It reads persistenceManager, so the constructor must
     * create the persistence store before calling it.
     */
    private WebService createWebservice(BaasConfig config, NetworkConnectivityMonitor networkConnectivityMonitor){
        final String lastAvailableHost = persistenceManager.getStringSP(null, "lastConnectedHost");

        final String baseUrl;
        if (!TextUtils.isEmpty(lastAvailableHost)) {
            baseUrl = lastAvailableHost;
            LogUtil.i(">>> RetrofitManager#Config", "last available host found: " + lastAvailableHost);
        } else {
            baseUrl = getHostFromConfig(config);
        }

        final RetrofitManager.Config baasConfiguration = new RetrofitManager.Config(baseUrl, config.getProductId(), config.getPlatform(), config.getAppVersion(), config.isDebug());
        baasConfiguration.setCustomHeaders(config.getCustomHeaders());
        // Initializes the shared RetrofitManager instance with this configuration and returns its
        // WebService.
        return RetrofitManager.getInstance().init(baasConfiguration, networkConnectivityMonitor).getWebService();
    }

    private BaseRequest.BaseTokenRequest createBaseTokenRequest() {
        // The token, culture code and session id are read at call time, so each request carries
        // the current values.
        return new BaseRequest.BaseTokenRequest(getToken(), getCultureCode(), getSessionId());
    }

    /**
     * Wraps the text as a text/plain request body.
     */
    private static RequestBody createTextPart(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    /**
     * Removes the stored cookie and then passes an empty header map to RetrofitManager.
     */
    private void clearCookie() {
        persistenceManager.removeCookie();
        RetrofitManager.getInstance().updateHeaders(new HashMap<String, String>());
    }

    /**
     * Does nothing until a user context is set.
     */
    private void clearLevelZeroDataIfNeeded(){
        if(userContextData!=null){
            persistenceManager.removeLevelZeroHomePage();
            persistenceManager.removeLevelZeroRecommendation();
            persistenceManager.removeLevelZeroUnitProgress();
            persistenceManager.removeLevelZeroUnitTargets();

            persistenceManager.removeLevelZeroUnitTargetList();
            persistenceManager.removeLevelZeroUnitOptionList();
            persistenceManager.removeLevelZeroClassProgress();
            persistenceManager.removeLevelZeroUnitProgress();
            persistenceManager.removeLevelZeroEvaluations();
            persistenceManager.removeLevelZeroEvaluationCategories();
            persistenceManager.removeLevelZeroEvaluationOptions();
            persistenceManager.removeOnboarding();
            persistenceManager.removeOnboardingTasks();
        }
    }

    /**
     * Runs only when a user context exists with the study plan enabled. The per-course entries and
     * onboarding data are removed only when a GE course id is present. Badges and achievements are
     * removed in either case.
     */
    private void clearStudyPlanUserDataIfNeeded() {
        if (userContextData != null && userContextData.getStudyPlanEnable()) {
            if (userContextData.getGeCourseId() != null) {
                persistenceManager.removeStudyPlanOverall(userContextData.getGeCourseId());
                persistenceManager.removeStudyPlanProgress(userContextData.getGeCourseId());
                persistenceManager.removeStudyPlanRanking(userContextData.getGeCourseId());
                persistenceManager.removeStudyPlanCheckInInfo(userContextData.getGeCourseId());
                persistenceManager.removeStudyPlanOverallPhoenix(userContextData.getGeCourseId());
                persistenceManager.removeOnboarding();
                persistenceManager.removeOnboardingTasks();
            }
            removeBadges();
            removeAchievement();
        }
    }

    private String getBaseHttpHost() {
        final String httpsHost = getCacheHost("lastConnectedHostHttp");
        return httpsHost.contains("https") ? httpsHost.replace("https", "http") : httpsHost;
    }

    private String getBackupHost() {
        return baasConfig.getBackupSecureHost();
    }

    /**
     * Builds a new list holding new Integer objects, so later changes to the caller's list do not
     * show up here. A null element throws NullPointerException on intValue.
     */
    private static List<Integer> cloneBlurbIds(List<Integer> ids) {
        final List<Integer> data = new ArrayList<>();
        for (Integer id : ids) {
            data.add(Integer.valueOf(id.intValue()));
        }
        return data;
    }

    private BlurbData blurbDTO2Data(BlurbTranslationDTO blurb) {
        return new BlurbData(blurb.getId(), blurb.getTranslation());
    }

    /**
     * Keeps the array order. A null array throws NullPointerException.
     */
    private List<BlurbData> blurbDTOToBlurbData(BlurbTranslationDTO[] blurbDTOList) {
        final List<BlurbData> list = new ArrayList<BlurbData>();

        for(BlurbTranslationDTO blurbDTO : blurbDTOList) {
            list.add(blurbDTO2Data(blurbDTO));
        }

        return list;
    }

    private List<BlurbData> blurbEntityToBlurbDataList(List<BlurbEntity> blurbEntityList) {
        final List<BlurbData> list = new ArrayList<>();

        for(BlurbEntity blurbEntity : blurbEntityList) {
            list.add(new BlurbData(blurbEntity.getBlurbId(), blurbEntity.getTranslation()));
        }

        return list;
    }

    /**
     * Throws DataAccessException when the response is not OK, and nothing is persisted in that
     * case. Enrollments are stored before blurbs. Blurb translations are optional. The result is
     * read back from the local store rather than taken from the response.
     */
    private List<EnrollmentData> doLoadEnrollment() throws DataAccessException {
        final Set supportedCourses = persistenceManager.getSetsSP(null, "supportedCourses");
        final EnrolledCourses enrolledCourses = mapResponse(webService.getEnrollment(GetEnrolledCoursesRequest.from(getToken(),
                getCultureCode(), getSessionId(), getCountryCode(), getPartnerCode(), supportedCourses, enableDemoCourse)))
                .getServiceResponse();
        if (!enrolledCourses.isOK()) {
            final ErrorObject errorObject = getErrorMessage(enrolledCourses);
            throw new DataAccessException(errorObject);
        }
        persistEnrollmentFromResponse(enrolledCourses.getEnrollments());
        final List<BlurbTranslationDTO> blurbTranslations = enrolledCourses.getBlurbTranslations();
        if (blurbTranslations != null) {
            persistBlurbInfo(blurbTranslations);
        }
        return loadCurrentEnrollableCourses();
    }

    // Reads the cached progresses of the requested level, units, lessons and modules
    private ProgressResponseData doRetrieveProgresses(ProgressRangeToPull range) {
        final List<Integer> unitIds = new ArrayList<>();
        final List<UnitProgress> unitProgresses = new ArrayList<>();
        final List<LessonProgress> lessonProgresses = new ArrayList<>();
        final List<ModuleProgress> moduleProgresses = new ArrayList<>();
        final int level = range.getLevel();
        if (range.hasOnlyLevel()) {
            for (ProgressItem item : persistenceManager.retrieveCurrentUserProgressesInList(String.valueOf(getMemberId()), level)) {
                // Types other than UNIT, LESSON and MODULE, such as EC_LESSON, fall through to
                // default and are left out.
                switch (CourseItemEntityType.fromType(item.getType())) {
                    case UNIT:
                        // Unit ids are collected alongside their progresses, so units lists only
                        // units that have cached progress.
                        unitIds.add(item.getProgressId());
                        unitProgresses.add(new UnitProgress(item.getProgressId(), item.getState()));
                        break;
                    case LESSON:
                        lessonProgresses.add(new LessonProgress(item.getProgressId(), item.getState()));
                        break;
                    case MODULE:
                        moduleProgresses.add(new ModuleProgress(item.getProgressId(), item.getScore()));
                        break;
                    default:
                        break;
                }
            }
        } else {
            final HashMap<Integer, HashMap<Integer, ProgressItem>> progresses =
                    persistenceManager.retrieveCurrentUserProgresses(String.valueOf(getMemberId()), level);
            final List<Integer> units = range.getUnits();
            if (units != null && units.size() > 0) {
                final HashMap<Integer, ProgressItem> unitItems = progresses.get(CourseItemEntityType.UNIT);
                for (Integer unitId : units) {
                    if (unitItems.containsKey(unitId)) {
                        unitIds.add(unitId);
                        unitProgresses.add(new UnitProgress(unitId, unitItems.get(unitId).getState()));
                    }
                }
            }
            final List<Integer> lessons = range.getLessons();
            if (lessons != null && lessons.size() > 0) {
                final HashMap<Integer, ProgressItem> lessonItems = progresses.get(CourseItemEntityType.LESSON);
                for (Integer lessonId : lessons) {
                    if (lessonItems.containsKey(lessonId)) {
                        lessonProgresses.add(new LessonProgress(lessonId, lessonItems.get(lessonId).getState()));
                    }
                }
            }
            final List<Integer> modules = range.getModules();
            if (modules != null && modules.size() > 0) {
                final HashMap<Integer, ProgressItem> moduleItems = progresses.get(CourseItemEntityType.MODULE);
                for (Integer moduleId : modules) {
                    if (moduleItems.containsKey(moduleId)) {
                        moduleProgresses.add(new ModuleProgress(moduleId, moduleItems.get(moduleId).getScore()));
                    }
                }
            }
        }
        final LevelMoveOnProgressEntity levelMoveOnProgress =
                persistenceManager.retrieveCurrentUserLevelMoveOnProgresses(String.valueOf(getMemberId()), level);
        final ProgressResponseData progressResponseData = new ProgressResponseData();
        progressResponseData.setUnits(unitIds);
        progressResponseData.setUnitProgresses(unitProgresses);
        progressResponseData.setLessonProgresses(lessonProgresses);
        progressResponseData.setModuleProgresses(moduleProgresses);
        if (levelMoveOnProgress != null) {
            final Boolean isPassedLevelTest = levelMoveOnProgress.getIsPassedLevelTest();
            final String levelTestUrl = levelMoveOnProgress.getLevelTestUrl();
            progressResponseData.setLevelTestInfo(level, isPassedLevelTest, levelTestUrl);
        }
        return progressResponseData;
    }

    // Pushes pending progress, pulls the requested range from the server and stores it locally
    private ProgressResponseData doSyncProgress(ProgressRangeToPull range, long mode, List<ProgressToPush> progressToSubmit)
            throws DataAccessException {
        // An empty list skips the push entirely. Otherwise all items go up together as a single
        // batch.
        if (progressToSubmit.size() > 0) {
            final List<List<ProgressToPush>> batch = new ArrayList<>(1);
            batch.add(progressToSubmit);
            submitBatchProgress(batch);
        }
        // Only one level is ever requested: the range level wrapped in a one-element array.
        final ProgressResponse progressResponse = mapResponse(webService.getProgress(new GetProgressRequest(new GetProgressRequest.SubRequest(createGetContentRequest(),
                mode, ProgressRangeToPull.toArray(Arrays.asList(new Integer[]{range.getLevel()})),
                ProgressRangeToPull.toArray(range.getUnits()), ProgressRangeToPull.toArray(range.getLessons()),
                ProgressRangeToPull.toArray(range.getModules()))))).getServiceResponse();
        if (!progressResponse.isOK()) {
            final ErrorObject errorObject = getErrorMessage(progressResponse);
            throw new DataAccessException(errorObject);
        }
        final ProgressDTO progress = progressResponse.getProgress();
        persistenceManager.removeProgressByUserIdAndLevelList(String.valueOf(getMemberId()),
                Arrays.asList(new Integer[]{range.getLevel()}));
        updateSyncedProgresses(progress, range.getLevel());
        return doRetrieveProgresses(range);
    }

    private int extractErrorCode(ServiceResponse response) {
        return response.getErrorCode();
    }

    // Persist data

    private ArrayList<CourseItemEntity> generateCourseItemEntitiesBy(LevelDTO level) {

        ArrayList<CourseItemEntity> result = new ArrayList<>();
        // Persisting Units
        for (UnitDTO unit : level.getUnits()) {
            List<CourseItemEntity> courseItemEntities = generateCourseEntitiesBy(unit);
            result.addAll(courseItemEntities);
        }
        return result;
    }

    /**
     * Flattens a unit into entities in this order: the unit itself, then each lesson directly
     * followed by its modules. Reordering the loops changes the stored order.
     */
    private List<CourseItemEntity> generateCourseEntitiesBy(UnitDTO unit) {

        List<CourseItemEntity> result = new LinkedList<>();

        result.add(new CourseItemEntity(null,
                unit.getUnitId(),
                getBlurbId(unit.getTitle()),
                0,
                CourseItemEntityType.UNIT.ordinal(),
                0,
                unit.getImagePath(),
                0,
                unit.getCourseVersion(),
                unit.getTemplate()
        ));

        for (LessonDTO lesson : unit.getLessons()) {
            CourseItemEntity lessonEntity = new CourseItemEntity(null,
                    getLessonId(unit, lesson),
                    getBlurbId(lesson.getTitle()),
                    getBlurbId(lesson.getDetails()),
                    (lesson.getType() == 0 ? CourseItemEntityType.LESSON : CourseItemEntityType.EC_LESSON).ordinal(),
                    0,
                    lesson.getImagePath(),
                    0,
                    lesson.getCourseVersion(),
                    true
            );
            // Image alignment is stored per lesson id under "imageAlignment", and only when it is
            // non-empty. A lesson without one leaves any earlier stored value in place.
            if (!TextUtils.isEmpty(lesson.getImageAlignment())) {
                persistenceManager.saveStringSP("imageAlignment", String.valueOf(getLessonId(unit, lesson)), lesson.getImageAlignment());
            }
            result.add(lessonEntity);

            for (ModuleDTO module : lesson.getModules()) {

                CourseItemEntity moduleEntity = new CourseItemEntity(null,
                        module.getModuleId(),
                        getBlurbId(module.getTitle()),
                        0,
                        CourseItemEntityType.MODULE.ordinal(),
                        getBlurbId(module.getIntroduction()),
                        "",
                        module.getType(),
                        module.getCourseVersion(),
                        true
                );

                result.add(moduleEntity);

            }

        }
        return result;
    }

    private List<ActionBadgeInfoData> getActionBadgeInfoDataList(StudyPlanBadgesInfoResponse response) {
        List<ActionBadgeInfoData> result = null;
        final String cacheServer = getStringSP(null, CACHE_SERVER);
        if (response != null && !cacheServer.isEmpty()) {
            final List<ActionBadgeInfoDTO> allBadges = response.getAllBadges();
            result = new ArrayList<>();
            for (ActionBadgeInfoDTO actionBadge : allBadges) {
                final ActionBadgeInfoData actionBadgeData = new ActionBadgeInfoData();
                final List<MaterialBadgeInfoDTO> badges = actionBadge.getBadges();
                if (badges != null && badges.size() >= 0) {
                    final List<MaterialBadgeInfoData> materialBadges = new ArrayList<>();
                    for (MaterialBadgeInfoDTO badge : badges) {
                        final MaterialBadgeInfoData materialBadgeData = new MaterialBadgeInfoData();
                        materialBadgeData.setBadgeIcon(cacheServer + badge.getBadgeIcon());
                        materialBadgeData.setDisabledBadgeIcon(cacheServer + badge.getDisabledBadgeIcon());
                        materialBadgeData.setBadgeLevel(badge.getBadgeLevel());
                        materialBadgeData.setBadgeName(badge.getBadgeName());
                        materialBadges.add(materialBadgeData);
                    }
                    actionBadgeData.setType(actionBadge.getType());
                    actionBadgeData.setDescription(actionBadge.getDescription());
                    actionBadgeData.setGotBadgeNumberDescr(actionBadge.getGotBadgeNumberDescr());
                    actionBadgeData.setName(actionBadge.getName());
                    actionBadgeData.setTitle(actionBadge.getTitle());
                    actionBadgeData.setNumberUnit(actionBadge.getNumberUnit());
                    actionBadgeData.setMaterialBadges(materialBadges);
                }
                result.add(actionBadgeData);
            }
        }
        return result;
    }

    /**
     * Requires at least one id and throws IllegalArgumentException otherwise. In preview mode only
     * the first id is requested, and the first returned activity is stamped with that id as
     * "activityId". In the normal mode all ids are sent in one request. A non-OK response becomes
     * a DataAccessException.
     */
    private ActivityContentDTO getActivityTemplatesFromServer(Collection<Integer> activityIds) throws DataAccessException {
        Preconditions.checkArgument(activityIds != null && activityIds.size() > 0);
        final int[] ids = Ints.toArray(activityIds);
        ActivityContentDTO activityContent;
        if (enableContentPreview) {
            activityContent = mapResponse(webService.loadPreviewContent(ActivityPreviewRequest.from(createGetContentRequest(),
                    ids[0]))).getServiceResponse();
            if (activityContent != null && activityContent.isOK() && activityContent.getActivities() != null) {
                final List<JsonObject> activities = activityContent.getActivities();
                if (activities != null && activities.size() > 0) {
                    activities.get(0).addProperty("activityId", Integer.valueOf(ids[0]));
                }
            }
        } else {
            activityContent = mapResponse(webService.getActivity(new GetActivitysRequest(new GetActivitysRequest.SubRequest(createGetContentRequest(),
                    ids)))).getServiceResponse();
        }
        if (!activityContent.isOK()) {
            final ErrorObject errorObject = getErrorMessage(activityContent);
            throw new DataAccessException(errorObject);
        }
        return activityContent;
    }

    // Converters

    private List<UnitData> courseItemListToUnitDataList(List<CourseItemEntity> units) throws DataAccessException {
        final List<UnitData> data = new ArrayList<>();
        try {
            for (CourseItemEntity unit : units) {
                final UnitData unitData = new UnitData();
                unitData.setUnitId(unit.getItemId());
                unitData.setImagePath(unit.getImagePath());
                unitData.setLessonIds(idsFromCourseItem(persistenceManager.getCourseEntityByParentId(unit.getItemId(), String.valueOf(getMemberId()))));
                unitData.setVersion(unit.getCourseVersion());
                unitData.setTemplate(unit.getIsTemplate());
                data.add(unitData);
            }
        } catch (PersistenceException e) {
            e.printStackTrace();
            throw new DataAccessException(-111,
                    e.getMessage());
        }
        return data;
    }

    private LevelData courseDtoToLevelData(LevelDTO level, List<BlurbEntity> blurbItemList) {
        // The title blurb id is turned into its decimal string, so 42 becomes "42".
        LevelData levelData = new LevelData(level.getLevelId(), getBlurbId(level.getTitle()) + "",
                idsFromUnitDTOList(level.getUnits()),level.getCourseVersion());
        final List<BlurbData> blurbDataList = blurbEntityToBlurbDataList(blurbItemList);
        levelData.setBlurbs(blurbDataList);
        return levelData;
    }
}
