package com.ef.core.datalayer;

import android.app.NotificationManager;
import android.text.TextUtils;
import android.util.Log;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.exception.ErrorObject;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.core.datalayer.repository.SignInData;
import com.ef.core.datalayer.repository.data.DisplayNewContentData;
import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.core.datalayer.repository.data.GetLoginHostData;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.core.datalayer.repository.data.progress.ProgressRequestData;
import com.ef.core.datalayer.repository.data.studyplan.ActionBadgeData;
import com.ef.core.datalayer.repository.data.studyplan.ActionBadgeInfoData;
import com.ef.core.datalayer.repository.data.studyplan.MaterialBadgeData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanAchievementData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanBadgesData;
import com.ef.efekta.baas.retrofit.RetrofitManager;
import com.ef.efekta.baas.retrofit.WebService;
import com.ef.efekta.baas.retrofit.model.request.ContextBasedRequest;
import com.ef.efekta.baas.retrofit.model.request.CouponsRequest;
import com.ef.efekta.baas.retrofit.model.request.DisplayNewContentRequest;
import com.ef.efekta.baas.retrofit.model.request.EnrollmentSyncRequest;
import com.ef.efekta.baas.retrofit.model.request.QuestionnaireAnswerDTO;
import com.ef.efekta.baas.retrofit.model.request.SaveQuestionnaireRequest;
import com.ef.efekta.baas.retrofit.model.request.SendCodeRequest;
import com.ef.efekta.baas.retrofit.model.request.SetCommonTagRequest;
import com.ef.efekta.baas.retrofit.model.request.SetMonthlyReportStatusRequest;
import com.ef.efekta.baas.retrofit.model.request.SetPasswordRequest;
import com.ef.efekta.baas.retrofit.model.request.SetWeeklyTaskRequest;
import com.ef.efekta.baas.retrofit.model.request.ShowCareerTrackBannerRequest;
import com.ef.efekta.baas.retrofit.model.request.SignInRequest;
import com.ef.efekta.baas.retrofit.model.response.BaseResponse;
import com.ef.efekta.baas.retrofit.model.response.DisplayNewContentDTO;
import com.ef.efekta.baas.retrofit.model.response.EnrolledCourses;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentDTO;
import com.ef.efekta.baas.retrofit.model.response.SaveQuestionnaireResponse;
import com.ef.efekta.baas.retrofit.model.response.SendCodeResponse;
import com.ef.efekta.baas.retrofit.model.response.ServiceResponse;
import com.ef.efekta.baas.retrofit.model.response.SetCommonTagResponse;
import com.ef.efekta.baas.retrofit.model.response.SetMonthlyReportStatusResponse;
import com.ef.efekta.baas.retrofit.model.response.SetPasswordResponse;
import com.ef.efekta.baas.retrofit.model.response.ShowCareerTrackBannerResponse;
import com.ef.efekta.baas.retrofit.model.response.SignInResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanBadgesInfoResponse;
import com.ef.efekta.baas.retrofit.model.response.SubmitCRCaseResponse;
import com.ef.efekta.baas.retrofit.model.response.WeeklyTaskResetTargetResponse;
import com.ef.mobile.persistence.PersistenceManager;
import com.ef.mobile.persistence.entity.ActionBadgeEntity;
import com.ef.mobile.persistence.entity.MaterialBadgeEntity;
import com.ef.mobile.persistence.entity.ProgressEntity;
import com.ef.mobile.persistence.entity.StudyPlanAchievementEntity;
import com.ef.mobile.persistence.entity.UserEntity;
import com.ef.mobile.persistence.util.ProgressBuilder;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Bridges local persistence and the web service. Web calls go through mapResponse: most callers
 * return false or null when it yields null, and throw DataAccessException when the service
 * response is not OK.
 */
public class DataProvider implements IDataProvider {

    private static final String TAG;

    private UserContextData userContextData;
    private BaasConfig baasConfig;

    private String baseRedirectHost;
    private String baseRedirectSecureHost;

    private NotificationManager nMgr;

