/*
 * Binds the Phoenix study-goal fragment by looking up nineteen views by id and storing them in its
 * fields, and sends the info icon's clicks to the fragment's onClick. unbind() nulls every field
 * and detaches the icon listener, and it can run only once.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.ButtonLayout;

public class SetStudyGoalPhoenixFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind and is null afterwards, which makes a second unbind throw.
   */
  private SetStudyGoalPhoenixFragment target;

  /**
   * The info icon is not stored on the fragment; this reference exists only so unbind can remove
   * its listener.
   */
  private View iconInfoView;

  @UiThread
  public SetStudyGoalPhoenixFragment_ViewBinding(final SetStudyGoalPhoenixFragment target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a wrong type throws at bind time, with the field
    // named in the message. The layout must therefore provide all of these views, including the
    // RecyclerView picker and the ButtonLayout.
    target.hourSelectionView = Utils.findRequiredViewAsType(source, R.id.horizontal_picker, "field 'hourSelectionView'", RecyclerView.class);
    target.confirmButtonLayout = Utils.findRequiredViewAsType(source, R.id.confirm_button_layout, "field 'confirmButtonLayout'", ButtonLayout.class);
    target.setGoalTitle = Utils.findRequiredViewAsType(source, R.id.set_goal_title, "field 'setGoalTitle'", TextView.class);
    target.stageInfo = Utils.findRequiredViewAsType(source, R.id.stage_info, "field 'stageInfo'", TextView.class);
    target.setGoalContent = Utils.findRequiredViewAsType(source, R.id.set_goal_content, "field 'setGoalContent'", TextView.class);
    target.passStageTime = Utils.findRequiredViewAsType(source, R.id.pass_stage_time, "field 'passStageTime'", TextView.class);
    target.weeklyTaskTitile = Utils.findRequiredViewAsType(source, R.id.weekly_task_title, "field 'weeklyTaskTitile'", TextView.class);
    target.weeklyTaskContent = Utils.findRequiredViewAsType(source, R.id.weekly_task_content, "field 'weeklyTaskContent'", TextView.class);
    target.onlineLessonNum = Utils.findRequiredViewAsType(source, R.id.online_lesson_num, "field 'onlineLessonNum'", TextView.class);
    target.classesNum = Utils.findRequiredViewAsType(source, R.id.classes_num, "field 'classesNum'", TextView.class);
    target.onlineLessonType = Utils.findRequiredViewAsType(source, R.id.online_lesson_type, "field 'onlineLessonType'", TextView.class);
    target.classes_type = Utils.findRequiredViewAsType(source, R.id.classes_type, "field 'classes_type'", TextView.class);
    target.onlineLessonDaysLeft = Utils.findRequiredViewAsType(source, R.id.online_lesson_days_left, "field 'onlineLessonDaysLeft'", TextView.class);
    target.classDaysLeft = Utils.findRequiredViewAsType(source, R.id.classes_days_left, "field 'classDaysLeft'", TextView.class);
    target.timeUnit = Utils.findRequiredViewAsType(source, R.id.time_unit, "field 'timeUnit'", TextView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", ImageButton.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_loading, "field 'loadingProgressBar'", ProgressBar.class);
    target.setGoalView = Utils.findRequiredViewAsType(source, R.id.set_goal_view, "field 'setGoalView'", RelativeLayout.class);
    // The info icon is bound only for its click method, so the error description names onClick
    // rather than a field.
    view = Utils.findRequiredView(source, R.id.icon_info, "method 'onClick'");
    iconInfoView = view;
    // Debounced, so clicks in the same frame produce one onClick; the clicked view is passed
    // through as v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetStudyGoalPhoenixFragment target = this.target;
    // A cleared target means unbind already ran, so this call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same order the constructor set them, so the fragment keeps no
    // view references after unbind.
    target.hourSelectionView = null;
    target.confirmButtonLayout = null;
    target.setGoalTitle = null;
    target.stageInfo = null;
    target.setGoalContent = null;
    target.passStageTime = null;
    target.weeklyTaskTitile = null;
    target.weeklyTaskContent = null;
    target.onlineLessonNum = null;
    target.classesNum = null;
    target.onlineLessonType = null;
    target.classes_type = null;
    target.onlineLessonDaysLeft = null;
    target.classDaysLeft = null;
    target.timeUnit = null;
    target.confirmButton = null;
    target.backButton = null;
    target.loadingProgressBar = null;
    target.setGoalView = null;

    // The listener is detached before the reference is dropped, so the icon no longer calls into
    // the fragment.
    iconInfoView.setOnClickListener(null);
    iconInfoView = null;
  }
}
