package com.ef.core.engage.ui.strategies;

import android.text.TextUtils;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.utils.SyncStateManager;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;
import com.google.common.base.Preconditions;

/**
* Class Name: ProcessNonCriticalErrorDialogBoxStrategy
* File Type : java
* Description : Update progress dialog box.
* Business Logic : None.
*/
@SuppressWarnings("PMD.ClassNamingConventions")
public class ProcessNonCriticalErrorDialogBoxStrategy implements AbstractErrorHandleStrategy {

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    private static final long OneDayInMills = 86400000L;

    /**
     * 7 * 86,400,000 = 604,800,000 ms.
     */
    private static final long SevenDaysInMills = 604800000L;

    /**
     * Default constructor
     */
    public ProcessNonCriticalErrorDialogBoxStrategy() {

    }

    /**
     * Return true if the difference between the timestamp stored and now (System.getCurrentTimeMills) is greater
     * than 1 days.
     *
     * @param theProvider the domain provider of which timestamp is saved
     * @return true if it needs to show, false otherwise
     */
    private boolean displayAgainOneDayLater(AbstractDomainProvider theProvider) {
        String displayUpdateDialogTimestamp = theProvider.getStringSP(null,
                "display_update_dialog_timestamp");

        // False when no timestamp is stored. A non-numeric value throws NumberFormatException,
        // which executeErrorHandling does not catch. Example: stored 1,000,000, now 87,400,001
        // gives a difference of 86,400,001, which is over one day, so the result is true. A
        // difference of exactly one day gives false.
        boolean displayAgainOneDay = !TextUtils.isEmpty(displayUpdateDialogTimestamp) &&
                ((System.currentTimeMillis() - Long.parseLong(displayUpdateDialogTimestamp)) > OneDayInMills);

        // Restarts the one-day window each time it fires, so repeat displays come at most about
        // once a day.
        if (!TextUtils.isEmpty(displayUpdateDialogTimestamp) && displayAgainOneDay) {
            theProvider.saveStringSP(null, "display_update_dialog_timestamp",
                    String.valueOf(System.currentTimeMillis()));
        }

        // Same value as displayAgainOneDay, which can only be true when a timestamp is stored.
        return !displayAgainOneDay || TextUtils.isEmpty(displayUpdateDialogTimestamp) ? false : true;
    }

    /**
     * Return true if the difference between the timestamp stored and now (System.getCurrentTimeMills) is greater
     * than 7 days.
     *
     * true will only be return, if the SP value display_update_dialog_timestamp is not saved.
     * @param theProvider the domain provider of which timestamp is saved
     * @return true if it needs to show, false otherwise
     */
    private boolean displayUpdateDialog(AbstractDomainProvider theProvider) {
        // sync_progress_time must hold a number. An empty or non-numeric value throws
        // NumberFormatException, which the caller does not catch.
        long syncProgressTimestamp = Long.parseLong(
                theProvider.getStringSP(null, "sync_progress_time"));
        // Example: a last sync 8 days ago gives 691,200,000 ms, which exceeds 604,800,000, so this
        // is true.
        boolean syncProgressTimestampBiggerThan7Days = (System.currentTimeMillis() - (syncProgressTimestamp))
                > SevenDaysInMills;

        boolean updateDialogNotSavedTimestamp = TextUtils.isEmpty(theProvider.getStringSP(null,
                "display_update_dialog_timestamp"));

        // The first display time is written only once. After that the timestamp is non-empty, this
        // method returns false, and displayAgainOneDayLater governs repeats.
        if (syncProgressTimestampBiggerThan7Days && updateDialogNotSavedTimestamp) {
            theProvider.saveStringSP(null, "display_update_dialog_timestamp",
                    String.valueOf(System.currentTimeMillis()));
        }

        return syncProgressTimestampBiggerThan7Days && updateDialogNotSavedTimestamp;
    }

    /**
     * Shows the update progress dialog when the progress sync failed
     *
     * @param errorCode
     *     Represent this error.
     * @param errorMessage
     *     Throwable message
     * @param argExtra
     *     additional param, put in for indicate the exception object for the milestone sync progress failed.
     * @param dependency
     *     The dependency to execute the handling.
     */
    @Override
    public void executeErrorHandling(int errorCode, String errorMessage, Object argExtra, Object dependency, Object options) throws ErrorHandleDependencyException {
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMessage) && dependency != null);

        try {
            BasePresenter presenter = (BasePresenter) dependency;
            AbstractDomainProvider provider = presenter.getDomainProvider();

            String unit_pass = provider.getStringSP(null, "unit_pass");

            // Any value other than the string "true", including a missing one, takes the timed
            // path.
            if (TextUtils.isEmpty(unit_pass) || !unit_pass.equals(String.valueOf(true))) {
                // display Update Dialog if the unit_pass flag isn't set and more than 7 days
                // or, after the first display, more than 1 day have passed

                boolean displayUpdateDialog = displayUpdateDialog(provider) || displayAgainOneDayLater(provider);
                // Short-circuit: when the first-display check is true, the one-day check does not
                // run, so its timestamp is not rewritten in the same call.
                if (displayUpdateDialog) {
                    String alertMessage = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PROGRESS_NOT_UPDATE_CONTENT);
                    presenter.getView().showUpdateProgressDialog(alertMessage);
                } else {
                    // When no dialog is due, only the sync state is changed.
                    SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_FAILED_PROGRESS);
                }

            } else {
                // Resets the flag before showing the dialog, so the next failure goes through the
                // timed path.
                provider.saveStringSP(null, "unit_pass", String.valueOf(false));
                String needMessage = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NEED_UPDATE_PROGRESS_CONTENT);
                presenter.getView().showUpdateProgressDialog(needMessage);
            }

            // Runs after every branch above, but only once the app reports itself initialised.
            if (EFDroidApp.get().isInitialised()) {
                presenter.getView().onProgressSyncFailed();
            }
        } catch (ClassCastException ccException) {
            ccException.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }
}
