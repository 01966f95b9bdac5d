/*
 * Prefers class progress already held on the user and fetches over the network only when none is
 * present. It always calls loadLevelZeroCenterClassProgress first and checks the user's progress
 * afterward, so progress present at that moment selects the local path, whether that call set it
 * or it was there earlier. Both successful paths update center class progress and merge labels
 * into the generic blurbs for the user's current language, though in opposite orders. A failed
 * fetch maps 403 to an expired token and everything else to no network.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.net.HttpURLConnection;
import java.util.Map;

import javax.inject.Inject;

public class LevelZeroLoadCenterClassProgressTask extends Task {

    @Inject
    AbstractLevelZeroUtilities levelZeroUtilities;
    @Inject
    User user;
    @Inject
    AbstractLocalizationUtilities localizationUtilities;
    @Inject
    Courseware courseware;


    public LevelZeroLoadCenterClassProgressTask() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    protected void execute(TaskExecutionListener listener) {
        // A null listener fails fast with IllegalArgumentException before the load call runs.
        Preconditions.checkArgument(listener != null);
        if (courseware.getActiveLevel().isLevelZero()) {
            // These labels are used only on the local path; the fetch path replaces them with the
            // fetched ones.
            Map<Integer, String> blurbLabels = levelZeroUtilities.loadLevelZeroCenterClassProgress();
            // If class progress was loaded locally, no need to fetch it again
            if(user.getLevelZeroClassProgress() != null){
                levelZeroUtilities.updateLevelZeroCenterClassProgress();
                localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), blurbLabels, false);
                listener.onTaskExecutedSuccessfully(this.getTaskResult());
            } else {
                // No local class progress data, fetch it
                DataLoadedResult<Map<Integer, String>> levelZeroProgressOutput = levelZeroUtilities.fetchLevelZeroCenterClassProgress(courseware.getActiveLevel().getUnitIds());
                if (levelZeroProgressOutput.isSuccessful()) {
                    Map<Integer, String> fetchedBlurbLabels = levelZeroProgressOutput.getData();
                    // Only the fetched labels are registered here, so labels returned by the
                    // earlier load call never reach the blurbs on this path.
                    localizationUtilities.initGenericBlurbs(user.getCurrentLanguage(), fetchedBlurbLabels, false);
                    levelZeroUtilities.updateLevelZeroCenterClassProgress();
                    listener.onTaskExecutedSuccessfully(this.getTaskResult());
                } else {
                    // The match is exact: a 401, for example, is reported as no network, not as an
                    // expired token.
                    if (levelZeroProgressOutput.getErrorCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                        this.getTaskResult().setError(ErrorConstants.CODE_TOKEN_EXPIRED);
                    } else {
                        this.getTaskResult().setError(ErrorConstants.CODE_NO_NETWORK);
                    }
                    listener.onTaskExecutionFailed(this.getTaskResult());
                }
            }
        } else {
            // The active level is not level zero, so neither loading nor fetching happens and
            // success is reported.
            listener.onTaskExecutedSuccessfully(this.getTaskResult());
        }
    }
}
