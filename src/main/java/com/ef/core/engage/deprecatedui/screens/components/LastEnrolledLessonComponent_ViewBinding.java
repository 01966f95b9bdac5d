/*
 * Assigns each of the lesson component's bound view fields by looking up its id under a source
 * view, and clears them again on unbind. Every id has to be present: ButterKnife's required-view
 * lookup throws when a view is missing or has the wrong type, and its message names the field
 * given here.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.AlignImageView;
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView;

public class LastEnrolledLessonComponent_ViewBinding implements Unbinder {
  private LastEnrolledLessonComponent target;

  @UiThread
  public LastEnrolledLessonComponent_ViewBinding(LastEnrolledLessonComponent target, View source) {
    this.target = target;

    // The lookups search under source, which is the root view passed to the component, so all ten
    // ids must sit inside that hierarchy.
    target.lessonImage = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'lessonImage'", AlignImageView.class);
    target.lessonTitleText = Utils.findRequiredViewAsType(source, R.id.lesson_title_text, "field 'lessonTitleText'", CustomizedFontTextView.class);
    target.lessonDescText = Utils.findRequiredViewAsType(source, R.id.lesson_desc_text, "field 'lessonDescText'", CustomizedFontTextView.class);
    target.lessonCardView = Utils.findRequiredViewAsType(source, R.id.card_view_lesson, "field 'lessonCardView'", CardView.class);
    target.checkInTipsView = Utils.findRequiredViewAsType(source, R.id.check_in_tips_view, "field 'checkInTipsView'", RelativeLayout.class);
    target.checkInIsHavenText = Utils.findRequiredViewAsType(source, R.id.check_in_is_haven_text, "field 'checkInIsHavenText'", CustomizedFontTextView.class);
    target.checkInIsHavenImg = Utils.findRequiredViewAsType(source, R.id.check_in_is_haven_img, "field 'checkInIsHavenImg'", ImageView.class);
    target.checkInLearnText = Utils.findRequiredViewAsType(source, R.id.check_in_learn_text, "field 'checkInLearnText'", CustomizedFontTextView.class);
    target.checkInTipsText = Utils.findRequiredViewAsType(source, R.id.check_in_tips_text, "field 'checkInTipsText'", CustomizedFontTextView.class);
    target.dismissTipsBtn = Utils.findRequiredViewAsType(source, R.id.dismiss_tips_btn, "field 'dismissTipsBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LastEnrolledLessonComponent target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so afterwards the binding
    // holds no reference to the component.
    this.target = null;

    // Nulling the view fields lets the views be collected even while the component itself is still
    // referenced.
    target.lessonImage = null;
    target.lessonTitleText = null;
    target.lessonDescText = null;
    target.lessonCardView = null;
    target.checkInTipsView = null;
    target.checkInIsHavenText = null;
    target.checkInIsHavenImg = null;
    target.checkInLearnText = null;
    target.checkInTipsText = null;
    target.dismissTipsBtn = null;
  }
}
