/*
 * Shows one PDF study material, either a library material or an online guide chosen by intent
 * extras. On create it works out the remote URL, a local file name and a save directory. It then
 * renders a saved copy if one exists, or streams the remote PDF on a worker thread into the
 * viewer. Separately, tapping the download icon starts a download service, whose progress and
 * result broadcasts reach a local receiver filtered by URL. A one-minute countdown, restarted per
 * download, closes the screen if no final result arrives in time.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.global.Constants;
import com.ef.efec.myec.global.LibraryTopic;
import com.ef.efec.myec.global.Material;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.service.MaterialDownloadService;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.FileUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.SerializeUtil;
import com.ef.efec.myec.widget.CircleProgressView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The activity is itself the viewer's page-change, load-complete and page-error listener, wired up
 * in configurePdfView.
 */
public class MaterialViewerActivity extends MyBaseActivity implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {

    private static final String TAG = MaterialViewerActivity.class.getSimpleName();

    private PDFView pdfView;
    /**
     * Page the viewer opens at, passed to the configurator on each load.
     */
    private Integer defaultPage = 0;
    private int currentPage = 7;
    protected String mStrMaterialRemoteUrl;
    /**
     * Replaced by setMaterialFileName during initData, where null or empty means the URL gave no
     * usable name and prepareMaterial closes the screen.
     */
    protected String mStrMaterialFileName = "prep.pdf";
    protected Material material;
    protected LibraryTopic libraryTopic;
    /**
     * When either online flag is set, the material comes from a plain URL extra instead of a
     * library topic. It is saved under a fixed directory and is never written to the library
     * database.
     */
    private boolean isOnlineOc = false;
    private boolean isOnlineLc = false;

    /**
     * Created with the activity on the main thread, so runnables posted from the fetch thread run
     * on the UI thread.
     */
    private Handler handler = new Handler();
    BroadcastReceiver downloadReceiver;

    /**
     * Directory where the download service writes the file and where prepareMaterial looks for an
     * existing copy.
     */
    protected String saveDirPath;

    private PdfCountDownTimer countDownTimer;
    /**
     * Sixty thousand ms total with one-second ticks, so roughly sixty onTick calls before
     * onFinish.
     */
    private final int countdownTimeout = 1000 * 60;
    private final int countdownInterval = 1000;

    private RelativeLayout progressLayout;
    private ImageView downloadIcon;
    protected ImageView downloadedIcon;
    protected CircleProgressView progressBar;

    /**
     * Treats expiry as a stalled download: it hides the dialog, tells the service to drop the task
     * for this URL and closes the screen.
     */
    private class PdfCountDownTimer extends CountDownTimer {

        public PdfCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            LogCat.e(TAG + "_CountDownTimer_onTick", "time left:" + l);
        }

        @Override
        public void onFinish() {
            hideMyProgressDialog();
            showShortToast(UserSessionDataBlurbResource.getStringByKey("book-pdf-try-again"));
            MaterialDownloadService.cancelDownloadTask(mStrMaterialRemoteUrl);
            finish();
            LogCat.e(TAG + "_CountDownTimer_onFinish", "Count-down timer TIME OUT !!");
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_pdfviewer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initWidget must run first because prepareMaterial and checkDownloadStatus touch the
        // inflated download views. initData must precede prepareMaterial because it sets the URL,
        // file name and directory. For online modes, initData's own initTop call replaces the
        // title set in initWidget.
        super.onCreate(savedInstanceState);

        initWidget();
        initData();
        registerDownloadReceiver();
        prepareMaterial();
    }

