/*
 * Connects the eight views of a center-class list row to the holder's fields, and later
 * disconnects them. The constructor lets the parent binding fill the shared lesson fields first,
 * then looks up each booking and schedule view by id in the row. unbind does the reverse: it nulls
 * these fields and then hands off to the parent. Each binding supports a single unbind.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class SmartEnglishLessonLevelZeroRecyclerAdapter$CenterClassViewHolder_ViewBinding
  extends LessonRecyclerAdapter$LessonViewHolder_ViewBinding
{
  /**
   * Kept only so unbind can reach the holder; null means the bindings were already cleared.
   */
  private SmartEnglishLessonLevelZeroRecyclerAdapter.CenterClassViewHolder target;
  
  @UiThread
  public SmartEnglishLessonLevelZeroRecyclerAdapter$CenterClassViewHolder_ViewBinding(SmartEnglishLessonLevelZeroRecyclerAdapter.CenterClassViewHolder target, View view)
  {
    super(target, view);
    this.target = target;
    // Each lookup fails if the id is missing from the row or the view is of another type. The
    // quoted string names the field in that error.
    target.centerClassTime = Utils.findRequiredViewAsType(view, R.id.centerClassTime, "field 'centerClassTime'", TextView.class);
    target.centerClassLocation = Utils.findRequiredViewAsType(view, R.id.centerClassLocation, "field 'centerClassLocation'", TextView.class);
    target.bookingStatusLayout = Utils.findRequiredViewAsType(view, R.id.bookingStatusLayout, "field 'bookingStatusLayout'", RelativeLayout.class);
    target.bookingStatusIcon = Utils.findRequiredViewAsType(view, R.id.bookingStatusIcon, "field 'bookingStatusIcon'", ImageView.class);
    target.bookingStatusText = Utils.findRequiredViewAsType(view, R.id.bookingStatusText, "field 'bookingStatusText'", TextView.class);
    target.tapToBook = Utils.findRequiredViewAsType(view, R.id.tapToBook, "field 'tapToBook'", TextView.class);
    // This id comes from the smartenglish module's R, not the app's R like the other lookups.
    target.descTextView = Utils.findRequiredViewAsType(view, com.ef.core.engage.smartenglish.R.id.descTextView, "field 'descTextView'", TextView.class);
    target.noScheduledClass = Utils.findRequiredViewAsType(view, R.id.noScheduledClass, "field 'noScheduledClass'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    SmartEnglishLessonLevelZeroRecyclerAdapter.CenterClassViewHolder target = this.target;
    // A second unbind ends up here because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.centerClassTime = null;
    target.centerClassLocation = null;
    target.bookingStatusLayout = null;
    target.bookingStatusIcon = null;
    target.bookingStatusText = null;
    target.tapToBook = null;
    target.descTextView = null;
    target.noScheduledClass = null;
    // The parent's fields are cleared only after this class's own fields.
    super.unbind();
  }
}
