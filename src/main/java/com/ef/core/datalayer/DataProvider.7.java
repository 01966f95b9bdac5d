package com.ef.core.datalayer;
import android.text.TextUtils;
import android.util.Log;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.exception.ErrorObject;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.core.datalayer.repository.data.ActivityTemplateData;
import com.ef.core.datalayer.repository.data.AuthenticationInfo;
import com.ef.core.datalayer.repository.data.CultureCodeData;
import com.ef.core.datalayer.repository.data.GetLegalDisclaimerData;
import com.ef.core.datalayer.repository.data.GetLoginHostData;
import com.ef.core.datalayer.repository.data.MinAppVersionData;
import com.ef.core.datalayer.repository.data.ProverbData;
import com.ef.core.datalayer.repository.data.SharingImageInfoData;
import com.ef.core.datalayer.repository.data.UnitData;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.core.datalayer.repository.data.levelzero.CenterClassProgressData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroClassProgressData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroEvaluationsData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroHomePageData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroUnitTargetData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroUnitTargetsData;
import com.ef.core.datalayer.repository.data.onboarding.OnboardingToDoListData;
import com.ef.core.datalayer.repository.data.studyplan.ActionBadgeInfoData;
import com.ef.core.datalayer.repository.data.studyplan.BadgesShareData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanBadgesData;
import com.ef.core.datalayer.repository.data.studyplan.UnitAchievementData;
import com.ef.efekta.baas.retrofit.WebService;
import com.ef.efekta.baas.retrofit.model.request.BadgesShareRequest;
import com.ef.efekta.baas.retrofit.model.request.ContextBasedRequest;
import com.ef.efekta.baas.retrofit.model.request.CourseUpdateStructureRequest;
import com.ef.efekta.baas.retrofit.model.request.GeneratePasswordTokenRequest;
import com.ef.efekta.baas.retrofit.model.request.GetCommonTagRequest;
import com.ef.efekta.baas.retrofit.model.request.GetLoginHostRequest;
import com.ef.efekta.baas.retrofit.model.request.MinAppVersionRequest;
import com.ef.efekta.baas.retrofit.model.request.StudyPlanBadgesRequest;
import com.ef.efekta.baas.retrofit.model.request.UnitAchievementRequest;
import com.ef.efekta.baas.retrofit.model.response.BadgesShareResponse;
import com.ef.efekta.baas.retrofit.model.response.BaseResponse;
import com.ef.efekta.baas.retrofit.model.response.BlurbTranslationDTO;
import com.ef.efekta.baas.retrofit.model.response.CourseUpdateResponse;
import com.ef.efekta.baas.retrofit.model.response.GeneratePasswordTokenResponse;
import com.ef.efekta.baas.retrofit.model.response.GetCommonTagResponse;
import com.ef.efekta.baas.retrofit.model.response.GetLegalDisclaimerResponse;
import com.ef.efekta.baas.retrofit.model.response.GetLoginHostResponse;
import com.ef.efekta.baas.retrofit.model.response.GetProverbResponse;
import com.ef.efekta.baas.retrofit.model.response.LessonDTO;
import com.ef.efekta.baas.retrofit.model.response.MinAppVersionResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanBadgesInfoResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanBadgesResponse;
import com.ef.efekta.baas.retrofit.model.response.UnitAchievementResponse;
import com.ef.efekta.baas.retrofit.model.response.UnitDTO;
import com.ef.mobile.persistence.PersistenceManager;
import com.ef.mobile.persistence.entity.BlurbEntity;
import com.ef.mobile.persistence.entity.CourseItemEntity;
import com.ef.mobile.persistence.entity.CultureCodeEntity;
import com.ef.mobile.persistence.entity.LevelZeroClassProgressEntity;
import com.ef.mobile.persistence.entity.LevelZeroEvaluationEntity;
import com.ef.mobile.persistence.entity.LevelZeroHomeEntity;
import com.ef.mobile.persistence.entity.LevelZeroRecommendationEntity;
import com.ef.mobile.persistence.entity.LevelZeroUnitProgressEntity;
import com.ef.mobile.persistence.entity.LevelZeroUnitTargetsEntity;
import com.ef.mobile.persistence.entity.OnboardingEntity;
import com.ef.mobile.persistence.entity.OnboardingTaskEntity;
import com.ef.mobile.persistence.entity.RelationEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import retrofit2.Call;

