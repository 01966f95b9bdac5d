/*
 * Looks up the eight center-class views in an inflated row and stores them in the holder's fields,
 * then sets those fields back to null on unbind. The parent binding runs first in the constructor
 * and last in unbind, so the inherited lesson fields are bound before these and cleared after
 * them. The target field also marks whether the binding is still active.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class SmartEnglishLessonLevelZeroRecyclerAdapter$CenterClassViewHolder_ViewBinding extends LessonRecyclerAdapter$LessonViewHolder_ViewBinding {
  private SmartEnglishLessonLevelZeroRecyclerAdapter.CenterClassViewHolder target;

  @UiThread
  public SmartEnglishLessonLevelZeroRecyclerAdapter$CenterClassViewHolder_ViewBinding(SmartEnglishLessonLevelZeroRecyclerAdapter.CenterClassViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.centerClassTime = Utils.findRequiredViewAsType(source, R.id.centerClassTime, "field 'centerClassTime'", TextView.class);
    target.centerClassLocation = Utils.findRequiredViewAsType(source, R.id.centerClassLocation, "field 'centerClassLocation'", TextView.class);
    target.bookingStatusLayout = Utils.findRequiredViewAsType(source, R.id.bookingStatusLayout, "field 'bookingStatusLayout'", RelativeLayout.class);
    target.bookingStatusIcon = Utils.findRequiredViewAsType(source, R.id.bookingStatusIcon, "field 'bookingStatusIcon'", ImageView.class);
    target.bookingStatusText = Utils.findRequiredViewAsType(source, R.id.bookingStatusText, "field 'bookingStatusText'", TextView.class);
    target.tapToBook = Utils.findRequiredViewAsType(source, R.id.tapToBook, "field 'tapToBook'", TextView.class);
    // This id comes from the smartenglish module's R class, unlike the other seven ids, which come
    // from the engage R class.
    target.descTextView = Utils.findRequiredViewAsType(source, com.ef.core.engage.smartenglish.R.id.descTextView, "field 'descTextView'", TextView.class);
    target.noScheduledClass = Utils.findRequiredViewAsType(source, R.id.noScheduledClass, "field 'noScheduledClass'", TextView.class);
  }

  @Override
  public void unbind() {
    SmartEnglishLessonLevelZeroRecyclerAdapter.CenterClassViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.centerClassTime = null;
    target.centerClassLocation = null;
    target.bookingStatusLayout = null;
    target.bookingStatusIcon = null;
    target.bookingStatusText = null;
    target.tapToBook = null;
    target.descTextView = null;
    target.noScheduledClass = null;

    super.unbind();
  }
}
