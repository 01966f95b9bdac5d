package com.ef.core.datalayer;
import android.text.TextUtils;
import android.util.Log;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.exception.ErrorObject;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.core.datalayer.repository.LoadProgressTracker;
import com.ef.core.datalayer.repository.ProgressRangeToPull;
import com.ef.core.datalayer.repository.data.AuthenticationInfo;
import com.ef.core.datalayer.repository.data.CheckLevelMoveOnData;
import com.ef.core.datalayer.repository.data.CultureCodeData;
import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.core.datalayer.repository.data.LegalPageData;
import com.ef.core.datalayer.repository.data.LessonData;
import com.ef.core.datalayer.repository.data.LevelData;
import com.ef.core.datalayer.repository.data.LevelMoveOnActionResult;
import com.ef.core.datalayer.repository.data.LoadHimaData;
import com.ef.core.datalayer.repository.data.LoadTestResultData;
import com.ef.core.datalayer.repository.data.MigrationStatus;
import com.ef.core.datalayer.repository.data.ModuleData;
import com.ef.core.datalayer.repository.data.SessionInfo;
import com.ef.core.datalayer.repository.data.UnitData;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.datalayer.repository.data.classroom.ClassroomData;
import com.ef.core.datalayer.repository.data.progress.ProgressResponseData;
import com.ef.core.datalayer.util.StringUtil;
import com.ef.core.datalayer.util.WritingHelper;
import com.ef.efekta.baas.retrofit.LogUtil;
import com.ef.efekta.baas.retrofit.WebService;
import com.ef.efekta.baas.retrofit.model.request.ContextBasedRequest;
import com.ef.efekta.baas.retrofit.model.request.CouponsRequest;
import com.ef.efekta.baas.retrofit.model.request.GetLegalPageRequest;
import com.ef.efekta.baas.retrofit.model.request.GetLevelRequest;
import com.ef.efekta.baas.retrofit.model.request.LoadHimaRequest;
import com.ef.efekta.baas.retrofit.model.request.LoadTestResultRequest;
import com.ef.efekta.baas.retrofit.model.request.LoginWebSiteByQRCodeRequest;
import com.ef.efekta.baas.retrofit.model.request.MigrationRequest;
import com.ef.efekta.baas.retrofit.model.request.NewContentUpgradeRequest;
import com.ef.efekta.baas.retrofit.model.request.WritingStatusRequest;
import com.ef.efekta.baas.retrofit.model.response.ActionLevelMoveOnResponse;
import com.ef.efekta.baas.retrofit.model.response.BaseResponse;
import com.ef.efekta.baas.retrofit.model.response.ClassroomDTO;
import com.ef.efekta.baas.retrofit.model.response.Coupon;
import com.ef.efekta.baas.retrofit.model.response.GetCouponResponse;
import com.ef.efekta.baas.retrofit.model.response.LegalPageDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelBlurbPairDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelDTO;
import com.ef.efekta.baas.retrofit.model.response.LoadHimaResponse;
import com.ef.efekta.baas.retrofit.model.response.LoadTestResultResponse;
import com.ef.efekta.baas.retrofit.model.response.MigrationResponse;
import com.ef.efekta.baas.retrofit.model.response.MigrationStatusResponse;
import com.ef.efekta.baas.retrofit.model.response.NewContentUpgradeDTO;
import com.ef.efekta.baas.retrofit.model.response.QueryLevelMoveOnResponse;
import com.ef.efekta.baas.retrofit.model.response.ServiceResponse;
import com.ef.efekta.baas.retrofit.model.response.WritingStatusResponse;
import com.ef.mobile.persistence.PersistenceManager;
import com.ef.mobile.persistence.entity.ActivityTemplateEntity;
import com.ef.mobile.persistence.entity.BlurbEntity;
import com.ef.mobile.persistence.entity.CourseItemEntity;
import com.ef.mobile.persistence.entity.EnrollableCourseNewEntity;
import com.ef.mobile.persistence.entity.RelationEntity;
import com.ef.mobile.persistence.entity.UserEntity;
import com.ef.mobile.persistence.exception.PersistenceException;
import com.google.common.base.Preconditions;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves course, user and service data by combining WebService calls with the PersistenceManager
 * store. Server replies that are not OK become a DataAccessException. Store failures are rethrown
 * as a DataAccessException with code -111. authenticationInfo and cultureCodeData are volatile so
 * a value written on one thread is seen by reads on other threads.
 */
