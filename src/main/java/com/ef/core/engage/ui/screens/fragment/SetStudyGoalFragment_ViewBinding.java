/*
 * Butter Knife binding that sets eight view fields of SetStudyGoalFragment from its root view and
 * later clears them. Every lookup is required. If the layout lacks any of the ids, or holds a view
 * of another type under one, the constructor throws rather than leaving the field null. No
 * listeners are attached, so unbind only nulls fields. It is one-shot: it clears its own target
 * first, so a second call throws IllegalStateException.
 */
package com.ef.core.engage.ui.screens.fragment;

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
import com.ef.core.engage.ui.screens.widget.ButtonLayout;
import com.ef.core.engage.ui.screens.widget.StudyPlanViewPager;

public class SetStudyGoalFragment_ViewBinding implements Unbinder {
  private SetStudyGoalFragment target;

  @UiThread
  public SetStudyGoalFragment_ViewBinding(final SetStudyGoalFragment target, View source) {
    this.target = target;

    // Fields are set in the order written. If a later lookup throws, the fields set before it stay
    // assigned on the fragment.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.set_goal_title, "field 'titleView'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_set_goal, "field 'viewPager'", StudyPlanViewPager.class);
    target.confirmButtonLayout = Utils.findRequiredViewAsType(source, R.id.confirm_button_layout, "field 'confirmButtonLayout'", ButtonLayout.class);
    target.setGoalBtn = Utils.findRequiredViewAsType(source, R.id.button_set_goal, "field 'setGoalBtn'", Button.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", ImageButton.class);
    target.setGoalView = Utils.findRequiredViewAsType(source, R.id.set_goal_view, "field 'setGoalView'", RelativeLayout.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_loading, "field 'loadingProgressBar'", ProgressBar.class);
    target.titleViewLayout = Utils.findRequiredViewAsType(source, R.id.set_goal_title_layout, "field 'titleViewLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetStudyGoalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes a repeated unbind fail at the null
    // check above.
    this.target = null;

    target.titleView = null;
    target.viewPager = null;
    target.confirmButtonLayout = null;
    target.setGoalBtn = null;
    target.backButton = null;
    target.setGoalView = null;
    target.loadingProgressBar = null;
    target.titleViewLayout = null;
  }
}
