/*
 * Binds the level image of a course structure row holder by looking it up by id in the row view,
 * and clears it again on unbind.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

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

    // Throws if the row has no view with that id or it is not an ImageView; the field description
    // is used in that error message.
    target.image = Utils.findRequiredViewAsType(source, R.id.course_structure_level_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseStructureAdapter.CourseStructureHolder target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
