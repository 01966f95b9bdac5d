/*
 * Declares the Retrofit endpoint interface the app uses to reach its backend, with each method
 * tying one HTTP path to a request type and a typed Call. Retrofit builds the implementation from
 * the annotations. Nothing is sent until the returned Call is executed or enqueued, and a Call can
 * run only once unless it is cloned. Almost every endpoint is a POST under
 * /services/api/mobile/service. Its body is serialized by the converter registered on the Retrofit
 * instance, and its reply is wrapped in BaseResponse. The contact-us, sign-up list and market
 * calls are the exceptions and return unwrapped types. Because each path starts with "/", it
 * resolves against the host of the base URL and drops any path the base URL has. Several request
 * types, such as ContextBasedRequest, are reused by many endpoints.
 */
package com.ef.efekta.baas.retrofit;

import com.ef.efekta.baas.retrofit.model.request.ActivityPreviewRequest;
import com.ef.efekta.baas.retrofit.model.request.BadgesShareRequest;
import com.ef.efekta.baas.retrofit.model.request.BindPhoneRequest;
import com.ef.efekta.baas.retrofit.model.request.BuddyDetailRequest;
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
import com.ef.efekta.baas.retrofit.model.request.ExchangeThirdPartyIdRequest;
import com.ef.efekta.baas.retrofit.model.request.FetchBannerRequest;
import com.ef.efekta.baas.retrofit.model.request.GeneratePasswordTokenRequest;
import com.ef.efekta.baas.retrofit.model.request.GetActivitysRequest;
import com.ef.efekta.baas.retrofit.model.request.GetBlurbsRequest;
import com.ef.efekta.baas.retrofit.model.request.GetCommonTagRequest;
import com.ef.efekta.baas.retrofit.model.request.GetContentUpgradeRequest;
import com.ef.efekta.baas.retrofit.model.request.GetEnrolledCoursesRequest;
import com.ef.efekta.baas.retrofit.model.request.GetLegalPageRequest;
import com.ef.efekta.baas.retrofit.model.request.GetLevelRequest;
import com.ef.efekta.baas.retrofit.model.request.GetLoginHostRequest;
import com.ef.efekta.baas.retrofit.model.request.GetProgressRequest;
import com.ef.efekta.baas.retrofit.model.request.GetResetPasswordRequest;
import com.ef.efekta.baas.retrofit.model.request.GetStudyContextRequest;
import com.ef.efekta.baas.retrofit.model.request.GetThirdPartyLoginInfoRequest;
import com.ef.efekta.baas.retrofit.model.request.GetWritingFeedbackRequest;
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
import com.ef.efekta.baas.retrofit.model.request.WritingStatusRequest;
import com.ef.efekta.baas.retrofit.model.response.ActionLevelMoveOnResponse;
import com.ef.efekta.baas.retrofit.model.response.ActivityContentDTO;
import com.ef.efekta.baas.retrofit.model.response.BadgesShareResponse;
import com.ef.efekta.baas.retrofit.model.response.BaseResponse;
import com.ef.efekta.baas.retrofit.model.response.BindPhoneResponse;
import com.ef.efekta.baas.retrofit.model.response.BlurbTranslationsResponse;
import com.ef.efekta.baas.retrofit.model.response.BuddyDetailResponse;
import com.ef.efekta.baas.retrofit.model.response.CertificateResponse;
import com.ef.efekta.baas.retrofit.model.response.CheckPasswordTokenResponse;
import com.ef.efekta.baas.retrofit.model.response.ClassroomResponse;
import com.ef.efekta.baas.retrofit.model.response.ClientLogResponse;
import com.ef.efekta.baas.retrofit.model.response.ConfirmLegalDisclaimerResponse;
import com.ef.efekta.baas.retrofit.model.response.ConfirmStudyPlanResponse;
import com.ef.efekta.baas.retrofit.model.response.ContentUpgradeDTO;
import com.ef.efekta.baas.retrofit.model.response.CourseUpdateResponse;
import com.ef.efekta.baas.retrofit.model.response.CreateUnitResponse;
import com.ef.efekta.baas.retrofit.model.response.DailyCheckInResponse;
import com.ef.efekta.baas.retrofit.model.response.DisplayNewContentDTO;
import com.ef.efekta.baas.retrofit.model.response.EnrollStageResponse;
import com.ef.efekta.baas.retrofit.model.response.EnrolledCourses;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentResponse;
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
import com.ef.efekta.baas.retrofit.model.response.LevelZeroClassProgressResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroEvaluationsResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroHomePageResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroSetEvaluationResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelZeroSetGoalResponse;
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
import com.ef.efekta.baas.retrofit.model.response.ProgressResponse;
import com.ef.efekta.baas.retrofit.model.response.QueryLevelMoveOnResponse;
import com.ef.efekta.baas.retrofit.model.response.SaveQuestionnaireResponse;
import com.ef.efekta.baas.retrofit.model.response.ScholarBadgeResponse;
import com.ef.efekta.baas.retrofit.model.response.SendCodeResponse;
import com.ef.efekta.baas.retrofit.model.response.ServiceResponse;
import com.ef.efekta.baas.retrofit.model.response.SessionInfoDTO;
import com.ef.efekta.baas.retrofit.model.response.SetCommonTagResponse;
import com.ef.efekta.baas.retrofit.model.response.SetMonthlyReportStatusResponse;
import com.ef.efekta.baas.retrofit.model.response.SetPasswordResponse;
import com.ef.efekta.baas.retrofit.model.response.ShowCareerTrackBannerResponse;
import com.ef.efekta.baas.retrofit.model.response.SignInResponse;
import com.ef.efekta.baas.retrofit.model.response.SignUpListDTO;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanAchievementResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanBadgesResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanCheckInInfoResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanDetailedProgressPhoenixResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanInfoPhoenixResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanInfoResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanMonthlyReportResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanOverallPhoenixResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanOverallResponse;
import com.ef.efekta.baas.retrofit.model.response.StudyPlanProgressResponse;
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
import com.ef.efekta.baas.retrofit.model.response.WritingSubmissionResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit.create turns this interface into a proxy, and each method must carry exactly one
 * HTTP-method annotation or Retrofit rejects it when it parses that method. Response.body() is
 * null when the HTTP status is not 2xx, so the BaseResponse envelope is only available on success.
 */
