/*
 * Binds LegalDisclaimerView to its views. The constructor finds the two texts, the checkbox, the
 * check text, the button and the button layout by id, and stores them in the view's fields. It
 * sends checkbox changes to onCheckedChanged and debounced button taps to onClick. unbind clears
 * those fields and removes both listeners, using its own saved references because the target's
 * fields are cleared first. It can run once; a second call throws.
 */
package com.ef.core.engage.ui.screens.components;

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
import com.ef.core.engage.ui.screens.widget.ButtonLayout;

public class LegalDisclaimerView_ViewBinding implements Unbinder {
  private LegalDisclaimerView target;

  private View confirmedCheckBoxView;

  private View confirmBtnView;

  @UiThread
  public LegalDisclaimerView_ViewBinding(LegalDisclaimerView target) {
    // The view serves as its own source, which works because LegalDisclaimerView inflates its
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public LegalDisclaimerView_ViewBinding(final LegalDisclaimerView target, View source) {
    this.target = target;

    target.legalDisclaimerText = Utils.findRequiredViewAsType(source, R.id.legal_disclaimer_text, "field 'legalDisclaimerText'", TextView.class);
    target.legalDisclaimerTitle = Utils.findRequiredViewAsType(source, R.id.legal_disclaimer_title, "field 'legalDisclaimerTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirmed_check_box, "field 'confirmedCheckBox' and method 'onCheckedChanged'");
    target.confirmedCheckBox = Utils.castView(view, R.id.confirmed_check_box, "field 'confirmedCheckBox'", CheckBox.class);
    // Saved so unbind can remove the listener after the field is cleared. The CompoundButton cast
    // is what gives access to setOnCheckedChangeListener.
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
    confirmBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap calls onClick only once.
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

    // Fields are cleared before the listeners, so removing the listeners has to go through
    // confirmedCheckBoxView and confirmBtnView.
    target.legalDisclaimerText = null;
    target.legalDisclaimerTitle = null;
    target.confirmedCheckBox = null;
    target.confirmedCheckText = null;
    target.confirmBtn = null;
    target.confirmBtnLayout = null;

    ((CompoundButton) confirmedCheckBoxView).setOnCheckedChangeListener(null);
    confirmedCheckBoxView = null;
    // Clearing the click listener stops later taps from reaching a target whose fields are now
    // null.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
