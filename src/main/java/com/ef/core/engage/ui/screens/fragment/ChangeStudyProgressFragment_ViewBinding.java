/*
 * Connects a `ChangeStudyProgressFragment` to its layout. The constructor finds six views by id in
 * the source view and assigns them to the fragment's fields. `unbind` clears the same fields again
 * so the fragment no longer holds the views.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.ButtonLayout;
import com.ef.core.engage.ui.screens.widget.StudyPlanViewPager;

public class ChangeStudyProgressFragment_ViewBinding implements Unbinder {
  private ChangeStudyProgressFragment target;

  @UiThread
  public ChangeStudyProgressFragment_ViewBinding(ChangeStudyProgressFragment target,
      View source) {
    this.target = target;

    // `findRequiredViewAsType` throws `IllegalStateException` naming the field when the id is
    // missing or the view has another type, so a layout mismatch fails here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_unit_progress, "field 'viewPager'", StudyPlanViewPager.class);
    target.changeGoalBtn = Utils.findRequiredViewAsType(source, R.id.button_change_goal, "field 'changeGoalBtn'", Button.class);
    target.confirmButtonLayout = Utils.findRequiredViewAsType(source, R.id.confirm_button_layout, "field 'confirmButtonLayout'", ButtonLayout.class);
    target.studyPlanView = Utils.findRequiredViewAsType(source, R.id.change_study_plan_view, "field 'studyPlanView'", LinearLayout.class);
    target.targetFrame = Utils.findRequiredView(source, R.id.target_frame, "field 'targetFrame'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_loading, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeStudyProgressFragment target = this.target;
    // A second `unbind` call throws, because the first call sets `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.changeGoalBtn = null;
    target.confirmButtonLayout = null;
    target.studyPlanView = null;
    target.targetFrame = null;
    target.progressBar = null;
  }
}
