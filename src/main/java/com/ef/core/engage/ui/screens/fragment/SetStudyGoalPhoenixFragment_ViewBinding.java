/*
 * Butter Knife binding for SetStudyGoalPhoenixFragment that fills its view fields from the root
 * view and wires one click handler. Only confirmButtonLayout is required. Every other field uses
 * an optional lookup and stays null when the layout lacks its id, so one binding serves layouts
 * that contain only some of these views. Clicks on the confirm layout reach the fragment's onClick
 * through a debouncing listener. unbind nulls the fields, then removes that listener, and throws
 * IllegalStateException if called again.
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
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.ButtonLayout;

public class SetStudyGoalPhoenixFragment_ViewBinding implements Unbinder {
  private SetStudyGoalPhoenixFragment target;

  /**
   * The raw view is kept so unbind can remove the click listener from that view, even though
   * target.confirmButtonLayout has already been nulled by then.
   */
  private View confirmButtonLayoutView;

  @UiThread
  public SetStudyGoalPhoenixFragment_ViewBinding(final SetStudyGoalPhoenixFragment target, View source) {
    this.target = target;

    View view;
    // An optional lookup returns null when the id is absent, so the fragment has to null-check
    // these fields before use. A view that has the id but the wrong type still makes the cast
    // throw.
    target.setGoalView = Utils.findOptionalViewAsType(source, R.id.set_goal_view, "field 'setGoalView'", RelativeLayout.class);
    target.setGoalTitle = Utils.findOptionalViewAsType(source, R.id.set_goal_title, "field 'setGoalTitle'", TextView.class);
    target.stageInfo = Utils.findOptionalViewAsType(source, R.id.stage_info, "field 'stageInfo'", TextView.class);
    target.setGoalContent = Utils.findOptionalViewAsType(source, R.id.set_goal_content, "field 'setGoalContent'", TextView.class);
    target.passStageTime = Utils.findOptionalViewAsType(source, R.id.pass_stage_time, "field 'passStageTime'", TextView.class);
    target.onlineLessonNum = Utils.findOptionalViewAsType(source, R.id.online_lesson_num, "field 'onlineLessonNum'", TextView.class);
    target.onlineLessonType = Utils.findOptionalViewAsType(source, R.id.online_lesson_type, "field 'onlineLessonType'", TextView.class);
    target.onlineLessonDaysLeft = Utils.findOptionalViewAsType(source, R.id.online_lesson_days_left, "field 'onlineLessonDaysLeft'", TextView.class);
    target.classesNum = Utils.findOptionalViewAsType(source, R.id.classes_num, "field 'classesNum'", TextView.class);
    target.classes_type = Utils.findOptionalViewAsType(source, R.id.classes_type, "field 'classes_type'", TextView.class);
    target.classDaysLeft = Utils.findOptionalViewAsType(source, R.id.classes_days_left, "field 'classDaysLeft'", TextView.class);
    target.weeklyTaskTitile = Utils.findOptionalViewAsType(source, R.id.weekly_task_title, "field 'weeklyTaskTitile'", TextView.class);
    target.weeklyTaskContent = Utils.findOptionalViewAsType(source, R.id.weekly_task_content, "field 'weeklyTaskContent'", TextView.class);
    // The required lookup and the cast are split so the raw view can be kept for the listener. A
    // missing confirm_button_layout throws here, with a message naming both the field and onClick.
    view = Utils.findRequiredView(source, R.id.confirm_button_layout, "field 'confirmButtonLayout' and method 'onClick'");
    target.confirmButtonLayout = Utils.castView(view, R.id.confirm_button_layout, "field 'confirmButtonLayout'", ButtonLayout.class);
    confirmButtonLayoutView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
    // double tap reaches onClick once. The clicked view is passed through as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.confirmButton = Utils.findOptionalViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
    target.backButton = Utils.findOptionalViewAsType(source, R.id.back_button, "field 'backButton'", ImageButton.class);
    target.timeUnit = Utils.findOptionalViewAsType(source, R.id.time_unit, "field 'timeUnit'", TextView.class);
    target.hourSelectionView = Utils.findOptionalViewAsType(source, R.id.horizontal_picker, "field 'hourSelectionView'", RecyclerView.class);
    target.loadingProgressBar = Utils.findOptionalViewAsType(source, R.id.progress_bar_loading, "field 'loadingProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and cleared before any field is touched, so a second unbind fails at the null
    // check instead of working on an already released fragment.
    SetStudyGoalPhoenixFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setGoalView = null;
    target.setGoalTitle = null;
    target.stageInfo = null;
    target.setGoalContent = null;
    target.passStageTime = null;
    target.onlineLessonNum = null;
    target.onlineLessonType = null;
    target.onlineLessonDaysLeft = null;
    target.classesNum = null;
    target.classes_type = null;
    target.classDaysLeft = null;
    target.weeklyTaskTitile = null;
    target.weeklyTaskContent = null;
    target.confirmButtonLayout = null;
    target.confirmButton = null;
    target.backButton = null;
    target.timeUnit = null;
    target.hourSelectionView = null;
    target.loadingProgressBar = null;

    // The listener is removed through the kept view, not through target.confirmButtonLayout, which
    // was nulled above. After this, clicks no longer reach the released fragment.
    confirmButtonLayoutView.setOnClickListener(null);
    confirmButtonLayoutView = null;
  }
}
