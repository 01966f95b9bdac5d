/*
 * Implements the app's data layer. Each public method reads cached entities through
 * PersistenceManager, makes a blocking Retrofit call through mapResponse, or does both, and turns
 * DTOs and entities into the data objects callers use. A typical remote method builds its request
 * with createGetContentRequest or createBaseTokenRequest from the in-memory AuthenticationInfo,
 * CultureCodeData and UserContextData, checks isOK, converts failures into DataAccessException via
 * getErrorMessage, then persists the result and rereads it from the store. The Retrofit endpoint,
 * the two redirect-host fields and the lastConnectedHost* preference keys are shared state that
 * the constructor, authenticateUser, addAuthenticatedUser, updateHost and resetLoginedUser keep in
 * step. Request builders and blurb storage dereference cultureCodeData and read the login state,
 * so a language must be set and a user loaded before most calls.
 */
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
import android.util.Log;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import com.ef.core.datalayer.Deserializer.MaxCourseVersionDeserializer;
import com.ef.core.datalayer.mapper.ActivityTemplateMapper;
import com.ef.core.datalayer.mapper.EntityObjectMapper;
import com.ef.core.datalayer.repository.LoadProgressTracker;
import com.ef.core.datalayer.repository.SignInData;
import com.ef.core.datalayer.repository.data.ActivityTemplateData;
import com.ef.core.datalayer.repository.data.CheckLevelMoveOnData;
import com.ef.core.datalayer.repository.data.DisplayNewContentData;
import com.ef.core.datalayer.repository.data.EnrollmentLevelItem;
import com.ef.core.datalayer.repository.data.FetchBannerData;
import com.ef.core.datalayer.repository.data.GetLegalDisclaimerData;
import com.ef.core.datalayer.repository.data.GetLoginHostData;
import com.ef.core.datalayer.repository.data.GetResetPasswordData;
import com.ef.core.datalayer.repository.data.GetThirdPartyLoginInfoData;
import com.ef.core.datalayer.repository.data.LegalPageData;
import com.ef.core.datalayer.repository.data.LessonData;
import com.ef.core.datalayer.repository.data.LevelMoveOnActionResult;
import com.ef.core.datalayer.repository.data.LoadHimaData;
import com.ef.core.datalayer.repository.data.LoadQuestionnaireData;
import com.ef.core.datalayer.repository.data.LoadTestResultData;
import com.ef.core.datalayer.repository.data.MigrationStatus;
import com.ef.core.datalayer.repository.data.MinAppVersionData;
import com.ef.core.datalayer.repository.data.ModuleData;
import com.ef.core.datalayer.repository.data.ProverbData;
import com.ef.core.datalayer.repository.data.QuestionnaireData;
import com.ef.core.datalayer.repository.data.QuestionnaireOptionData;
import com.ef.core.datalayer.repository.data.SessionInfo;
import com.ef.core.datalayer.repository.data.SettingData;
import com.ef.core.datalayer.repository.data.SharingImageInfoData;
import com.ef.core.datalayer.repository.data.SignUpData;
import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.datalayer.repository.data.classroom.ClassroomData;
import com.ef.core.datalayer.repository.data.levelzero.CenterClassProgressData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroClassProgressData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroEvaluationsData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroHomePageData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroSetEvaluationData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroUnitTargetData;
import com.ef.core.datalayer.repository.data.levelzero.LevelZeroUnitTargetsData;
import com.ef.core.datalayer.repository.data.onboarding.OnboardingToDoListData;
import com.ef.core.datalayer.repository.data.progress.ProgressRequestData;
import com.ef.core.datalayer.repository.data.studyplan.ActionBadgeData;
import com.ef.core.datalayer.repository.data.studyplan.BadgesShareData;
import com.ef.core.datalayer.repository.data.studyplan.CheckinBadgeProgressData;
import com.ef.core.datalayer.repository.data.studyplan.DailyCheckInData;
import com.ef.core.datalayer.repository.data.studyplan.LevelProgressData;
import com.ef.core.datalayer.repository.data.studyplan.LevelProgressPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.MaterialBadgeData;
import com.ef.core.datalayer.repository.data.studyplan.OfflineClassProgressPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.RankingType;
import com.ef.core.datalayer.repository.data.studyplan.ScholarBadgeData;
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode;
import com.ef.core.datalayer.repository.data.studyplan.StageProgressPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanAchievementData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanBadgesData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanCheckInInfoData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanDetailedProgressPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanInfoData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanInfoPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanMonthlyReportData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanOverallData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanOverallPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanProgressData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanRankingData;
import com.ef.core.datalayer.repository.data.studyplan.UnitAchievementData;
import com.ef.core.datalayer.repository.data.studyplan.UnitProgressPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.WeeklyResetInfoData;
import com.ef.core.datalayer.util.JsonUtil;
import com.ef.core.datalayer.util.MediaSizeUtil;
import com.ef.core.datalayer.util.StringUtil;
import com.ef.efekta.baas.retrofit.model.request.AppConfig;
import com.ef.efekta.baas.retrofit.model.request.BadgesShareRequest;
import com.ef.efekta.baas.retrofit.model.request.BindPhoneRequest;
import com.ef.efekta.baas.retrofit.model.request.CheckPasswordTokenRequest;
import com.ef.efekta.baas.retrofit.model.request.ClassroomRequest;
import com.ef.efekta.baas.retrofit.model.request.ClientLogRequest;
import com.ef.efekta.baas.retrofit.model.request.CloseCareerTrackBannerRequest;
import com.ef.efekta.baas.retrofit.model.request.ConfirmStudyPlanRequest;
import com.ef.efekta.baas.retrofit.model.request.ContextBasedRequest;
import com.ef.efekta.baas.retrofit.model.request.CouponsRequest;
import com.ef.efekta.baas.retrofit.model.request.CourseUpdateStructureRequest;
import com.ef.efekta.baas.retrofit.model.request.DisplayNewContentRequest;
import com.ef.efekta.baas.retrofit.model.request.EnrollStageRequest;
import com.ef.efekta.baas.retrofit.model.request.EnrollmentSyncRequest;
import com.ef.efekta.baas.retrofit.model.request.EvaluationCategoryRequest;
import com.ef.efekta.baas.retrofit.model.request.ExchangeThirdPartyIdRequest;
import com.ef.efekta.baas.retrofit.model.request.FetchBannerRequest;
import com.ef.efekta.baas.retrofit.model.request.GeneratePasswordTokenRequest;
import com.ef.efekta.baas.retrofit.model.request.GetBlurbsRequest;
import com.ef.efekta.baas.retrofit.model.request.GetCommonTagRequest;
import com.ef.efekta.baas.retrofit.model.request.GetContentUpgradeRequest;
import com.ef.efekta.baas.retrofit.model.request.GetLegalPageRequest;
import com.ef.efekta.baas.retrofit.model.request.GetLevelRequest;
import com.ef.efekta.baas.retrofit.model.request.GetLoginHostRequest;
import com.ef.efekta.baas.retrofit.model.request.GetResetPasswordRequest;
import com.ef.efekta.baas.retrofit.model.request.GetStudyContextRequest;
import com.ef.efekta.baas.retrofit.model.request.GetThirdPartyLoginInfoRequest;
import com.ef.efekta.baas.retrofit.model.request.LevelZeroClassProgressRequest;
import com.ef.efekta.baas.retrofit.model.request.LevelZeroEvaluationsRequest;
import com.ef.efekta.baas.retrofit.model.request.LevelZeroHomePageRequest;
import com.ef.efekta.baas.retrofit.model.request.LevelZeroSetEvaluationRequest;
import com.ef.efekta.baas.retrofit.model.request.LevelZeroSetGoalRequest;
import com.ef.efekta.baas.retrofit.model.request.LevelZeroUnitTargetsRequest;
import com.ef.efekta.baas.retrofit.model.request.LikeBuddyRequest;
import com.ef.efekta.baas.retrofit.model.request.LoadHimaRequest;
import com.ef.efekta.baas.retrofit.model.request.LoadQuestionnaireCtxRequest;
import com.ef.efekta.baas.retrofit.model.request.LoadQuestionnaireRequest;
import com.ef.efekta.baas.retrofit.model.request.LoadTestResultRequest;
import com.ef.efekta.baas.retrofit.model.request.LoginRequest;
import com.ef.efekta.baas.retrofit.model.request.LoginWebSiteByQRCodeRequest;
import com.ef.efekta.baas.retrofit.model.request.MigrationRequest;
import com.ef.efekta.baas.retrofit.model.request.MinAppVersionRequest;
import com.ef.efekta.baas.retrofit.model.request.NewContentUpgradeRequest;
import com.ef.efekta.baas.retrofit.model.request.OnboardingToDoListRequest;
import com.ef.efekta.baas.retrofit.model.request.QuestionnaireAnswerDTO;
import com.ef.efekta.baas.retrofit.model.request.SaveProgressRequest;
import com.ef.efekta.baas.retrofit.model.request.SaveQuestionnaireRequest;
import com.ef.efekta.baas.retrofit.model.request.ScholarBadgeProgressRequest;
import com.ef.efekta.baas.retrofit.model.request.SendCodeRequest;
import com.ef.efekta.baas.retrofit.model.request.SetCommonTagRequest;
import com.ef.efekta.baas.retrofit.model.request.SetMonthlyReportStatusRequest;
import com.ef.efekta.baas.retrofit.model.request.SetPasswordRequest;
import com.ef.efekta.baas.retrofit.model.request.SetWeeklyTaskRequest;
import com.ef.efekta.baas.retrofit.model.request.ShowCareerTrackBannerRequest;
import com.ef.efekta.baas.retrofit.model.request.SignInRequest;
import com.ef.efekta.baas.retrofit.model.request.StudyPlanAchievementRequest;
import com.ef.efekta.baas.retrofit.model.request.StudyPlanBadgesRequest;
import com.ef.efekta.baas.retrofit.model.request.StudyPlanCheckInInfoRequest;
import com.ef.efekta.baas.retrofit.model.request.StudyPlanDetailedProgressPhoenixRequest;
import com.ef.efekta.baas.retrofit.model.request.StudyPlanInfoRequest;
import com.ef.efekta.baas.retrofit.model.request.StudyPlanMonthlyReportRequest;
import com.ef.efekta.baas.retrofit.model.request.StudyPlanOverallRequest;
import com.ef.efekta.baas.retrofit.model.request.StudyPlanProgressRequest;
import com.ef.efekta.baas.retrofit.model.request.StudyPlanRankingListRequest;
import com.ef.efekta.baas.retrofit.model.request.SubmitEnrollmentRequest;
import com.ef.efekta.baas.retrofit.model.request.SwitchGeTuiClientTokenRequest;
import com.ef.efekta.baas.retrofit.model.request.SwitchStudyGroupRequest;
import com.ef.efekta.baas.retrofit.model.request.UmbracoByKeyRequest;
import com.ef.efekta.baas.retrofit.model.request.UnbindPhoneRequest;
import com.ef.efekta.baas.retrofit.model.request.UnitAchievementRequest;
import com.ef.efekta.baas.retrofit.model.request.UpdateEnrollmentRequest;
import com.ef.efekta.baas.retrofit.model.request.UpdateMemberSettingRequest;
import com.ef.efekta.baas.retrofit.model.request.UpdateOnboardingToDoListRequest;
import com.ef.efekta.baas.retrofit.model.request.UploadStudyPlanShareRequest;
import com.ef.efekta.baas.retrofit.model.request.UploadUserPortraitRequest;
import com.ef.efekta.baas.retrofit.model.request.VerifyPasswordRequest;
import com.ef.efekta.baas.retrofit.model.request.WritingActivityAnswer;
import com.ef.efekta.baas.retrofit.model.request.WritingStatusRequest;
import com.ef.efekta.baas.retrofit.model.response.ActionBadgeDTO;
import com.ef.efekta.baas.retrofit.model.response.ActionLevelMoveOnResponse;
import com.ef.efekta.baas.retrofit.model.response.BadgesShareResponse;
import com.ef.efekta.baas.retrofit.model.response.BaseResponse;
import com.ef.efekta.baas.retrofit.model.response.BindPhoneResponse;
import com.ef.efekta.baas.retrofit.model.response.BlurbTranslationsResponse;
import com.ef.efekta.baas.retrofit.model.response.CertificateResponse;
import com.ef.efekta.baas.retrofit.model.response.CheckPasswordTokenResponse;
import com.ef.efekta.baas.retrofit.model.response.ClassroomDTO;
import com.ef.efekta.baas.retrofit.model.response.ClassroomResponse;
import com.ef.efekta.baas.retrofit.model.response.ClientLogResponse;
import com.ef.efekta.baas.retrofit.model.response.ConfirmLegalDisclaimerResponse;
import com.ef.efekta.baas.retrofit.model.response.ConfirmStudyPlanResponse;
import com.ef.efekta.baas.retrofit.model.response.ContentUpgradeDTO;
import com.ef.efekta.baas.retrofit.model.response.Coupon;
import com.ef.efekta.baas.retrofit.model.response.CourseUpdateResponse;
import com.ef.efekta.baas.retrofit.model.response.CreateUnitResponse;
import com.ef.efekta.baas.retrofit.model.response.CultureCodeDTO;
import com.ef.efekta.baas.retrofit.model.response.DailyCheckInResponse;
import com.ef.efekta.baas.retrofit.model.response.DisplayNewContentDTO;
import com.ef.efekta.baas.retrofit.model.response.EnrollStageResponse;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentDTO;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentLevelDTO;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentResponse;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentUpdatedDTO;
import com.ef.efekta.baas.retrofit.model.response.ErrorMetaDataDTO;
import com.ef.efekta.baas.retrofit.model.response.EvaluationDTO;
import com.ef.efekta.baas.retrofit.model.response.ExchangeThirdPartyIdResponse;
import com.ef.efekta.baas.retrofit.model.response.FetchBannerResponse;
import com.ef.efekta.baas.retrofit.model.response.GeneratePasswordTokenResponse;
import com.ef.efekta.baas.retrofit.model.response.GetCommonTagResponse;
import com.ef.efekta.baas.retrofit.model.response.GetCouponResponse;
import com.ef.efekta.baas.retrofit.model.response.GetLegalDisclaimerResponse;
import com.ef.efekta.baas.retrofit.model.response.GetLoginHostResponse;
import com.ef.efekta.baas.retrofit.model.response.GetProverbResponse;
import com.ef.efekta.baas.retrofit.model.response.GetResetPasswordResponse;
import com.ef.efekta.baas.retrofit.model.response.GetStudyContextResponse;
import com.ef.efekta.baas.retrofit.model.response.GetThirdPartyLoginInfoResponse;
import com.ef.efekta.baas.retrofit.model.response.LegalPageDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelBlurbPairDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelProgressDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelProgressPhoenixDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroCategoryTargetDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroClassProgressResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroEvaluationDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroEvaluationsResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroHomePageResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroSetEvaluationResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroSetGoalResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroUnitProgressDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroUnitTargetDTO;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroUnitTargetsResponse;
import com.ef.efekta.baas.retrofit.model.response.LikeBuddyResponse;
import com.ef.efekta.baas.retrofit.model.response.LoadHimaResponse;
import com.ef.efekta.baas.retrofit.model.response.LoadQuestionnaireCtxResponse;
import com.ef.efekta.baas.retrofit.model.response.LoadQuestionnaireResponse;
import com.ef.efekta.baas.retrofit.model.response.LoadTestResultResponse;
import com.ef.efekta.baas.retrofit.model.response.MarketResponse;
import com.ef.efekta.baas.retrofit.model.response.MigrationResponse;
import com.ef.efekta.baas.retrofit.model.response.MigrationStatusResponse;
import com.ef.efekta.baas.retrofit.model.response.MinAppVersionResponse;
import com.ef.efekta.baas.retrofit.model.response.NewContentUpgradeDTO;
import com.ef.efekta.baas.retrofit.model.response.OnboardingToDoListResponse;
import com.ef.efekta.baas.retrofit.model.response.ProfileDTO;
import com.ef.efekta.baas.retrofit.model.response.ProgressNodeLesson;
import com.ef.efekta.baas.retrofit.model.response.ProgressNodeModule;
import com.ef.efekta.baas.retrofit.model.response.ProgressNodeUnit;
import com.ef.efekta.baas.retrofit.model.response.QueryLevelMoveOnResponse;
import com.ef.efekta.baas.retrofit.model.response.RecommendationDTO;
import com.ef.efekta.baas.retrofit.model.response.SaveQuestionnaireResponse;
import com.ef.efekta.baas.retrofit.model.response.ScholarBadgeResponse;
import com.ef.efekta.baas.retrofit.model.response.SendCodeResponse;
import com.ef.efekta.baas.retrofit.model.response.SessionInfoDTO;
import com.ef.efekta.baas.retrofit.model.response.SetCommonTagResponse;
import com.ef.efekta.baas.retrofit.model.response.SetMonthlyReportStatusResponse;
import com.ef.efekta.baas.retrofit.model.response.SetPasswordResponse;
import com.ef.efekta.baas.retrofit.model.response.ShowCareerTrackBannerResponse;
import com.ef.efekta.baas.retrofit.model.response.SignInResponse;
import com.ef.efekta.baas.retrofit.model.response.SignUpDTO;
import com.ef.efekta.baas.retrofit.model.response.SignUpListDTO;
import com.ef.efekta.baas.retrofit.model.response.StageProgressPhoenixDTO;
import com.ef.efekta.baas.retrofit.model.response.StudyContextDTO;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanAchievementResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanBadgesResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanCheckInInfoResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanDetailedProgressPhoenixResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanInfoPhoenixResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanInfoResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanMonthlyReportDTO;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanMonthlyReportResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanOverallPhoenixResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanOverallResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanProgressResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanRankingDTO;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanRankingResponse;
import com.ef.efekta.baas.retrofit.model.response.SubmitCRCaseResponse;
import com.ef.efekta.baas.retrofit.model.response.SwitchGeTuiClientTokenResponse;
import com.ef.efekta.baas.retrofit.model.response.UmbracoByKeyResponse;
import com.ef.efekta.baas.retrofit.model.response.UnbindPhoneResponse;
import com.ef.efekta.baas.retrofit.model.response.UnitAchievementResponse;
import com.ef.efekta.baas.retrofit.model.response.UpdateMemberSettingResponse;
import com.ef.efekta.baas.retrofit.model.response.UpdateOnboardingToDoListResponse;
import com.ef.efekta.baas.retrofit.model.response.UploadStudyPlanShareResponse;
import com.ef.efekta.baas.retrofit.model.response.UploadUserPortraitResponse;
import com.ef.efekta.baas.retrofit.model.response.VerifyPasswordResponse;
import com.ef.efekta.baas.retrofit.model.response.WeeklyTaskInfoResponse;
import com.ef.efekta.baas.retrofit.model.response.WeeklyTaskResetTargetResponse;
import com.ef.efekta.baas.retrofit.model.response.WritingStatusResponse;
import com.ef.mobile.persistence.entity.ActionBadgeEntity;
import com.ef.mobile.persistence.entity.ActivityTemplateEntity;
import com.ef.mobile.persistence.entity.CultureCodeEntity;
import com.ef.mobile.persistence.entity.EnrollableCourseNewEntity;
import com.ef.mobile.persistence.entity.EnrollableLevelNewEntity;
import com.ef.mobile.persistence.entity.LevelZeroClassProgressEntity;
import com.ef.mobile.persistence.entity.LevelZeroEvaluationEntity;
import com.ef.mobile.persistence.entity.LevelZeroHomeEntity;
import com.ef.mobile.persistence.entity.LevelZeroRecommendationEntity;
import com.ef.mobile.persistence.entity.LevelZeroUnitProgressEntity;
import com.ef.mobile.persistence.entity.LevelZeroUnitTargetsEntity;
import com.ef.mobile.persistence.entity.MaterialBadgeEntity;
import com.ef.mobile.persistence.entity.OnboardingEntity;
import com.ef.mobile.persistence.entity.OnboardingTaskEntity;
import com.ef.mobile.persistence.entity.ProgressEntity;
import com.ef.mobile.persistence.entity.QuestionnaireEntity;
import com.ef.mobile.persistence.entity.QuestionnaireOptionEntity;
import com.ef.mobile.persistence.entity.RelationEntity;
import com.ef.mobile.persistence.entity.StudyPlanAchievementEntity;
import com.ef.mobile.persistence.entity.StudyPlanCheckInInfoEntity;
import com.ef.mobile.persistence.entity.StudyPlanClassProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanDetailedProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanLevelProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanOverallEntity;
import com.ef.mobile.persistence.entity.StudyPlanOverallPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanProgressEntity;
import com.ef.mobile.persistence.entity.StudyPlanRankingInfoEntity;
import com.ef.mobile.persistence.entity.StudyPlanReportEntity;
import com.ef.mobile.persistence.entity.StudyPlanStageProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanUnitProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.UserEntity;
import com.ef.mobile.persistence.entity.WeeklyProgressEntity;
import com.ef.mobile.persistence.util.ProgressBuilder;
import com.google.common.collect.Sets;
import com.google.common.reflect.TypeToken;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Response;

