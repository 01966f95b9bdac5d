/*
 * Butter Knife binding for CheckInExplainActivity. The constructor looks up the five required text
 * views in the source view and assigns them to the activity's fields. unbind releases them.
 */
package com.ef.core.engage.ui.screens.activity;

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
    // The default source is the window's decor view, so this constructor is only useful once the
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInExplainActivity_ViewBinding(CheckInExplainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or has the wrong type. The quoted field
    // name is used in that error message.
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
    // target is cleared before the fields, so calling unbind a second time throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lessonText = null;
    target.unitText = null;
    target.checkInText = null;
    target.checkInStateText = null;
    target.pcText = null;
  }
}
