/*
 * ButterKnife binding that fills an ItemProgressPercentageLayout's name text, progress bar and
 * progress text fields from a view tree, and later clears them. unbind can succeed only once.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ItemProgressPercentageLayout_ViewBinding implements Unbinder {
  private ItemProgressPercentageLayout target;

  @UiThread
  public ItemProgressPercentageLayout_ViewBinding(ItemProgressPercentageLayout target) {
    // The layout is both target and source, so lookups search its own children.
    this(target, target);
  }

  @UiThread
  public ItemProgressPercentageLayout_ViewBinding(ItemProgressPercentageLayout target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted string names the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.item_progressbar, "field 'progressBar'", LinearProgressIndicator.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.item_progress, "field 'progress'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemProgressPercentageLayout target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.progressBar = null;
    target.progress = null;
  }
}
