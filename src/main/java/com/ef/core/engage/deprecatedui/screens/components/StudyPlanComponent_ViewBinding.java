/*
 * Binds the views of a study plan screen layout into the fields of a StudyPlanComponent and later
 * releases them. The constructor looks up each view by its layout id within a root view and stores
 * it in the matching component field. The lookup fails if any view is absent or has another type.
 * unbind detaches the component and nulls every field the constructor set, and it may run only
 * once per binding.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.StudyPlanStatusView;

public class StudyPlanComponent_ViewBinding implements Unbinder {
    private StudyPlanComponent component;

    @UiThread
    public StudyPlanComponent_ViewBinding(StudyPlanComponent component) {
        // The one-argument form searches the component itself as the root view, so the component
        // must be a View whose own hierarchy holds all the ids below.
        this(component, component);
    }

    @UiThread
    public StudyPlanComponent_ViewBinding(StudyPlanComponent component, View view) {
        this.component = component;
        // Each lookup must find a view of the given class. The quoted field description is what a
        // failure message names, which tells a maintainer which field's id is missing from the
        // layout.
        component.studyPlanScrollView = Utils.findRequiredViewAsType(view, R.id.study_plan_scrollview,
                "field 'studyPlanScrollView'", ScrollView.class);
        component.studyPlanPage = Utils.findRequiredViewAsType(view, R.id.study_plan_progress,
                "field 'studyPlanPage'", LinearLayout.class);
        component.weeklyTaskTitle = Utils.findRequiredViewAsType(view, R.id.weekly_task_title,
                "field 'weeklyTaskTitle'", TextView.class);
        component.weeklyTaskOfflineLayout = Utils.findRequiredViewAsType(view, R.id.layout_weekly_task_offline,
                "field 'weeklyTaskOfflineLayout'", RelativeLayout.class);
        component.weeklyTaskOfflineTitle = Utils.findRequiredViewAsType(view, R.id.weekly_task_offline_title,
                "field 'weeklyTaskOfflineTitle'", TextView.class);
        component.weeklyTaskOfflineNumber = Utils.findRequiredViewAsType(view, R.id.weekly_task_offline_number,
                "field 'weeklyTaskOfflineNumber'", TextView.class);
        component.weeklyTaskOnlineTitle = Utils.findRequiredViewAsType(view, R.id.weekly_task_online_title,
                "field 'weeklyTaskOnlineTitle'", TextView.class);
        component.weeklyTaskOnlineNumber = Utils.findRequiredViewAsType(view, R.id.weekly_task_online_number,
                "field 'weeklyTaskOnlineNumber'", TextView.class);
        component.loadingBar = Utils.findRequiredViewAsType(view, R.id.progress_bar_loading,
                "field 'loadingBar'", ProgressBar.class);
        component.studyPlanStatusView = Utils.findRequiredViewAsType(view, R.id.study_plan_status_view,
                "field 'studyPlanStatusView'", StudyPlanStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyPlanComponent component = this.component;
        // A second call is rejected: the component reference is cleared right after this check, so
        // a repeated unbind finds null and throws instead of touching the fields again.
        if (component == null) throw new IllegalStateException("Bindings already cleared.");
        this.component = null;
        // Nulling each field drops the component's references to its views, so those fields cannot
        // be used after unbind until the component is bound again.
        component.studyPlanScrollView = null;
        component.studyPlanPage = null;
        component.weeklyTaskTitle = null;
        component.weeklyTaskOfflineLayout = null;
        component.weeklyTaskOfflineTitle = null;
        component.weeklyTaskOfflineNumber = null;
        component.weeklyTaskOnlineTitle = null;
        component.weeklyTaskOnlineNumber = null;
        component.loadingBar = null;
        component.studyPlanStatusView = null;
    }
}