    private final boolean isDebug;
    private final PersistenceManager persistenceManager;
    private final WebService webService;

    @Override
    public void persistProgresses(List<ProgressRequestData> progressRequestDataList) {
        List<ProgressEntity> progressEntities = new ArrayList<>();
        for (ProgressRequestData data : progressRequestDataList) {
            long completionDateTime = data.getCompletionDateTime();
            long startDateTime = data.getStartDateTime();
            // This check runs only in debug builds, and only when both times are positive. A zero
            // or negative value on either side skips it. Release builds store inverted ranges
            // unchanged.
            if (isDebug && completionDateTime > 0 && startDateTime > 0 && completionDateTime < startDateTime) {
                throw new IllegalArgumentException(String.format("Start time %d can't be greater than completion time %d", startDateTime, completionDateTime));
            }
            ProgressEntity progressEntity = ProgressBuilder.genProgressEntity(String.valueOf(getMemberId())
                    , data.getId()
                    , data.getScore()
                    , startDateTime
                    , completionDateTime
                    , data.getState()
                    , false
                    , (long) 0);

            progressEntities.add(progressEntity);
        }

         // One batch update after the whole list is built. If the debug check throws partway
         // through, none of the entries are persisted.
         persistenceManager.updateProgress(progressEntities);
    }

    @Override
    public void removeAllActivityData() {
        persistenceManager.removeAllActivityTemplates();
    }

    @Override
    public void removeAllBlurbData() {
        persistenceManager.removeAllBlurbs();
    }

    @Override
    public void removeAllCourseData() {
        persistenceManager.removeAllCourseItemEntities();
        persistenceManager.removeAllActivityTemplates();
    }

    @Override
    public void removeProgressForLevels(List<Integer> levelIdList) {
        // A null or empty list returns before storage is touched, so no delete call ever gets an
        // empty level list.
        if (levelIdList == null || levelIdList.size() == 0) {
            return;
        }

        persistenceManager.removeProgressByUserIdAndLevelList(String.valueOf(this.getMemberId()), levelIdList);
    }

    @Override
    public void removeSP(String name, String key) {
        persistenceManager.removeSP(name, key);
    }

    @Override
    public void removeStudyPlanDetailedProgressPhoenix() {
        persistenceManager.removeStudyPlanProgressPhoenix();
    }

    @Override
    public boolean resetHimaStatus() throws DataAccessException {
        BaseResponse webResponse = mapResponse(webService.resetHimaStatus(new ContextBasedRequest(createGetContentRequest())));
        if (webResponse != null) {
            ServiceResponse response = (ServiceResponse) webResponse.getServiceResponse();
            if (!response.isOK()) {
                throw new DataAccessException(response.getErrorCode(), response.getErrorDescription());
            }
            return true;
        }
        return false;
    }

    @Override
    public void resetLoginedUser() {
        // Progress is removed by the member id held in userContextData. Keep these steps ahead of
        // removeLoginUser so the id is read while the login user still exists.
        clearStudyPlanUserDataIfNeeded();
        clearLevelZeroDataIfNeeded();

        if(userContextData != null) {
            persistenceManager.removeProgressByUserId(String.valueOf(userContextData.getMemberId()));
        }
        removeLoginUser();
        persistenceManager.removeAllEnrollableCourses();
        persistenceManager.removeAllCourseItemEntities();
        persistenceManager.removeQuestionnaires();
        persistenceManager.removeQuestionnaireOptions();
        // Resets the endpoint to the configured host and drops the three lastConnectedHost keys,
        // then points both redirect hosts back at the primary hosts. With the Http/Https keys
        // gone, the next setLoginHostIfNeeded no longer returns early. "loginHost" is kept, so
        // that call reuses the stored login host.
        RetrofitManager.getInstance().updateEndpoint(getHostFromConfig(baasConfig));
        clearCookie();
        persistenceManager.removeSP(null, "lastConnectedHost");
        persistenceManager.removeSP(null, "lastConnectedHostHttp");
        persistenceManager.removeSP(null, "lastConnectedHostHttps");
        baseRedirectHost = baasConfig.getPrimaryHost();
        baseRedirectSecureHost = baasConfig.getPrimarySecureHost();
        //Remove notification
        nMgr.cancelAll();
    }

