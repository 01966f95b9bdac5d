/*
 * Butter Knife binding for the role-play audio layout, run after the parent binding has bound the
 * inherited views. It looks up the required views under source, stores the two annotated fields on
 * target, and attaches debouncing click listeners that call the three click handlers. unbind
 * undoes this in reverse order and then lets the parent unbind its own views.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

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
    // Uses the layout itself as the root in which views are looked up.
    this(target, target);
  }

  @UiThread
  public RolePlayLongAudioViewLayout_ViewBinding(final RolePlayLongAudioViewLayout target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rolePlaySkip = Utils.findRequiredViewAsType(source, R.id.roleplay_video_replaybutton_skip, "field 'rolePlaySkip'", RelativeLayout.class);
    // One lookup serves both the replayButtonLeft field and its click handler; the view is also
    // kept so its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.replay_button_left, "field 'replayButtonLeft' and method 'onClickReplayButton'");
    target.replayButtonLeft = view;
    replayButtonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReplayButton();
      }
    });
    // The skip button gets no field here, only a listener, so its reference is kept in
    // skipButtonView solely for unbind.
    view = Utils.findRequiredView(source, R.id.skip_button, "method 'onClickSkipButton'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSkipButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.multiquestion_long_audio_replaybutton, "method 'onReplayButtonClicked'");
    replayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RolePlayLongAudioViewLayout target = this.target;
    // target is nulled on the first unbind, so calling unbind twice throws instead of clearing the
    // bindings again.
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

    // The parent's bindings are cleared last, mirroring the constructor, where super ran first.
    super.unbind();
  }
}