public class DataProvider implements IDataProvider {

    private final WebService webService;

    private final PersistenceManager persistenceManager;

    private static final String TAG;

    private UserContextData userContextData;

    private volatile AuthenticationInfo authenticationInfo;

    private volatile CultureCodeData cultureCodeData;

    private WritingHelper writingHelper;

    @Override
    public List<ClassroomData> loadClassrooms(String[] bnums, int[] laps, int athId) throws DataAccessException {

        // Precondition: authenticationInfo must already be set, for example by loadLoginUser, or
        // this dereference throws. The key makes the cache per member and per athId, e.g. member
        // 123 and athId 5 give "123_5".
        String key = authenticationInfo.getMemberId() + "_" + athId;

        String responseJson = persistenceManager.getClassroomInfo(key);
        // With nothing cached for this key, the list is fetched through syncClassrooms instead of
        // from the store.
        if(responseJson == null){
            return syncClassrooms(bnums,laps,athId);
        } else{
            List<ClassroomData> results = new ArrayList<>();
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the List<ClassroomDTO> element type at
            // runtime, so Gson builds ClassroomDTO objects rather than generic maps.
            List<ClassroomDTO> data = gson.fromJson(responseJson, new TypeToken<List<ClassroomDTO>>(){}.getType());
            for(ClassroomDTO dto: data){
                results.add(new ClassroomData(dto));
            }
            return results;
        }
    }

    @Override
    public void loadContentForActivity(int activityId, LoadProgressTracker tracker) {
        List<Integer> activityIds = new ArrayList<>();
        activityIds.add(activityId);
        List<ActivityTemplateEntity> ats = persistenceManager.getActivityTemplateListByActivityId(activityIds);
        if (ats.size() > 0) {
            ActivityTemplateEntity actEntity = ats.get(0);
        }
    }

    @Override
    public List<Coupon> loadCoupons(int page, int size) throws DataAccessException {
        CouponsRequest request = new CouponsRequest(
                new CouponsRequest.SubRequest(createGetContentRequest(), page, size)
        );
        GetCouponResponse resp = DataProvider.mapResponse(webService.getCoupons(request)).getServiceResponse();
        if (!resp.isOK()) {
            ErrorObject error = getErrorMessage(resp);
            throw new DataAccessException(error);
        }
        List<Coupon> coupons = resp.getCouponsV2();
        // Callers get null, not an empty list, when the reply carries no coupon list.
        if (coupons == null) return null;

        return coupons;
    }

    @Override
    public CultureCodeData loadCultureCodeData() {
        return cultureCodeData;
    }

    @Override
    public List<EnrollmentData> loadEnrollments() {
        return loadCurrentEnrollableCourses();
    }

    @Override
    public LoadHimaData loadHimaStatus() throws DataAccessException {
        BaseResponse resp = DataProvider.mapResponse(webService.loadHimaStatus(
                new LoadHimaRequest(new LoadHimaRequest.SubRequest(createGetContentRequest()))));
        // A null reply yields null rather than an exception; only a reply that is present but not
        // OK throws.
        if (resp != null) {
            LoadHimaResponse serviceResponse = (LoadHimaResponse) resp.getServiceResponse();
            if (!serviceResponse.isOK()) {
                throw new DataAccessException(serviceResponse.getErrorCode(), serviceResponse.getErrorDescription());
            } else {
                return LoadHimaData.Companion.clone(serviceResponse);
            }
        } else {
            return null;
        }
    }

