package com.ef.core.datalayer;
import android.text.TextUtils;
import android.util.Log;
import androidx.annotation.Nullable;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.exception.ErrorObject;
import com.ef.core.datalayer.mapper.EntityObjectMapper;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.core.datalayer.repository.data.AuthenticationInfo;
import com.ef.core.datalayer.repository.data.CultureCodeData;
import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.core.datalayer.repository.data.LessonData;
import com.ef.core.datalayer.repository.data.LoadQuestionnaireData;
import com.ef.core.datalayer.repository.data.ModuleData;
import com.ef.core.datalayer.repository.data.QuestionnaireData;
import com.ef.core.datalayer.repository.data.QuestionnaireOptionData;
import com.ef.core.datalayer.repository.data.UnitData;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.core.datalayer.repository.data.studyplan.LevelProgressPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.OfflineClassProgressPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.RankingType;
import com.ef.core.datalayer.repository.data.studyplan.StageProgressPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanDetailedProgressPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanRankingData;
import com.ef.core.datalayer.repository.data.studyplan.UnitProgressPhoenixData;
import com.ef.core.datalayer.util.StringUtil;
import com.ef.efekta.baas.retrofit.model.request.QuestionnaireAnswerDTO;
import com.ef.efekta.baas.retrofit.model.response.BlurbTranslationDTO;
import com.ef.efekta.baas.retrofit.model.response.CertificateResponse;
import com.ef.efekta.baas.retrofit.model.response.EnrolledCourses;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentDTO;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentLevelDTO;
import com.ef.efekta.baas.retrofit.model.response.ErrorMetaDataDTO;
import com.ef.efekta.baas.retrofit.model.response.LessonDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroHomePageResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroUnitProgressDTO;
import com.ef.efekta.baas.retrofit.model.response.RecommendationDTO;
import com.ef.efekta.baas.retrofit.model.response.ServiceResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanRankingDTO;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanRankingResponse;
import com.ef.efekta.baas.retrofit.model.response.UnitDTO;
import com.ef.mobile.persistence.PersistenceManager;
import com.ef.mobile.persistence.entity.BlurbEntity;
import com.ef.mobile.persistence.entity.CourseItemEntity;
import com.ef.mobile.persistence.entity.CourseItemEntityType;
import com.ef.mobile.persistence.entity.EnrollableCourseNewEntity;
import com.ef.mobile.persistence.entity.EnrollableLevelNewEntity;
import com.ef.mobile.persistence.entity.LevelZeroRecommendationEntity;
import com.ef.mobile.persistence.entity.LevelZeroUnitProgressEntity;
import com.ef.mobile.persistence.entity.QuestionnaireEntity;
import com.ef.mobile.persistence.entity.QuestionnaireOptionEntity;
import com.ef.mobile.persistence.entity.RelationEntity;
import com.ef.mobile.persistence.entity.StudyPlanClassProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanDetailedProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanLevelProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanStageProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanUnitProgressPhoenixEntity;
import com.ef.mobile.persistence.exception.PersistenceException;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads course, blurb and progress data from PersistenceManager and shapes it into the data-layer
 * objects. Most lookups are scoped to the current member id, so they depend on the user context
 * being set first.
 */
public class DataProvider implements IDataProvider {

    private final Gson gson = new Gson();
    private String baseRedirectSecureHost;
    private final PersistenceManager persistenceManager;
    /**
     * authenticationInfo and cultureCodeData are volatile so that a replacement set on one thread
     * is seen by readers on others. userContextData has no such guarantee.
     */
    private volatile AuthenticationInfo authenticationInfo;
    private UserContextData userContextData;
    private volatile CultureCodeData cultureCodeData;

    /**
     * Prefers the last stored HTTPS host and falls back to the plain last connected host when that
     * is missing or empty.
     */
    private String getBaseSecureHost() {
        return getCacheHost("lastConnectedHostHttps");
    }