public interface WebService {

    /**
     * 1.	Session
     */
    @POST("/services/api/mobile/service/login")
    Call<BaseResponse<SessionInfoDTO>> login(@Body LoginRequest loginRequest);

    /**
     * Takes a SignInRequest and returns a SignInResponse in the envelope, unlike login, whose
     * payload is SessionInfoDTO.
     */
    @POST("/services/api/mobile/service/signin")
    Call<BaseResponse<SignInResponse>> signIn(@Body SignInRequest signInRequest);

    /**
     * Content lookup by key, with a response type specific to this endpoint rather than the
     * generic ServiceResponse used by the reset and toggle calls below.
     */
    @POST("/services/api/mobile/service/umbraco")
    Call<BaseResponse<UmbracoByKeyResponse>> getUmbracoByKey(@Body UmbracoByKeyRequest umbracoByKeyRequest);


    /**
     * 2.	CLASSROOM
     */

    @POST("/services/api/mobile/service/classroomlist_v2")
    Call<BaseResponse<ClassroomResponse>> getClassroomlist(@Body ClassroomRequest request);

    /**
     * 3.	COURSE
     */
    @POST("/services/api/mobile/service/coursestructure")
    Call<BaseResponse<LevelBlurbPairDTO>> getLevel(@Body GetLevelRequest getLevelRequest);

    /**
     * Sends its own request and DTO types. newContentUpgradeStrategy near the end posts to a
     * separate ec_e17 path with different types, so the two cannot be swapped.
     */
    @POST("/services/api/mobile/service/contentupgrade")
    Call<BaseResponse<ContentUpgradeDTO>> getContentUpgrade(@Body GetContentUpgradeRequest getContentUpgradeRequest);

    /**
     * Paired with closeCareerTrackBanner: this one asks whether the banner should appear, and the
     * next one reports that it was closed.
     */
    @POST("/services/api/mobile/service/ec_careertrack")
    Call<BaseResponse<ShowCareerTrackBannerResponse>> showCareerTrackBanner(@Body ShowCareerTrackBannerRequest request);

    /**
     * Returns only the generic ServiceResponse, so callers can check the envelope but get no
     * banner data back.
     */
    @POST("/services/api/mobile/service/ec_careertracknotify")
    Call<BaseResponse<ServiceResponse>> closeCareerTrackBanner(@Body CloseCareerTrackBannerRequest request);

    /**
     * Sends ContextBasedRequest, the shared body that is also posted for level checks, check-ins,
     * proverbs, certificates, resets and legal disclaimers. Any field added to that type goes out
     * to all of those endpoints.
     */
    @POST("/services/api/mobile/service/ec_levelmoveon")
    Call<BaseResponse<ActionLevelMoveOnResponse>> moveToNextLevel(@Body ContextBasedRequest getLevelRequest);

    /**
     * Read-only counterpart of moveToNextLevel, with the same body type, but its reply is parsed
     * as QueryLevelMoveOnResponse instead of ActionLevelMoveOnResponse.
     */
    @POST("/services/api/mobile/service/ec_checklevelmoveon")
    Call<BaseResponse<QueryLevelMoveOnResponse>> checkLevelMoveOnStatus(@Body ContextBasedRequest contextBasedRequest);

