/*
 * Optionally loads the study plan's action badges, registers the blurbs that come with them for
 * the user's current language, and downloads every badge icon, succeeding only if the download
 * helper returns true. The needLoadBadges entry of the init map decides whether any of this runs;
 * absent or false, the task succeeds at once. A DataAccessException raised during the load becomes
 * an error code on the task result before failure is reported.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.Constant;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.studyplan.ActionBadgeData;
import com.ef.core.datalayer.repository.data.studyplan.MaterialBadgeData;
import com.ef.core.datalayer.repository.data.studyplan.StudyPlanBadgesData;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.helpers.DownloadImageHelper;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class GetActionBadgeListTask extends Task {
    /**
     * Key of the Boolean init-map entry that switches badge loading on.
     */
    public static final String NEED_LOAD_BADGES = "needLoadBadges";
    @Inject
    User user;
    @Inject
    AbstractStudyPlanUtilities studyPlanUtilities;
    @Inject
    AbstractLocalizationUtilities localizationUtilities;
    @Inject
    AbstractDownloadUtilities downloadUtilities;

    public GetActionBadgeListTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        Preconditions.checkArgument(listener != null);
        try {
            Map params = (Map) getInitData();
            Boolean needLoadBadges = (Boolean) params.get(NEED_LOAD_BADGES);
            // A missing entry counts as false, so unboxing in the if below never meets null.
            needLoadBadges = needLoadBadges == null ? Boolean.FALSE : needLoadBadges;
            if (needLoadBadges) {
                DataLoadedResult dataLoadedResult = studyPlanUtilities.getActionBadgeDataList();
                StudyPlanBadgesData studyPlanBadgesData = (StudyPlanBadgesData) dataLoadedResult.getData();
                // Blurbs are registered before any icon download, so a failed download still
                // leaves them in place.
                localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), studyPlanBadgesData.getBlurbDataMap(), false);
                if (downloadImage(studyPlanBadgesData.getActionBadgeDatas())) {
                    listener.onTaskExecutedSuccessfully(getTaskResult());
                } else {
                    listener.onTaskExecutionFailed(getTaskResult());
                }
            } else {
                listener.onTaskExecutedSuccessfully(getTaskResult());
            }
        } catch (DataAccessException e) {
            int errorCode = e.getErrorCode();
            // -110: server error while fetching; 403: forbidden
            if (errorCode == Constant.ERROR_NETWORK_NOT_AVAILABLE) {
                getTaskResult().setError(ErrorConstants.STUDY_PLAN_NO_NETWORK);
            } else if (errorCode == 403) {
                getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
            } else {
                getTaskResult().setError(e.getErrorCode());
                getTaskResult().setData(e.getErrorObject());
            }
            listener.onTaskExecutionFailed(getTaskResult());
        }
    }

    /**
     * Gathers the icon URL of every material badge under every action badge into a LinkedHashSet,
     * which drops repeats and keeps first-seen order: two badges sharing one icon give one URL. A
     * null list returns false with no download; each call creates a new download manager for the
     * helper.
     */
    private boolean downloadImage(List<ActionBadgeData> actionBadges) {
        if (actionBadges == null) {
            return false;
        }
        LinkedHashSet<String> downloadUrl = new LinkedHashSet<>();
        for (ActionBadgeData actionBadgeData : actionBadges) {
            for (MaterialBadgeData materialBadgeData : actionBadgeData.getMaterialBadges()) {
                downloadUrl.add(materialBadgeData.getBadgeIcon());
            }
        }
        return DownloadImageHelper.downloadImageByUrl(downloadUtilities.createNewDownloadManagerInstance(), downloadUrl);
    }
}
