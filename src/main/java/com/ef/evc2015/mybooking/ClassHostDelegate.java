/*
 * Lists what a screen that hosts classes offers to the code that drives class entry: the top
 * notification bar, audio and video permission checks, a server tech check, the three tech-check
 * dialogs and a dialog factory.
 */
package com.ef.evc2015.mybooking;

import android.content.Context;

import com.ef.evc.classroom.base.ICallback;
import com.ef.evc.classroom.dialogs.AbstractDialogListener;
import com.ef.evc.classroom.dialogs.IDialogListener;
import com.ef.evc.classroom.rtccheck.TechCheckConfigBase;
import com.ef.evc2015.notification.TopBarNotification;
import com.ef.evc2015.view.EvcDialog;

public interface ClassHostDelegate {
  public TopBarNotification getTopBarNotification();

  /**
   * The callback is raw-typed; ClassHostBaseActivity hands it the integer tech-check result on
   * success or on failure.
   */
  public void doTechCheckOnServer(TechCheckConfigBase config, @SuppressWarnings("rawtypes") ICallback callback);

  public void checkAudioVideoPermission(ICallback<Object> callback);

  public void checkAudioVideoPermission(ICallback<Object> callback, IDialogListener dialog);

  public void showTechCheckEnterDialog(AbstractDialogListener dialog);

  public void showTechCheckFailedDialog(AbstractDialogListener dialog);

  public void showTechCheckSuccessDialog(AbstractDialogListener dialog);

  public EvcDialog createEvcDialog(Context context);
}
