/*
 * Plays a video full screen, either from a remote URI or from a file in the app's Movies folder,
 * as chosen by two intent extras. onCreate registers a connectivity receiver, reads the extras,
 * wires the VideoView listeners and calls loadVideo. loadVideo makes the view transparent and
 * shows the loading bar until onPrepared reveals it and picks the orientation from the video's
 * shape. Playback errors, a missing local file and the optional timeout all go through one shared
 * error dialog whose OK button finishes the activity; normal completion finishes it too. The
 * playback position is captured in onPause, kept across recreation through instance state, and
 * sought back in onResume.
 */
package com.ef.efec.myec.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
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
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.LogCat;

import java.io.File;

public class SettingsOnlineOcVideoActivity extends MyBaseActivity {
	private static final String TAG = SettingsOnlineOcVideoActivity.class.getSimpleName();

	/**
	 * Assigned first in onCreate; the toast, the error dialogs and the timer's dialog all use it
	 * as their Context.
	 */
	private SettingsOnlineOcVideoActivity activity;
	
	/**
	 * At most one dialog exists at a time: showVideoErrorDialog creates it lazily and
	 * hideVideoErrorDialog dismisses it and clears the field.
	 */
	private AlertDialog errorDialog;
	/**
	 * Created on the first startCountDownTimer call and reused afterwards, so it stays null if no
	 * timeout was ever started.
	 */
	private VideoCountDownTimer countDownTimer;
	private VideoView videoView;
	private MediaController mediaController;
	private ProgressBar loadingBar;

	private String videoType;
	private String videoPath;
	/**
	 * Playback position in milliseconds, taken from getCurrentPosition in onPause.
	 */
	private int currentPosition = 0;
	/**
	 * Only read by loadVideo and the buffering handler; while false, neither starts the countdown,
	 * so no timeout dialog can appear.
	 */
	private boolean timeoutEnabled = false;
	// Time out if the start of loading takes longer than 20 seconds
	private final int timeoutMillis = 20000;
	// Every 1 second counts as 1 tick
	private final int tickMillis = 1000;
	
	/**
	 * Shows a toast on each connectivity change that leaves no network; regaining the network does
	 * nothing, and playback is not paused here.
	 */
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			LogCat.e(TAG + "_NetworkConnectionReceiver_onReceive", "arg1 = " + arg1);

			boolean isNetworkOK = ConnectUtil.isNetworkAvailable(EFECApplication.applicationContext);
			if (!isNetworkOK) {
				LogCat.e(TAG + "_NetworkConnectionReceiver_onReceive", "--- Connection Lost ---");
				Toast.makeText(SettingsOnlineOcVideoActivity.this.activity, UserSessionDataBlurbResource.getStringByKey("main-no-internet"), Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	// MARK: Timer
	private void cancelCountDownTimer() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			LogCat.e(TAG + "_cancelCountDownTimer", "Count down timer cancelled ---<");
		}
	}
	
	// MARK: Orientation
	private void setLandscape(boolean isLandscape) {
		if (isLandscape) {
			if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
		else if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	// MARK: Init Data
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			videoType = intent.getStringExtra("intent_extra_param_online_oc_video_type");
			videoPath = intent.getStringExtra("intent_extra_param_online_oc_video_path");
		}
	}
	
