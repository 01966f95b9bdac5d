/*
 * Handles the download of the web container zip for a ResourceDownloadManager. Cancellation
 * reports failure to the manager's listener. An error logs a Download_Web_Failed analytics event,
 * reports failure and clears the manager's downloading flag. Reaching 100 percent progress
 * schedules a DelayedUnzipRunnable 50 ms later on this listener's Handler.
 */
package com.ef.evc.classroom.main;

import android.os.Handler;

import com.ef.evc.classroom.common.DeviceSupport;
import com.ef.evc.classroom.download.DownloadMgr;
import com.ef.evc.classroom.logs.Logger;
import com.ef.evc.classroom.tracking.CrashlyticWrapper;

import java.text.MessageFormat;

final class WebContainerDownloadTaskListener implements DownloadMgr.Listener {

  final ResourceDownloadManager manager;
  final String url;
  final WebContainerVersion version;
  final boolean isMajorVersionUpdate;
  private final Runnable delayedRunnable;
  final Handler handler;

  WebContainerDownloadTaskListener(ResourceDownloadManager manager, String url, WebContainerVersion version, boolean isMajorVersionUpdate) {
    this.manager = manager;
    this.url = url;
    this.version = version;
    this.isMajorVersionUpdate = isMajorVersionUpdate;
    // The no-argument Handler binds to the constructing thread's looper, so the delayed unzip runs
    // there. Building this listener on a thread without a looper throws.
    handler = new Handler();
    delayedRunnable = new DelayedUnzipRunnable(this);
  }

  @Override
  public final void onCancelled() {
    if (manager.listener != null) {
      manager.listener.onDownloadFailed("Download task cancelled");
      manager.downloading = false;
    }
  }

  @Override
  public final void onError(int errorCode) {
    CrashlyticWrapper.Answers.getInstance().logCustom(new CrashlyticWrapper
        .CustomEvent("Download_Web_Failed")
        .putCustomAttribute("url", url)
        .putCustomAttribute("fileName", DownloadMgr.getInstance().getFile(url).getName())
        .putCustomAttribute("error", ResourceDownloadManager.errorName(errorCode))
        .putCustomAttribute("deviceName", DeviceSupport.getDeviceName()));
    if (manager.listener != null) {
      manager.listener.onDownloadFailed(MessageFormat.format("errorCode: {0}", errorCode));
    }
    manager.downloading = false;
  }

  @Override
  public final void onProgress(int progress) {
    Logger.i(ResourceDownloadManager.TAG, "downloadWebContainer download progress = " + progress);
    // Unzipping is scheduled only at exactly 100; other progress values are only logged.
    if (progress == 100) {
      handler.postDelayed(delayedRunnable, 50);
    }
  }
}
