/*
 * Wires RestoreProgressView's text and button fields to views found by id in source. It also
 * attaches debouncing click listeners to the continue and cancel buttons, which pass the clicked
 * view to onRestoreClick and onCancelClick. unbind clears the fields and listeners and throws if
 * called a second time.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class RestoreProgressView_ViewBinding implements Unbinder {
  private RestoreProgressView target;

  private View continueClickView;

  private View cancelClickView;

  /**
   * Uses the view itself as the search root, which works because its layout is inflated into it.
   */
  @UiThread
  public RestoreProgressView_ViewBinding(RestoreProgressView target) {
    this(target, target);
  }

  @UiThread
  public RestoreProgressView_ViewBinding(final RestoreProgressView target, View source) {
    this.target = target;

    View view;
    target.restoreProgressText = Utils.findRequiredViewAsType(source, R.id.restore_content, "field 'restoreProgressText'", TextView.class);
    // One lookup feeds both the field and the click listener, and the view is kept in
    // continueClickView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueBtn' and method 'onRestoreClick'");
    target.continueBtn = Utils.castView(view, R.id.continue_button, "field 'continueBtn'", Button.class);
    continueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestoreClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelBtn' and method 'onCancelClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_button, "field 'cancelBtn'", Button.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  /**
   * Afterwards taps on either button no longer reach the view, and its text and button fields are
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    RestoreProgressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.restoreProgressText = null;
    target.continueBtn = null;
    target.cancelBtn = null;

    continueClickView.setOnClickListener(null);
    continueClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
