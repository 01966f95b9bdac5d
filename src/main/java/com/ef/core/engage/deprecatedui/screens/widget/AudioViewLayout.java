/*
 * Vertical layout that plays one audio clip through an AudioController, with a play/pause icon, an
 * optional waveform and, when built with an image, a picture. Callers construct it, call
 * initialize to inflate and bind the views and create the controller, call setContent to load the
 * audio, and call onDispose to release it. Controller events are posted to the UI thread, where
 * they drive the icon state and the optional IAudioCommand callbacks. A pause that interrupts
 * playback stores a runnable, which onResume runs once to continue.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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

public class AudioViewLayout extends LinearLayout implements MediaView<AudioViewModel>
{
    protected Context context;
    /**
     * Selects the image or plain layout in inflateLayout. The waveform and image view are bound as
     * optional, so either layout may leave them out.
     */
    protected boolean withImage;

    protected boolean isPaused;

    protected AudioController audioController;
    protected IAudioCommand audioCommand;
    /**
     * Set only by onPause when it interrupts playback. onResume runs it once and then clears it.
     */
    protected Runnable runOnResume;

    @BindView(R.id.multichoice_audio_waveform) @Nullable protected AudioWaveFormView waveform;
    @BindView(R.id.multichoice_image_imageview) @Nullable ImageView imageView;
    @BindView(R.id.multichoice_audio_icon) protected MediaPlayControllerView controllerView;

    /**
     * Optional observer that is told about start, pause and finish after the icon has been
     * updated.
     */
    public interface IAudioCommand
    {
        void onAudioStarted();
        void onAudioPaused();
        void onAudioFinished();
    }

    public AudioViewLayout(Context context, boolean withImage)
    {
        this(context, null, withImage);
    }

    public AudioViewLayout(Context context, AttributeSet attrs, boolean withImage)
    {
        super(context, attrs);

        this.context = context;
        this.withImage = withImage;
    }

    protected void addAudioEventListener()
    {
        // Controller callbacks are posted to this view's message queue, so the UI updates run on
        // the main thread whichever thread reports the event.
        audioController.addAudioEventListener(new AudioController.AudioEventListener()
        {
            @Override
            public void onStarted()
            {
                post(new Runnable() {
                    @Override
                    public void run()
                    {
                        onStartPlaying();
                    }
                });
            }

            @Override
            public void onFinished()
            {
                post(new Runnable() {
                    @Override
                    public void run()
                    {
                        onCompletePlaying();
                    }
                });
            }

            @Override
            public void onPaused()
            {
                AudioViewLayout.this.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        onPause();
                    }
                });
            }
        });
    }

    public void inflateLayout(Context context)
    {
        LayoutInflater
                .from(context)
                .inflate(withImage ? R.layout.deprecated_multiquestion_audio_image_layout : R.layout.deprecated_multiquestion_audio_layout, this);
    }

    public void initialize()
    {
        setOrientation(VERTICAL);
        inflateLayout(context);
        // Binding must come after inflation, because the views looked up here are the ones just
        // inflated into this layout.
        ButterKnife.bind(this);

        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        // The controller is created before the waveform is set up, because the visualiser needs
        // its audio session id.
        audioController = new AudioController(getContext());
        addAudioEventListener();

        // A RuntimeException during waveform set-up is only printed. If it is thrown before the
        // waveform is added as a listener, audio still plays but the waveform does not react.
        try
        {
            if (waveform != null)
            {
                waveform.init(audioController.getAudioSessionId());
                audioController.addAudioEventListener(waveform);
            }
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }

        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        setReplayVisibility(false);
    }

    @Override
    public void onDispose()
    {
        audioController.release();
        if (waveform != null)
        {
            waveform.release();
        }
    }

    @OnClick(R.id.multichoice_audio_icon)
    void onClickAudio()
    {
        if(audioController.isPlaying())
        {
            audioController.manuallyPauseAudio();
        }
        else
        {
            audioController.manuallyPlayAudio();
        }
    }

    public void manualyPlayAudio()
    {
        audioController.manuallyPlayAudio();
    }

    public void setAudioController(IAudioCommand audioCommand)
    {
        this.audioCommand = audioCommand;
    }

    public void setReplayVisibility(boolean visible)
    {
        controllerView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void showImage(File imagePath)
    {
        if(imageView != null)
        {
            Ion.with(imageView)
                    .centerCrop()
                    .load(imagePath.getAbsolutePath());
            // The tag records the absolute path of the image last loaded into the view.
            imageView.setTag(imagePath.getAbsolutePath());
        }
    }

    @Override
    public void onResume()
    {
        if (runOnResume != null)
        {
            runOnResume.run();
            runOnResume = null;
        }
    }

    @Override
    public void onStartPlaying()
    {
        controllerView.onStarted();
        if(audioCommand != null)
        {
            audioCommand.onAudioStarted();
        }
    }

    @Override
    public void onPause()
    {
        controllerView.onPaused();

        // Only an interrupted playback is remembered. If nothing was playing, onResume has nothing
        // to run.
        if (audioController.isPlaying())
        {
            audioController.pauseAudio();

            // Replaces any earlier pending runnable, so repeated pauses still lead to a single
            // resume.
            runOnResume = new Runnable()
            {
                @Override
                public void run()
                {
                    audioController.playAudio();
                }
            };
        }

        if(audioCommand != null)
        {
            audioCommand.onAudioPaused();
        }
    }

    @Override
    public void onCompletePlaying()
    {
        controllerView.onFinished();
        if(audioCommand != null)
        {
            audioCommand.onAudioFinished();
        }
    }

    @Override
    public void setContent(AudioViewModel viewModel)
    {
        File audioFile = viewModel.getAudioFile();
        // loadAudioWithRetry returns false on failure. The failure is only logged, and no
        // exception reaches the caller.
        if (!audioController.loadAudioWithRetry(audioFile.getAbsolutePath()))
        {
            Timber.e("Audio failed to load, path=%s", audioFile.getAbsolutePath());
        }
    }

    public void playAudio()
    {
        // playAudio and stopAudio act only when the playing state would change, so repeated calls
        // are skipped.
        if(!audioController.isPlaying())
        {
            audioController.playAudio();
        }
    }

    public void stopAudio()
    {
        if(audioController.isPlaying())
        {
            audioController.stopAudio();
        }
    }
}
