/*
 * Binds eleven views from a check-in layout to a CheckinComponent's fields and clears them again,
 * under ButterKnife's Unbinder contract. Construction must come before unbind, and unbind may run
 * only once.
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

public class CheckinComponent_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private CheckinComponent target;

  @UiThread
  public CheckinComponent_ViewBinding(CheckinComponent target, View source) {
    this.target = target;

    // Required lookups throw when an id is absent or the view has another type, so the layout must
    // contain every view below; the description string names the field in that error.
    target.checkInButtonText = Utils.findRequiredViewAsType(source, R.id.button_check_in_text, "field 'checkInButtonText'", CustomizedFontTextView.class);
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
    // Nulling the field first makes a second unbind fail on the check instead of clearing the
    // fields again.
    CheckinComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared, because this binding sets no listeners.
    target.checkInButtonText = null;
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
