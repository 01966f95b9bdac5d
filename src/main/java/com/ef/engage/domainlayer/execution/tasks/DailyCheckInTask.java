/*
 * Performs the daily check-in through the study plan utilities, then downloads the badge image
 * tied to the check-in's badge progress. The check-in is skipped when the init data asks for that
 * or when the user has already checked in today. Every path except a 403 DataAccessException ends
 * in success, so a failed check-in or download does not stop the workflow. The check-in result is
 * attached as data only when the check-in succeeded and the image download returned true. The
 * injected User supplies both the study plan state and the badge catalogue.
 */
package com.ef.engage.domainlayer.execution.tasks;

import android.util.Log;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.helpers.DownloadImageHelper;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.CheckinBadgeProgress;
import com.ef.engage.domainlayer.model.DailyCheckIn;
import com.ef.engage.domainlayer.model.StudyPlanActionBadgeInfo;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

public class DailyCheckInTask extends Task {
    /**
     * Key looked up in the mapped init data; a Boolean true there makes execute succeed at once,
     * with no server call.
     */
    public static final String SKIP_CHECK_IN = "skipCheckIn";
    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;
    @Inject
    User user;

    @Inject
    AbstractDownloadUtilities downloadUtilities;


    public DailyCheckInTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    /**
     * Returns false without downloading if the user holds no action badge info for the progress's
     * badge type. Otherwise it picks an icon URL and returns what the download helper returns,
     * using a new download manager instance on each call.
     */
    private boolean downloadImage(DailyCheckIn  dailyCheckInResult){
        CheckinBadgeProgress badgeProgress = dailyCheckInResult.getCheckinBadgeProgress();
        StudyPlanActionBadgeInfo badgeInfo = user.getActionBadgeInfo(badgeProgress.getBadgeType());
        if (badgeInfo == null)
        {
            return false;
        }

        String url;

        // A badge earned today or the highest badge selects the earned icon at the current level.
        // Otherwise the disabled icon at the goal level is used; for example, both flags false
        // gives the goal level's disabled icon.
        if ((badgeProgress.getBadgeGotInToday()) || (badgeProgress.getGotHighestBadge()))
        {
            url = user.getMaterialBadgeInfo(
                    badgeProgress.getCurrentGotBadgeLevel(),
                    badgeInfo.getMaterialBadges()).getBadgeIcon();
        }
        else
        {
            url = user.getMaterialBadgeInfo(
                    badgeProgress.getBadgeGoalLevel(),
                    badgeInfo.getMaterialBadges()).getDisabledBadgeIcon();
        }

        return DownloadImageHelper.downloadImageByUrl(downloadUtilities.createNewDownloadManagerInstance(), url);
    }

    /**
     * user.isPhoenix() selects which of the two overall study plan objects holds the
     * checked-in-today flag.
     */
    private boolean isCheckedinToday(){
        if(user.isPhoenix()){
            return user.getStudyPlanOverallPhoenix().isCheckedInToday();
        }else{
            return user.getStudyPlanOverall().isCheckedInToday();
        }

    }

    @Override
    protected void execute(TaskExecutionListener taskExecutionListener) {
        Preconditions.checkArgument(taskExecutionListener != null);

        Map mapper = null;
        // Without an init-data mapper, mapper stays null and the skip check below is passed over.
        if (taskInitDataMapper != null) {
            mapper = (Map) taskInitDataMapper.getMappedInitData(getInitData());
        }
        // A missing entry yields null and counts as no skip; the cast assumes any stored value is
        // a Boolean.
        Boolean skipData = mapper == null ? null : (Boolean) mapper.get(SKIP_CHECK_IN);
        if (skipData != null && skipData) {
            taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
            return;
        }

        // Already checked in today: succeed with no data and no server call.
        if(isCheckedinToday()){
            taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
            return;
        }

        try {
            DailyCheckIn dailyCheckInResult = studyPlanUtilities.dailyCheckIn();
            if (dailyCheckInResult != null && dailyCheckInResult.isSuccess()) {
                // Both the check-in and the image download must succeed for the data to be set;
                // either way the listener is told of success below.
                if(downloadImage(dailyCheckInResult)) {
                    getTaskResult().setData(dailyCheckInResult);
                }
            }
            Log.d("DailyCheckin", "Daily checkin finished");
            taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
        } catch (DataAccessException e) {
            // Only 403 fails the task; any other data-access error still reports success, with no
            // data, so the workflow goes on.
            if(e.getErrorCode() == 403){
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
                taskExecutionListener.onTaskExecutionFailed(getTaskResult());
            } else{
                taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult());
            }
        }
    }

}
