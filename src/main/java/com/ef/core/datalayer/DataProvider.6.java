package com.ef.core.datalayer;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.core.datalayer.repository.data.FetchBannerData;
import com.ef.core.datalayer.repository.data.LoadQuestionnaireData;
import com.ef.core.datalayer.repository.data.SharingImageInfoData;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroClassProgressData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroEvaluationsData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroHomePageData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroUnitTargetsData;
import com.ef.core.datalayer.repository.data.onboarding.OnboardingToDoListData;
import com.ef.core.datalayer.repository.data.studyplan.CheckinBadgeProgressData;
import com.ef.core.datalayer.repository.data.studyplan.RankingType;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanCheckInInfoData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanDetailedProgressPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanInfoData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanInfoPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanMonthlyReportData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanOverallData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanOverallPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanProgressData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanRankingData;
import com.ef.efekta.baas.retrofit.WebService;
import com.ef.efekta.baas.retrofit.model.request.ContextBasedRequest;
import com.ef.efekta.baas.retrofit.model.request.FetchBannerRequest;
import com.ef.efekta.baas.retrofit.model.request.LevelZeroClassProgressRequest;
import com.ef.efekta.baas.retrofit.model.request.LevelZeroEvaluationsRequest;
import com.ef.efekta.baas.retrofit.model.request.LevelZeroHomePageRequest;
import com.ef.efekta.baas.retrofit.model.request.LevelZeroUnitTargetsRequest;
import com.ef.efekta.baas.retrofit.model.request.LoadQuestionnaireRequest;
import com.ef.efekta.baas.retrofit.model.request.OnboardingToDoListRequest;
import com.ef.efekta.baas.retrofit.model.request.StudyPlanCheckInInfoRequest;
import com.ef.efekta.baas.retrofit.model.request.StudyPlanDetailedProgressPhoenixRequest;
import com.ef.efekta.baas.retrofit.model.request.StudyPlanInfoRequest;
import com.ef.efekta.baas.retrofit.model.request.StudyPlanMonthlyReportRequest;
import com.ef.efekta.baas.retrofit.model.request.StudyPlanOverallRequest;
import com.ef.efekta.baas.retrofit.model.request.StudyPlanProgressRequest;
import com.ef.efekta.baas.retrofit.model.request.StudyPlanRankingListRequest;
import com.ef.efekta.baas.retrofit.model.request.UmbracoByKeyRequest;
import com.ef.efekta.baas.retrofit.model.response.BaseResponse;
import com.ef.efekta.baas.retrofit.model.response.CertificateResponse;
import com.ef.efekta.baas.retrofit.model.response.FetchBannerResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroClassProgressResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroEvaluationsResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroHomePageResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroUnitTargetsResponse;
import com.ef.efekta.baas.retrofit.model.response.LoadQuestionnaireResponse;
import com.ef.efekta.baas.retrofit.model.response.OnboardingToDoListResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanCheckInInfoResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanDetailedProgressPhoenixResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanInfoPhoenixResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanInfoResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanMonthlyReportResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanOverallPhoenixResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanOverallResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanProgressResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanRankingResponse;
import com.ef.efekta.baas.retrofit.model.response.UmbracoByKeyResponse;
import com.ef.mobile.persistence.PersistenceManager;
import com.google.gson.Gson;
import java.util.List;

/**
 * Fetch methods call the web service, persist OK responses and mostly return data reloaded from
 * local storage. Errors are reported as DataAccessException or, for some level zero and onboarding
 * fetches, as null.
 */
public class DataProvider implements IDataProvider {

    private final WebService webService;
    private final PersistenceManager persistenceManager;
    /**
     * This is not final and is dereferenced for course and member ids by several fetches, so it
     * must be set before those run.
     */
    private UserContextData userContextData;
    private final Gson gson = new Gson();

