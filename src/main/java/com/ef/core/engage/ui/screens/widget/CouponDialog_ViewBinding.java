/*
 * ButterKnife binding for CouponDialog. The constructor looks up each required view in the
 * dialog's view tree, assigns it to the dialog's fields and hooks the two click handlers; unbind
 * reverses all of it. ButterKnife.bind(this) in CouponDialog.onCreate reaches this class after
 * setContentView, so the views already exist when the lookups run.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class CouponDialog_ViewBinding implements Unbinder {
  private CouponDialog target;

  private View gotItBtnView;

  private View closeCouponsWindowView;

  @UiThread
  public CouponDialog_ViewBinding(CouponDialog target) {
    // The single-argument form searches the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponDialog_ViewBinding(final CouponDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its view is missing or of the wrong type, and the message
    // names the field or method involved.
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, 
        "field 'descriptionTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", 
        TextView.class);
    view = Utils.findRequiredView(source, R.id.gotItBtn, "field 'gotItBtn' and method 'gotIt'");
    target.gotItBtn = Utils.castView(view, R.id.gotItBtn, "field 'gotItBtn'", Button.class);
    gotItBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, so a quick
    // double tap calls gotIt once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotIt();
      }
    });
    target.couponTypeLayout = Utils.findRequiredViewAsType(source, R.id.couponTypeLayout, "field 'couponTypeLayout'", 
        LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.closeCouponsWindow, "method 'close'");
    closeCouponsWindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponDialog target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionTextView = null;
    target.titleTextView = null;
    target.gotItBtn = null;
    target.couponTypeLayout = null;

    gotItBtnView.setOnClickListener(null);
    gotItBtnView = null;
    closeCouponsWindowView.setOnClickListener(null);
    closeCouponsWindowView = null;
  }
}
