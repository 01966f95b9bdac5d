/*
 * Base platform fragment for one learning activity. It serves data read from the ActivityViewModel
 * and forwards progress, score and navigation calls to the ModulePresenter. Both are injected
 * through setPresenter and setViewModel, which must run before any getter or forwarder, because
 * those dereference the fields directly. While resumed, the fragment listens for Bluetooth state
 * and calls pauseMedia when a connection drops. Subclasses override pauseMedia, resumeMedia and
 * the storyline and retry hooks.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.app.Fragment;
import android.os.Bundle;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.broadcastreceivers.BluetoothReceiver;
import com.ef.core.engage.deprecatedui.presenters.ModulePresenter;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.utils.PermissionHelper;
import com.ef.core.engage.deprecatedui.viewmodels.ActivityViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.utils.Utils;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.List;

public abstract class ActivityTemplateFragment extends Fragment implements
        BluetoothReceiver.BluetoothStateListener {
    protected ModulePresenter modulePresenter;
    protected ActivityViewModel activityViewModel;
        private boolean needTrack = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void checkPermission(String[] permissions) {
        // The dialog appears only for permissions that still need granting, and it uses the
        // default callback bound to the hosting activity.
        PermissionHelper.showPermissionsDialogIfNeed(getBaseSimpleActivity(),
                permissions,
                PermissionHelper.getDefaultPermissionCallback(getBaseSimpleActivity()));
    }

    public final void finishActivity(boolean completed) {
        modulePresenter.finishActivity(completed);
    }

    public final int getActivityId() {
        return activityViewModel.getId();
    }

    public final int getActivityType() {
        return activityViewModel.getType();
    }

    public final String getAltTitle() {
        return activityViewModel.getAltTitle();
    }

    public BaseSimpleActivity getBaseSimpleActivity() {
        // Throws ClassCastException if the host is not a BaseSimpleActivity, and returns null
        // while the fragment is detached.
        return (BaseSimpleActivity) getActivity();
    }

    public int getCurrentModuleType() {
        return this.modulePresenter.getCurrentModuleType();
    }

    public final File getDownloadedFile(String fileName) {
        // Null and empty names are rejected with IllegalArgumentException before the lookup.
        Preconditions.checkArgument(fileName != null);
        Preconditions.checkArgument(!fileName.isEmpty());
        return Utils.getDownloadedFile(fileName);
    }

    public final CharSequence getInstruction() {
        // The instruction markup is turned into styled text by the shared helper.
        return Utils.getSpannableMarkupText(activityViewModel.getInstruction());
    }

    public final List<PromptViewModel> getPrompts() {
        return activityViewModel.getPromptViewModels();
    }

    public final String getStaticTranslate(ApplicationBlurbs key) {
        return Utils.getStaticTranslation(key);
    }

    public final int getSteps() {
        return activityViewModel.getSteps();
    }

    public final String getTitle() {
        return activityViewModel.getTitle();
    }

    public final boolean hasNextActivity() {
        return this.modulePresenter.hasNextActivity();
    }

    public final boolean isBilingual() {
        // Returns true when the presenter reports that the module is not English.
        return modulePresenter.isNotEnglish();
    }

    public boolean isInFinalTask() {
        int moduleType = getCurrentModuleType();
        // Module types 1, 17 and 18 count as the final task; any other type returns false.
        return moduleType == 1
                || moduleType == 17
                || moduleType == 18;
    }

    public boolean isShuffled() {
        return this.activityViewModel.isShuffled();
    }

    public void onHideStoryLine() {

    }

    public void onRetry() {

    }
    @Override
    public void onPause() {
        super.onPause();
        // Unregistering in onPause and registering in onResume keeps the listener attached only
        // while the fragment is in the foreground.
        BluetoothReceiver.getInstance().unregisterBluetoothStateListener(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        BluetoothReceiver.getInstance().registerBluetoothStateListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onConnectionStateChanged(boolean connected) {
        // Only a disconnect has an effect; reconnecting does not call resumeMedia.
        if (!connected) {
            pauseMedia();
        }
    }
    /**
     * Does nothing by default; subclasses that hold media override it.
     */
    protected void pauseMedia() {

    }
    protected void resumeMedia() {

    }
    public void onShowStoryLine() {
        // Showing the storyline hides the soft keyboard first.
        Utils.hideKeyboard(getActivity());
    }

    public final void saveScoreAndProgress() {
        modulePresenter.saveScoreAndProgress();
    }

    public void setNeedTrack(boolean needTrack) {
        this.needTrack = needTrack;
    }

    public final void setPresenter(ModulePresenter modulePresenter) {
        this.modulePresenter = modulePresenter;
    }

    public final void setViewModel(ActivityViewModel activityViewModel) {
        this.activityViewModel = activityViewModel;
    }

    public final void updateQuestionProgress(int step) {
        this.modulePresenter.updateQuestionProgress(step);
    }

    public final void updateScore(int score) {
        modulePresenter.updateActivityScore(score);
    }
}