public class DataProvider implements IDataProvider {
    private final WebService webService;
    private final PersistenceManager persistenceManager;
    private UserContextData userContextData;
    /**
     * Declared volatile so that a new assignment made on one thread is visible to threads that
     * later call getMemberId.
     */
    private volatile AuthenticationInfo authenticationInfo;

    /**
     * Needs two stored records before any network call: a RelationEntity for memberItemId under
     * the current member, and a stored course version for unitItemId. If either is missing,
     * IllegalArgumentException is thrown. Data is stored in this order: course items, then blurb
     * translations, then relations. Returns null when the service answers OK but carries no unit,
     * and nothing is stored in that case.
     */
    @Override
    public UnitData fetchUpdateCourseData(int memberItemId, int unitItemId) throws DataAccessException {

        // This is -1 when no authentication info is set, and the relation lookup then runs with
        // the owner key "-1".
        long memberId = getMemberId();

        RelationEntity relationEntity = persistenceManager.getRelationById(memberItemId, String.valueOf(memberId));
        if (relationEntity == null) {
            throw new IllegalArgumentException(String.format("level item %d for unit %d in table RelationEntity not found", memberItemId, unitItemId));
        }

        // The stored version of this unit goes into the request. A null or empty version stops the
        // method here.
        String courseUnitVersion = retrieveCourseVersion(unitItemId);
        if (TextUtils.isEmpty(courseUnitVersion)) {
            throw new IllegalArgumentException(String.format("unit item with id %d not found", unitItemId));
        }

        CourseUpdateStructureRequest baseRequest
                = CourseUpdateStructureRequest.from(createGetContentRequest(), unitItemId, courseUnitVersion);

        Call<BaseResponse<CourseUpdateResponse>> call = webService.fetchUpdateCourse(baseRequest);


        CourseUpdateResponse response = mapResponse(call).getServiceResponse();
        if (!response.isOK()) {
            ErrorObject errorObject = getErrorMessage(response);
            throw new DataAccessException(errorObject);
        }

        UnitDTO unitData = response.getUnit();
        if (unitData == null) {
            return null;
        }

        List<LessonDTO> lessons = unitData.getLessons();
        List<CourseItemEntity> courseItems = generateCourseEntitiesBy(unitData);
        persistenceManager.saveCourseItemEntityList(courseItems);
        List<BlurbTranslationDTO> blurbsData = response.getBlurbTranslations();
        // Blurbs are stored only when the response has at least one translation.
        if (blurbsData != null && blurbsData.size() > 0) {
            persistBlurbInfo(memberItemId, blurbsData, true);
        }
        List<RelationEntity> relationEntityList = new LinkedList<>();
        // Relations take their course version from the relation entity that already exists for
        // memberItemId, not from the unit in the response. They also take the current site version
        // and are saved under the same member id string used for the lookup.
        unitDtoToRelationEntityList(unitData, memberItemId, relationEntity.getCourseVersion(), getSiteVersion(), relationEntityList);
        persistenceManager.saveRelationEntityList(relationEntityList, String.valueOf(memberId));
        List<Integer> lessonItems = new LinkedList<>();
        // Lesson ids follow the order of lessons in the response.
        for (LessonDTO lessonDto : lessons) {
            lessonItems.add(getLessonId(unitData, lessonDto));
        }
        return new UnitData(unitData.getUnitId(),
                String.valueOf(getBlurbId(unitData.getTitle())),
                unitData.getImagePath(),
                lessonItems,
                unitData.getTemplate(),
                unitData.getCourseVersion());
    }

    /**
     * Succeeds only when the response is both OK and successful. Otherwise a DataAccessException
     * carries the service's own error code and description. Returns null only when mapResponse
     * gives no wrapper.
     */
    @Override
    public String generatePasswordToken(String userName, String password, String refreshToken, String clientIdOfRefreshToken) throws DataAccessException {
        GeneratePasswordTokenRequest request
                = new GeneratePasswordTokenRequest(new GeneratePasswordTokenRequest.SubRequest(createGetContentRequest(), userName, password, refreshToken, clientIdOfRefreshToken));

        Call<BaseResponse<GeneratePasswordTokenResponse>> passwordTokenCall = webService.generatePasswordToken(request);

        BaseResponse<GeneratePasswordTokenResponse> baseResponse = mapResponse(passwordTokenCall);
        if(baseResponse != null) {
            GeneratePasswordTokenResponse response = baseResponse.getServiceResponse();

            if (!response.isOK() || !response.isSuccess()) {
                throw new DataAccessException(response.getErrorCode(), response.getErrorDescription());
            }

            return response.getPasswordToken();
        }

        return null;
    }

