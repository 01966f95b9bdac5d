/*
 * Binds the three views that MonthlyReportListActivity declares with BindView. Each is looked up
 * by id in the activity's window and cast to its field's type, and unbind clears all of them
 * again.
 */
package com.ef.core.engage.ui.screens.activity;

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
        // The window's decor view is the lookup root, so the content view must be set first, as
        // createView does before calling bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MonthlyReportListActivity_ViewBinding(MonthlyReportListActivity target, View source) {
        this.target = target;

        // Each lookup is required, so binding fails if the layout lacks any of the three ids.
        target.reportList = Utils.findRequiredViewAsType(source, R.id.recyclerReports, "field 'reportList'", RecyclerView.class);
        target.swipyRefreshReports = Utils.findRequiredViewAsType(source, R.id.swipyRefreshReports, "field 'swipyRefreshReports'", SwipyRefreshLayout.class);
        target.noReports = Utils.findRequiredViewAsType(source, R.id.no_reports, "field 'noReports'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MonthlyReportListActivity target = this.target;
        // A second unbind throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reportList = null;
        target.swipyRefreshReports = null;
        target.noReports = null;
    }
}