    /**
     * First of six level-zero endpoints. Each one has its own request and response class within
     * this interface, so changing one of those types affects only its own endpoint.
     */
    @POST("/services/api/mobile/service/ec_level0unittargets")
    Call<BaseResponse<LevelZeroUnitTargetsResponse>> getLevelZeroUnitTargets(@Body LevelZeroUnitTargetsRequest request);

    /**
     * Write call on the setgoal path. Its reply is a dedicated LevelZeroSetGoalResponse rather
     * than ServiceResponse.
     */
    @POST("/services/api/mobile/service/ec_level0setgoal")
    Call<BaseResponse<LevelZeroSetGoalResponse>> levelZeroSetGoal(@Body LevelZeroSetGoalRequest request);

    /**
     * Posts a LevelZeroSetEvaluationRequest to the evaluate path. getLevelZeroEvaluations reads
     * evaluations through a separate path.
     */
    @POST("/services/api/mobile/service/ec_level0evaluate")
    Call<BaseResponse<LevelZeroSetEvaluationResponse>> levelZeroEvaluate(@Body LevelZeroSetEvaluationRequest request);

    @POST("/services/api/mobile/service/ec_level0homepage")
    Call<BaseResponse<LevelZeroHomePageResponse>> getLevelZeroHomePage(@Body LevelZeroHomePageRequest request);

    /**
     * Read side of levelZeroEvaluate. Its request and response types are distinct from the
     * set-evaluation pair.
     */
    @POST("/services/api/mobile/service/ec_level0evaluations")
    Call<BaseResponse<LevelZeroEvaluationsResponse>> getLevelZeroEvaluations(@Body LevelZeroEvaluationsRequest request);

    /**
     * The server path ends in classprogress; the word Center in the method name is not part of the
     * URL, and renaming the method leaves the request unchanged.
     */
    @POST("/services/api/mobile/service/ec_level0classprogress")
    Call<BaseResponse<LevelZeroClassProgressResponse>> getLevelZeroCenterClassProgress(@Body LevelZeroClassProgressRequest request);

    /**
     * 4.	BLURB
     */

    @POST("/services/api/mobile/service/blurb")
    Call<BaseResponse<BlurbTranslationsResponse>> getBlurbs(@Body GetBlurbsRequest getBlurbsRequest);

    /**
     * 5.	ACTIVITY
     */
    @POST("/services/api/mobile/service/activitycontent")
    Call<BaseResponse<ActivityContentDTO>> getActivity(@Body GetActivitysRequest getActivitysRequest);

    /**
     * Shares ActivityContentDTO with getActivity, so changing that DTO changes how both normal and
     * preview activity replies are parsed. Only the request type and the path differ.
     */
    @POST("/services/api/mobile/service/contentpreview")
    Call<BaseResponse<ActivityContentDTO>> loadPreviewContent(@Body ActivityPreviewRequest request);
    /**
     * 6.	FEEDBACK
     */


    @POST("/services/api/mobile/service/submitwriting")
    Call<BaseResponse<WritingSubmissionResponse>> submitWritingAnswer(@Body GetWritingFeedbackRequest getWritingFeedbackRequest);


    /**
     * Separate from submitWritingAnswer: the submit call takes a GetWritingFeedbackRequest while
     * this one takes a WritingStatusRequest, and each returns its own response type.
     */
    @POST("/services/api/mobile/service/writingstatus")
    Call<BaseResponse<WritingStatusResponse>> retrieveWritingStatus(@Body WritingStatusRequest writingStatusRequest);

    /**
     * 7.	ENROLLMENT
     */
    @POST("/services/api/mobile/service/ec_enrolledcourses")
    Call<BaseResponse<EnrolledCourses>> getEnrollment(@Body GetEnrolledCoursesRequest request);

    /**
     * Returns the same EnrolledCourses payload as getEnrollment, so one handler can process both
     * replies. Only the ec_syncenroll path and the request type differ.
     */
    @POST("/services/api/mobile/service/ec_syncenroll")
    Call<BaseResponse<EnrolledCourses>> syncEnrollment(@Body EnrollmentSyncRequest request);

    /**
     * The server path is enroll and the body is a SubmitEnrollmentRequest. UpdateEnrollmentRequest
     * is the body of createUnit below, not of this method.
     */
    @POST("/services/api/mobile/service/enroll")
    Call<BaseResponse<EnrollmentResponse>> updateEnrollment(@Body SubmitEnrollmentRequest request);