    @Override
    public StudyPlanBadgesData getActionBadges() throws DataAccessException {
        StudyPlanBadgesRequest request
                = new StudyPlanBadgesRequest(new StudyPlanBadgesRequest.SubRequest(createGetContentRequest()));

        Call<BaseResponse<StudyPlanBadgesResponse>> call = webService.getBadgesInfo(request);
        StudyPlanBadgesResponse response = mapResponse(call).getServiceResponse();

        if (!response.isOK()) {
            ErrorObject errorObject = getErrorMessage(response);
            throw new DataAccessException(errorObject);
        }
        // Badges must be stored before the restore call, because the returned data is read back
        // from storage using the blurb ids in this response.
        persistStudyPlanActionBadges(response, userContextData.getMemberId());

        // The blurb ids are taken from the response translations, not from storage.
        return restoreStudyPlanActionBadges(getBlurbIds(response.getBlurbTranslations()));
    }

    /**
     * The content stored under this key is parsed as JSON. Malformed JSON becomes a
     * DataAccessException with code -110 and the parser's message.
     */
    @Override
    public List<ActionBadgeInfoData> getActionBadgesInfo(String actionBadgeKeyInUmbraco) throws DataAccessException {
        try {
             StudyPlanBadgesInfoResponse actionBadgesInfoDataModel = new Gson().fromJson(fetchUmbracoByKey(actionBadgeKeyInUmbraco), StudyPlanBadgesInfoResponse.class);
             return getActionBadgeInfoDataList(actionBadgesInfoDataModel);
        } catch (JsonSyntaxException syntaxException){
            throw new DataAccessException(-110, syntaxException.getMessage());
        }
    }

    @Override
    public ActivityTemplateData getActivityTemplate(int activityId) {
        return new ActivityTemplateData(persistenceManager.getActivityTemplateById(activityId));
    }

    /**
     * Unlike most calls here, a non-OK response returns null instead of throwing.
     */
    @Override
    public BadgesShareData getBadgesShare(int levelId, int unitId) throws DataAccessException {
        BadgesShareRequest badgesShareRequest = new BadgesShareRequest(new BadgesShareRequest.SubRequest(createGetContentRequest(), levelId, unitId));

        BaseResponse<BadgesShareResponse> baseResponse = mapResponse(webService.getBadgesShare(badgesShareRequest));
        if (baseResponse.getServiceResponse().isOK()) {
            BadgesShareData shareData = new BadgesShareData();
            shareData.setEnableQRShare(baseResponse.getServiceResponse().isEnableQRShare());
            // Sharing image info is optional; when it is absent, the share data keeps only the QR
            // flag.
            if (baseResponse.getServiceResponse().getSharingImageInfo() != null) {
                shareData.setSharingImageInfoData(SharingImageInfoData.Companion.cloneFrom(baseResponse.getServiceResponse().getSharingImageInfo()));
            }
            return shareData;
        }
        return null;
    }

    @Override
    public Set<String> getBlurbIdsForCurrentLevel(int memberItemId) {
        return persistenceManager.getBlurbIds(memberItemId);
    }

    /**
     * A culture code is first mapped to its integer id. A missing blurb gives an empty string,
     * never null.
     */
    @Override
    public String getBlurbTranslation(int blurbId, String cultureCode) {
        int cultureCodeIntegerId = persistenceManager.getCultureCodeIntegerId(cultureCode);
        BlurbEntity blurbEntity = persistenceManager.getBlurb(blurbId, cultureCodeIntegerId);
        return blurbEntity == null ? "" : blurbEntity.getTranslation();
    }

    @Override
    public boolean getBooleanSP(String userData, String key) {
        return persistenceManager.getBooleanSP(userData, key);
    }

    @Override
    public String getCommonTag(String name, String ruleType) throws DataAccessException {
        // Built from createBaseTokenRequest, while the other calls in this class use
        // createGetContentRequest.
        GetCommonTagRequest getCommonTagRequest = new GetCommonTagRequest(new GetCommonTagRequest.SubRequest(createBaseTokenRequest(), name, ruleType));
        BaseResponse<GetCommonTagResponse> baseResponse = mapResponse(webService.getCommonTag(getCommonTagRequest));
        // The error code is taken with extractErrorCode, not from the ErrorObject that
        // getErrorMessage builds.
        if (!baseResponse.getServiceResponse().isOK()) {
            throw new DataAccessException(extractErrorCode(baseResponse.getServiceResponse()), baseResponse.getServiceResponse().getErrorDescription());
        }

        return baseResponse.getServiceResponse().getResult();
    }

