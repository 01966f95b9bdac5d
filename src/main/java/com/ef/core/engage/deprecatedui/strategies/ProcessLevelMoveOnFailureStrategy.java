/*
 * Handles a failed move to the next level. With no network it shows a translated two-button
 * connection-error alert whose positive button dismisses the dialog and retries moveToNextLevel.
 * With network it hands the failure to the presenter's processLevelMoveOnFailure. The activity
 * must be a LevelPresenter; errorCode, errorMsg, error and component are ignored.
 */
package com.ef.core.engage.deprecatedui.strategies;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.deprecatedui.presenters.LevelPresenter;
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog;
import com.ef.core.engage.utils.SyncStateManager;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;

public class ProcessLevelMoveOnFailureStrategy implements AbstractErrorHandleStrategy {

    public ProcessLevelMoveOnFailureStrategy() {
    }

    @Override
    public void executeErrorHandling(int errorCode, String errorMsg, Object error, Object activity, Object component) throws ErrorHandleDependencyException {

        // The cast comes before the null check: a null activity passes the cast and returns below,
        // while a non-LevelPresenter throws ClassCastException, which is not caught here.
        final LevelPresenter levelPresenter = (LevelPresenter) activity;

        MaterialDialog.ButtonCallback buttonCallback = new MaterialDialog.ButtonCallback() {

            @Override
            public void onPositive(MaterialDialog dialog) {
                dialog.dismiss();
                levelPresenter.moveToNextLevel();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {

            }

            // Re-enables sync through the SyncStateManager singleton; onNegative adds nothing of
            // its own.
            @Override
            public void onAny(MaterialDialog dialog) {
                SyncStateManager.getInstance().enableSync();
            }
        };

        // Without a presenter or an attached view there is nowhere to show the alert, so the error
        // is dropped.
        if (levelPresenter == null || levelPresenter.getView() == null) {
            return;
        }

        if ( ! levelPresenter.getEngageUtilities().isNetworkAvailable() ) {
            String buttonPos = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BUTTON_TRY_AGAIN);
            String buttonNega = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TRY_LATER);
            String title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONNECTION_ERROR);
            String message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_PROBLEM_MSG);

            levelPresenter.getView().getAlertMessageComponent().showAlertDialogTwoButtons(
                    title,
                    message,
                    buttonPos,
                    buttonNega,
                    buttonCallback);

        } else {
            levelPresenter.processLevelMoveOnFailure();
        }
    }

}
