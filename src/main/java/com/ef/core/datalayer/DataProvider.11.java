package com.ef.core.datalayer;
import android.text.TextUtils;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.exception.ErrorObject;
import com.ef.core.datalayer.mapper.EntityObjectMapper;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.core.datalayer.repository.ProgressRangeToPull;
import com.ef.core.datalayer.repository.data.AuthenticationInfo;
import com.ef.core.datalayer.repository.data.CultureCodeData;
import com.ef.core.datalayer.repository.data.EnrollmentData;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.core.datalayer.repository.data.classroom.ClassroomData;
import com.ef.core.datalayer.repository.data.progress.ProgressResponseData;
import com.ef.core.datalayer.repository.data.studyplan.RankingType;
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanDetailedProgressPhoenixData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanRankingData;
import com.ef.efekta.baas.retrofit.LogUtil;
import com.ef.efekta.baas.retrofit.RetrofitManager;
import com.ef.efekta.baas.retrofit.WebService;
import com.ef.efekta.baas.retrofit.model.request.ClassroomRequest;
import com.ef.efekta.baas.retrofit.model.request.ConfirmStudyPlanRequest;
import com.ef.efekta.baas.retrofit.model.request.EnrollmentSyncRequest;
import com.ef.efekta.baas.retrofit.model.request.SubmitEnrollmentRequest;
import com.ef.efekta.baas.retrofit.model.request.SwitchGeTuiClientTokenRequest;
import com.ef.efekta.baas.retrofit.model.request.SwitchStudyGroupRequest;
import com.ef.efekta.baas.retrofit.model.request.UnbindPhoneRequest;
import com.ef.efekta.baas.retrofit.model.request.UpdateMemberSettingRequest;
import com.ef.efekta.baas.retrofit.model.request.UpdateOnboardingToDoListRequest;
import com.ef.efekta.baas.retrofit.model.request.UploadStudyPlanShareRequest;
import com.ef.efekta.baas.retrofit.model.request.UploadUserPortraitRequest;
import com.ef.efekta.baas.retrofit.model.request.VerifyPasswordRequest;
import com.ef.efekta.baas.retrofit.model.response.BaseResponse;
import com.ef.efekta.baas.retrofit.model.response.BlurbTranslationDTO;
import com.ef.efekta.baas.retrofit.model.response.ClassroomDTO;
import com.ef.efekta.baas.retrofit.model.response.ClassroomResponse;
import com.ef.efekta.baas.retrofit.model.response.CultureCodeDTO;
import com.ef.efekta.baas.retrofit.model.response.EnrolledCourses;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentDTO;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentLevelDTO;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentResponse;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentUpdatedDTO;
import com.ef.efekta.baas.retrofit.model.response.ProgressToPush;
import com.ef.efekta.baas.retrofit.model.response.ServiceResponse;
import com.ef.efekta.baas.retrofit.model.response.SwitchGeTuiClientTokenResponse;
import com.ef.efekta.baas.retrofit.model.response.UnbindPhoneResponse;
import com.ef.efekta.baas.retrofit.model.response.UpdateMemberSettingResponse;
import com.ef.efekta.baas.retrofit.model.response.UpdateOnboardingToDoListResponse;
import com.ef.efekta.baas.retrofit.model.response.UploadStudyPlanShareResponse;
import com.ef.efekta.baas.retrofit.model.response.UploadUserPortraitResponse;
import com.ef.efekta.baas.retrofit.model.response.VerifyPasswordResponse;
import com.ef.mobile.persistence.PersistenceManager;
import com.ef.mobile.persistence.entity.BlurbEntity;
import com.ef.mobile.persistence.entity.CourseItemEntity;
import com.ef.mobile.persistence.entity.CourseItemEntityType;
import com.ef.mobile.persistence.entity.CultureCodeEntity;
import com.ef.mobile.persistence.entity.EnrollableCourseNewEntity;
import com.ef.mobile.persistence.entity.EnrollableLevelNewEntity;
import com.ef.mobile.persistence.entity.RelationEntity;
import com.ef.mobile.persistence.entity.StudyPlanDetailedProgressPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanOverallEntity;
import com.ef.mobile.persistence.entity.StudyPlanOverallPhoenixEntity;
import com.ef.mobile.persistence.entity.StudyPlanRankingInfoEntity;
import com.ef.mobile.persistence.entity.UserEntity;
import com.ef.mobile.persistence.exception.PersistenceException;
import com.google.common.base.Preconditions;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Serves IDataProvider by combining WebService calls with PersistenceManager storage. Server
 * responses that are not OK are turned into DataAccessException in most methods.
 */
