/*
 * Butter Knife view binding for StudyPlanPhoenixComponent. The constructor looks up four required
 * views under a source view and writes them into the target's fields, and unbind sets those fields
 * back to null. The binding keeps a reference to the target until unbind, which can run only once.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.StudyPlanStatusPhoenixView;

public class StudyPlanPhoenixComponent_ViewBinding implements Unbinder {
  private StudyPlanPhoenixComponent target;

  @UiThread
  public StudyPlanPhoenixComponent_ViewBinding(StudyPlanPhoenixComponent target) {
    // The target itself serves as the view root, so it must already contain the four ids looked up
    // below.
    this(target, target);
  }

  @UiThread
  public StudyPlanPhoenixComponent_ViewBinding(StudyPlanPhoenixComponent target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong type; the quoted field
    // name appears only in that error message.
    target.studyPlanScrollView = Utils.findRequiredViewAsType(source, R.id.study_plan_scrollview, "field 'studyPlanScrollView'", ScrollView.class);
    target.studyPlanPage = Utils.findRequiredViewAsType(source, R.id.study_plan_progress, "field 'studyPlanPage'", LinearLayout.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_loading, "field 'loadingBar'", ProgressBar.class);
    target.studyPlanStatusPhoenixView = Utils.findRequiredViewAsType(source, R.id.study_plan_status_view, "field 'studyPlanStatusPhoenixView'", StudyPlanStatusPhoenixView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanPhoenixComponent target = this.target;
    // A second unbind throws here, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studyPlanScrollView = null;
    target.studyPlanPage = null;
    target.loadingBar = null;
    target.studyPlanStatusPhoenixView = null;
  }
}
