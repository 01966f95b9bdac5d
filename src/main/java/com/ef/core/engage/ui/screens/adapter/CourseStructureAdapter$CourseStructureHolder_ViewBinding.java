/*
 * Binds the course structure holder's image field to the level image view in the item layout and
 * clears it on unbind. findRequiredViewAsType fails at bind time if the view is missing or of
 * another type. unbind nulls its target, so a second call throws IllegalStateException.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class CourseStructureAdapter$CourseStructureHolder_ViewBinding implements Unbinder {
  private CourseStructureAdapter.CourseStructureHolder target;

  @UiThread
  public CourseStructureAdapter$CourseStructureHolder_ViewBinding(CourseStructureAdapter.CourseStructureHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.course_structure_level_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseStructureAdapter.CourseStructureHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
