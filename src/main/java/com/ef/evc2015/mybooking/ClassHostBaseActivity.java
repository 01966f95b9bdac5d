/*
 * Supplies the tech-check flow and dialog helpers for screens that host classes.
 * doTechCheckOnServer stores the caller's callback and launches the check. When the result comes
 * back in onActivityResult, the last success time and last result for that server are written to
 * the TechCheckState loaded in onCreate. The stored callback is then told of success or failure,
 * and the subclass's refreshPage is called. The three show dialog methods all build through
 * createEvcDialog, which keeps one tracked dialog by dismissing the previous one.
 */
package com.ef.evc2015.mybooking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ef.evc.classroom.base.BaseActivity;
import com.ef.evc.classroom.base.ICallback;
import com.ef.evc.classroom.dialogs.AbstractDialogListener;
import com.ef.evc.classroom.rtccheck.RtcCheckActivity;
import com.ef.evc.classroom.rtccheck.TechCheckConfigBase;
import com.ef.evc2015.AppViewModel;
import com.ef.evc2015.R;
import com.ef.evc2015.adapter.ClassroomAdapter;
import com.ef.evc2015.blurb.BlurbEnum;
import com.ef.evc2015.rtccheck.TechCheckState;
import com.ef.evc2015.utils.Utils;
import com.ef.evc2015.view.EvcDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Base for screens that host classes. It runs the tech check through ClassroomAdapter with request
 * code REQUEST_CODE_TECH_CHECK, records each result in TechCheckState per server code, and calls
 * refreshPage when the check returns.
 */
public abstract class ClassHostBaseActivity extends BaseActivity implements ClassHostDelegate {
  private static final String TAG = ClassHostBaseActivity.class.getSimpleName();
  /**
   * Loaded in onCreate, so a subclass must call super.onCreate before any tech-check result can be
   * handled.
   */
  private TechCheckState techCheckState;
  /**
   * The most recently created dialog, kept so createEvcDialog can dismiss it before building a new
   * one.
   */
  private EvcDialog dialog;
  /**
   * Callback from the latest doTechCheckOnServer call; it may be null, and each new call replaces
   * it.
   */
  private ICallback<Integer> techCheckCallback;

  /**
   * Called with true after a tech check or a classroom activity returns, so the subclass can
   * redraw.
   */
  protected abstract void refreshPage(boolean refresh);

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wraps the context with ViewPump so views inflated by this activity pass through its
    // inflation interceptors.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  @Override
  public void doTechCheckOnServer(TechCheckConfigBase config, ICallback callback) {
    // Only one pending callback is kept, so a second check launched before the first returns
    // overwrites it.
    techCheckCallback = callback;
    ClassroomAdapter.getInstance().launchTechcheck(this, config, AppViewModel.REQUEST_CODE_TECH_CHECK);
    // Slides the check screen up while this screen stays in place.
    overridePendingTransition(R.anim.slide_up_in, R.anim.stay);
  }

  protected String getBlurbString(BlurbEnum key) {
    return Utils.getBlurbString(key);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // REQUEST_CODE_TECH_CHECK must match the request code passed to launchTechcheck above.
    // REQUEST_CODE_CLASSROOM_ACTIVITY is the demo classroom request code used by MyBookingActivity.
    if (requestCode == AppViewModel.REQUEST_CODE_TECH_CHECK) {
      if (resultCode == RESULT_OK) {
        // A missing result extra counts as a failed check.
        int techCheckResult = data.getIntExtra("techCheckResult", RtcCheckActivity.TECH_CHECK_RESULT_FAILED);
        String serverCode = data.getStringExtra("evcServerCode");
        // both pass results count as a passed tech check
        if (techCheckResult != RtcCheckActivity.TECH_CHECK_RESULT_PASS_ALL
            && techCheckResult != RtcCheckActivity.TECH_CHECK_RESULT_PASS_WITH_AUDIO_FAILED) {
          // Zero clears the last success time for this server, so a failed check leaves no valid
          // pass on record.
          this.techCheckState.setLastSuccessTechCheckTime(serverCode, 0L);
          if (techCheckCallback != null) {
            techCheckCallback.onFailure(techCheckResult);
          }
        } else {
          this.techCheckState.setLastSuccessTechCheckTime(serverCode, System.currentTimeMillis());
          if (techCheckCallback != null) {
            techCheckCallback.onSuccess(techCheckResult);
          }
        }

        // Stored for either outcome, after the success time has been set.
        this.techCheckState.setLastTechCheckResult(serverCode, techCheckResult);
      }
      // Runs even when the result is not OK, so the page refreshes whenever the check screen
      // returns.
      refreshPage(true);
    } else if (requestCode == AppViewModel.REQUEST_CODE_CLASSROOM_ACTIVITY) {
      refreshPage(true);
    }
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.techCheckState = TechCheckState.get(this);
  }

  public void showTechCheckEnterDialog(AbstractDialogListener dialog) {
    // The parameter named dialog is the button listener, not the dialog built here.
    createEvcDialog(this).setIcon(getDrawable(R.drawable.ic_dialog_techcheck_enter))
        .setTitle(getBlurbString(BlurbEnum.MYBOOKING_DIALOG_TECH_CHECK_REQUIRED_TITLE))
        .setMsg(getBlurbString(BlurbEnum.MYBOOKING_DIALOG_TECH_CHECK_REQUIRED_DESC))
        .setPositiveButton(getBlurbString(BlurbEnum.MYBOOKING_DIALOG_TECH_CHECK_START))
        .setNegativeButton(getBlurbString(BlurbEnum.MYBOOKING_DIALOG_TECH_CHECK_NOT_NOW))
        .setListener(dialog).show();
  }

  public void showTechCheckFailedDialog(AbstractDialogListener dialog) {
    createEvcDialog(this).setIcon(getDrawable(R.drawable.ic_dialog_techcheck_failed))
        .setTitle(getBlurbString(BlurbEnum.MYBOOKING_DIALOG_TECH_CHECK_FAILED_TITLE))
        .setMsg(getBlurbString(BlurbEnum.MYBOOKING_DIALOG_TECH_CHECK_FAILED_DESC))
        .setPositiveButton(getBlurbString(BlurbEnum.MYBOOKING_DIALOG_TECH_CHECK_OK))
        .setListener(dialog).show();
  }

  public void showTechCheckSuccessDialog(AbstractDialogListener dialog) {
    createEvcDialog(this).setIcon(getDrawable(R.drawable.ic_dialog_techcheck_success))
        .setTitle(getBlurbString(BlurbEnum.MYBOOKING_DIALOG_TECH_CHECK_SUCCESS_TITLE))
        .setMsg(getBlurbString(BlurbEnum.MYBOOKING_DIALOG_TECH_CHECK_SUCCESS_DESC))
        .setPositiveButton(getBlurbString(BlurbEnum.MYBOOKING_DIALOG_TECH_CHECK_ENTER))
        .setNegativeButton(getBlurbString(BlurbEnum.MYBOOKING_DIALOG_TECH_CHECK_NOT_NOW))
        .setListener(dialog).show();
  }

  @Override
  public EvcDialog createEvcDialog(Context context) {
    // Dismissing the previous dialog keeps at most one tracked dialog on screen; dialogs built
    // directly with new EvcDialog are not tracked.
    if (dialog != null) {
      dialog.dismiss();
    }

    dialog = new EvcDialog(context);

    return dialog;
  }
}
