/*
 * Runs a dialog-style screen that either downloads an update package into the app's download
 * folder and installs it, or hands the link to a browser. onCreate reads the title, tip and URL
 * from intent extras and loads the button and status texts from the blurb resource. Clicking start
 * launches a worker thread that reads the content length, sizes the progress bar and streams the
 * file, reporting each chunk and the final state as Messages. ProgressHandler applies those
 * messages on the handler's thread, adding arg1 to the progress and switching the buttons by the
 * state in arg2. Install runs on its own thread, and cancel interrupts both threads before
 * closing.
 */
package com.ef.efec.myec.ui.activity;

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

/**
 * APK Download activity.
 * Can customize Title and Tip via intent.
 */
public class DownloadActivity extends Activity implements View.OnClickListener {

    private static final String TAG = DownloadActivity.class.getSimpleName();

    /**
     * State codes sent in Message.arg2 from the download callbacks to ProgressHandler, which picks
     * the status text and button layout from them.
     */
    public static class State {
        public static final int S_DOWNLOAD_SUCCESSFUL = 0;
        public static final int S_DOWNLOAD_PROCESSING = 1;
        public static final int S_DOWNLOAD_FAILED = -1;
        public static final int S_DOWNLOAD_CANCELED = -2;
    }

    private TextView titleView;
    private TextView labelView;

    private TextView progressTextView;
    private ProgressBar progressBar;

    private Button startButton;
    private Button upgradeButton;
    private Button cancelButton;

    /**
     * Set by startDownload and startUpgrade; cancelAndFinish interrupts whichever of them has been
     * created.
     */
    private Thread downloadThread = null;
    private Thread upgradeThread = null;

    /**
     * Created on the download thread for the current URL; its inner DownloadHandler receives the
     * chunk sizes and the final result.
     */
    private Download download = null;

    String customTitle = null;
    String tips = null;

    String downloadUrl =  null;

    /**
     * Button labels and status texts filled by loadBlurbStrings and read by ProgressHandler when
     * the state changes.
     */
    String downloadLabel;
    String installLabel;
    String cancelLabel;
    String retryLabel;

    String processingStatus;
    String successfulStatus;
    String failedStatus;
    String cancelledStatus;

    /**
     * Applies download updates on the thread whose looper owns the handler; it keeps the activity
     * only weakly so a queued message does not hold a finished screen, and it drops the message if
     * the activity is gone.
     */
    static class ProgressHandler extends Handler {

        WeakReference<DownloadActivity> activityRef;

