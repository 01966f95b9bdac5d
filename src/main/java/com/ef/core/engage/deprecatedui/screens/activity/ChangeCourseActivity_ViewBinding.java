/*
 * Connects ChangeCourseActivity's pager field to its view: the constructor finds the view by id,
 * and unbind clears the field once.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class ChangeCourseActivity_ViewBinding implements Unbinder {
  private ChangeCourseActivity target;

  @UiThread
  public ChangeCourseActivity_ViewBinding(ChangeCourseActivity target) {
    // With no explicit root, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeCourseActivity_ViewBinding(ChangeCourseActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is missing or the view has a
    // different type.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager_change_course, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeCourseActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
  }
}
