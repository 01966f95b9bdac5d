/*
 * Wires a LongAudioViewLayout to its views after the parent binding has run. It finds the replay
 * button and the audio icon under source and stores the replay button in the target. Clicks on
 * both go through debouncing listeners to the layout's handlers. unbind clears these in turn and
 * then calls the parent unbind, and it may run only once.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class LongAudioViewLayout_ViewBinding extends AudioViewLayout_ViewBinding {
    private LongAudioViewLayout target;

    private View view2131297789;

    private View view2131297779;

    @UiThread
    public LongAudioViewLayout_ViewBinding(LongAudioViewLayout target) {
        // With no separate root given, the layout itself is the view tree searched for the ids.
        this(target, target);
    }

    @UiThread
    public LongAudioViewLayout_ViewBinding(final LongAudioViewLayout target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the text names the handler for that
        // error message.
        view = Utils.findRequiredView(source, R.id.multiquestion_long_audio_replaybutton, "method 'onReplayButtonClicked'");
        target.replayButton = view;
        view2131297789 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReplayButtonClicked();
            }
        });
        // setOnClickListener replaces any listener already on this view, so a click reaches
        // onClickAudio through this listener.
        view = Utils.findRequiredView(source, R.id.multichoice_audio_icon, "method 'onClickAudio'");
        view2131297779 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAudio();
            }
        });
    }

    @Override
    public void unbind() {
        LongAudioViewLayout target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so this instance counts as unbound even before the views are
        // released.
        this.target = null;

        target.replayButton = null;

        view2131297789.setOnClickListener(null);
        view2131297789 = null;
        view2131297779.setOnClickListener(null);
        view2131297779 = null;

        super.unbind();
    }
}