    /**
     * Returns an empty map when the store throws PersistenceException. An uninitialised culture
     * (-1) throws IllegalStateException, which is not caught here and reaches the caller. Blurb
     * ids with no stored translation are simply absent from the map.
     */
    private Map<Integer, String> getBlurbDataFromDB(List<Integer> blurbIds) {
        List<BlurbEntity> blurbEntrySet = Collections.emptyList();
        try {
            int cultureCode = getCultureId();
            // -1 means the current culture code has no integer id in the store; querying with it
            // would return nothing.
            if (cultureCode == -1) {
                throw new IllegalStateException("culture code not initialized.");
            }
            blurbEntrySet = persistenceManager.getBlurbs(blurbIds, cultureCode);
        } catch (PersistenceException e) {
            Log.e(e.getTag(), e.getMessage());
            e.printStackTrace();
        }
        Map<Integer, String> blurbMap = new HashMap<>();
        if (blurbEntrySet.size() > 0) {
            for (BlurbEntity blurbEntry : blurbEntrySet) {
                blurbMap.put(blurbEntry.getBlurbId(), blurbEntry.getTranslation());
            }
        }
        return blurbMap;
    }

    private int getBlurbId(String imageNameWithTrailer) {
        return StringUtil.filterBlurbId(imageNameWithTrailer);
    }

    private List<Integer> getBlurbIds(List<BlurbTranslationDTO> content) {
        List<Integer> requestMapping = new ArrayList<>();
        for (BlurbTranslationDTO data : content) {
            requestMapping.add(data.getId());
        }
        return requestMapping;
    }

    /**
     * Entries that are not decimal integers are logged and skipped, so the result can be shorter
     * than the set. Order follows the set's iteration order.
     */
    private static List<Integer> getBlurbIdsFromSet(Set<String> blurbStr) {
        List<Integer> blurbIds = new ArrayList<>();
        for (String blurb : blurbStr) {
            try {
                blurbIds.add(Integer.valueOf(blurb));
            } catch (NumberFormatException e) {
                Log.e("Blurb", e.getMessage());
            }
        }
        return blurbIds;
    }

    /**
     * Keys are read from the default shared-preference file (null name). Returns whatever the
     * fallback key holds, which may itself be null or empty.
     */
    private String getCacheHost(String hostKey) {
        String host = persistenceManager.getStringSP(null, hostKey);
        if (TextUtils.isEmpty(host)) {
            host = persistenceManager.getStringSP(null, "lastConnectedHost");
        }
        return host;
    }

    private String getCountryCode() {
        return userContextData == null ? null : userContextData.getCountryCode();
    }

    /**
     * Falls back to "GE" when no enrollable course contains the level.
     */
    private String getCourseTypeCodeByLevelId(int levelId) {
        EnrollableCourseNewEntity enrollableCourseEntity = persistenceManager.getContainingEnrollableCourseByLevelId(levelId);
        if (enrollableCourseEntity != null) {
            return enrollableCourseEntity.getCourseTypeCode();
        }
        return "GE";
    }

    private String getCultureCode() {
        return cultureCodeData.getCultureCode();
    }

    /**
     * Assumes the store has a culture entry for cultureId; the returned entry is dereferenced
     * directly.
     */
    private String getCultureCodeById(int cultureId) {
        return persistenceManager.getCultureCode(cultureId).getCultureCode();
    }

    /**
     * cultureCodeData must be set before this is called.
     */
    private int getCultureId() {
        return persistenceManager.getCultureCodeIntegerId(cultureCodeData.getCultureCode());
    }


    /**
     * Besides collecting ids, this records the GE course id in userContextData, so userContextData
     * must be non-null. With several GE enrollments, the last one in the list wins.
     */
    private List<Integer> getEnrollableCourseIdList(EnrolledCourses enrolledCourses) {
        List<Integer> courseIdList = new ArrayList<>();
        for (EnrollmentDTO enrollmentDTO : enrolledCourses.getEnrollments()) {
            courseIdList.add(enrollmentDTO.getCourseId());
            if (enrollmentDTO.getCourseTypeCode().equals("GE")) {
                userContextData.setGeCourseId(longToInteger(enrollmentDTO.getCourseId()));
            }
        }
        return courseIdList;
    }