    /**
     * One CultureCodeData per stored entity, in the order storage returns them.
     */
    @Override
    public List<CultureCodeData> getCultureCodes() {
        List<CultureCodeEntity> cultureCodes = persistenceManager.getCultureCodes();
        List<CultureCodeData> cultureCodeDataList = new ArrayList<>();
        for (CultureCodeEntity entity : cultureCodes) {
            cultureCodeDataList.add(CultureCodeData.fromCultureCodeEntity(entity));
        }
        return cultureCodeDataList;
    }

    @Override
    public int getIntegerSP(String userData, String key) {
        return persistenceManager.getIntegerSP(userData, key);
    }

    /**
     * A non-OK response throws. Otherwise only the need-show flag and the confirmed time are
     * passed on.
     */
    @Override
    public GetLegalDisclaimerData getLegalDisclaimer() throws DataAccessException {
        ContextBasedRequest contextBasedRequest = new ContextBasedRequest(createGetContentRequest());
        BaseResponse<GetLegalDisclaimerResponse> baseResponse
                = mapResponse(webService.getLegalDisclaimer(contextBasedRequest));

        if (!baseResponse.getServiceResponse().isOK()) {
            throw new DataAccessException(extractErrorCode(baseResponse.getServiceResponse()), baseResponse.getServiceResponse().getErrorDescription());
        }
        return new GetLegalDisclaimerData(baseResponse.getServiceResponse().getNeedShow(), baseResponse.getServiceResponse().getConfirmedTime());
    }

    /**
     * Returns null when no class progress is stored. Entries are sorted by unit number, so the
     * result lists them in unit order. Blurb data is read from the local database for the given
     * ids, not fetched.
     */
    @Override
    public LevelZeroClassProgressData getLevelZeroCenterClassProgress(List<Integer> blurbIds) {
        LevelZeroClassProgressData levelZeroClassProgressData = new LevelZeroClassProgressData();
        List<LevelZeroClassProgressEntity> levelZeroClassProgressEntities = persistenceManager.getLevelZeroClassProgress();

        if(levelZeroClassProgressEntities != null && !levelZeroClassProgressEntities.isEmpty()) {

            // Orders by the difference of unit numbers, ascending. This holds only while that
            // difference fits in an int; unit numbers 1 to 12, for example, give differences from
            // -11 to 11.
            Collections.sort(levelZeroClassProgressEntities, new Comparator<LevelZeroClassProgressEntity>() {
                @Override
                public int compare(LevelZeroClassProgressEntity o1, LevelZeroClassProgressEntity o2) {
                    return o1.getUnitNo() - o2.getUnitNo();
                }
            });
            for(LevelZeroClassProgressEntity entity : levelZeroClassProgressEntities) {
                CenterClassProgressData centerClassProgressData = CenterClassProgressData.Companion.cloneFrom(entity);
                levelZeroClassProgressData.getCenterClassProgress().add(centerClassProgressData);
            }
            levelZeroClassProgressData.getBlurbDataMap().putAll(getBlurbDataFromDB(blurbIds));

            for(Integer blIds : blurbIds) {
                Log.d("BlurbId", "Loading Blurb id: " + blIds);
            }

            return levelZeroClassProgressData;
        }
        return null;
    }

    /**
     * Returns null when no evaluations are stored. Entities are sorted by unit number before the
     * whole list is cloned.
     */
    @Override
    public LevelZeroEvaluationsData getLevelZeroEvaluations(List<Integer> blurbIds) {
        LevelZeroEvaluationsData levelZeroEvaluationsData;

        List<LevelZeroEvaluationEntity> levelZeroEvaluationEntities = persistenceManager.getLevelZeroEvaluations();

        if(levelZeroEvaluationEntities != null && !levelZeroEvaluationEntities.isEmpty()) {

            Collections.sort(levelZeroEvaluationEntities, new Comparator<LevelZeroEvaluationEntity>() {
                @Override
                public int compare(LevelZeroEvaluationEntity o1, LevelZeroEvaluationEntity o2) {
                    return o1.getUnitNo() - o2.getUnitNo();
                }
            });

            levelZeroEvaluationsData = LevelZeroEvaluationsData.Companion.cloneFrom(levelZeroEvaluationEntities);
            levelZeroEvaluationsData.getBlurbDataMap().putAll(getBlurbDataFromDB(blurbIds));
            return levelZeroEvaluationsData;
        }
        return null;
    }

