/*
 * Binds the three views of MonthlyReportListActivity from a root view into the activity's fields,
 * and clears those fields again on unbind.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.pulltorefresh.SwipyRefreshLayout;

public class MonthlyReportListActivity_ViewBinding implements Unbinder {
  private MonthlyReportListActivity target;

  @UiThread
  public MonthlyReportListActivity_ViewBinding(MonthlyReportListActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthlyReportListActivity_ViewBinding(MonthlyReportListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has a different type.
    target.reportList = Utils.findRequiredViewAsType(source, R.id.recyclerReports, "field 'reportList'", RecyclerView.class);
    target.swipyRefreshReports = Utils.findRequiredViewAsType(source, R.id.swipyRefreshReports, "field 'swipyRefreshReports'", SwipyRefreshLayout.class);
    target.noReports = Utils.findRequiredViewAsType(source, R.id.no_reports, "field 'noReports'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthlyReportListActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportList = null;
    target.swipyRefreshReports = null;
    target.noReports = null;
  }
}
