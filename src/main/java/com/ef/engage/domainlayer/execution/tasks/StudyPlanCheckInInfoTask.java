/*
 * Loads study plan check-in info for a year and month, then downloads the badge image it needs
 * and, when present, the sharing image; a failed download fails the task. The badge image comes
 * from the shared User's badge catalog. It is the earned icon when a badge was got today or the
 * highest badge is reached, and otherwise the disabled icon of the goal level. The task writes a
 * "needLoadBadges" flag back into the init map: true when there is no sharing image, and false
 * after the sharing image downloads. feedNextTaskWithData(true) is called whenever the load itself
 * succeeds.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.core.datalayer.repository.data.studyplan.CheckinBadgeProgressData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanCheckInInfoData;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.helpers.DownloadImageHelper;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.StudyPlanActionBadgeInfo;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class StudyPlanCheckInInfoTask extends Task {
    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;

    @Inject
    AbstractDownloadUtilities downloadUtilities;

    @Inject
    User user;

    /**
     * Keys that execute reads from the init map, which also receives "needLoadBadges".
     */
    public static final String NEED_EXTRA_DATA = "needExtraData";
    public static final String MONTH = "month";
    public static final String YEAR = "year";


    public StudyPlanCheckInInfoTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    /**
     * Returns false for null data or for a badge type the user has no info for. It returns true
     * without downloading when there is no badge progress, so missing progress data does not fail
     * the task.
     */
    private boolean downloadImage(StudyPlanCheckInInfoData checkinInfoData) {
        if (checkinInfoData == null) return false;
        CheckinBadgeProgressData badgeProgressData = checkinInfoData.getCheckinBadgeProgressData();
        if (badgeProgressData == null) return true;
        StudyPlanActionBadgeInfo actionBadgeInfo = user.getActionBadgeInfo(badgeProgressData.getBadgeType());
        if (actionBadgeInfo == null) return false;
        // For example, if getBadgeGotInToday is true, the icon for getCurrentGotBadgeLevel is used
        // even when getGotHighestBadge is false. If both are false, the disabled icon for
        // getBadgeGoalLevel is downloaded.
        String downloadedImage = (badgeProgressData.getBadgeGotInToday() || badgeProgressData.getGotHighestBadge())
                ? user.getMaterialBadgeInfo(badgeProgressData.getCurrentGotBadgeLevel(),actionBadgeInfo.getMaterialBadges()).getBadgeIcon()
                : user.getMaterialBadgeInfo(badgeProgressData.getBadgeGoalLevel(),actionBadgeInfo.getMaterialBadges()).getDisabledBadgeIcon();
        // A new download manager instance is created for each image download.
        return DownloadImageHelper.downloadImageByUrl(downloadUtilities.createNewDownloadManagerInstance(), downloadedImage);
    }


    @Override
    protected void execute(final TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        // The raw Task type makes this cast unchecked, and the map must accept writes because
        // needLoadBadges is put back into it.
        final Map<String, Object> initDataMap = (Map<String, Object>) getInitData();
        // Year, month and needExtraData stay boxed, may be null, and are passed to
        // getStudyPlanCheckInInfo as given.
        Integer year = (Integer) initDataMap.get(YEAR);
        Integer month = (Integer) initDataMap.get(MONTH);
        Boolean needExtraData = (Boolean) initDataMap.get(NEED_EXTRA_DATA);
        DataLoadedResult<StudyPlanCheckInInfoData> result = studyPlanUtilities.getStudyPlanCheckInInfo(year, month, needExtraData);
        if (result.isSuccessful()) {
            // This runs before the image downloads, so the next task is fed true even if this task
            // then fails on a download.
            feedNextTaskWithData(true);
            Map<String ,Object> resultData = new HashMap<>();
            StudyPlanCheckInInfoData data = result.getData();
            // A null payload also ends here, since downloadImage returns false for null, so
            // getSharingImageInfoData is never called on null data.
            if (!downloadImage(data)) {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK_RETURN);
                listener.onTaskExecutionFailed(getTaskResult());
                return;
            }
            // With no sharing image, the task succeeds with an empty result map and sets
            // needLoadBadges to true.
            if (data.getSharingImageInfoData() == null) {
                initDataMap.put("needLoadBadges", true);
                getTaskResult().setData(resultData);
                listener.onTaskExecutedSuccessfully(getTaskResult());
                return;
            }
            // The sharing image uses reDownloadImageByUrl, while the badge uses
            // downloadImageByUrl.
            boolean sharingImageDownloaded = DownloadImageHelper.reDownloadImageByUrl(downloadUtilities.createNewDownloadManagerInstance(), data.getSharingImageInfoData().getImageUrl());
            if(sharingImageDownloaded){
                initDataMap.put("needLoadBadges", false);
                getTaskResult().setData(resultData);
                listener.onTaskExecutedSuccessfully(getTaskResult());
            } else {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK_RETURN);
                getTaskResult().setData(result.getErrorInfo());
                listener.onTaskExecutionFailed(getTaskResult());
            }
        } else {
            // On a load failure, network-unavailable maps to STUDY_PLAN_NO_NETWORK_RETURN with no
            // data, 403 maps to token expiry, and any other code maps to the same no-network code
            // with the error info attached as data.
            int errCode = result.getErrorInfo().getCode();
            if (errCode == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK_RETURN);
            } else if (errCode == 403) {
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            } else {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK_RETURN);
                getTaskResult().setData(result.getErrorInfo());
            }
            listener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