    /**
     * Courses are loaded for the current member and sorted ascending by order id, in place.
     */
    private List<EnrollableCourseNewEntity> getEnrollableCourseListByUser(long userId) {
        List<EnrollableCourseNewEntity> enrollableCourseEntityList = persistenceManager.getEnrollableCourseListByUser(getMemberId());
        Collections.sort(enrollableCourseEntityList, new Comparator<EnrollableCourseNewEntity>() {
            @Override
            public int compare(EnrollableCourseNewEntity o1, EnrollableCourseNewEntity o2) {
                return o1.getOrderId() - o2.getOrderId();
            }
        });
        return enrollableCourseEntityList;
    }

    /**
     * Searches every course and level. With duplicate course and level pairs the last match is
     * returned; null when nothing matches.
     */
    private EnrollmentLevelDTO getEnrollmentLevelDTO(List<EnrollmentDTO> enrollments, long courseId, long levelId) {
        EnrollmentLevelDTO enrollmentLevelDetail = null;
        for (EnrollmentDTO enrollmentDTO : enrollments) {
            for (EnrollmentLevelDTO entryLevel : enrollmentDTO.getLevels()) {
                if (enrollmentDTO.getCourseId() == courseId) {
                    if (entryLevel.getLevelId() == levelId) {
                        enrollmentLevelDetail = entryLevel;
                    }
                }
            }
        }
        return enrollmentLevelDetail;
    }

    /**
     * Same search over stored entities, walking levels in EnrollmentData's sorted order, so the
     * last match in that order wins. Null when nothing matches.
     */
    private EnrollableLevelNewEntity getEnrollmentLevelEntity(List<EnrollableCourseNewEntity> enrollments, int courseId, int levelId) {
        EnrollableLevelNewEntity enrollmentLevelDetail = null;
        for (EnrollableCourseNewEntity enrollment : enrollments) {
            List<EnrollableLevelNewEntity> sortedEnrollableLevles = EnrollmentData.getSortedEnrollableLevles(enrollment);
            for (EnrollableLevelNewEntity levelEntry : sortedEnrollableLevles) {
                if (enrollment.getCourseId() == courseId) {
                    if (levelEntry.getLevelId() == levelId) {
                        enrollmentLevelDetail = levelEntry;
                    }
                }
            }
        }

        return enrollmentLevelDetail;
    }


    /**
     * With no error metadata the result has an empty detail and client action, null download
     * fields, sync to GE off and GE level -1. Token, session and hosts are filled in from the
     * current state either way.
     */
    private ErrorObject getErrorMessage(ServiceResponse errorResponse) {
        ErrorMetaDataDTO errMetadata = errorResponse.getErrorMetaData();
        String msgDetail = "";
        String marketUrl = null;
        String apkUrl = null;
        String apkMd5 = null;
        String apkPkg = null;
        String clientAction = "";
        int geLevelID = -1;
        boolean isSyncToGE = false;
        if (errMetadata != null) {
            msgDetail = errMetadata.getStartupMessage();
            marketUrl = errMetadata.getCorrectDownloadURL();
            apkUrl = errMetadata.getCorrectDownloadApkUrl();
            apkMd5 = errMetadata.getCorrectDownloadApkMd5();
            apkPkg = errMetadata.getCorrectDownloadApkPackageName();
            clientAction = errMetadata.getClientAction();
            isSyncToGE = errMetadata.isEnableSyncToGE();
            geLevelID = errMetadata.getGeLevelID();
        }
        ErrorObject.Builder errorBuilder = new ErrorObject.Builder();
        errorBuilder.setCode(extractErrorCode(errorResponse))
                .setMsgHeader(errorResponse.getErrorDescription())
                .setMsgDetail(msgDetail)
                .setMarketUrl(marketUrl)
                .setApkUrl(apkUrl)
                .setApkMd5(apkMd5)
                .setPkgName(apkPkg)
                .setClientAction(clientAction)
                .setToken(getToken())
                .setSession(getSessionId())
                .setCurrentHost(getBaseHttpHost())
                .setCurrentSecureHost(getBaseSecureHost())
                .setEnableSyncToGE(isSyncToGE)
                .setGeLevelID(geLevelID);
        return errorBuilder.build();
    }