    /**
     * Takes an UpdateEnrollmentRequest as its body and parses the reply as CreateUnitResponse.
     */
    @POST("/services/api/mobile/service/createunit")
    Call<BaseResponse<CreateUnitResponse>> createUnit(@Body UpdateEnrollmentRequest updateEnrollmentRequest);

    @POST("/services/api/mobile/service/appversion")
    Call<BaseResponse<MinAppVersionResponse>> getMinAppVersion(@Body MinAppVersionRequest minAppVersionRequest);


    /**
     * First of the calls under the verification sub-path. Checking and generating a password token
     * are separate endpoints with separate request types.
     */
    @POST("/services/api/mobile/service/verification/checkpasswordtoken")
    Call<BaseResponse<CheckPasswordTokenResponse>> checkPasswordToken(@Body CheckPasswordTokenRequest checkPasswordTokenRequest);

    /**
     * Issues a password token through the verification sub-path. Its GeneratePasswordTokenResponse
     * is distinct from the CheckPasswordTokenResponse of the call above.
     */
    @POST("/services/api/mobile/service/verification/generatepasswordtoken")
    Call<BaseResponse<GeneratePasswordTokenResponse>> generatePasswordToken(@Body GeneratePasswordTokenRequest generatePasswordTokenRequest);

    /**
     * Legal page content. The legal disclaimer endpoints near the end post ContextBasedRequest to
     * different paths and return different types.
     */
    @POST("/services/api/mobile/service/legalpage")
    Call<BaseResponse<LegalPageDTO>> getLegalPage(@Body GetLegalPageRequest getLegalPageRequest);

    /**
     * Write half of the common-tag pair. getCommonTag reads through its own path, and each call
     * has its own request and response types.
     */
    @POST("/services/api/mobile/service/setcommontag")
    Call<BaseResponse<SetCommonTagResponse>> setCommonTag(@Body SetCommonTagRequest setCommonTagRequest);

    /**
     * Read half of the common-tag pair, posting to getcommontag.
     */
    @POST("/services/api/mobile/service/getcommontag")
    Call<BaseResponse<GetCommonTagResponse>> getCommonTag(@Body GetCommonTagRequest getCommonTagRequest);


    /**
     * Bind and unbind are separate verification endpoints: this one posts a BindPhoneRequest, and
     * unbindPhone near the end posts an UnbindPhoneRequest.
     */
    @POST("/services/api/mobile/service/verification/bind")
    Call<BaseResponse<BindPhoneResponse>> bindPhone(@Body BindPhoneRequest bindPhoneRequest);


    /**
     * Verification sub-path again. It is distinct from the ec_resetpassword and
     * verification/setpassword endpoints further down.
     */
    @POST("/services/api/mobile/service/verification/verifypassword")
    Call<BaseResponse<VerifyPasswordResponse>> verifyPassword(@Body VerifyPasswordRequest verifyPasswordRequest);


    /**
     * Check-in carries only the shared ContextBasedRequest. Sending any extra field would mean
     * changing that type for every endpoint that posts it.
     */
    @POST("/services/api/mobile/service/ec_studyplandailycheckin")
    Call<BaseResponse<DailyCheckInResponse>> dailyCheckIn(@Body ContextBasedRequest dailyCheckInRequest);

    /**
     * The reply is parsed as WeeklyTaskResetTargetResponse. getWeeklyTaskInfo reads the task data
     * back through its own path.
     */
    @POST("/services/api/mobile/service/ec_studyplansetweeklytask")
    Call<BaseResponse<WeeklyTaskResetTargetResponse>> setWeeklyTask(@Body SetWeeklyTaskRequest setWeeklyTaskRequest);

    /**
     * Read counterpart of setWeeklyTask, using the shared ContextBasedRequest body.
     */
    @POST("/services/api/mobile/service/ec_studyplanweeklytaskinfo")
    Call<BaseResponse<WeeklyTaskInfoResponse>> getWeeklyTaskInfo(@Body ContextBasedRequest request);

    /**
     * Two study-plan goal endpoints share StudyPlanInfoRequest: this one posts to
     * ec_studyplangoal, and the next posts to ec_studyplangoal_phoenix and parses a different
     * response class.
     */
    @POST("/services/api/mobile/service/ec_studyplangoal")
    Call<BaseResponse<StudyPlanInfoResponse>> getStudyPlanInfo(@Body StudyPlanInfoRequest studyPlanInfoRequest);

    /**
     * Same body as getStudyPlanInfo, but the reply is StudyPlanInfoPhoenixResponse, so choosing
     * between the two also chooses the type to parse.
     */
    @POST("/services/api/mobile/service/ec_studyplangoal_phoenix")
    Call<BaseResponse<StudyPlanInfoPhoenixResponse>> getStudyPlanInfoPhoenix(@Body StudyPlanInfoRequest studyPlanInfoRequest);