    @Override
    public CertificateResponse fetchCertificates() throws DataAccessException {
        // The cache is read before the network call so it can still be returned if the call fails
        // or the response is not OK.
        CertificateResponse localCertificates = getLocalCertificates();
        try {
            CertificateResponse serviceResponse = mapResponse(webService.getCertificateList(new ContextBasedRequest(createGetContentRequest()))).getServiceResponse();

            // On success the full response is stored as JSON under the member id, replacing the
            // cached copy that the fallback relies on.
            if (serviceResponse.isOK()) {
                persistenceManager
                        .saveStringSP("certificate_list_info", String.valueOf(getMemberId()),
                                gson.toJson(serviceResponse));
                return serviceResponse;
            } else {
                if (localCertificates == null) {
                    throw new DataAccessException(getErrorMessage(serviceResponse));
                }
            }
        } catch (DataAccessException e) {
            // This also catches the exception thrown a few lines above, so that error is logged
            // and then rethrown, because there is no cached copy. Only DataAccessException is
            // caught; other exceptions from the call still propagate.
            e.printStackTrace();
            if(localCertificates==null) {
                throw e;
            }
        }
        // This is reached only when a cached copy exists and the fresh fetch failed or was not OK,
        // so the caller may get stale certificates with no sign of the failure.
        return localCertificates;
    }

    @Override
    public LevelZeroHomePageData fetchLevelZeroHomePage() throws DataAccessException {
        BaseResponse serviceResponse = mapResponse(webService.getLevelZeroHomePage(new LevelZeroHomePageRequest(new LevelZeroHomePageRequest.SubRequest(createGetContentRequest()))));
        // The cast is unchecked. If the service mapping gives a different response type, this
        // throws ClassCastException instead of DataAccessException.
        if (((LevelZeroHomePageResponse) serviceResponse.getServiceResponse()).isOK()) {
            LevelZeroHomePageResponse response = (LevelZeroHomePageResponse) serviceResponse.getServiceResponse();

            persistLevelZeroHomePage(response);
            // Persist comes before read-back, and the result is loaded from local storage using
            // the blurb ids in the response's translations. Changing this order would return old
            // data.
            return getLevelZeroHomePage(getBlurbIds(response.getBlurbTranslations()));
        }


        // Unlike the study plan fetches, a response that is not OK gives null here instead of an
        // exception, so callers must handle null.
        return null;
    }

    @Override
    public LevelZeroUnitTargetsData fetchLevelZeroUnitTargets(List<Integer> blurbIds) throws DataAccessException {
        // The passed blurbIds only go into the request. The read-back uses the ids from the
        // response's translations, which may differ.
        BaseResponse serviceResponse = mapResponse(webService.getLevelZeroUnitTargets(new LevelZeroUnitTargetsRequest(new LevelZeroUnitTargetsRequest.SubRequest(createGetContentRequest(), blurbIds))));
        if (((LevelZeroUnitTargetsResponse) serviceResponse.getServiceResponse()).isOK()) {
            LevelZeroUnitTargetsResponse response = (LevelZeroUnitTargetsResponse) serviceResponse.getServiceResponse();

            persistLevelZeroUnitTargets(response);
            return getLevelZeroUnitTargets(getBlurbIds(response.getBlurbTranslations()));
        }

        return null;
    }

    @Override
    public LevelZeroEvaluationsData fetchLevelZeroEvaluations(List<Integer> blurbIds) throws DataAccessException {
        BaseResponse serviceResponse = mapResponse(webService.getLevelZeroEvaluations(new LevelZeroEvaluationsRequest(new LevelZeroEvaluationsRequest.SubRequest(createGetContentRequest(), blurbIds))));
        if (((LevelZeroEvaluationsResponse) serviceResponse.getServiceResponse()).isOK()) {
            LevelZeroEvaluationsResponse response = (LevelZeroEvaluationsResponse) serviceResponse.getServiceResponse();

            persistLevelZeroEvaluations(response);
            return getLevelZeroEvaluations(getBlurbIds(response.getBlurbTranslations()));
        }

        return null;
    }

