/*
 * Binds the study-goal fragment's views from its layout into the fragment's fields and clears them
 * on unbind. Eight views are looked up by id. No click listeners are attached, so unbind only
 * nulls fields.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.ButtonLayout;
import com.ef.core.engage.deprecatedui.screens.widget.StudyPlanViewPager;

public class SetStudyGoalFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private SetStudyGoalFragment target;

  @UiThread
  public SetStudyGoalFragment_ViewBinding(SetStudyGoalFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the stated type, so the layout
    // must contain all eight views; the quoted string names the field in that error.
    target.setGoalView = Utils.findRequiredViewAsType(source, R.id.set_goal_view, "field 'setGoalView'", RelativeLayout.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", ImageButton.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.set_goal_title, "field 'titleView'", TextView.class);
    target.titleViewLayout = Utils.findRequiredViewAsType(source, R.id.set_goal_title_layout, "field 'titleViewLayout'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_set_goal, "field 'viewPager'", StudyPlanViewPager.class);
    target.setGoalBtn = Utils.findRequiredViewAsType(source, R.id.button_set_goal, "field 'setGoalBtn'", Button.class);
    target.confirmButtonLayout = Utils.findRequiredViewAsType(source, R.id.confirm_button_layout, "field 'confirmButtonLayout'", ButtonLayout.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_loading, "field 'loadingProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetStudyGoalFragment target = this.target;
    // unbind() works once; a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the fragment holds no references to these views after unbind.
    target.setGoalView = null;
    target.backButton = null;
    target.titleView = null;
    target.titleViewLayout = null;
    target.viewPager = null;
    target.setGoalBtn = null;
    target.confirmButtonLayout = null;
    target.loadingProgressBar = null;
  }
}