    @Override
    public boolean resetQuestionnaire() throws DataAccessException {
        BaseResponse webResponse = mapResponse(webService.resetQuestionnaireStatus(new ContextBasedRequest(createGetContentRequest())));
        if (webResponse != null) {
            ServiceResponse response = (ServiceResponse) webResponse.getServiceResponse();
            if (!response.isOK()) {
                throw new DataAccessException(response.getErrorCode(), response.getErrorDescription());
            }
            return true;
        }
        return false;
    }

    @Override
    public StudyPlanAchievementData restoreStudyPlanAchievement() {
        // Needs a non-null userContextData; otherwise this dereference throws
        // NullPointerException.
        StudyPlanAchievementEntity studyPlanAchievementEntity = persistenceManager.getStudyPlanAchievement(userContextData.getMemberId());
        StudyPlanAchievementData target = new StudyPlanAchievementData();
        return target.cloneFrom(studyPlanAchievementEntity);
    }

    @Override
    public StudyPlanBadgesData restoreStudyPlanActionBadges(List<Integer> blurbIdList) {
        // Returns null only when no action badge list is stored. Otherwise the result holds one
        // ActionBadgeData per stored entity, plus the blurbs for blurbIdList read from the
        // database.
        List<ActionBadgeEntity> actionBadgeEntities = persistenceManager.getActionBadges(userContextData.getMemberId());
        if (actionBadgeEntities == null) {
            return null;
        }

        List<ActionBadgeData> actionBadgeData = new ArrayList<>();
        for (ActionBadgeEntity actionBadgeEntity : actionBadgeEntities) {
            ActionBadgeData actionBadge = new ActionBadgeData();
            List<MaterialBadgeEntity> materialBadgeEntities = persistenceManager.getMaterialBadges(actionBadgeEntity.getActionBadgeType());
            if (materialBadgeEntities != null && materialBadgeEntities.size() >= 0) {
                List<MaterialBadgeData> materialBadgeDatas = new ArrayList<>();
                for (MaterialBadgeEntity materialBadgeEntity : materialBadgeEntities) {
                    MaterialBadgeData materialBadgeData = new MaterialBadgeData().cloneFrom(materialBadgeEntity);
                    materialBadgeDatas.add(materialBadgeData);
                }
                actionBadge.setType(actionBadgeEntity.getActionBadgeType());
                actionBadge.setMaterialBadges(materialBadgeDatas);
                actionBadge.setContinuous(actionBadgeEntity.getContinuous());
                actionBadge.setActionOrder(actionBadgeEntity.getActionOrder());
            }
            actionBadgeData.add(actionBadge);
        }

        StudyPlanBadgesData badgesData = new StudyPlanBadgesData();
        badgesData.setActionBadgeDatas(actionBadgeData);
        badgesData.addBlurbDataMap(getBlurbDataFromDB(blurbIdList));
        return badgesData;
    }

    @Override
    public List<ActionBadgeInfoData> restoreStudyPlanActionBadgesInfo(String keyName) {
        String mapStr = getStringSP(null, keyName);
        // An empty stored string returns null instead of being parsed as JSON.
        if (mapStr.isEmpty()) {
            return null;
        }

        StudyPlanBadgesInfoResponse response = new Gson().fromJson(mapStr, StudyPlanBadgesInfoResponse.class);
        return getActionBadgeInfoDataList(response);
    }

    @Override
    public List<Integer> retrieveLocalPassedLessons(int level) {
        return persistenceManager.retrieveLocalPassedLessons(level);
    }

    @Override
    public void saveBooleanSP(String name, String key, boolean value) {
        persistenceManager.saveBooleanSP(name, key, value);
    }

    @Override
    public void saveIntegerSP(String name, String key, int value) {
        persistenceManager.saveIntegerSP(name, key, value);
    }

