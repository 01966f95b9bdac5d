/*
 * Binds the fields of a ModuleHeaderView to the views with matching ids under a source view. It
 * also attaches debouncing click listeners that call showRolePlayStoryLine, close and onSkipClick.
 * unbind reverses this: it nulls every bound field, removes the three listeners, and can succeed
 * only once. The three clicked views are stored here so that unbind can detach their listeners.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class ModuleHeaderView_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind. unbind sets it to null and uses that to reject a
   * second call.
   */
  private ModuleHeaderView target;

  private View toggleStoryLineView;

  private View imageQuitView;

  private View skipButtonView;

  @UiThread
  public ModuleHeaderView_ViewBinding(ModuleHeaderView target) {
    // Uses the view itself as the source, so ids are searched among its own children.
    this(target, target);
  }

  @UiThread
  public ModuleHeaderView_ViewBinding(final ModuleHeaderView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when the id is absent. The description string names
    // the field and method in that exception's message.
    view = Utils.findRequiredView(source, R.id.toggle_story_line_icon, "field 'toggleStoryLineIcon' and method 'showRolePlayStoryLine'");
    target.toggleStoryLineIcon = Utils.castView(view, R.id.toggle_story_line_icon, "field 'toggleStoryLineIcon'", ImageView.class);
    toggleStoryLineView = view;
    // The debouncing listener drops clicks that arrive too quickly after one it has just handled,
    // so a fast double tap calls showRolePlayStoryLine once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRolePlayStoryLine();
      }
    });
    // Fields with no click handler are looked up and cast in a single step. A view of the wrong
    // type fails here rather than later.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.activityProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_progress_bar, "field 'activityProgressBar'", ProgressBar.class);
    target.starMeterLayout = Utils.findRequiredViewAsType(source, R.id.starMeterLayout, "field 'starMeterLayout'", RelativeLayout.class);
    target.star_one = Utils.findRequiredViewAsType(source, R.id.star_1, "field 'star_one'", ImageView.class);
    target.star_two = Utils.findRequiredViewAsType(source, R.id.star_2, "field 'star_two'", ImageView.class);
    target.star_three = Utils.findRequiredViewAsType(source, R.id.star_3, "field 'star_three'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_quit, "field 'imageViewQuit' and method 'close'");
    target.imageViewQuit = Utils.castView(view, R.id.image_quit, "field 'imageViewQuit'", ImageView.class);
    imageQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_skip_button, "field 'activitySkipButton' and method 'onSkipClick'");
    target.activitySkipButton = Utils.castView(view, R.id.activity_skip_button, "field 'activitySkipButton'", Button.class);
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ModuleHeaderView target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggleStoryLineIcon = null;
    target.titleLayout = null;
    target.activityProgressBar = null;
    target.starMeterLayout = null;
    target.star_one = null;
    target.star_two = null;
    target.star_three = null;
    target.imageViewQuit = null;
    target.activitySkipButton = null;

    // Removes each listener so the views stop holding handlers that reference the old target.
    toggleStoryLineView.setOnClickListener(null);
    toggleStoryLineView = null;
    imageQuitView.setOnClickListener(null);
    imageQuitView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