    /**
     * The member's home entity is used only when both its recommendation list and its unit
     * progress list are non-null. Both lists are sorted in place by unit number, so the entity's
     * own lists are reordered too.
     */
    @Override
    public LevelZeroHomePageData getLevelZeroHomePage(List<Integer> blurbIds) {
        LevelZeroHomePageData unitHomeData;

        LevelZeroHomeEntity levelZeroHomeEntity = persistenceManager.getLevelZeroHomePage(getMemberId());

        if(levelZeroHomeEntity != null
                && levelZeroHomeEntity.getRecommendations() != null
                && levelZeroHomeEntity.getUnitProgresses() != null) {

            // Sorted before cloning, so the copied data keeps ascending unit order.
            Collections.sort(levelZeroHomeEntity.getRecommendations(), new Comparator<LevelZeroRecommendationEntity>() {
                @Override
                public int compare(LevelZeroRecommendationEntity o1, LevelZeroRecommendationEntity o2) {
                    return o1.getUnitNo() - o2.getUnitNo();
                }
            });

            Collections.sort(levelZeroHomeEntity.getUnitProgresses(), new Comparator<LevelZeroUnitProgressEntity>() {
                @Override
                public int compare(LevelZeroUnitProgressEntity o1, LevelZeroUnitProgressEntity o2) {
                    return o1.getUnitNo() - o2.getUnitNo();
                }
            });
            unitHomeData = LevelZeroHomePageData.Companion.cloneFrom(levelZeroHomeEntity);
            unitHomeData.getBlurbDataMap().putAll(getBlurbDataFromDB(blurbIds));

            for(Integer blIds : blurbIds) {
                Log.d("BlurbId", "Loading Blurb id: " + blIds);
            }

            return unitHomeData;
        }
        return null;
    }

    /**
     * Returns null when no unit targets are stored. Targets are copied in ascending unit order,
     * and blurb data comes from the local database.
     */
    @Override
    public LevelZeroUnitTargetsData getLevelZeroUnitTargets(List<Integer> blurbIds) {
        LevelZeroUnitTargetsData levelZeroUnitTargetsData = new LevelZeroUnitTargetsData();
        List<LevelZeroUnitTargetsEntity> levelZeroUnitTargetEntities = persistenceManager.getLevelZeroUnitTargets();

        if(levelZeroUnitTargetEntities != null && !levelZeroUnitTargetEntities.isEmpty()) {

            Collections.sort(levelZeroUnitTargetEntities, new Comparator<LevelZeroUnitTargetsEntity>() {
                @Override
                public int compare(LevelZeroUnitTargetsEntity o1, LevelZeroUnitTargetsEntity o2) {
                    return o1.getUnitNo() - o2.getUnitNo();
                }
            });
            for(LevelZeroUnitTargetsEntity entity : levelZeroUnitTargetEntities) {
                LevelZeroUnitTargetData unitTargetData = LevelZeroUnitTargetData.Companion.cloneFrom(entity);
                levelZeroUnitTargetsData.getUnitTargets().add(unitTargetData);
            }
            levelZeroUnitTargetsData.getBlurbDataMap().putAll(getBlurbDataFromDB(blurbIds));

            for(Integer blIds : blurbIds) {
                Log.d("BlurbId", "Loading Blurb id: " + blIds);
            }

            return levelZeroUnitTargetsData;
        }
        return null;
    }

    /**
     * Never throws for a service-level error. Both a missing wrapper and a non-OK response give
     * null.
     */
    @Override
    public GetLoginHostData getLoginHost() throws DataAccessException {

        GetLoginHostRequest request = new GetLoginHostRequest(new GetLoginHostRequest.SubRequest(createGetContentRequest()));
        BaseResponse<GetLoginHostResponse> baseResponse = mapResponse(webService.getLoginHost(request));

        if(baseResponse != null) {
            GetLoginHostResponse response = baseResponse.getServiceResponse();
            if (response.isOK()) {
                    return GetLoginHostData.Companion.clone(response);
            }

        }

        return null;
    }

