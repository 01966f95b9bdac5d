/*
 * Finds three required views in the fragment's inflated layout and stores them in its fields.
 * unbind then clears those fields. The constructor must run before the fragment reads them, and
 * unbind works only once.
 */
package com.ef.core.engage.ui.evaluation;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public final class GreetingFragment_ViewBinding implements Unbinder {
  private GreetingFragment target;

  @UiThread
  public GreetingFragment_ViewBinding(GreetingFragment target, View source) {
    this.target = target;

    target.greetingText = Utils.findRequiredViewAsType(source, R.id.greeting_txt, "field 'greetingText'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
  }

  @Override
  public void unbind() {
    GreetingFragment target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.greetingText = null;
    target.text = null;
    target.next = null;
  }
}
