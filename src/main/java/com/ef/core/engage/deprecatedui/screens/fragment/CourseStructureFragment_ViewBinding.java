/*
 * Sets CourseStructureFragment's recyclerView from the view with the matching id, throwing if it
 * is missing or not a RecyclerView, and clears it on unbind; a second unbind throws
 * IllegalStateException.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class CourseStructureFragment_ViewBinding implements Unbinder {
  private CourseStructureFragment target;

  @UiThread
  public CourseStructureFragment_ViewBinding(CourseStructureFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_course_level, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseStructureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