    @Override
    public LegalPageData loadLegalPage() throws DataAccessException {
        LegalPageDTO legalPage = DataProvider.mapResponse(webService.getLegalPage(new GetLegalPageRequest(
                new GetLegalPageRequest.SubRequest(createGetContentRequest()))))
                .getServiceResponse();
        return new LegalPageData(legalPage.isVisible(), legalPage.isNeedAgree(), legalPage.getLegalPageUrl());
    }

    @Override
    public List<LessonData> loadLessonsByUnitId(int unitId) throws DataAccessException {
        List<CourseItemEntity> lessons;
        try {
            lessons = persistenceManager.getCourseEntityByParentId(unitId, String.valueOf(getMemberId()));
        } catch (PersistenceException e) {
            e.printStackTrace();
            // Store failures are reported with code -111, the same code used by the other store
            // reads in this class.
            throw new DataAccessException(-111, e.getMessage());
        }
        List<LessonData> lessonDatas = new ArrayList<>();
        for (CourseItemEntity lesson : lessons) {
            LessonData data = getLessonDataFrom(lesson);
            lessonDatas.add(data);
        }
        return lessonDatas;
    }

    @Override
    public CheckLevelMoveOnData loadLevelMoveOnStatus() throws DataAccessException {
        QueryLevelMoveOnResponse resp = DataProvider.mapResponse(this.webService.checkLevelMoveOnStatus(
                new ContextBasedRequest(this.createGetContentRequest())))
                .getServiceResponse();
        if (!resp.isOK()) {
            ErrorObject error = this.getErrorMessage(resp);
            throw new DataAccessException(error);
        }

        CheckLevelMoveOnData respData = new CheckLevelMoveOnData();
        return respData.cloneFrom(resp);
    }

    @Override
    public LevelData loadLevelsById(int levelId) throws DataAccessException {
        String memberId = String.valueOf(getMemberId());

        // The store is used only when both the member's relation and the course item for that
        // relation's course version exist. Otherwise the level is fetched from the server.
        RelationEntity levelEntityRelation = persistenceManager.getRelationById(levelId, memberId);

        CourseItemEntity levelEntity = null;
        if (levelEntityRelation != null) {
            levelEntity = persistenceManager.getCourseEntityByItemId(levelId, levelEntityRelation.getCourseVersion());
        }
        if (levelEntity == null) {
            GetLevelRequest request = new GetLevelRequest(
                    new GetLevelRequest.SubRequest(createGetContentRequest(), levelId)
            );
            LevelBlurbPairDTO resp = DataProvider.mapResponse(webService.getLevel(request)).getServiceResponse();
            if (!resp.isOK()) {
                ErrorObject error = getErrorMessage(resp);
                throw new DataAccessException(error);
            }

            // The server path saves blurbs, the level items, the member's relations (with the
            // current version id) and the generated child items. Once these are saved, a later
            // call for the same level and member can be served from the store branch.
            List<BlurbEntity> blurbEntities = persistBlurbInfo(levelId, resp.getBlurbTranslations(), true);

            LevelDTO levelArr = resp.getLevel();

            List<CourseItemEntity> course = levelDtoToCourseItemEntity(levelArr);
            persistenceManager.saveCourseItemEntityList(course);

            List<RelationEntity> list = levelDtoToRelationEntityList(levelArr, getVersionId());
            persistenceManager.saveRelationEntityList(list, memberId);

            ArrayList<CourseItemEntity> courseItemEntities = generateCourseItemEntitiesBy(levelArr);
            persistenceManager.saveCourseItemEntityList(courseItemEntities);

            return courseDtoToLevelData(levelArr, blurbEntities);
        } else {
            // Both timing logs measure from this one start, so the second figure includes the time
            // of the first.
            long l = System.currentTimeMillis();
            LevelData levelData = new LevelData();
            levelData.setLevelId(levelId);
            // The title holds the title blurb id as text, not translated wording.
            levelData.setTitle(String.valueOf(levelEntity.getTitleBlurbId()));
            levelData.setVersion(levelEntityRelation.getCourseVersion());

            List<Integer> unitIds = new ArrayList<>();
            List<CourseItemEntity> units;
            try {
                units = persistenceManager.getCourseEntityByParentId(levelId, memberId);
            } catch (PersistenceException e) {
                e.printStackTrace();
                throw new DataAccessException(-111, e.getMessage());
            }
            LogUtil.i(TAG, "load loadLevelsById->getCourseEntityByParentId use time " + (System.currentTimeMillis() - l));
            for (CourseItemEntity en : units) {
                unitIds.add(en.getItemId());
            }
            levelData.setUnits(unitIds);

            List<BlurbEntity> blurbEntities;
            Set<String> blurbIds = persistenceManager.getBlurbIds(levelId);
            // Blurbs are set only when the level has stored blurb ids; otherwise the blurb list of
            // levelData is left as it is.
            if (blurbIds != null && blurbIds.size() > 0) {
                try {
                    int cultureId = getCultureId();
                    // -1 means the culture code was never loaded. This IllegalStateException is
                    // not caught by the PersistenceException handler below, so it reaches the
                    // caller.
                    if (cultureId == -1)
                        throw new IllegalStateException("culture code not initialized.");

                    blurbEntities = persistenceManager.getBlurbs(getBlurbIdsFromSet(blurbIds), cultureId);
                } catch (PersistenceException pe) {
                    // A store failure while reading blurbs degrades to an empty blurb list instead
                    // of failing the whole level load.
                    blurbEntities = Collections.emptyList();
                    Log.e(pe.getTag(), pe.getMessage());
                    pe.printStackTrace();
                }
                // Arrays.asList gives a fixed-size list, so the blurb data list built from it
                // cannot be added to or removed from.
                levelData.setBlurbs(blurbEntityToBlurbDataList(Arrays.asList(blurbEntities.toArray(new
                        BlurbEntity[blurbEntities.size()]))));
            }
            LogUtil.i(TAG, "load loadLevelsById->getBlurbIds use time " + (System.currentTimeMillis() - l));
            return levelData;
        }
    }

