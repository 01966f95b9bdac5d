/*
 * Connects AudioViewLayout's annotated fields and click handler to views found in its hierarchy,
 * and undoes that on unbind. The waveform and image view are optional and may be set to null. The
 * audio icon is required, and the lookup throws if it is absent. Clicks on it go through a
 * debouncing listener to onClickAudio.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class AudioViewLayout_ViewBinding implements Unbinder {
    private AudioViewLayout target;

    private View controllerIconView;

    @UiThread
    public AudioViewLayout_ViewBinding(AudioViewLayout target) {
        this(target, target);
    }

    @UiThread
    public AudioViewLayout_ViewBinding(final AudioViewLayout target, View source) {
        this.target = target;

        target.waveform = Utils.findOptionalViewAsType(source, R.id.multichoice_audio_waveform, "field 'waveform'", AudioWaveFormView.class);
        target.imageView = Utils.findOptionalViewAsType(source, R.id.multichoice_image_imageview, "field 'imageView'", ImageView.class);

        View view = Utils.findRequiredView(source, R.id.multichoice_audio_icon, "field 'controllerView' and method 'onClickAudio'");
        target.controllerView = Utils.castView(view, R.id.multichoice_audio_icon, "field 'controllerView'", MediaPlayControllerView.class);
        controllerIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAudio();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioViewLayout target = this.target;
        // A second unbind fails instead of doing nothing. The fields and the click listener are
        // cleared so the views no longer reference the layout.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.waveform = null;
        target.imageView = null;
        target.controllerView = null;

        controllerIconView.setOnClickListener(null);
        controllerIconView = null;
    }
}