public class DataProvider implements IDataProvider {
    /**
     * Shared Gson instance used to serialise and parse the per-member certificate cache. Several
     * other methods build their own Gson locally instead.
     */
    private final Gson gson = new Gson();
    /**
     * setLoginHostIfNeeded writes the free-trial flag into a preference file whose literal name
     * equals this constant, under a key equal to IS_FREE_TRIAL_ENABLED.
     */
    public static final String FLUTTER_SHARED_PREFERENCES_FILE = "FlutterSharedPreferences";
    public static final String IS_FREE_TRIAL_ENABLED = "flutter.TrialFeatureEnabled";
    /**
     * System notification service, resolved once in the constructor. resetLoginedUser uses it to
     * cancel every notification the app has posted.
     */
    private NotificationManager nMgr;
    private static final String TAG = DataProvider.class.getSimpleName();

    private static final int ONLINE = 0;

    /**
     * Toggled only by enableDemoCourse. It is sent with the study-context request and with every
     * enrollment request, so it must be set before login or sync to have any effect.
     */
    private boolean enableDemoCourse;
    /**
     * When true, getActivityTemplatesFromServer uses the preview endpoint and asks only for the
     * first requested activity id, instead of the normal batch fetch.
     */
    private boolean enableContentPreview;
    /**
     * volatile makes a newly assigned reference visible to other threads. When it is null,
     * getToken and getSessionId return null and getMemberId returns -1, so requests built before
     * login carry no credentials.
     */
    private volatile AuthenticationInfo authenticationInfo;
    /**
     * Set by updateCurrentLanguage or updateSupportedLangs. getCultureCode and getCultureId
     * dereference it without a null check, so every request builder and every blurb read or write
     * needs it initialised first.
     */
    private volatile CultureCodeData cultureCodeData;
    /**
     * Null before the first login and after removeLoginUser. The study-plan, badge and check-in
     * methods dereference it directly, so they may only run while a user context is loaded.
     */
    private UserContextData userContextData;
    /**
     * the persistenceManager helper class
     */
    private final PersistenceManager persistenceManager;
    /**
     * Built once in the constructor and never reassigned. Host switches go through
     * RetrofitManager.updateEndpoint rather than replacing this field.
     */
    private final WebService webService;
    private WritingHelper writingHelper;

    /**
     * Plain and secure base hosts of the server the user is bound to. The secure one prefixes
     * relative portrait URLs, ranking avatars and the URL returned by uploadUserPortrait.
     */
    private String baseRedirectHost;
    private String baseRedirectSecureHost;

    /**
     * Setup order matters: persistence is created before the web service, because createWebservice
     * and the host fields both read stored preferences.
     */
    public DataProvider(Context context, BaasConfig config) {
        this.isDebug = config.isDebug();
        baasConfig = config;
        final boolean enableDebugLogs = isDebug;
        // Turns on debug logging of the Retrofit layer when the configuration is a debug build.
        LogUtil.init(enableDebugLogs);

        final PersistenceFactory persistenceFactory = new PersistenceFactory(context);
        persistenceManager = persistenceFactory.createPersistenceStore();
        NetworkConnectivityMonitor networkConnectivityMonitor =
                AndroidConnectivityService.getInstance(context);
        nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The connectivity monitor is handed to RetrofitManager together with the host
        // configuration.
        webService = createWebservice(config, networkConnectivityMonitor);
        writingHelper = WritingHelper.getInstance(this);

        // Restores the hosts from the previous session. On a fresh install these can be empty;
        // getCacheHost then falls back to lastConnectedHost when a host is needed.
        baseRedirectHost = persistenceManager.getStringSP(null, "lastConnectedHostHttp");
        baseRedirectSecureHost = persistenceManager.getStringSP(null, "lastConnectedHostHttps");
    }

    /**
     * Only persistProgresses reads this, to reject progress whose completion time precedes its
     * start time in debug builds.
     */
    private final boolean isDebug;
    private BaasConfig baasConfig;
    public static final String LOGIN_HOST = "loginHost";
    /**
     * Preference key for the cache-server prefix. fetchUmbracoByKey writes it, and
     * getActionBadgeInfoDataList prepends it to badge icon paths.
     */
    private static final String CACHE_SERVER = "cacheServer";

    /**
     * Chooses the initial base URL: the last host that worked (lastConnectedHost) wins, otherwise
     * the configured primary secure host. Example: after a login redirected the user to another
     * server, a restart talks to that server directly instead of the primary one.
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

        // Product id, platform, app version and debug flag travel with the base URL into the
        // shared RetrofitManager singleton, which the rest of the class reaches through
        // getInstance().
        final RetrofitManager.Config baasConfiguration = new RetrofitManager.Config(baseUrl, config.getProductId(), config.getPlatform(), config.getAppVersion(), config.isDebug());
        baasConfiguration.setCustomHeaders(config.getCustomHeaders());
        // init configures the singleton and the returned WebService is kept for every call in this
        // class.
        return RetrofitManager.getInstance().init(baasConfiguration, networkConnectivityMonitor).getWebService();
    }

    /**
     * Carries only token, culture code and session id. createGetContentRequest adds country,
     * partner and site version for endpoints that need the user context.
     */
    private BaseRequest.BaseTokenRequest createBaseTokenRequest() {
        return new BaseRequest.BaseTokenRequest(getToken(), getCultureCode(), getSessionId());
    }

