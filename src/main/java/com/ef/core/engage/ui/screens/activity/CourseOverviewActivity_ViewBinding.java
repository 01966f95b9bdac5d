/*
 * Butter Knife binding for CourseOverviewActivity. It looks up the two FrameLayout holders and the
 * loading indicator group in the source view, the window's decor view by default, and stores them
 * in the activity's fields. unbind clears them.
 */
package com.ef.core.engage.ui.screens.activity;

import android.view.View;
import android.view.ViewGroup;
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
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseOverviewActivity_ViewBinding(CourseOverviewActivity target, View source) {
    this.target = target;

    target.contentHolder = Utils.findRequiredViewAsType(source, R.id.content_holder, "field 'contentHolder'", FrameLayout.class);
    target.loadingPageHolder = Utils.findRequiredViewAsType(source, R.id.loading_page_holder, "field 'loadingPageHolder'", FrameLayout.class);
    // This id comes from the R class of the smartenglish package, not the engage R class used for
    // the other two views.
    target.pageLoadingIndicator = Utils.findRequiredViewAsType(source, com.ef.core.engage.smartenglish.R.id.loadingPage, "field 'pageLoadingIndicator'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseOverviewActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentHolder = null;
    target.loadingPageHolder = null;
    target.pageLoadingIndicator = null;
  }
}
