/*
 * Binds the nine annotated fields of StudyPlanStatusPhoenixView by looking each id up in a source
 * view, and clears them again on unbind. The owning view reaches it through ButterKnife.bind,
 * passing its inflated layout as the source. Every lookup is required, so a missing id or a wrong
 * view type makes construction throw rather than leave a field null. Binding and unbinding each
 * happen once per instance.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class StudyPlanStatusPhoenixView_ViewBinding implements Unbinder {
    /**
     * Holds the bound view until unbind; null afterwards marks the bindings as cleared.
     */
    private StudyPlanStatusPhoenixView target;

    @UiThread
    public StudyPlanStatusPhoenixView_ViewBinding(StudyPlanStatusPhoenixView view) {
        // The single-argument form uses the target view itself as the root for lookups.
        this(view, view);
    }

    @UiThread
    public StudyPlanStatusPhoenixView_ViewBinding(StudyPlanStatusPhoenixView view, View source) {
        this.target = view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and the quoted field name appears in that error.
        view.checkStudyProgress = Utils.findRequiredViewAsType(source, R.id.check_study_progress_text, "field 'checkStudyProgress'", CustomizedFontTextView.class);
        view.onlineLessonProgress = Utils.findRequiredViewAsType(source, R.id.online_lesson_progress, "field 'onlineLessonProgress'", CircleProgressBar.class);
        view.offlineClassProgress = Utils.findRequiredViewAsType(source, R.id.class_progress, "field 'offlineClassProgress'", CircleProgressBar.class);
        view.onlineLessonTitle = Utils.findRequiredViewAsType(source, R.id.online_lesson_title, "field 'onlineLessonTitle'", TextView.class);
        view.classesTitle = Utils.findRequiredViewAsType(source, R.id.classes_title, "field 'classesTitle'", TextView.class);
        view.numberHourWeek = Utils.findRequiredViewAsType(source, R.id.number_hour_week, "field 'numberHourWeek'", TextView.class);
        view.hourWeekUnit = Utils.findRequiredViewAsType(source, R.id.hour_week_unit, "field 'hourWeekUnit'", TextView.class);
        view.weeklyStatus = Utils.findRequiredViewAsType(source, R.id.weekly_status, "field 'weeklyStatus'", TextView.class);
        view.checkStudyProgressLayout = Utils.findRequiredViewAsType(source, R.id.check_study_progress, "field 'checkStudyProgressLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulls every bound field so the view stops referencing its children through them. A
        // second call finds target null and throws IllegalStateException.
        StudyPlanStatusPhoenixView view = this.target;
        if (view != null) {
            this.target = null;
            view.checkStudyProgress = null;
            view.onlineLessonProgress = null;
            view.offlineClassProgress = null;
            view.onlineLessonTitle = null;
            view.classesTitle = null;
            view.numberHourWeek = null;
            view.hourWeekUnit = null;
            view.weeklyStatus = null;
            view.checkStudyProgressLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