    /**
     * Wraps a string as a text/plain multipart part for the contact-us form upload.
     */
    private static RequestBody createTextPart(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    /**
     * Clears the stored cookie and replaces the Retrofit custom headers with an empty map. It is
     * called before each login so a previous session's credentials are not sent.
     */
    private void clearCookie() {
        persistenceManager.removeCookie();
        RetrofitManager.getInstance().updateHeaders(new HashMap<String, String>());
    }

    /**
     * Runs only while userContextData is still set. resetLoginedUser therefore calls it before
     * removeLoginUser clears that field.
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
     * Per-course study-plan tables are keyed by the GE course id held in userContextData. Badges
     * and achievements are removed even when that id is null, as long as the study plan is
     * enabled.
     */
    private void clearStudyPlanUserDataIfNeeded() {
        if (userContextData != null && userContextData.getStudyPlanEnable()) {
            if (userContextData.getGeCourseId() != null) {
                persistenceManager.removeStudyPlanOverall((long) userContextData.getGeCourseId());
                persistenceManager.removeStudyPlanProgress((long) userContextData.getGeCourseId());
                persistenceManager.removeStudyPlanRanking((long) userContextData.getGeCourseId());
                persistenceManager.removeStudyPlanCheckInInfo((long) userContextData.getGeCourseId());
                persistenceManager.removeStudyPlanOverallPhoenix((long) userContextData.getGeCourseId());
                persistenceManager.removeOnboarding();
                persistenceManager.removeOnboardingTasks();
            }
            removeBadges();
            removeAchievement();
        }
    }

    /**
     * Reads lastConnectedHostHttp, falling back to lastConnectedHost. A value containing https is
     * rewritten to http, so a secure fallback host becomes a plain one for the error object and
     * the session info.
     */
    private String getBaseHttpHost() {
        final String httpsHost = getCacheHost("lastConnectedHostHttp");
        return httpsHost.contains("https") ? httpsHost.replace("https", "http") : httpsHost;
    }

    private String getBackupHost() {
        return baasConfig.getBackupSecureHost();
    }

    /**
     * Gives loadBlurbs a separate list it can remove ids from without altering the caller's list.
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
     * Keeps the order of the server array, so result positions match the response.
     */
    private List<BlurbData> blurbDTOToBlurbData(BlurbTranslationDTO[] blurbDTOList) {
        final List<BlurbData> list = new ArrayList<BlurbData>();

        for(BlurbTranslationDTO blurbDTO : blurbDTOList) {
            list.add(blurbDTO2Data(blurbDTO));
        }

        return list;
    }

    /**
     * Used when returning persisted blurbs; each entity's id and translation become one BlurbData.
     */
    private List<BlurbData> blurbEntityToBlurbDataList(List<BlurbEntity> blurbEntityList) {
        final List<BlurbData> list = new ArrayList<>();

        for(BlurbEntity blurbEntity : blurbEntityList) {
            list.add(new BlurbData(blurbEntity.getBlurbId(), blurbEntity.getTranslation()));
        }

        return list;
    }

    /**
     * Requests enrollments for the course types saved by getUserContextFromServer, replaces the
     * member's stored enrollable courses, stores any blurbs sent with them, then answers from the
     * database rather than from the response. The result is therefore sorted by orderId and has
     * translations attached.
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
        // unitIds and unitProgresses grow together, so both list the same units in the same order.
        final List<Integer> unitIds = new ArrayList<>();
        final List<UnitProgress> unitProgresses = new ArrayList<>();
        final List<LessonProgress> lessonProgresses = new ArrayList<>();
        final List<ModuleProgress> moduleProgresses = new ArrayList<>();
        final int level = range.getLevel();
        // With only a level set, every cached item of that level is returned. Otherwise only the
        // requested unit, lesson and module ids are returned, and ids with no cached row are
        // skipped without error.
        if (range.hasOnlyLevel()) {
            for (ProgressItem item : persistenceManager.retrieveCurrentUserProgressesInList(String.valueOf(getMemberId()), level)) {
                // Only UNIT, LESSON and MODULE rows are collected; other item types such as EC
                // lessons fall into default and are dropped.
                switch (CourseItemEntityType.fromType(item.getType())) {
                    case UNIT:
                        unitIds.add(item.getProgressId());
                        unitProgresses.add(new UnitProgress(item.getProgressId(), item.getState()));
                        break;
                    case LESSON:
                        lessonProgresses.add(new LessonProgress(item.getProgressId(), item.getState()));
                        break;
                    case MODULE:
                        // Modules report a score, while units and lessons report a state.
                        moduleProgresses.add(new ModuleProgress(item.getProgressId(), item.getScore()));
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Outer key is a CourseItemEntityType ordinal, inner key is the item id. A type with
            // no rows gives a null inner map, which the loops below check.
            final HashMap<Integer, HashMap<Integer, ProgressItem>> progresses =
                    persistenceManager.retrieveCurrentUserProgresses(String.valueOf(getMemberId()), level);
            final List<Integer> units = range.getUnits();
            if (units != null && units.size() > 0) {
                final HashMap<Integer, ProgressItem> unitItems = progresses.get(CourseItemEntityType.UNIT.ordinal());
                for (Integer unitId : units) {
                    if (unitItems != null && unitItems.containsKey(unitId)) {
                        unitIds.add(unitId);
                        unitProgresses.add(new UnitProgress(unitId, unitItems.get(unitId).getState()));
                    }
                }
            }
            final List<Integer> lessons = range.getLessons();
            if (lessons != null && lessons.size() > 0) {
                final HashMap<Integer, ProgressItem> lessonItems = progresses.get(CourseItemEntityType.LESSON.ordinal());
                for (Integer lessonId : lessons) {
                    if (lessonItems != null && lessonItems.containsKey(lessonId)) {
                        lessonProgresses.add(new LessonProgress(lessonId, lessonItems.get(lessonId).getState()));
                    }
                }
            }
            final List<Integer> modules = range.getModules();
            if (modules != null && modules.size() > 0) {
                final HashMap<Integer, ProgressItem> moduleItems = progresses.get(CourseItemEntityType.MODULE.ordinal());
                for (Integer moduleId : modules) {
                    if (moduleItems != null && moduleItems.containsKey(moduleId)) {
                        moduleProgresses.add(new ModuleProgress(moduleId, moduleItems.get(moduleId).getScore()));
                    }
                }
            }
        }
        // Level test data is attached only when a move-on row is stored for this member and level.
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
        // Pending progress goes up first, as one batch, so the pull below already reflects it. If
        // the server rejects any module, submitBatchProgress throws and nothing is pulled.
        if (progressToSubmit.size() > 0) {
            final List<List<ProgressToPush>> batch = new ArrayList<>(1);
            batch.add(progressToSubmit);
            submitBatchProgress(batch);
        }
        // The level is always sent as a one-element array; unit, lesson and module ranges are
        // passed as given in the range.
        final ProgressResponse progressResponse = mapResponse(webService.getProgress(new GetProgressRequest(new GetProgressRequest.SubRequest(createGetContentRequest(),
                mode, ProgressRangeToPull.toArray(Arrays.asList(new Integer[]{range.getLevel()})),
                ProgressRangeToPull.toArray(range.getUnits()), ProgressRangeToPull.toArray(range.getLessons()),
                ProgressRangeToPull.toArray(range.getModules()))))).getServiceResponse();
        if (!progressResponse.isOK()) {
            final ErrorObject errorObject = getErrorMessage(progressResponse);
            throw new DataAccessException(errorObject);
        }
        final ProgressDTO progress = progressResponse.getProgress();
        // The member's cached progress for this level is deleted before the server's copy is
        // written, so rows the server no longer returns do not survive. The method then answers
        // from the database through doRetrieveProgresses.
        persistenceManager.removeProgressByUserIdAndLevelList(String.valueOf(getMemberId()),
                Arrays.asList(new Integer[]{range.getLevel()}));
        updateSyncedProgresses(progress, range.getLevel());
        return doRetrieveProgresses(range);
    }

    /**
     * Kept separate so every error path reads the code the same way.
     */
    private int extractErrorCode(ServiceResponse response) {
        return response.getErrorCode();
    }

    // Persist data

    private ArrayList<CourseItemEntity> generateCourseItemEntitiesBy(LevelDTO level) {

        // Flattens every unit of a level into unit, lesson and module rows. The level row itself
        // is built by levelDtoToCourseItemEntity.
        ArrayList<CourseItemEntity> result = new ArrayList<>();
        // Persisting Units
        for (UnitDTO unit : level.getUnits()) {
            List<CourseItemEntity> courseItemEntities = generateCourseEntitiesBy(unit);
            result.addAll(courseItemEntities);
        }
        return result;
    }

    /**
     * Produces rows parent before child: the unit, then each lesson followed by its modules.
     * Positional arguments follow the CourseItemEntity constructor used throughout this class.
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
            // EC lessons have no id of their own; getLessonId derives one from the unit id and the
            // lesson type.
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
            // Alignment is kept outside the course table, in the imageAlignment preference file
            // keyed by lesson id. getLessonDataFrom reads it back and leaves it null when absent.
            if (!TextUtils.isEmpty(lesson.getImageAlignment())) {
                persistenceManager.saveStringSP("imageAlignment", String.valueOf(getLessonId(unit, lesson)), lesson.getImageAlignment());
            }
            result.add(lessonEntity);

            for (ModuleDTO module : lesson.getModules()) {

                // The module type is stored in the slot that getModuleDataFrom later reads back as
                // the module's category.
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

    /**
     * Returns null when the response is null or no cache-server prefix is stored. Otherwise each
     * action badge becomes one ActionBadgeInfoData, with its material badge icon paths prefixed by
     * the cache server.
     */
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
                // A badge entry is added even when its material list is null; in that case none of
                // its fields are set.
                result.add(actionBadgeData);
            }
        }
        return result;
    }

    /**
     * Requires a non-empty id set. Ints.toArray follows the collection's iteration order, which
     * decides which id the preview branch uses.
     */
    private ActivityContentDTO getActivityTemplatesFromServer(Collection<Integer> activityIds) throws DataAccessException {
        Preconditions.checkArgument(activityIds != null && activityIds.size() > 0);
        final int[] ids = Ints.toArray(activityIds);
        ActivityContentDTO activityContent;
        // Preview mode fetches a single activity, ids[0], and writes that id into the first
        // returned activity as an activityId property. The remaining ids are not requested.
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
        // Both branches end here, so preview and normal fetches share the same error mapping.
        if (!activityContent.isOK()) {
            final ErrorObject errorObject = getErrorMessage(activityContent);
            throw new DataAccessException(errorObject);
        }
        return activityContent;
    }

    // Converters

    private List<UnitData> courseItemListToUnitDataList(List<CourseItemEntity> units) throws DataAccessException {
        // Each unit's lesson ids come from a child query by parent id. A persistence failure is
        // rethrown as DataAccessException code -111 with the original message.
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

    /**
     * The level title blurb id is passed as a string. Unit ids keep the order of the DTO list.
     */
    private LevelData courseDtoToLevelData(LevelDTO level, List<BlurbEntity> blurbItemList) {
        LevelData levelData = new LevelData(level.getLevelId(), getBlurbId(level.getTitle()) + "",
                idsFromUnitDTOList(level.getUnits()),level.getCourseVersion());
        final List<BlurbData> blurbDataList = blurbEntityToBlurbDataList(blurbItemList);
        levelData.setBlurbs(blurbDataList);
        return levelData;
    }

    private String getBaseSecureHost() {
        return getCacheHost("lastConnectedHostHttps");
    }

    /**
     * Builds a blurb id to translation map in the current culture. A culture id of -1 throws
     * IllegalStateException, which this method does not catch. A PersistenceException is logged
     * and yields an empty map, so readers still get data without translations.
     */
    private Map<Integer, String> getBlurbDataFromDB(List<Integer> blurbIds) {
        List<BlurbEntity> blurbEntrySet = Collections.emptyList();
        try {
            int cultureCode = getCultureId();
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

    /**
     * Delegates to StringUtil.filterBlurbId. Titles, details and introductions in the DTOs are
     * passed through it to get the stored int.
     */
    private int getBlurbId(String imageNameWithTrailer) {
        return StringUtil.filterBlurbId(imageNameWithTrailer);
    }

    /**
     * Keeps the response order. The fetchX methods pass the result to the matching getX reader, so
     * only blurbs from this response are looked up.
     */
    private List<Integer> getBlurbIds(List<BlurbTranslationDTO> content) {
        List<Integer> requestMapping = new ArrayList<>();
        for (BlurbTranslationDTO data : content) {
            requestMapping.add(data.getId());
        }
        return requestMapping;
    }

    /**
     * Invalid entries are logged and skipped. Example: {"12", "x"} gives [12].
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
     * Prefers the specific key (http or https) and falls back to lastConnectedHost when that key
     * is empty.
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
     * Falls back to "GE" when no stored enrollable course contains the level, so syncEnrollment
     * always sends a course type.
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

    private String getCultureCodeById(int cultureId) {
        return persistenceManager.getCultureCode(cultureId).getCultureCode();
    }

    /**
     * The persistence layer maps the culture string to its numeric id. Callers treat -1 as
     * "culture not initialised" and throw.
     */
    private int getCultureId() {
        return persistenceManager.getCultureCodeIntegerId(cultureCodeData.getCultureCode());
    }


    /**
     * Besides listing course ids in server order, sets the context's GE course id. When several
     * enrollments have type GE, the last one wins.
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
     * Queries by getMemberId and sorts in place by ascending orderId. Example: order ids 3, 1, 2
     * come back as 1, 2, 3.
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
     * Scans every course and level. The last level matching both ids wins, and null means the
     * server did not return that pair.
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
     * Same search over stored entities, using each course's sorted level list. Null means the pair
     * is not cached.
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
     * Without error metadata the defaults are an empty detail and client action, geLevelID -1 and
     * sync-to-GE false. Every object also records the current token, session and both cached
     * hosts.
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
     * Children of a lesson item become its exercise ids. The type decides the EC flag, and image
     * alignment is read only if stored.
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
        if (persistenceManager.hasStringSP("imageAlignment", String.valueOf(cie.getItemId()))) {
            imageAlignment = persistenceManager.getStringSP("imageAlignment", String.valueOf(cie.getItemId()));
        }

        return new LessonData(cie.getItemId(), cie.getTitleBlurbId() + "", cie.getDetailBlurbId() + "", cie.getImagePath(), exerciseIds, cie.getCourseVersion(), imageAlignment, cie.getType() == CourseItemEntityType.EC_LESSON.ordinal());
    }

    /**
     * Core lessons (type 0) keep their own id; other types are encoded as unitId × 10 + type.
     * Example: unit 1234 with lesson type 2 gives 12342. Both the course rows and the relation
     * rows use this rule, so they agree.
     */
    private int getLessonId(UnitDTO unit, LessonDTO lesson) {
        if (lesson.getType() == 0) {
            return lesson.getLessonId();
        } else {
            return unit.getUnitId() * 10 + lesson.getType();
        }
    }

    /**
     * Ranks start at 1 and follow the server's order of recommendations.
     */
    private List<LevelZeroRecommendationEntity> getLevelZeroRecommendationEntity(
            LevelZeroHomePageResponse levelZeroHomePageResponse) {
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
     * The certificate list is cached as JSON per member. Null means nothing is stored or the
     * stored value is empty.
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
     * Activity ids come from the relation table (rows whose parent is this module), not from
     * course items.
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
     * Returns null when nothing is cached, which makes fetchQuestionnaire go to the server. The
     * version is taken from the first entity, and questions and options keep stored order.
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
     * Pairs the two lists by index, so they must be the same length or longer on the answer side.
     * Example: ["q1","q2"] with ["a1","a2"] gives (q1,a1), (q2,a2).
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
     * Turns the stored tree into data objects. Locked stages keep empty level and class lists.
     * Level entities are sorted in place by ascending level number before they are converted.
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

            StageProgressPhoenixData overflowStageProgressPhoenixData = new StageProgressPhoenixData(studyPlanStageProgressPhoenixEntity.getStageNo().intValue(), studyPlanStageProgressPhoenixEntity.getStageNameDisplayText(), studyPlanStageProgressPhoenixEntity.getIsStageLocked(), offlineClassProgressPhoenixData, levelProgressPhoenixData);
            studyPlanStageProgressPhoenix.add(overflowStageProgressPhoenixData);
        }

        // Final Data being returned
        StudyPlanDetailedProgressPhoenixData studyPlanDetailedProgressPhoenixData = new StudyPlanDetailedProgressPhoenixData(studyPlanDetailedProgressPhoenix.getStageNo(), studyPlanDetailedProgressPhoenix.getStageNameDisplayText(), studyPlanDetailedProgressPhoenix.getPassedDays(), studyPlanDetailedProgressPhoenix.getTargetDaysLeft(), studyPlanDetailedProgressPhoenix.getWeeklyStudyHours(), studyPlanDetailedProgressPhoenix.getTargetLessonCount(), studyPlanDetailedProgressPhoenix.getTargetClassCount(), studyPlanDetailedProgressPhoenix.getStageLessonCompleted(), studyPlanDetailedProgressPhoenix.getStageClassCompleted(), studyPlanDetailedProgressPhoenix.getInitStageNo(), studyPlanStageProgressPhoenix);

        return studyPlanDetailedProgressPhoenixData;
    }

    /**
     * The user's own ranking row, when present, comes first, followed by the server's list in its
     * order.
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
     * Carries the unit's fields plus the ids of its child lessons, read by parent id. A
     * persistence error becomes code -111.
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

    /**
     * Makes two calls in sequence: the study context, which updates the stored login user and
     * rebuilds userContextData, then enrollments. The second request reads country and partner
     * from the context built by the first. A missing login row fails with -111 before any user
     * data is written.
     */
    private UserContextData getUserContextFromServer() throws DataAccessException {
        // Getting study context from server
        GetStudyContextRequest getStudyContextRequest = new GetStudyContextRequest(getToken(),
                getCultureCode(), getSessionId(), enableDemoCourse);
        GetStudyContextResponse serviceResponse = mapResponse(webService.getStudyContext(getStudyContextRequest)).getServiceResponse();

        if (!serviceResponse.isOK()) {
            ErrorObject errMessage = getErrorMessage(serviceResponse);
            throw new DataAccessException(errMessage);
        }

        StudyContextDTO studyContext = serviceResponse.getContext();

        // addAuthenticatedUser or loginTo must have created this row earlier; this method only
        // updates it.
        UserEntity user = persistenceManager.getLoginUser();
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

        // Also refreshes authenticationInfo and the writing helper's user id from the updated row.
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

        persistEnrollmentFromResponse(enrolledResponse.getEnrollments());
        // Replaces the context's course id list and sets its GE course id from the fresh response.
        userContextData.setEnrollableCourseIds(getEnrollableCourseIdList(enrolledResponse));
        if (enrolledResponse.getBlurbTranslations() != null) {
            persistBlurbInfo(enrolledResponse.getBlurbTranslations());
        }

        return userContextData;
    }

    /**
     * Check if the info contained in {@link AuthenticationInfo} is not empty
     */
    private boolean hasRedirectionServerAddresses(AuthenticationInfo authInfo) {
        // Both hosts must be non-empty for a login to count as redirected.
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

    /**
     * Blank placeholder row; callers fill in member id, token and session before saving it.
     */
    private UserEntity initializeUserEntity() {
        return new UserEntity("", "", 0L, "", "", "", "", "", "",
                "", "", 0, "", "", "", "", false,
                "", "", true, "");
    }

    /**
     * One LEVEL row, with -1 in the detail and introduction blurb slots and no image path.
     */
    private List<CourseItemEntity> levelDtoToCourseItemEntity(LevelDTO levelDTO) {
        return Arrays.asList(
                new CourseItemEntity(null, levelDTO.getLevelId(), getBlurbId(levelDTO.getTitle()),
                        -1, CourseItemEntityType.LEVEL.ordinal(),
                        -1, "", 0,
                        levelDTO.getCourseVersion(), true)
        );
    }


    /**
     * Appends the relation rows of every unit subtree, then one row for the level itself with
     * parent 0. The evaluationCode argument fills each row's status slot; loadLevelsById passes
     * the site version.
     */
    private List<RelationEntity> levelDtoToRelationEntityList(LevelDTO levelDTO, String evaluationCode) {
        List<RelationEntity> relationEntities = new ArrayList<RelationEntity>();
        List<UnitDTO> unitDTOS = levelDTO.getUnits();
        int levelId = levelDTO.getLevelId();
        String memberId = String.valueOf(getMemberId());

        for (UnitDTO unitDTO : unitDTOS) {
            unitDtoToRelationEntityList(unitDTO, levelDTO.getLevelId(),
                    levelDTO.getCourseVersion(), evaluationCode, relationEntities);
        }

        relationEntities.add(new RelationEntity(null, levelDTO.getLevelId(),
                0, CourseItemEntityType.LEVEL.ordinal(), evaluationCode, memberId,
                levelId, levelDTO.getCourseVersion()));

        return relationEntities;
    }

    /**
     * Reads the member's stored courses sorted by orderId and attaches to each a map of its blurb
     * translations. A persistence error leaves that map empty. Last, the context's course id list
     * and GE course id are rebuilt from the same rows.
     */
    private List<EnrollmentData> loadCurrentEnrollableCourses() {
        ArrayList<EnrollmentData> enrollmentDataArrayList = new ArrayList<EnrollmentData>();
        List<EnrollableCourseNewEntity> enrollableCourseList = getEnrollableCourseListByUser(getMemberId());

        for (EnrollableCourseNewEntity enrollableCourseEntity : enrollableCourseList) {
            EnrollmentData data = EnrollmentData.fromEnrollableCourseEntity(enrollableCourseEntity);

            List<BlurbEntity> blurbEntityList;
            List<Integer> blurbIdList = data.getBlurbIds();

            try {
                int culture = getCultureId();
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

    /**
     * Returns null when either the server list or the stored list is empty. Otherwise every server
     * level must exist locally, or the method fails with -111 naming the course and level. Output
     * follows the server's order, with level details taken from the database.
     */
    private List<EnrollmentData> loadNeededEnrollmentCourses(List<EnrollmentDTO> enrollmentDTOList) throws DataAccessException {
        List<EnrollableCourseNewEntity> enrollableCourseList =
                persistenceManager.getEnrollableCourseListByUser(getMemberId());

        /**
         * If either of two lists is empty, that is to say, there is no need to
         * build enrollment data from both or any one of the two lists since there
         * wouldn't be data to display.
         */
        if (enrollmentDTOList.isEmpty() || enrollableCourseList.isEmpty()) {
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
        // Sends the triggering point, for example the stage name loadTestResult passes, and
        // returns whether a questionnaire is needed. A null envelope yields false.
        LoadQuestionnaireCtxRequest request =
                new LoadQuestionnaireCtxRequest(triggeringPoint,
                        createGetContentRequest()
                );

        BaseResponse<LoadQuestionnaireCtxResponse> response =
                mapResponse(webService.loadQuestionnaireContext(request));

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
     * synchronized so that two logins cannot interleave their writes to the user row and to
     * authenticationInfo. The user row starts with logined false; setLoginFinished flips it later.
     * authenticationInfo is replaced only after the server accepts the credentials.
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
        user.setLogined(false);
        user.setToken(newAuthenticationInfo.getToken());
        user.setSessionId(newAuthenticationInfo.getSessionId());
        user.setUserName(username);

        // Using persistence manager.
        persistenceManager.addOrUpdateUser(user);

        authenticationInfo = newAuthenticationInfo;
        writingHelper.setUserId(newAuthenticationInfo.getMemberId());

        return newAuthenticationInfo;
    }

    /**
     * Narrowing cast that keeps the low 32 bits. Example: 4294967297L becomes 1.
     */
    public static int longToInteger(long num) {
        return Long.valueOf(num).intValue();
    }

    /**
     * Runs the call synchronously on the caller's thread, so it must not run on the Android main
     * thread. An unsuccessful HTTP status is turned into a DataAccessException carrying that
     * status code. An IOException or RuntimeException becomes code 500 with the cause's text, or
     * "IOException" when there is no cause.
     */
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

    /**
     * Copies each category and option id into the request shape expected by levelZeroEvaluate.
     */
    private List<EvaluationCategoryRequest> mapToSetLevelZeroEvaluationRequest(
            List<LevelZeroSetEvaluationData> dataList
    ) {
        List<EvaluationCategoryRequest> requestList = new ArrayList<EvaluationCategoryRequest>();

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
        // Ids are stored as strings per course. getBlurbIdsForCurrentLevel and loadLevelsById read
        // them back, and a non-positive course id skips this step. Translations are saved in every
        // case.
        if (storeBlurbIds && courseId > 0) {
            Set<String> blurbIds = new HashSet<String>(blurbTranslationDTOs.size());

            for (BlurbTranslationDTO translationDTO : blurbTranslationDTOs) {
                blurbIds.add(String.valueOf(translationDTO.getId()));
            }
            persistenceManager.saveBlurbIds(courseId, blurbIds);
        }

        return persistBlurbInfo(blurbTranslationDTOs);
    }

    /**
     * Persist confirm study plan data to local database.
     *
     * @throws DataAccessException if the service response is not OK.
     */
    private void persistConfirmStudyPlan(BaseResponse<ConfirmStudyPlanResponse> confirmStudyPlanResponse) throws DataAccessException {
        // Throws when the server refuses; otherwise only flags the study plan as needing creation
        // locally.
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
        // Replaces the member's stored enrollments as a whole: old course rows are deleted, then
        // new course rows and the levels of every enrollment are saved. The member id is narrowed
        // to int.
        int memberId = (int) getMemberId();
        // Check if user data has been saved before.
        List<EnrollableCourseNewEntity> enrollableCourseEntityList =
                persistenceManager.getEnrollableCourseListByUser(memberId);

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

        for (EnrollmentDTO enrollmentDTO: enrollments) {
                enrollableLevelNewEntities.addAll(
                        EntityObjectMapper.enrollableLevelEntityFrom(enrollmentDTO)
                );
        }

        persistenceManager.saveEnrollableLevelList(enrollableLevelNewEntities);
    }


    /**
     * Saves the class progress and its blurbs; getLevelZeroCenterClassProgress reads them back
     * sorted by unit.
     */
    private void persistLevelZeroCenterClassProgress(LevelZeroClassProgressResponse response) {
        persistenceManager.saveLevelZeroClassProgress(
                EntityObjectMapper.levelZeroClassProgressFrom(response));

        persistBlurbInfo(response.getBlurbTranslations());
    }

    /**
     * Saves three layers in order: evaluations, then each unit's categories, then each category's
     * options, keyed by unit id and category.
     */
    private void persistLevelZeroEvaluations(LevelZeroEvaluationsResponse response) {
        persistenceManager.saveLevelZeroEvaluations(
                EntityObjectMapper.levelZeroEvaluationFrom(response.getEvaluations())
        );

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

    /**
     * The home page row, per-unit progress and ranked recommendations are saved separately;
     * getLevelZeroHomePage joins them through the home entity.
     */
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

    /**
     * Same layering as evaluations: a unit targets row, a target list per unit, then option lists
     * per category target.
     */
    private void persistLevelZeroUnitTargets(LevelZeroUnitTargetsResponse response) {
        persistenceManager.saveLevelZeroUnitTargets(
                EntityObjectMapper.levelZeroUnitTargetFrom(response)
        );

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
        // Writes an onboarding header for the member before its tasks; getOnboardingTodoList reads
        // the header and then the task list inside it.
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

    /**
     * Questions and options are mapped from the same data object and saved in that order.
     */
    private void persistQuestionnaire(LoadQuestionnaireData questionnaireData) {
        List<QuestionnaireEntity> questionnaireEntityList =
                EntityObjectMapper.questionnaireFrom(questionnaireData);
        List<QuestionnaireOptionEntity> questionnaireOptionEntities =
                EntityObjectMapper.questionnaireOptionsFrom(questionnaireData);


        persistenceManager.saveQuestionnaires(questionnaireEntityList);
        persistenceManager.saveQuestionnaireOptions(questionnaireOptionEntities);

    }


    /**
     * Persist the information to determine whether the monthly report should be shown.
     *
     * @param needToShow flag indicating the monthly report shall be shown.
     */
    private void persistShowMonthlyReportStaus(boolean needToShow) {
        // Loads the overall row for the GE course, flips its monthly-report flag and writes it
        // back. The row must already exist, which fetchStudyPlanOverall ensures.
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
        // One achievement row holding time spent, modules completed and center classes.
        // getUserAchievementInfo passes the member id as courseId, and restoreStudyPlanAchievement
        // reads it back by member id.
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

    /**
     * An empty or missing badge list leaves the stored badges untouched. Otherwise action badges
     * for this id are replaced and every material badge is deleted, then saved again per action
     * type.
     */
    private void persistStudyPlanActionBadges(StudyPlanBadgesResponse badgeResponse, long studyPlanMonthlyReportId) {
        if (badgeResponse.getActionBadges() == null || badgeResponse.getActionBadges().size() < 1) {
            return;
        }
        List<ActionBadgeDTO> actionBadgeList = badgeResponse.getActionBadges();

        persistBlurbInfo(badgeResponse.getBlurbTranslations());
        persistenceManager.removeActionBadges(studyPlanMonthlyReportId);
        persistenceManager.saveActionBadges(EntityObjectMapper.actionBadgesFrom(actionBadgeList, studyPlanMonthlyReportId));

        if (actionBadgeList == null)
            return;
        persistenceManager.removeMaterialBadges();
        for (ActionBadgeDTO actionBadge : actionBadgeList) {
            persistenceManager.saveMaterialBadges(EntityObjectMapper.materialBadgesFrom(actionBadge.getMaterialBadges(),
                    actionBadge.getType()), actionBadge.getType());
        }
    }

    private void persistStudyPlanCheckInInfo(StudyPlanCheckInInfoResponse response, long memberId
            , int studyPlanId, int checkInCount) {
        persistenceManager.saveStudyPlanCheckInInfo(EntityObjectMapper
                .studyPlanCheckInInfoFrom(response, memberId, studyPlanId, checkInCount));
    }

    /**
     * Callers pass the GE course id as memberId, and getStudyPlanOverall reads by that same id, so
     * the two must stay aligned. Each part of the response is written to its own table.
     */
    private void persistStudyPlanOverall(StudyPlanOverallResponse response, Long memberId) {
        persistenceManager.saveStudyPlanOverall(EntityObjectMapper.studyPlanOverallFrom(response, memberId));
        persistenceManager.saveLastEnrolledGElessons(EntityObjectMapper
                .lastEnrolledGElessonsFrom(response.getLastEnrolledLesson(), memberId));
        // 0 marks online classes, 1 offline classes
        persistenceManager.saveWeeklyProgressEntity(EntityObjectMapper
                .weeklyProgressFrom(response.getWeeklyProgress().getOnlineClasses(), 0, memberId));
        persistenceManager.saveWeeklyProgressEntity(EntityObjectMapper
                .weeklyProgressFrom(response.getWeeklyProgress().getOfflineClasses(), 1, memberId));
        persistenceManager.saveStudyPlanRankingEntity(EntityObjectMapper.studyPlanRankingFrom(response.getRanking(), memberId));
        persistenceManager.saveCurrentStudyPlanMonthlyReport(EntityObjectMapper
                .currentMonthlyReportFrom(response.getCurrentMonthlyReports(), memberId));
        persistenceManager.saveTargetLevel(EntityObjectMapper.targetLevelEntityFrom(response.getTargetLevel(), memberId));
        persistBlurbInfo(response.getBlurbTranslations());
    }

    /**
     * The Phoenix overall row comes from the stage number and social info. Weekly task progress,
     * last lesson and ranking go to separate tables.
     */
    private void persistStudyPlanOverallPhoenix(StudyPlanOverallPhoenixResponse response, Long memberId) {
        persistenceManager.saveStudyPlanOverallPhoenix(EntityObjectMapper
                .studyPlanOverallPhoenixFrom(memberId,
                        response.getStudyplanStageNo(),
                        response.getStudyplanSocialInfo().getJoinedGroup(),
                        response.getStudyplanSocialInfo().isCheckedInToday(),
                        response.getStudyplanSocialInfo().getContinuouslyCheckinDays()));
        persistenceManager.saveWeeklyTaskProgressEntity(EntityObjectMapper
                .weeklyTaskProgressEntityFrom(response.getWeekStudyProgress(), memberId));
        persistenceManager.saveLastEnrolledGElessons(EntityObjectMapper
                .lastEnrolledGElessonsPhoenixFrom(response.getLastGELesson(), memberId));
        persistenceManager.saveStudyPlanRankingEntity(EntityObjectMapper
                .studyPlanRankingFrom(response.getStudyplanSocialInfo().getRanking(), memberId));
        persistBlurbInfo(response.getBlurbTranslations());
    }

    /**
     * Clears the stored progress for this id, then saves levels and, for each level, its unit and
     * class-unit progress keyed by level id.
     */
    private void persistStudyPlanProgress(StudyPlanProgressResponse response, Long memberId) {
        persistenceManager.removeStudyPlanProgress(memberId);
        persistenceManager.saveStudyPlanProgress(EntityObjectMapper
                .studyPlanProgressFrom(response.getLevelProgress(), memberId));
        for (LevelProgressDTO levelProgress : response.getLevelProgress()) {
            persistenceManager.saveStudyPlanUnitProgress(EntityObjectMapper
                    .studyPlanUnitProgressFrom(levelProgress.getUnitProgresses(), levelProgress.getLevelId()));
            persistenceManager.saveStudyPlanClassUnitProgress(EntityObjectMapper
                    .studyPlanClassUnitProgressFrom(levelProgress.getClassUnitProgresses(), levelProgress.getLevelId()));
        }
        persistBlurbInfo(response.getBlurbTranslations());
    }

    /**
     * Deletes the old tree, then stores a header stamped with the current time. All stage rows
     * share that timestamp. Levels, units and classes are stored only for unlocked stages, keyed
     * by stage number and level id.
     */
    private void persistStudyPlanProgressPhoenix(StudyPlanDetailedProgressPhoenixResponse response) {
        removeStudyPlanDetailedProgressPhoenix();
        long currentTimeStamp = System.currentTimeMillis();
        persistenceManager.saveStudyPlanDetailedProgressPhoenix(EntityObjectMapper
                .studyPlanDetailedProgressPhoenixFrom(
                        currentTimeStamp,
                        response.getStageNo(),
                        response.getStageNameDisplayText(),
                        response.getPassedDays(),
                        response.getTargetDaysLeft(),
                        response.getTargetLessonCount(),
                        response.getTargetClassCount(),
                        response.getWeeklyStudyHours(),
                        response.getStageLessonCompleted(),
                        response.getStageClassCompleted(),
                        response.getInitStageNo()));

        List<StudyPlanStageProgressPhoenixEntity> studyPlanStageProgressPhoenixEntities = new ArrayList<>();
        for (StageProgressPhoenixDTO progress : response.getStageProgresses()) {
            int stageNo = progress.getStageNo();
            studyPlanStageProgressPhoenixEntities.add(EntityObjectMapper
                    .studyPlanStageProgressPhoenixFrom(progress, currentTimeStamp));
            if (!progress.isStageLocked()) {
                List<StudyPlanLevelProgressPhoenixEntity> studyPlanLevelProgressPhoenixEntities = new ArrayList<>();
                for (LevelProgressPhoenixDTO levelProgressPhoenix : progress.getLevelProgressList()) {
                    studyPlanLevelProgressPhoenixEntities
                            .add(EntityObjectMapper
                                    .studyPlanLevelProgressPhoenixFrom(levelProgressPhoenix, stageNo));
                    persistenceManager.saveStudyPlanUnitProgressPhoenix(
                            EntityObjectMapper
                                    .studyPlanUnitProgressPhoenixFrom(
                                            levelProgressPhoenix.getUnitProgressList(), levelProgressPhoenix.getLevelId()));
                }
                persistenceManager.saveStudyPlanLevelProgressPhoenix(studyPlanLevelProgressPhoenixEntities);
                persistenceManager.saveStudyPlanClassProgressPhoenix(EntityObjectMapper
                        .studyPlanClassProgressPhoenixFrom(progress.getClassProgress(), stageNo));
            }
        }
        persistenceManager.saveStudyPlanStageProgressPhoenix(studyPlanStageProgressPhoenixEntities);
        persistBlurbInfo(response.getBlurbTranslations());
    }

    /**
     * Replaces the rankings of one type: the buddy rows first, then the user's own row, which is
     * built from userContextData.
     */
    private void persistStudyPlanRanking(StudyPlanRankingResponse response, Long memberId, RankingType rankingType) {
        persistenceManager.removeStudyPlanRankingByType(memberId, rankingType.value());
        for (StudyPlanRankingDTO studyPlanRankingDTO : response.getRankingList()) {
            persistenceManager.saveStudyPlanRanking(EntityObjectMapper.studyPlanBuddyRankingFrom(studyPlanRankingDTO, memberId, rankingType, baseRedirectSecureHost));
        }
        if (response.getUserRankingInfo() != null) {
            persistenceManager.saveStudyPlanRanking(EntityObjectMapper.studyPlanUserRankingFrom(response.getUserRankingInfo(), memberId, userContextData, rankingType));
        }
    }

    /**
     * Deletes the stored monthly reports, then saves every report in the response.
     */
    private void persistStudyPlanReports(StudyPlanMonthlyReportResponse response, long memberId) {
        persistenceManager.removeStudyPlanMonthlyReport(memberId);
        for (StudyPlanMonthlyReportDTO monthlyReport : response.getMonthlyReports()) {
            persistenceManager.saveStudyPlanMonthlyReport(EntityObjectMapper.studyPlanMonthlyReportFrom(monthlyReport, memberId));

        }
    }

    /**
     * Blurbs are stored first, with their ids recorded per course only when overrideBlurbLanguage
     * is true. The mapper then saves the activity templates.
     */
    private void processActivityContent(ActivityContentDTO activityContent, boolean overrideBlurbLanguage, int courseId) {
        persistBlurbInfo(courseId, activityContent.getBlurbTranslations(), overrideBlurbLanguage);
        ActivityTemplateMapper activityTemplateMapper = new ActivityTemplateMapper(activityContent);
        persistenceManager.saveActivityTemplates(activityTemplateMapper);
    }

    /**
     * Logs in to the current endpoint. If the response names a redirect server, the endpoint and
     * both host fields switch to it and the same credentials are sent again. The cookie is
     * rewritten after each successful login, so it always matches the latest session.
     */
    private AuthenticationInfo processLoginWithRedirection(String userName, String password) throws DataAccessException {
        AuthenticationInfo authenticationInfo = loginTo(webService, userName, password);
        updateCookie(authenticationInfo);

        if (hasRedirectionServerAddresses(authenticationInfo)) {
            // Switch to the redirected server and log in once more there
            this.updateEndpoint(getHostFromRedirection(authenticationInfo));
            this.baseRedirectHost = authenticationInfo.getHttp();
            this.baseRedirectSecureHost = authenticationInfo.getHttps();
            authenticationInfo = loginTo(webService, userName, password);
            updateCookie(authenticationInfo);
        }
        return authenticationInfo;
    }

    /**
     * Keyed by the context's member id, so userContextData must be loaded.
     */
    private void removeAchievement() {
        persistenceManager.removeAchievement(userContextData.getMemberId());
    }

    /**
     * Material badges are removed for everyone, not per member.
     */
    private void removeBadges() {
        persistenceManager.removeActionBadges(userContextData.getMemberId());
        persistenceManager.removeMaterialBadges();
    }

    /**
     * Deletes the stored login user and drops the in-memory context; authenticationInfo is left as
     * it is.
     */
    private void removeLoginUser() {
        persistenceManager.removeLoginUser();
        userContextData = null;
    }

    private String retrieveCourseVersion(int courseId) {
        return persistenceManager.retrieveCourseVersionFor(courseId, String.valueOf(getMemberId()));
    }

    /**
     * Every unsynced module progress becomes one ProgressToPush, and writing answers are attached
     * by module id. A progress whose state is 0 is sent as not passed.
     */
    private List<ProgressToPush> retrieveUnsyncedModuleProgresses() {
        List<ProgressToPush> progressToPushList = new ArrayList<>();
        List<ProgressEntity> unsyncedModuleProgresses = persistenceManager.getUnsyncedModuleProgresses(String.valueOf(getMemberId()));

        Map<Integer, List<WritingActivityAnswer>> unsyncedWritingActivities = writingHelper.getUnsyncedWriting(persistenceManager);
        for (ProgressEntity entity : unsyncedModuleProgresses) {
            ProgressToPush p = new ProgressToPush(entity.getProgressId(), entity.getScore(),
                    isModulePassed(entity.getState()), entity.getStartDateTime(), entity.getCompletionDateTime());
            p.setWritingActivities(unsyncedWritingActivities.get(entity.getProgressId()));
            progressToPushList.add(p);
        }
        return progressToPushList;
    }

    /**
     * Walks the (unitId, moduleId) pairs in order, keeps only modules with unsynced progress, and
     * starts a new batch each time the unit changes. Example: (10,101), (10,102), (20,201) with
     * 101 and 201 unsynced gives batches [[101], [201]]. Returns null when there are no pairs or
     * no unsynced progress.
     */
    private List<List<ProgressToPush>> retrieveUnsyncedProgressesByUnitId(List<Map.Entry<Integer, Integer>> unitIdModuleIdList) {
        if (unitIdModuleIdList.size() <= 0) {
            return null;
        }

        List<ProgressEntity> unsyncedModuleProgresses = persistenceManager
                .getUnsyncedModuleProgresses(String.valueOf(getMemberId()));
        if (unsyncedModuleProgresses == null || unsyncedModuleProgresses.size() <= 0) {
            return null;
        }

        List<Integer> unsyncedModuleIds = new ArrayList<>(unsyncedModuleProgresses.size());
        for (ProgressEntity entity : unsyncedModuleProgresses) {
            unsyncedModuleIds.add(entity.getProgressId());
        }
        List<List<ProgressToPush>> batchList = new ArrayList<>();

        List<ProgressToPush> progressToPushList = new ArrayList<>();

        Integer unitId = unitIdModuleIdList.get(0).getKey();
        Map<Integer, List<WritingActivityAnswer>> unsyncedWritingActivities = writingHelper.getUnsyncedWriting(persistenceManager);
        for (Map.Entry<Integer, Integer> unitIdAndModuleId : unitIdModuleIdList) {
            if (unsyncedModuleIds.contains(unitIdAndModuleId.getValue())) {
                // start a new batch whenever the unit changes
                if (!unitId.equals(unitIdAndModuleId.getKey()) && !progressToPushList.isEmpty()) {
                    batchList.add(progressToPushList);
                    progressToPushList = new ArrayList<>();
                }
                unitId = unitIdAndModuleId.getKey();
                ProgressEntity entity = unsyncedModuleProgresses.get(unsyncedModuleIds.indexOf(unitIdAndModuleId.getValue()));
                ProgressToPush p = new ProgressToPush(entity.getProgressId(), entity.getScore(),
                        entity.getState() != 0,
                        entity.getStartDateTime(), entity.getCompletionDateTime());
                p.setWritingActivities(unsyncedWritingActivities.get(entity.getProgressId()));
                progressToPushList.add(p);
            }
        }
        batchList.add(progressToPushList);
        return batchList;
    }

    /**
     * Copies token, session and member id, then the redirect hosts and the data store used later
     * in the cookie.
     */
    private AuthenticationInfo sessionInfoToAuthenticationInfo(SessionInfoDTO session) {
        AuthenticationInfo authenticationInfo = new AuthenticationInfo(
                session.getToken(), session.getSessionId(), session.getMemberId());
        authenticationInfo.setHttp(session.getHttp());
        authenticationInfo.setHttps(session.getHttps());
        authenticationInfo.setDataStore(session.getDataStore());
        return authenticationInfo;
    }

    /**
     * Stores the inverse of the argument. setWeeklyTask passes its success flag, so a successful
     * reset saves false, and the features are written to the user row right away.
     */
    private void setNeedResetWeeklyTaskInfo(boolean needResetWeeklyTaskInfo) {
        userContextData.setStudyPlanNeedResetWeeklyTask(!needResetWeeklyTaskInfo);
        updateUserFeaturePersistence();
    }

    /**
     * Updates only the first weekly progress row of type 0 (online classes). Nothing happens when
     * there is none.
     */
    private void setOnlineLessonNumber(int lessonNumber) {
        WeeklyProgressEntity weeklyProgressEntity = null;
        List<WeeklyProgressEntity> weekProgressEntityList = persistenceManager.getAllWeeklyProgressEntity();
        for (WeeklyProgressEntity entity : weekProgressEntityList) {
            // type 0 is the online classes entry
            if (entity.getFinishedClassesType() == 0) {
                weeklyProgressEntity = entity;
                break;
            }
        }
        if (weeklyProgressEntity != null) {
            weeklyProgressEntity.setShouldFinishedClasses(lessonNumber);
            persistenceManager.updateWeeklyProgressEntity(weeklyProgressEntity);
        }
    }

    /**
     * Changes the given objects in place: any progress with at least one writing answer is sent as
     * score 100 and passed.
     */
    private void setScoreToPerfectForWritingModule(List<ProgressToPush> progressToPushList) {
        for (ProgressToPush progress : progressToPushList) {
            if (progress.getWritingActivities().size() > 0) {
                progress.setScore(100);
                progress.setHasPassed(true);
            }
        }
    }

    /**
     * Sends batches one by one. For each batch, every returned progress not listed as failed is
     * marked synced and its writing answers are moved to waiting. If any module failed, the method
     * then throws with ERROR_UPLOAD_PROGRESS_PARTIAL, so later batches are not sent. A non-OK
     * response throws before anything is marked.
     */
    private void submitBatchProgress(List<List<ProgressToPush>> batchList) throws DataAccessException {
        if (batchList != null && batchList.size() > 0) {
            for (List<ProgressToPush> tempList : batchList) {
                setScoreToPerfectForWritingModule(tempList);
                ProgressResponse progressResponse = mapResponse(webService
                        .postProgress(new SaveProgressRequest(new SaveProgressRequest.SubRequest(
                                this.createGetContentRequest(), tempList
                                .toArray(new ProgressToPush[tempList.size()]))))).getServiceResponse();

                if (!progressResponse.isOK()) {
                    ErrorObject error = getErrorMessage(progressResponse);
                    throw new DataAccessException(error);
                }
                ArrayList<Integer> failedModuleIds;
                List<Integer> moduleIdsToFetch = new LinkedList<>();
                Map<Integer, List<WritingActivityAnswer>> writingActivitiesToUpdate = new HashMap<>();
                for (ProgressToPush progressToPush : tempList) {
                    moduleIdsToFetch.add(progressToPush.getModuleId());
                    writingActivitiesToUpdate.put(progressToPush.getModuleId(), progressToPush.getWritingActivities());
                }

                if (progressResponse.getFailedModuleIds() == null) {
                    failedModuleIds = new ArrayList<>();
                } else {
                    failedModuleIds = progressResponse.getFailedModuleIds();
                }
                // All fetched rows are written back, but only those not in failedModuleIds had
                // isSynced set.
                List<ProgressEntity> progressEntities = persistenceManager.getProgressById(moduleIdsToFetch, String.valueOf(getMemberId()));
                for (ProgressEntity progressEntity : progressEntities) {
                    if (progressEntity != null && !failedModuleIds.contains(progressEntity.getProgressId())) {
                        progressEntity.setIsSynced(true);
                        List<WritingActivityAnswer> writingActivities = writingActivitiesToUpdate.get(progressEntity.getProgressId());
                        if (writingActivities != null && writingActivities.size() > 0) {
                            for (WritingActivityAnswer writingActivity : writingActivities) {
                                writingHelper.updateToWaiting(writingActivity.getActivityId());
                            }
                        }
                    }
                }
                persistenceManager.updateProgress(progressEntities);

                if (failedModuleIds.size() != 0) {
                    throw new DataAccessException(Constant.ERROR_UPLOAD_PROGRESS_PARTIAL, "Some progresses of modules are uploaded failure");
                }
            }
        }
    }

    /**
     * Appends relation rows parent before child (unit, lessons, modules, activities). Each row
     * uses the given container id, here the level or member item id. Lesson ids come from
     * getLessonId, and activity rows take their module's course version.
     */
    private void unitDtoToRelationEntityList(UnitDTO response, int unadtCourseId, String version,
                                                      String unitAssignStatus, List<RelationEntity> relations) {
        String unadtCourseIdStr = String.valueOf(unadtCourseId);
        String userId = String.valueOf(getMemberId());

        RelationEntity unadtCourseUnitRelation = new RelationEntity(
                null, response.getUnitId(), Integer.valueOf(unadtCourseIdStr),
                CourseItemEntityType.UNIT.ordinal(), unitAssignStatus, userId, Integer.valueOf(unadtCourseIdStr),
                response.getCourseVersion());
        relations.add(unadtCourseUnitRelation);

        for (LessonDTO lesson : response.getLessons()) {
            RelationEntity unitLessonRelation = new RelationEntity(null, getLessonId(response, lesson),
                    response.getUnitId(),
                    CourseItemEntityType.LESSON.ordinal(), unitAssignStatus, userId, Integer.valueOf(unadtCourseIdStr),
                    lesson.getCourseVersion());
            relations.add(unitLessonRelation);

            for (ModuleDTO module : lesson.getModules()) {
                RelationEntity lessonModuleRelation = new RelationEntity(null, module.getModuleId(),
                        getLessonId(response, lesson), CourseItemEntityType.MODULE.ordinal(), unitAssignStatus, userId,
                        Integer.valueOf(unadtCourseIdStr), module.getCourseVersion());
                relations.add(lessonModuleRelation);

                for (ModuleDTO.ActivityId activity : module.getActivities()) {
                    RelationEntity moduleActivityRelation = new RelationEntity(null, activity.getActivityId(),
                            module.getModuleId(), CourseItemEntityType.ACTIVITY.ordinal(), unitAssignStatus, userId,
                            Integer.valueOf(unadtCourseIdStr), module.getCourseVersion());
                    relations.add(moduleActivityRelation);
                }
            }
        }
    }

    /**
     * Builds a cookie string from whichever of token, session id and data store are present.
     * Example: token t, session s and no data store give "CMus=t;et_sid=s;".
     */
    private void updateCookie(AuthenticationInfo authenticationInfo) {
        String cookie = "";
        if (authenticationInfo.getToken() != null) {
            cookie = "CMus=" + authenticationInfo.getToken() + ";";
        }
        if (authenticationInfo.getSessionId() != null) {
            cookie += "et_sid=" + authenticationInfo.getSessionId() + ";";
        }
        if (authenticationInfo.getDataStore() != null) {
            cookie += "et_ds=" + authenticationInfo.getDataStore() + ";";
        }
        if (null != persistenceManager) {
            persistenceManager.saveCookie(cookie);
        }
    }

    /**
     * Exactly the level matching currentLevelId becomes current and all others are cleared. A
     * positive currentUnitId also replaces that level's unit. Both arguments are checked with
     * Preconditions and the whole list is saved back.
     */
    private void updateCurrentEnrollableLevel(int currentLevelId, int currentUnitId,
                                              List<EnrollableLevelNewEntity> levelList) {
        Preconditions.checkArgument(levelList != null && levelList.size() > 0);
        Preconditions.checkArgument(currentLevelId > 0);

        for (EnrollableLevelNewEntity level : levelList) {
            if (level.getLevelId() == currentLevelId) {
                level.setIsCurrent(true);
                if (currentUnitId > 0) {
                    level.setUnitId(currentUnitId);
                }
            } else {
                level.setIsCurrent(false);
            }
        }
        persistenceManager.updateEnrollableLevelList(levelList);
    }

    /**
     * Without a loaded context, nothing is stored. Otherwise the context's course id list is
     * rebuilt and the last GE course becomes its GE course id.
     */
    private void updateEnrollableCourseIntoContextData(List<EnrollableCourseNewEntity> enrollableCoureList) {
        if (userContextData == null)
            return;

        ArrayList<Integer> courseIds = new ArrayList<>();
        for (EnrollableCourseNewEntity course : enrollableCoureList) {
            courseIds.add(longToInteger(course.getCourseId()));
            if (course.getCourseTypeCode().equals("GE")) {
                userContextData.setGeCourseId(longToInteger(course.getCourseId()));
            }
        }
        userContextData.setEnrollableCourseIds(courseIds);
    }

    /**
     * update level of enrollment with info returned from the client
     */
    private void updateEnrollmentLevelStorage(int geCourseId, int nextLevelId, int nextStageId) {
        // Finds the member's stored course by id and marks the requested level current. The third
        // argument becomes that level's unit id, and callers pass a unit id there. An unknown
        // course is only logged.
        List<EnrollableCourseNewEntity> enrollableCourse = persistenceManager.getEnrollableCourseListByUser(this.getMemberId());
        if (enrollableCourse.size() > 0) {
            EnrollableCourseNewEntity courseNewEntity = null;
            for (EnrollableCourseNewEntity course : enrollableCourse) {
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
        // Writes server progress into the cache. Existing modules keep their state and take the
        // server score. Modules new to the cache get state 1. Lessons and units take the server
        // state. All of them are marked synced.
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
                    progressEntity.setIsSynced(true);
                    progressEntity.setScore(module.getScore());
                } else {
                    progressEntity = ProgressBuilder.genProgressEntity(String.valueOf(getMemberId()), module.getModuleId(), module.getScore(), 0, 0, 1, true, 0);
                }
                progressList.add(progressEntity);
            }
        }

        List<ProgressNodeLesson> lessonList = progressDTO.getLessons();
        if (lessonList != null) {
            for (ProgressNodeLesson lesson : lessonList) {
                ProgressEntity progressEntity = persistenceManager.loadProgress(userId, lesson.getLessonId());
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


        // The level move-on row is written even when no item progress came back.
        persistenceManager.updateLevelMoveOnProgress(ProgressBuilder.genLevelMoveOnProgressEntity(
                userId, levelId, progressDTO.isPassedLevelTest(), progressDTO.getLevelTestUrl()));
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

        // The writing helper is keyed by member id, so it follows every change of user.
        writingHelper.setUserId(userEntity.getMemberId());
        // parse the stored settings JSON
        SettingData settingData = null;
        // Settings are stored as JSON in the user row. A custom deserializer parses the
        // Map<Integer, String> fields inside SettingData.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<Map<Integer, String>>(){}.getType(), new MaxCourseVersionDeserializer())
                .create();
        settingData = gson.fromJson(userEntity.getSettings(), SettingData.class);

        // Enrollable course ids start empty; updateEnrollableCourseIntoContextData or
        // getUserContextFromServer fill them in.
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
        // Writes the in-memory feature map back to the login user as JSON; a login row must exist.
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
        // Missing redirect hosts fall back to the configured primary hosts. When the login
        // response names hosts, the endpoint switches to the secure one.
        if (authenticationInfo.getHttp() == null || authenticationInfo.getHttps() == null) {
            baseRedirectHost = baasConfig.getPrimaryHost();
            baseRedirectSecureHost = baasConfig.getPrimarySecureHost();
        } else {
            baseRedirectHost = authenticationInfo.getHttp();
            baseRedirectSecureHost = authenticationInfo.getHttps();
            String hostFromRedirection = getHostFromRedirection(authenticationInfo);
            updateEndpoint(hostFromRedirection);
        }

        // Records the hosts for the next start, then replaces all user rows with one new
        // unfinished login, keeping the rest of the state in step.
        persistenceManager.saveStringSP(null, "lastConnectedHost", baseRedirectSecureHost);
        persistenceManager.saveStringSP(null, "lastConnectedHostHttp", baseRedirectHost);
        persistenceManager.saveStringSP(null, "lastConnectedHostHttps", baseRedirectSecureHost);
        persistenceManager.removeAllUsers();
        UserEntity userEntity = initializeUserEntity();
        userEntity.setMemberId(authenticationInfo.getMemberId());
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
        // Stops at the first template that is not stored; an empty list returns true.
        for (int templateId : templateIds) {
            if (!persistenceManager.findActivityTemplateById(templateId)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public AuthenticationInfo authenticateUser(String userName, String password) throws DataAccessException {
        // Starts from the stored hosts when a previous connection exists, otherwise from the
        // configured primary hosts.
        clearCookie();
        AuthenticationInfo authInfo = null;
        try {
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
                // Error -112 retries once against the configured backup hosts. Any other error, or
                // a failure of the retry, reaches the caller.
                updateEndpoint(getBackupHost());
                baseRedirectHost = baasConfig.getBackupHost();
                baseRedirectSecureHost =baasConfig.getBackupSecureHost();
                authInfo = processLoginWithRedirection(userName, password);
                return authInfo;
            } else {
                throw e;
            }
        } finally {
            // The saved lastConnectedHost is read back from RetrofitManager, so it includes any
            // redirect made during the login.
            String endPoint = RetrofitManager.getInstance().getEndpoint();
            persistenceManager.saveStringSP(null, "lastConnectedHost", endPoint);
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

        if (baseResponse != null) {
            BindPhoneResponse bindPhoneResponse = baseResponse.getServiceResponse();
            if (bindPhoneResponse.isOK()) {
                return bindPhoneResponse.getBoundUserName();
            } else {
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
        // Uses the lighter token request. Returns false when the server reports an error instead
        // of throwing.
        ClientLogRequest clientLogRequest = new ClientLogRequest(new ClientLogRequest.SubRequest(createBaseTokenRequest(), log));
        BaseResponse<ClientLogResponse> baseResponse = mapResponse(webService.clientLog(clientLogRequest));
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
        // Unlike most calls, the exception here carries only the code and description, not the
        // full ErrorObject.
        ContextBasedRequest request = new ContextBasedRequest(createGetContentRequest());
        BaseResponse<ConfirmLegalDisclaimerResponse> baseResponse =
                mapResponse(webService.confirmLegalDisclaimer(request));

        if (!baseResponse.getServiceResponse().isOK()) {
            throw new DataAccessException(
                    extractErrorCode(baseResponse.getServiceResponse()),
                    baseResponse.getServiceResponse().getErrorDescription());
        }

        return baseResponse.getServiceResponse();
    }

    @Override
    public void confirmStudyPlan(int studyPlanId) throws DataAccessException {
            // Sends only the study plan id. The shared persistConfirmStudyPlan checks the response
            // and sets the local flag.
            ConfirmStudyPlanRequest request = new ConfirmStudyPlanRequest
                    (new ConfirmStudyPlanRequest.SubRequest(createGetContentRequest(),studyPlanId));
            BaseResponse<ConfirmStudyPlanResponse> baseResponse =
                    mapResponse(webService.confirmStudyPlan(request));

            persistConfirmStudyPlan(baseResponse);
    }

    public BaseRequest.BaseSimpleRequest createBaseSimpleRequest() {
        return new BaseRequest.BaseSimpleRequest();
    }

    /**
     * Omits the culture code; loadBlurbs sends the target culture separately in its sub-request.
     */
    public BaseRequest.BaseBlurbGetContentRequest createGetBlurbContentRequest() {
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
        // Any of these values can be null before login or before the user context is loaded,
        // except the culture code, which must already be set.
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
        // Builds the header map sent with the market-info request in isFreeTrialEnabled. The
        // version comes from AppConfig.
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
        // Sends course, level and stage order. Nothing is stored locally on success.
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

        if (!dailyCheckInResponse.isOK()) {
            ErrorObject errorObject = getErrorMessage(dailyCheckInResponse);
            throw new DataAccessException(errorObject);
        }

        if(userContextData.getUnlockByStage()){
            persistenceManager.updateCheckInDaysPhoenix((long) userContextData.getGeCourseId(), dailyCheckInResponse.getCheckinDaysNum());
            Log.d("DailyCheckin","Store the data of daily check in");
        }else {
            persistenceManager.updateCheckInDays((long) userContextData.getGeCourseId(), dailyCheckInResponse.getCheckinDaysNum());
            Log.d("DailyCheckin","Store the data of daily check in");
        }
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
        // Also sends the data store from the current login, so authenticationInfo must not be null
        // here.
        EnrollStageRequest request = new EnrollStageRequest(
                new EnrollStageRequest
                        .SubRequest(
                                createGetContentRequest(),
                                    stageExternalId,
                                authenticationInfo.getDataStore()));
        BaseResponse<EnrollStageResponse> baseResponse = mapResponse(webService.enrollStage(request));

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
        // Sends an all-null token request, so this works before any login. A null envelope returns
        // an empty string.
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
        return "";
    }

    @Override
    public CertificateResponse fetchCertificates() throws DataAccessException {
        CertificateResponse localCertificates = getLocalCertificates();
        try {
            CertificateResponse serviceResponse = mapResponse(webService.getCertificateList(new ContextBasedRequest(createGetContentRequest()))).getServiceResponse();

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
            e.printStackTrace();
            if(localCertificates==null) {
                throw e;
            }
        }
        return localCertificates;
    }

    @Override
    public LevelZeroHomePageData fetchLevelZeroHomePage() throws DataAccessException {
        // Returns null instead of throwing when the server reports an error. On success it stores
        // the page and rereads it with only the blurbs from this response.
        BaseResponse serviceResponse = mapResponse(webService.getLevelZeroHomePage(new LevelZeroHomePageRequest(new LevelZeroHomePageRequest.SubRequest(createGetContentRequest()))));
        if (((LevelZeroHomePageResponse) serviceResponse.getServiceResponse()).isOK()) {
            LevelZeroHomePageResponse response = (LevelZeroHomePageResponse) serviceResponse.getServiceResponse();

            persistLevelZeroHomePage(response);
            return getLevelZeroHomePage(getBlurbIds(response.getBlurbTranslations()));
        }


        return null;
    }

    @Override
    public LevelZeroUnitTargetsData fetchLevelZeroUnitTargets(List<Integer> blurbIds) throws DataAccessException {
        // Same pattern as the home page: store on success, reread from the database, null
        // otherwise.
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
        // On success the response is stored and read back from the database with its blurb
        // translations.
        BaseResponse serviceResponse = mapResponse(webService.getLevelZeroCenterClassProgress(new LevelZeroClassProgressRequest(new LevelZeroClassProgressRequest.SubRequest(createGetContentRequest(), blurbIds))));
        if (((LevelZeroClassProgressResponse) serviceResponse.getServiceResponse()).isOK()) {
            persistLevelZeroCenterClassProgress((LevelZeroClassProgressResponse) serviceResponse.getServiceResponse());
            return getLevelZeroCenterClassProgress(getBlurbIds(((LevelZeroClassProgressResponse) serviceResponse.getServiceResponse()).getBlurbTranslations()));
        }

        return null;
    }

    @Override
    public OnboardingToDoListData fetchOnboardingTodoList() throws DataAccessException {
        // Stores the to-do list for the context's member and rereads it sorted by order number.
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
        // Not cached; the response is copied straight into the data object.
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
        // Reports are stored under the GE course id and the full stored list is returned, not just
        // this response.
        StudyPlanMonthlyReportResponse response = mapResponse(webService.getStudyPlanReports(new StudyPlanMonthlyReportRequest(new StudyPlanMonthlyReportRequest.SubRequest(createBaseTokenRequest(), prevMonths, currentRead)))).getServiceResponse();
        if (!response.isOK()) {
            throw new DataAccessException(getErrorMessage(response));
        }

        persistStudyPlanReports(response, (long) userContextData.getGeCourseId().intValue());
        return getStudyPlanMonthlyReports();
    }

    @Override
    public StudyPlanOverallData fetchStudyPlanOverall() throws DataAccessException {
        // Stores everything under the GE course id, then reads it back with this response's
        // blurbs.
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
        // isReadingTodo is forwarded to the server unchanged; the stored level progress is reread
        // afterwards.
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
        persistStudyPlanProgressPhoenix(response);
        return getStudyPlanDetailedProgressPhoenix(getBlurbIds(response.getBlurbTranslations()));
    }

    @Override
    public List<StudyPlanRankingData> fetchStudyPlanRanking(RankingType rankingType, int skip, int take, boolean isCompleted) throws DataAccessException {
        // Only a request with take equal to 1 replaces the stored rankings of this type and
        // answers from the database. Other page sizes are returned straight from the response
        // without caching.
        StudyPlanRankingResponse response = mapResponse(webService.getStudyPlanRanking(new StudyPlanRankingListRequest(new StudyPlanRankingListRequest.SubRequest(createBaseTokenRequest(), rankingType.value(), skip, take, isCompleted)))).getServiceResponse();
        if (!response.isOK()) {
            throw new DataAccessException(getErrorMessage(response));
        }
        if (take == 1) {
            persistStudyPlanRanking(response, (long) userContextData.getGeCourseId().intValue(), rankingType);
            return getStudyPlanRanking(rankingType);
        }

        return getStudyPlanRanking(response, rankingType);
    }

    @Override
    public LoadQuestionnaireData fetchQuestionnaire() throws DataAccessException {
        // A cached questionnaire is returned without any network call. A fetched one is stored
        // before it is returned, so later calls stay local.
        LoadQuestionnaireData localQuestionnaire = getQuestionnaire();

        if (localQuestionnaire != null) {
            return localQuestionnaire;
        }

        BaseResponse serviceResponse = mapResponse(webService.loadQuestionnaire(new LoadQuestionnaireRequest(new LoadQuestionnaireRequest.SubRequest(createGetContentRequest()))));

        if (serviceResponse != null) {
            LoadQuestionnaireResponse loadQuestionnaireResponse = (LoadQuestionnaireResponse) serviceResponse.getServiceResponse();
            if (!loadQuestionnaireResponse.isOK()) {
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

        // Returns the converted response without checking isOK.
        BaseResponse serviceResponse = mapResponse(webService.fetchBanner(new FetchBannerRequest(new FetchBannerRequest.SubRequest(createGetContentRequest()))));

        if (serviceResponse != null) {
            FetchBannerResponse response = (FetchBannerResponse) serviceResponse.getServiceResponse();
            return FetchBannerData.Companion.clone(response);
        }

        return null;
    }

    @Override
    public String fetchUmbracoByKey(String key) throws DataAccessException {
        // Caches the content under its own key and the response's cache-server prefix under
        // cacheServer, which the badge info builders read.
        UmbracoByKeyResponse response = mapResponse(webService.getUmbracoByKey(new UmbracoByKeyRequest(new UmbracoByKeyRequest.SubRequest(createGetContentRequest(), key)))).getServiceResponse();

        if (!response.isOK()) {
            throw new DataAccessException(extractErrorCode(response), response.getErrorDescription());
        }
        String content = response.getContent();

        saveStringSP(null, key, content);
        saveStringSP(null, "cacheServer", response.getCacheServer());
        return content;
    }

    @Override
    public StudyPlanCheckInInfoData fetchStudyPlanCheckInInfo(final int skip, final int take, final boolean includeCompleted) throws DataAccessException {
        // skip and take are passed on in the positions persistStudyPlanCheckInInfo calls
        // studyPlanId and checkInCount, and that getStudyPlanCheckInInfo calls year and month. The
        // stored row is read back with that same pair.
        StudyPlanCheckInInfoResponse response = mapResponse(webService.getStudyPlanCheckInInfo(new StudyPlanCheckInInfoRequest(new StudyPlanCheckInInfoRequest.SubRequest(createGetContentRequest(), skip, take, includeCompleted)))).getServiceResponse();

        if (!response.isOK()) {
            throw new DataAccessException(getErrorMessage(response));
        }
        persistStudyPlanCheckInInfo(response, userContextData.getGeCourseId().intValue(), skip, take);

        StudyPlanCheckInInfoData studyPlanCheckInInfoData = getStudyPlanCheckInInfo(skip, take);

        if (response.getSharingImageInfo() != null) {
            studyPlanCheckInInfoData.setSharingImageInfoData(SharingImageInfoData.Companion.cloneFrom(response.getSharingImageInfo()));
        }
        // The sharing image info is also cached per member as JSON, so getStudyPlanCheckInInfo can
        // attach it offline.
        if (studyPlanCheckInInfoData.getSharingImageInfoData() != null) {
            Gson gson = new Gson();
            persistenceManager.saveStringSP("sharingImageFile", String.valueOf(userContextData.getMemberId()), gson.toJson(studyPlanCheckInInfoData.getSharingImageInfoData()));
        }

        if (response.getCheckinBadgeProgress() != null) {
            studyPlanCheckInInfoData.setCheckinBadgeProgressData(CheckinBadgeProgressData.Companion.clone(response.getCheckinBadgeProgress()));
        }

        return studyPlanCheckInInfoData;
    }

    @Override
    public UnitData fetchUpdateCourseData(int memberItemId, int unitItemId) throws DataAccessException {

        // Requires a stored relation for the member item and a stored version for the unit;
        // otherwise it throws IllegalArgumentException before any request.
        long memberId = getMemberId();

        RelationEntity relationEntity = persistenceManager.getRelationById(memberItemId, String.valueOf(memberId));
        if (relationEntity == null) {
            throw new IllegalArgumentException(String.format("level item %d for unit %d in table RelationEntity not found", memberItemId, unitItemId));
        }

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
        // Unit, lesson and module rows are saved, then blurbs (recorded under the member item id),
        // then relation rows using the site version as status.
        List<CourseItemEntity> courseItems = generateCourseEntitiesBy(unitData);
        persistenceManager.saveCourseItemEntityList(courseItems);
        List<BlurbTranslationDTO> blurbsData = response.getBlurbTranslations();
        if (blurbsData != null && blurbsData.size() > 0) {
            persistBlurbInfo(memberItemId, blurbsData, true);
        }
        List<RelationEntity> relationEntityList = new LinkedList<>();
        unitDtoToRelationEntityList(unitData, memberItemId, relationEntity.getCourseVersion(), getSiteVersion(), relationEntityList);
        persistenceManager.saveRelationEntityList(relationEntityList, String.valueOf(memberId));
        // Lesson ids use getLessonId, so EC lessons get their derived ids, matching the rows just
        // saved.
        List<Integer> lessonItems = new LinkedList<>();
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

    @Override
    public String generatePasswordToken(String userName, String password, String refreshToken, String clientIdOfRefreshToken) throws DataAccessException {
        GeneratePasswordTokenRequest request
                = new GeneratePasswordTokenRequest(new GeneratePasswordTokenRequest.SubRequest(createGetContentRequest(), userName, password, refreshToken, clientIdOfRefreshToken));

        Call<BaseResponse<GeneratePasswordTokenResponse>> passwordTokenCall = webService.generatePasswordToken(request);

        BaseResponse<GeneratePasswordTokenResponse> baseResponse = mapResponse(passwordTokenCall);
        if(baseResponse != null) {
            GeneratePasswordTokenResponse response = baseResponse.getServiceResponse();

            // Both the service status and the success flag must be true; otherwise it throws with
            // the server code.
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
        // On success stores the badges under the member id and rereads them with this response's
        // blurbs.
        StudyPlanBadgesResponse response = mapResponse(call).getServiceResponse();

        if (!response.isOK()) {
            ErrorObject errorObject = getErrorMessage(response);
            throw new DataAccessException(errorObject);
        }
        persistStudyPlanActionBadges(response, userContextData.getMemberId());

        return restoreStudyPlanActionBadges(getBlurbIds(response.getBlurbTranslations()));
    }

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

    @Override
    public BadgesShareData getBadgesShare(int levelId, int unitId) throws DataAccessException {
        BadgesShareRequest badgesShareRequest = new BadgesShareRequest(new BadgesShareRequest.SubRequest(createGetContentRequest(), levelId, unitId));

        BaseResponse<BadgesShareResponse> baseResponse = mapResponse(webService.getBadgesShare(badgesShareRequest));
        if (baseResponse.getServiceResponse().isOK()) {
            BadgesShareData shareData = new BadgesShareData();
            shareData.setEnableQRShare(baseResponse.getServiceResponse().isEnableQRShare());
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
        GetCommonTagRequest getCommonTagRequest = new GetCommonTagRequest(new GetCommonTagRequest.SubRequest(createBaseTokenRequest(), name, ruleType));
        BaseResponse<GetCommonTagResponse> baseResponse = mapResponse(webService.getCommonTag(getCommonTagRequest));
        if (!baseResponse.getServiceResponse().isOK()) {
            throw new DataAccessException(extractErrorCode(baseResponse.getServiceResponse()), baseResponse.getServiceResponse().getErrorDescription());
        }

        return baseResponse.getServiceResponse().getResult();
    }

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

    @Override
    public LevelZeroClassProgressData getLevelZeroCenterClassProgress(List<Integer> blurbIds) {
        LevelZeroClassProgressData levelZeroClassProgressData = new LevelZeroClassProgressData();
        List<LevelZeroClassProgressEntity> levelZeroClassProgressEntities = persistenceManager.getLevelZeroClassProgress();

        if(levelZeroClassProgressEntities != null && !levelZeroClassProgressEntities.isEmpty()) {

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

    @Override
    public LevelZeroHomePageData getLevelZeroHomePage(List<Integer> blurbIds) {
        LevelZeroHomePageData unitHomeData;

        LevelZeroHomeEntity levelZeroHomeEntity = persistenceManager.getLevelZeroHomePage(getMemberId());

        if(levelZeroHomeEntity != null
                && levelZeroHomeEntity.getRecommendations() != null
                && levelZeroHomeEntity.getUnitProgresses() != null) {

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
     * Callers that build member-keyed strings from this value get "-1" before login.
     */
    public long getMemberId() {
        return authenticationInfo == null ? -1 : authenticationInfo.getMemberId();
    }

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

    @Override
    public UnitAchievementData getPassedUnitAchievement(int unitId) throws DataAccessException {

        UnitAchievementRequest unitAchievementRequest = new UnitAchievementRequest(new UnitAchievementRequest.SubRequest(createGetContentRequest(), unitId));

        BaseResponse<UnitAchievementResponse> baseResponse = mapResponse(webService.getPassedUnitAchievement(unitAchievementRequest));
        UnitAchievementResponse achievementResponse = baseResponse.getServiceResponse();

        if (!achievementResponse.isOK()) {
            throw new DataAccessException(extractErrorCode(achievementResponse), achievementResponse.getErrorDescription());
        }

        persistBlurbInfo(achievementResponse.getBlurbTranslations());
        List<Integer> blurbIds = getBlurbIds(achievementResponse.getBlurbTranslations());
        UnitAchievementData unitAchievementData = getUnitAchievementData(blurbIds, achievementResponse);

        if (achievementResponse.getSharingImageInfo() != null) {
            unitAchievementData.setSharingImageInfoData(SharingImageInfoData.Companion.cloneFrom(achievementResponse.getSharingImageInfo()));
        }

        return unitAchievementData;
    }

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

    @Override
    public GetResetPasswordData getResetPasswordVersion(String clientTime) throws DataAccessException {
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
        RetrofitManager.getInstance().updateEndpoint(baasConfig.getSignUpHost());

        SignUpListDTO signUpListDTO;

        Call<SignUpListDTO> call = webService.getSignUpInfo();
        try {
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
        StudyPlanCheckInInfoEntity studyPlanCheckInInfoEntity = persistenceManager.getStudyPlanCheckInInfo(userContextData
                .getGeCourseId()
                .longValue(), year, month);
        if (studyPlanCheckInInfoEntity != null) {
            studyPlanCheckInInfoData
                    = new StudyPlanCheckInInfoData().cloneFrom(studyPlanCheckInInfoEntity);
        }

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
        StudyPlanDetailedProgressPhoenixData studyPlanDetailedProgressPhoenixData = getStudyPlanDetailedProgressPhoenixData(persistenceManager.getStudyPlanProgressPhoenix());
        studyPlanDetailedProgressPhoenixData.addBlurbDataMap(getBlurbDataFromDB(blurbIds));

        return studyPlanDetailedProgressPhoenixData;
    }

    @Override
    public List<StudyPlanMonthlyReportData> getStudyPlanMonthlyReports() {
        List<StudyPlanReportEntity> reports = persistenceManager.getStudyPlanMonthlyReport((long) userContextData.getGeCourseId().intValue());
        List<StudyPlanMonthlyReportData> result = new ArrayList<>(reports.size());
        for (StudyPlanReportEntity report :
                reports) {
            result.add(new StudyPlanMonthlyReportData().cloneFrom(report));
        }
        return result;
    }

    @Override
    public StudyPlanOverallData getStudyPlanOverall(List<Integer> blurbIds) {
        // Reads by the same GE course id under which persistStudyPlanOverall saved.
        StudyPlanOverallEntity entity = persistenceManager.getStudyPlanOverall((long) userContextData.getGeCourseId().intValue());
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
        // Each stored row becomes one LevelProgressData; blurbs are added for the given ids.
        List<StudyPlanProgressEntity> studyPlanProgressEntities = persistenceManager.getStudyPlanProgress((long) userContextData.getGeCourseId().intValue());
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
        if (!temp.isOK()) {
            ErrorObject errorObject = getErrorMessage(temp);
            throw new DataAccessException(errorObject);
        }

        long memberId = userContextData.getMemberId();

        persistStudyPlanAchievement(temp, memberId);

        return restoreStudyPlanAchievement();
    }

    /**
     * Same value as getSiteVersion, exposed publicly.
     */
    public String getVersionId() {
        return userContextData == null ? null : userContextData.getSiteVersion();
    }

    public final WebService getWebService() {
        return webService;
    }

    @Override
    public WeeklyResetInfoData getWeeklyResetInfo() throws DataAccessException {

        // Not cached; the server response is copied directly.
        WeeklyTaskInfoResponse temp = mapResponse(webService.getWeeklyTaskInfo(new ContextBasedRequest(createGetContentRequest()))).getServiceResponse();

        if (!temp.isOK()) {
            ErrorObject errorObject = getErrorMessage(temp);
            throw new DataAccessException(errorObject);
        }
        return new WeeklyResetInfoData().cloneFrom(temp);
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
        ContentUpgradeDTO contentUpgradeDTO = (ContentUpgradeDTO) result.getServiceResponse();
        return contentUpgradeDTO.isUpgraded();
    }

    @Override
    public boolean isFreeTrialEnabled() throws DataAccessException {

        MarketResponse marketResponse = mapResponse(webService.getMarketInfo(createGetHeader()));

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

        if (((LevelZeroSetEvaluationResponse) result.getServiceResponse()).isOK()) {
            return ((LevelZeroSetEvaluationResponse) result.getServiceResponse()).isSuccess();
        }
        return false;
    }

    @Override
    public boolean levelZeroSetGoal(int levelId, int goal) throws DataAccessException {
        LevelZeroSetGoalRequest request = new LevelZeroSetGoalRequest(new LevelZeroSetGoalRequest.SubRequest(createGetContentRequest(), levelId, goal));

        BaseResponse result = mapResponse(webService.levelZeroSetGoal(request));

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
        if (!(temp.isOK() && temp.isSuccess())) {
            ErrorObject errorObject = getErrorMessage(temp);
            throw new DataAccessException(errorObject);
        }

        persistenceManager.updateLikeBuddy(buddyId, type.value(), like);
    }

    @Override
    public Map<Integer, Integer> loadActivityTemplatesById(List<Integer> activityIds, int courseId)
            throws DataAccessException {
        Preconditions.checkArgument(activityIds != null && activityIds.size() > 0);
        Preconditions.checkArgument(courseId > 0);

        Set<Integer> activityIdsInDB = new HashSet<>();
        List<ActivityTemplateEntity> activityTemplateList = persistenceManager.getActivityTemplateListByActivityId(activityIds);

        for (ActivityTemplateEntity activity : activityTemplateList) {
            activityIdsInDB.add(Ints.checkedCast(activity.getActivityId()));
        }

        Set<Integer> activityIdSet = new HashSet<>(activityIds);
        Set<Integer> activityIdsDifference = Sets.difference(activityIdSet, activityIdsInDB);

        if (!activityIdsDifference.isEmpty()) {
            ActivityContentDTO activityContentDTO = getActivityTemplatesFromServer(activityIdsDifference);
            processActivityContent(activityContentDTO, true, courseId);
            return MediaSizeUtil.getMediaSizeByDTO(activityContentDTO);
        } else {
            return null;
        }
    }

    @Override
    public List<BlurbData> loadBlurbs(CultureCodeData cultureCodeData, List<Integer> blurbIds, boolean fullSync) throws DataAccessException {

        List<BlurbData> result = new ArrayList<>();

        String cultureCode = cultureCodeData.getCultureCode();

        int cultureCodeId = persistenceManager.getCultureCodeIntegerId(cultureCode);

        int[] blurbIdsToPull = ProgressRangeToPull.toArray(blurbIds);

        if (!fullSync) {

            List<BlurbEntity> persistBlurbs;

            try {
                persistBlurbs = persistenceManager.getBlurbs(blurbIds, cultureCodeId);
            } catch (PersistenceException e) {
                Log.e(e.getTag(), e.getMessage());
                e.printStackTrace();
                persistBlurbs = Collections.emptyList(); // don't stop execution if persistence fails
            }

            List<Integer> backendBlurbIds = cloneBlurbIds(blurbIds);

            for (BlurbEntity blurb : persistBlurbs) {
                int blurbId = blurb.getBlurbId();
                result.add(new BlurbData(blurb.getBlurbId(), blurb.getTranslation()));
                if (backendBlurbIds.contains(blurbId)) {
                    backendBlurbIds.remove(Integer.valueOf(blurbId));
                }
            }

            if (backendBlurbIds.size() == 0) {
                return result;
            }
            // Only reached when some ids were not cached.
            blurbIdsToPull = ProgressRangeToPull.toArray(backendBlurbIds);
        }

        GetBlurbsRequest request = new GetBlurbsRequest(
                new GetBlurbsRequest.SubRequest(
                        createGetBlurbContentRequest(),
                        getCultureCodeById(cultureCodeId),
                        blurbIdsToPull));

        BlurbTranslationsResponse blurbTranslationsResponse = mapResponse(webService.getBlurbs(request)).getServiceResponse();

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

        persistenceManager.saveBlurbs(blurbEntities);

        result.addAll(blurbDTOToBlurbData(blurbTranslations));
        return result;
    }

    @Override
    public List<ClassroomData> loadClassrooms(String[] bnums, int[] laps, int athId) throws DataAccessException {

        String key = authenticationInfo.getMemberId() + "_" + athId;

        String responseJson = persistenceManager.getClassroomInfo(key);
        if(responseJson == null){
            return syncClassrooms(bnums,laps,athId);
        } else{
            List<ClassroomData> results = new ArrayList<>();
            Gson gson = new Gson();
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
            // The start time is taken once, so both logged durations are measured from it.
            long l = System.currentTimeMillis();
            LevelData levelData = new LevelData();
            levelData.setLevelId(levelId);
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
            // Blurb ids recorded for this level when it was fetched drive the cached-path
            // translations. Without recorded ids the result has no blurbs.
            Set<String> blurbIds = persistenceManager.getBlurbIds(levelId);
            if (blurbIds != null && blurbIds.size() > 0) {
                try {
                    int cultureId = getCultureId();
                    if (cultureId == -1)
                        throw new IllegalStateException("culture code not initialized.");

                    blurbEntities = persistenceManager.getBlurbs(getBlurbIdsFromSet(blurbIds), cultureId);
                } catch (PersistenceException pe) {
                    blurbEntities = Collections.emptyList();
                    Log.e(pe.getTag(), pe.getMessage());
                    pe.printStackTrace();
                }
                levelData.setBlurbs(blurbEntityToBlurbDataList(Arrays.asList(blurbEntities.toArray(new
                        BlurbEntity[blurbEntities.size()]))));
            }
            LogUtil.i(TAG, "load loadLevelsById->getBlurbIds use time " + (System.currentTimeMillis() - l));
            return levelData;
        }
    }

    @Override
    public UserContextData loadLoginUser() {
        if (userContextData == null) {
            UserEntity loginUser = persistenceManager.getLoginUser();
            if (loginUser == null) return null;

            userContextData = userEntityToUserContextData(loginUser);

            if (authenticationInfo == null) {
                authenticationInfo = new AuthenticationInfo(loginUser.getToken(), loginUser.getSessionId(),
                        loginUser.getMemberId());
            } else {
                authenticationInfo.setToken(loginUser.getToken());
                authenticationInfo.setSessionId(loginUser.getSessionId());
                authenticationInfo.setMemberId(loginUser.getMemberId());
            }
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
        if (pull == null || pull.getLevel() == 0)
            throw new IllegalArgumentException("Level id is requires for retrieving the progresses");

        return doRetrieveProgresses(pull);
    }

    @Override
    public SessionInfo loadSession() {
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

        if (loginUser != null && loginUser.getLogined() && enrollableCourseNewList != null && !enrollableCourseNewList
                .isEmpty()) {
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

    @Override
    public void persistProgresses(List<ProgressRequestData> progressRequestDataList) {
        List<ProgressEntity> progressEntities = new ArrayList<>();
        for (ProgressRequestData data : progressRequestDataList) {
            long completionDateTime = data.getCompletionDateTime();
            long startDateTime = data.getStartDateTime();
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
        // Clears course rows and activity templates together, so no template stays without its
        // course.
        persistenceManager.removeAllCourseItemEntities();
        persistenceManager.removeAllActivityTemplates();
    }

    @Override
    public void removeProgressForLevels(List<Integer> levelIdList) {
        // A null or empty list does nothing.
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
        StudyPlanAchievementEntity studyPlanAchievementEntity = persistenceManager.getStudyPlanAchievement(userContextData.getMemberId());
        StudyPlanAchievementData target = new StudyPlanAchievementData();
        return target.cloneFrom(studyPlanAchievementEntity);
    }

    @Override
    public StudyPlanBadgesData restoreStudyPlanActionBadges(List<Integer> blurbIdList) {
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
                actionBadge.setType(actionBadgeEntity.getActionBadgeType().intValue());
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

        EnrolledCourses serviceResponse = mapResponse(webService.syncEnrollment(
                EnrollmentSyncRequest.from(createGetContentRequest(), currentLevelId, "GE", true)))
                .getServiceResponse();
        if (!serviceResponse.isOK()) {
            ErrorObject err = getErrorMessage(serviceResponse);
            throw new DataAccessException(err);
        }

        List<EnrollmentDTO> enrollments = serviceResponse.getEnrollments();
        updateLocalEnrollment(enrollments);
        return loadNeededEnrollmentCourses(enrollments);
    }

    @Override
    public void setLoginFinished() {
        userContextData.setLogined(true);
        UserEntity userEntity = persistenceManager.getLoginUser();
        userEntity.setLogined(true);
        persistenceManager.updateUser(userEntity);
    }

    @Override
    public void setLoginHostIfNeeded() {
        if (hasStringSP(null, "lastConnectedHostHttp") || hasStringSP(null, "lastConnectedHostHttps")) {
            return;
        }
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
                    saveBooleanSP("FlutterSharedPreferences", "flutter.TrialFeatureEnabled", loginHostData.isFreeTrialEnabled());
                    updateHost(loginHostData.getIpDetectedHost(), loginHostData.getIpDetectedHost());
                }
            } catch (DataAccessException ex) {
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
            return SignInData.Companion.clone(response);
        }
        return null;
    }

    @Override
    public boolean submitContactUsCase(int subject, int subSubject, boolean accessIssue, String topContent, String attachmentPath, String bottomContent) throws DataAccessException {
        Log.d(TAG, "submitContactUsCase");

        MultipartBody.Part body = null;
        if (!TextUtils.isEmpty(attachmentPath)) {
            File file = new File(attachmentPath);
            if (file.exists()) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                body = MultipartBody.Part.createFormData("attachment", file.getName(), requestFile);
            }
        }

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
            HashMap<String, String> emptyHeaders = new HashMap<String, String>();
            RetrofitManager.getInstance().updateHeaders(emptyHeaders);
        }

        Log.d(TAG, "Response=" + response.isSuccess());
        if (!response.isSuccess())
            throw new DataAccessException(-1,"Unknown Error");

        return true;
    }

	@Override
	public void submitEnroll( int courseId, int levelId, int unitId, int coreLessonId ) throws DataAccessException
	{
		SubmitEnrollmentRequest enrollRequest = new SubmitEnrollmentRequest(
				new SubmitEnrollmentRequest.SubRequest( getToken(), getCultureCode(), getSessionId(),
						getCountryCode(),
						getPartnerCode(), courseId, levelId, unitId, coreLessonId ) );
		EnrollmentResponse enrollment = mapResponse( webService.updateEnrollment( enrollRequest ) ).getServiceResponse();
		if( !enrollment.isOK() )
		{
			ErrorObject errorMessageObject = getErrorMessage( enrollment );
			throw new DataAccessException( errorMessageObject );
		}
		else
		{
			EnrollmentUpdatedDTO enrollmentUpdatedDTO = enrollment.getEnrollment();
			updateEnrollmentLevelStorage( enrollmentUpdatedDTO.getCourse(), enrollmentUpdatedDTO.getLevel(),
					enrollmentUpdatedDTO.getUnit() );
		}
	}

	@Override
	public boolean submitProgress( List<Map.Entry<Integer, Integer>> progresses ) throws
			DataAccessException
	{
		List<List<ProgressToPush>> batchesToPush = retrieveUnsyncedProgressesByUnitId(
				progresses );

		submitBatchProgress( batchesToPush );
		return batchesToPush != null && !batchesToPush.isEmpty();
	}

	@Override
	public void switchGeTuiClientToken( boolean push ) throws DataAccessException
	{
		String geTuiClientId = getStringSP( null, "getui_client_id" );
		if( TextUtils.isEmpty( geTuiClientId ) )
		{
			return;
		}
		SwitchGeTuiClientTokenRequest request = new SwitchGeTuiClientTokenRequest(
				new SwitchGeTuiClientTokenRequest.SubRequest( createGetContentRequest(), geTuiClientId, push ) );
		SwitchGeTuiClientTokenResponse response = (SwitchGeTuiClientTokenResponse) mapResponse(
				webService.switchGeTuiClientToken( request ) ).getServiceResponse();
		if( !response.isOK() )
		{
			int errorCode = extractErrorCode( response );
			throw new DataAccessException( errorCode, response.getErrorDescription() );
		}
	}

	@Override
	public void switchGroup( boolean join ) throws DataAccessException
	{
		SwitchStudyGroupRequest request = new SwitchStudyGroupRequest(
				new SwitchStudyGroupRequest.SubRequest( createBaseTokenRequest(), join ) );
		ServiceResponse serviceResponse = mapResponse( webService.switchStudyGroup( request ) ).getServiceResponse();
		if( !serviceResponse.isOK() )
		{
			ErrorObject error = getErrorMessage( serviceResponse );
			throw new DataAccessException( error );
		}
		else
		{
			long id = (long) userContextData.getGeCourseId().intValue();
			if( userContextData.getUnlockByStage() )
			{
				StudyPlanOverallPhoenixEntity overall = persistenceManager.getStudyPlanOverallPhoenix( id );
				overall.setJoinedGroup( join );
				persistenceManager.updateStudyPlanOverallPhoenix( overall );
			}
			else
			{
				StudyPlanOverallEntity overall = persistenceManager.getStudyPlanOverall( id );
				overall.setJoinedGroup( join );

				persistenceManager.updateStudyPlanOverall( overall );
			}
		}
	}

	@Override
	public List<ClassroomData> syncClassrooms( String[] classroomIds, int[] joinedClassroomIds, int
			uiRoleCode ) throws DataAccessException
	{
		String appSettingKey = authenticationInfo.getMemberId() + "_" + uiRoleCode;
		Gson gson = new Gson();
		List<ClassroomData> classroomData = new ArrayList<>();

		ClassroomRequest classroomRequest = new ClassroomRequest( new ClassroomRequest.SubRequest( createGetContentRequest(), classroomIds, joinedClassroomIds ) );
		ClassroomResponse serviceResponse = mapResponse( webService.getClassroomlist( classroomRequest ) ).getServiceResponse();

		if( !serviceResponse.isOK() )
		{
			ErrorObject error = getErrorMessage( serviceResponse );
			throw new DataAccessException( error );
		}
		else
		{
			List<ClassroomDTO> classrooms = serviceResponse.getClassrooms();
			persistenceManager.saveClassroomInfo( appSettingKey, gson.toJson( classrooms ) );
			for( ClassroomDTO cr : classrooms )
			{
				classroomData.add( new ClassroomData( cr ) );
			}
		}
		return classroomData;
	}

	@Override
	public List<EnrollmentData> syncEnrollment( int levelId, boolean sync ) throws DataAccessException
	{
		Preconditions.checkArgument( levelId > 0, "levelId should be positive." );

		final String courseTypeCode = getCourseTypeCodeByLevelId( levelId );
		EnrolledCourses enrolledCourses = mapResponse( webService.syncEnrollment( EnrollmentSyncRequest
				.from( createGetContentRequest(), levelId, courseTypeCode, sync ) ) ).getServiceResponse();
		if( !enrolledCourses.isOK() )
		{
			ErrorObject errorMessage = getErrorMessage( enrolledCourses );
			throw new DataAccessException( errorMessage );
		}
		else
		{
			final List<EnrollmentDTO> enrolledCourseList = enrolledCourses.getEnrollments();
			updateLocalEnrollment( enrolledCourseList );
			return loadNeededEnrollmentCourses( enrolledCourseList );
		}
	}

	@Override
	public List<EnrollmentData> syncEnrollments() throws DataAccessException
	{
		return doLoadEnrollment();
	}

	@Override
	public ProgressResponseData syncProgress( ProgressRangeToPull range, long lastSyncTimestamp ) throws
			DataAccessException
	{
		final List<ProgressToPush> progressToPushList = retrieveUnsyncedModuleProgresses();
		return doSyncProgress( range, lastSyncTimestamp, progressToPushList );
	}

	@Override
	public boolean unbindPhone( String phoneCountryCode, String phoneNumber, String verificationCode,
			String country ) throws DataAccessException
	{
		boolean unbindSuccessful = false;
		UnbindPhoneRequest request = new UnbindPhoneRequest(
				new UnbindPhoneRequest.SubRequest(
						createGetContentRequest(), phoneCountryCode, phoneNumber,
						verificationCode, country ) );
		BaseResponse response = mapResponse( webService.unbindPhone( request ) );

		if( response != null )
		{
			UnbindPhoneResponse serviceResponse = (UnbindPhoneResponse) response.getServiceResponse();
			if( !serviceResponse.isOK() )
			{
				int errorCode = serviceResponse.getErrorCode();
				String errorDesc = serviceResponse.getErrorDescription();
				throw new DataAccessException( errorCode, errorDesc );
			}
			unbindSuccessful = true;
		}
		return unbindSuccessful;
	}

	@Override
	public boolean updateActivitiesInModule( int moduleId, List<Integer> activityIdList )
	{
		Preconditions.checkArgument( moduleId > 0 );
		Preconditions.checkArgument( activityIdList != null && activityIdList.size() > 0 );
		String memberIdStr = String.valueOf( getMemberId() );
		RelationEntity relationOfModule = persistenceManager.getRelationById( moduleId, memberIdStr );
		if( relationOfModule == null )
		{
			return false;
		}
		List<RelationEntity> relationListUnderModule = persistenceManager.getRelationItemsByParentId
				( moduleId, memberIdStr );
		persistenceManager.removeRelationEntities( relationListUnderModule );
		List<RelationEntity> updatedRelationList = new LinkedList<>();
		for( Integer activityId : activityIdList )
		{
			RelationEntity er = new RelationEntity( null, activityId, relationOfModule.getItemId(),
					CourseItemEntityType.ACTIVITY
							.ordinal
									(),
					relationOfModule
							.getVersionId
									(), memberIdStr,
					relationOfModule.getContainerId(), relationOfModule.getCourseVersion() );
			updatedRelationList.add( er );
		}
		persistenceManager.saveRelationEntityList( updatedRelationList, memberIdStr );
		return true;
	}

	@Override
	public void updateCurrentLanguage( CultureCodeData cultureCodeData )
	{
		final String cultureCode = cultureCodeData.getCultureCode();
		final int cultureCodeId = persistenceManager.getCultureCodeIntegerId( cultureCode );

		this.cultureCodeData = CultureCodeData
				.fromCultureCodeEntity( persistenceManager.getCultureCode( cultureCodeId ) );
	}

	@Override
	public void updateEndpoint( String url )
	{
		RetrofitManager.getInstance().getConfig().setBASE_URL( url );
		RetrofitManager.getInstance().updateEndpoint( url );
		LogUtil.d( ">>><<< host addr changed to " + url );
	}

	@Override
	public void updateHost( String baseRedirectHost, String baseRedirectSecureHost )
	{
		this.baseRedirectHost = baseRedirectHost;
		this.baseRedirectSecureHost = baseRedirectSecureHost;
		updateEndpoint( baseRedirectSecureHost );
		persistenceManager.saveStringSP( null, "lastConnectedHost", this.baseRedirectSecureHost );
		persistenceManager.saveStringSP( null, "lastConnectedHostHttp", this.baseRedirectHost );
		persistenceManager.saveStringSP( null, "lastConnectedHostHttps", this.baseRedirectSecureHost );
	}

	/**
	 * Empty server or local lists leave storage untouched. Otherwise every stored level takes
	 * current flag and unit from the server. Levels the server did not return are set not current,
	 * and levels and courses are saved back.
	 */
	void updateLocalEnrollment( List<EnrollmentDTO> enrolledCourseList ) throws DataAccessException
	{
		final List<EnrollableCourseNewEntity> enrollableCourseNewEntityList = persistenceManager
				.getEnrollableCourseListByUser
						( getMemberId() );

		if( enrolledCourseList.isEmpty() ){
			return;
		}

		if( enrollableCourseNewEntityList.isEmpty() ){
			return;
		}

		for( EnrollableCourseNewEntity ecEntity : enrollableCourseNewEntityList )
		{
			List<EnrollableLevelNewEntity> levelList = EnrollmentData.getSortedEnrollableLevles(
					ecEntity );
			for( EnrollableLevelNewEntity elEntity : levelList )
			{
				EnrollmentLevelDTO levelDTO = getEnrollmentLevelDTO( enrolledCourseList,
						ecEntity.getCourseId(),
						elEntity.getLevelId() );
				if( levelDTO != null )
				{
					elEntity.setIsCurrent( levelDTO.isCurrent() );
					elEntity.setUnitId( levelDTO.getUnitId() );
				}
				else
				{
					elEntity.setIsCurrent( Boolean.FALSE );
				}
			}
			persistenceManager.saveEnrollableLevelList( levelList );
		}
		persistenceManager.saveEnrollableCourseListForUser( enrollableCourseNewEntityList );
	}

	@Override
	public boolean updateMemberSetting( String key, String jsonValue ) throws DataAccessException
	{
		UpdateMemberSettingRequest request = new UpdateMemberSettingRequest(
				new UpdateMemberSettingRequest.SubRequest
						( createGetContentRequest(), key, jsonValue ) );
		BaseResponse response = mapResponse( webService.updateMemberSetting( request ) );
		UpdateMemberSettingResponse serviceResponse = (UpdateMemberSettingResponse) response.getServiceResponse();
		return serviceResponse.isOK() && serviceResponse.isSuccess();
	}

	@Override
	public boolean updateOnboardingTodoStatus( int id, String status ) throws DataAccessException
	{
		// update local data first, then remote.
		persistenceManager.updateOnboardingTaskStatus( id, status );

		UpdateOnboardingToDoListRequest request = new UpdateOnboardingToDoListRequest(
				new UpdateOnboardingToDoListRequest.SubRequest
						( createGetContentRequest(), id, status ) );
		BaseResponse response = mapResponse( webService.onboardingUpdateTodoStatus
				( request ) );
		UpdateOnboardingToDoListResponse serviceResponse = response != null ? (UpdateOnboardingToDoListResponse) response
				.getServiceResponse() : null;
		return serviceResponse != null && serviceResponse.getErrorCode() == 0;
	}

	@Override
	public void updateSupportedLangs( String langs, String currLang )
	{

		Gson gson = new Gson();
		Type listType = new TypeToken<List<CultureCodeDTO>>()
		{
		}.getType();
		List<CultureCodeDTO> list = gson.fromJson( langs, listType );

		 /*save support langs into database*/
		if( list != null )
		{
			try
			{
				if( persistenceManager.getCultureCodes() != null )
				{
					persistenceManager.saveCultureCodes( EntityObjectMapper
							.cultureCodeEntitiesFrom( list ) );
				}
			}
			catch( PersistenceException e )
			{
				e.printStackTrace();
				throw new RuntimeException( e.getMessage() );
			}
		}

		CultureCodeEntity cultureCodeEntity = ( new CultureCodeEntity[]{EntityObjectMapper
				.getDefaultCultureCodeEntity( currLang, list )} )[0];
		cultureCodeData = CultureCodeData.fromCultureCodeEntity( cultureCodeEntity );
	}

	@Override
	public void updateUnitsIsTemplate( List<Integer> unitIds, Boolean isTemplate )
	{
		List<CourseItemEntity> entities = persistenceManager.getCourseItemEntityListById( unitIds );
		if( entities.size() > 0 )
		{
			for( CourseItemEntity entity : entities )
			{
				entity.setIsTemplate( isTemplate );
			}
			persistenceManager.updateCourseItemEntityList( entities );
		}

	}

	@Override
	public UserContextData updateUserContextFromServer() throws DataAccessException
	{
		return getUserContextFromServer();
	}

	@Override
	public void updateUserFeaturePersistence()
	{
		UserEntity userEntity = persistenceManager.getLoginUser();
		userEntity.setFeatures( userContextData.getFeatures() );
		persistenceManager.updateUser( userEntity );
	}

	@Override
	public void uploadStudyPlanShare( ShareTypeCode code ) throws DataAccessException
	{
		UploadStudyPlanShareRequest request = new UploadStudyPlanShareRequest(
				new UploadStudyPlanShareRequest.SubRequest( createBaseTokenRequest(), code
						.value() ) );
		UploadStudyPlanShareResponse serviceResponse = mapResponse( webService.uploadStudyPlanShare( request ) ).getServiceResponse();
		if( !serviceResponse.isOK() || !serviceResponse.isSuccess() )
		{
			ErrorObject error = getErrorMessage( serviceResponse );
			throw new DataAccessException( error );
		}
	}

	@Override
	public String uploadUserPortrait( int[] portrait ) throws DataAccessException
	{
		UploadUserPortraitRequest request = new UploadUserPortraitRequest(
				new UploadUserPortraitRequest.SubRequest( createBaseTokenRequest(), portrait ) );
		UploadUserPortraitResponse serviceResponse = mapResponse( webService.uploadUserPortrait( request ) ).getServiceResponse();
		if( !serviceResponse.isOK() )
		{
			int errorCode = extractErrorCode( serviceResponse );
			throw new DataAccessException( errorCode, serviceResponse
					.getErrorDescription() );
		}
		else
		{
			return baseRedirectSecureHost + serviceResponse.getPortraitUrl();
		}
	}

	@Override
	public boolean verifyPassword( String password ) throws DataAccessException
	{
		boolean isSuccess = false;
		VerifyPasswordRequest request = new VerifyPasswordRequest( new VerifyPasswordRequest
				.SubRequest( createGetContentRequest(), password ) );
		BaseResponse response = mapResponse( webService.verifyPassword( request ) );
		if( response != null )
		{
			VerifyPasswordResponse serviceResponse = (VerifyPasswordResponse) response.getServiceResponse();
			if( !serviceResponse.isOK() )
			{
				int errorCode = serviceResponse.getErrorCode();
				String errorDesc = serviceResponse.getErrorDescription();
				throw new DataAccessException( errorCode, errorDesc );
			}
			isSuccess = serviceResponse.isSuccess();
		}
		return isSuccess;
	}

	@Override
	public StudyPlanDetailedProgressPhoenixData getStudyPlanDetailedProgressPhoenix()
	{
		StudyPlanDetailedProgressPhoenixEntity entity = persistenceManager
				.getStudyPlanDetailedProgressPhoenix();
		if( entity == null )
		{
			return null;
		}
		else
		{
			return getStudyPlanDetailedProgressPhoenixData( entity );
		}
	}

	/**
	 * persists new blurb info
	 */
	private ArrayList<BlurbEntity> persistBlurbInfo( List<BlurbTranslationDTO>
			blurbTranslationDTOs )
	{
		// Stores translations in the current culture; -1 throws before any save. Each row's key
		// comes from createBlurbPrimaryKey over blurb id and culture id, and the saved entities
		// are returned.
		ArrayList<BlurbEntity> blurbEntities = new ArrayList<>( blurbTranslationDTOs.size() );

		// save blurb as culture-specific info.
		final int cultureId = getCultureId();
		if( cultureId == -1 )
		{
			throw new IllegalStateException( "culture code not initialized." );
		}

		for( BlurbTranslationDTO dto : blurbTranslationDTOs )
		{
			final Long id = persistenceManager.createBlurbPrimaryKey( dto.getId(), cultureId );
			BlurbEntity blurbEntity = new BlurbEntity( id,
					dto.getId(), dto.getTranslation(), cultureId );
			blurbEntities.add( blurbEntity );
		}
		persistenceManager.saveBlurbs( blurbEntities );

		return blurbEntities;
	}

	private void persistConfirmStudyPlan()
	{
		// Flags that a study plan needs creating and writes the features to the login user.
		UserEntity userEntity = persistenceManager.getLoginUser();
		userContextData.setStudyPlanNeedCreate( true );
		userEntity.setFeatures( userContextData.getFeatures() );
		persistenceManager.updateUser( userEntity );
	}

	@Override
	public void confirmStudyPlan( int courseId, int generalCourseId, int customCourseId, int
			customCourseLevelId ) throws DataAccessException
	{
		// Same flow as the single-id overload, with the course ids of the general and custom
		// courses sent together.
		ConfirmStudyPlanRequest request = new ConfirmStudyPlanRequest(
				new ConfirmStudyPlanRequest.SubRequest( createGetContentRequest(), courseId, generalCourseId,
						customCourseId, customCourseLevelId ) );
		persistConfirmStudyPlan( mapResponse( webService.confirmStudyPlan( request ) ) );
	}

	@Override
	public List<StudyPlanRankingData> getStudyPlanRanking( RankingType type )
	{
		// Reads stored rankings of one type for the GE course in stored order.
		List<StudyPlanRankingInfoEntity> entities = persistenceManager.getStudyPlanRanking(
				(long) userContextData.getGeCourseId().intValue(), type.value() );
		List<StudyPlanRankingData> datas = new ArrayList<>( entities.size() );
		for( StudyPlanRankingInfoEntity entity : entities )
		{
			datas.add( new StudyPlanRankingData().cloneFrom( entity ) );
		}
		return datas;
	}

	/**
	 * Tells whether the module passed status from the service means passed.
	 */
	boolean isModulePassed( int isPassedFromService )
	{
		// Any non-zero value counts as passed. Example: 2 gives true, 0 gives false.
		return isPassedFromService != 0;
	}
}
