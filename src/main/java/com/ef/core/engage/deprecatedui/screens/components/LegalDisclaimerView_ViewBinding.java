/*
 * Wires the legal disclaimer view's fields and its two event handlers to views found under a
 * source view, and undoes both on unbind. Checkbox changes are forwarded to onCheckedChanged and
 * confirm button clicks to onClick. Both views are kept in fields so that their listeners can be
 * removed later.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.ButtonLayout;

public class LegalDisclaimerView_ViewBinding implements Unbinder {
  private LegalDisclaimerView target;

  private View confirmedCheckBoxView;

  private View confirmButtonView;

  @UiThread
  public LegalDisclaimerView_ViewBinding(LegalDisclaimerView target) {
    // The view inflated its layout into itself, so it serves as both the target and the source to
    // search.
    this(target, target);
  }

  @UiThread
  public LegalDisclaimerView_ViewBinding(final LegalDisclaimerView target, View source) {
    this.target = target;

    View view;
    target.legalDisclaimerText = Utils.findRequiredViewAsType(source, R.id.legal_disclaimer_text, "field 'legalDisclaimerText'", TextView.class);
    target.legalDisclaimerTitle = Utils.findRequiredViewAsType(source, R.id.legal_disclaimer_title, "field 'legalDisclaimerTitle'", TextView.class);
    // Wiring the listener needs the plain view, so it is looked up first and then cast for the
    // field, and the same view is stored for unbind.
    view = Utils.findRequiredView(source, R.id.confirmed_check_box, "field 'confirmedCheckBox' and method 'onCheckedChanged'");
    target.confirmedCheckBox = Utils.castView(view, R.id.confirmed_check_box, "field 'confirmedCheckBox'", CheckBox.class);
    confirmedCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.confirmedCheckText = Utils.findRequiredViewAsType(source, R.id.confirmed_check_text, "field 'confirmedCheckText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_button, "field 'confirmBtn'", Button.class);
    confirmButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread's next pass, so a quick double tap does not start the confirmation flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.confirmBtnLayout = Utils.findRequiredViewAsType(source, R.id.confirm_button_layout, "field 'confirmBtnLayout'", ButtonLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LegalDisclaimerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.legalDisclaimerText = null;
    target.legalDisclaimerTitle = null;
    target.confirmedCheckBox = null;
    target.confirmedCheckText = null;
    target.confirmBtn = null;
    target.confirmBtnLayout = null;

    ((CompoundButton) confirmedCheckBoxView).setOnCheckedChangeListener(null);
    confirmedCheckBoxView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
