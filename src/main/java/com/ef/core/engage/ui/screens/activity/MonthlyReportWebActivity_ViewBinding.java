/*
 * Binds the layout and the report web view that MonthlyReportWebActivity declares with BindView.
 * Each is found by id under the activity's decor view and cast to its field type, and unbind
 * clears both. A second unbind throws because the target is already cleared.
 */
package com.ef.core.engage.ui.screens.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.webview.MonthlyReportWebView;

public class MonthlyReportWebActivity_ViewBinding implements Unbinder {
  private MonthlyReportWebActivity target;

  @UiThread
  public MonthlyReportWebActivity_ViewBinding(MonthlyReportWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthlyReportWebActivity_ViewBinding(MonthlyReportWebActivity target, View source) {
    this.target = target;

    // Both lookups are required, so binding fails if the layout lacks either id.
    target.monthlyReportLayout = Utils.findRequiredViewAsType(source, R.id.monthly_report_layout, "field 'monthlyReportLayout'", RelativeLayout.class);
    target.monthlyReportWebView = Utils.findRequiredViewAsType(source, R.id.monthly_report_web_view, "field 'monthlyReportWebView'", MonthlyReportWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthlyReportWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthlyReportLayout = null;
    target.monthlyReportWebView = null;
  }
}