    @Override
    public UserContextData loadLoginUser() {
        // The user context is built from the store only on the first call that finds a logged-in
        // user. After that the cached value is returned, even if the stored user changes.
        if (userContextData == null) {
            UserEntity loginUser = persistenceManager.getLoginUser();
            if (loginUser == null) return null;

            userContextData = userEntityToUserContextData(loginUser);

            // An existing AuthenticationInfo is updated in place, so any code holding this same
            // object sees the new token, session id and member id.
            if (authenticationInfo == null) {
                authenticationInfo = new AuthenticationInfo(loginUser.getToken(), loginUser.getSessionId(),
                        loginUser.getMemberId());
            } else {
                authenticationInfo.setToken(loginUser.getToken());
                authenticationInfo.setSessionId(loginUser.getSessionId());
                authenticationInfo.setMemberId(loginUser.getMemberId());
            }
            // Keeps the writing helper's user id matched to the logged-in member.
            writingHelper.setUserId(loginUser.getMemberId());
        }
        return userContextData;
    }

    @Override
    public MigrationStatus loadMigrationStatus() throws DataAccessException {
        MigrationStatusResponse resp = DataProvider.mapResponse(this.webService.loadMigrationStatus(
                new MigrationRequest(this.createBaseTokenRequest())))
                .getServiceResponse();
        if (!resp.isOK()) {
            ErrorObject error = this.getErrorMessage(resp);
            throw new DataAccessException(error);
        }

        return new MigrationStatus(resp.getStatus(), resp.getProgress());
    }