	// MARK: Init Widget
	private void initWidget() {
		videoView = (VideoView) findViewById(R.id.vv_player);
		mediaController = new MediaController(this);
		loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
		
		videoView.setMediaController(mediaController);
		// Default background while loading
		videoView.setBackground(ContextCompat.getDrawable(this, R.drawable.ef_default_avatar));
		// Orientation follows the video's shape: 1920×1080 gives landscape, 720×1280 portrait, and
		// a square 1080×1080 portrait, since the width must be strictly greater. Zero sizes leave
		// the orientation untouched.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override // Callback when the video file is ready for playback
			public void onPrepared(MediaPlayer mediaPlayer) {
				LogCat.e(TAG + "_onPrepared", "-- Prepared --");
				
				int videoHeight = mediaPlayer.getVideoHeight();
				int videoWidth = mediaPlayer.getVideoWidth();
				LogCat.e(TAG + "_onPrepared", "video_width = " + videoWidth + " video_height = " + videoHeight);
				
				if (videoWidth != 0 && videoHeight != 0) {
					boolean isLandscape = videoWidth > videoHeight;
					setLandscape(isLandscape);
				}
				
				// Remove the default background
				videoView.setBackground(null);
				hideVideoLoadingBar();
				cancelCountDownTimer();
				videoView.setVisibility(View.VISIBLE);
				videoView.setAlpha(1.0f);
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				LogCat.e(TAG + "_onCompletion", "-- Completed --");
				
				hideVideoLoadingBar();
				cancelCountDownTimer();
				
				// Finish activity when playing is successfully completed
				finish();
			}
		});
		// Returning true marks the error as handled, so VideoView's own error handling, including
		// the completion callback, is skipped and only this activity's dialog appears.
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int arg1, int arg2) {
				showPlaybackError();

				return true;
			}
		});
		// Buffering start shows the bar and restarts the timeout when enabled; any other info
		// event, such as buffering end or rendering start, hides the bar and cancels the timer.
		videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
					showVideoLoadingBar();
					cancelCountDownTimer();
					if (timeoutEnabled) {
						startCountDownTimer();
					}
				}
				else {
					hideVideoLoadingBar();
					cancelCountDownTimer();
				}
				return false;
			}
		});
	}
	
	/**
	 * The path is relative to the app-specific Movies folder, e.g. "clip.mp4" becomes
	 * "<folder>/clip.mp4". When the file does not exist nothing is started and the playback error
	 * dialog is shown instead.
	 */
	private void loadLocalVideo(String videoPath) {
		// If external storage is unavailable getExternalFilesDir returns null, valueOf gives
		// "null", and the resulting path fails the exists check, which leads to the error dialog.
		String directory = String.valueOf(getExternalFilesDir(Environment.DIRECTORY_MOVIES));
		String fullPath = directory + "/" + videoPath;
		
		Log.e("_loadLocalVideo", "full path = "+fullPath);
		File videoFile = new File(fullPath);
		if(videoFile.exists()) {
			videoView.setVideoPath(videoFile.getAbsolutePath());
			videoView.requestFocus();
			videoView.start();
		} else {
			showPlaybackError();
		}
	}
	
	/** Stops the loading bar and timeout and tells the user that the video can't play. */
	private void showPlaybackError() {
		hideVideoLoadingBar();
		cancelCountDownTimer();

		// Inform user about problem with video loading
		showVideoErrorDialog(activity,
				UserSessionDataBlurbResource.getStringByKey("setting-online-oc-video"),
				UserSessionDataBlurbResource.getStringByKey("play-video-error"),
				UserSessionDataBlurbResource.getStringByKey("main-ok"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Close page on reported error, user can try to re-open it manually
						finish();
					}
				}
		);
	}
	
	/**
	 * Uri.parse does no validation; VideoView prepares asynchronously, so start here only marks
	 * the video to play once prepared, and a bad URI surfaces later through onError.
	 */
	private void loadRemoteVideo(String videoPath) {
		Uri videoUri = Uri.parse(videoPath);
		videoView.setVideoURI(videoUri);
		videoView.requestFocus();
		videoView.start();
	}
	
	// MARK: Main Method of Video Loading
	private void loadVideo() {
		showVideoLoadingBar();
		if (timeoutEnabled) {
			startCountDownTimer();
		}
		videoView.setAlpha(0.0f);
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
	 * Always restarts from the full 20 seconds: a second buffering start 5 seconds in gives the
	 * user another 20, not 15, and about one tick per second is logged.
	 */
	private void startCountDownTimer() {
		if (countDownTimer == null) {
			countDownTimer = new VideoCountDownTimer(timeoutMillis, tickMillis);	
		}
		else {
			countDownTimer.cancel();
		}
		countDownTimer.start();
		LogCat.e(TAG + "_startCountDownTimer", "---> Count down timer started");
	}
	
	private void unregisterNetworkReceiver() {
		unregisterReceiver(networkReceiver);
	}
	
	/**
	 * Listens for the system connectivity-change action; onDestroy removes this registration.
	 */
	public void bindBroadCastToNetworkConnection() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReceiver, filter);
	}
	
	/**
	 * dismiss can throw once the window is gone, hence the catch; clearing the field lets the next
	 * showVideoErrorDialog build a fresh dialog.
	 */
	public void hideVideoErrorDialog() {
		if (errorDialog != null) {
			try {
				errorDialog.dismiss();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			errorDialog = null;
		}
	}
	
	public void hideVideoLoadingBar() {
		loadingBar.setVisibility(View.GONE);
	}

	/**
	 * Any requested orientation other than portrait, including unspecified, switches to portrait.
	 */
	public void onClickSwitchOrientation(View view) {
		if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setLandscape(true);
		}
		else {
			setLandscape(false);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogCat.e(TAG + "_onCreate", "-- onCreate --");
		
		super.onCreate(savedInstanceState);
		this.activity = this;
		
		// The receiver is registered before playback starts and stays registered until onDestroy.
		bindBroadCastToNetworkConnection();
		initData();
		initWidget();
		loadVideo();
	}

	@Override
	protected void onDestroy() {
		LogCat.e(TAG + "_onDestroy", "-- onDestroy --");
		
		// Receiver, dialog and timer are released before playback stops, so no late callback or
		// timeout can show UI on a finished page.
		unregisterNetworkReceiver();
		hideVideoErrorDialog();
		cancelCountDownTimer();
		videoView.stopPlayback();
		mediaController.hide();
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (videoView != null) {
			// The value saved in onSaveInstanceState is the one captured here.
			currentPosition = videoView.getCurrentPosition();
		}
		Log.e(TAG, "-- onPause -- mCurrentPosition = " + currentPosition);
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		LogCat.e(TAG + "_onRestoreInstanceState", "-- onRestoreInstanceState --");
		// Falls back to the current value when the key is absent; onResume later seeks to the same
		// position again before starting.
		currentPosition = savedInstanceState.getInt("playing_position", currentPosition);
		
		if (videoView != null) {
			videoView.setAlpha(0.0f);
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
			// On the first resume currentPosition is still 0, so playback starts from the
			// beginning.
			videoView.seekTo(currentPosition);
			// While the surface is still alive the player stays prepared and onPrepared will not
			// run again.
			Surface surface = videoView.getHolder().getSurface();
			if (surface == null || !surface.isValid()) {
				videoView.setAlpha(0.0f);
				showVideoLoadingBar();
			}
			videoView.start();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		LogCat.e(TAG + "_onSaveInstanceState", "-- onSaveInstanceState --");
		
		outState.putInt("playing_position", currentPosition);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_settings_online_oc_video);
	}

	/**
	 * Once a dialog exists, its title, message and listener are kept: if the timeout dialog is
	 * showing and a playback error follows, the timeout message stays. It is not cancelable, so
	 * only the OK button, which finishes the page, closes it.
	 */
	public void showVideoErrorDialog(final Context context,
			final String title, final String message,
			final String positiveButtonLabel, 
			DialogInterface.OnClickListener positiveButtonClickListener) {

		if (errorDialog == null) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
					.setTitle(title)
					.setMessage(message)
					.setPositiveButton(positiveButtonLabel, positiveButtonClickListener)
					.setCancelable(false);

			errorDialog = dialogBuilder.create();
			errorDialog.show();
		}

		if (errorDialog != null && !errorDialog.isShowing()) {
			try {
				errorDialog.setCancelable(false);
				errorDialog.show();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void showVideoLoadingBar() {
		loadingBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Non-static inner class so it can call the activity's methods; onFinish fires when 20 seconds
	 * pass without onPrepared, an info event or an error cancelling it first.
	 */
	class VideoCountDownTimer extends CountDownTimer {
		public VideoCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			hideVideoLoadingBar();
			LogCat.e(TAG + "_CountDownTimer_onFinish", "Count-down timer TIME OUT !!");

			// Inform user timeout has occured
			showVideoErrorDialog(activity,
					UserSessionDataBlurbResource.getStringByKey("setting-online-oc-video"),
					UserSessionDataBlurbResource.getStringByKey("main-error-http-timeout"),
					UserSessionDataBlurbResource.getStringByKey("main-ok"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Close page on timeout, user can try to re-open it manually
							finish();
						}
					}
			);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Logs the remaining milliseconds, roughly 19000, 18000 and so on down.
			LogCat.e(TAG + "_CountDownTimer_onTick", "time left:" + millisUntilFinished);
		}
	}
}
