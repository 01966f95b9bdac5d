/*
 * Decides which dialog, if any, follows a non-critical progress-sync failure, using string flags
 * and timestamps read from and written to the domain provider's shared-preference store. A pending
 * unit_pass flag wins and is cleared. Otherwise a stale-sync check or a daily reminder check may
 * show a "progress not updated" dialog, and if neither fires the sync state becomes
 * STATE_FAILED_PROGRESS. After any of these branches, onProgressSyncFailed is called if the
 * application reports itself initialised.
 */
package com.ef.core.engage.deprecatedui.strategies;

import android.text.TextUtils;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.utils.SyncStateManager;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.errors.AbstractErrorHandleStrategy;
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;
import com.google.common.base.Preconditions;

public class ProcessNonCriticalErrorDialogBoxStrategy implements AbstractErrorHandleStrategy {

    public ProcessNonCriticalErrorDialogBoxStrategy() {
    }

    @Override
    public void executeErrorHandling(int errorCode, String errorMsg, Object error, Object activity, Object component) throws ErrorHandleDependencyException {
        Preconditions.checkArgument(!TextUtils.isEmpty(errorMsg) && activity != null);

        try {
            BasePresenter basePresenter = (BasePresenter) activity;
            AbstractDomainProvider domainProvider = basePresenter.getDomainProvider();
            String unitPass = domainProvider.getStringSP(null, "unit_pass");
            // The flag is stored as text, so only the exact string "true" counts; it is reset to
            // "false" so the dialog appears once per set flag.
            if(!TextUtils.isEmpty(unitPass) && unitPass.equals(String.valueOf(true))){
                domainProvider.saveStringSP(null, "unit_pass", String.valueOf(false));
                String dialogContent = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NEED_UPDATE_PROGRESS_CONTENT);
                basePresenter.getView().showUpdateProgressDialog(dialogContent);
            } else if (isSyncProgressStale(domainProvider) || isUpdateDialogExpired(domainProvider) ) {
                String dialogContent = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PROGRESS_NOT_UPDATE_CONTENT);
                basePresenter.getView().showUpdateProgressDialog(dialogContent);
            } else {
                SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_FAILED_PROGRESS);
            }

            if (EFDroidApp.get().isInitialised()) {
                basePresenter.getView().onProgressSyncFailed();
            }
        } catch (ClassCastException ce) {
            ce.printStackTrace();
            throw new ErrorHandleDependencyException("The domain error dependency is not a instance of BasePresenter.");
        }
    }




    /**
     * True only the first time sync progress is found older than seven days (7*24*60*60*1000 =
     * 604,800,000 ms) while no dialog timestamp exists; it then records now, so later calls return
     * false and leave reminders to isUpdateDialogExpired.
     */
    private boolean isSyncProgressStale(AbstractDomainProvider domainProvider) {
        //check last time for update sync progress failed
        String longTimeStr = domainProvider.getStringSP(null, "sync_progress_time");

        boolean isSyncProgressStale = System.currentTimeMillis() - Long.parseLong(longTimeStr) > 7 * 24 * 60 * 60 * 1000;
        //record dialog display time
        boolean isRecordedfirstTimeUpdateFailed = !TextUtils.isEmpty(domainProvider.getStringSP(null, "display_update_dialog_timestamp"));

        if (isSyncProgressStale && !isRecordedfirstTimeUpdateFailed) {
            domainProvider.saveStringSP(null, "display_update_dialog_timestamp", String.valueOf(System.currentTimeMillis()));
        }

        return isSyncProgressStale && !isRecordedfirstTimeUpdateFailed;
    }


    private boolean isUpdateDialogExpired(AbstractDomainProvider domainProvider) {
        //check last time for update sync progress failed
        String longTimeStr = domainProvider.getStringSP(null, "display_update_dialog_timestamp");
        // A missing timestamp short-circuits to false before parsing. Example: a timestamp 25
        // hours old exceeds 86,400,000 ms, so now is stored and true returned; an hour later it
        // returns false. sync_progress_time is not consulted here.
        boolean isUpdatedDialogExpired = !TextUtils.isEmpty(longTimeStr) && System.currentTimeMillis() - Long.parseLong(longTimeStr) > 24 * 60 * 60 * 1000;
        boolean isRecordedfirstTimeUpdateFailed = !TextUtils.isEmpty(longTimeStr);

        if (isRecordedfirstTimeUpdateFailed && isUpdatedDialogExpired) {
            domainProvider.saveStringSP(null, "display_update_dialog_timestamp", String.valueOf(System.currentTimeMillis()));
        }

        return isRecordedfirstTimeUpdateFailed && isUpdatedDialogExpired;
    }
}
