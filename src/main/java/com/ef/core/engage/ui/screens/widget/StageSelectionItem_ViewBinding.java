/*
 * Binds four views of a StageSelectionItem, found by id under a source view, into its fields, and
 * sets those fields back to null on unbind.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public final class StageSelectionItem_ViewBinding implements Unbinder {
  private StageSelectionItem target;

  @UiThread
  public StageSelectionItem_ViewBinding(StageSelectionItem target) {
    // Uses the item itself as the root searched for the child views.
    this(target, target);
  }

  @UiThread
  public StageSelectionItem_ViewBinding(StageSelectionItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.textNum = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'textNum'", TextView.class);
    target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'textHeader'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_body, "field 'textContent'", TextView.class);
    target.textParent = Utils.findRequiredViewAsType(source, R.id.text_parent, "field 'textParent'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    StageSelectionItem target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textNum = null;
    target.textHeader = null;
    target.textContent = null;
    target.textParent = null;
  }
}
