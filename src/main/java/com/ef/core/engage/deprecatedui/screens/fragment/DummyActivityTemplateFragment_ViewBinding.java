/*
 * Connects DummyActivityTemplateFragment's five view fields (three labels and two buttons) to the
 * views with matching ids, and sets each back to null on unbind. Each lookup throws, naming the
 * field, when its view is missing or has the wrong type.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class DummyActivityTemplateFragment_ViewBinding implements Unbinder {
  private DummyActivityTemplateFragment target;

  @UiThread
  public DummyActivityTemplateFragment_ViewBinding(DummyActivityTemplateFragment target,
      View source) {
    this.target = target;

    target.type = Utils.findRequiredViewAsType(source, R.id.activity_type, "field 'type'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'title'", TextView.class);
    target.descr = Utils.findRequiredViewAsType(source, R.id.activity_description, "field 'descr'", TextView.class);
    target.passButton = Utils.findRequiredViewAsType(source, R.id.pass_activity, "field 'passButton'", Button.class);
    target.failButton = Utils.findRequiredViewAsType(source, R.id.fail_activity, "field 'failButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DummyActivityTemplateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind throws IllegalStateException.
    this.target = null;

    target.type = null;
    target.title = null;
    target.descr = null;
    target.passButton = null;
    target.failButton = null;
  }
}
