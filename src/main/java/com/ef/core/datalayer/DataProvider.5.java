package com.ef.core.datalayer;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import com.ef.core.datalayer.Deserializer.MaxCourseVersionDeserializer;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.exception.ErrorObject;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.core.datalayer.repository.data.AuthenticationInfo;
import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.core.datalayer.repository.data.SettingData;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.core.datalayer.repository.data.studyplan.DailyCheckInData;
import com.ef.core.datalayer.util.JsonUtil;
import com.ef.core.datalayer.util.WritingHelper;
import com.ef.efekta.baas.retrofit.LogUtil;
import com.ef.efekta.baas.retrofit.RetrofitManager;
import com.ef.efekta.baas.retrofit.WebService;
import com.ef.efekta.baas.retrofit.model.request.AppConfig;
import com.ef.efekta.baas.retrofit.model.request.BaseRequest;
import com.ef.efekta.baas.retrofit.model.request.BindPhoneRequest;
import com.ef.efekta.baas.retrofit.model.request.CheckPasswordTokenRequest;
import com.ef.efekta.baas.retrofit.model.request.ClientLogRequest;
import com.ef.efekta.baas.retrofit.model.request.CloseCareerTrackBannerRequest;
import com.ef.efekta.baas.retrofit.model.request.ConfirmStudyPlanRequest;
import com.ef.efekta.baas.retrofit.model.request.ContextBasedRequest;
import com.ef.efekta.baas.retrofit.model.request.EnrollStageRequest;
import com.ef.efekta.baas.retrofit.model.request.ExchangeThirdPartyIdRequest;
import com.ef.efekta.baas.retrofit.model.request.UpdateEnrollmentRequest;
import com.ef.efekta.baas.retrofit.model.response.BaseResponse;
import com.ef.efekta.baas.retrofit.model.response.BindPhoneResponse;
import com.ef.efekta.baas.retrofit.model.response.CheckPasswordTokenResponse;
import com.ef.efekta.baas.retrofit.model.response.ClientLogResponse;
import com.ef.efekta.baas.retrofit.model.response.ConfirmLegalDisclaimerResponse;
import com.ef.efekta.baas.retrofit.model.response.ConfirmStudyPlanResponse;
import com.ef.efekta.baas.retrofit.model.response.CreateUnitResponse;
import com.ef.efekta.baas.retrofit.model.response.DailyCheckInResponse;
import com.ef.efekta.baas.retrofit.model.response.EnrollStageResponse;
import com.ef.efekta.baas.retrofit.model.response.ExchangeThirdPartyIdResponse;
import com.ef.efekta.baas.retrofit.model.response.ProgressDTO;
import com.ef.efekta.baas.retrofit.model.response.ProgressNodeLesson;
import com.ef.efekta.baas.retrofit.model.response.ProgressNodeModule;
import com.ef.efekta.baas.retrofit.model.response.ProgressNodeUnit;
import com.ef.efekta.baas.retrofit.model.response.ServiceResponse;
import com.ef.mobile.persistence.PersistenceManager;
import com.ef.mobile.persistence.entity.EnrollableCourseNewEntity;
import com.ef.mobile.persistence.entity.ProgressEntity;
import com.ef.mobile.persistence.entity.UserEntity;
import com.ef.mobile.persistence.util.ProgressBuilder;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataProvider implements IDataProvider {
    private static final String TAG = DataProvider.class.getSimpleName();

    private final Gson gson = new Gson();

    private final WebService webService;
    /**
     * the persistenceManager helper class
     */
    private final PersistenceManager persistenceManager;

    private BaasConfig baasConfig;

    /**
     * Replaced on login, and updated in place when a user is restored from storage.
     */
    private volatile AuthenticationInfo authenticationInfo;

    private WritingHelper writingHelper;
    private boolean enableDemoCourse;
    private boolean enableContentPreview;
    private UserContextData userContextData;

    private String baseRedirectHost;
    private String baseRedirectSecureHost;

    /**
     * update level of enrollment with info returned from the client
     */
    private void updateEnrollmentLevelStorage(int geCourseId, int nextLevelId, int nextStageId) {
        List<EnrollableCourseNewEntity> enrollableCourse = persistenceManager.getEnrollableCourseListByUser(this.getMemberId());
        // With no enrollable courses for this member, nothing is changed and nothing is logged.
        if (enrollableCourse.size() > 0) {
            EnrollableCourseNewEntity courseNewEntity = null;
            for (EnrollableCourseNewEntity course : enrollableCourse) {
                // The first course whose id matches is used.
                if (course.getCourseId() == geCourseId) {
                    courseNewEntity = course;
                    break;
                }
            }
            if (courseNewEntity != null) {
                updateCurrentEnrollableLevel(nextLevelId, nextStageId, EnrollmentData.getSortedEnrollableLevles(courseNewEntity));
            } else {
                LogUtil.i(TAG, "updateEnrollmentLevelStorage() failure due to target course not found");
            }
        }
    }

    /**
     * update progress cached in data-layer with entity return from client
     *
     * @param progressDTO progress entity return from client sync.
     */
    private void updateSyncedProgresses(ProgressDTO progressDTO, int levelId) {
        // A null DTO changes nothing, including the level move-on progress.
        if (progressDTO == null) {
            return;
        }
        List<ProgressEntity> progressList = new ArrayList<>();

        String userId = String.valueOf(getMemberId());
        List<ProgressNodeModule> moduleList = progressDTO.getModules();
        if (moduleList != null) {
            for (ProgressNodeModule module : moduleList) {
                ProgressEntity progressEntity = persistenceManager.loadProgress(userId, module.getModuleId());
                if (progressEntity != null) {
                    // For an existing module only the synced flag and the score are updated; its
                    // state is kept.
                    progressEntity.setIsSynced(true);
                    progressEntity.setScore(module.getScore());
                } else {
                    // A new module entry is created already synced, with its score and state 1.
                    progressEntity = ProgressBuilder.genProgressEntity(String.valueOf(getMemberId()), module.getModuleId(), module.getScore(), 0, 0, 1, true, 0);
                }
                progressList.add(progressEntity);
            }
        }

        List<ProgressNodeLesson> lessonList = progressDTO.getLessons();
        if (lessonList != null) {
            for (ProgressNodeLesson lesson : lessonList) {
                ProgressEntity progressEntity = persistenceManager.loadProgress(userId, lesson.getLessonId());
                // For an existing lesson only the synced flag and the state are updated; its score
                // is kept.
                if (progressEntity != null) {
                    progressEntity.setIsSynced(true);
                    progressEntity.setState(lesson.getLessonState());
                } else {
                    progressEntity = ProgressBuilder.genProgressEntity(userId, lesson.getLessonId(), 0, 0, 0, lesson.getLessonState(), true, 0);
                }
                progressList.add(progressEntity);
            }
        }

		List<ProgressNodeUnit> unitList = progressDTO.getUnitsProgress();

		if (unitList != null) {
			for (ProgressNodeUnit unit : unitList) {
				ProgressEntity progressEntity = persistenceManager.loadProgress(userId, unit.getUnitId());
				if (progressEntity != null) {
					progressEntity.setIsSynced(true);
					progressEntity.setState(unit.getUnitState());
				} else {
					progressEntity = ProgressBuilder.genProgressEntity(userId, unit.getUnitId(), 0, 0, 0, unit.getUnitState(), true, 0);
				}
				progressList.add(progressEntity);
			}
		}


        // Level move-on progress is written even when the DTO carries no modules, lessons or
        // units.
        persistenceManager.updateLevelMoveOnProgress(ProgressBuilder.genLevelMoveOnProgressEntity(
                userId, levelId, progressDTO.isPassedLevelTest(), progressDTO.getLevelTestUrl()));
        // A batch update is issued only when at least one entity was collected.
        if (!progressList.isEmpty()) {
            persistenceManager.updateProgress(progressList);
        }
    }

    /**
     * convert {@link UserEntity} persistency entity to {@link UserContextData}
     * @param userEntity persistency entity
     * @return UserContextData init from userEntity
     */
    private UserContextData userEntityToUserContextData(UserEntity userEntity) {
        //save auth info to memory
        if (null == authenticationInfo) {
            authenticationInfo = new AuthenticationInfo(
                    userEntity.getToken(),
                    userEntity.getSessionId(),
                    userEntity.getMemberId());
        } else {
            authenticationInfo.setToken(userEntity.getToken());
            authenticationInfo.setSessionId(userEntity.getSessionId());
            authenticationInfo.setMemberId(userEntity.getMemberId());
        }

        writingHelper.setUserId(userEntity.getMemberId());
        // parse the stored settings JSON
        SettingData settingData = null;
        // A local Gson with a deserializer for Map<Integer, String> hides the plain gson field,
        // which has no such adapter.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<Map<Integer, String>>(){}.getType(), new MaxCourseVersionDeserializer())
                .create();
        // Gson returns null for null settings JSON, so settingData can be null here.
        settingData = gson.fromJson(userEntity.getSettings(), SettingData.class);

        return new UserContextData(
                userEntity.getMemberId(),
                userEntity.getUserName(),
                userEntity.getMemberTypeCode(),
                userEntity.getPartnerCode(),
                userEntity.getDivisionCode(),
                userEntity.getEmail(),
                userEntity.getFirstName(),
                userEntity.getLastName(),
                userEntity.getCountryCode(),
                userEntity.getGender(),
                new ArrayList<>(),
                userEntity.getSiteVersion(),
                settingData,
                userEntity.getFeatures(),
                userEntity.getLogined(),
                userEntity.getPortraitUrl(),
                userEntity.getIsDefaultImg(),
                userEntity.getDisplayName()
        );
    }

    /**
     * update logined user's feature map to database
     */
    @Override
    public void UpdateCurrentUserContextToDatabase(){
        // Only the features column is rewritten; the other stored user fields keep their values.
        UserEntity e = persistenceManager.getLoginUser();
        e.setFeatures(JsonUtil.mapToJsonStr(userContextData.getFeaturesMap()));
        persistenceManager.updateUser(e);
    }

    /**
     * @param authenticationInfo user authentication info
     */
    @Override
    public void addAuthenticatedUser(@NonNull AuthenticationInfo authenticationInfo) {
        // clear cookie for authentication
        clearCookie();
        // If either the http or the https host is missing, both fall back to the configured
        // primary pair and the endpoint is left unchanged. The redirect endpoint is applied only
        // when both are present.
        if (authenticationInfo.getHttp() == null || authenticationInfo.getHttps() == null) {
            baseRedirectHost = baasConfig.getPrimaryHost();
            baseRedirectSecureHost = baasConfig.getPrimarySecureHost();
        } else {
            baseRedirectHost = authenticationInfo.getHttp();
            baseRedirectSecureHost = authenticationInfo.getHttps();
            String hostFromRedirection = getHostFromRedirection(authenticationInfo);
            updateEndpoint(hostFromRedirection);
        }

        // Unlike authenticateUser, which stores the Retrofit endpoint under this key, this path
        // stores the secure redirect host.
        persistenceManager.saveStringSP(null, "lastConnectedHost", baseRedirectSecureHost);
        persistenceManager.saveStringSP(null, "lastConnectedHostHttp", baseRedirectHost);
        persistenceManager.saveStringSP(null, "lastConnectedHostHttps", baseRedirectSecureHost);
        // All stored users are removed first, so only this newly authenticated user remains in the
        // table.
        persistenceManager.removeAllUsers();
        UserEntity userEntity = initializeUserEntity();
        userEntity.setMemberId(authenticationInfo.getMemberId());
        // The user is stored as not logged in yet; only token, session and member id are known at
        // this point.
        userEntity.setLogined(false);
        userEntity.setToken(authenticationInfo.getToken());
        userEntity.setSessionId(authenticationInfo.getSessionId());
        persistenceManager.addOrUpdateUser(userEntity);

        // add auth info to cache
        this.authenticationInfo = authenticationInfo;
        writingHelper.setUserId(authenticationInfo.getMemberId());

        // save cookie to persistence for network connection
        updateCookie(this.authenticationInfo);
    }

    @Override
    public void addWritingRecord(final int unitId, final List<String> wordList) {
        writingHelper.saveUnsyncedWriting(unitId, wordList);
    }

    /**
     * Used for judging whether all given activity templates have been loaded.
     */
    @Override
    public boolean areActivityTemplatesLoaded(List<Integer> templateIds) {
        // An empty id list returns true. The check stops at the first template not found.
        for (int templateId : templateIds) {
            if (!persistenceManager.findActivityTemplateById(templateId)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public AuthenticationInfo authenticateUser(String userName, String password) throws DataAccessException {
        clearCookie();
        AuthenticationInfo authInfo = null;
        try {
            // The saved http/https pair is used only when a last host was recorded. Otherwise
            // login starts from the primary hosts in the config.
            if (!TextUtils.isEmpty(persistenceManager.getStringSP(null, "lastConnectedHost"))) {
                baseRedirectHost = persistenceManager.getStringSP(null, "lastConnectedHostHttp");
                baseRedirectSecureHost = persistenceManager.getStringSP(null, "lastConnectedHostHttps");
            } else {
                baseRedirectHost = baasConfig.getPrimaryHost();
                baseRedirectSecureHost = baasConfig.getPrimarySecureHost();
            }
            authInfo = processLoginWithRedirection(userName, password);
            return authInfo;
        } catch (DataAccessException e) {
            // on error code -112 retry once against the backup host
            if(e.getErrorCode() == -112) {
                // Error code -112 triggers exactly one retry against the backup host. The endpoint
                // and both redirect hosts are switched before the second attempt, so it goes
                // entirely to the backup. Any exception from the retry propagates to the caller.
                updateEndpoint(getBackupHost());
                baseRedirectHost = baasConfig.getBackupHost();
                baseRedirectSecureHost =baasConfig.getBackupSecureHost();
                authInfo = processLoginWithRedirection(userName, password);
                return authInfo;
            } else {
                throw e;
            }
        } finally {
            // This runs on success and on failure alike. The endpoint current at that moment,
            // which may already be the backup, becomes the host tried first on the next login.
            String endPoint = RetrofitManager.getInstance().getEndpoint();
            persistenceManager.saveStringSP(null, "lastConnectedHost", endPoint);
            // The http/https pair is stored only when non-empty, so an empty value never replaces
            // a pair saved earlier.
            if (!TextUtils.isEmpty(baseRedirectHost)) {
                persistenceManager.saveStringSP(null, "lastConnectedHostHttp", baseRedirectHost);
                persistenceManager.saveStringSP(null, "lastConnectedHostHttps", baseRedirectSecureHost);
            }
        }
    }

    @Override
    public String bindPhone(String phoneNumber, String verificationCode, String partnerBoxMemberName)
            throws DataAccessException {
        BindPhoneRequest bindPhoneRequest = new BindPhoneRequest(
                new BindPhoneRequest.SubRequest(createGetContentRequest(),
                        phoneNumber, verificationCode, partnerBoxMemberName));

        BaseResponse<BindPhoneResponse> baseResponse = mapResponse(webService.bindPhone(bindPhoneRequest));

        // A null response yields null instead of an exception.
        if (baseResponse != null) {
            BindPhoneResponse bindPhoneResponse = baseResponse.getServiceResponse();
            if (bindPhoneResponse.isOK()) {
                return bindPhoneResponse.getBoundUserName();
            } else {
                // On failure the bound user name field is used as the exception message.
                throw new DataAccessException(bindPhoneResponse.getErrorCode(), bindPhoneResponse.getBoundUserName());
            }

        }
        return null;
    }

    @Override
    public String checkPasswordToken(String passwordToken) throws DataAccessException {
            CheckPasswordTokenRequest request = new CheckPasswordTokenRequest(passwordToken);
            Log.d("AppLink2", "checkPasswordToken request");

           BaseResponse<CheckPasswordTokenResponse> baseResponse = mapResponse(webService.checkPasswordToken(request));
           // A null response yields null. A non-OK response throws with the server's error code
           // and description.
           if (baseResponse != null) {
               CheckPasswordTokenResponse checkPasswordTokenResponse = baseResponse.getServiceResponse();
               if (checkPasswordTokenResponse.isOK()) {
                   return checkPasswordTokenResponse.getStatus();
               } else {
                   throw new DataAccessException(checkPasswordTokenResponse.getErrorCode(),checkPasswordTokenResponse.getErrorDescription());
               }
           }
           return null;
        }

    @Override
    public void clearClassrooms() {
        persistenceManager.clearClassroomInfo();
    }

    @Override
    public void clearLocalCertificates(){
        // Certificates are kept per member under the member id key, so only the current member's
        // entry is removed.
        persistenceManager.removeSP("certificate_list_info",String.valueOf(getMemberId()));
    }

    @Override
    public void clearWritingRecords() {
        writingHelper.clearWritingRecords();
    }

    /**
     * upload a client log string to server
     *
     * @param log log string
     * @return operation result
     * @throws DataAccessException if the request fails
     */
    @Override
    public boolean clientLog(String log) throws DataAccessException {
        ClientLogRequest clientLogRequest = new ClientLogRequest(new ClientLogRequest.SubRequest(createBaseTokenRequest(), log));
        BaseResponse<ClientLogResponse> baseResponse = mapResponse(webService.clientLog(clientLogRequest));
        // A non-OK response returns false here instead of throwing.
        ClientLogResponse clientLogResponse = baseResponse.getServiceResponse();
        if (clientLogResponse.isOK()) {
            return clientLogResponse.getResult();
        }
        return false;
    }

    @Override
    public void closeCareerTrackBanner() throws DataAccessException {
        CloseCareerTrackBannerRequest request = new CloseCareerTrackBannerRequest(
                new CloseCareerTrackBannerRequest.SubRequest(createGetContentRequest()));

        BaseResponse<ServiceResponse> baseResponse = mapResponse(webService.closeCareerTrackBanner(request));
        ServiceResponse serviceResponse = baseResponse.getServiceResponse();
        if (!serviceResponse.isOK()) {
            ErrorObject errorObject = getErrorMessage(serviceResponse);
            throw new DataAccessException(errorObject);
        }
    }

    @Override
    public ConfirmLegalDisclaimerResponse confirmLegalDisclaimer() throws DataAccessException {
        ContextBasedRequest request = new ContextBasedRequest(createGetContentRequest());
        BaseResponse<ConfirmLegalDisclaimerResponse> baseResponse =
                mapResponse(webService.confirmLegalDisclaimer(request));

        // The error code is taken through extractErrorCode, not read straight from the response.
        if (!baseResponse.getServiceResponse().isOK()) {
            throw new DataAccessException(
                    extractErrorCode(baseResponse.getServiceResponse()),
                    baseResponse.getServiceResponse().getErrorDescription());
        }

        return baseResponse.getServiceResponse();
    }

    @Override
    public void confirmStudyPlan(int studyPlanId) throws DataAccessException {
            ConfirmStudyPlanRequest request = new ConfirmStudyPlanRequest
                    (new ConfirmStudyPlanRequest.SubRequest(createGetContentRequest(),studyPlanId));
            BaseResponse<ConfirmStudyPlanResponse> baseResponse =
                    mapResponse(webService.confirmStudyPlan(request));

            persistConfirmStudyPlan(baseResponse);
    }

    public BaseRequest.BaseSimpleRequest createBaseSimpleRequest() {
        return new BaseRequest.BaseSimpleRequest();
    }

    public BaseRequest.BaseBlurbGetContentRequest createGetBlurbContentRequest() {
        // The blurb request carries no culture code, unlike the general content request.
        return new BaseRequest.BaseBlurbGetContentRequest(
                getToken(),
                getSessionId(),
                getCountryCode(),
                getPartnerCode(),
                getSiteVersion()
        );
    }

    /**
     * Creating base GET content request
     *
     * @return a BaseGetContentRequest
     */
    public BaseRequest.BaseGetContentRequest createGetContentRequest() {
        return new BaseRequest.BaseGetContentRequest(
                getToken(),
                getCultureCode(),
                getSessionId(),
                getCountryCode(),
                getPartnerCode(),
                getSiteVersion()
        );
    }

    /**
     * Generate GET request header
     *
     * @return header map
     */
    public Map<String, String> createGetHeader() {
        // A new map is built on every call, so callers may add headers without affecting each
        // other.
        Map<String, String> header = new HashMap<>();

        header.put("X-AppName", "engage");
        header.put("X-AppVersion", AppConfig.appVersion);

        return header;
    }

    @Override
    public void createSP(String name) {
        persistenceManager.createSP(name);
    }

    @Override
    public void createUnit(int geCourseId, int levelId, int stageOrder) throws DataAccessException {
        // The request is built from individual fields. Unlike createGetContentRequest, it does not
        // include the site version.
        UpdateEnrollmentRequest updateEnrollmentRequest = new UpdateEnrollmentRequest(
                new UpdateEnrollmentRequest.SubRequest(
                        getToken(),
                        getCultureCode(),
                        getSessionId(),
                        getCountryCode(),
                        getPartnerCode(),
                        geCourseId,
                        levelId,
                        stageOrder));
        BaseResponse<CreateUnitResponse> baseResponse = mapResponse(
                webService.createUnit(updateEnrollmentRequest));

        CreateUnitResponse updateEnrollmentResponse = baseResponse.getServiceResponse();
        if (!updateEnrollmentResponse.isOK()) {
            ErrorObject errorObject = getErrorMessage(updateEnrollmentResponse);
            throw new DataAccessException(errorObject);
        }
    }

    @Override
    public DailyCheckInData dailyCheckIn() throws DataAccessException{
        ContextBasedRequest request = new ContextBasedRequest(createGetContentRequest());
        BaseResponse<DailyCheckInResponse> checkInResponse = mapResponse(webService.dailyCheckIn(request));

        DailyCheckInResponse dailyCheckInResponse = checkInResponse.getServiceResponse();

        // On failure the exception is thrown before anything is stored locally.
        if (!dailyCheckInResponse.isOK()) {
            ErrorObject errorObject = getErrorMessage(dailyCheckInResponse);
            throw new DataAccessException(errorObject);
        }

        // Stage-unlock users store the check-in day count through the separate Phoenix update; all
        // others use the regular one. Both are keyed by the current GE course id.
        if(userContextData.getUnlockByStage()){
            persistenceManager.updateCheckInDaysPhoenix(userContextData.getGeCourseId(), dailyCheckInResponse.getCheckinDaysNum());
            Log.d("DailyCheckin","Store the data of daily check in");
        }else {
            persistenceManager.updateCheckInDays(userContextData.getGeCourseId(), dailyCheckInResponse.getCheckinDaysNum());
            Log.d("DailyCheckin","Store the data of daily check in");
        }
        // The caller receives a DailyCheckInData copy rather than the response object.
        return DailyCheckInData.Companion.clone(dailyCheckInResponse);
    }

    @Override
    public void deleteLocalPassedLessons(int unitId) {
        persistenceManager.deleteLocalPassedLessons(unitId);
    }

    @Override
    public void deleteLocalProgressByUserId(long memberId) {
        persistenceManager.removeLocalProgressByUserId(String.valueOf(memberId));
    }

    @Override
    public void deleteProgressByUserId(long memberId) {
        persistenceManager.removeProgressByUserId(String.valueOf(memberId));
    }

    @Override
    public void deleteSP(String name) {
        persistenceManager.deleteSP(name);
    }

    @Override
    public void enableContentPreview(boolean enable) {
        this.enableContentPreview = enable;
    }

    @Override
    public void enableDemoCourse(boolean enable) {
        this.enableDemoCourse = enable;
    }

    @Override
    public boolean enrollStage(String stageExternalId) throws DataAccessException {
        // The data store comes from the cached authentication info, so a user must be
        // authenticated before this call.
        EnrollStageRequest request = new EnrollStageRequest(
                new EnrollStageRequest
                        .SubRequest(
                                createGetContentRequest(),
                                    stageExternalId,
                                authenticationInfo.getDataStore()));
        BaseResponse<EnrollStageResponse> baseResponse = mapResponse(webService.enrollStage(request));

        // Returns true only on an OK response and false when no response was mapped. A non-OK
        // response throws.
        if (baseResponse != null) {
            EnrollStageResponse enrollStageResponse = baseResponse.getServiceResponse();
            if (enrollStageResponse.isOK()) {
                return true;
            } else {
                throw new DataAccessException(enrollStageResponse.getErrorCode(),  enrollStageResponse.getErrorDescription());
            }
        }
        return false;
    }

    @Override
    public String exchangeThirdPartyId(String thirdPartyToken) throws DataAccessException {
        BaseResponse<ExchangeThirdPartyIdResponse> baseResponse = mapResponse(webService.exchangeThirdPartyIdentity(
                new ExchangeThirdPartyIdRequest(new ExchangeThirdPartyIdRequest
                        .SubRequest(new BaseRequest.BaseTokenRequest(null, null, null),
                        thirdPartyToken))));

        if (baseResponse != null) {
            ExchangeThirdPartyIdResponse exchangeThirdPartyIdResponse = baseResponse.getServiceResponse();
            if (exchangeThirdPartyIdResponse.isOK()) {
                return exchangeThirdPartyIdResponse.getThirdPartyIdentity();
            } else {
                throw new DataAccessException(exchangeThirdPartyIdResponse.getErrorCode(),  exchangeThirdPartyIdResponse.getErrorDescription());
            }
        }
        // When no response was mapped the result is an empty string, not null.
        return "";
    }

}