    @Override
    public void saveLongSP(String name, String key, long value) {
        persistenceManager.saveLongSP(name, key, value);
    }

    @Override
    public boolean saveQuestionnaire(String questionnaireID, List<String> questionIDs, List<String> answerIDs) throws DataAccessException {
        List<QuestionnaireAnswerDTO> answers = getQuestionnaireAnswerDTOs(questionIDs, answerIDs);
        SaveQuestionnaireRequest.SubRequest saveQuestionnaireSubRequest =
                new SaveQuestionnaireRequest.SubRequest(createGetContentRequest(), questionnaireID, answers);
        BaseResponse webResponse =
                mapResponse(webService.saveQuestionnaire(
                        new SaveQuestionnaireRequest(saveQuestionnaireSubRequest)));

        if (webResponse != null) {
            SaveQuestionnaireResponse response = (SaveQuestionnaireResponse) webResponse.getServiceResponse();
            if (!response.isOK()) {
                throw new DataAccessException(response.getErrorCode(), response.getErrorDescription());
            }
            return true;
        }
        return false;
    }

    @Override
    public void saveSetsSP(String name, String key, Set<String> value) {
        persistenceManager.saveSetsSP(name, key, value);
    }

    @Override
    public void saveStringSP(String name, String key, String value) {
        persistenceManager.saveStringSP(name, key, value);
    }

    @Override
    public boolean sendCode(String phoneNumber, String userId) throws DataAccessException {
        BaseResponse webResponse = mapResponse(
                webService.sendCode(new SendCodeRequest(new SendCodeRequest.SubRequest(createGetContentRequest(), phoneNumber, userId))));

        if (webResponse != null) {
            SendCodeResponse response = (SendCodeResponse) webResponse.getServiceResponse();
            return response.isOK();
        }

        return false;
    }

    @Override
    public boolean setCommonTag(String key, String value, String category) throws DataAccessException {

        SetCommonTagRequest.SubRequest subRequest = new SetCommonTagRequest.SubRequest(createBaseTokenRequest(), key, value, category);
        BaseResponse webResponse = mapResponse(webService.setCommonTag(new SetCommonTagRequest(subRequest)));
        SetCommonTagResponse response = (SetCommonTagResponse) webResponse.getServiceResponse();
        if(!response.isOK()) {
            throw new DataAccessException(extractErrorCode(response), response.getErrorDescription());
        }
        return response.isSuccess();
    }

    @Override
    public void setCouponsShown(int couponType, int couponID) throws DataAccessException {

        ServiceResponse serviceResponse = mapResponse(
                webService.setCouponsShown(new CouponsRequest(new CouponsRequest.SubRequest(createGetContentRequest(), couponType, couponID))))
                .getServiceResponse();
        if (!serviceResponse.isOK()) {
            ErrorObject err = getErrorMessage(serviceResponse);
            throw new DataAccessException(err);
        }
    }

    @Override
    public List<EnrollmentData> setGeEnrollment(int currentLevelId) throws DataAccessException {

        // Syncs the "GE" enrollment for the given level. A non-OK response throws before local
        // enrollment is touched. Local enrollment is updated before the needed courses are loaded
        // from the same list.
        EnrolledCourses serviceResponse = mapResponse(webService.syncEnrollment(
                EnrollmentSyncRequest.from(createGetContentRequest(), currentLevelId, "GE", true)))
                .getServiceResponse();
        if (!serviceResponse.isOK()) {
            ErrorObject err = getErrorMessage(serviceResponse);
            throw new DataAccessException(err);
        }

        List<EnrollmentDTO> enrollments = serviceResponse.getEnrollments();
        updateLocalEnrollment(enrollments);
        List<EnrollmentData> enrollmentDatas = loadNeededEnrollmentCourses(enrollments);
        return enrollmentDatas;
    }

