/*
 * Binds the long audio layout's replay button and audio icon with ButterKnife on top of the parent
 * binding: the replay button is stored in the target, and both views send debounced clicks to the
 * target's handlers. unbind releases these before the parent's own bindings and may run only once.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class LongAudioViewLayout_ViewBinding extends AudioViewLayout_ViewBinding {
  private LongAudioViewLayout target;

  private View replayButtonView;

  private View audioIconView;

  @UiThread
  public LongAudioViewLayout_ViewBinding(LongAudioViewLayout target) {
    this(target, target);
  }

  @UiThread
  public LongAudioViewLayout_ViewBinding(final LongAudioViewLayout target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the view is absent, naming the method that needed it.
    view = Utils.findRequiredView(source, R.id.multiquestion_long_audio_replaybutton, "method 'onReplayButtonClicked'");
    target.replayButton = view;
    replayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReplayButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.multichoice_audio_icon, "method 'onClickAudio'");
    audioIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAudio();
      }
    });
  }

  @Override
  public void unbind() {
    LongAudioViewLayout target = this.target;
    // A second unbind fails here because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replayButton = null;

    replayButtonView.setOnClickListener(null);
    replayButtonView = null;
    audioIconView.setOnClickListener(null);
    audioIconView = null;

    super.unbind();
  }
}