    @Override
    public LevelZeroClassProgressData fetchLevelZeroCenterClassProgress(List<Integer> blurbIds) throws DataAccessException {
        BaseResponse serviceResponse = mapResponse(webService.getLevelZeroCenterClassProgress(new LevelZeroClassProgressRequest(new LevelZeroClassProgressRequest.SubRequest(createGetContentRequest(), blurbIds))));
        if (((LevelZeroClassProgressResponse) serviceResponse.getServiceResponse()).isOK()) {
            persistLevelZeroCenterClassProgress((LevelZeroClassProgressResponse) serviceResponse.getServiceResponse());
            return getLevelZeroCenterClassProgress(getBlurbIds(((LevelZeroClassProgressResponse) serviceResponse.getServiceResponse()).getBlurbTranslations()));
        }

        return null;
    }

    @Override
    public OnboardingToDoListData fetchOnboardingTodoList() throws DataAccessException {
        BaseResponse serviceResponse = mapResponse(webService.onboardingTodoList(new OnboardingToDoListRequest(new OnboardingToDoListRequest.SubRequest(createGetContentRequest()))));
        if (((OnboardingToDoListResponse) serviceResponse.getServiceResponse()).isOK()) {
            OnboardingToDoListResponse response = (OnboardingToDoListResponse) serviceResponse.getServiceResponse();

            persistOnboardingToDoListData(response);
            return getOnboardingTodoList(getBlurbIds(response.getBlurbTranslations()));
        }

        return null;
    }

    @Override
    public StudyPlanInfoData fetchStudyPlanInfo() throws DataAccessException {
        // Study plan info is not persisted. Each call returns a fresh clone of the response, or
        // throws on a response that is not OK.
        StudyPlanInfoResponse response = mapResponse(webService.getStudyPlanInfo(new StudyPlanInfoRequest(new StudyPlanInfoRequest.SubRequest(getToken(), getCultureCode(), getSessionId())))).getServiceResponse();
        if (!response.isOK()) {
            throw new DataAccessException(getErrorMessage(response));
        }

        return new StudyPlanInfoData().clonedFrom(response);
    }

    @Override
    public StudyPlanInfoPhoenixData fetchStudyPlanInfoPhoenix() throws DataAccessException {
        StudyPlanInfoPhoenixResponse response = mapResponse(webService.getStudyPlanInfoPhoenix(new StudyPlanInfoRequest(new StudyPlanInfoRequest.SubRequest(getToken(), getCultureCode(), getSessionId())))).getServiceResponse();
        if (!response.isOK()) {
            throw new DataAccessException(getErrorMessage(response));
        }
        return StudyPlanInfoPhoenixData.Companion.cloneFrom(response);
    }

    @Override
    public List<StudyPlanMonthlyReportData> fetchStudyPlanMonthlyReports(int prevMonths, int currentRead) throws DataAccessException {
        StudyPlanMonthlyReportResponse response = mapResponse(webService.getStudyPlanReports(new StudyPlanMonthlyReportRequest(new StudyPlanMonthlyReportRequest.SubRequest(createBaseTokenRequest(), prevMonths, currentRead)))).getServiceResponse();
        if (!response.isOK()) {
            throw new DataAccessException(getErrorMessage(response));
        }

        // This needs userContextData and its course id to be non-null, or it throws a
        // NullPointerException. The id is narrowed to int before it is widened to long; for
        // example, 42 becomes 42L.
        persistStudyPlanReports(response, (long) userContextData.getGeCourseId().intValue());
        return getStudyPlanMonthlyReports();
    }

    @Override
    public StudyPlanOverallData fetchStudyPlanOverall() throws DataAccessException {
        StudyPlanOverallResponse response = mapResponse(webService.getStudyPlanOverall(new StudyPlanOverallRequest(new StudyPlanOverallRequest.SubRequest(createGetContentRequest())))).getServiceResponse();
        if (!response.isOK()) {
            throw new DataAccessException(getErrorMessage(response));
        }

        persistStudyPlanOverall(response, (long) userContextData.getGeCourseId().intValue());
        return getStudyPlanOverall(getBlurbIds(response.getBlurbTranslations()));
    }