    /**
     * Applies the shared viewer options and starts loading; a null configurator does nothing.
     * Asynchronous load failures go to the anonymous error listener, which closes the screen,
     * while a successful load hides the progress dialog in loadComplete.
     */
    private void configurePdfView(PDFView.Configurator configurator) {
        if (configurator == null)
            return;

        configurator
                .defaultPage(defaultPage)
                .swipeHorizontal(false)
                .enableAnnotationRendering(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .onPageChange(this)
                .onLoad(this)
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        LogCat.e(TAG + "onError", t.getMessage());
                        hideMyProgressDialog();
                        Toast.makeText(MaterialViewerActivity.this, UserSessionDataBlurbResource.getStringByKey("book-pdf-try-again"), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                })
                .onPageError(this)
                .spacing(10)
                .load();
    }

    protected void setMaterialFileName(String url) {
        if (!TextUtils.isEmpty(url)) {
            mStrMaterialFileName = url.substring(url.lastIndexOf("/") + 1);
            mStrMaterialFileName = Uri.decode(mStrMaterialFileName);
            mStrMaterialFileName = mStrMaterialFileName.substring(
                    Math.max(mStrMaterialFileName.lastIndexOf('/'), mStrMaterialFileName.lastIndexOf('\\')) + 1);
            if (".".equals(mStrMaterialFileName) || "..".equals(mStrMaterialFileName)) {
                mStrMaterialFileName = null;
            }
        } else {
            mStrMaterialFileName = null;
        }
    }

    /**
     * Status -2 is a progress update. Any other status is final, so the receiver unregisters
     * itself and passes the decoded file path to handleMaterialDownloadResult. Broadcasts whose
     * URL differs from this screen's URL are ignored.
     */
    private void registerDownloadReceiver() {
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogCat.e(TAG + "_onReceive", "intent = " + intent);
                int resId = intent.getIntExtra("intent_extra_param_material_status_id", -1);
                String fp = intent.getStringExtra("intent_extra_param_material_file_path");
                String url = intent.getStringExtra("intent_extra_param_download_url");
                if (url.equals(mStrMaterialRemoteUrl)) {
                    if (resId == -2) {
                        int progress = intent.getIntExtra("intent_extra_param_material_progress", 0);
                        progressBar.setProgress(progress);
                    } else {
                        // A later download re-registers the receiver in startMaterialDownload.
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                        handleMaterialDownloadResult(resId, Uri.decode(fp));
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, new IntentFilter("pdf_download_status"));
    }

    /**
     * A single timer is reused; cancelling before start resets the full sixty-second window rather
     * than stacking a second countdown.
     */
    private void startCountDownTimer() {
        if (countDownTimer == null) {
            countDownTimer = new PdfCountDownTimer(countdownTimeout, countdownInterval);
        } else {
            countDownTimer.cancel();
        }
        countDownTimer.start();
        LogCat.e(TAG + "_startCountDownTimer", "---> Count down timer started");
    }

    /**
     * Does nothing to the timer when none has been created yet.
     */
    protected void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        LogCat.e(TAG + "_startCountDownTimer", "Count down timer cancelled ---<");
    }

