package com.ef.core.datalayer;
import android.text.TextUtils;
import android.util.Log;
import androidx.annotation.VisibleForTesting;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.exception.ErrorObject;
import com.ef.core.datalayer.mapper.EntityObjectMapper;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.core.datalayer.repository.data.AuthenticationInfo;
import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.core.datalayer.repository.data.EnrollmentLevelItem;
import com.ef.core.datalayer.repository.data.LoadQuestionnaireData;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroSetEvaluationData;
import com.ef.core.datalayer.util.WritingHelper;
import com.ef.efekta.baas.retrofit.WebService;
import com.ef.efekta.baas.retrofit.model.request.EvaluationCategoryRequest;
import com.ef.efekta.baas.retrofit.model.request.GetEnrolledCoursesRequest;
import com.ef.efekta.baas.retrofit.model.request.GetStudyContextRequest;
import com.ef.efekta.baas.retrofit.model.request.LoadQuestionnaireCtxRequest;
import com.ef.efekta.baas.retrofit.model.request.LoginRequest;
import com.ef.efekta.baas.retrofit.model.response.BaseResponse;
import com.ef.efekta.baas.retrofit.model.response.BlurbTranslationDTO;
import com.ef.efekta.baas.retrofit.model.response.ConfirmStudyPlanResponse;
import com.ef.efekta.baas.retrofit.model.response.EnrolledCourses;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentDTO;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentLevelDTO;
import com.ef.efekta.baas.retrofit.model.response.EvaluationDTO;
import com.ef.efekta.baas.retrofit.model.response.GetStudyContextResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroCategoryTargetDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroClassProgressResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroEvaluationDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroEvaluationsResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroHomePageResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroUnitTargetDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroUnitTargetsResponse;
import com.ef.efekta.baas.retrofit.model.response.LoadQuestionnaireCtxResponse;
import com.ef.efekta.baas.retrofit.model.response.OnboardingToDoListResponse;
import com.ef.efekta.baas.retrofit.model.response.ProfileDTO;
import com.ef.efekta.baas.retrofit.model.response.SessionInfoDTO;
import com.ef.efekta.baas.retrofit.model.response.StudyContextDTO;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanAchievementResponse;
import com.ef.efekta.baas.retrofit.model.response.UnitDTO;
import com.ef.mobile.persistence.PersistenceManager;
import com.ef.mobile.persistence.entity.BlurbEntity;
import com.ef.mobile.persistence.entity.CourseItemEntity;
import com.ef.mobile.persistence.entity.CourseItemEntityType;
import com.ef.mobile.persistence.entity.EnrollableCourseNewEntity;
import com.ef.mobile.persistence.entity.EnrollableLevelNewEntity;
import com.ef.mobile.persistence.entity.QuestionnaireEntity;
import com.ef.mobile.persistence.entity.QuestionnaireOptionEntity;
import com.ef.mobile.persistence.entity.RelationEntity;
import com.ef.mobile.persistence.entity.StudyPlanAchievementEntity;
import com.ef.mobile.persistence.entity.StudyPlanOverallEntity;
import com.ef.mobile.persistence.entity.UserEntity;
import com.ef.mobile.persistence.exception.PersistenceException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class DataProvider implements IDataProvider {

    private UserContextData userContextData;
    private String baseRedirectSecureHost;
    private boolean enableDemoCourse;

    private BaasConfig baasConfig;
    private final WebService webService;
    private final PersistenceManager persistenceManager;
    private WritingHelper writingHelper;
    private volatile AuthenticationInfo authenticationInfo;

    private UserContextData getUserContextFromServer() throws DataAccessException {
        // Getting study context from server
        GetStudyContextRequest getStudyContextRequest = new GetStudyContextRequest(getToken(),
                getCultureCode(), getSessionId(), enableDemoCourse);
        // Both the transport and service status are checked before any local write, so a failed
        // study-context call changes nothing in persistence.
        GetStudyContextResponse serviceResponse = mapResponse(webService.getStudyContext(getStudyContextRequest)).getServiceResponse();

        if (!serviceResponse.isOK()) {
            ErrorObject errMessage = getErrorMessage(serviceResponse);
            throw new DataAccessException(errMessage);
        }

        StudyContextDTO studyContext = serviceResponse.getContext();

        UserEntity user = persistenceManager.getLoginUser();
        // A stored login user (see loginTo) is a precondition; without one this fails with code
        // -111 and an empty message.
        if (user == null) {
            throw new DataAccessException(-111, "");
        }

        // Assign property values
        user.setMemberId((long) studyContext.getProfile().getMemberId());

        user.setSiteVersion(studyContext.getSiteVersion());

        // Profile data
        ProfileDTO profileDTO = studyContext.getProfile();
        user.setDivisionCode(profileDTO.getDivisionCode());
        user.setEmail(profileDTO.getEmail());
        user.setFirstName(profileDTO.getFirstName());
        user.setLastName(profileDTO.getLastName());
        user.setGender(profileDTO.getGender());
        user.setMemberTypeCode(profileDTO.getMemberTypeCode());
        user.setUserName(profileDTO.getUserName());

        // Portrait Url: relative paths are prefixed with the secure redirect host.
        String portraitUrl = profileDTO.getPortraitUrl();
        if (portraitUrl == null || !portraitUrl.toLowerCase().startsWith("http")) {
            portraitUrl = baseRedirectSecureHost + portraitUrl;
        }
        user.setPortraitUrl(portraitUrl);

        user.setIsDefaultImg(profileDTO.isDefaultImg());

        // Entitlement data
        user.setFeatures(studyContext.getFeatures());

        user.setDisplayName(profileDTO.getDisplayName());

        // Supported course types
        persistenceManager.saveSetsSP(null, "supportedCourses", studyContext.getSupportedCourseTypes());

        EntityObjectMapper.updateUserEntity(user, studyContext);

        // Saving through persistence manager
        persistenceManager.updateUser(user);

        // The context field is replaced here, before the enrollment call. If that call then fails,
        // the field holds the new profile data but no enrollable course ids.
        userContextData = userEntityToUserContextData(user);

        // get enrolled responses from Server
        GetEnrolledCoursesRequest getEnrolledRequest = GetEnrolledCoursesRequest.from(getToken(),
                getCultureCode(), getSessionId(), getCountryCode(), getPartnerCode(),
                studyContext.getSupportedCourseTypes(), enableDemoCourse);

        EnrolledCourses enrolledResponse = mapResponse(webService.getEnrollment(getEnrolledRequest)).getServiceResponse();
        if (!enrolledResponse.isOK()) {
            ErrorObject errMessage = getErrorMessage(enrolledResponse);
            throw new DataAccessException(errMessage);
        }

        // Enrollments are persisted before the ids are put on the context, and blurbs after. Any
        // failure in between leaves the earlier steps stored.
        persistEnrollmentFromResponse(enrolledResponse.getEnrollments());
        userContextData.setEnrollableCourseIds(getEnrollableCourseIdList(enrolledResponse));
        persistBlurbInfo(enrolledResponse.getBlurbTranslations());

        return userContextData;
    }

    /**
     * Check if the info contained in {@link AuthenticationInfo} is not empty
     */
    private boolean hasRedirectionServerAddresses(AuthenticationInfo authInfo) {
        // Both addresses are required; TextUtils.isEmpty treats null as empty as well.
        return !TextUtils.isEmpty(authInfo.getHttp()) && !TextUtils.isEmpty(authInfo.getHttps());
    }

    private List<Integer> idsFromCourseItem(List<CourseItemEntity> courseItems) {
        List<Integer> ids = new ArrayList<Integer>();
        for (CourseItemEntity courseItemEntity : courseItems) {
            ids.add(courseItemEntity.getItemId());
        }
        return ids;
    }

    private List<Integer> idsFromUnitDTOList(List<UnitDTO> unitDTOS) {
        List<Integer> ids = new ArrayList<Integer>();
        for (UnitDTO unitDTO : unitDTOS) {
            ids.add(unitDTO.getUnitId());
        }

        return ids;
    }

    private UserEntity initializeUserEntity() {
        // Placeholder values only; loginTo overwrites the member id, token, session id, login flag
        // and user name before saving.
        return new UserEntity("", "", 0L, "", "", "", "", "", "",
                "", "", 0, "", "", "", "", false,
                "", "", true, "");
    }

    private List<CourseItemEntity> levelDtoToCourseItemEntity(LevelDTO levelDTO) {
        // Arrays.asList returns a fixed-size one-element list, so callers cannot add to or remove
        // from it.
        return Arrays.asList(
                new CourseItemEntity(null, levelDTO.getLevelId(), getBlurbId(levelDTO.getTitle()),
                        -1, CourseItemEntityType.LEVEL.ordinal(),
                        -1, "", 0,
                        levelDTO.getCourseVersion(), true)
        );
    }


    private List<RelationEntity> levelDtoToRelationEntityList(LevelDTO levelDTO, String evaluationCode) {
        List<RelationEntity> relationEntities = new ArrayList<RelationEntity>();
        List<UnitDTO> unitDTOS = levelDTO.getUnits();
        int levelId = levelDTO.getLevelId();
        String memberId = String.valueOf(getMemberId());

        // Unit relations are added first, and the level's own relation is appended last.
        for (UnitDTO unitDTO : unitDTOS) {
            unitDtoToRelationEntityList(unitDTO, levelDTO.getLevelId(),
                    levelDTO.getCourseVersion(), evaluationCode, relationEntities);
        }

        relationEntities.add(new RelationEntity(null, levelDTO.getLevelId(),
                0, CourseItemEntityType.LEVEL.ordinal(), evaluationCode, memberId,
                levelId, levelDTO.getCourseVersion()));

        return relationEntities;
    }

    private List<EnrollmentData> loadCurrentEnrollableCourses() {
        ArrayList<EnrollmentData> enrollmentDataArrayList = new ArrayList<EnrollmentData>();
        List<EnrollableCourseNewEntity> enrollableCourseList = getEnrollableCourseListByUser(getMemberId());

        for (EnrollableCourseNewEntity enrollableCourseEntity : enrollableCourseList) {
            EnrollmentData data = EnrollmentData.fromEnrollableCourseEntity(enrollableCourseEntity);

            List<BlurbEntity> blurbEntityList;
            List<Integer> blurbIdList = data.getBlurbIds();

            try {
                int culture = getCultureId();
                // This IllegalStateException is not caught by the PersistenceException handler
                // below, so it ends the whole load.
                if (culture == -1) {
                    throw new IllegalStateException("culture code not initialized.");
                }

                blurbEntityList = persistenceManager.getBlurbs(blurbIdList, culture);
            } catch (PersistenceException pe) {
                blurbEntityList = Collections.emptyList();
                Log.e(pe.getTag(), pe.getMessage());  // Log the error.
                pe.printStackTrace();
            }

            HashMap<String, String> blurbInfoHashMap = new HashMap<String, String>();
            if (blurbEntityList.size() > 0) {

                for (BlurbEntity entity : blurbEntityList) {
                    blurbInfoHashMap.put(String.valueOf(entity.getBlurbId()), entity.getTranslation());
                }
            }

            data.setBlurbInfoMap(blurbInfoHashMap);

            enrollmentDataArrayList.add(data);
        }

        // Update relevant data stored in UserContextData.
        updateEnrollableCourseIntoContextData(enrollableCourseList);

        return enrollmentDataArrayList;
    }

    private List<EnrollmentData> loadNeededEnrollmentCourses(List<EnrollmentDTO> enrollmentDTOList) throws DataAccessException {
        List<EnrollableCourseNewEntity> enrollableCourseList =
                persistenceManager.getEnrollableCourseListByUser(getMemberId());

        /**
         * If either of two lists is empty, that is to say, there is no need to
         * build enrollment data from both or any one of the two lists since there
         * wouldn't be data to display.
         */
        if (enrollmentDTOList.isEmpty() || enrollableCourseList.isEmpty()) {
            // Returns null, not an empty list, when either the server list or the stored list is
            // empty, so callers must check for null.
            return null;
        }

        List<EnrollmentData> enrollmentDataList = new ArrayList<EnrollmentData>();

        List<EnrollmentLevelItem> enrollmentLevelItemList;
        EnrollableLevelNewEntity enrollableLevelEntity;

        // Iterator each the enrollable courses from server to build enrollment course data.
        for (EnrollmentDTO courseDto : enrollmentDTOList) {
            enrollmentLevelItemList = new ArrayList<EnrollmentLevelItem>();

            for (EnrollmentLevelDTO levelDTO : courseDto.getLevels()) {
                enrollableLevelEntity = getEnrollmentLevelEntity(
                        enrollableCourseList,
                        courseDto.getCourseId(), levelDTO.getLevelId()
                );

                // One server level missing from the stored levels aborts the whole build with code
                // -111; no partial list is returned.
                if (enrollableLevelEntity == null) {
                    throw new DataAccessException(-111,
                            "The required enrollment: " + courseDto.getCourseId() +
                                    ", " + levelDTO.getLevelId() + " does not exist in the database."
                    );
                }

                enrollmentLevelItemList.add(
                        new EnrollmentLevelItem(
                                enrollableLevelEntity.getIsCurrent(),
                                enrollableLevelEntity.getOrderId(),
                                longToInteger(enrollableLevelEntity.getLevelId()),
                                enrollableLevelEntity.getLevelDisplayName(),
                                enrollableLevelEntity.getImagePath(),
                                enrollableLevelEntity.getUnitId(),
                                enrollableLevelEntity.getState(),
                                enrollableLevelEntity.getIsLevelZero())
                );
            }

            enrollmentDataList.add(new EnrollmentData(courseDto.getCourseId(), enrollmentLevelItemList));
        }

        return enrollmentDataList;
    }

    /**
     * Load questionnaire context data.
     *
     * @param triggeringPoint event indicating when questionnaire is triggered
     * @return true if questionnaire data is needed for student, false otherwise.
     * @throws DataAccessException if service response is not OK.
     */
    private boolean loadQuestionnaireCtxData(String triggeringPoint) throws DataAccessException {
        LoadQuestionnaireCtxRequest request =
                new LoadQuestionnaireCtxRequest(triggeringPoint,
                        createGetContentRequest()
                );

        BaseResponse<LoadQuestionnaireCtxResponse> response =
                mapResponse(webService.loadQuestionnaireContext(request));

        // A null body counts as "no questionnaire needed". A non-OK reply throws with the
        // service's own error code and description.
        if (response != null) {
            LoadQuestionnaireCtxResponse questionCtxResponse = response.getServiceResponse();

            if (!questionCtxResponse.isOK()) {
                throw new DataAccessException(questionCtxResponse.getErrorCode(),
                        questionCtxResponse.getErrorDescription());
            }

            return questionCtxResponse.isQuestionnaireNeeded();
        }

        return false;
    }

    /**
     * Synchronized so concurrent logins cannot interleave writing the user row and replacing
     * authenticationInfo. If the service reports a non-OK session, the exception is thrown before
     * anything is stored, so the previous authenticationInfo and user row stay as they were.
     */
    private synchronized AuthenticationInfo loginTo(WebService webServicetoUse, String username, String password) throws DataAccessException {
        LoginRequest.SubRequest subRequest = new LoginRequest.SubRequest(username, password, baasConfig.getProductId());
        LoginRequest request = new LoginRequest(subRequest);

        BaseResponse<SessionInfoDTO> response = mapResponse(webServicetoUse.login(request));
        SessionInfoDTO sessionData = response.getServiceResponse();

        if (!sessionData.isOK()) {
            ErrorObject errMessage = getErrorMessage(sessionData);
            DataAccessException dae = new DataAccessException(errMessage);
            throw dae;
        }

        AuthenticationInfo newAuthenticationInfo = sessionInfoToAuthenticationInfo(sessionData);
        // Update user entity with received information
        UserEntity user = initializeUserEntity();
        user.setMemberId(newAuthenticationInfo.getMemberId());
        // The user is stored as not logged in at this point; only the token, session id, member id
        // and user name come from the login.
        user.setLogined(false);
        user.setToken(newAuthenticationInfo.getToken());
        user.setSessionId(newAuthenticationInfo.getSessionId());
        user.setUserName(username);

        // Using persistence manager.
        persistenceManager.addOrUpdateUser(user);

        // Published only after the user row is saved, so a reader of the volatile field never sees
        // a token whose user has not been stored yet.
        authenticationInfo = newAuthenticationInfo;
        writingHelper.setUserId(newAuthenticationInfo.getMemberId());

        return newAuthenticationInfo;
    }

    /**
     * intValue keeps the low 32 bits, so large ids wrap silently. For example, 4294967297L becomes
     * 1 and 2147483648L becomes -2147483648.
     */
    public static int longToInteger(long num) {
        return Long.valueOf(num).intValue();
    }

    @VisibleForTesting
    public static <T> T mapResponse(Call<T> call) throws DataAccessException {
        try {
            Response<T> response = call.execute();
            if (!response.isSuccessful()) {
                throw new DataAccessException(response.code(), null);
            }

            return response.body();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            String cause = "IOException";
            if (e.getCause() != null) {
                cause = e.getCause().toString();
            }

            throw new DataAccessException(500, cause);
        }
    }

    private List<EvaluationCategoryRequest> mapToSetLevelZeroEvaluationRequest(
            List<LevelZeroSetEvaluationData> dataList
    ) {
        List<EvaluationCategoryRequest> requestList = new ArrayList<EvaluationCategoryRequest>();

        // Order is kept, and only the category and option id are copied into each request.
        for (LevelZeroSetEvaluationData data : dataList) {
            EvaluationCategoryRequest request = new EvaluationCategoryRequest();

            request.setCategory(data.getCategory());
            request.setOptionId(data.getOptionId());

            requestList.add(request);
        }

        return requestList;
    }

    /**
     * Persist blurbs information and, when asked to and the course id is positive, store their ids.
     */
    private List<BlurbEntity> persistBlurbInfo(int courseId, List<BlurbTranslationDTO> blurbTranslationDTOs,
                                               boolean storeBlurbIds) {
        // Ids are stored only when asked and when the course id is positive. The set drops
        // duplicate translation ids, and the ids are kept as strings.
        if (storeBlurbIds && courseId > 0) {
            Set<String> blurbIds = new HashSet<String>(blurbTranslationDTOs.size());

            for (BlurbTranslationDTO translationDTO : blurbTranslationDTOs) {
                blurbIds.add(String.valueOf(translationDTO.getId()));
            }
            persistenceManager.saveBlurbIds(courseId, blurbIds);
        }

        // Translations are persisted whether or not the ids were stored.
        return persistBlurbInfo(blurbTranslationDTOs);
    }

    /**
     * Persist confirm study plan data to local database.
     *
     * @throws DataAccessException if the service response is not OK.
     */
    private void persistConfirmStudyPlan(BaseResponse<ConfirmStudyPlanResponse> confirmStudyPlanResponse) throws DataAccessException {
        // Throws before writing anything when the service reply is not OK.
        ConfirmStudyPlanResponse response = confirmStudyPlanResponse.getServiceResponse();
        if (!response.isOK()) {
            ErrorObject errorObject = getErrorMessage(response);
            DataAccessException dae = new DataAccessException(errorObject);
            throw dae;
        }

        persistConfirmStudyPlan();
    }

    /**
     * Persist enrollable courses.
     *
     * @param enrollments the enrollments from server response.
     */
    private void persistEnrollmentFromResponse(
            List<EnrollmentDTO> enrollments
    ) throws DataAccessException {
        // The same 32-bit narrowing as longToInteger applies here, and this int is the key for
        // both removing and saving the enrollable courses.
        int memberId = (int) getMemberId();
        // Check if user data has been saved before.
        List<EnrollableCourseNewEntity> enrollableCourseEntityList =
                persistenceManager.getEnrollableCourseListByUser(memberId);

        // Replaces rather than merges: any stored courses for this member are removed first. An
        // empty enrollment list therefore leaves the member with no stored courses.
        if (enrollableCourseEntityList != null && !enrollableCourseEntityList.isEmpty()) {
            // Remove previously saved data.
            persistenceManager.removeEnrollableCourseListByUser(memberId);
        }
        List<EnrollableCourseNewEntity> enrollableCourseNewEntities =
                EntityObjectMapper.enrollmentEntityFrom(enrollments, memberId);
        // Save new data if any.
        persistenceManager.saveEnrollableCourseListForUser(
                enrollableCourseNewEntities
        );

        // Save enrollable levels if any.
        ArrayList<EnrollableLevelNewEntity> enrollableLevelNewEntities = new ArrayList<>();

        // Levels are collected across all enrollments and saved in a single call after the
        // courses.
        for (EnrollmentDTO enrollmentDTO: enrollments) {
                enrollableLevelNewEntities.addAll(
                        EntityObjectMapper.enrollableLevelEntityFrom(enrollmentDTO)
                );
        }

        persistenceManager.saveEnrollableLevelList(enrollableLevelNewEntities);
    }


    private void persistLevelZeroCenterClassProgress(LevelZeroClassProgressResponse response) {
        persistenceManager.saveLevelZeroClassProgress(
                EntityObjectMapper.levelZeroClassProgressFrom(response));

        persistBlurbInfo(response.getBlurbTranslations());
    }

    private void persistLevelZeroEvaluations(LevelZeroEvaluationsResponse response) {
        persistenceManager.saveLevelZeroEvaluations(
                EntityObjectMapper.levelZeroEvaluationFrom(response.getEvaluations())
        );

        // For each evaluation, its categories are saved under the evaluation's unit id. Each
        // category's options are then saved under that unit id and the category.
        for (LevelZeroEvaluationDTO evaluationDTO : response.getEvaluations()) {
            persistenceManager.saveLevelZeroEvaluationCategories(
                    EntityObjectMapper.levelZeroEvaluationCategoryFrom(
                            evaluationDTO.getEvaluation(), evaluationDTO.getUnitId()
                    )
            );

            for (EvaluationDTO evaluationDetail : evaluationDTO.getEvaluation()) {
                persistenceManager.saveLevelZeroEvaluationOptions(
                        EntityObjectMapper.levelZeroEvaluationOptionFrom(
                                evaluationDetail.getOptions(),
                                evaluationDTO.getUnitId(),
                                evaluationDetail.getCategory()
                        )
                );
            }
        }

        persistBlurbInfo(response.getBlurbTranslations());
    }

    private void persistLevelZeroHomePage(LevelZeroHomePageResponse response) {
        persistenceManager.saveLevelZeroHomePage(
                EntityObjectMapper.levelZeroHomePageFrom(response, getMemberId())
        );

        persistenceManager.saveLevelZeroUnitProgress(
                getLevelZeroUnitProgressEntities(response)
        );

        persistenceManager.saveLevelZeroRecommendation(
                getLevelZeroRecommendationEntity(response)
        );

        persistBlurbInfo(response.getBlurbTranslations());
    }

    private void persistLevelZeroUnitTargets(LevelZeroUnitTargetsResponse response) {
        persistenceManager.saveLevelZeroUnitTargets(
                EntityObjectMapper.levelZeroUnitTargetFrom(response)
        );

        // Per unit target, its entries are saved first, then the options of each category target,
        // keyed by the unit id.
        for (LevelZeroUnitTargetDTO unitTargetDTO : response.getUnitTargets()) {
            persistenceManager.saveLevelZeroUnitTargetList(
                    EntityObjectMapper.levelZeroUnitTargetEntitiesFrom(unitTargetDTO)
            );

            for (LevelZeroCategoryTargetDTO targetDTO : unitTargetDTO.getTargets()) {
                persistenceManager.saveLevelZeroUnitOptionList(
                        EntityObjectMapper.levelZeroUnitOptionEntitiesFrom(
                                targetDTO,
                                unitTargetDTO.getUnitId()
                        )
                );
            }
        }

        persistBlurbInfo(response.getBlurbTranslations());
    }

    /**
     * Persist onboarding todo list.
     *
     * @param toDoListResponse the entity for onboarding todo list.
     */
    private void persistOnboardingToDoListData(OnboardingToDoListResponse toDoListResponse) {
        // Requires userContextData to be loaded already, since its member id keys both the
        // onboarding row and its tasks.
        persistenceManager.saveOnboarding(
                EntityObjectMapper.onboardingFrom(userContextData.getMemberId())
        );
        persistenceManager.saveOnboardingTasks(
                EntityObjectMapper.onboardingTaskListFrom(
                        toDoListResponse.getList(), userContextData.getMemberId()
                )
        );
        persistBlurbInfo(toDoListResponse.getBlurbTranslations());
    }

    private void persistQuestionnaire(LoadQuestionnaireData questionnaireData) {
        List<QuestionnaireEntity> questionnaireEntityList =
                EntityObjectMapper.questionnaireFrom(questionnaireData);
        List<QuestionnaireOptionEntity> questionnaireOptionEntities =
                EntityObjectMapper.questionnaireOptionsFrom(questionnaireData);


        // Questionnaires are saved before their options.
        persistenceManager.saveQuestionnaires(questionnaireEntityList);
        persistenceManager.saveQuestionnaireOptions(questionnaireOptionEntities);

    }


    /**
     * Persist the information to determine whether the monthly report should be shown.
     *
     * @param needToShow flag indicating the monthly report shall be shown.
     */
    private void persistShowMonthlyReportStaus(boolean needToShow) {
        // Keyed by the GE course id held in userContextData, so the context must be loaded before
        // this runs.
        StudyPlanOverallEntity achievementOverallEntity
                = persistenceManager.getStudyPlanOverall(
                (long) userContextData.getGeCourseId()
        );

        achievementOverallEntity.setNeedToShowMonthlyReport(needToShow);

        persistenceManager.updateStudyPlanOverall(achievementOverallEntity);
    }

    /**
     * Persist monthly report/study plan achievement information to local database.
     *
     * @param responseDTO  the datatransferobject containing achievement info from server.
     * @param courseId     the course id stored with the achievement.
     */
    private void persistStudyPlanAchievement(
            StudyPlanAchievementResponse responseDTO, long courseId
    ) {
        StudyPlanAchievementEntity studyPlanAchievementEntity = new StudyPlanAchievementEntity(
                responseDTO.getTotalTimeSpent(),
                responseDTO.getModuleCompleted(),
                responseDTO.getCenterClasses(),
                courseId
        );

        // Save data to local database.
        persistenceManager.saveStudyPlanAchievement(
                studyPlanAchievementEntity
        );
    }
}