    private String getHostFromConfig(BaasConfig baasServerConfig) {
        return baasServerConfig.getPrimarySecureHost();
    }

    private String getHostFromRedirection(AuthenticationInfo redirectHostResponse) {
        return redirectHostResponse.getHttps();
    }

    /**
     * Child course items of a lesson are its exercises, kept in store order. A store failure
     * becomes DataAccessException with code -111.
     */
    private LessonData getLessonDataFrom(CourseItemEntity cie) throws DataAccessException {
        List<Integer> exerciseIds = new ArrayList<>();
        List<CourseItemEntity> courseItemEntityList;
        try {
            courseItemEntityList = persistenceManager.getCourseEntityByParentId(cie.getItemId(), String.valueOf(getMemberId()));
        } catch (PersistenceException e) {
            e.printStackTrace();
            throw new DataAccessException(-111, e.getMessage());
        }
        for (CourseItemEntity exerciseItem : courseItemEntityList) {
            exerciseIds.add(exerciseItem.getItemId());
        }
        String imageAlignment = null;
        // Image alignment is optional per lesson and stays null when no value is stored under the
        // lesson's item id.
        if (persistenceManager.hasStringSP("imageAlignment", String.valueOf(cie.getItemId()))) {
            imageAlignment = persistenceManager.getStringSP("imageAlignment", String.valueOf(cie.getItemId()));
        }

        // Title and detail are passed as blurb id strings, not translated text. The last argument
        // is true only for EC_LESSON items.
        return new LessonData(cie.getItemId(), cie.getTitleBlurbId() + "", cie.getDetailBlurbId() + "", cie.getImagePath(), exerciseIds, cie.getCourseVersion(), imageAlignment, cie.getType() == CourseItemEntityType.EC_LESSON.ordinal());
    }

    /**
     * Type 0 lessons keep their own id. Other types get a synthetic id of unit id times 10 plus
     * the type, e.g. unit 123 with type 2 gives 1232.
     */
    private int getLessonId(UnitDTO unit, LessonDTO lesson) {
        if (lesson.getType() == 0) {
            return lesson.getLessonId();
        } else {
            return unit.getUnitId() * 10 + lesson.getType();
        }
    }

    private List<LevelZeroRecommendationEntity> getLevelZeroRecommendationEntity(
            LevelZeroHomePageResponse levelZeroHomePageResponse) {
        // Ranks are 1-based and follow the order in which the server listed the recommendations.
        int rank = 1;
        List<LevelZeroRecommendationEntity> levelZeroRecommendationEntities = new ArrayList<>();
        for (RecommendationDTO recommendation : levelZeroHomePageResponse.getRecommendations()) {
            LevelZeroRecommendationEntity entity = EntityObjectMapper.levelZeroRecommendationEntityFrom(recommendation, rank,getMemberId());
            levelZeroRecommendationEntities.add(entity);
            rank++;
        }
        return levelZeroRecommendationEntities;
    }

