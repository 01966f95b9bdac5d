/*
 * Downloads the icon images referenced by the user's study-plan action badges. execute gathers
 * each material badge's normal and disabled icon into a LinkedHashSet, which drops duplicates
 * while keeping first-seen order. It passes the set, with a new download manager instance, to
 * DownloadImageHelper. It always reports success, including when the badge list is null or any
 * exception is thrown.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.helpers.DownloadImageHelper;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.model.StudyPlanActionBadgeInfo;
import com.ef.engage.domainlayer.model.StudyPlanMaterialBadgeInfo;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;

public class UmbracoDownLoadImageTask extends Task {

    @Inject
    AbstractDownloadUtilities downloadUtilities;

    @Inject
    User user;

    public UmbracoDownLoadImageTask() {DomainProvider.getDomainGraph().inject(this);}


    @Override
    protected void execute(TaskExecutionListener listener) {


        try {
            List<StudyPlanActionBadgeInfo> actionBadgeList = user.getActionBadgeInfoList();
            // A null list counts as nothing to download and still succeeds.
            if (actionBadgeList == null) {
                listener.onTaskExecutedSuccessfully(getTaskResult());
                return;
            }

            LinkedHashSet<String> downLoadImageList = new LinkedHashSet<>();
            for (StudyPlanActionBadgeInfo studyPlanActionBadgeInfo : actionBadgeList) {

                for (StudyPlanMaterialBadgeInfo studyPlanMaterialBadgeInfo : studyPlanActionBadgeInfo.getMaterialBadges()) {
                    // Example: two badges that both use icon a and disabled icon b add a and b
                    // only once each.
                    downLoadImageList.add(studyPlanMaterialBadgeInfo.getBadgeIcon());
                    downLoadImageList.add(studyPlanMaterialBadgeInfo.getDisabledBadgeIcon());

                }

            }
            DownloadImageHelper.downloadImageMultithreading(downloadUtilities.createNewDownloadManagerInstance(), downLoadImageList);
            listener.onTaskExecutedSuccessfully(getTaskResult());
        } catch (Exception e) {
            // Any exception still ends in onTaskExecutedSuccessfully, so this task never reports
            // failure.
            listener.onTaskExecutedSuccessfully(getTaskResult());
        }

    }

}