    /**
     * Pairs with getStudyPlanOverallPhoenix; both send StudyPlanOverallRequest.
     */
    @POST("/services/api/mobile/service/ec_studyplanoverall")
    Call<BaseResponse<StudyPlanOverallResponse>> getStudyPlanOverall(@Body StudyPlanOverallRequest request);

    /**
     * The path is ec_studyplanhome_phoenix, even though the method is named Overall and reuses
     * StudyPlanOverallRequest.
     */
    @POST("/services/api/mobile/service/ec_studyplanhome_phoenix")
    Call<BaseResponse<StudyPlanOverallPhoenixResponse>> getStudyPlanOverallPhoenix(@Body StudyPlanOverallRequest request);

    /**
     * Proverb lookup driven only by the shared ContextBasedRequest.
     */
    @POST("/services/api/mobile/service/ec_studyplanloadproverb")
    Call<BaseResponse<GetProverbResponse>> getProverb(@Body ContextBasedRequest contextBasedRequest);

    /**
     * Certificate list, also driven only by ContextBasedRequest.
     */
    @POST("/services/api/mobile/service/ec_certificatelist")
    Call<BaseResponse<CertificateResponse>> getCertificateList(@Body ContextBasedRequest request);

    // 荣誉熊猫徽章树
    @POST("/services/api/mobile/service/ec_studyplanbadges")
    Call<BaseResponse<StudyPlanBadgesResponse>> getBadgesInfo(@Body StudyPlanBadgesRequest studyPlanBadgesRequest);

    // 荣誉熊猫徽章分享链接
    @POST("/services/api/mobile/service/ec_badgesshare")
    Call<BaseResponse<BadgesShareResponse>> getBadgesShare(@Body BadgesShareRequest badgesShareRequest);

    // 温故知新徽章进度
    @POST("/services/api/mobile/service/ec_scholarbadgeprogress")
    Call<BaseResponse<ScholarBadgeResponse>> getScholarBadgeProgress(@Body ScholarBadgeProgressRequest scholarBadgeProgressRequest);

    /**
     * Phoenix variant of getStudyPlanProgress below, with its own request and response classes
     * rather than shared ones.
     */
    @POST("/services/api/mobile/service/ec_studyplanprogress_phoenix")
    Call<BaseResponse<StudyPlanDetailedProgressPhoenixResponse>> getStudyPlanDetailedProgressPhoenix(@Body StudyPlanDetailedProgressPhoenixRequest studyPlanDetailedProgressRequest);

    /**
     * A write call whose reply is parsed as ConfirmStudyPlanResponse, not the generic
     * ServiceResponse used by the reset calls.
     */
    @POST("/services/api/mobile/service/ec_studyplanconfirm")
    Call<BaseResponse<ConfirmStudyPlanResponse>> confirmStudyPlan(@Body ConfirmStudyPlanRequest confirmStudyPlanRequest);

    /**
     * Posts to ec_studyplanprogress. It is unrelated to getProgress further down, which posts a
     * GetProgressRequest to the progress path.
     */
    @POST("/services/api/mobile/service/ec_studyplanprogress")
    Call<BaseResponse<StudyPlanProgressResponse>> getStudyPlanProgress(@Body StudyPlanProgressRequest studyPlanProgressRequest);

    /**
     * Sends an UpdateMemberSettingRequest to ec_updatemembersetting. No read counterpart for
     * member settings is declared in this interface.
     */
    @POST("/services/api/mobile/service/ec_updatemembersetting")
    Call<BaseResponse<UpdateMemberSettingResponse>> updateMemberSetting(@Body UpdateMemberSettingRequest updateMemberSettingRequest);

    /**
     * The parameter type is StudyPlanRankingListRequest, while the reply is parsed as
     * StudyPlanRankingResponse.
     */
    @POST("/services/api/mobile/service/ec_studyplanrankinglist")
    Call<BaseResponse<StudyPlanRankingResponse>> getStudyPlanRanking(@Body StudyPlanRankingListRequest studyPlanRankingRequest);

    /**
     * Posts to ec_studyplanachievementafterunit. getUserAchievementInfo below uses a different
     * path and different types.
     */
    @POST("/services/api/mobile/service/ec_studyplanachievementafterunit")
    Call<BaseResponse<UnitAchievementResponse>> getPassedUnitAchievement(@Body UnitAchievementRequest unitAchievementRequest);

    /**
     * User-wide achievements, separate from the after-unit result above.
     */
    @POST("/services/api/mobile/service/ec_studyplanuserachievements")
    Call<BaseResponse<StudyPlanAchievementResponse>> getUserAchievementInfo(@Body StudyPlanAchievementRequest studyPlanAchievementRequest);

