/*
 * Handles the result of unzipping a web container zip and clears the manager's downloading flag in
 * both cases. On success it saves the version as current, both in AppPreference and on the
 * manager, then notifies the listener with the new folder path. On failure it removes the cached
 * download so the next attempt fetches it again, logs an event with the file, target and error,
 * and passes the error message to the listener if one is set.
 */
package com.ef.evc.classroom.main;

import com.ef.evc.classroom.common.DeviceSupport;
import com.ef.evc.classroom.download.DownloadMgr;
import com.ef.evc.classroom.logs.Logger;
import com.ef.evc.classroom.service.UnzipResult;
import com.ef.evc.classroom.service.UnzipService;
import com.ef.evc.classroom.tracking.CrashlyticWrapper;

import java.io.File;

final class WebContainerUnzipListener implements UnzipService.Listener {
  final ResourceDownloadManager manager;
  final File file;
  final WebContainerVersion version;
  final String url;
  final String targetPath;

  WebContainerUnzipListener(ResourceDownloadManager manager, File file, WebContainerVersion version, String url, String targetPath) {
    this.manager = manager;
    this.file = file;
    this.version = version;
    this.url = url;
    this.targetPath = targetPath;
  }

  @Override
  public final void onComplete(UnzipResult unzipResult) {

    Logger.i(ResourceDownloadManager.TAG, "unzipWebContainerFile complete: " + file.getAbsolutePath());
    manager.downloading = false;
    if (unzipResult.isOk()) {
      // Both assignments must come before notifyDownloadSuccess, which builds the reported path
      // from manager.webContainerVersion.
      manager.appPreference.setWebContainerVersion(version);
      manager.webContainerVersion = version;
      manager.notifyDownloadSuccess();
    } else {
      // error
      DownloadMgr.getInstance().removeCache(url);
      CrashlyticWrapper.Answers.getInstance().logCustom(new CrashlyticWrapper
          .CustomEvent("Unzip_Downloaded_Web_Failed")
          .putCustomAttribute("fileName", file.getName())
          .putCustomAttribute("targetPath", targetPath)
          .putCustomAttribute("error", unzipResult.getErrorCause().getMessage())
          .putCustomAttribute("deviceName", DeviceSupport.getDeviceName()));
      if (manager.listener != null) {
        manager.listener.onDownloadFailed(unzipResult.getErrorCause().getMessage());
      }
    }
  }
}
