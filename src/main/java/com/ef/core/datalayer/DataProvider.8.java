package com.ef.core.datalayer;
import android.util.Log;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.exception.ErrorObject;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.core.datalayer.repository.ProgressRangeToPull;
import com.ef.core.datalayer.repository.data.CultureCodeData;
import com.ef.core.datalayer.repository.data.GetResetPasswordData;
import com.ef.core.datalayer.repository.data.GetThirdPartyLoginInfoData;
import com.ef.core.datalayer.repository.data.SharingImageInfoData;
import com.ef.core.datalayer.repository.data.SignUpData;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroSetEvaluationData;
import com.ef.core.datalayer.repository.data.studyplan.LevelProgressData;
import com.ef.core.datalayer.repository.data.studyplan.RankingType;
import com.ef.core.datalayer.repository.data.studyplan.ScholarBadgeData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanAchievementData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanCheckInInfoData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanDetailedProgressPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanMonthlyReportData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanOverallData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanOverallPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanProgressData;
import com.ef.core.datalayer.repository.data.studyplan.UnitAchievementData;
import com.ef.core.datalayer.repository.data.studyplan.WeeklyResetInfoData;
import com.ef.core.datalayer.util.MediaSizeUtil;
import com.ef.core.datalayer.util.WritingHelper;
import com.ef.efekta.baas.retrofit.RetrofitManager;
import com.ef.efekta.baas.retrofit.WebService;
import com.ef.efekta.baas.retrofit.model.request.ContextBasedRequest;
import com.ef.efekta.baas.retrofit.model.request.GetBlurbsRequest;
import com.ef.efekta.baas.retrofit.model.request.GetContentUpgradeRequest;
import com.ef.efekta.baas.retrofit.model.request.GetResetPasswordRequest;
import com.ef.efekta.baas.retrofit.model.request.GetThirdPartyLoginInfoRequest;
import com.ef.efekta.baas.retrofit.model.request.LevelZeroSetEvaluationRequest;
import com.ef.efekta.baas.retrofit.model.request.LevelZeroSetGoalRequest;
import com.ef.efekta.baas.retrofit.model.request.LikeBuddyRequest;
import com.ef.efekta.baas.retrofit.model.request.ScholarBadgeProgressRequest;
import com.ef.efekta.baas.retrofit.model.request.StudyPlanAchievementRequest;
import com.ef.efekta.baas.retrofit.model.response.ActivityContentDTO;
import com.ef.efekta.baas.retrofit.model.response.BaseResponse;
import com.ef.efekta.baas.retrofit.model.response.BlurbData;
import com.ef.efekta.baas.retrofit.model.response.BlurbTranslationDTO;
import com.ef.efekta.baas.retrofit.model.response.BlurbTranslationsResponse;
import com.ef.efekta.baas.retrofit.model.response.ContentUpgradeDTO;
import com.ef.efekta.baas.retrofit.model.response.GetResetPasswordResponse;
import com.ef.efekta.baas.retrofit.model.response.GetThirdPartyLoginInfoResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroSetEvaluationResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroSetGoalResponse;
import com.ef.efekta.baas.retrofit.model.response.LikeBuddyResponse;
import com.ef.efekta.baas.retrofit.model.response.MarketResponse;
import com.ef.efekta.baas.retrofit.model.response.ScholarBadgeResponse;
import com.ef.efekta.baas.retrofit.model.response.SignUpDTO;
import com.ef.efekta.baas.retrofit.model.response.SignUpListDTO;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanAchievementResponse;
import com.ef.efekta.baas.retrofit.model.response.UnitAchievementResponse;
import com.ef.efekta.baas.retrofit.model.response.WeeklyTaskInfoResponse;
import com.ef.mobile.persistence.PersistenceManager;
import com.ef.mobile.persistence.entity.ActivityTemplateEntity;
import com.ef.mobile.persistence.entity.BlurbEntity;
import com.ef.mobile.persistence.entity.StudyPlanCheckInInfoEntity;
import com.ef.mobile.persistence.entity.StudyPlanOverallEntity;
import com.ef.mobile.persistence.entity.StudyPlanOverallPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanProgressEntity;
import com.ef.mobile.persistence.entity.StudyPlanReportEntity;
import com.ef.mobile.persistence.exception.PersistenceException;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.google.common.primitives.Ints;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

