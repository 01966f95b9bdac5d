/*
 * Binds each view field of LastEnrolledLessonComponent to its view in a source view by resource id
 * and type, and clears them again on unbind. Each lookup requires the view to exist with the
 * stated type, so a layout missing any of the ten ids makes the constructor fail with a message
 * naming the field. No listeners are attached here; the component sets its own click handlers in
 * refresh. unbind sets target to null first, so a second call throws.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.AlignImageView;
import com.ef.core.engage.ui.screens.widget.CustomizedFontTextView;

public class LastEnrolledLessonComponent_ViewBinding implements Unbinder {
  private LastEnrolledLessonComponent target;

  @UiThread
  public LastEnrolledLessonComponent_ViewBinding(LastEnrolledLessonComponent target,
      View source) {
    // Stored so unbind can reach the same target's fields later.
    this.target = target;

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
    // Guards against a double unbind, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the component no longer holds any of the bound views.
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