    @Override
    public void setLoginFinished() {
        // Marks the user logged in both in memory and in the stored user. getLoginUser must return
        // a user, or this throws.
        userContextData.setLogined(true);
        UserEntity userEntity = persistenceManager.getLoginUser();
        userEntity.setLogined(true);
        persistenceManager.updateUser(userEntity);
    }

    @Override
    public void setLoginHostIfNeeded() {
        // Host precedence: a last connected host wins, then a stored "loginHost", then a server
        // lookup. The same host is used for both the plain and the secure endpoint.
        if (hasStringSP(null, "lastConnectedHostHttp") || hasStringSP(null, "lastConnectedHostHttps")) {
            return;
        }
        // An existing but empty "loginHost" changes nothing and also skips the lookup, because
        // only the key's presence is tested.
        if (hasStringSP(null, "loginHost")) {
            String host = getStringSP(null, "loginHost");
            if (!TextUtils.isEmpty(host)) {
                updateHost(host, host);
            }
        } else {
            try {
                GetLoginHostData loginHostData = getLoginHost();
                if (loginHostData != null && !TextUtils.isEmpty(loginHostData.getIpDetectedHost())) {
                    saveStringSP(null, "loginHost", loginHostData.getIpDetectedHost());
                    // The Flutter shared_preferences plugin reads keys from the
                    // "FlutterSharedPreferences" file with a "flutter." prefix. That is why both
                    // the name and the key look like this.
                    saveBooleanSP("FlutterSharedPreferences", "flutter.TrialFeatureEnabled", loginHostData.isFreeTrialEnabled());
                    updateHost(loginHostData.getIpDetectedHost(), loginHostData.getIpDetectedHost());
                }
            } catch (DataAccessException ex) {
                // A failed lookup is only printed. The host stays unchanged and nothing is saved,
                // so the next call tries the lookup again.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public boolean setMonthlyReportStatus(int status, int reason) throws DataAccessException {
        SetMonthlyReportStatusRequest request = new SetMonthlyReportStatusRequest(
                new SetMonthlyReportStatusRequest.SubRequest(createBaseTokenRequest(), status, reason));

        SetMonthlyReportStatusResponse response = mapResponse(webService.setMonthlyReportStatus(request)).getServiceResponse();

        if (!response.isOK()) {
            ErrorObject err = getErrorMessage(response);
            throw new DataAccessException(err);
        } else {
            // The flag is persisted only for an OK response, and it is the same value that is
            // returned.
            persistShowMonthlyReportStaus(response.isSuccess());
            return response.isSuccess();
        }
    }

    @Override
    public String setPassword(String phoneNumber, String password) throws DataAccessException {
        BaseResponse webResponse = mapResponse(webService.setPassword(new SetPasswordRequest(
                new SetPasswordRequest.SubRequest(createGetContentRequest(), phoneNumber, password))));

        if (webResponse != null) {
            SetPasswordResponse response = (SetPasswordResponse) webResponse.getServiceResponse();
            if (!response.isOK()) {
                throw new DataAccessException(response.getErrorCode(), response.getErrorDescription());
            }
            return response.getUserName();
        }
        return null;
    }

    @Override
    public void setPortraitUploaded(String url) {
        userContextData.setPortraitUrl(url);
        UserEntity user = persistenceManager.getLoginUser();
        user.setPortraitUrl(url);
        user.setIsDefaultImg(false);
        persistenceManager.updateUser(user);
    }

    @Override
    public boolean setWeeklyTask(int lessonsCompleted) throws DataAccessException {

        WeeklyTaskResetTargetResponse taskResponse =
                mapResponse(webService.setWeeklyTask(new SetWeeklyTaskRequest(
                        new SetWeeklyTaskRequest.SubRequest(createBaseTokenRequest(), lessonsCompleted)))).getServiceResponse();
        if (!taskResponse.isOK()) {
            ErrorObject err = getErrorMessage(taskResponse);
            throw new DataAccessException(err);
        } else {
            boolean isSuccess = taskResponse.isSuccess();
            // The local weekly task state is updated only after an OK response. Both updates
            // happen even when isSuccess is false.
            setNeedResetWeeklyTaskInfo(isSuccess);
            setOnlineLessonNumber(lessonsCompleted);
            return isSuccess;
        }
    }

    @Override
    public DisplayNewContentData shouldDisplayNewContentPopUp() throws DataAccessException {
        DisplayNewContentDTO dto =
                mapResponse(webService.shouldDisplayNewContentPopUp(new DisplayNewContentRequest(
                        new DisplayNewContentRequest.SubRequest(createGetContentRequest())))).getServiceResponse();

        // No isOK check here; the DTO fields are copied as returned.
        return new DisplayNewContentData(dto.isShowContentUpgradePopup(), dto.isShowAcknowledgePage(),
                dto.isShowLevelNameChangePage(), dto.getPopupPageUrl());
    }

    @Override
    public ShowCareerTrackBannerResponse showCareerTrackBanner() throws DataAccessException {
        ShowCareerTrackBannerResponse response =
                mapResponse(webService.showCareerTrackBanner(new ShowCareerTrackBannerRequest(
                        new ShowCareerTrackBannerRequest.SubRequest(createGetContentRequest())))).getServiceResponse();

        if (!response.isOK()) {
            ErrorObject err = getErrorMessage(response);
            throw new DataAccessException(err);
        }
        return response;
    }

    @Override
    public SignInData signIn(String userId, String loginTypeChannelName, String loginType, String mobileManufacturer) throws DataAccessException {
        BaseResponse webResponse =
                mapResponse(webService.signIn(new SignInRequest(
                                new SignInRequest.SubRequest(createGetContentRequest(), userId, loginTypeChannelName,
                                        loginType == null ? "--" : loginType, mobileManufacturer))
                ));

        if (webResponse != null) {
            SignInResponse response = (SignInResponse) webResponse.getServiceResponse();
            if (!response.isOK()) {
                throw new DataAccessException(response.getErrorCode(), response.getErrorDescription());
            }
            // Companion is the Kotlin companion object of SignInData.
            return SignInData.Companion.clone(response);
        }
        return null;
    }

    @Override
    public boolean submitContactUsCase(int subject, int subSubject, boolean accessIssue, String topContent, String attachmentPath, String bottomContent) throws DataAccessException {
        Log.d(TAG, "submitContactUsCase");

        MultipartBody.Part body = null;
        // The attachment is optional. An empty path or a file that does not exist sends a null
        // part.
        if (!TextUtils.isEmpty(attachmentPath)) {
            File file = new File(attachmentPath);
            if (file.exists()) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                body = MultipartBody.Part.createFormData("attachment", file.getName(), requestFile);
            }
        }

        // The stored cookie goes into the headers of the shared RetrofitManager for this multipart
        // call. With no cookie, an empty header map is set.
        HashMap<String, String> headers = new HashMap<String, String>();
        String cookie = persistenceManager.getCookie();
        if (!TextUtils.isEmpty(cookie))
            headers.put("Cookie", cookie);
        RetrofitManager.getInstance().updateHeaders(headers);

        Call<SubmitCRCaseResponse> webRequest = webService.submitContactUsCase(
                createTextPart(Integer.toString(subject)),
                createTextPart(Integer.toString(subSubject)),
                createTextPart(userContextData.getDivisionCode()),
                createTextPart(Boolean.toString(accessIssue)),
                createTextPart(topContent),
                body,
                bottomContent);

        SubmitCRCaseResponse response;
        try {
            response = mapResponse(webRequest);
        } finally {
            // Headers are reset in finally, so the cookie is cleared even when mapResponse throws.
            HashMap<String, String> emptyHeaders = new HashMap<String, String>();
            RetrofitManager.getInstance().updateHeaders(emptyHeaders);
        }

        Log.d(TAG, "Response=" + response.isSuccess());
        // Only isSuccess is checked here. Every failure is reported as code -1, "Unknown Error",
        // and the service's own error is dropped.
        if (!response.isSuccess())
            throw new DataAccessException(-1,"Unknown Error");

        return true;
    }

}
