/*
 * Fills the ten shared lesson-row fields of a LessonViewHolder from its item view and clears them
 * on unbind. The header and level-extra bindings extend it, calling this constructor before
 * binding their own fields and this unbind after clearing them.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.smartenglish.R;

public class LessonRecyclerAdapter$LessonViewHolder_ViewBinding implements Unbinder {
  private LessonRecyclerAdapter.LessonViewHolder target;

  @UiThread
  public LessonRecyclerAdapter$LessonViewHolder_ViewBinding(LessonRecyclerAdapter.LessonViewHolder target,
      View source) {
    this.target = target;

    // Optional lookups return null instead of throwing when the layout lacks the ID, which is why
    // every holder field may be null; a view of the wrong type still throws on the cast.
    target.description = Utils.findOptionalViewAsType(source, R.id.descTextView, "field 'description'", TextView.class);
    target.image = Utils.findOptionalViewAsType(source, com.ef.core.engage.R.id.imageView, "field 'image'", ImageView.class);
    // These three fields are plain View, so findViewById is used directly with no cast, and a
    // missing ID leaves the field null.
    target.numberCircle = source.findViewById(com.ef.core.engage.R.id.number_circle);
    target.extraMask = source.findViewById(com.ef.core.engage.R.id.extra_mask);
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
    // Nulling target after this check makes a repeated unbind fail loudly; subclasses reach this
    // call only after clearing their own fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only holder fields are released here; this binding sets no listeners, so there are none to
    // detach.
    target.description = null;
    target.image = null;
    target.numberCircle = null;
    target.extraMask = null;
    target.mask = null;
    target.status = null;
    target.lessonTitle = null;
    target.checkUnitProgress = null;
    target.passOnPc = null;
    target.debugPassLesson = null;
  }
}