    /**
     * Reads the monthly report list. setMonthlyReportStatus records status through the separate
     * ec_monthlyreportrecord path.
     */
    @POST("/services/api/mobile/service/ec_studyplanreadmonthlyreportlist")
    Call<BaseResponse<StudyPlanMonthlyReportResponse>> getStudyPlanReports(@Body StudyPlanMonthlyReportRequest studyPlanMonthlyReportRequest);

    /**
     * The parameter's name mentions a mask status, but its type, SetMonthlyReportStatusRequest, is
     * what gets serialized and sent.
     */
    @POST("/services/api/mobile/service/ec_monthlyreportrecord")
    Call<BaseResponse<SetMonthlyReportStatusResponse>> setMonthlyReportStatus(@Body SetMonthlyReportStatusRequest setMaskStatusRequest);

    /**
     * Fetches buddy detail. likeBuddy below is the action on a buddy and has its own types.
     */
    @POST("/services/api/mobile/service/ec_studyplanbuddydetail")
    Call<BaseResponse<BuddyDetailResponse>> getBuddyDetail(@Body BuddyDetailRequest buddyDetailRequest);

    @POST("/services/api/mobile/service/ec_studyplanshare")
    Call<BaseResponse<UploadStudyPlanShareResponse>> uploadStudyPlanShare(@Body UploadStudyPlanShareRequest uploadStudyPlanShareRequest);

    /**
     * The path is ec_studyplancheckindayspermonth, and the reply is parsed as
     * StudyPlanCheckInInfoResponse.
     */
    @POST("/services/api/mobile/service/ec_studyplancheckindayspermonth")
    Call<BaseResponse<StudyPlanCheckInInfoResponse>> getStudyPlanCheckInInfo(@Body StudyPlanCheckInInfoRequest request);

    /**
     * The path is ec_studyplantaplike, and the reply is parsed as LikeBuddyResponse.
     */
    @POST("/services/api/mobile/service/ec_studyplantaplike")
    Call<BaseResponse<LikeBuddyResponse>> likeBuddy(@Body LikeBuddyRequest likeBuddyRequest);

    @POST("/services/api/mobile/service/uploadportrait")
    Call<BaseResponse<UploadUserPortraitResponse>> uploadUserPortrait(@Body UploadUserPortraitRequest uploadUserPortraitRequest);


    /**
     * Start of the enrollment/ sub-path group: the enroll, hima status, questionnaire and
     * test-result calls all post under it.
     */
    @POST("/services/api/mobile/service/enrollment/enroll")
    Call<BaseResponse<EnrollStageResponse>> enrollStage(@Body EnrollStageRequest request);

    /**
     * Loads the status with a LoadHimaRequest. resetHimaStatus below clears it using only a
     * ContextBasedRequest.
     */
    @POST("/services/api/mobile/service/enrollment/loadhimastatus")
    Call<BaseResponse<LoadHimaResponse>> loadHimaStatus(@Body LoadHimaRequest request);

    /**
     * Returns the generic ServiceResponse, so callers can judge success only from the envelope.
     */
    @POST("/services/api/mobile/service/enrollment/resethimastatus")
    Call<BaseResponse<ServiceResponse>> resetHimaStatus(@Body ContextBasedRequest request);

    /**
     * Load half of the questionnaire calls. The save, reset and context calls each use their own
     * path and types.
     */
    @POST("/services/api/mobile/service/enrollment/loadquestionnaire")
    Call<BaseResponse<LoadQuestionnaireResponse>> loadQuestionnaire(@Body LoadQuestionnaireRequest request);

    /**
     * Save call with its own request and response pair under enrollment/.
     */
    @POST("/services/api/mobile/service/enrollment/savequestionnaire")
    Call<BaseResponse<SaveQuestionnaireResponse>> saveQuestionnaire(@Body SaveQuestionnaireRequest request);

    /**
     * Like resetHimaStatus, it needs only a ContextBasedRequest and returns ServiceResponse.
     */
    @POST("/services/api/mobile/service/enrollment/resetquestionnaire")
    Call<BaseResponse<ServiceResponse>> resetQuestionnaireStatus(@Body ContextBasedRequest request);

    /**
     * Test-result load under the enrollment sub-path.
     */
    @POST("/services/api/mobile/service/enrollment/loadtestresult")
    Call<BaseResponse<LoadTestResultResponse>> loadTestResult(@Body LoadTestResultRequest request);

    /**
     * Loads questionnaire context, which is separate from the questionnaire that loadQuestionnaire
     * returns.
     */
    @POST("/services/api/mobile/service/enrollment/loadquestionnairecontext")
    Call<BaseResponse<LoadQuestionnaireCtxResponse>> loadQuestionnaireContext(@Body LoadQuestionnaireCtxRequest request);

