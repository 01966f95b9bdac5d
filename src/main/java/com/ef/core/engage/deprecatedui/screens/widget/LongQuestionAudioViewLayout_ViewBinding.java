/*
 * Connects clicks on the audio icon and the replay button to the layout's click methods through
 * debouncing listeners, after the parent binding has done its own setup. It keeps the two views so
 * unbind can remove their listeners, and then it hands off to the parent's unbind.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class LongQuestionAudioViewLayout_ViewBinding extends LongAudioViewLayout_ViewBinding
{
    private LongQuestionAudioViewLayout target;

    private View audioIconView;
    private View replayButtonView;

    @UiThread
    public LongQuestionAudioViewLayout_ViewBinding(LongQuestionAudioViewLayout target)
    {
        // Uses the layout itself as the root view that the bound views are looked up in.
        this(target, target);
    }

    @UiThread
    public LongQuestionAudioViewLayout_ViewBinding(final LongQuestionAudioViewLayout target, View source)
    {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is missing. The text names the method so the error
        // message can say what the view was needed for.
        view = Utils.findRequiredView(source, R.id.multichoice_audio_icon, "method 'onClickAudio'");
        audioIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAudio();
            }
        });
        view = Utils.findRequiredView(source, R.id.multiquestion_long_audio_replaybutton, "method 'onReplayButtonClicked'");
        replayButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onReplayButtonClicked();
            }
        });
    }

    @Override
    public void unbind()
    {
        // A second unbind fails here, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        // Listeners are removed before the views are dropped so the views no longer hold
        // references to the layout.
        audioIconView.setOnClickListener(null);
        audioIconView = null;
        replayButtonView.setOnClickListener(null);
        replayButtonView = null;

        // The parent is unbound last, after this class's own views have been released.
        super.unbind();
    }
}
