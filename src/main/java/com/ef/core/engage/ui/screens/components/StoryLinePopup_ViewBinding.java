/*
 * Binds StoryLinePopup's title, description, start button and content container from source by id,
 * taking ids from two R classes. It attaches a debouncing click listener to the start button that
 * calls startRolePlay. unbind clears the four fields and the listener, and throws on a second
 * call.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class StoryLinePopup_ViewBinding implements Unbinder {
  private StoryLinePopup target;

  private View startRolePlayClickView;

  @UiThread
  public StoryLinePopup_ViewBinding(final StoryLinePopup target, View source) {
    this.target = target;

    View view;
    target.storyLineTextView = Utils.findRequiredViewAsType(source, R.id.storyLine, "field 'storyLineTextView'", TextView.class);
    // The description id comes from the other R class, the same one the field's annotation uses.
    target.descriptionTextView = Utils.findRequiredViewAsType(source, com.ef.core.engage.smartenglish.R.id.description, "field 'descriptionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.startRolePlayBtn, "field 'startRolePlayBtn' and method 'startRolePlay'");
    target.startRolePlayBtn = Utils.castView(view, R.id.startRolePlayBtn, "field 'startRolePlayBtn'", Button.class);
    startRolePlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRolePlay();
      }
    });
    target.storyLineContent = Utils.findRequiredViewAsType(source, R.id.storyLineContent, "field 'storyLineContent'", LinearLayout.class);
  }

  /**
   * Clears the four view fields and detaches the start button listener; a second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    StoryLinePopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storyLineTextView = null;
    target.descriptionTextView = null;
    target.startRolePlayBtn = null;
    target.storyLineContent = null;

    startRolePlayClickView.setOnClickListener(null);
    startRolePlayClickView = null;
  }
}
