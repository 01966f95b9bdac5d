/*
 * Abstract base fragment for one learning activity screen. It holds the activity's view model and
 * the module presenter, answers content queries from the model, and forwards progress, score and
 * navigation calls to the presenter. Both objects are injected through setViewModel and
 * setPresenter. They must be set before any getter or forwarding method runs, because none of
 * those methods checks for null. While the fragment is resumed it listens for Bluetooth state
 * changes, and a disconnect calls pauseMedia, which subclasses override to stop their own
 * playback.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.app.Fragment;
import android.os.Bundle;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.broadcastreceivers.BluetoothReceiver;
import com.ef.core.engage.ui.presenters.ModulePresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.utils.PermissionHelper;
import com.ef.core.engage.ui.viewmodels.ActivityViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.utils.Utils;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.List;

public abstract class ActivityTemplateFragment extends Fragment implements BluetoothReceiver.BluetoothStateListener {
    protected ActivityViewModel activityViewModel;
    protected ModulePresenter modulePresenter;
    private boolean isNeedTrack = true;

    /**
     * Casts the host activity, so a host that is not a BaseSimpleActivity throws
     * ClassCastException; before attach, getActivity returns null and so does this method.
     */
    public BaseSimpleActivity getBaseSimpleActivity() {
        return (BaseSimpleActivity) getActivity();
    }

    /**
     * Shows a permission dialog for the given permissions only when the helper decides one is
     * needed, and reports the outcome through the helper's default callback for the same activity.
     */
    protected void checkPermission(String[] permissions) {
        PermissionHelper.showPermissionsDialogIfNeed(getBaseSimpleActivity(), permissions, PermissionHelper.getDefaultPermissionCallback(getBaseSimpleActivity()));
    }

    public final void finishActivity(boolean isBack) {
        modulePresenter.finishActivity(isBack);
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

    public int getCurrentModuleType() {
        return modulePresenter.getCurrentModuleType();
    }

    public final File getDownloadedFile(String fileName) {
        // Null is checked before emptiness, so a null name fails with IllegalArgumentException
        // rather than a NullPointerException from isEmpty.
        Preconditions.checkArgument(fileName != null);
        Preconditions.checkArgument(!fileName.isEmpty());
        return Utils.getDownloadedFile(fileName);
    }

    public final CharSequence getInstruction() {
        // The instruction is held as markup and is converted into styled text on every call.
        return Utils.getSpannableMarkupText(activityViewModel.getInstruction());
    }

    public final List<PromptViewModel> getPrompts() {
        return activityViewModel.getPromptViewModels();
    }

    public final String getStaticTranslate(ApplicationBlurbs blurb) {
        return Utils.getStaticTranslation(blurb);
    }

    public final int getSteps() {
        return activityViewModel.getSteps();
    }

    public final String getTitle() {
        return activityViewModel.getTitle();
    }

    public final boolean hasNextActivity() {
        return modulePresenter.hasNextActivity();
    }

    public final boolean isBilingual() {
        return modulePresenter.isNotEnglish();
    }

    public boolean isInFinalTask() {
        int modulePosition = getCurrentModuleType();
        // module types that count as a final task
        return modulePosition == 1 || modulePosition == 17 || modulePosition == 18;
    }

    public boolean isShuffled() {
        return activityViewModel.isShuffled();
    }

    /**
     * Empty hook called when a Bluetooth disconnect arrives; subclasses that play media override
     * it and resumeMedia.
     */
    protected void pauseMedia() {
        // NOP
    }

    protected void resumeMedia() {
        // NOP
    }

    @Override
    public void onConnectionStateChanged(boolean isConnected) {
        // Only a lost connection triggers a reaction; reconnecting does not resume media.
        if (!isConnected) {
            pauseMedia();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onHideStoryLine() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the singleton receiver notifies this
        // fragment only between resume and pause.
        BluetoothReceiver.getInstance().unregisterBluetoothStateListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BluetoothReceiver.getInstance().registerBluetoothStateListener(this);
    }

    public void onRetry() {

    }

    public void onShowStoryLine() {
        // Hides the soft keyboard before the story line shows; overriding subclasses must call
        // super to keep this behavior.
        Utils.hideKeyboard(getActivity());
    }

    public final void saveScoreAndProgress() {
        modulePresenter.saveScoreAndProgress();
    }

    public void setNeedTrack(boolean isNeedTrack) {
        this.isNeedTrack = isNeedTrack;
    }

    public final void setPresenter(ModulePresenter presenter) {
        this.modulePresenter = presenter;
    }

    public final void setViewModel(ActivityViewModel viewModel) {
        this.activityViewModel = viewModel;
    }

    public final void updateQuestionProgress(int currentQuestionId) {
        modulePresenter.updateQuestionProgress(currentQuestionId);
    }

    public final void updateScore(int score) {
        modulePresenter.updateActivityScore(score);
    }
}
