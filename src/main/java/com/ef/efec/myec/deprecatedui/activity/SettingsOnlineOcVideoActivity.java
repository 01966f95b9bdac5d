/*
 * Plays one video chosen by two intent extras, either a file in the app's external Movies folder
 * or a remote URI, and closes the screen when it ends, fails or has an unknown type. Until the
 * player is prepared the video is kept at alpha 0 behind a loading bar; onPrepared reveals it and
 * turns the screen to match the video's shape. The playback position is captured in onPause, saved
 * and restored with the instance state, and sought to again in onResume. A connectivity receiver
 * toasts when the network drops, and a timeout timer gated by countDownEnabled shows an error
 * dialog if buffering lasts too long.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.LogCat;

import java.io.File;

public class SettingsOnlineOcVideoActivity extends MyBaseActivity {
    private static final String TAG = SettingsOnlineOcVideoActivity.class.getSimpleName();

    private SettingsOnlineOcVideoActivity activity;

    private VideoView videoView;
    private MediaController mediaController;
    private ProgressBar loadingBar;

    /**
     * Filled from the launch intent in initData; videoType selects "REMOTE" or "LOCAL" and
     * videoPath is the URI or the relative file name.
     */
    private String videoType, videoPath;
    /**
     * Position in milliseconds as reported by VideoView; written in onPause and
     * onRestoreInstanceState, read in onResume and onSaveInstanceState.
     */
    private int currentPosition = 0;
    /**
     * Created on first use in startCountDownTimer and reused afterwards; cancelCountDownTimer
     * tolerates it being null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Every place that starts the timeout checks this flag first.
     */
    private boolean countDownEnabled = false;

    /**
     * A 20 s timeout with a tick every 1 s, so a full run logs about 20 ticks before onFinish.
     */
    private final int timeoutMillis = 20 * 1000;
    private final int tickMillis = 1000;

    /**
     * At most one dialog is kept here; showVideoErrorDialog builds it only while this is null, and
     * hideVideoErrorDialog clears it.
     */
    private AlertDialog errorDialog;

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogCat.e(TAG + "_NetworkConnectionReceiver_onReceive", "arg1 = " + intent);

            // CONNECTIVITY_ACTION also arrives when a connection comes up, so the toast is shown
            // only when no network is available at that moment.
            if (!ConnectUtil.isNetworkAvailable(EFECApplication.applicationContext)) {
                LogCat.e(TAG + "_NetworkConnectionReceiver_onReceive", "--- Connection Lost ---");
                Toast.makeText(activity, UserSessionDataBlurbResource.getStringByKey("main-no-internet"), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            LogCat.e(TAG + "_cancelCountDownTimer", "Count down timer cancelled ---<");
        }
    }

    /**
     * Requests an orientation only when it differs from the one already requested, so repeated
     * calls with the same value do nothing.
     */
    private void setLandscape(boolean isLandscape) {

        if (isLandscape) {

            if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        } else {

            if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // When an extra is absent getStringExtra returns null and the field stays null.
        if (intent != null) {
            videoType = intent.getStringExtra("intent_extra_param_online_oc_video_type");
            videoPath = intent.getStringExtra("intent_extra_param_online_oc_video_path");
        }
    }

    private void initWidget() {

        // Init video view
        videoView = findViewById(R.id.vv_player);
        mediaController = new MediaController(this);
        loadingBar = findViewById(R.id.pb_loading);

        videoView.setMediaController(mediaController);
        // The default avatar drawable covers the view as a placeholder until onPrepared clears it.
        videoView.setBackground(ContextCompat.getDrawable(this, R.drawable.ef_default_avatar));

        // OnPreparedListener
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                LogCat.e(TAG + "_onPrepared", "-- Prepared --");

                // Adjust screen orientation according to video size
                int videoHeight = mp.getVideoHeight();
                int videoWidth = mp.getVideoWidth();

                LogCat.e(TAG + "_onPrepared", "video_width = " + videoWidth + " video_height = " + videoHeight);

                // Zero sizes, reported when the size is not known, leave the orientation as it is.
                // Examples: 1920x1080 turns landscape, 720x1280 turns portrait, and a square
                // 1080x1080 also turns portrait because width must be strictly greater.
                if (videoWidth != 0 && videoHeight != 0) {
                    setLandscape(videoWidth > videoHeight);
                }

                videoView.setBackground(null);
                hideVideoLoadingBar();
                cancelCountDownTimer();

                // Undoes the alpha 0 set in loadVideo or onRestoreInstanceState.
                videoView.setVisibility(View.VISIBLE);
                videoView.setAlpha(1);
            }
        });

        // OnCompletionListener
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LogCat.e(TAG + "_onCompletion", "-- Completed --");
                hideVideoLoadingBar();
                cancelCountDownTimer();
                // Reaching the end closes the screen; the video is not replayed.
                finish();
            }
        });

        // OnErrorListener
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            /**
             * Called to indicate an error.
             *
             * @param mp    the MediaPlayer the error pertains to
             * @param what  the type of error that has occurred
             * @param extra an extra code, specific to the error. Typically
             *              implementation dependent.
             * @return True if the method handled the error, false if it didn't.
             */
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                showPlaybackError();

                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and the completion listener is not called; our dialog's OK closes the
                // screen instead.
                return true;
            }
        });

        // OnInfoListener
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {

            /**
             * Called to indicate an info or a warning.
             *
             * @param mp    the MediaPlayer the info pertains to.
             * @param what  the type of info or warning.
             * @param extra an extra code, specific to the info. Typically
             *              implementation dependent.
             * @return True if the method handled the info, false if it didn't.
             */
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {

                // Cancelling before starting means the timeout is measured from the latest
                // buffering start; any other info code, such as buffering end, hides the loader
                // and stops the timeout.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    showVideoLoadingBar();
                    cancelCountDownTimer();
                    if (countDownEnabled) startCountDownTimer();
                } else {
                    hideVideoLoadingBar();
                    cancelCountDownTimer();
                }

                // Returning false lets VideoView also apply its own handling of the info event.
                return false;
            }
        });
    }

    private void loadLocalVideo(String videoPath) {
        final String DIR = Environment.DIRECTORY_MOVIES;
        // videoPath is relative, for example "a.mp4" becomes <external files dir>/Movies/a.mp4. If
        // the file does not exist, nothing plays and the playback error dialog shows instead.
        final String FULL_PATH = getExternalFilesDir(DIR) + "/" + videoPath;
        Log.e("_loadLocalVideo", "full path = " + FULL_PATH);
        File file = new File(FULL_PATH);
        if (file.exists()) {
            videoView.setVideoPath(file.getAbsolutePath());
            videoView.requestFocus();
            videoView.start();
        } else {
            showPlaybackError();
        }
    }

    /** Stops the loader and the timeout and shows the playback error, whose OK closes the screen. */
    private void showPlaybackError() {
        hideVideoLoadingBar();
        cancelCountDownTimer();

        // Show error message
        showVideoErrorDialog(activity, UserSessionDataBlurbResource.getStringByKey("setting-online-oc-video"), UserSessionDataBlurbResource.getStringByKey("play-video-error"), UserSessionDataBlurbResource.getStringByKey("main-ok"), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    private void loadRemoteVideo(final String videoPath) {
        Uri uri = Uri.parse(videoPath);
        // The URI is not checked here; an unreachable or unsupported source reaches onError and
        // shows the playback error dialog.
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.start();
    }

    /**
     * Called once from onCreate after initWidget, so all listeners are attached before playback
     * starts.
     */
    private void loadVideo() {

        showVideoLoadingBar();
        if (countDownEnabled) startCountDownTimer();
        // Hides the video surface behind the loader; onPrepared sets alpha back to 1.
        videoView.setAlpha(0);

        // Matching is exact and case-sensitive, so "remote" or "Local" falls to the unknown branch
        // and the screen closes.
        if (videoType.equals("REMOTE")) {
            loadRemoteVideo(videoPath);

        } else if (videoType.equals("LOCAL")) {
            loadLocalVideo(videoPath);

        } else {

            LogCat.e(TAG + "_loadVideo", "Unknown video type");

            hideVideoLoadingBar();
            cancelCountDownTimer();
            finish();
        }

    }

    /**
     * Always restarts the full timeout: a running timer is cancelled and the same instance started
     * again.
     */
    private void startCountDownTimer() {

        if (countDownTimer == null) {
            countDownTimer = new TimeoutTimer(timeoutMillis, tickMillis);
        } else {
            countDownTimer.cancel();
        }

        countDownTimer.start();
        LogCat.e(TAG + "_startCountDownTimer", "---> Count down timer started");
    }

    private void unregisterNetworkReceiver() {
        unregisterReceiver(networkReceiver);
    }

    public void bindBroadCastToNetworkConnection() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * A dismiss failure is printed and ignored, and the field is cleared either way so the next
     * error builds a fresh dialog.
     */
    public void hideVideoErrorDialog() {
        if (errorDialog != null) {
            try {
                errorDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            errorDialog = null;
        }
    }

    public void hideVideoLoadingBar() {
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Any request other than portrait, including the initial unspecified orientation, switches to
     * portrait; a portrait request switches to landscape.
     */
    public void onClickSwitchOrientation(View view) {
        if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setLandscape(true);
        } else {
            setLandscape(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogCat.e(TAG + "_onCreate", "-- onCreate --");
        super.onCreate(savedInstanceState);
        activity = this;
        // activity is set first because the receiver's toast and the error dialogs use it; the
        // receiver is bound before the video loads so drops during loading are reported.
        bindBroadCastToNetworkConnection();
        initData();
        initWidget();
        loadVideo();
    }

    @Override
    protected void onDestroy() {
        LogCat.e(TAG + "_onDestroy", "-- onDestroy --");
        unregisterNetworkReceiver();
        // Runs before super.onDestroy: the dialog is dismissed, the timeout cancelled so its
        // onFinish cannot open a dialog afterwards, and the player stopped.
        hideVideoErrorDialog();
        cancelCountDownTimer();
        videoView.stopPlayback();
        mediaController.hide();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The position is captured before super.onPause, so onSaveInstanceState and onResume use
        // the value from the moment the screen left the foreground.
        if (videoView != null) {

            // Get the current position of video.
            currentPosition = videoView.getCurrentPosition();
        }

        Log.e(TAG, "-- onPause -- mCurrentPosition = " + currentPosition);
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogCat.e(TAG + "_onRestoreInstanceState", "-- onRestoreInstanceState --");
        // The framework calls this after onStart and before onResume, only when saved state
        // exists; a missing key keeps the current value, and onResume seeks to the same position
        // again.
        currentPosition = savedInstanceState.getInt("playing_position", currentPosition);
        if (videoView != null) {
            videoView.setAlpha(0);
            showVideoLoadingBar();
            videoView.seekTo(currentPosition);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "-- onResume -- mCurrentPosition = " + currentPosition);
        if (videoView != null) {
            // Hidden behind the loader again until playback is prepared. While the surface is
            // still alive the player stays prepared and onPrepared will not run again.
            videoView.seekTo(currentPosition);
            Surface surface = videoView.getHolder().getSurface();
            if (surface == null || !surface.isValid()) {
                videoView.setAlpha(0);
                showVideoLoadingBar();
            }
            videoView.start();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogCat.e(TAG + "_onSaveInstanceState", "-- onSaveInstanceState --");
        // The key must match the one read in onRestoreInstanceState.
        outState.putInt("playing_position", currentPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_settings_online_oc_video);
    }

    public void showVideoErrorDialog(Context context, String title, String msg, String positiveButton, DialogInterface.OnClickListener positiveListener) {

        // Only the first call builds a dialog; later calls with other texts or listeners reuse it,
        // so a timeout after a playback error still shows the first message.
        if (errorDialog == null) {
            errorDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton(positiveButton, positiveListener).setCancelable(false).create();
            errorDialog.show();
        }

        // Re-shows an existing dialog that is off screen; it stays non-cancelable, so only the
        // positive button, which finishes the screen in both callers here, closes it.
        if (errorDialog != null && !errorDialog.isShowing()) {
            try {
                errorDialog.setCancelable(false);
                errorDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    public void showVideoLoadingBar() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * Inner class so onFinish can reach the activity's loader, dialog and finish; it is cancelled
     * whenever playback prepares, completes, fails or leaves buffering.
     */
    class TimeoutTimer extends CountDownTimer {

        public TimeoutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            // onFinish runs only if no cancel came within the timeout; playback itself is not
            // stopped here, and the dialog's OK closes the screen.
            hideVideoLoadingBar();

            LogCat.e(TAG + "_CountDownTimer_onFinish", "Count-down timer TIME OUT !!");

            // Show error message
            showVideoErrorDialog(
                    activity,
                    UserSessionDataBlurbResource.getStringByKey("setting-online-oc-video"),
                    UserSessionDataBlurbResource.getStringByKey("main-error-http-timeout"),
                    UserSessionDataBlurbResource.getStringByKey("main-ok"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }
            );

        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogCat.e(TAG + "_CountDownTimer_onTick", "time left:" + millisUntilFinished);
        }
    }
}
