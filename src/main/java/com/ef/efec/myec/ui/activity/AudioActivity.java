/*
 * Plays one audio material with a MediaPlayer, from a saved local file when one exists or streamed
 * from its remote URL otherwise. prepareMaterial builds the player and picks the source. loadAudio
 * resets and prepares it, and the prepared callback reveals the play button and scrubber. play and
 * pause swap the two buttons, drive the waveform animation and start or stop a Handler task that
 * moves the seek bar once per second. On completion the local file is reloaded, and with replay
 * on, playback restarts shortly after; onDestroy cancels posted tasks before releasing the player.
 */
package com.ef.efec.myec.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ef.efec.myec.R;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.utils.ImageLoadUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.widget.AudioWaveFormView;

import java.io.File;
import java.io.IOException;

public class AudioActivity extends MaterialViewerActivity implements MediaPlayer.OnCompletionListener,AudioManager.OnAudioFocusChangeListener{
	private ImageView coverImage;
	private ProgressBar loadingView;
	private AudioWaveFormView waveForm;
	private ImageView playButton;
	private ImageView pauseButton;
	private RelativeLayout scrubberLayout;
	private TextView timeText;
	private TextView durationText;
	private MediaPlayer mediaPlayer;
	/**
	 * Set by play and never cleared here; once true, displayFile no longer resets the player with
	 * a new source.
	 */
	private boolean playStarted = false;

