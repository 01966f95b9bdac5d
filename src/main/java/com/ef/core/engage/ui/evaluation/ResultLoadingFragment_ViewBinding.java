/*
 * Binds the loading screen's progress bar, error and loading containers, error message and refresh
 * control onto the fragment when constructed. unbind clears them and detaches the binder from the
 * fragment. Only one unbind per binder is allowed.
 */
package com.ef.core.engage.ui.evaluation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public final class ResultLoadingFragment_ViewBinding implements Unbinder {
  private ResultLoadingFragment target;

  @UiThread
  public ResultLoadingFragment_ViewBinding(ResultLoadingFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgressBar, "field 'progressBar'", ProgressBar.class);
    // Both containers are checked only as ViewGroup, so any layout class at these ids passes the
    // type check.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", ViewGroup.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", ViewGroup.class);
    target.errorMsg = Utils.findRequiredViewAsType(source, R.id.err_msg, "field 'errorMsg'", TextView.class);
    // refresh is checked as TextView. A Button at this id also passes, because Button extends
    // TextView.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_btn, "field 'refresh'", TextView.class);
  }

  @Override
  public void unbind() {
    ResultLoadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.errorLayout = null;
    target.loadingLayout = null;
    target.errorMsg = null;
    target.refresh = null;
  }
}