    @Override
    public Map<Integer, Map<Integer, List<ModuleData>>> loadModulesByMap(Map<Integer, List<Integer>> levelUnits) throws
            DataAccessException {
        String memberId = String.valueOf(getMemberId());
        Map<Integer, Map<Integer, List<ModuleData>>> levels = new HashMap<>();
        try {
            for (Map.Entry<Integer, List<Integer>> level : levelUnits.entrySet()) {
                int levelId = level.getKey();
                List<Integer> unitIds = level.getValue();
                Map<Integer, List<ModuleData>> units = new HashMap<>();
                for (int unitId : unitIds) {
                    List<CourseItemEntity> modules = persistenceManager.getCourseEntityByParentId(unitId,
                            memberId);

                    List<ModuleData> moduleDatas = new ArrayList<>();
                    for (CourseItemEntity module : modules) {
                        ModuleData data = getModuleDataFrom(module);
                        moduleDatas.add(data);
                    }
                    units.put(unitId, moduleDatas);
                }
                levels.put(levelId, units);
            }
        } catch (PersistenceException e) {
            e.printStackTrace();
            throw new DataAccessException(-111, e.getMessage());
        }
        return levels;
    }

    @Override
    public ProgressResponseData loadProgress(ProgressRangeToPull pull) throws IllegalArgumentException {
        // A level of 0 is treated as missing.
        if (pull == null || pull.getLevel() == 0)
            throw new IllegalArgumentException("Level id is requires for retrieving the progresses");

        return doRetrieveProgresses(pull);
    }

    @Override
    public SessionInfo loadSession() {
        // loadLoginUser also fills authenticationInfo, which the token and session id below are
        // read from. So this call must come first. Returns null when no user is logged in or no
        // cookie is stored.
        if (loadLoginUser() != null) {
            String cookie = persistenceManager.getCookie();
            if (!TextUtils.isEmpty(cookie)) {
                String dataStore = StringUtil.extractDataStore(cookie);

                return new SessionInfo(StringUtil.filterRawHost(getBaseHttpHost()),
                        StringUtil.filterRawHost(getBaseSecureHost()), authenticationInfo.getToken(), authenticationInfo.getSessionId(), dataStore);
            }
        }
        return null;
    }

    @Override
    public LoadTestResultData loadTestResult() throws DataAccessException {
        BaseResponse resp = DataProvider.mapResponse(this.webService.loadTestResult(new LoadTestResultRequest(
                new LoadTestResultRequest.SubRequest(this.createGetContentRequest()))));
        if (resp != null) {
            LoadTestResultResponse serviceResponse = (LoadTestResultResponse) resp.getServiceResponse();
            if (!serviceResponse.isOK()) {
                throw new DataAccessException(serviceResponse.getErrorCode(), serviceResponse.getErrorDescription());
            } else {
                LoadTestResultData result = LoadTestResultData.Companion.clone(serviceResponse);
                String stageLevel = serviceResponse.getStage();
                if (TextUtils.isEmpty(stageLevel)) {
                    // When the server gives no stage, "Beginner" is used to load the questionnaire
                    // context.
                    stageLevel = "Beginner";
                }
                if (result.questionnaireContextRequired()) {
                    result.setNeedQuestionnaire(loadQuestionnaireCtxData(stageLevel));
                }
                return result;
            }
        }
        return null;
    }

    @Override
    public List<UnitData> loadUnitsById(List<Integer> itemIds) throws DataAccessException {
        String memberId = String.valueOf(getMemberId());
        ArrayList<CourseItemEntity> units = new ArrayList<>();
        for (int itemId : itemIds) {
            RelationEntity levelEntityRelation = persistenceManager.getRelationById(itemId, memberId);
            // Each item id needs a stored relation for this member to find the course version of
            // its unit.
            CourseItemEntity unitEntity = persistenceManager.getCourseEntityByItemId(itemId,
                    levelEntityRelation.getCourseVersion());
            units.add(unitEntity);
        }
        List<UnitData> unitDatas = new ArrayList<>();
        if (units.size() > 0) {
            for (CourseItemEntity unit : units) {
                UnitData unitData = getUnitDataFrom(unit);
                unitDatas.add(unitData);
            }
        }
        return unitDatas;
    }

    @Override
    public List<UnitData> loadUnitsByLevelId(int levelId) throws DataAccessException {
        String memberId = String.valueOf(getMemberId());
        List<CourseItemEntity> units;
        try {
            units = persistenceManager.getCourseEntityByParentId(levelId, memberId);
        } catch (PersistenceException e) {
            e.printStackTrace();
            throw new DataAccessException(-111, e.getMessage());
        }
        if (units.size() > 0) {
            return courseItemListToUnitDataList(units);
        }
        return Collections.emptyList();
    }

