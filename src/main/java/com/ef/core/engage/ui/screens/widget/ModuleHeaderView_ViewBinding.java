/*
 * Connects a ModuleHeaderView to its inflated children. The constructor finds each required child
 * by id, casts it into the target's fields and attaches debouncing click listeners that call the
 * three annotated click methods. It keeps those clicked views so unbind can detach them later.
 * unbind clears every bound field and listener and may run only once.
 */
package com.ef.core.engage.ui.screens.widget;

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
  private ModuleHeaderView target;

  /**
   * The clicked views are held only so unbind can remove their listeners.
   */
  private View view2131297189;

  private View view2131298790;

  private View view2131296350;

  @UiThread
  public ModuleHeaderView_ViewBinding(ModuleHeaderView target) {
    // Uses the target itself as the search root, since the header inflates its children into
    // itself.
    this(target, target);
  }

  @UiThread
  public ModuleHeaderView_ViewBinding(final ModuleHeaderView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent, so a missing layout
    // view fails when binding happens.
    view = Utils.findRequiredView(source, R.id.toggle_story_line_icon, "field 'toggleStoryLineIcon' and method 'showRolePlayStoryLine'");
    target.toggleStoryLineIcon = Utils.castView(view, R.id.toggle_story_line_icon, "field 'toggleStoryLineIcon'", ImageView.class);
    view2131298790 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before calling
    // the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRolePlayStoryLine();
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.activityProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_progress_bar, "field 'activityProgressBar'", ProgressBar.class);
    target.starMeterLayout = Utils.findRequiredViewAsType(source, R.id.starMeterLayout, "field 'starMeterLayout'", RelativeLayout.class);
    target.star_one = Utils.findRequiredViewAsType(source, R.id.star_1, "field 'star_one'", ImageView.class);
    target.star_two = Utils.findRequiredViewAsType(source, R.id.star_2, "field 'star_two'", ImageView.class);
    target.star_three = Utils.findRequiredViewAsType(source, R.id.star_3, "field 'star_three'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_quit, "field 'imageViewQuit' and method 'close'");
    target.imageViewQuit = Utils.castView(view, R.id.image_quit, "field 'imageViewQuit'", ImageView.class);
    view2131297189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_skip_button, "field 'activitySkipButton' and method 'onSkipClick'");
    target.activitySkipButton = Utils.castView(view, R.id.activity_skip_button, "field 'activitySkipButton'", Button.class);
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModuleHeaderView target = this.target;
    // A second unbind throws IllegalStateException, because the target has already been cleared.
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

    // Removing the listeners releases the anonymous listeners that hold a reference to the target.
    view2131298790.setOnClickListener(null);
    view2131298790 = null;
    view2131297189.setOnClickListener(null);
    view2131297189 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
  }
}
