/*
 * Runs the parent binding, which already sets replayButton and listeners on both views. It then
 * sets new debouncing listeners on the audio icon and replay button, which call this target's
 * handlers and replace the parent's listeners on the same views. unbind clears its own references
 * and then calls the parent unbind, which clears the listeners again and nulls replayButton.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class LongQuestionAudioViewLayout_ViewBinding extends LongAudioViewLayout_ViewBinding {
    /**
     * Kept apart from the parent's own target field, so each level checks and clears its own.
     */
    private LongQuestionAudioViewLayout target;

    private View view2131297779;

    private View view2131297789;

    @UiThread
    public LongQuestionAudioViewLayout_ViewBinding(LongQuestionAudioViewLayout target) {
        this(target, target);
    }

    @UiThread
    public LongQuestionAudioViewLayout_ViewBinding(final LongQuestionAudioViewLayout target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Same view and id as in the parent binding, so this listener takes the place of the one
        // set during super.
        view = Utils.findRequiredView(source, R.id.multichoice_audio_icon, "method 'onClickAudio'");
        view2131297779 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAudio();
            }
        });
        view = Utils.findRequiredView(source, R.id.multiquestion_long_audio_replaybutton, "method 'onReplayButtonClicked'");
        view2131297789 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReplayButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LongQuestionAudioViewLayout target = this.target;
        // A second unbind throws here before the parent is reached.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        view2131297779.setOnClickListener(null);
        view2131297779 = null;
        view2131297789.setOnClickListener(null);
        view2131297789 = null;

        // Runs last, so the parent sets both listeners to null again and releases replayButton.
        super.unbind();
    }
}
