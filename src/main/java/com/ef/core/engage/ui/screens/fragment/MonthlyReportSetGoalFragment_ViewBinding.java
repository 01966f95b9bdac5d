/*
 * Connects the fragment's view fields to views looked up by id in a given root view, and later
 * clears them. The constructor fills each of the eight fields with Utils.findRequiredViewAsType,
 * which throws if a view is missing or of the wrong type; the quoted field name is only used in
 * that error message. unbind nulls the same fields so the fragment no longer holds views. unbind
 * may run once per binding, and the constructor must run on the UI thread.
 */
package com.ef.core.engage.ui.screens.fragment;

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
import com.ef.core.engage.ui.screens.widget.StudyPlanViewPager;

public class MonthlyReportSetGoalFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as already cleared.
   */
  private MonthlyReportSetGoalFragment target;

  @UiThread
  public MonthlyReportSetGoalFragment_ViewBinding(MonthlyReportSetGoalFragment target, View source) {
    // The target is kept only so that unbind can reach the same fields later.
    this.target = target;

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
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any repeated call is rejected by
    // the check above.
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