    @Override
    public long getLongSP(String userData, String key) {
        return persistenceManager.getLongSP(userData, key);
    }

    /**
     * Returns -1 when no authentication info is set.
     */
    public long getMemberId() {
        return authenticationInfo == null ? -1 : authenticationInfo.getMemberId();
    }

    /**
     * The request is built with no arguments, so it carries no user context. The response is
     * cloned without checking isOK.
     */
    @Override
    public MinAppVersionData getMinAppVersion() throws DataAccessException {
        MinAppVersionRequest request = new MinAppVersionRequest();
        BaseResponse<MinAppVersionResponse> baseResponse = mapResponse(webService.getMinAppVersion(request));
        if(baseResponse != null) {
            MinAppVersionResponse response = baseResponse.getServiceResponse();
            Log.d("MinAppVersion", " minVersionName " + response.getMinAppVersion() +
                    " appApkUrl: " + response.getNewAppApkURL() +
                    " appUrl" + response.getNewAppURL());
            return MinAppVersionData.Companion.clone(response);
        }
        return null;
    }

    /**
     * Returns null when the member has no onboarding entity or its task list is null. Tasks are
     * sorted in place by order number before they are copied.
     */
    @Override
    public OnboardingToDoListData getOnboardingTodoList(List<Integer> blurbIds) {
        OnboardingToDoListData onboardingToDoListData;

        OnboardingEntity onboardingEntity = persistenceManager.getOnBoardingByMemberId(getMemberId());

        if(onboardingEntity != null && onboardingEntity.getList() != null) {

            Collections.sort(onboardingEntity.getList(), new Comparator<OnboardingTaskEntity>() {
                @Override
                public int compare(OnboardingTaskEntity o1, OnboardingTaskEntity o2) {
                    return o1.getOrderNo() - o2.getOrderNo();
                }
            });

            onboardingToDoListData = OnboardingToDoListData.Companion.cloneFrom(onboardingEntity);
            onboardingToDoListData.getBlurbDataMap().putAll(getBlurbDataFromDB(blurbIds));
            for(Integer blIds : blurbIds) {
                Log.d("BlurbId", "Loading Blurb id: " + blIds);
            }

            return onboardingToDoListData;
        }
        return null;
    }

    /**
     * A non-OK response throws. Otherwise translations are stored first, and the achievement data
     * is then built from the response together with the blurb ids of those translations.
     */
    @Override
    public UnitAchievementData getPassedUnitAchievement(int unitId) throws DataAccessException {

        UnitAchievementRequest unitAchievementRequest = new UnitAchievementRequest(new UnitAchievementRequest.SubRequest(createGetContentRequest(), unitId));

        BaseResponse<UnitAchievementResponse> baseResponse = mapResponse(webService.getPassedUnitAchievement(unitAchievementRequest));
        UnitAchievementResponse achievementResponse = baseResponse.getServiceResponse();

        if (!achievementResponse.isOK()) {
            throw new DataAccessException(extractErrorCode(achievementResponse), achievementResponse.getErrorDescription());
        }

        // The single-argument overload is used here, unlike the three-argument call in
        // fetchUpdateCourseData.
        persistBlurbInfo(achievementResponse.getBlurbTranslations());
        List<Integer> blurbIds = getBlurbIds(achievementResponse.getBlurbTranslations());
        UnitAchievementData unitAchievementData = getUnitAchievementData(blurbIds, achievementResponse);

        // Sharing image info is attached only when the service sends it.
        if (achievementResponse.getSharingImageInfo() != null) {
            unitAchievementData.setSharingImageInfoData(SharingImageInfoData.Companion.cloneFrom(achievementResponse.getSharingImageInfo()));
        }

        return unitAchievementData;
    }

    /**
     * A non-OK response throws with the mapped ErrorObject. Otherwise the response is copied into
     * a new ProverbData.
     */
    @Override
    public ProverbData getProverb() throws DataAccessException {
        ContextBasedRequest contextBasedRequest = new ContextBasedRequest(createGetContentRequest());
        BaseResponse<GetProverbResponse> baseResponse = mapResponse(webService.getProverb(contextBasedRequest));
        GetProverbResponse proverbResponse = baseResponse.getServiceResponse();
        if (!proverbResponse.isOK()) {
            ErrorObject errorObject = getErrorMessage(proverbResponse);
            throw new DataAccessException(errorObject);
        }

        return new ProverbData().cloneFrom(proverbResponse);
    }
}
