/*
 * Fetches the server's web container version and either reuses a local copy or downloads and
 * unzips a new one, reporting through one shared OnDownloadCompleteListener. It also downloads
 * whiteboard resource zips, unpacks each into its own folder, and patches that folder's index.html
 * so shared script paths point under a base path. Helper classes in this package read and write
 * its package-private state: the downloading flag, the cached version, the listener and the
 * download ids. Set the listener before calling checkWebContainerVersion, or callbacks from that
 * flow are dropped.
 */
package com.ef.evc.classroom.main;

import android.util.Log;

import com.ef.efekta.util.Md5FileNameGenerator;
import com.ef.evc.classroom.common.DeviceSupport;
import com.ef.evc.classroom.common.LocalPathResolver;
import com.ef.evc.classroom.common.Utils;
import com.ef.evc.classroom.download.DownloadMgr;
import com.ef.evc.classroom.logs.FMLog;
import com.ef.evc.classroom.logs.Logger;
import com.ef.evc.classroom.main.model.ClassroomContainerParameter;
import com.ef.evc.classroom.preference.AppPreference;
import com.ef.evc.classroom.retrofit.ClassroomApi;
import com.ef.evc.classroom.retrofit.RetrofitManager;
import com.ef.evc.classroom.service.ServiceProvider;
import com.ef.evc.classroom.service.UnzipResult;
import com.ef.evc.classroom.service.UnzipService;
import com.ef.evc.classroom.tracking.CrashlyticWrapper;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ResourceDownloadManager {

  /**
   * Also used as the log tag by the package's listener classes.
   */
  static final String TAG = ResourceDownloadManager.class.getSimpleName();
  /**
   * volatile lets the double-checked locking in getInstance publish a fully built instance.
   */
  private static volatile ResourceDownloadManager instance;
  private FMLog log = FMLog.getInstance();

  /**
   * Set true when a web container download starts. Cleared when the unzip finishes or the version
   * check fails.
   */
  boolean downloading = false;
  final AppPreference appPreference;
  /**
   * Cached copy of the stored version. It is reloaded from AppPreference before the version
   * comparison and in getWebContainerPath.
   */
  WebContainerVersion webContainerVersion;
  /**
   * Only one listener is held; each setter call replaces the previous one.
   */
  OnDownloadCompleteListener listener;
  String whiteBoardDownloadId;
  /**
   * DelayedUnzipRunnable polls this and keeps re-posting until it is non-null.
   */
  String webContainerDownloadId;

  private ResourceDownloadManager() {
    appPreference = AppPreference.getInstance();
    webContainerVersion = AppPreference.getInstance().getWebContainerVersion();
  }

  /**
   * The target folder comes from the version string, so each version unpacks into its own
   * directory. WebContainerUnzipListener handles the result.
   */
  static void unzipWebContainerFile(final ResourceDownloadManager manager, final String url, final File file,
      final WebContainerVersion version, final boolean isMajorVersionUpdate) {
    Logger.i(TAG, "unzipWebContainerFile:" + file.getAbsolutePath() + ", isMajorVersionUpdate = " + isMajorVersionUpdate);
    final String targetPath = LocalPathResolver.getWebContainerPath(version.getVersion());
    ServiceProvider.getUnzipService().addUnzipTaskUnzipFromTo(file.getAbsolutePath(), targetPath, new WebContainerUnzipListener(manager, file, version, url, targetPath));
  }

  /**
   * On a successful unzip that produced index.html, it patches that file and reports the
   * api-versioned index path. If the unzip succeeds but index.html is missing, it reports false
   * without clearing the cache. On an unzip error it drops the cached zip so the next request
   * downloads again, logs an event, and reports false with the caller's indexHtmlFilePath.
   */
  final void unzipWhiteBoardResourceFile(final String url, final File file, final String whiteBoardId, final String basePath, final String apiVersion, final String indexHtmlFilePath, final OnDownloadCompleteListener listener) {
    Logger.i(TAG, "unzipWhiteBoardResourceFile:" + file.getAbsolutePath());
    String targetPath = LocalPathResolver.getWhiteBoardResourcePath(whiteBoardId);
    File targetFile = new File(targetPath);
    // Creates the per-whiteboard target folder before unzipping into it.
    if (!targetFile.exists()) {
      targetFile.mkdirs();
    }
    ServiceProvider.getUnzipService().addUnzipTaskUnzipFromTo(file.getAbsolutePath(), targetPath, new UnzipService.Listener() {
      @Override
      public void onComplete(UnzipResult result) {
        Logger.i(TAG, "unzipWhiteBoardResourceFile complete: " + file.getAbsolutePath());
        boolean success = false;
        String indexHtmlFilePathToUse = indexHtmlFilePath;
        if (result.isOk()) {
          String indexHtmlPath = LocalPathResolver.getWhiteBoardResourceIndexHtmlPath(whiteBoardId);
          File indexHtmlFile = new File(indexHtmlPath);
          if (indexHtmlFile.exists()) {
            success = true;
            modifyWhiteBoardIndexHtml(indexHtmlPath, basePath);
            indexHtmlFilePathToUse = LocalPathResolver.getWhiteBoardResourceIndexHtmlPathWithApiVersion(whiteBoardId, apiVersion);
          }
        } else {
          DownloadMgr.getInstance().removeCache(url);
          CrashlyticWrapper.Answers.getInstance().logCustom(new CrashlyticWrapper
              .CustomEvent("Unzip_Downloaded_Meterial_Failed")
              .putCustomAttribute("fileName", file.getName())
              .putCustomAttribute("targetPath", targetPath)
              .putCustomAttribute("error", result.getErrorCause().getMessage())
              .putCustomAttribute("deviceName", DeviceSupport.getDeviceName()));
        }
        if (listener != null) {
          listener.onDownloadComplete(success, indexHtmlFilePathToUse);
        }
      }
    });
  }

  static void modifyWhiteBoardIndexHtml(final String indexHtmlFilePath, final String basePath) {
    File indexFile = new File(indexHtmlFilePath);
    if (!indexFile.exists()) {
      Logger.i(TAG, "modiftJavascriptForWhiteboardIndexHtml file doesn't exist.");
      return;
    }

    try {
      Charset charset = Charset.defaultCharset();
      String webViewHtml = Files.asCharSource(indexFile, charset).read();
      String searchRequireJs = "/_shared/require.js/";
      String replaceRequireJs = basePath + searchRequireJs;
      // replaceAll treats the search text as a regular expression and the replacement as a
      // replacement pattern.
      String patchedHtml = webViewHtml.replaceAll(searchRequireJs, replaceRequireJs);

      String searchIframeJs = "/_shared/evc15-fe-dop-iframe-comm/";
      String replaceIframeJs = basePath + searchIframeJs;
      patchedHtml = patchedHtml.replaceAll(searchIframeJs, replaceIframeJs);

      Logger.i(TAG, "replace replaceRequireJs: " + replaceRequireJs);
      Logger.i(TAG, "replace replaceIframeJs: " + replaceIframeJs);

      Files.write(patchedHtml.getBytes(), indexFile);
    } catch (IOException e) {
      e.printStackTrace();
    }

  }

  public static ResourceDownloadManager getInstance() {
    if (instance == null) {
      synchronized (ResourceDownloadManager.class) {
        if (instance == null) {
          instance = new ResourceDownloadManager();
        }
      }
    }
    return instance;
  }

  /**
   * Reports the path of whatever version is cached in webContainerVersion. It does nothing without
   * a listener and does not touch the downloading flag.
   */
  final void notifyDownloadSuccess() {
    if (listener != null) {
      String webContainerPath = LocalPathResolver.getWebContainerPath(webContainerVersion.getVersion());
      Logger.i(TAG, "setWebContainerDownloadSuccessCallback, current webContainer path: " + webContainerPath);
      listener.onDownloadComplete(true, webContainerPath);
    }
  }

  /**
   * Queries the version endpoint with platform, token and a millisecond timestamp. The request
   * runs on the io scheduler and the result is handled on the main thread.
   */
  public void checkWebContainerVersion(final String url, final String attendanceToken) {

    Map<String, String> parameters = new HashMap<>();
    parameters.put("platform", "android");
    parameters.put("attendanceToken", attendanceToken);
    // The pattern joins date and time with no separator.
    final String timespan = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss.SSS").format(new Date());
    parameters.put("timespan", timespan);

    ClassroomApi api = RetrofitManager.build(Utils.fixBaseUrl(url)).create(ClassroomApi.class);
    log.i(TAG, "begin checkWebContainerVersion from url: " + url + ", parameters=" + parameters);
    api.getWebContainerVersion(url, parameters)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .retry(3)
        .map(new Func1<WebContainerVersion, Object>() {
          @Override
          public Object call(WebContainerVersion webContainerVersion) {
            log.i(TAG, "checkWebContainerVersion, latest version info: " + webContainerVersion.toString());
            // Compares against the stored version, not the possibly stale cached field.
            ResourceDownloadManager.this.webContainerVersion = appPreference.getWebContainerVersion();
            boolean isMajorVersionUpdate = ResourceDownloadManager.this.webContainerVersion.isMajorVersionUpdate(webContainerVersion);
            if (ResourceDownloadManager.this.webContainerVersion != null && webContainerVersion.isTheSameVersion(ResourceDownloadManager.this.webContainerVersion.Version)) {
              //version not changed, reuse it
              log.i(TAG, "checkWebContainerVersion, current version not changed: " + webContainerVersion.Version);
              notifyDownloadSuccess();
            } else if (LocalPathResolver.isWebContainerVersionExist(webContainerVersion.Version)) {
              //new version is already exist in local, reuse it
              log.i(TAG, MessageFormat.format("checkWebContainerVersion, target version already exists in local storage, change current version from {0} to {1} to reuse it: ", ResourceDownloadManager.this.webContainerVersion.Version, webContainerVersion.Version));
              // Only the version string is copied onto the stored object before it is saved. Its
              // other fields stay as they were.
              ResourceDownloadManager.this.webContainerVersion.setVersion(webContainerVersion.Version);
              appPreference.setWebContainerVersion(ResourceDownloadManager.this.webContainerVersion);
              notifyDownloadSuccess();
            } else {
              //download
              Logger.i(TAG, "checkWebContainerVersion, begin to download new version: " + webContainerVersion.toString());
              ResourceDownloadManager.this.downloadWebContainer(url, webContainerVersion, isMajorVersionUpdate);
            }
            // The emitted value is ignored; the work happens inside map.
            return null;
          }
        }).subscribe(new Action1() {
          @Override
          public void call(Object o) {
          }
        }, new Action1() {
          // Runs after retries are exhausted or if map throws. It clears the downloading flag and
          // reports failure to the listener.
          @Override
          public void call(Object o) {
          Logger.i(TAG, "Get web container version failed");
          CrashlyticWrapper.Answers.getInstance().logCustom(new CrashlyticWrapper
              .CustomEvent("Get_Web_Version_Failed")
              .putCustomAttribute("url", url + "?timespan=" + timespan)
              .putCustomAttribute("deviceName", DeviceSupport.getDeviceName()));
          downloading = false;
          if (listener != null) {
            listener.onDownloadFailed("Get web container version failed");
          }
          }
        }, new Action0() {
          @Override
          public void call() {
          }
        });
  }

  /**
   * onDownloadStart fires before any validation, so an early failure follows it. A version without
   * a file name fails immediately.
   */
  public void downloadWebContainer(String url, WebContainerVersion webContainerVersion, boolean isMajorVersionUpdate) {
    if (listener != null) {
      listener.onDownloadStart();
    }

    String fileName;
    if (webContainerVersion != null && webContainerVersion.getFileName() != null) {
      fileName = webContainerVersion.getFileName();
    } else {
      if (listener != null) {
        listener.onDownloadFailed("webContainerVersion info is null, download terminate");
      }
      return;
    }
    String urlPre_http = "http://";
    String urlPre_https = "https://";

    if (!fileName.toLowerCase().startsWith(urlPre_http) && !fileName.toLowerCase().startsWith(urlPre_https)) {
      int lastIndexOfSlash = url.lastIndexOf("/");
      if (lastIndexOfSlash == -1) {
        Log.e(TAG, "downloadWebContainer invalid webContainer version url:" + url);
        if (listener != null) {
          listener.onDownloadFailed("invalid webContainer version url:" + url);
        }
        return;
      }
      url = url.substring(0, lastIndexOfSlash + 1) + webContainerVersion.getFileName();
    } else {
      url = fileName;
    }
    Logger.i(TAG, "downloadWebContainer download url = " + url);
    //判断当前版本的文件是否已经下过，若下过则不下载
    if (appPreference.getWebContainerVersion().equals(webContainerVersion) && DownloadMgr.getInstance().isExist(url)) {
      log.i(TAG, "downloadWebContainer already downloaded for url = " + url);
      notifyDownloadSuccess();
      return;
    }
    log.i(TAG, "begin downloadWebContainer from url: " + url);
    this.downloading = true;
    // The listener receives the url, version and major-update flag that the later unzip needs.
    webContainerDownloadId = DownloadMgr.getInstance().download(url, new WebContainerDownloadTaskListener(this, url, webContainerVersion, isMajorVersionUpdate));
  }

  public void downloadWhiteBoardResource(String url, String basePath, OnDownloadCompleteListener listener) {
    String whiteBoardId = new Md5FileNameGenerator().generate(url);
    String postZipedName = url.split("\\?")[0] + ".zip";
    String downloadUrl = basePath + postZipedName;
    String localKey = basePath + url;
    String apiVersion = url.split("\\?")[1];
    Logger.i(TAG, "downloadWhiteBoard download url = " + downloadUrl);
    String localFilePath = LocalPathResolver.getWhiteBoardResourceIndexHtmlPathWithApiVersion(whiteBoardId, apiVersion);
    Logger.i(TAG, "downloadWhiteBoard local url = " + localFilePath);

    //判断当前版本的文件是否已经下过，若下过则不下载
    String indexHtmlFilePath = LocalPathResolver.getWhiteBoardResourceIndexHtmlPath(whiteBoardId);
    //删除whiteboard缓存
    String basePathname = LocalPathResolver.getWhiteBoardResourceBasePath();
    File baseFile = new File(basePathname);

    // A cached zip plus an unpacked index.html means nothing needs doing. The listener is called
    // synchronously and without a null check.
    if (DownloadMgr.getInstance().isExist(downloadUrl) && new File(indexHtmlFilePath).exists()) {
      Logger.i(TAG, "downloadWhiteBoard already downloaded for url = " + downloadUrl);
      Logger.i(TAG, "downloadWhiteBoard Whiteboard resouce indexHtmlFilePath = " + localFilePath);
      listener.onDownloadComplete(true, localFilePath);
      return;
    }

    // Removes the whole whiteboard base directory, including other whiteboards' unpacked files,
    // before re-unpacking or downloading.
    Utils.deleteFilesRecursively(baseFile);

    // The zip is cached but not unpacked, so it unzips without downloading again.
    if (DownloadMgr.getInstance().isExist(downloadUrl)) {
      unzipWhiteBoardResourceFile(downloadUrl, DownloadMgr.getInstance().getFile(downloadUrl), whiteBoardId, basePath, apiVersion, localKey, listener);
    } else {
      // The download listener gets the same arguments that the unzip step needs.
      whiteBoardDownloadId = DownloadMgr.getInstance().download(downloadUrl, new WhiteBoardDownloadTaskListener(this, downloadUrl, whiteBoardId, basePath, apiVersion, localKey, listener));
    }
  }

  /**
   * Reloads the stored version and builds a file URL to its index.html, with the parameter path
   * appended.
   */
  public String getWebContainerPath(ClassroomContainerParameter parameter) {
    webContainerVersion = AppPreference.getInstance().getWebContainerVersion();
    return "file://" + LocalPathResolver.getWebContainerPath(webContainerVersion.getVersion()) + "index.html" + parameter.buildParameterPath();
  }

  public boolean isWebContainerDownloading() {
    return downloading;
  }

  public void setOnWebContainerDownloadCompletelistener(OnDownloadCompleteListener listener) {
    this.listener = listener;
  }

  /**
   * Maps the five listed negative codes to names; any other code gives "Unknown error".
   */
  static String errorName(int errorCode) {
    switch (errorCode) {
      case -9903:
        return "IOException";
      case -9904:
        return "HttpRespInvalidState";
      case -9902:
        return "MalformedURLException";
      case -9905:
        return "ResourceExpiredException";
      case -9906:
        return "Redirected";
      default:
        return "Unknown error";
    }
  }

  /**
   * Receives start, failure and completion events. localPath is the path or URL the caller should
   * load.
   */
  public interface OnDownloadCompleteListener {
    void onDownloadStart();

    void onDownloadFailed(String errorMsg);

    void onDownloadComplete(boolean success, String localPath);
  }
}
