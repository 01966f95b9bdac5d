/*
 * Loads the user's scholar badge progress and, when that progress reports a newly received or
 * highest badge, downloads the badge's icon before reporting success. execute fetches the progress
 * through the study-plan utilities. downloadImage then looks up badge metadata held on the shared
 * User. Only when the progress succeeded and the download step returned true does the task clear
 * the user's super-scholar-in-progress flag and hand the badge to the listener. Every other
 * outcome reports failure, and a data-access error with code 403 is tagged as an expired token.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.studyplan.ScholarBadgeProgressData;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.helpers.DownloadImageHelper;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.ScholarBadge;
import com.ef.engage.domainlayer.model.StudyPlanActionBadgeInfo;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class GetScholarBadgeProgressTask extends Task<Void, ScholarBadge> {
    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;
    @Inject User user;
    @Inject AbstractDownloadUtilities downloadUtilities;

    public GetScholarBadgeProgressTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    /**
     * Returns false when the user holds no action-badge info for this badge type, which execute
     * treats as failure. When neither the got-popup flag nor the highest-badge flag is set,
     * nothing is downloaded and the method returns true. Otherwise it resolves the material badge
     * for the current level, downloads that badge's icon with a new download manager instance, and
     * returns the download result.
     */
    private boolean downloadImage(ScholarBadge scholarBadge) {
        ScholarBadgeProgressData scholarBadgeProgressData = scholarBadge.getScholarBadgeProgress();
        StudyPlanActionBadgeInfo actionBadgeInfo = user.getActionBadgeInfo(scholarBadgeProgressData.getBadgeType());

        if (actionBadgeInfo == null) return false;

        String imageUrl;

        if(scholarBadgeProgressData.getShowBadgeGotPopup() || scholarBadgeProgressData.getGotHighestBadge()) {// only need to download the received badge
            imageUrl = user.getMaterialBadgeInfo(scholarBadgeProgressData.getBadgesLevel(), actionBadgeInfo.getMaterialBadges()).getBadgeIcon();
            return DownloadImageHelper.downloadImageByUrl(downloadUtilities.createNewDownloadManagerInstance(), imageUrl);
        }

        return true;
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        try {
            ScholarBadge scholarBadge = studyPlanUtilities.getScholarBadgeProgress();
            // The && short-circuits, so no download is attempted when the progress itself did not
            // succeed.
            if (scholarBadge.getScholarBadgeProgress().isSuccess() && downloadImage(scholarBadge)) {
                // The flag is cleared only on this full-success path, so a failed fetch or a
                // failed download leaves it as it was.
                user.setCheckSuperScholarInProgress(false);
                listener.onTaskExecutedSuccessfully(getTaskResult().setData(scholarBadge));
            } else {
                listener.onTaskExecutionFailed(getTaskResult());
            }
        } catch (DataAccessException e) {
            // Any other error code leaves the result's error unset, and the listener still
            // receives a failure.
            if (e.getErrorCode() == 403) {
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            }
            listener.onTaskExecutionFailed(getTaskResult());
        }
    }
}
