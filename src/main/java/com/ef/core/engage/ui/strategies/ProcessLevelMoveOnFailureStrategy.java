package com.ef.core.engage.ui.strategies;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.widget.MaterialDialog;
import com.ef.core.engage.utils.SyncStateManager;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;

/**
 * When offline, shows a connection error dialog. When online, lets the LevelPresenter handle the
 * failed level move directly. No precondition checks are made.
 */
public class ProcessLevelMoveOnFailureStrategy implements AbstractErrorHandleStrategy {

    /**
     * Handle the error.
     */
    @SuppressWarnings("PMD.AvoidUncheckedExceptionsInSignatures")
    @Override
    public void executeErrorHandling(int errorCode, String errorMessage, Object argExtra, Object dependency, Object options) throws com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException {
        // Unchecked cast outside any try block, so a dependency of another type throws
        // ClassCastException straight out of this method. A null dependency passes the cast and is
        // skipped by the check below.
        final LevelPresenter presenter = (LevelPresenter) dependency;
        MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {
            @Override
            public void onAny(MaterialDialog dialog) {

                // change sync state from in progress to idle, so that it can subsequently sync again
                SyncStateManager.getInstance().enableSync();

            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                // The positive button is labelled try again below, and it moves on to the next
                // level after dismissing the dialog.
                dialog.dismiss();


                presenter.moveToNextLevel();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                //ignore
            }
        };

        // error handling depends on network connectivity
        if(null != presenter && null != presenter.getView()) {
            // The callback is used only in this offline branch; the online path never shows a
            // dialog.
            if (!presenter.getEngageUtilities().isNetworkAvailable()) {
                final String positive = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BUTTON_TRY_AGAIN);
                final String negative = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TRY_LATER);
                final String title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONNECTION_ERROR);
                final String msg = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_PROBLEM_MSG);

                presenter.getView().getAlertMessageComponent().showAlertDialogTwoButtons(title, msg, positive, negative, callback);
            } else {
                // move forward
                presenter.processLevelMoveOnFailure();
            }
        }
    }

    /**
     * return the right message for display according to static blurbs (if available)
     * @param theErrorMessage the blurb to translate
     * @return the static translation of the blurb
     */
    private String getTranslation(LevelPresenter presenter, ApplicationBlurbs theErrorMessage) {
        return Utils.getStaticTranslation(theErrorMessage);
    }
}
