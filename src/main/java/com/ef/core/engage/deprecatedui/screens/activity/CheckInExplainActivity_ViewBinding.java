/*
 * Connects the five TextView fields of CheckInExplainActivity to their ids in the view tree, and
 * clears them again on unbind.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class CheckInExplainActivity_ViewBinding implements Unbinder {
  private CheckInExplainActivity target;

  @UiThread
  public CheckInExplainActivity_ViewBinding(CheckInExplainActivity target) {
    // With no explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInExplainActivity_ViewBinding(CheckInExplainActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or is not a TextView, so a layout without any one of
    // these five fails here.
    target.lessonText = Utils.findRequiredViewAsType(source, R.id.lesson_text, "field 'lessonText'", TextView.class);
    target.unitText = Utils.findRequiredViewAsType(source, R.id.unit_text, "field 'unitText'", TextView.class);
    target.checkInText = Utils.findRequiredViewAsType(source, R.id.check_in_text, "field 'checkInText'", TextView.class);
    target.checkInStateText = Utils.findRequiredViewAsType(source, R.id.check_in_state_text, "field 'checkInStateText'", TextView.class);
    target.pcText = Utils.findRequiredViewAsType(source, R.id.pc_text, "field 'pcText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInExplainActivity target = this.target;
    // Guards against a second unbind, which throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled so the activity no longer holds these views.
    target.lessonText = null;
    target.unitText = null;
    target.checkInText = null;
    target.checkInStateText = null;
    target.pcText = null;
  }
}