/**
 * IDataProvider backed by remote WebService calls and the local PersistenceManager. The *SP
 * methods pass straight through to persistence. Course- and member-scoped methods need
 * userContextData to be set.
 */
public class DataProvider implements IDataProvider {

    private BaasConfig baasConfig;
    private UserContextData userContextData;

    private final PersistenceManager persistenceManager;
    private final WebService webService;
    private WritingHelper writingHelper;

    @Override
    public GetResetPasswordData getResetPasswordVersion(String clientTime) throws DataAccessException {
        // The request carries the content context and the caller's clientTime. Returns null when
        // mapResponse yields no response.
        GetResetPasswordRequest request = new GetResetPasswordRequest(new GetResetPasswordRequest.SubRequest(createGetContentRequest(), clientTime));
        BaseResponse result = mapResponse(webService.getResetPassword(request));
        if (result != null) {
            GetResetPasswordResponse serviceResponse = (GetResetPasswordResponse) result.getServiceResponse();
            Log.d("GetResetPassword", " showResetPasswordPopup " + serviceResponse.getShowResetPasswordPopup() + " resetPasswordUrl: " + serviceResponse.getResetPasswordUrl());
            return GetResetPasswordData.Companion.clone(serviceResponse);
        }
        return null;
    }

    @Override
    public ScholarBadgeData getScholarBadgeProgress() throws DataAccessException {

        ScholarBadgeProgressRequest request = new ScholarBadgeProgressRequest(new ScholarBadgeProgressRequest.SubRequest(createGetContentRequest()));

        BaseResponse result = mapResponse(webService.getScholarBadgeProgress(request));
        // Returns null when the service reports a non-OK status.
        if (((ScholarBadgeResponse) result.getServiceResponse()).isOK()) {
            return ScholarBadgeData.Companion.clone(((ScholarBadgeResponse) result.getServiceResponse()));
        }
        return null;
    }

    @Override
    public Set<String> getSetsSP(String id, String key) {
        return persistenceManager.getSetsSP(id, key);
    }

    @Override
    public List<SignUpData> getSignUpInfo() throws DataAccessException {

        String oldHost = RetrofitManager.getInstance().getEndpoint();
        // Switches the shared RetrofitManager endpoint to the sign-up host for this one call. The
        // previous host is put back on the DataAccessException path and on the success path.
        RetrofitManager.getInstance().updateEndpoint(baasConfig.getSignUpHost());

        SignUpListDTO signUpListDTO;

        Call<SignUpListDTO> call = webService.getSignUpInfo();
        try {
            // On a DataAccessException the old host is restored before rethrowing, so later calls
            // do not go to the sign-up host.
            signUpListDTO = mapResponse(call);
        } catch (DataAccessException e) {
            e.printStackTrace();
            RetrofitManager.getInstance().updateEndpoint(oldHost);
            throw e;
        }

        List<SignUpDTO> signUpDTOS = signUpListDTO.getSignUpDTOs();


        List<SignUpData> signUpDataList = new ArrayList<>();

        for (SignUpDTO signUpDTO : signUpDTOS) {
            signUpDataList.add(new SignUpData(signUpDTO.getMarket(), signUpDTO.getBlurb(), signUpDTO.getUrl()));
        }

        RetrofitManager.getInstance().updateEndpoint(oldHost);

        return signUpDataList;
    }

    @Override
    public String getStringSP(String id, String key) {
        return persistenceManager.getStringSP(id, key);
    }

    @Override
    public StudyPlanCheckInInfoData getStudyPlanCheckInInfo(int year, int month) {
        StudyPlanCheckInInfoData studyPlanCheckInInfoData
                = null;
        // Looks up check-in info for the current course and the given year and month. Returns null
        // when none is stored.
        StudyPlanCheckInInfoEntity studyPlanCheckInInfoEntity = persistenceManager.getStudyPlanCheckInInfo(userContextData
                .getGeCourseId()
                .longValue(), year, month);
        if (studyPlanCheckInInfoEntity != null) {
            studyPlanCheckInInfoData
                    = new StudyPlanCheckInInfoData().cloneFrom(studyPlanCheckInInfoEntity);
        }

        // Sharing image info, stored as JSON keyed by member id, is attached only when check-in
        // info exists and the entry is present.
        if (studyPlanCheckInInfoData != null && hasStringSP("sharingImageFile", String.valueOf(userContextData
                .getMemberId()))) {
            studyPlanCheckInInfoData.setSharingImageInfoData(new Gson()
                    .fromJson(getStringSP("sharingImageFile", String.valueOf(userContextData
                            .getMemberId())), SharingImageInfoData.class));
        }

        return studyPlanCheckInInfoData;
    }

