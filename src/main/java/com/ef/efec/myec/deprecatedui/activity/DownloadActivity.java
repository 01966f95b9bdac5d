/*
 * Downloads an upgrade APK in a dialog-style screen and then installs it. onCreate reads the
 * title, tips and url extras and the localized labels. The start button either downloads on a
 * worker thread or hands the url to a browser. The worker reports each step as a Message: arg2
 * holds a State code and arg1 a size increment. ProgressMessageHandler applies these messages to
 * the views on the main thread. After a success message the install button appears and installs
 * the saved myec.apk on another thread, while cancel interrupts both threads and closes the
 * screen.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.global.Constants;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.utils.ApkInstallUtil;
import com.ef.efec.myec.utils.BrowserUtil;
import com.ef.efec.myec.utils.Download;
import com.ef.efec.myec.utils.LogCat;

import java.io.File;
import java.lang.ref.WeakReference;

public class DownloadActivity extends Activity implements View.OnClickListener {

    /**
     * Log tag prefix; each log call appends a suffix naming its step.
     */
    private final static String TAG = DownloadActivity.class.getSimpleName();

    /////////////////// Deprecated ///////////////////
    private TextView titleView;
    private TextView labelView;
    private TextView progressTextView;
    private ProgressBar progressBar;
    private Button startButton;
    private Button upgradeButton;
    private Button cancelButton;
    /**
     * Localized texts filled by loadButtonTexts(); the handler reads the status strings when it
     * switches states.
     */
    String downloadLabel, installLabel, cancelLabel, retryLabel;
    String processingStatus = null, successStatus = null, failedStatus = null, cancelledStatus = null;
    /////////////////// Deprecated ///////////////////

    private Thread downloadThread = null, upgradeThread = null;

    /**
     * Created during field initialization on the main thread, so its messages are handled there,
     * where the views may be touched.
     */
    private final Handler handler = new ProgressMessageHandler(this);
    /**
     * Replaced by a new Download for the current url on every start, including retries.
     */
    private Download download = null;
    /**
     * Values from the launching intent; url decides between an in-app download and the browser.
     */
    String title = null, tips = null, url = null;

    /**
     * Result codes carried in Message.arg2 between the download thread and ProgressMessageHandler.
     * Success is 0, the same value as an unset arg2, so every sender here sets arg2 explicitly.
     */
    public static class State {
        public static final int S_DOWNLOAD_PROCESSING = 1;
        public static final int S_DOWNLOAD_SUCCESSFUL = 0;
        public static final int S_DOWNLOAD_FAILED = -1;
        public static final int S_DOWNLOAD_CANCELED = -2;
    }

    /**
     * Thread stop and finish the activity
     */
    private void stopAndFinish() {
        // interrupt() only sets each thread's interrupt flag; the threads are not joined, so work
        // may still be running when finish() runs.
        if (downloadThread != null) {
            try {
                downloadThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (upgradeThread != null) {
            try {
                upgradeThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    /**
     * Looks up the button texts and status messages by key; onCreate runs it before applying the
     * texts to the buttons.
     */
    private void loadButtonTexts() {
        downloadLabel = UserSessionDataBlurbResource.getStringByKey("apk-download");
        installLabel = UserSessionDataBlurbResource.getStringByKey("apk-install");
        cancelLabel = UserSessionDataBlurbResource.getStringByKey("apk-cancel");
        retryLabel = UserSessionDataBlurbResource.getStringByKey("apk-retry");

        processingStatus = UserSessionDataBlurbResource.getStringByKey("apk-download-status-processing");
        successStatus = UserSessionDataBlurbResource.getStringByKey("apk-download-status-successful");
        failedStatus = UserSessionDataBlurbResource.getStringByKey("apk-download-status-failed");
        cancelledStatus = UserSessionDataBlurbResource.getStringByKey("apk-download-status-cancelled");
    }

    private void setProgressVisible(boolean show) {
        if (show) {
            progressTextView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressTextView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Each call starts a new thread. The length is checked first: an exception or a length of 0
     * posts FAILED and returns before down2sd is called. Otherwise the bar's max is set to the
     * length and its progress reset, so the handler's percentage is relative to this file.
     */
    private void startDownload() {
        downloadThread = new Thread(new Runnable() {
            public void run() {
                download = new Download(url);
                int fileSize;
                try {
                    fileSize = download.getLength();
                } catch (Exception e) {
                    LogCat.e(TAG + "_start_download", "Target content does not exist");
                    Message msg = handler.obtainMessage();
                    msg.arg2 = State.S_DOWNLOAD_FAILED;
                    msg.sendToTarget();
                    return;
                }

                if (fileSize == 0) {
                    LogCat.e(TAG + "_start_download", "Target content does not exist");
                    Message msg = handler.obtainMessage();
                    msg.arg2 = State.S_DOWNLOAD_FAILED;
                    msg.sendToTarget();
                    return;
                }
                progressBar.setMax(fileSize);
                progressBar.setProgress(0);
                try {
                    // Saves to DOWNLOAD_APK_DIR/myec.apk, the same path installAPK reads. setSize
                    // posts each length in arg1 with PROCESSING, and the handler adds it to the
                    // progress. setResult forwards Download's final code unchanged.
                    download.down2sd(Constants.DOWNLOAD_APK_DIR, "myec.apk", download.new DownloadHandler() {
                        public void setResult(int result) {
                            Message msg = handler.obtainMessage();
                            msg.arg2 = result;
                            msg.sendToTarget();
                        }

                        public void setSize(int length) {
                            Message msg = handler.obtainMessage();
                            msg.arg1 = length;
                            msg.arg2 = State.S_DOWNLOAD_PROCESSING;
                            msg.sendToTarget();
                        }
                    });
                } catch (Exception e) {
                    // An exception here is only logged and no message is posted, so the screen
                    // keeps its last state.
                    e.printStackTrace();
                    LogCat.e(TAG + "_start_download", "Download failed !!");
                }
            }
        });
        downloadThread.start();
    }

    /**
     * Installs on a worker thread and closes the activity afterwards; if installAPK throws, the
     * activity stays open and the failure is only logged.
     */
    private void startUpgrade() {
        upgradeThread = new Thread(new Runnable() {
            public void run() {
                try {
                    installAPK();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogCat.e(TAG + "_start_upgrade", "Upgrading Failed !!");
                }
            }
        });
        upgradeThread.start();
    }

    /**
     * Install the downloaded apk file
     */
    public void installAPK() {
        // Rebuilds the path from the same directory and file name that startDownload writes;
        // changing only one side breaks installation.
        File file = new File(Constants.DOWNLOAD_APK_DIR);
        File apkfile = new File(file + File.separator + "myec.apk");
        ApkInstallUtil.installApk(apkfile.getPath(), EFECApplication.applicationContext);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_start) {
            // Links accepted by isUpgradeApkLinkFromJuno are downloaded here, with the progress
            // views and cancel button shown. Any other url opens in a browser and this screen
            // closes. Retry uses this branch too, because the handler only relabels the same start
            // button.
            if (BrowserUtil.isUpgradeApkLinkFromJuno(this.url)) {
                startDownload();
                setProgressVisible(true);
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                BrowserUtil.openBrowserWithUrl(this, url);
                finish();
            }

        } else if (id == R.id.button_upgrade) {
            startUpgrade();
        } else if (id == R.id.button_cancel) {
            stopAndFinish();
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep a closed activity reachable;
     * messages that arrive after it is collected are dropped.
     */
    static class ProgressMessageHandler extends Handler {
        WeakReference<DownloadActivity> activityRef;

        ProgressMessageHandler(DownloadActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownloadActivity downloadActivity = activityRef.get();
            if (downloadActivity != null) {
                super.handleMessage(msg);
                // Every message adds arg1 to the progress, and result messages leave arg1 at 0, so
                // they do not move the bar. Example: with max 2048, progress 512 and arg1 256, the
                // progress becomes 768 and the text reads "768 / 2048 KB 37%", because 76800 /
                // 2048 is truncated.
                int result = downloadActivity.progressBar.getProgress() + msg.arg1;
                int fileSize = downloadActivity.progressBar.getMax();
                downloadActivity.progressBar.setProgress(result);
                // Skips the text while the max is not positive, which avoids a division by zero.
                if (fileSize > 0) {
                    downloadActivity.progressTextView.setText(Integer.toString(result) + " / " + fileSize + " KB " + Integer.valueOf(result * 100 / fileSize) + "%");
                }
                // FAILED also hides the install button and shows the start button as retry;
                // CANCELED only relabels it.
                if (msg.arg2 == State.S_DOWNLOAD_FAILED) {
                    downloadActivity.labelView.setText(downloadActivity.failedStatus);
                    downloadActivity.startButton.setText(downloadActivity.retryLabel);
                    downloadActivity.startButton.setVisibility(View.VISIBLE);
                    downloadActivity.upgradeButton.setVisibility(View.GONE);
                    downloadActivity.startButton.setEnabled(true);
                } else if (msg.arg2 == State.S_DOWNLOAD_CANCELED) {
                    downloadActivity.labelView.setText(downloadActivity.cancelledStatus);
                    downloadActivity.startButton.setText(downloadActivity.retryLabel);
                    downloadActivity.startButton.setEnabled(true);
                } else if (msg.arg2 == State.S_DOWNLOAD_SUCCESSFUL) {
                    downloadActivity.labelView.setText(downloadActivity.successStatus);
                    // Success forces the text and bar to the full size whatever the summed
                    // increments were, then swaps the start button for an enabled install button.
                    downloadActivity.progressTextView.setText(fileSize + " / " + fileSize + " KB 100%");
                    downloadActivity.progressBar.setProgress(fileSize);
                    downloadActivity.startButton.setVisibility(View.GONE);
                    downloadActivity.upgradeButton.setVisibility(View.VISIBLE);
                    downloadActivity.startButton.setEnabled(false);
                    downloadActivity.upgradeButton.setEnabled(true);
                } else if (msg.arg2 == State.S_DOWNLOAD_PROCESSING) {
                    // While downloading, both buttons are disabled so that neither a second
                    // download nor an early install can start.
                    downloadActivity.labelView.setText(downloadActivity.processingStatus);
                    downloadActivity.startButton.setEnabled(false);
                    downloadActivity.upgradeButton.setEnabled(false);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.deprecated_activity_download);

        // Keeps taps outside the window from closing the screen mid-download.
        this.setFinishOnTouchOutside(false);

        titleView = (TextView) findViewById(R.id.tv_custom_title);
        labelView = (TextView) findViewById(R.id.label);
        progressTextView = (TextView) findViewById(R.id.tv_progress);
        progressBar = (ProgressBar) findViewById(R.id.pb_download_progress);

        startButton = (Button) findViewById(R.id.button_start);
        startButton.setOnClickListener(this);
        upgradeButton = (Button) findViewById(R.id.button_upgrade);
        upgradeButton.setOnClickListener(this);
        // The install button stays hidden and disabled until a SUCCESS message arrives.
        upgradeButton.setEnabled(false);
        upgradeButton.setVisibility(View.GONE);
        cancelButton = (Button) findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(this);

        // The progress views stay hidden until a download starts.
        setProgressVisible(false);

        // The launching intent must carry these extras; url is read later by onClick.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("intent_extra_param_download_title");
        tips = bundle.getString("intent_extra_param_download_tips");
        url = bundle.getString("intent_extra_param_download_url");

        titleView.setText(title);
        labelView.setText(tips);

        // Labels are loaded before they are applied to the buttons below.
        loadButtonTexts();
        startButton.setText(downloadLabel);
        upgradeButton.setText(installLabel);
        cancelButton.setText(cancelLabel);
    }

}
