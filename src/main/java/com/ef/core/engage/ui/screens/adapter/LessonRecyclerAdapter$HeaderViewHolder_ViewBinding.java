/*
 * Binds the three header views (unit index, unit title and page indicator) into a HeaderViewHolder
 * after the parent binding has filled the shared lesson fields, and clears them again on unbind.
 * The lookups are required, so a header layout missing any of these IDs throws during
 * construction. unbind nulls the header fields first and then calls super so the shared fields are
 * released too.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.CircleIndicator;
import com.ef.core.engage.ui.screens.widget.CustomizedFontTextView;

public class LessonRecyclerAdapter$HeaderViewHolder_ViewBinding extends LessonRecyclerAdapter$LessonViewHolder_ViewBinding {
  private LessonRecyclerAdapter.HeaderViewHolder target;

  @UiThread
  public LessonRecyclerAdapter$HeaderViewHolder_ViewBinding(LessonRecyclerAdapter.HeaderViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.unitIndex = Utils.findRequiredViewAsType(source, R.id.textViewUnitIndex, "field 'unitIndex'", CustomizedFontTextView.class);
    target.unitTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'unitTitle'", CustomizedFontTextView.class);
    target.unitIndicator = Utils.findRequiredViewAsType(source, R.id.unit_indicator, "field 'unitIndicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    LessonRecyclerAdapter.HeaderViewHolder target = this.target;
    // Because target is nulled right after this check, a second unbind throws instead of repeating
    // the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unitIndex = null;
    target.unitTitle = null;
    target.unitIndicator = null;

    super.unbind();
  }
}