    @Override
    public StudyPlanDetailedProgressPhoenixData getStudyPlanDetailedProgressPhoenix(List<Integer> blurbIds) {
        // Local progress data is combined with the locally stored blurbs for blurbIds.
        StudyPlanDetailedProgressPhoenixData studyPlanDetailedProgressPhoenixData = getStudyPlanDetailedProgressPhoenixData(persistenceManager.getStudyPlanProgressPhoenix());
        studyPlanDetailedProgressPhoenixData.addBlurbDataMap(getBlurbDataFromDB(blurbIds));

        return studyPlanDetailedProgressPhoenixData;
    }

    @Override
    public List<StudyPlanMonthlyReportData> getStudyPlanMonthlyReports() {
        // The course id goes through intValue() before widening to long, so it is used as an int
        // value.
        List<StudyPlanReportEntity> reports = persistenceManager.getStudyPlanMonthlyReport((long) userContextData.getGeCourseId().intValue());
        // Sized to the entity count. Reports keep their persisted order.
        List<StudyPlanMonthlyReportData> result = new ArrayList<>(reports.size());
        for (StudyPlanReportEntity report :
                reports) {
            result.add(new StudyPlanMonthlyReportData().cloneFrom(report));
        }
        return result;
    }

    @Override
    public StudyPlanOverallData getStudyPlanOverall(List<Integer> blurbIds) {
        StudyPlanOverallEntity entity = persistenceManager.getStudyPlanOverall((long) userContextData.getGeCourseId().intValue());
        // Blurb texts for blurbIds are attached from the local store only, with no server request.
        StudyPlanOverallData studyPlanOverallData = new StudyPlanOverallData().cloneFrom(entity);
        studyPlanOverallData.addBlurbDataMap(getBlurbDataFromDB(blurbIds));
        for (int blurbId :
                blurbIds) {
            Log.d("BlurbId", "Loading Blurb id: " + blurbId);
        }
        return studyPlanOverallData;
    }

    @Override
    public StudyPlanOverallPhoenixData getStudyPlanOverallPhoenix(List<Integer> blurbIds) {
        StudyPlanOverallPhoenixEntity entity = persistenceManager.getStudyPlanOverallPhoenix((long) userContextData.getGeCourseId().intValue());
        StudyPlanOverallPhoenixData studyPlanOverallData = StudyPlanOverallPhoenixData.Companion.cloneFrom(entity);
        studyPlanOverallData.addBlurbDataMap(getBlurbDataFromDB(blurbIds));
        for (int blurbId :
                blurbIds) {
            Log.d("BlurbId", "Loading Blurb id: " + blurbId);
        }
        return studyPlanOverallData;
    }

    @Override
    public StudyPlanProgressData getStudyPlanProgress(List<Integer> blurbIds) {
        StudyPlanProgressData studyPlanProgressData = new StudyPlanProgressData();
        List<StudyPlanProgressEntity> studyPlanProgressEntities = persistenceManager.getStudyPlanProgress((long) userContextData.getGeCourseId().intValue());
        // One LevelProgressData per stored level entity, in the same order.
        List<LevelProgressData> levelProgressDataList = new ArrayList<>(studyPlanProgressEntities.size());
        for (StudyPlanProgressEntity studyPlanProgressEntity :
                studyPlanProgressEntities) {
            levelProgressDataList.add(new LevelProgressData().cloneFrom(studyPlanProgressEntity));
        }
        studyPlanProgressData.setLevelProgress(levelProgressDataList);
        studyPlanProgressData.addBlurbDataMap(getBlurbDataFromDB(blurbIds));
        return studyPlanProgressData;
    }