    /**
     * Status -1 means failure and closes the screen, 1008 means cancelled and restores the
     * download icon, and 0 means success. Any other code only stops the timer. A success whose
     * path is not an existing file also changes nothing on screen.
     */
    protected void handleMaterialDownloadResult(int resultId, String filePath) {
        cancelCountDownTimer();
        switch (resultId) {
            case -1:
                LogCat.e(TAG + "_handlePDFDownloadResult", "-- Download Failed --");
                Toast.makeText(this, UserSessionDataBlurbResource.getStringByKey("book-pdf-try-again"), Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 1008:
                LogCat.e(TAG + "_handlePDFDownloadResult", "-- Download Canceled --");
                // show the download icon UI
                showDownloadStatusUI(downloadIcon);
                break;
            case 0:
                LogCat.e(TAG + "_handlePDFDownloadResult", "-- Download Success --");
                LogCat.e(TAG + "_handlePDFDownloadResult", "filePath = " + filePath);
                File file = new File(filePath);
                if (file.isFile()) {
                    LogCat.e(TAG + "_handlePDFDownloadResult", "File length = " + file.length());
                    // An empty file cannot be rendered, so the screen closes instead of handing it
                    // to the viewer.
                    if (file.length() == 0) {
                        LogCat.e(TAG + "_handlePDFDownloadResult", "File length is ZERO !!!");
                        Toast.makeText(this, UserSessionDataBlurbResource.getStringByKey("book-pdf-try-again"), Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    // Only library materials are recorded, since libraryTopic and material are set
                    // only on the library path of initData. If the record cannot be saved, the
                    // file is deleted so a later prepareMaterial does not find an unrecorded copy.
                    if (!isOnlineOc && !isOnlineLc) {
                        // Store material data into database
                        if (!SerializeUtil.saveOrUpdateLibrary(MaterialViewerActivity.this, libraryTopic.classCategoryId, libraryTopic.classStartTime, libraryTopic.topicId, libraryTopic.title, libraryTopic.subTitle, material)) {
                            // if failed, then delete the file, then error message
                            file.delete();
                            showDownloadStatusUI(downloadIcon);
                            Toast.makeText(this, UserSessionDataBlurbResource.getStringByKey("book-pdf-try-again"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // display the downloaded file
                    displayFile(file);

                    // show the downloaded icon UI
                    showDownloadStatusUI(downloadedIcon);
                }
                break;
        }
    }

    /**
     * Hides all three download-state views, then reveals the given one, so exactly one of them
     * shows when v is among them.
     */
    protected void showDownloadStatusUI(View v) {
        downloadIcon.setVisibility(View.INVISIBLE);
        downloadedIcon.setVisibility(View.INVISIBLE);
        progressLayout.setVisibility(View.INVISIBLE);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Covers a download of this URL that the service is already running. It shows the cancel UI at
     * the service's current progress, and the receiver registered in onCreate picks up further
     * updates.
     */
    protected void checkDownloadStatus() {
        if (MaterialDownloadService.isDownloading(mStrMaterialRemoteUrl)) {
            // show the cancel UI
            showDownloadStatusUI(progressLayout);
            progressBar.setProgress(MaterialDownloadService.getProgressByUrl(mStrMaterialRemoteUrl));
        }
    }

    /**
     * The library path reads the serialized topic and material and stores files per topic. For
     * example, topicId 42 gives the library directory plus "/42".
     */
    protected void initData() {
        isOnlineOc = getIntent().getBooleanExtra("intent_extra_param_is_for_online_oc", false);
        isOnlineLc = getIntent().getBooleanExtra("intent_extra_param_is_for_online_lc", false);
        if (isOnlineOc || isOnlineLc) {
            initTop(UserSessionDataBlurbResource.getStringByKey(isOnlineOc ? "setting-online-oc-pdf" : "main-user-guide"));
            mStrMaterialRemoteUrl = getIntent().getStringExtra("intent_extra_param_remote_material_url");
            setMaterialFileName(mStrMaterialRemoteUrl);
            saveDirPath = Constants.DOWNLOAD_PDF_DIR;
        } else {
            libraryTopic = (LibraryTopic) getIntent().getSerializableExtra("intent_extra_param_library_topic");
            material = (Material) getIntent().getSerializableExtra("intent_extra_param_library_material");
            mStrMaterialRemoteUrl = material.getUrl();
            setMaterialFileName(mStrMaterialRemoteUrl);
            saveDirPath = FileUtil.getLibraryDir() + File.separator + libraryTopic.topicId;
        }
    }

    /**
     * A ViewStub can be inflated only once, so this must run a single time; the click handlers are
     * attached to the inflated views here.
     */
    protected void initDownloadWidget() {
        ViewStub downloadViewStub = findViewById(R.id.download_viewstub);
        RelativeLayout downloadLayoutContainer = (RelativeLayout) downloadViewStub.inflate();
        progressLayout = downloadLayoutContainer.findViewById(R.id.progressLayout);
        downloadIcon = downloadLayoutContainer.findViewById(R.id.downloadIcon);
        downloadedIcon = downloadLayoutContainer.findViewById(R.id.downloadedIcon);
        progressBar = downloadLayoutContainer.findViewById(R.id.progressBar);
        downloadIcon.setOnClickListener(v -> onDownloadIconClick(v));
        progressLayout.setOnClickListener(v -> onCancelDownloadClick(v));
    }

    protected void initWidget() {
        String title;
        if ((title = getIntent().getStringExtra("intent_extra_param_material_view_title")) != null) {
            initTop(title);
        } else {
            initTop(UserSessionDataBlurbResource.getStringByKey("book-preparation"));
        }
        pdfView = findViewById(R.id.pdfView);
        pdfView.setBackgroundColor(ContextCompat.getColor(EFECApplication.applicationContext, R.color.setting_bg));
        initDownloadWidget();
    }

    /**
     * The network is checked before anything starts, so offline taps only show a toast and leave
     * the icon as it is.
     */
    private void onDownloadIconClick(View v) {
        // check the network connection
        if (!ConnectUtil.isNetworkAvailable(this)) {
            showShortToast(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
            return;
        }
        // start downloading material file
        startMaterialDownload();
        // show the loading icon UI
        showDownloadStatusUI(progressLayout);
    }

    /**
     * The receiver stays registered, so a 1008 broadcast from the service, if sent, lands in
     * handleMaterialDownloadResult and shows the download icon again.
     */
    private void onCancelDownloadClick(View v) {
        MaterialDownloadService.cancelDownloadTask(mStrMaterialRemoteUrl);
        cancelCountDownTimer();
        showDownloadStatusUI(downloadIcon);
        progressBar.setProgress(0);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The viewer's page index is zero-based, so page 0 of 12 logs as "1 / 12".
        LogCat.e(TAG + "_onPageChanged", String.format("%s %s / %s", "Page -> ", page + 1, pageCount));
    }

    @Override
    public void loadComplete(int nbPages) {
        // Closes the dialog opened by loadRemotePdf.
        hideMyProgressDialog();
        LogCat.e(TAG + "_loadComplete", "Loading page " + nbPages + " complete");
        LogCat.e(TAG + "_loadComplete", "curPageNumber = " + currentPage);
    }

    @Override
    public void onPageError(int page, Throwable t) {
        hideMyProgressDialog();
        LogCat.e(TAG + "_onPageError", "Cannot load page " + page);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogCat.e(TAG + "_onSaveInstanceState", "-- onSaveInstanceState --");
        // Stored under "playing_position" and read back in onRestoreInstanceState.
        outState.putInt("playing_position", currentPage);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogCat.e(TAG + "_onRestoreInstanceState", "-- onRestoreInstanceState --");
        currentPage = savedInstanceState.getInt("playing_position");
        LogCat.e(TAG + "_onRestoreInstanceState", "defPageNumber = " + currentPage);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogCat.e(TAG, "-- onResume -- defPageNumber = " + defaultPage);
    }

    @Override
    protected void onDestroy() {
        LogCat.e(TAG + "_onDestroy", "- onDestroy -");
        // Guarded so a failure here does not skip the timer cancel and viewer recycle below.
        try {
            if (downloadReceiver != null)
                LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
            e.printStackTrace();
            LogCat.e(TAG + "_onDestroy", e.getMessage());
        }
        cancelCountDownTimer();
        // Releases the viewer's rendering resources before the activity goes away.
        if (pdfView != null)
            pdfView.recycle();
        super.onDestroy();
    }

    protected void prepareMaterial() {
        // if the material file is already existent, then show it
        if (!TextUtils.isEmpty(mStrMaterialFileName)) {
            File file = new File(saveDirPath, mStrMaterialFileName);
            if (file.exists()) {
                displayFile(file);
                showDownloadStatusUI(downloadedIcon);
                return;
            }
        } else {
            showShortToast(UserSessionDataBlurbResource.getStringByKey("book-pdf-url-unsupported"));
            LogCat.e(TAG + "_onCreate", "Invalid pdf url - no file name found in the url");
            finish();
            return;
        }

        LogCat.e(TAG + "_onCreate", "mStrMaterialRemoteUrl.LENGTH = " + mStrMaterialRemoteUrl.length());
        if (mStrMaterialRemoteUrl.length() >= 15 && mStrMaterialRemoteUrl.toLowerCase().endsWith("pdf")
                && (mStrMaterialRemoteUrl.toLowerCase().startsWith("https") || mStrMaterialRemoteUrl.toLowerCase().startsWith("http"))) {
            if (!ConnectUtil.isNetworkAvailable(this)) {
                showShortToast(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
                finish();
                return;
            }
            loadRemotePdf();
            checkDownloadStatus();
        } else {
            showShortToast(UserSessionDataBlurbResource.getStringByKey("book-pdf-url-unsupported"));
            LogCat.e(TAG + "_onCreate", "Invalid pdf url!!!");
            finish();
        }
    }

    /**
     * Exceptions thrown while building the configurator close the screen here; errors that happen
     * during the asynchronous load reach the viewer's error listener.
     */
    protected void displayFile(File file) {
        LogCat.e(TAG + "_displayFile", "-- displayFile -- defPageNumber = " + defaultPage);
        try {
            configurePdfView(pdfView.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast(UserSessionDataBlurbResource.getStringByKey("book-pdf-url-unsupported"));
            LogCat.e(TAG + "_displayFile", "Something wrong happened when displaying pdf document !!!");
            finish();
        }
    }

    /**
     * Must run on the UI thread; fetchRemoteStream reaches it through handler.
     */
    private void loadPdfStream(InputStream is) {
        configurePdfView(pdfView.fromStream(is));
    }


    private void showLoadError() {
        hideMyProgressDialog();
        Toast.makeText(MaterialViewerActivity.this, UserSessionDataBlurbResource.getStringByKey("book-pdf-try-again"), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Blocks the calling thread, the UI thread when reached from the download icon, for 300 ms. It
     * then re-registers the receiver, which unregisters itself after each final status, before
     * asking the service to download.
     */
    private void startMaterialDownload() {
        try {
            Thread.sleep(300);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, new IntentFilter("pdf_download_status"));
        downloadMaterial(mStrMaterialRemoteUrl);
    }

    /**
     * Runs on the worker thread started by loadRemotePdf. The opened stream is handed to the
     * viewer on the UI thread. An IOException instead shows the error and closes the screen, also
     * on the UI thread.
     */
    private void fetchRemoteStream() {
        String remoteUrl = mStrMaterialRemoteUrl;
        try {
            InputStream is = new URL(remoteUrl).openStream();
            handler.post(() -> {
                loadPdfStream(is);
            });
        } catch (IOException ioe) {
            runOnUiThread(() -> {
                showLoadError();
            });
            LogCat.e(TAG + "_openStream", ioe.getMessage());
        }

    }

    /**
     * The dialog is shown first and stays until loadComplete, onPageError or an error path hides
     * it. Opening the URL happens off the main thread, where Android disallows network I/O.
     */
    private void loadRemotePdf() {
        showMyProgressDialog();
        new Thread(() -> {
            fetchRemoteStream();
        }).start();
    }

    /**
     * Passes the URL, file name and save directory to the service, whose broadcasts come back on
     * "pdf_download_status". The countdown is started here, so no final status within sixty
     * seconds closes the screen.
     */
    public void downloadMaterial(String url) {
        Intent intent = new Intent(EFECApplication.applicationContext, MaterialDownloadService.class);
        intent.putExtra("intent_extra_param_download_url", url);
        intent.putExtra("intent_extra_param_file_name", mStrMaterialFileName);
        intent.putExtra("intent_extra_param_download_path", saveDirPath);
        startService(intent);
        startCountDownTimer();
    }
}
