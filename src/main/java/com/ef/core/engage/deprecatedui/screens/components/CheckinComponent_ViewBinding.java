/*
 * ButterKnife binder for CheckinComponent. The constructor looks up each of the eleven annotated
 * view fields in source and assigns it to the target. unbind sets those same fields back to null
 * and detaches the binder from its target.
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

public class CheckinComponent_ViewBinding implements Unbinder {
    private CheckinComponent target;

    /**
     * Each findRequiredViewAsType call throws if the id is missing from source or the view is not
     * of the stated class; the quoted field name appears in that error.
     */
    @UiThread
    public CheckinComponent_ViewBinding(CheckinComponent target, View source) {
        this.target = target;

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

    /**
     * Can succeed only once. The target reference is cleared first, so a second call hits the null
     * check and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        CheckinComponent target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the component's references to every bound view, so any later refresh or
        // updateCheckInInfo call would find these fields null.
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
