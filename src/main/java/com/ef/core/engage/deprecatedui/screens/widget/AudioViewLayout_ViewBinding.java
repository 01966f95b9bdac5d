/*
 * Connects AudioViewLayout's annotated fields to views found under a source view and wires the
 * icon click to onClickAudio. The waveform and image view are looked up as optional and may stay
 * null, while the icon is required. unbind clears every reference and the click listener, and it
 * may be called only once.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class AudioViewLayout_ViewBinding implements Unbinder
{
    private AudioViewLayout target;

    private View controlView;

    @UiThread
    public AudioViewLayout_ViewBinding(AudioViewLayout target)
    {
        this(target, target);
    }

    @UiThread
    public AudioViewLayout_ViewBinding(final AudioViewLayout target, View source)
    {
        this.target = target;

        View view;
        target.waveform = Utils.findOptionalViewAsType(source, R.id.multichoice_audio_waveform, "field 'waveform'", AudioWaveFormView.class);
        target.imageView = Utils.findOptionalViewAsType(source, R.id.multichoice_image_imageview, "field 'imageView'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.multichoice_audio_icon, "field 'controllerView' and method 'onClickAudio'");
        target.controllerView = Utils.castView(view, R.id.multichoice_audio_icon, "field 'controllerView'", MediaPlayControllerView.class);
        controlView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not
        // toggle playback twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClickAudio();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        AudioViewLayout target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.waveform = null;
        target.imageView = null;
        target.controllerView = null;

        controlView.setOnClickListener(null);
        controlView = null;
    }
}
