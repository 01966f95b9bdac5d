/*
 * Plays one audio clip with a play/pause control, an optional waveform and, in the image variant,
 * a picture. After construction, initialize must run before any other call. It inflates the
 * audio-only or audio-with-image layout, binds the views, creates the AudioController and
 * registers this view and the waveform as its listeners. Controller events are posted back to this
 * view and update the control view and the optional IAudioCommand callback. Pausing records
 * whether audio was playing so that resume can restart it, and onDispose releases the controller
 * and waveform.
 */
package com.ef.core.engage.ui.screens.widget;

import com.ef.core.engage.deprecatedui.screens.widget.MediaView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;
import com.ef.core.engage.utils.AudioController;
import com.koushikdutta.ion.Ion;

import java.io.File;

import timber.log.Timber;

public class AudioViewLayout extends LinearLayout implements MediaView<AudioViewModel> {

    /**
     * Callback notified after the control view has been updated for each playback change.
     */
    public interface IAudioCommand {

        void onAudioStarted();

        void onAudioPaused();

        void onAudioFinished();
    }

    public AudioViewLayout(Context context, boolean withImage) {
        this(context, null, withImage);
    }

    /**
     * Optional bindings stay null when the inflated layout lacks that view, so both are
     * null-checked before use.
     */
    @BindView(R.id.multichoice_audio_waveform)
    @Nullable
    protected AudioWaveFormView waveform;

    @BindView(R.id.multichoice_image_imageview)
    @Nullable
    ImageView imageView;

    @BindView(R.id.multichoice_audio_icon)
    protected MediaPlayControllerView controllerView;

    protected Context context;
    /**
     * Created in initialize, so any method that uses it before then fails.
     */
    protected AudioController audioController;
    protected IAudioCommand audioCommand;
    protected boolean withImage;
    protected boolean isPaused;
    /**
     * Pending restart set by onPause when it interrupts playback; the next onResume runs it and
     * clears it.
     */
    protected Runnable runOnResume;

    public AudioViewLayout(Context context, AttributeSet attributeSet, boolean withImage) {
        super(context, attributeSet);
        this.context = context;
        this.withImage = withImage;
    }

    public void inflateLayout(Context context) {
        LayoutInflater.from(context)
                .inflate(
                        withImage ? R.layout.multiquestion_audio_image_layout : R.layout.multiquestion_audio_layout,
                        this
                );
    }

    public void initialize() {
        setOrientation(LinearLayout.VERTICAL);
        inflateLayout(context);

        // Must follow inflation, since binding looks up the child views just added.
        ButterKnife.bind(this);

        this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));

        audioController = new AudioController(getContext());
        addAudioEventListener();
        // A failure while setting up the waveform is printed and ignored. The waveform is then not
        // registered, and playback works without it.
        try {
            if (waveform != null) {
                waveform.init(audioController.getAudioSessionId());
                audioController.addAudioEventListener(waveform);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // INVISIBLE rather than GONE keeps the control's space in the layout while it is hidden.
        setReplayVisibility(false);
    }

    @Override
    public void setContent(AudioViewModel contentViewModel) {
        final File audioFile = contentViewModel.getAudioFile();
        // A load failure is only logged; the layout stays usable but has nothing loaded.
        final boolean okay = audioController.loadAudioWithRetry(audioFile.getAbsolutePath());
        if (!okay) {
            Timber.e("Audio failed to load, path=%s", audioFile.getAbsolutePath());
        }
    }

    /**
     * Both methods check isPlaying first, so each acts only when the playing state would change.
     */
    public void playAudio() {
        if (!audioController.isPlaying()) {
            audioController.playAudio();
        }
    }

    public void stopAudio() {
        if (audioController.isPlaying()) {
            audioController.stopAudio();
        }
    }

    public void manualyPlayAudio() {
        audioController.manuallyPlayAudio();
    }

    /**
     * Tapping toggles between the controller's manual pause and manual play.
     */
    @OnClick(R.id.multichoice_audio_icon)
    void onClickAudio() {
        if (audioController.isPlaying()) {
            audioController.manuallyPauseAudio();
        } else {
            audioController.manuallyPlayAudio();
        }
    }

    public void setAudioController(IAudioCommand audioCommand) {
        this.audioCommand = audioCommand;
    }

    /**
     * Each event is posted to this view rather than handled inline, so the control view and
     * callback are updated from the view's own message queue.
     */
    protected void addAudioEventListener() {
        audioController.addAudioEventListener(new AudioController.AudioEventListener() {
            @Override
            public void onFinished() {
                AudioViewLayout.this.post(new Runnable() {
                    @Override
                    public void run() {
                        onCompletePlaying();
                    }
                });
            }

            @Override
            public void onPaused() {
                AudioViewLayout.this.post(new Runnable() {
                    @Override
                    public void run() {
                        onPause();
                    }
                });
            }

            @Override
            public void onStarted() {
                AudioViewLayout.this.post(new Runnable() {
                    @Override
                    public void run() {
                        onStartPlaying();
                    }
                });
            }
        });
    }

    /**
     * Reached both from the host lifecycle and from the controller's paused event. Audio is paused
     * and a restart queued only if it is still playing. A clip that was already paused queues
     * nothing and stays paused after onResume.
     */
    @Override
    public void onPause() {
        controllerView.onPaused();
        if (audioController.isPlaying()) {
            audioController.pauseAudio();
            //Play after controller visible on Resume
            runOnResume = new Runnable() {
                @Override
                public void run() {
                    audioController.playAudio();
                }
            };
        }

        if (audioCommand != null) {
            audioCommand.onAudioPaused();
        }
    }

    @Override
    public void onResume() {
        if (runOnResume != null) {
            runOnResume.run();
            runOnResume = null;
        }
    }

    @Override
    public void onStartPlaying() {
        controllerView.onStarted();

        if (audioCommand != null) {
            audioCommand.onAudioStarted();
        }
    }

    @Override
    public void onCompletePlaying() {
        controllerView.onFinished();

        if (audioCommand != null) {
            audioCommand.onAudioFinished();
        }
    }

    public void setReplayVisibility(boolean visible) {
        controllerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onDispose() {
        audioController.release();

        if (waveform != null)
            waveform.release();
    }

    /**
     * Loads the file centre-cropped through Ion and tags the view with its path. It does nothing
     * in the audio-only layout, which has no image view.
     */
    public void showImage(File imageFile) {
        if (imageView != null) {
            Ion.with(imageView)
                    .centerCrop()
                    .load(imageFile.getAbsolutePath());


            imageView.setTag(imageFile.getAbsolutePath());
        }
    }
}
