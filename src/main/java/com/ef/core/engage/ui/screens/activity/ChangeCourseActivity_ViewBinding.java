/*
 * Butter Knife binding for ChangeCourseActivity. The constructor finds the pager and course
 * indicator in the given view, or in the window's decor view by default, and assigns them to the
 * activity's fields. unbind clears those fields again.
 */
package com.ef.core.engage.ui.screens.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.CourseTabIndicator;

public class ChangeCourseActivity_ViewBinding implements Unbinder {
  private ChangeCourseActivity target;

  @UiThread
  public ChangeCourseActivity_ViewBinding(ChangeCourseActivity target) {
    // This searches the whole window, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeCourseActivity_ViewBinding(ChangeCourseActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager_change_course, "field 'pager'", ViewPager.class);
    target.courseIndicator = Utils.findRequiredViewAsType(source, R.id.courseIndicator, "field 'courseIndicator'", CourseTabIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeCourseActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.courseIndicator = null;
  }
}
