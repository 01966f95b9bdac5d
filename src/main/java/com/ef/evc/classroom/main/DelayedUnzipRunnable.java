/*
 * Waits until the manager holds its web container download id, re-posting itself every 50 ms on
 * the owner's handler, then detaches the download listener and passes the downloaded file to the
 * static unzip method.
 */
package com.ef.evc.classroom.main;

import com.ef.evc.classroom.download.DownloadMgr;

import java.io.File;

final class DelayedUnzipRunnable implements Runnable {
  final WebContainerDownloadTaskListener owner;

  DelayedUnzipRunnable(WebContainerDownloadTaskListener owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    // The id is assigned only after DownloadMgr.download returns, so this runnable can run before
    // that assignment.
    if (owner.manager.webContainerDownloadId == null) {
      //wait for download id returned
      owner.handler.postDelayed(this, 50);
      return;
    }
    DownloadMgr.getInstance().removeListener(owner.manager.webContainerDownloadId);
    File file = DownloadMgr.getInstance().getFile(owner.url);
    ResourceDownloadManager.unzipWebContainerFile(owner.manager, owner.url,
        file, owner.version, owner.isMajorVersionUpdate);
  }
}