public class DataProvider implements IDataProvider
{

	private final PersistenceManager persistenceManager;

	private final WebService webService;

	/**
	 * Volatile so a value assigned on one thread is seen by readers on others.
	 */
	private volatile AuthenticationInfo authenticationInfo;

	private volatile CultureCodeData cultureCodeData;

	private UserContextData userContextData;

	private String baseRedirectHost;

	private String baseRedirectSecureHost;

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
			// The course, level and unit the server returns are written to storage, not the method
			// arguments.
			EnrollmentUpdatedDTO enrollmentUpdatedDTO = enrollment.getEnrollment();
			updateEnrollmentLevelStorage( enrollmentUpdatedDTO.getCourse(), enrollmentUpdatedDTO.getLevel(),
					enrollmentUpdatedDTO.getUnit() );
		}
	}

	@Override
	public boolean submitProgress( List<Map.Entry<Integer, Integer>> progresses ) throws
			DataAccessException
	{
		// A null or empty batch list is still passed on to submitBatchProgress. The method returns
		// true only when at least one batch was built.
		List<List<ProgressToPush>> batchesToPush = retrieveUnsyncedProgressesByUnitId(
				progresses );

		submitBatchProgress( batchesToPush );
		return batchesToPush != null && !batchesToPush.isEmpty();
	}

	@Override
	public void switchGeTuiClientToken( boolean push ) throws DataAccessException
	{
		String geTuiClientId = getStringSP( null, "getui_client_id" );
		// When no client id is stored, the method returns without sending a request.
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
			// The course id is unboxed to int and widened to long, the key form the overall
			// entities use. A null course id throws NullPointerException here.
			long id = (long) userContextData.getGeCourseId().intValue();
			// unlockByStage decides which of the two overall records holds the joined flag. Only
			// that one is updated.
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
		// The cache key separates the list per member and per role. For example, member 1234 with
		// role 2 gives "1234_2".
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
			// The DTO list is stored as JSON before it is mapped, so the cache holds the server
			// form.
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
		// A zero or negative levelId throws IllegalArgumentException before any request is made.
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
			// Local enrollment levels are updated before the returned list is built from the same
			// server data.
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

		// A null mapped response returns false without throwing. Only a non-OK service response
		// throws.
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
		// moduleId must be positive and activityIdList non-empty. Otherwise
		// IllegalArgumentException is thrown before storage is touched.
		Preconditions.checkArgument( moduleId > 0 );
		Preconditions.checkArgument( activityIdList != null && activityIdList.size() > 0 );
		String memberIdStr = String.valueOf( getMemberId() );
		RelationEntity relationOfModule = persistenceManager.getRelationById( moduleId, memberIdStr );
		// If this member has no relation for the module, nothing is changed and false is returned.
		if( relationOfModule == null )
		{
			return false;
		}
		List<RelationEntity> relationListUnderModule = persistenceManager.getRelationItemsByParentId
				( moduleId, memberIdStr );
		// All existing child relations are removed before the new ones are saved, so the module's
		// activity list is replaced rather than merged. Each entry in activityIdList produces one
		// relation, duplicates included, in list order.
		persistenceManager.removeRelationEntities( relationListUnderModule );
		List<RelationEntity> updatedRelationList = new LinkedList<>();
		for( Integer activityId : activityIdList )
		{
			// The relation id is left null. Version, container and course version are copied from
			// the module's own relation, so the new activities share its version data.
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
		// Only the culture code string of the argument is used. The stored entity, looked up
		// through its integer id, becomes the current language.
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
		// Only the secure host becomes the live endpoint; the plain host is only remembered. Both
		// "lastConnectedHost" and "lastConnectedHostHttps" receive the secure host.
		updateEndpoint( baseRedirectSecureHost );
		persistenceManager.saveStringSP( null, "lastConnectedHost", this.baseRedirectSecureHost );
		persistenceManager.saveStringSP( null, "lastConnectedHostHttp", this.baseRedirectHost );
		persistenceManager.saveStringSP( null, "lastConnectedHostHttps", this.baseRedirectSecureHost );
	}

	/**
	 * Every level of every locally known course is marked current or not from the server list. A
	 * level missing from the server data gets isCurrent false and keeps its stored unit id. If the
	 * server list is empty or the user has no local courses, storage is left unchanged.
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
		// Both the transport check and the server's success flag must hold. A failed response
		// returns false here instead of throwing.
		return serviceResponse.isOK() && serviceResponse.isSuccess();
	}

	@Override
	public boolean updateOnboardingTodoStatus( int id, String status ) throws DataAccessException
	{
		// update local data first, then remote.
		persistenceManager.updateOnboardingTaskStatus( id, status );

		// The local status written above stays in place even when this request throws or returns a
		// nonzero error code.
		UpdateOnboardingToDoListRequest request = new UpdateOnboardingToDoListRequest(
				new UpdateOnboardingToDoListRequest.SubRequest
						( createGetContentRequest(), id, status ) );
		BaseResponse response = mapResponse( webService.onboardingUpdateTodoStatus
				( request ) );
		UpdateOnboardingToDoListResponse serviceResponse = response != null ? (UpdateOnboardingToDoListResponse) response
				.getServiceResponse() : null;
		// Success here means error code 0. The isOK flag used elsewhere is not checked.
		return serviceResponse != null && serviceResponse.getErrorCode() == 0;
	}

	@Override
	public void updateSupportedLangs( String langs, String currLang )
	{

		Gson gson = new Gson();
		// The anonymous subclass keeps the generic type List<CultureCodeDTO> at runtime, so Gson
		// can build typed elements.
		Type listType = new TypeToken<List<CultureCodeDTO>>()
		{
		}.getType();
		List<CultureCodeDTO> list = gson.fromJson( langs, listType );

		 /*save support langs into database*/
		if( list != null )
		{
			try
			{
				// Culture codes are saved only when getCultureCodes returns non-null. A
				// PersistenceException is rethrown as an unchecked exception carrying only its
				// message.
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
		// An empty lookup result skips the update call.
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
			// The returned portrait path is appended to the secure host last set by updateHost. If
			// that field is still null, string concatenation puts the text "null" in front.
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
			// The result is the server's success flag. A null mapped response gives false.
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
		ArrayList<BlurbEntity> blurbEntities = new ArrayList<>( blurbTranslationDTOs.size() );

		// save blurb as culture-specific info.
		final int cultureId = getCultureId();
		// -1 means no culture code is set. The check runs before any blurb is saved, so nothing is
		// stored partially.
		if( cultureId == -1 )
		{
			throw new IllegalStateException( "culture code not initialized." );
		}

		for( BlurbTranslationDTO dto : blurbTranslationDTOs )
		{
			// The key is derived from both the blurb id and the culture id, so one blurb can be
			// stored once per culture.
			final Long id = persistenceManager.createBlurbPrimaryKey( dto.getId(), cultureId );
			BlurbEntity blurbEntity = new BlurbEntity( id,
					dto.getId(), dto.getTranslation(), cultureId );
			blurbEntities.add( blurbEntity );
		}
		persistenceManager.saveBlurbs( blurbEntities );

		return blurbEntities;
	}

	/**
	 * Sets the study-plan flag in the in-memory user context first, so the features copied to the
	 * stored user carry it.
	 */
	private void persistConfirmStudyPlan()
	{
		UserEntity userEntity = persistenceManager.getLoginUser();
		userContextData.setStudyPlanNeedCreate( true );
		userEntity.setFeatures( userContextData.getFeatures() );
		persistenceManager.updateUser( userEntity );
	}

	@Override
	public void confirmStudyPlan( int courseId, int generalCourseId, int customCourseId, int
			customCourseLevelId ) throws DataAccessException
	{
		ConfirmStudyPlanRequest request = new ConfirmStudyPlanRequest(
				new ConfirmStudyPlanRequest.SubRequest( createGetContentRequest(), courseId, generalCourseId,
						customCourseId, customCourseLevelId ) );
		persistConfirmStudyPlan( mapResponse( webService.confirmStudyPlan( request ) ) );
	}

	@Override
	public List<StudyPlanRankingData> getStudyPlanRanking( RankingType type )
	{
		// Rankings come from local storage only, keyed by the course id widened to long and the
		// ranking type value.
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
		// Any nonzero value counts as passed, for example 1 or -1. Only 0 means not passed.
		return isPassedFromService != 0;
	}
}
