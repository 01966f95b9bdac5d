/*
 * Binds the lesson-row views of a LessonViewHolder from its item view into the holder's fields,
 * and clears those fields again on unbind. Each lookup is optional and leaves its field null when
 * the layout has no view with that id. Because of this, the same holder fields can be bound
 * against a layout that lacks some of them. The binding keeps its target until unbind, and a
 * second unbind throws because the target has already been cleared.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.deprecatedui.screens.widget.AlignImageView;
import com.ef.core.engage.smartenglish.R;

public class LessonRecyclerAdapter$LessonViewHolder_ViewBinding implements Unbinder {
  private LessonRecyclerAdapter.LessonViewHolder target;

  @UiThread
  public LessonRecyclerAdapter$LessonViewHolder_ViewBinding(LessonRecyclerAdapter.LessonViewHolder target,
      View source) {
    this.target = target;

    target.description = Utils.findOptionalViewAsType(source, R.id.descTextView, "field 'description'", TextView.class);
    target.image = Utils.findOptionalViewAsType(source, com.ef.core.engage.R.id.imageView, "field 'image'", AlignImageView.class);
    // A plain findViewById does no type check and, like the optional lookups, yields null when the
    // id is absent.
    target.mask = source.findViewById(com.ef.core.engage.R.id.maskView);
    target.status = Utils.findOptionalViewAsType(source, com.ef.core.engage.R.id.statusImageView, "field 'status'", ImageView.class);
    target.lessonTitle = Utils.findOptionalViewAsType(source, com.ef.core.engage.R.id.lessonTitleNumTextView, "field 'lessonTitle'", TextView.class);
    target.checkUnitProgress = Utils.findOptionalViewAsType(source, com.ef.core.engage.R.id.checkUnitProgress, "field 'checkUnitProgress'", ProgressBar.class);
    target.passOnPc = Utils.findOptionalViewAsType(source, com.ef.core.engage.R.id.passOnPcImageView, "field 'passOnPc'", ImageView.class);
    target.debugPassLesson = Utils.findOptionalViewAsType(source, com.ef.core.engage.R.id.debug_pass_lesson, "field 'debugPassLesson'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonRecyclerAdapter.LessonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes any later unbind hit the guard above
    // instead of nulling the fields twice.
    this.target = null;

    target.description = null;
    target.image = null;
    target.mask = null;
    target.status = null;
    target.lessonTitle = null;
    target.checkUnitProgress = null;
    target.passOnPc = null;
    target.debugPassLesson = null;
  }
}