    @Override
    public GetThirdPartyLoginInfoData getThirdPartyLoginInfo() throws DataAccessException {
        GetThirdPartyLoginInfoRequest request = new GetThirdPartyLoginInfoRequest(new GetThirdPartyLoginInfoRequest.SubRequest(createGetContentRequest()));
        BaseResponse result = mapResponse(webService.getThirdPartyLoginInfo(request));
        // Returns null when mapResponse yields no response. A non-OK response throws with the
        // server's error code and description.
        if (result != null) {
            GetThirdPartyLoginInfoResponse serviceResponse = (GetThirdPartyLoginInfoResponse) result.getServiceResponse();
            if (!serviceResponse.isOK()) {
                throw new DataAccessException(serviceResponse.getErrorCode(), serviceResponse.getErrorDescription());
            }
            return GetThirdPartyLoginInfoData.Companion.clone(serviceResponse);
        }
        return null;
    }

    public UnitAchievementData getUnitAchievementData(List<Integer> blurbId, UnitAchievementResponse data) {
        UnitAchievementData unitAchievementData = new UnitAchievementData().cloneFrom(data);
        unitAchievementData.addBlurbDataMap(getBlurbDataFromDB(blurbId));
        return unitAchievementData;
    }

    @Override
    public StudyPlanAchievementData getUserAchievementInfo() throws DataAccessException {
        StudyPlanAchievementRequest studyPlanAchievementRequest = new StudyPlanAchievementRequest(new StudyPlanAchievementRequest.SubRequest(createGetContentRequest()));

        StudyPlanAchievementResponse temp = mapResponse(webService.getUserAchievementInfo(studyPlanAchievementRequest)).getServiceResponse();
        // A non-OK response becomes a DataAccessException carrying the server's error message.
        if (!temp.isOK()) {
            ErrorObject errorObject = getErrorMessage(temp);
            throw new DataAccessException(errorObject);
        }

        long memberId = userContextData.getMemberId();

        // The response is persisted first, and the returned data is read back from persistence
        // rather than taken straight from the response.
        persistStudyPlanAchievement(temp, memberId);

        return restoreStudyPlanAchievement();
    }

    public String getVersionId() {
        // Null when no user context has been set.
        return userContextData == null ? null : userContextData.getSiteVersion();
    }

    public final WebService getWebService() {
        return webService;
    }

    @Override
    public WeeklyResetInfoData getWeeklyResetInfo() throws DataAccessException {

        WeeklyTaskInfoResponse temp = mapResponse(webService.getWeeklyTaskInfo(new ContextBasedRequest(createGetContentRequest()))).getServiceResponse();

        // A non-OK weekly task response throws instead of returning partial data.
        if (!temp.isOK()) {
            ErrorObject errorObject = getErrorMessage(temp);
            throw new DataAccessException(errorObject);
        }
        WeeklyResetInfoData weeklyResetInfoData = new WeeklyResetInfoData().cloneFrom(temp);
        return weeklyResetInfoData;
    }

    @Override
    public List<WritingRecord> getWritingRecords(List<Integer> recordIds) {
        return writingHelper.getWritingRecords(recordIds);
    }

    @Override
    public void handleContentChange() {
        persistenceManager.handleContentChange();
    }

    @Override
    public boolean hasBooleanSP(String id, String key) {
        return persistenceManager.hasBooleanSP(id, key);
    }

    @Override
    public boolean hasIntegerSP(String id, String key) {
        return persistenceManager.hasIntegerSP(id, key);
    }

    @Override
    public boolean hasLongSP(String id, String key) {
        return persistenceManager.hasLongSP(id, key);
    }

    @Override
    public boolean hasSetsSP(String id, String key) {
        return persistenceManager.hasSetsSP(id, key);
    }

    @Override
    public boolean hasStringSP(String id, String key) {
        return persistenceManager.hasStringSP(id, key);
    }

    @Override
    public boolean isContentUpgrade(String clientTime) throws DataAccessException {
        GetContentUpgradeRequest getContentUpgradeRequest = new GetContentUpgradeRequest(new GetContentUpgradeRequest.SubRequest(createGetContentRequest(), clientTime));

        BaseResponse result = mapResponse(webService.getContentUpgrade(getContentUpgradeRequest));
        // The service response is read as a ContentUpgradeDTO, and its upgraded flag is the
        // result.
        ContentUpgradeDTO contentUpgradeDTO = (ContentUpgradeDTO) result.getServiceResponse();
        return contentUpgradeDTO.isUpgraded();
    }