    private List<LevelZeroUnitProgressEntity> getLevelZeroUnitProgressEntities(
            LevelZeroHomePageResponse levelZeroHomePageResponse) {
        List<LevelZeroUnitProgressEntity> levelZeroUnitProgressEntities = new ArrayList<>();
        for (LevelZeroUnitProgressDTO unitProgress : levelZeroHomePageResponse.getUnitProgresses()) {
            LevelZeroUnitProgressEntity progressEntity = EntityObjectMapper.levelZeroUnitProgressEntityFrom(unitProgress, getMemberId());
            levelZeroUnitProgressEntities.add(progressEntity);
        }
        return levelZeroUnitProgressEntities;
    }

    /**
     * Certificates are cached as JSON per member. Null means nothing is cached; a present but
     * malformed value makes Gson throw.
     */
    @Nullable
    private CertificateResponse getLocalCertificates() {
        String json = persistenceManager.getStringSP("certificate_list_info", String.valueOf(getMemberId()));
        if (json != null && !json.isEmpty()) {
            return gson.fromJson(json, CertificateResponse.class);
        }
        return null;
    }

    /**
     * A module's units come from relation rows, not from child course items, in the order the
     * store returns them.
     */
    private ModuleData getModuleDataFrom(CourseItemEntity cie) {
        List<Integer> unitIds = new ArrayList<>();
        Integer parentId = cie.getItemId();
        List<RelationEntity> relationEntities = persistenceManager.getRelationItemsByParentId(parentId, String.valueOf(getMemberId()));
        for (RelationEntity relationEntity : relationEntities) {
            unitIds.add(relationEntity.getItemId());
        }
        return new ModuleData(parentId, String.valueOf(cie.getTitleBlurbId()), cie.getCategory(), String.valueOf(cie.getIntroductionBlurbId()), unitIds, cie.getCourseVersion());
    }

    private String getPartnerCode() {
        return userContextData == null ? null : userContextData.getPartnerCode();
    }

    /**
     * Returns null when no questionnaire is stored. The version is taken from the first entity
     * only, so all entities are assumed to share it.
     */
    private LoadQuestionnaireData getQuestionnaire() {
        List<QuestionnaireEntity> entityList = persistenceManager.getQuestionnaires();
        if (entityList == null || entityList.isEmpty()) {
            return null;
        } else {
            LoadQuestionnaireData dynamicQuestionnaireData = new LoadQuestionnaireData();
            dynamicQuestionnaireData.setVersion(entityList.get(0).getVersion());
            QuestionnaireData questionnaireData;
            for (QuestionnaireEntity entity : entityList) {
                questionnaireData = new QuestionnaireData();
                questionnaireData.setDisplayOrder(entity.getDisplayOrder());
                questionnaireData.setDisplayText(entity.getDisplayText());
                questionnaireData.setKey(entity.getKey());
                for (QuestionnaireOptionEntity optionEntity : entity.getOptions()) {
                    QuestionnaireOptionData optionData = new QuestionnaireOptionData();
                    optionData.setDisplayOrder(optionEntity.getDisplayOrder());
                    optionData.setDisplayText(optionEntity.getDisplayText());
                    optionData.setKey(optionEntity.getOptionKey());
                    questionnaireData.getOptionList().add(optionData);
                }
                dynamicQuestionnaireData.getQuestionnaire().add(questionnaireData);
            }
            return dynamicQuestionnaireData;
        }
    }

    /**
     * Pairs question keys and answer values by index. answerKeys must be at least as long as
     * answeredKeys, or get(i) throws; extra answers are ignored.
     */
    private List<QuestionnaireAnswerDTO> getQuestionnaireAnswerDTOs(List<String> answeredKeys, List<String> answerKeys) {
        int size = answeredKeys.size();
        List<QuestionnaireAnswerDTO> questionnaireAnswerDTOs = new ArrayList<>();
        String key;
        String value;
        QuestionnaireAnswerDTO questionnaireAnswerDTO;
        for (int i = 0; i < size; i++) {
            key = answeredKeys.get(i);
            value = answerKeys.get(i);
            questionnaireAnswerDTO = new QuestionnaireAnswerDTO(key, value);
            questionnaireAnswerDTOs.add(questionnaireAnswerDTO);
        }
        return questionnaireAnswerDTOs;
    }

