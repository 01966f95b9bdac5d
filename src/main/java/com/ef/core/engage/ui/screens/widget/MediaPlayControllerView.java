/*
 * An image view that listens to audio events and switches between a play icon and a pause icon.
 * The two drawable ids come from defaults or from styled attributes, read once in the constructor,
 * and the view starts on the play icon. Start shows pause, while pause and finish show play, and
 * start and pause also make the view visible. It calls setImageResource directly, so events must
 * reach it on the UI thread.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ef.core.engage.R;
import com.ef.core.engage.utils.AudioController;

/**
 * An imageview which makes itself look like a play/pause button when the state of your
 * media player changes.
 */
public class MediaPlayControllerView extends AppCompatImageView implements AudioController.AudioEventListener {
    /**
     * These defaults hold when the view is built without attributes or the attribute is not set.
     */
    private int playResId = R.drawable.icon_play_audio_component;
    private int pauseResId = R.drawable.icon_pause_lang_focus;

    public MediaPlayControllerView(Context context) {
        this(context, null);
    }

    public MediaPlayControllerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPlayControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The one- and two-argument constructors pass null when built in code, which keeps the
        // defaults.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MediaPlayControllerView, defStyleAttr, 0);

            // Styleable index 1 holds the play drawable, index 0 the pause drawable
            playResId = a.getResourceId(1, R.drawable.icon_play_audio_component);
            pauseResId = a.getResourceId(0, R.drawable.icon_pause_lang_focus);

            // Recycling returns the array to the system pool, so both ids are read before this
            // call.
            a.recycle();
        }

        setImageResource(playResId);
    }

    /**
     * Finishing resets the icon but leaves visibility as it was.
     */
    @Override public void onFinished() {
        setImageResource(playResId);
    }

    @Override public void onPaused() {
        setImageResource(playResId);
        setVisibility(VISIBLE);
    }

    @Override public void onStarted() {
        setImageResource(pauseResId);
        setVisibility(VISIBLE);
    }
}
