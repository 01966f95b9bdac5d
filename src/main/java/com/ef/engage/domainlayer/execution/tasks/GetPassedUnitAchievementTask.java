/*
 * Loads the achievement data for a passed unit by its integer id and registers its blurbs for the
 * user's current language. When sharing image info is present, it makes sure the image is
 * downloaded before reporting success with the data. With no image info the download is skipped
 * and the task succeeds at once, and a failed download reports the no-network-return error. Data
 * access failures map to study-plan no-network, to token-expired for 403, or else to the
 * exception's own code and message.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.studyplan.UnitAchievementData;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.helpers.DownloadImageHelper;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class GetPassedUnitAchievementTask extends Task<Integer, UnitAchievementData>{
	
	@Inject
	AbstractCoursewareUtilities coursewareUtilities;
	@Inject
	AbstractLocalizationUtilities localizationUtilities;
	@Inject
	AbstractDownloadUtilities downloadUtilities;
	@Inject
	User user;
	
	public GetPassedUnitAchievementTask(){
		DomainProvider.getDomainGraph().inject(this);
	}
	
	@Override
	protected void execute(TaskExecutionListener listener) {
		
		Preconditions.checkArgument(listener != null);
		
		try {
			// Unboxing the Integer init data throws NullPointerException if none was set.
			int unitId = getInitData();
			
			UnitAchievementData unitAchievementData = coursewareUtilities.getPassedUnitAchievement(unitId);
			
			// Blurbs are registered before either outcome, so they are in place even when the
			// image step later fails.
			localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), unitAchievementData.getBlurbDataMap(), false);
			
			if (unitAchievementData.getSharingImageInfoData() == null){
				getTaskResult().setData(unitAchievementData);
				listener.onTaskExecutedSuccessfully(getTaskResult().setData(unitAchievementData));
				return;
			}
			
			// A new download manager instance is created for each call and passed with the image
			// URL; the helper returns whether the image is ready.
			boolean isImgReady = DownloadImageHelper.reDownloadImageByUrl(
					downloadUtilities.createNewDownloadManagerInstance(),unitAchievementData.getSharingImageInfoData().getImageUrl());

			if (isImgReady) {
				getTaskResult().setData(unitAchievementData);
				listener.onTaskExecutedSuccessfully(getTaskResult());
			} else {
				getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK_RETURN);
				listener.onTaskExecutionFailed(getTaskResult());
			}
			
		} catch (DataAccessException e) {
			e.printStackTrace();
	
			// Network unavailability is checked before 403; any other code is passed through
			// together with the exception message.
			if (e.getErrorCode() == Constant.ERROR_NETWORK_NOT_AVAILABLE){
				getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
			}else if (e.getErrorCode() == 403){
				getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
			}else {
				getTaskResult().setError(e.getErrorCode());
				getTaskResult().setErrorMessage(e.getMessage());
			}
			
			listener.onTaskExecutionFailed(getTaskResult());
		}
	}
}