    @Override
    public UserContextData loadUserContext() throws DataAccessException {
        UserEntity loginUser = persistenceManager.getLoginUser();
        List<EnrollableCourseNewEntity> enrollableCourseNewList = persistenceManager.getEnrollableCourseListByUser
                (getMemberId());

        // Local data is used only for a logged-in user with at least one stored enrollable course;
        // any other case falls back to the server.
        if (loginUser != null && loginUser.getLogined() && enrollableCourseNewList != null && !enrollableCourseNewList
                .isEmpty()) {
            // This overwrites the value cached by loadLoginUser, so later loadLoginUser calls
            // return this context.
            userContextData = userEntityToUserContextData(loginUser);

            updateEnrollableCourseIntoContextData(enrollableCourseNewList);

            return userContextData;
        }

        return getUserContextFromServer();
    }

    @Override
    public List<WritingRecord> loadWritingStatus(List<Integer> outcomeIds) throws DataAccessException {
        Preconditions.checkNotNull(outcomeIds);

        WritingStatusRequest request = WritingStatusRequest.from(createGetContentRequest(), 0L, outcomeIds);
        WritingStatusResponse resp = DataProvider.mapResponse(webService.retrieveWritingStatus(request))
                .getServiceResponse();
        // A reply that is OK but has no feedback list is treated as an error too, so the helper
        // never receives null.
        if (!resp.isOK() || resp.getFeedbacks() == null) {
            ErrorObject error = getErrorMessage(resp);
            throw new DataAccessException(error);
        }

        return writingHelper.getWritingRecordsFromFeedBacks(resp.getFeedbacks());
    }

    @Override
    public boolean loginWebByQRCode(String qrCode) throws DataAccessException {
        BaseResponse resp = DataProvider.mapResponse(webService.loginWebSiteByQRCode(LoginWebSiteByQRCodeRequest
                .build(createGetContentRequest(), qrCode)));
        // A null reply returns false; a reply that is present but not OK throws instead.
        if (resp != null) {
            ServiceResponse serviceResponse = (ServiceResponse) resp.getServiceResponse();
            if (!serviceResponse.isOK()) {
                throw new DataAccessException(serviceResponse.getErrorCode(), serviceResponse.getErrorDescription());
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public String migrate() throws DataAccessException {
        MigrationResponse resp = DataProvider.mapResponse(webService.migrate(new MigrationRequest(createBaseTokenRequest())))
                .getServiceResponse();
        if (!resp.isOK()) {
            ErrorObject error = getErrorMessage(resp);
            throw new DataAccessException(error);
        }

        return resp.getResponse();
    }

    @Override
    public LevelMoveOnActionResult moveToNextLevel() throws DataAccessException {
        ActionLevelMoveOnResponse resp = DataProvider.mapResponse(this.webService.moveToNextLevel(
                new ContextBasedRequest(this.createGetContentRequest())))
                .getServiceResponse();
        if (!resp.isOK()) {
            ErrorObject error = getErrorMessage(resp);
            throw new DataAccessException(error);
        }

        return new LevelMoveOnActionResult(resp.isCanMoveOn(), resp.getNextLevelId());
    }

    @Override
    public boolean newContentUpgradeStrategy(String upgradeEvent) throws DataAccessException {
        // The reply is neither checked for OK nor for null here; isSuccess alone decides the
        // result.
        NewContentUpgradeDTO resp = (NewContentUpgradeDTO) DataProvider.mapResponse(webService.newContentUpgradeStrategy(
                new NewContentUpgradeRequest(
                        new NewContentUpgradeRequest.SubRequest(createGetContentRequest(), upgradeEvent)
                )
        )).getServiceResponse();

        return resp.isSuccess();
    }

    @Override
    public void persistEnrollment(int courseId, int levelId, int unitId) {
        updateEnrollmentLevelStorage(courseId, levelId, unitId);
    }
}