    @Override
    public boolean isFreeTrialEnabled() throws DataAccessException {

        MarketResponse marketResponse = mapResponse(webService.getMarketInfo(createGetHeader()));

        // A missing market response counts as free trial disabled.
        if (marketResponse != null) {
            return marketResponse.isFreeTrialEnabled();
        }
        return false;
    }

    @Override
    public boolean levelZeroSetEvaluation(int levelId, List<LevelZeroSetEvaluationData> evaluations) throws DataAccessException {
        LevelZeroSetEvaluationRequest levelZeroSetEvaluationRequest = new LevelZeroSetEvaluationRequest(new LevelZeroSetEvaluationRequest.SubRequest(
                createGetContentRequest(),
                levelId,
                mapToSetLevelZeroEvaluationRequest(evaluations)));

        BaseResponse result = mapResponse(webService.levelZeroEvaluate(levelZeroSetEvaluationRequest));

        // False when the status is not OK. Otherwise the server's success flag decides.
        if (((LevelZeroSetEvaluationResponse) result.getServiceResponse()).isOK()) {
            return ((LevelZeroSetEvaluationResponse) result.getServiceResponse()).isSuccess();
        }
        return false;
    }

    @Override
    public boolean levelZeroSetGoal(int levelId, int goal) throws DataAccessException {
        LevelZeroSetGoalRequest request = new LevelZeroSetGoalRequest(new LevelZeroSetGoalRequest.SubRequest(createGetContentRequest(), levelId, goal));

        BaseResponse result = mapResponse(webService.levelZeroSetGoal(request));

        // False when the status is not OK. Otherwise the server's success flag decides.
        if (((LevelZeroSetGoalResponse) result.getServiceResponse()).isOK()) {
            return ((LevelZeroSetGoalResponse) result.getServiceResponse()).isSuccess();
        }
        return false;
    }

    @Override
    public void likeBuddy(long buddyId, RankingType type, boolean like) throws DataAccessException {
        LikeBuddyRequest likeBuddyRequest = new LikeBuddyRequest(new LikeBuddyRequest.SubRequest(
                createBaseTokenRequest(),
                buddyId,
                type.value())
        );

        LikeBuddyResponse temp = mapResponse(webService.likeBuddy(likeBuddyRequest)).getServiceResponse();
        // The request fails unless the response is both OK and successful. The local like state is
        // changed only after that, so a failed request leaves it untouched.
        if (!(temp.isOK() && temp.isSuccess())) {
            ErrorObject errorObject = getErrorMessage(temp);
            throw new DataAccessException(errorObject);
        }

        persistenceManager.updateLikeBuddy(buddyId, type.value(), like);
    }

    @Override
    public Map<Integer, Integer> loadActivityTemplatesById(List<Integer> activityIds, int courseId)
            throws DataAccessException {
        // Rejects a null or empty id list and a non-positive course id with
        // IllegalArgumentException before any lookup.
        Preconditions.checkArgument(activityIds != null && activityIds.size() > 0);
        Preconditions.checkArgument(courseId > 0);

        Set<Integer> activityIdsInDB = new HashSet<>();
        List<ActivityTemplateEntity> activityTemplateList = persistenceManager.getActivityTemplateListByActivityId(activityIds);

        for (ActivityTemplateEntity activity : activityTemplateList) {
            // Ints.checkedCast throws IllegalArgumentException if a stored activity id does not
            // fit in an int.
            activityIdsInDB.add(Ints.checkedCast(activity.getActivityId()));
        }

        // Duplicate ids collapse here, so each missing template is requested once.
        Set<Integer> activityIdSet = new HashSet<>(activityIds);
        // Ids not yet in the database. For example, requesting [1, 2, 3] when 1 and 3 are stored
        // leaves {2}.
        Set<Integer> activityIdsDifference = Sets.difference(activityIdSet, activityIdsInDB);

        if (!activityIdsDifference.isEmpty()) {
            ActivityContentDTO activityContentDTO = getActivityTemplatesFromServer(activityIdsDifference);
            // Fetched templates are processed and persisted for this course before their media
            // sizes are returned.
            processActivityContent(activityContentDTO, true, courseId);
            return MediaSizeUtil.getMediaSizeByDTO(activityContentDTO);
        } else {
            // Null, not an empty map, signals that every template was already stored and nothing
            // was downloaded.
            return null;
        }
    }