    /**
     * Study context through ec_studycontext, parsed as GetStudyContextResponse.
     */
    @POST("/services/api/mobile/service/ec_studycontext")
    Call<BaseResponse<GetStudyContextResponse>> getStudyContext(@Body GetStudyContextRequest request);

    /**
     * The path is verification/getlogins, and the reply is parsed as
     * GetThirdPartyLoginInfoResponse.
     */
    @POST("/services/api/mobile/service/verification/getlogins")
    Call<BaseResponse<GetThirdPartyLoginInfoResponse>> getThirdPartyLoginInfo(@Body GetThirdPartyLoginInfoRequest request);

    /**
     * Exchanges a third-party identity through verification/getthirdpartyidentity.
     */
    @POST("/services/api/mobile/service/verification/getthirdpartyidentity")
    Call<BaseResponse<ExchangeThirdPartyIdResponse>> exchangeThirdPartyIdentity(@Body ExchangeThirdPartyIdRequest request);

    /**
     * Sends a code through verification/send and returns SendCodeResponse in the envelope.
     */
    @POST("/services/api/mobile/service/verification/send")
    Call<BaseResponse<SendCodeResponse>> sendCode(@Body SendCodeRequest request);

    /**
     * Coupon pair sharing CouponsRequest: this call reads coupons, and setCouponsShown marks them
     * as shown. Both use ec_ unit move-on paths.
     */
    @POST("/services/api/mobile/service/ec_unitmoveoncoupons")
    Call<BaseResponse<GetCouponResponse>> getCoupons(@Body CouponsRequest request);

    /**
     * Same body as getCoupons, but the reply is only the generic ServiceResponse.
     */
    @POST("/services/api/mobile/service/ec_setunitmoveoncouponshown")
    Call<BaseResponse<ServiceResponse>> setCouponsShown(@Body CouponsRequest request);

    /**
     * The path is ec_resetpassword, outside the verification sub-path, unlike setPassword below.
     */
    @POST("/services/api/mobile/service/ec_resetpassword")
    Call<BaseResponse<GetResetPasswordResponse>> getResetPassword(@Body GetResetPasswordRequest request);

    /**
     * Sets a password through verification/setpassword.
     */
    @POST("/services/api/mobile/service/verification/setpassword")
    Call<BaseResponse<SetPasswordResponse>> setPassword(@Body SetPasswordRequest setPasswordRequest);

    /**
     * getProgress and postProgress both parse ProgressResponse, so the save call returns progress
     * in the same shape as the read.
     */
    @POST("/services/api/mobile/service/progress")
    Call<BaseResponse<ProgressResponse>> getProgress(@Body GetProgressRequest request);

    /**
     * Posts a SaveProgressRequest to saveprogress.
     */
    @POST("/services/api/mobile/service/saveprogress")
    Call<BaseResponse<ProgressResponse>> postProgress(@Body SaveProgressRequest request);

    /**
     * Uses a different root than the mobile service paths and has no BaseResponse envelope; the
     * reply is parsed directly as SubmitCRCaseResponse. Each named RequestBody part is sent as-is,
     * without the converter, under the exact form name given, including the mixed case of
     * subCategory_id. logsFile is an unnamed MultipartBody.Part, which Retrofit requires to carry
     * its own name. Retrofit skips null parts, and a null debug value leaves that query parameter
     * out.
     */
    @POST("/customerservice/contactus/submitcase")
    @Multipart
    Call<SubmitCRCaseResponse> submitContactUsCase(@Part("category_id") RequestBody category_id,
                                                   @Part("subCategory_id") RequestBody subCategoryId,
                                                   @Part("division") RequestBody division,
                                                   @Part("hasASR") RequestBody hasASR,
                                                   @Part("comments") RequestBody comments,
                                                   @Part MultipartBody.Part logsFile,
                                                   @Query("debug") String debug);

    /**
     * A GET with no parameters that returns SignUpListDTO directly, with no BaseResponse wrapper.
     * The path is a .json resource outside the service API.
     */
    @GET("/dam/englishtown/data/markets-support-signup-in-engage.json")
    Call<SignUpListDTO> getSignUpInfo();

    /**
     * Reads the onboarding to-do list. onboardingUpdateTodoStatus changes entries through a
     * separate path.
     */
    @POST("/services/api/mobile/service/onboarding_todolist")
    Call<BaseResponse<OnboardingToDoListResponse>> onboardingTodoList(@Body OnboardingToDoListRequest request);