    private String getSessionId() {
        return authenticationInfo == null ? null : authenticationInfo.getSessionId();
    }

    private String getSiteVersion() {
        return userContextData == null ? null : userContextData.getSiteVersion();
    }

    /**
     * Every stage is kept in the result, but locked stages carry empty class and level lists.
     */
    private StudyPlanDetailedProgressPhoenixData getStudyPlanDetailedProgressPhoenixData(StudyPlanDetailedProgressPhoenixEntity studyPlanDetailedProgressPhoenix) {
        List<StudyPlanStageProgressPhoenixEntity> stageList = studyPlanDetailedProgressPhoenix.getStudyPlanStageProgressPhoenix();

        ArrayList<StageProgressPhoenixData> studyPlanStageProgressPhoenix = new ArrayList<>();
        for (StudyPlanStageProgressPhoenixEntity studyPlanStageProgressPhoenixEntity : stageList) {

            // Level Progress Data in Stage
            ArrayList<LevelProgressPhoenixData> levelProgressPhoenixData = new ArrayList<>();

            // Offline Class Progress Data in Stage
            ArrayList<OfflineClassProgressPhoenixData> offlineClassProgressPhoenixData = new ArrayList<>();

            // If stage is locked, do not add level/class data
            if (!studyPlanStageProgressPhoenixEntity.getIsStageLocked()) {
                for (StudyPlanClassProgressPhoenixEntity studyPlanClassProgressPhoenixEntity : studyPlanStageProgressPhoenixEntity.getStudyPlanClassProgressPhoenix()) {
                    OfflineClassProgressPhoenixData overflowClassProgressPhoenixData = new OfflineClassProgressPhoenixData(studyPlanClassProgressPhoenixEntity.getClassType(), studyPlanClassProgressPhoenixEntity.getCompleted());
                    offlineClassProgressPhoenixData.add(overflowClassProgressPhoenixData);
                }

                List<StudyPlanLevelProgressPhoenixEntity> levelEntities = studyPlanStageProgressPhoenixEntity.getStudyPlanLevelProgressPhoenix();
                // Sorts the entity's own level list in place, ascending by level number, so the
                // stored entity object is reordered too.
                Collections.sort(levelEntities, new Comparator<StudyPlanLevelProgressPhoenixEntity>() {
                    @Override
                    public int compare(StudyPlanLevelProgressPhoenixEntity o1, StudyPlanLevelProgressPhoenixEntity o2) {
                        return o1.getLevelNo() - o2.getLevelNo();
                    }
                });
                for (StudyPlanLevelProgressPhoenixEntity studyPlanLevelProgressPhoenixEntity : levelEntities) {
                    // Unit Progress Data in Level
                    ArrayList<UnitProgressPhoenixData> unitProgressPhoenixData = new ArrayList<>();

                    for (StudyPlanUnitProgressPhoenixEntity studyPlanUnitProgressPhoenixEntity : studyPlanLevelProgressPhoenixEntity.getStudyPlanUnitProgressPhoenix()) {
                        UnitProgressPhoenixData overflowUnitProgressPhoenixData = new UnitProgressPhoenixData(studyPlanUnitProgressPhoenixEntity.getUnitNo(), studyPlanUnitProgressPhoenixEntity.getUnitState());
                        unitProgressPhoenixData.add(overflowUnitProgressPhoenixData);
                    }

                    LevelProgressPhoenixData overflowLevelProgressPhoenixData = new LevelProgressPhoenixData(studyPlanLevelProgressPhoenixEntity.getLevelNo(), studyPlanLevelProgressPhoenixEntity.getLevelTestDisplayText(), studyPlanLevelProgressPhoenixEntity.getLevelTestState(), unitProgressPhoenixData);
                    levelProgressPhoenixData.add(overflowLevelProgressPhoenixData);
                }
            }

            // The stage's locked flag is passed through, so callers can tell a locked stage from
            // an unlocked one that simply has no levels.
            StageProgressPhoenixData overflowStageProgressPhoenixData = new StageProgressPhoenixData(studyPlanStageProgressPhoenixEntity.getStageNo(), studyPlanStageProgressPhoenixEntity.getStageNameDisplayText(), studyPlanStageProgressPhoenixEntity.getIsStageLocked(), offlineClassProgressPhoenixData, levelProgressPhoenixData);
            studyPlanStageProgressPhoenix.add(overflowStageProgressPhoenixData);
        }

        // Final Data being returned
        StudyPlanDetailedProgressPhoenixData studyPlanDetailedProgressPhoenixData = new StudyPlanDetailedProgressPhoenixData(studyPlanDetailedProgressPhoenix.getStageNo(), studyPlanDetailedProgressPhoenix.getStageNameDisplayText(), studyPlanDetailedProgressPhoenix.getPassedDays(), studyPlanDetailedProgressPhoenix.getTargetDaysLeft(), studyPlanDetailedProgressPhoenix.getWeeklyStudyHours(), studyPlanDetailedProgressPhoenix.getTargetLessonCount(), studyPlanDetailedProgressPhoenix.getTargetClassCount(), studyPlanDetailedProgressPhoenix.getStageLessonCompleted(), studyPlanDetailedProgressPhoenix.getStageClassCompleted(), studyPlanDetailedProgressPhoenix.getInitStageNo(), studyPlanStageProgressPhoenix);

        return studyPlanDetailedProgressPhoenixData;
    }

