/*
 * Wires RolePlayLongAudioViewLayout's fields and click handlers to views found in a source view,
 * extending the parent layout class's binding. The constructor lets the parent bind first, then
 * looks up each required view and stores the two fields. It also keeps references to three
 * clickable views so that unbind can detach their listeners. unbind reverses all of this and must
 * run at most once.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class RolePlayLongAudioViewLayout_ViewBinding extends LongQuestionAudioViewLayout_ViewBinding {
  private RolePlayLongAudioViewLayout target;

  private View replayButtonLeftView;

  private View skipButtonView;

  private View replayButtonView;

  @UiThread
  public RolePlayLongAudioViewLayout_ViewBinding(RolePlayLongAudioViewLayout target) {
    // The layout itself serves as the view source, so the ids are searched for in its own inflated
    // children.
    this(target, target);
  }

  @UiThread
  public RolePlayLongAudioViewLayout_ViewBinding(final RolePlayLongAudioViewLayout target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rolePlaySkip = Utils.findRequiredViewAsType(source, R.id.roleplay_video_replaybutton_skip, "field 'rolePlaySkip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.replay_button_left, "field 'replayButtonLeft' and method 'onClickReplayButton'");
    target.replayButtonLeft = view;
    replayButtonLeftView = view;
    // Each listener is a DebouncingOnClickListener, which drops repeated clicks that arrive in
    // quick succession, and forwards the click to the matching method on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReplayButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_button, "method 'onClickSkipButton'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSkipButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.multiquestion_long_audio_replaybutton, "method 'onReplayButtonClicked'");
    replayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplayButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RolePlayLongAudioViewLayout target = this.target;
    // A second unbind finds target null and throws, which also keeps the listener removal below
    // from running on views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rolePlaySkip = null;
    target.replayButtonLeft = null;

    replayButtonLeftView.setOnClickListener(null);
    replayButtonLeftView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
    replayButtonView.setOnClickListener(null);
    replayButtonView = null;

    super.unbind();
  }
}
