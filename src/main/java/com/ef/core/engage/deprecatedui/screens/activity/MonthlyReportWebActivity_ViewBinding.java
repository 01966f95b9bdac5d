/*
 * Binds the report layout and the web view of MonthlyReportWebActivity into its fields from a root
 * view, and sets both fields back to null on unbind.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.webview.MonthlyReportWebView;

public class MonthlyReportWebActivity_ViewBinding implements Unbinder {
  private MonthlyReportWebActivity target;

  @UiThread
  public MonthlyReportWebActivity_ViewBinding(MonthlyReportWebActivity target) {
    // The one-argument form looks up the views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthlyReportWebActivity_ViewBinding(MonthlyReportWebActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if either view is missing or has the wrong type.
    target.monthlyReportLayout = Utils.findRequiredViewAsType(source, R.id.monthly_report_layout, "field 'monthlyReportLayout'", RelativeLayout.class);
    target.monthlyReportWebView = Utils.findRequiredViewAsType(source, R.id.monthly_report_web_view, "field 'monthlyReportWebView'", MonthlyReportWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthlyReportWebActivity target = this.target;
    // A repeated unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthlyReportLayout = null;
    target.monthlyReportWebView = null;
  }
}