    @Override
    public List<BlurbData> loadBlurbs(CultureCodeData cultureCodeData, List<Integer> blurbIds, boolean fullSync) throws DataAccessException {

        List<BlurbData> result = new ArrayList<>();

        String cultureCode = cultureCodeData.getCultureCode();

        // Blurbs are stored and requested per culture, identified by this integer id.
        int cultureCodeId = persistenceManager.getCultureCodeIntegerId(cultureCode);

        int[] blurbIdsToPull = ProgressRangeToPull.toArray(blurbIds);

        // A full sync skips the local lookup and pulls every requested id from the server.
        if (!fullSync) {

            List<BlurbEntity> persistBlurbs;

            try {
                persistBlurbs = persistenceManager.getBlurbs(blurbIds, cultureCodeId);
            } catch (PersistenceException e) {
                Log.e(e.getTag(), e.getMessage());
                e.printStackTrace();
                // A persistence failure counts as "nothing cached", so every requested id is
                // fetched from the server instead of the load failing.
                persistBlurbs = Collections.emptyList(); // don't stop execution if persistence fails
            }

            // Ids still in this list after the loop are the ones to fetch from the server. For
            // example, with blurbIds [5, 12] and only 5 stored locally, just [12] is pulled.
            List<Integer> backendBlurbIds = cloneBlurbIds(blurbIds);

            for (BlurbEntity blurb : persistBlurbs) {
                int blurbId = blurb.getBlurbId();
                result.add(new BlurbData(blurb.getBlurbId(), blurb.getTranslation()));
                if (backendBlurbIds.contains(blurbId)) {
                    // Integer.valueOf makes this List.remove(Object), which removes the id by
                    // value. With an int argument it would remove by index instead, for example
                    // removing the element at position 12 rather than the id 12.
                    backendBlurbIds.remove(Integer.valueOf(blurbId));
                }
            }

            // Everything was found locally, so no request is sent.
            if (backendBlurbIds.size() == 0) {
                return result;
            }
            blurbIdsToPull = ProgressRangeToPull.toArray(backendBlurbIds);
        }

        GetBlurbsRequest request = new GetBlurbsRequest(
                new GetBlurbsRequest.SubRequest(
                        createGetBlurbContentRequest(),
                        getCultureCodeById(cultureCodeId),
                        blurbIdsToPull));

        BlurbTranslationsResponse blurbTranslationsResponse = mapResponse(webService.getBlurbs(request)).getServiceResponse();

        // A non-OK blurb response throws before anything is saved, so no partial translations are
        // persisted.
        if (!blurbTranslationsResponse.isOK()) {
            ErrorObject errorObject = getErrorMessage(blurbTranslationsResponse);
            throw new DataAccessException(errorObject);
        }

        BlurbTranslationDTO[] blurbTranslations = blurbTranslationsResponse.getBlurbTranslations();

        ArrayList<BlurbEntity> blurbEntities = new ArrayList<>(blurbTranslations.length);

        for (BlurbTranslationDTO blurbTranslation : blurbTranslations) {
            Long id = persistenceManager.createBlurbPrimaryKey(blurbTranslation.getId(), cultureCodeId);

            BlurbEntity blurbRaw = new BlurbEntity(
                    id,
                    blurbTranslation.getId(),
                    blurbTranslation.getTranslation(),
                    cultureCodeId);
            blurbEntities.add(blurbRaw);
        }

        // Server translations are saved under a key built from the blurb id and culture code id,
        // so the next non-full load can find them locally.
        persistenceManager.saveBlurbs(blurbEntities);

        // The result holds locally found blurbs first, then the server ones. On a full sync it
        // holds only the server ones.
        result.addAll(blurbDTOToBlurbData(blurbTranslations));
        return result;
    }

}
