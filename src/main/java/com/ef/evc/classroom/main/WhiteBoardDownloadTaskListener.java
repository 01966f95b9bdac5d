/*
 * Tracks one whiteboard material download. Cancellation ends with onDownloadComplete(false,
 * localPath). An error first logs a Download_Meterial_Failed event and then ends the same way.
 * Reaching 100 percent detaches the manager's whiteboard listener from DownloadMgr and passes the
 * downloaded file to unzipWhiteBoardResourceFile, which gets the same completion listener.
 */
package com.ef.evc.classroom.main;

import com.ef.evc.classroom.common.DeviceSupport;
import com.ef.evc.classroom.download.DownloadMgr;
import com.ef.evc.classroom.logs.Logger;
import com.ef.evc.classroom.tracking.CrashlyticWrapper;

final class WhiteBoardDownloadTaskListener implements DownloadMgr.Listener {
  final ResourceDownloadManager manager;
  final String url;
  final String whiteBoardId;
  final String basePath;
  final String apiVersion;
  final String localPath;
  final ResourceDownloadManager.OnDownloadCompleteListener listener;

  WhiteBoardDownloadTaskListener(ResourceDownloadManager manager, String url, String whiteBoardId, String basePath, String apiVersion, String localPath, ResourceDownloadManager.OnDownloadCompleteListener listener) {
    this.manager = manager;
    this.url = url;
    this.whiteBoardId = whiteBoardId;
    this.basePath = basePath;
    this.apiVersion = apiVersion;
    this.localPath = localPath;
    this.listener = listener;
  }

  @Override
  public final void onCancelled() {
    // The completion listener is called with no null check, so it must be non-null from
    // construction.
    listener.onDownloadComplete(false, localPath);
  }

  @Override
  public final void onError(int errorCode) {
    Logger.i(ResourceDownloadManager.TAG, "downloadWhiteBoard failed with error: " + errorCode);
    CrashlyticWrapper.Answers.getInstance().logCustom(new CrashlyticWrapper
        .CustomEvent("Download_Meterial_Failed")
        .putCustomAttribute("url", url)
        .putCustomAttribute("error", ResourceDownloadManager.errorName(errorCode))
        .putCustomAttribute("deviceName", DeviceSupport.getDeviceName()));
    listener.onDownloadComplete(false, localPath);
  }

  @Override
  public final void onProgress(int progress) {
    Logger.i(ResourceDownloadManager.TAG, "downloadWhiteBoard download progress = " + progress);
    // Only exactly 100 starts the unzip; other progress values are only logged.
    if (progress == 100) {
      // Removes the listener registered under the manager's whiteboard download id before the
      // unzip is started.
      DownloadMgr.getInstance().removeListener(manager.whiteBoardDownloadId);
      //download success, unzip it
      manager.unzipWhiteBoardResourceFile(url, DownloadMgr.getInstance().getFile(url), whiteBoardId, basePath, apiVersion, localPath, listener);
    }
  }
}
