/*
 * Connects the nine views of StudyPlanStatusPhoenixView's layout to its annotated fields and
 * clears them again on unbind. It pairs with the ButterKnife.bind(this, view) call in that view's
 * initView, where the inflated layout is the source. The two-argument constructor looks up each id
 * under the source and casts it. unbind nulls the same nine fields.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class StudyPlanStatusPhoenixView_ViewBinding implements Unbinder {
  private StudyPlanStatusPhoenixView target;

  @UiThread
  public StudyPlanStatusPhoenixView_ViewBinding(StudyPlanStatusPhoenixView target) {
    // With no separate source view, every id is looked up inside the target view itself.
    this(target, target);
  }

  @UiThread
  public StudyPlanStatusPhoenixView_ViewBinding(StudyPlanStatusPhoenixView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under the source or the view is not of
    // the given class. The quoted field name appears in that error message.
    target.checkStudyProgress = Utils.findRequiredViewAsType(source, R.id.check_study_progress_text, "field 'checkStudyProgress'", CustomizedFontTextView.class);
    target.onlineLessonProgress = Utils.findRequiredViewAsType(source, R.id.online_lesson_progress, "field 'onlineLessonProgress'", CircleProgressBar.class);
    target.offlineClassProgress = Utils.findRequiredViewAsType(source, R.id.class_progress, "field 'offlineClassProgress'", CircleProgressBar.class);
    target.onlineLessonTitle = Utils.findRequiredViewAsType(source, R.id.online_lesson_title, "field 'onlineLessonTitle'", TextView.class);
    target.classesTitle = Utils.findRequiredViewAsType(source, R.id.classes_title, "field 'classesTitle'", TextView.class);
    target.numberHourWeek = Utils.findRequiredViewAsType(source, R.id.number_hour_week, "field 'numberHourWeek'", TextView.class);
    target.hourWeekUnit = Utils.findRequiredViewAsType(source, R.id.hour_week_unit, "field 'hourWeekUnit'", TextView.class);
    target.weeklyStatus = Utils.findRequiredViewAsType(source, R.id.weekly_status, "field 'weeklyStatus'", TextView.class);
    target.checkStudyProgressLayout = Utils.findRequiredViewAsType(source, R.id.check_study_progress, "field 'checkStudyProgressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanStatusPhoenixView target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkStudyProgress = null;
    target.onlineLessonProgress = null;
    target.offlineClassProgress = null;
    target.onlineLessonTitle = null;
    target.classesTitle = null;
    target.numberHourWeek = null;
    target.hourWeekUnit = null;
    target.weeklyStatus = null;
    target.checkStudyProgressLayout = null;
  }
}