    @Override
    public StudyPlanOverallPhoenixData fetchStudyPlanOverallPhoenix() throws DataAccessException {
        StudyPlanOverallPhoenixResponse response = mapResponse(webService.getStudyPlanOverallPhoenix(new StudyPlanOverallRequest(new StudyPlanOverallRequest.SubRequest(createGetContentRequest())))).getServiceResponse();
        if (!response.isOK()) {
            throw new DataAccessException(getErrorMessage(response));
        }

        persistStudyPlanOverallPhoenix(response, (long) userContextData.getGeCourseId().intValue());
        return getStudyPlanOverallPhoenix(getBlurbIds(response.getBlurbTranslations()));
    }

    @Override
    public StudyPlanProgressData fetchStudyPlanProgress(boolean isReadingTodo) throws DataAccessException {
        StudyPlanProgressResponse response = mapResponse(webService.getStudyPlanProgress(new StudyPlanProgressRequest(new StudyPlanProgressRequest.SubRequest(createGetContentRequest(), isReadingTodo)))).getServiceResponse();
        if (!response.isOK()) {
            throw new DataAccessException(getErrorMessage(response));
        }
        persistStudyPlanProgress(response, (long) userContextData.getGeCourseId().intValue());
        return getStudyPlanProgress(getBlurbIds(response.getBlurbTranslations()));
    }

    @Override
    public StudyPlanDetailedProgressPhoenixData fetchStudyPlanProgressPhoenix() throws DataAccessException {
        StudyPlanDetailedProgressPhoenixResponse response = mapResponse(webService.getStudyPlanDetailedProgressPhoenix(new StudyPlanDetailedProgressPhoenixRequest(new StudyPlanDetailedProgressPhoenixRequest.SubRequest(createGetContentRequest())))).getServiceResponse();
        if (!response.isOK()) {
            throw new DataAccessException(getErrorMessage(response));
        }
        // This persist call takes no course id, unlike the other study plan persists.
        persistStudyPlanProgressPhoenix(response);
        return getStudyPlanDetailedProgressPhoenix(getBlurbIds(response.getBlurbTranslations()));
    }

    @Override
    public List<StudyPlanRankingData> fetchStudyPlanRanking(RankingType rankingType, int skip, int take, boolean isCompleted) throws DataAccessException {
        StudyPlanRankingResponse response = mapResponse(webService.getStudyPlanRanking(new StudyPlanRankingListRequest(new StudyPlanRankingListRequest.SubRequest(createBaseTokenRequest(), rankingType.value(), skip, take, isCompleted)))).getServiceResponse();
        if (!response.isOK()) {
            throw new DataAccessException(getErrorMessage(response));
        }
        // Only a request with take == 1 is persisted and then read back from local storage. Any
        // other page is built straight from the response and is never cached.
        if (take == 1) {
            persistStudyPlanRanking(response, (long) userContextData.getGeCourseId().intValue(), rankingType);
            return getStudyPlanRanking(rankingType);
        }

        return getStudyPlanRanking(response, rankingType);
    }

