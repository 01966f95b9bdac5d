/*
 * Plays one audio material inside the material viewer, from the downloaded local file when it
 * exists, otherwise streamed from the remote URL. prepareMaterial creates the MediaPlayer and
 * AudioManager and picks the source; loadAudio prepares the player, and once it is prepared
 * showPreparedState reveals the play button and the scrubber with the duration. play takes audio
 * focus, starts playback and starts progressUpdater, which moves the seek bar and time label once
 * a second. When playback completes, the local file is reloaded if present, and playback restarts
 * after 300 ms when replay is toggled on. onDestroy clears posted callbacks before releasing the
 * player.
 */
package com.ef.efec.myec.deprecatedui.activity;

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

public class AudioActivity extends MaterialViewerActivity implements MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Created once in prepareMaterial, reused through reset in loadAudio, and released in
     * onDestroy; every listener and runnable below reads it.
     */
    private MediaPlayer mediaPlayer;
    private ImageView coverImageView;
    private ImageView playButton;
    private ImageView pauseButton;
    private String coverUrl;
    private AudioWaveFormView waveForm;
    private ProgressBar loadingBar;

    private RelativeLayout scrubberLayout;
    private ImageView replayView;
    /**
     * Toggled by replay(); onCompletion reads it to decide whether to schedule autoPlay.
     */
    private boolean replayEnabled;
    private TextView durationTextView;
    private TextView timeTextView;
    private SeekBar seekBar;

    private AudioManager audioManager;

    /**
     * Set by the first play(); after that displayFile no longer reloads the player, so a file
     * arriving later does not reset playback that is in progress.
     */
    private boolean started = false;
    /**
     * Built with no Looper argument, so it posts to the thread that constructs the activity; the
     * runnables it runs touch views.
     */
    private Handler playbackHandler = new Handler();
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Positions are in milliseconds, the same unit as the seek bar maximum, so progress
            // maps directly; for example, 75000 ms sets progress 75000 and shows secToTime(75).
            int time = mediaPlayer.getCurrentPosition();

            seekBar.setProgress(time);
            timeTextView.setText(DateUtil.secToTime(time / 1000));

            // Reposts itself every second; it is removed in onCompletion and onDestroy, and play
            // removes it before posting again, so only one loop runs.
            playbackHandler.postDelayed(this, 1000);
        }
    };

    private boolean acquireAudioFocus() {
        // True only when focus is granted; play does nothing when this is false.
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    protected void displayFile(File materialFile) {
        // Loads the local file only while nothing has been played yet.
        if (!started) {
            waveForm.release();
            loadAudio(materialFile.getAbsolutePath(), false);
        }
    }

    /**
     * Called from the prepared listener once the player reaches the prepared state, so getDuration
     * is valid here.
     */
    private void showPreparedState(MediaPlayer mediaPlayer) {
        playButton.setVisibility(View.VISIBLE);

        waveForm.init();

        // Duration in milliseconds becomes the seek bar maximum; the label uses whole seconds, for
        // example 185000 ms gives secToTime(185).
        int duration = mediaPlayer.getDuration();
        seekBar.setMax(duration);

        scrubberLayout.setVisibility(View.VISIBLE);
        durationTextView.setText(DateUtil.secToTime(duration / 1000));
        loadingBar.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void initData() {
        super.initData();
        coverUrl = getIntent().getStringExtra("intent_extra_param_audio_material_audio_cover");
        // The cover load picks which view shows. On failure the waveform is shown instead of the
        // cover. On success the cover replaces the waveform and the play and pause icons switch to
        // the audio-component drawables.
        ImageLoadUtil.loadRemoteImage(this, coverUrl, new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                coverImageView.setVisibility(View.INVISIBLE);
                waveForm.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                coverImageView.setVisibility(View.VISIBLE);
                waveForm.setVisibility(View.INVISIBLE);
                coverImageView.setImageBitmap(resource);
                playButton.setImageResource(R.drawable.icon_play_audio_component);
                pauseButton.setImageResource(R.drawable.icon_pause_audio_component);
            }
        });
    }

    @Override
    protected void initWidget() {
        initTop(getIntent().getStringExtra("intent_extra_param_material_view_title"));
        coverImageView = (ImageView) findViewById(R.id.image);

        loadingBar = (ProgressBar) findViewById(R.id.loading);
        waveForm = (AudioWaveFormView) findViewById(R.id.audioWaveForm);

        playButton = (ImageView) findViewById(R.id.play);
        pauseButton = (ImageView) findViewById(R.id.pause);

        scrubberLayout = (RelativeLayout) findViewById(R.id.scrubberLayout);
        timeTextView = (TextView) findViewById(R.id.timeTextView);
        durationTextView = (TextView) findViewById(R.id.durationTextView);
        replayView = (ImageView) findViewById(R.id.audioReplay);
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
                // The updater's setProgress also triggers this callback with fromUser false;
                // seeking only on user drags keeps the updater from seeking to the position it has
                // just read.
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }
        });

        initDownloadWidget();
    }

    /**
     * reset returns the player to idle, which setDataSource requires. async is used for remote
     * URLs, and sync prepare for local files. An IOException is logged and reported to the user,
     * and the listeners below are then not attached.
     */
    private void loadAudio(String fileName, boolean async) {
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(fileName);

            if (async) {
                mediaPlayer.prepareAsync();
            } else {
                mediaPlayer.prepare();
            }

            // Returning false means the error is not marked handled, and MediaPlayer then calls
            // the OnCompletionListener, so onCompletion also runs after an error.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    loadingBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(AudioActivity.this, UserSessionDataBlurbResource.getStringByKey("book-pdf-try-again"), Toast.LENGTH_SHORT).show();
                    return false;
                }
            });

            mediaPlayer.setOnPreparedListener(mediaPlayer -> showPreparedState(mediaPlayer));

        } catch (IOException e) {
            e.printStackTrace();
            LogCat.e(this.getClass().getSimpleName() + "_loadAudio", e.getMessage());
            loadingBar.setVisibility(View.INVISIBLE);
            Toast.makeText(AudioActivity.this, UserSessionDataBlurbResource.getStringByKey("book-pdf-try-again"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Restores the idle controls and stops the progress loop, because the player is no longer
        // advancing.
        pauseButton.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
        waveForm.stop();
        loadingBar.setVisibility(View.INVISIBLE);

        playbackHandler.removeCallbacks(progressUpdater);

        // Re-prepares from the local file when it exists, so the next play starts from the
        // beginning; a streamed source is not reloaded here.
        File materialFile = new File(saveDirPath, mStrMaterialFileName);
        if(materialFile.exists()){
            loadAudio(materialFile.getAbsolutePath(), false);
        }

        if (replayEnabled) {
            // autoPlay goes through play, so it needs audio focus again; posting on
            // playbackHandler lets onDestroy cancel a replay still waiting.
            playbackHandler.postDelayed(() -> autoPlay(), 300);
        }
    }

    private void autoPlay() {
        play(playButton);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stop the updater and any pending replay before release, because they use this player.
        playbackHandler.removeCallbacksAndMessages(null);

        // release the media player
        mediaPlayer.release();

        releaseAudioFocus();

        waveForm.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the pause view so pause hides it and shows the play button.
        pause(findViewById(R.id.pause));
    }

    public void pause(View view) {
        // Returns without touching any view when no player has been created.
        if (mediaPlayer == null) return;

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            waveForm.stop();
        }

        // The buttons are swapped even when the player was not playing.
        view.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
    }

    public void play(View view) {
        // Without focus, neither playback nor the buttons change.
        if (!acquireAudioFocus()) return;

        // Starts only when not already playing, so repeated taps do not restart the audio.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }

        // Removing before posting keeps a single updater loop; the first tick comes one second
        // after start.
        playbackHandler.removeCallbacks(progressUpdater);
        playbackHandler.postDelayed(progressUpdater, 1000);

        view.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);

        // From here on, displayFile skips reloading.
        started = true;

        waveForm.start();
    }

    public void replay(View view) {
        // Flips the flag and its icon; the flag takes effect at the next completion.
        if (replayEnabled) {
            replayEnabled = false;
            replayView.setImageResource(R.drawable.icon_audio_replay);
        } else {
            replayEnabled = true;
            replayView.setImageResource(R.drawable.icon_audio_replay_checked);
        }
    }

    private void releaseAudioFocus() {
        audioManager.abandonAudioFocus(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_audio);
    }

    @Override
    protected void prepareMaterial() {
        // The activity is the completion listener, so onCompletion runs at the end of each
        // playback.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);

        Context context = getApplicationContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // An empty file name gives an unsupported toast and closes the screen. An existing local
        // file is loaded synchronously and shown as downloaded. With no network the screen closes
        // after a toast. Otherwise the remote URL is prepared asynchronously and the download
        // status is checked.
        if (!TextUtils.isEmpty(mStrMaterialFileName)) {
            File materialFile = new File(saveDirPath, mStrMaterialFileName);
            if (materialFile.exists()) {
                loadAudio(materialFile.getAbsolutePath(), false);
                showDownloadStatusUI(downloadedIcon);
            } else if (!ConnectUtil.isNetworkAvailable(this)) {
                showShortToast(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
                finish();
            } else {
                loadAudio(mStrMaterialRemoteUrl, true);
                checkDownloadStatus();
            }
        } else {
            showShortToast(UserSessionDataBlurbResource.getStringByKey("book-pdf-url-unsupported"));
            finish();
        }
    }
}
