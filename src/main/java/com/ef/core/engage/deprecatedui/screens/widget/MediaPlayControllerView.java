/*
 * Shows a play or pause icon that follows audio playback when the view is registered as an audio
 * event listener. The icons come from the view's XML attributes, with built-in drawables used when
 * no attributes are given. Start shows the pause icon; pause and finish show the play icon.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ef.core.engage.R;
import com.ef.core.engage.utils.AudioController;

public class MediaPlayControllerView extends AppCompatImageView implements AudioController.AudioEventListener
{
    private int playIconResource;
    private int pauseIconResource;

    public MediaPlayControllerView(Context context)
    {
        this(context, null);
    }

    public MediaPlayControllerView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MediaPlayControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // These defaults apply when the view is created in code without attributes, and also when
        // an attribute is absent.
        playIconResource  = R.drawable.icon_play_audio_component;
        pauseIconResource = R.drawable.icon_pause_lang_focus;

        if(attrs != null)
        {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MediaPlayControllerView, defStyleAttr, 0);

            // Styleable index 1 holds the play icon, index 0 the pause icon
            playIconResource  = typedArray.getResourceId(1, R.drawable.icon_play_audio_component);
            pauseIconResource = typedArray.getResourceId(0, R.drawable.icon_pause_lang_focus);

            // The typed array must be recycled once both ids have been read.
            typedArray.recycle();
        }

        setImageResource(playIconResource);
    }

    @Override
    public void onFinished()
    {
        setImageResource(playIconResource);
    }

    @Override
    public void onPaused()
    {
        setImageResource(playIconResource);
        // Only pause and start force the view visible; finish changes the icon but leaves
        // visibility as it is.
        setVisibility(VISIBLE);
    }

    @Override
    public void onStarted()
    {
        setImageResource(pauseIconResource);
        setVisibility(VISIBLE);
    }
}