    /**
     * Update counterpart of onboardingTodoList, with its own request and response types.
     */
    @POST("/services/api/mobile/service/onboarding_updatetodostatus")
    Call<BaseResponse<UpdateOnboardingToDoListResponse>> onboardingUpdateTodoStatus(@Body UpdateOnboardingToDoListRequest request);

    /**
     * Disclaimer confirmation and lookup both post ContextBasedRequest, so they carry only what
     * that shared type holds.
     */
    @POST("/services/api/mobile/service/ec_confirmlegaldisclaimer")
    Call<BaseResponse<ConfirmLegalDisclaimerResponse>> confirmLegalDisclaimer(@Body ContextBasedRequest request);

    /**
     * Reads the disclaimer through ec_getlegaldisclaimer.
     */
    @POST("/services/api/mobile/service/ec_getlegaldisclaimer")
    Call<BaseResponse<GetLegalDisclaimerResponse>> getLegalDisclaimer(@Body ContextBasedRequest request);

    /**
     * Returns only ServiceResponse; the QR-code data travels in LoginWebSiteByQRCodeRequest.
     */
    @POST("/services/api/mobile/service/loginbyqrcode")
    Call<BaseResponse<ServiceResponse>> loginWebSiteByQRCode(@Body LoginWebSiteByQRCodeRequest request);

    /**
     * Posts a SwitchGeTuiClientTokenRequest to switchgetuiclienttoken.
     */
    @POST("/services/api/mobile/service/switchgetuiclienttoken")
    Call<BaseResponse<SwitchGeTuiClientTokenResponse>> switchGeTuiClientToken(@Body SwitchGeTuiClientTokenRequest request);

    /**
     * Unbind partner of bindPhone, also under the verification sub-path.
     */
    @POST("/services/api/mobile/service/verification/unbind")
    Call<BaseResponse<UnbindPhoneResponse>> unbindPhone(@Body UnbindPhoneRequest request);

    /**
     * Client log upload sent as a serialized body to clientlog.
     */
    @POST("/services/api/mobile/service/clientlog")
    Call<BaseResponse<ClientLogResponse>> clientLog(@Body ClientLogRequest request);

    /**
     * Banner fetch through the banner path, separate from the career-track banner calls above.
     */
    @POST("/services/api/mobile/service/banner")
    Call<BaseResponse<FetchBannerResponse>> fetchBanner(@Body FetchBannerRequest request);

    /**
     * The path is updatedcoursestructure, not the coursestructure path used by getLevel, and the
     * reply is parsed as CourseUpdateResponse.
     */
    @POST("/services/api/mobile/service/updatedcoursestructure")
    Call<BaseResponse<CourseUpdateResponse>> fetchUpdateCourse(@Body CourseUpdateStructureRequest request);

    /**
     * Group switch that returns only the generic ServiceResponse.
     */
    @POST("/services/api/mobile/service/ec_switchgroup")
    Call<BaseResponse<ServiceResponse>> switchStudyGroup(@Body SwitchStudyGroupRequest request);

    /**
     * The strategy and popup calls both use ec_e17 paths with their own types. They are separate
     * requests, and nothing in this interface orders them.
     */
    @POST("/services/api/mobile/service/ec_e17contentupgradestrategy")
    Call<BaseResponse<NewContentUpgradeDTO>> newContentUpgradeStrategy(@Body NewContentUpgradeRequest request);
    /**
     * Asks whether to show the new-content popup and parses the reply as DisplayNewContentDTO.
     */
    @POST("/services/api/mobile/service/ec_e17contentupgradepopup")
    Call<BaseResponse<DisplayNewContentDTO>> shouldDisplayNewContentPopUp(@Body DisplayNewContentRequest request);

    // Migration relative APIs
    @POST("/services/api/mobile/service/migrationload")
    Call<BaseResponse<MigrationStatusResponse>> loadMigrationStatus(@Body MigrationRequest request);
    /**
     * Shares MigrationRequest with loadMigrationStatus, so the same request object can go to both.
     * That call returns a status, while this one returns MigrationResponse.
     */
    @POST("/services/api/mobile/service/migrate")
    Call<BaseResponse<MigrationResponse>> migrate(@Body MigrationRequest request);

    /**
     * A GET with caller-supplied headers and an unwrapped MarketResponse. Each map entry becomes
     * one request header, and Retrofit throws IllegalArgumentException for a null map or for a
     * null key or value in it.
     */
    @GET("/services/api/dod/oneapp/market")
    Call<MarketResponse> getMarketInfo(@HeaderMap Map<String, String> headers);

    /**
     * Posts to ipinfo and parses the reply as GetLoginHostResponse inside the envelope.
     */
    @POST("/services/api/mobile/service/ipinfo")
    Call<BaseResponse<GetLoginHostResponse>> getLoginHost(@Body GetLoginHostRequest request);
}