	private Handler playbackHandler = new Handler();
	/**
	 * Reposts itself every 1000 ms until removed. The seek bar max is the duration in
	 * milliseconds, so the position is used directly: at 75400 ms the bar moves to 75400 and the
	 * label is built from 75 whole seconds.
	 */
	private Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			int milliCurrent = mediaPlayer.getCurrentPosition();
			seekBar.setProgress(milliCurrent);
			timeText.setText(DateUtil.secToTime(milliCurrent / 1000));
			playbackHandler.postDelayed(this, 1000);
		}
	};

	private SeekBar seekBar;
	private AudioManager audioManager;

	/**
	 * Focus is requested on each play call, and play goes on only when it is granted;
	 * onAudioFocusChange does nothing with later changes.
	 */
	private boolean hasAudioFocus() {
		int result = audioManager.requestAudioFocus(this,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Seek bar max is set to the duration in milliseconds so getCurrentPosition values map one to
	 * one onto it; the duration label uses whole seconds.
	 */
	private void showPlaybackInfo(MediaPlayer mp) {
		playButton.setVisibility(View.VISIBLE);
		waveForm.init();
		int dur = mp.getDuration();
		seekBar.setMax(dur);
		scrubberLayout.setVisibility(View.VISIBLE);
		durationText.setText(DateUtil.secToTime(dur / 1000));
		loadingView.setVisibility(View.INVISIBLE);
	}

	private void playFromStart(){
		play(playButton);
	}
	private boolean replayEnabled;
	/**
	 * Callers pass async true for the remote URL and false for local files. reset puts the player
	 * back to idle, which setDataSource needs after an earlier load or a completion.
	 */
	private void loadAudio(String mediaPath, boolean async) {
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(mediaPath);
			if (async) {
				mediaPlayer.prepareAsync();
			} else {
				mediaPlayer.prepare();
			}

			// Listeners are attached again on each load. Returning false from onError lets
			// MediaPlayer also call the completion listener after the toast.
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					loadingView.setVisibility(View.INVISIBLE);
					Toast.makeText(
							AudioActivity.this,
							UserSessionDataBlurbResource
									.getStringByKey("book-pdf-try-again"),
							Toast.LENGTH_SHORT).show();
					return false;
				}
			});
			mediaPlayer.setOnPreparedListener(mediaPlayer -> {
				showPlaybackInfo(mediaPlayer);
			});

		} catch (IOException e) {
			// Reached when setDataSource or a synchronous prepare fails; the player stays
			// unprepared and the same retry toast is shown.
			e.printStackTrace();
			LogCat.e(getClass().getSimpleName() + "_loadAudio", e.getMessage());
			loadingView.setVisibility(View.INVISIBLE);
			Toast.makeText(AudioActivity.this,
					UserSessionDataBlurbResource.getStringByKey("book-pdf-try-again"),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void releaseAudioFocus() {
		audioManager.abandonAudioFocus(this);
	}

	@Override
	protected void displayFile(File file) {
		if (!playStarted) {
			waveForm.release();
			loadAudio(file.getAbsolutePath(), false);
		}
	}

	private String coverUrl;

	@Override
	protected void initData() {
		super.initData();
		coverUrl = getIntent().getStringExtra("intent_extra_param_audio_material_audio_cover");
		// On failure the waveform view takes the cover's place; on success the cover is shown and
		// both buttons switch to the audio-component icons.
		ImageLoadUtil.loadRemoteImage(this, coverUrl , new SimpleTarget<Bitmap>() {

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				super.onLoadFailed(e, errorDrawable);
				coverImage.setVisibility(View.INVISIBLE);
				waveForm.setVisibility(View.VISIBLE);
			}

			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
				coverImage.setVisibility(View.VISIBLE);
				waveForm.setVisibility(View.INVISIBLE);
				coverImage.setImageBitmap(resource);
				playButton.setImageResource(R.drawable.icon_play_audio_component);
				pauseButton.setImageResource(R.drawable.icon_pause_audio_component);
			}
		});
	}

	@Override
	protected void initWidget() {
		String title = getIntent().getStringExtra("intent_extra_param_material_view_title");
		initTop(title);
		coverImage = (ImageView) findViewById(R.id.image);
		loadingView = (ProgressBar) findViewById(R.id.loading);
		waveForm = (AudioWaveFormView) findViewById(R.id.audioWaveForm);
		playButton = (ImageView) findViewById(R.id.play);
		pauseButton = (ImageView) findViewById(R.id.pause);
		scrubberLayout = (RelativeLayout) findViewById(R.id.scrubberLayout);
		timeText = (TextView) findViewById(R.id.timeTextView);
		durationText = (TextView) findViewById(R.id.durationTextView);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only drags by the user seek; progressUpdater's setProgress calls report fromUser
				// false, so they never seek.
				if(fromUser){
					mediaPlayer.seekTo(progress);
				}
			}
		});
		initDownloadWidget();
		replayButton=(ImageView) findViewById(R.id.audioReplay);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		pauseButton.setVisibility(View.INVISIBLE);
		playButton.setVisibility(View.VISIBLE);
		waveForm.stop();
		loadingView.setVisibility(View.INVISIBLE);
		playbackHandler.removeCallbacks(progressUpdater);
		// Reloading the saved file leaves the player prepared at the start for the next play; a
		// streamed source is not reloaded here.
		File file = new File(saveDirPath, mStrMaterialFileName);
		if (file.exists()) {
			loadAudio(file.getAbsolutePath(), false);
		}
		if(replayEnabled) {
			// The restart is posted 300 ms later instead of run inside the completion callback;
			// playFromStart goes through play, so focus is requested again.
			playbackHandler.postDelayed(() -> {
				playFromStart();
			}, 300);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending runnable, including progressUpdater and a pending
		// replay, so none of them touches the player after release.
		playbackHandler.removeCallbacksAndMessages(null);
		mediaPlayer.release();
		releaseAudioFocus();
		waveForm.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// pause hides whatever view it is given and shows the play button, even when nothing was
		// playing.
		View pauseButton = findViewById(R.id.pause);
		pause(pauseButton);
	}

	@Override
	public void onAudioFocusChange(int focusChange) {

	}

	public void pause(View v) {
		// Returns early when the player has not been created yet.
		if (mediaPlayer == null) {
			return;
		}
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			waveForm.stop();
		}
		v.setVisibility(View.INVISIBLE);
		playButton.setVisibility(View.VISIBLE);
	}

	public void play(View v) {
		if (!hasAudioFocus()) {
			return;
		}
		if (!mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
		// Removing first keeps one updater chain when play is called while already playing.
		playbackHandler.removeCallbacks(progressUpdater);
		playbackHandler.postDelayed(progressUpdater, 1000);
		v.setVisibility(View.INVISIBLE);
		pauseButton.setVisibility(View.VISIBLE);
		playStarted = true;
		waveForm.start();
	}

	@Override
	protected void prepareMaterial() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(this);
		audioManager = (AudioManager) getApplicationContext()
				.getSystemService(Context.AUDIO_SERVICE);
		// An empty file name closes the screen. A saved file is loaded synchronously; without it,
		// no network closes the screen, while with network the remote URL is prepared
		// asynchronously and the download state is checked.
		if (!TextUtils.isEmpty(mStrMaterialFileName)) {
			File file = new File(saveDirPath, mStrMaterialFileName);
			if (file.exists()) {
				loadAudio(file.getAbsolutePath(), false);
				showDownloadStatusUI(downloadedIcon);
			} else {
				if (!ConnectUtil.isNetworkAvailable(this)) {
					showShortToast(UserSessionDataBlurbResource
							.getStringByKey("main-no-internet"));
					finish();
				} else {
					loadAudio(mStrMaterialRemoteUrl, true);
					checkDownloadStatus();
				}
			}
		} else {
			showShortToast(UserSessionDataBlurbResource
					.getStringByKey("book-pdf-url-unsupported"));
			finish();
		}
	}
	/**
	 * Toggles whether onCompletion restarts playback and switches the button icon to match.
	 */
	public void replay(View view) {
		if(replayEnabled){
			replayEnabled=false;
			replayButton.setImageResource(R.drawable.icon_audio_replay);
		}else{
			replayEnabled=true;
			replayButton.setImageResource(R.drawable.icon_audio_replay_checked);
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_audio);
	}

	private ImageView replayButton;

}