    /**
     * The current user's own entry, when present, always comes first and is built with the user
     * context. The ranking list follows in server order, so the user may appear twice.
     */
    private List<StudyPlanRankingData> getStudyPlanRanking(StudyPlanRankingResponse studyPlanRankingResponse, RankingType rankingType) {
        List<StudyPlanRankingData> studyPlanRankingDataList = new ArrayList<>();

        if (studyPlanRankingResponse.getUserRankingInfo() != null) {
            StudyPlanRankingData rankingData = new StudyPlanRankingData().cloneFrom(studyPlanRankingResponse.getUserRankingInfo(), userContextData, rankingType, baseRedirectSecureHost);
            studyPlanRankingDataList.add(rankingData);
        }

        for (StudyPlanRankingDTO studyPlanRankingDTO : studyPlanRankingResponse.getRankingList()) {
            studyPlanRankingDataList.add(new StudyPlanRankingData().cloneFrom(studyPlanRankingDTO, rankingType, baseRedirectSecureHost));
        }
        return studyPlanRankingDataList;
    }

    private String getToken() {
        return authenticationInfo == null ? null : authenticationInfo.getToken();
    }

    /**
     * Title is stored as the blurb id string. The unit's lessons are its child course items, in
     * store order; a store failure becomes DataAccessException with code -111.
     */
    private UnitData getUnitDataFrom(CourseItemEntity cie) throws DataAccessException {
        UnitData unitData = new UnitData();
        unitData.setTitle(cie.getTitleBlurbId() + "");
        unitData.setImagePath(cie.getImagePath());
        unitData.setUnitId(cie.getItemId());
        unitData.setVersion(cie.getCourseVersion());
        unitData.setTemplate(cie.getIsTemplate());

        List<CourseItemEntity> courseItemEntityList;
        ArrayList<Integer> lessonIds = new ArrayList<>();
        try {
            courseItemEntityList = persistenceManager.getCourseEntityByParentId(cie.getItemId(), String.valueOf(getMemberId()));
        } catch (PersistenceException e) {
            e.printStackTrace();
            throw new DataAccessException(-111, e.getMessage());
        }

        for (CourseItemEntity leEntity : courseItemEntityList) {
            lessonIds.add(leEntity.getItemId());
        }
        unitData.setLessonIds(lessonIds);
        return unitData;
    }
}