    @Override
    public LoadQuestionnaireData fetchQuestionnaire() throws DataAccessException {
        // Once a questionnaire is stored, this always returns the stored copy. The web service is
        // only called when nothing is stored, so a stored questionnaire is never refreshed here.
        LoadQuestionnaireData localQuestionnaire = getQuestionnaire();

        if (localQuestionnaire != null) {
            return localQuestionnaire;
        }

        BaseResponse serviceResponse = mapResponse(webService.loadQuestionnaire(new LoadQuestionnaireRequest(new LoadQuestionnaireRequest.SubRequest(createGetContentRequest()))));

        if (serviceResponse != null) {
            LoadQuestionnaireResponse loadQuestionnaireResponse = (LoadQuestionnaireResponse) serviceResponse.getServiceResponse();
            if (!loadQuestionnaireResponse.isOK()) {
                // The error is built from the code and description directly, unlike most methods
                // here, which use getErrorMessage.
                throw new DataAccessException(loadQuestionnaireResponse.getErrorCode(), loadQuestionnaireResponse.getErrorDescription());
            }
            LoadQuestionnaireData data = LoadQuestionnaireData.Companion.clone(loadQuestionnaireResponse);
            persistQuestionnaire(data);
            return data;
        }

        return null;
    }

    @Override
    public FetchBannerData fetchBanner() throws DataAccessException {

        BaseResponse serviceResponse = mapResponse(webService.fetchBanner(new FetchBannerRequest(new FetchBannerRequest.SubRequest(createGetContentRequest()))));

        // Only a null mapped response is handled. The banner is cloned as returned, with no isOK
        // check, and is never persisted, so each call goes to the web service.
        if (serviceResponse != null) {
            FetchBannerResponse response = (FetchBannerResponse) serviceResponse.getServiceResponse();
            return FetchBannerData.Companion.clone(response);
        }

        return null;
    }

    @Override
    public String fetchUmbracoByKey(String key) throws DataAccessException {
        UmbracoByKeyResponse response = mapResponse(webService.getUmbracoByKey(new UmbracoByKeyRequest(new UmbracoByKeyRequest.SubRequest(createGetContentRequest(), key)))).getServiceResponse();

        if (!response.isOK()) {
            throw new DataAccessException(extractErrorCode(response), response.getErrorDescription());
        }
        String content = response.getContent();

        // The content is saved under the caller's key itself, so a key equal to "cacheServer"
        // would overwrite, or be overwritten by, the next line.
        saveStringSP(null, key, content);
        saveStringSP(null, "cacheServer", response.getCacheServer());
        return content;
    }

    @Override
    public StudyPlanCheckInInfoData fetchStudyPlanCheckInInfo(final int skip, final int take, final boolean includeCompleted) throws DataAccessException {
        StudyPlanCheckInInfoResponse response = mapResponse(webService.getStudyPlanCheckInInfo(new StudyPlanCheckInInfoRequest(new StudyPlanCheckInInfoRequest.SubRequest(createGetContentRequest(), skip, take, includeCompleted)))).getServiceResponse();

        if (!response.isOK()) {
            throw new DataAccessException(getErrorMessage(response));
        }
        // The same skip and take are passed to both persist and read-back. If they differed, the
        // read would not find the page that was just written.
        persistStudyPlanCheckInInfo(response, userContextData.getGeCourseId().intValue(), skip, take);

        StudyPlanCheckInInfoData studyPlanCheckInInfoData = getStudyPlanCheckInInfo(skip, take);

        if (response.getSharingImageInfo() != null) {
            studyPlanCheckInInfoData.setSharingImageInfoData(SharingImageInfoData.Companion.cloneFrom(response.getSharingImageInfo()));
        }
        // This is checked after the merge, so sharing info from either the response or the stored
        // data gets saved under the member id. If both are null, the earlier saved value is left
        // in place.
        if (studyPlanCheckInInfoData.getSharingImageInfoData() != null) {
            Gson gson = new Gson();
            persistenceManager.saveStringSP("sharingImageFile", String.valueOf(userContextData.getMemberId()), gson.toJson(studyPlanCheckInInfoData.getSharingImageInfoData()));
        }

        // Badge progress is attached only to the returned object and is not written to storage
        // here.
        if (response.getCheckinBadgeProgress() != null) {
            studyPlanCheckInInfoData.setCheckinBadgeProgressData(CheckinBadgeProgressData.Companion.clone(response.getCheckinBadgeProgress()));
        }

        return studyPlanCheckInInfoData;
    }


}