        ProgressHandler(DownloadActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownloadActivity activity = activityRef.get();
            if (null != activity) {
                super.handleMessage(msg);
                // arg1 is an increment, not a total: with progress 300, arg1 100 and max 1000, the
                // bar moves to 400 and the text reads 400 / 1000 KB 40%, using integer division.
                // Messages without arg1 leave the progress unchanged.
                int current = activity.progressBar.getProgress();
                current += msg.arg1;
                int max = activity.progressBar.getMax();
                activity.progressBar.setProgress(current);

                // Skipped while max is 0, which also avoids dividing by zero before startDownload
                // has set the length.
                if (max > 0) {
                    String len = Integer.toString(current) + " / " + max + " KB "
                            + Integer.valueOf(current * 100 / max)
                            + "%";
                    activity.progressTextView.setText(len);
                }
                // Failure shows retry in place of install so the user can start again; cancel
                // keeps the current button visibility.
                if (msg.arg2 == State.S_DOWNLOAD_FAILED) {
                    activity.labelView.setText(activity.failedStatus);
                    activity.startButton.setText(activity.retryLabel);
                    activity.startButton.setVisibility(View.VISIBLE);
                    activity.upgradeButton.setVisibility(View.GONE);
                    activity.startButton.setEnabled(true);
                } else if (msg.arg2 == State.S_DOWNLOAD_CANCELED) {
                    activity.labelView.setText(activity.cancelledStatus);
                    activity.startButton.setText(activity.retryLabel);
                    activity.startButton.setEnabled(true);
                } else if (msg.arg2 == State.S_DOWNLOAD_SUCCESSFUL) {
                    activity.labelView.setText(activity.successfulStatus);
                    activity.progressTextView.setText(max + " / " + max + " KB 100%");
                    activity.progressBar.setProgress(max);
                    activity.startButton.setVisibility(View.GONE);
                    activity.upgradeButton.setVisibility(View.VISIBLE);
                    activity.startButton.setEnabled(false);
                    activity.upgradeButton.setEnabled(true);
                } else if (msg.arg2 == State.S_DOWNLOAD_PROCESSING) {
                    activity.labelView.setText(activity.processingStatus);
                    activity.startButton.setEnabled(false);
                    activity.upgradeButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * Created during construction without a looper argument, so it binds to the looper of the
     * thread that constructs the activity.
     */
    private final Handler handler = new ProgressHandler(this);

    /**
     * interrupt only sets each thread's interrupt flag, so the work stops only if it checks the
     * flag or blocks interruptibly; the screen closes either way.
     */
    private void cancelAndFinish() {
        if (null != downloadThread) {
            try {
                downloadThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (null != upgradeThread) {
            try {
                upgradeThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    private void loadBlurbStrings() {
        downloadLabel = UserSessionDataBlurbResource.getStringByKey("apk-download");
        installLabel = UserSessionDataBlurbResource.getStringByKey("apk-install");
        cancelLabel = UserSessionDataBlurbResource.getStringByKey("apk-cancel");
        retryLabel = UserSessionDataBlurbResource.getStringByKey("apk-retry");

        processingStatus = UserSessionDataBlurbResource.getStringByKey("apk-download-status-processing");
        successfulStatus = UserSessionDataBlurbResource.getStringByKey("apk-download-status-successful");
        failedStatus = UserSessionDataBlurbResource.getStringByKey("apk-download-status-failed");
        cancelledStatus = UserSessionDataBlurbResource.getStringByKey("apk-download-status-cancelled");
    }

    private void setProgressVisible(boolean isShow) {
        if (isShow) {
            progressTextView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressTextView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on a fresh thread each call. A failed length lookup or a length of 0 sends a single
     * FAILED message and ends; otherwise the bar max becomes the length and down2sd writes
     * myec.apk into the download folder, forwarding each chunk size as PROCESSING and the final
     * code as it is.
     */
    private void startDownload() {
        downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                download = new Download(downloadUrl);
                int length;
                try {
                    length = download.getLength();
                } catch (Exception e) {
                    LogCat.e(TAG + "_start_download", "Target content does not exist");
                    Message message = handler.obtainMessage();
                    message.arg2 = State.S_DOWNLOAD_FAILED;
                    message.sendToTarget();
                    return;
                }
                if (length == 0) {
                    LogCat.e(TAG + "_start_download", "Target content does not exist");
                    Message message = handler.obtainMessage();
                    message.arg2 = State.S_DOWNLOAD_FAILED;
                    message.sendToTarget();
                    return;
                }
                // Resetting the progress to 0 matters on retry, since the handler adds increments
                // to whatever the bar already shows.
                progressBar.setMax(length);
                progressBar.setProgress(0);
                try {
                    download.down2sd(Constants.DOWNLOAD_APK_DIR, "myec.apk",
                            download.new DownloadHandler() {
                                @Override
                                public void setSize(int size) {
                                    Message message = handler.obtainMessage();
                                    message.arg1 = size;
                                    message.arg2 = State.S_DOWNLOAD_PROCESSING;
                                    message.sendToTarget();
                                }

                                @Override
                                public void setResult(int result) {
                                    // result goes straight into arg2, so it must be one of the
                                    // State codes for the handler to react; arg1 stays 0 so the
                                    // progress does not change.
                                    Message message = handler.obtainMessage();
                                    message.arg2 = result;
                                    message.sendToTarget();
                                }
                            });
                } catch (Exception e) {
                    // Exceptions from down2sd are logged here; no State message is sent from this
                    // path.
                    e.printStackTrace();
                    LogCat.e(TAG + "_start_download", "Download failed !!");
                }
            }
        });
        downloadThread.start();
    }

    /**
     * Installs on a worker thread and closes the screen only when installAPK returns without
     * throwing; on an error the screen stays open.
     */
    private void startUpgrade() {
        upgradeThread = new Thread(new Runnable() {
            @Override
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
     * Builds the same path that startDownload writes to, the download folder plus a separator plus
     * myec.apk, and passes it with the application context.
     */
    public void installAPK() {
        File file = new File(Constants.DOWNLOAD_APK_DIR);
        ApkInstallUtil.installApk(new File(file + File.separator + "myec.apk")
                .getPath(), EFECApplication.applicationContext);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.button_start) {
            // Only links accepted by isUpgradeApkLinkFromJuno are downloaded in-app, with progress
            // and cancel shown; any other URL opens in a browser and this screen closes.
            if (BrowserUtil.isUpgradeApkLinkFromJuno(downloadUrl)) {
                startDownload();
                setProgressVisible(true);
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                BrowserUtil.openBrowserWithUrl(this, downloadUrl);
                finish();
            }
        } else if (viewId == R.id.button_upgrade) {
            startUpgrade();
        } else if (viewId == R.id.button_cancel) {
            cancelAndFinish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_download);

        // Touches outside the window don't close it, so it ends only through cancel, install or
        // the browser hand-off.
        this.setFinishOnTouchOutside(false);

        titleView = (TextView) findViewById(R.id.tv_custom_title);
        labelView = (TextView) findViewById(R.id.label);
        progressTextView = (TextView) findViewById(R.id.tv_progress);
        progressBar = (ProgressBar) findViewById(R.id.pb_download_progress);
        startButton = (Button) findViewById(R.id.button_start);
        startButton.setOnClickListener(this);
        upgradeButton = (Button) findViewById(R.id.button_upgrade);
        upgradeButton.setOnClickListener(this);
        upgradeButton.setEnabled(false);
        upgradeButton.setVisibility(View.GONE);
        cancelButton = (Button) findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(this);
        setProgressVisible(false);

        // getExtras is dereferenced directly, so the launching intent must carry extras; a missing
        // key just gives a null string.
        customTitle = getIntent().getExtras().getString("intent_extra_param_download_title");
        tips = getIntent().getExtras().getString("intent_extra_param_download_tips");

        downloadUrl = getIntent().getExtras().getString("intent_extra_param_download_url");

        titleView.setText(customTitle);
        labelView.setText(tips);

        // Loaded after the tip is shown; labelView keeps the tip until the first State message
        // replaces it.
        loadBlurbStrings();
        startButton.setText(downloadLabel);
        upgradeButton.setText(installLabel);
        cancelButton.setText(cancelLabel);
    }

}
