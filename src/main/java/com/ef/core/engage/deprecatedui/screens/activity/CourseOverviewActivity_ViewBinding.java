/*
 * Connects CourseOverviewActivity's contentHolder field to its FrameLayout by id, and clears it on
 * unbind.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class CourseOverviewActivity_ViewBinding implements Unbinder {
  private CourseOverviewActivity target;

  @UiThread
  public CourseOverviewActivity_ViewBinding(CourseOverviewActivity target) {
    // With no explicit root, views are found from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseOverviewActivity_ViewBinding(CourseOverviewActivity target, View source) {
    this.target = target;

    // Throws if content_holder is missing or is not a FrameLayout.
    target.contentHolder = Utils.findRequiredViewAsType(source, R.id.content_holder, "field 'contentHolder'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseOverviewActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentHolder = null;
  }
}
