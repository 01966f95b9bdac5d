/*
 * Binds eight views of a MonthlyReportSetGoalFragment layout into its fields by id and clears them
 * again in unbind. No click listeners are attached here.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.StudyPlanViewPager;

public class MonthlyReportSetGoalFragment_ViewBinding implements Unbinder {
  private MonthlyReportSetGoalFragment target;

  @UiThread
  public MonthlyReportSetGoalFragment_ViewBinding(MonthlyReportSetGoalFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException with the quoted field description when its id is
    // missing or the view has another type, so a layout lacking any of these ids fails at bind
    // time.
    target.progressStatusTextView = Utils.findRequiredViewAsType(source, R.id.proress_status_textview, "field 'progressStatusTextView'", TextView.class);
    target.recommendTextView = Utils.findRequiredViewAsType(source, R.id.recommend_textview, "field 'recommendTextView'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_set_goal, "field 'viewPager'", StudyPlanViewPager.class);
    target.blackBtn = Utils.findRequiredViewAsType(source, R.id.button_black, "field 'blackBtn'", Button.class);
    target.whiteBtn = Utils.findRequiredViewAsType(source, R.id.button_white, "field 'whiteBtn'", Button.class);
    target.fetchProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_fetch, "field 'fetchProgressBar'", ProgressBar.class);
    target.whiteBtnLayout = Utils.findRequiredViewAsType(source, R.id.white_confirm_button_layout, "field 'whiteBtnLayout'", RelativeLayout.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_loading, "field 'loadingProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthlyReportSetGoalFragment target = this.target;
    // A second call throws. After the first, target is null and all eight view fields of the
    // fragment are null, so the fragment must not use them after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressStatusTextView = null;
    target.recommendTextView = null;
    target.viewPager = null;
    target.blackBtn = null;
    target.whiteBtn = null;
    target.fetchProgressBar = null;
    target.whiteBtnLayout = null;
    target.loadingProgressBar = null;
  }
}
