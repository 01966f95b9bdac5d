/*
 * Fetches the sharing data for one badge, whose type and level come from the init map. It then
 * downloads the badge icon and the share background image named in that data. The task succeeds at
 * once when there is no sharing image info, or when both downloads return true. Otherwise it fails
 * with the study-plan network error. A failed fetch with code 403 becomes a token-expired error.
 * Any other fetch failure also attaches the error info as task data.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.repository.data.studyplan.BadgesShareData;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.helpers.DownloadImageHelper;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

public class BadgesShareTask extends Task {
    /**
     * These are the init-map keys for the badge type and level, whose values are read as Integer
     * objects.
     */
    public static final String BADGE_TYPE       = "badgeType";
    public static final String BADGE_LEVEL      = "badgeLevel";

    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;
    @Inject
    AbstractDownloadUtilities downloadUtilities;

    public BadgesShareTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener taskExecutionListener) {
        Preconditions.checkArgument(taskExecutionListener != null);
        // The init data is used as a raw Map, so it must be non-null before the first get.
        Map data                      = (Map) getInitData();
        Integer badgeType             = (Integer)data.get(BADGE_TYPE);
        // A missing key yields null, which is passed on to getBadgesShareInfo unchanged.
        Integer badgeLevel            = (Integer)data.get(BADGE_LEVEL);
        DataLoadedResult<BadgesShareData> result = studyPlanUtilities.getBadgesShareInfo(badgeType, badgeLevel);
        if (result.isSuccessful()) {
            BadgesShareData badgesShareData = result.getData();
            // With no sharing image info there is nothing to download, so the data is returned as
            // it is. This guard also keeps both download helpers from reading a null info object.
            if (badgesShareData.getSharingImageInfoData() == null) {
                taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult().setData(badgesShareData));
                return;
            }

            // Both downloads always run, icon first, because each call is made before the results
            // are combined. The background is attempted even when the icon fails.
            boolean isBadgeImageDownloadCompleted = downloadBadgeImage(badgesShareData);
            boolean isShareBgImageDownloadCompleted = downloadShareBgImage(badgesShareData);
            if (isBadgeImageDownloadCompleted && isShareBgImageDownloadCompleted) {
                taskExecutionListener.onTaskExecutedSuccessfully(getTaskResult().setData(badgesShareData));
            }
            else {
                taskExecutionListener.onTaskExecutionFailed(getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK));
            }
        } else {
            // Only the error info's code is checked. A 403 sets token-expired without attaching
            // the error info as data.
            if (result.getErrorInfo().getCode() == 403)
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            else {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
                getTaskResult().setData(result.getErrorInfo());
            }
            taskExecutionListener.onTaskExecutionFailed(getTaskResult());
        }
    }
    /**
     * This returns false when the data or the icon URL is null, and otherwise returns the helper's
     * result. Each call gets a new download manager instance.
     */
    private boolean downloadBadgeImage(BadgesShareData badgesShareData){
        if(null == badgesShareData){
            return false;
        }
        String badgeIconUrl = badgesShareData.getSharingImageInfoData().getBadgeIconUrl();
        if(null == badgeIconUrl){
            return false;
        }
        return DownloadImageHelper.downloadImageByUrl(downloadUtilities.createNewDownloadManagerInstance(), badgeIconUrl);
    }

    private boolean downloadShareBgImage(BadgesShareData badgesShareData){
        if(null == badgesShareData){
            return false;
        }
        String shareBgImageUrl = badgesShareData.getSharingImageInfoData().getImageUrl();
        if(null == shareBgImageUrl){
            return false;
        }
        // The background image goes through reDownloadImageByUrl, while the icon uses
        // downloadImageByUrl.
        return DownloadImageHelper.reDownloadImageByUrl(downloadUtilities.createNewDownloadManagerInstance(), shareBgImageUrl);
    }

}
