/*
 * Connects a GapFillFreeFormViewContainer to its child views by resource id and routes the Next
 * and Review button clicks to the container's handler methods. The constructor fills every
 * annotated field and installs click listeners that call onNextClick and onReviewAnswer. unbind
 * reverses this by clearing the fields and listeners, and it may run only once.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class GapFillFreeFormViewContainer_ViewBinding implements Unbinder {
    private GapFillFreeFormViewContainer target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners after the target
     * fields are cleared.
     */
    private View nextButtonView;
    private View reviewButtonView;

    /**
     * Uses the container itself as the root in which the child views are searched.
     */
    @UiThread
    public GapFillFreeFormViewContainer_ViewBinding(GapFillFreeFormViewContainer target) {
        this(target, target);
    }

    @UiThread
    public GapFillFreeFormViewContainer_ViewBinding(final GapFillFreeFormViewContainer target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException, naming the field in the message, if
        // the id is absent or the view has another type. Binding therefore fails at construction
        // rather than later.
        target.textView = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textView'", GapFillTextView.class);
        target.instructionText = Utils.findRequiredViewAsType(source, R.id.text_instruction, "field 'instructionText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onNextClick'");
        target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", Button.class);
        nextButtonView = view;
        // The debouncing listener suppresses rapid repeated clicks, so one tap does not submit
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNextClick();
            }
        });
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_sent_result, "field 'imageView'", ImageView.class);
        target.textViewResultHeader = Utils.findRequiredViewAsType(source, R.id.sent_result_header, "field 'textViewResultHeader'", TextView.class);
        target.textViewResultDetail = Utils.findRequiredViewAsType(source, R.id.sent_result_detail, "field 'textViewResultDetail'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, com.ef.evc.agora.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.writingScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView_writing, "field 'writingScrollView'", ScrollView.class);
        target.layoutWritingIntroduction = Utils.findRequiredViewAsType(source, R.id.layout_writing_introduction, "field 'layoutWritingIntroduction'", LinearLayout.class);
        target.textViewStatusNote = Utils.findRequiredViewAsType(source, R.id.text_status_note, "field 'textViewStatusNote'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_review, "field 'buttonReview' and method 'onReviewAnswer'");
        target.buttonReview = Utils.castView(view, R.id.button_review, "field 'buttonReview'", Button.class);
        reviewButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReviewAnswer();
            }
        });
        target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.textview_status, "field 'textViewStatus'", TextView.class);
        target.textViewWriting = Utils.findRequiredViewAsType(source, R.id.textview_writing, "field 'textViewWriting'", TextView.class);
        target.mediaViewParent = Utils.findRequiredViewAsType(source, R.id.media_view_parent, "field 'mediaViewParent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GapFillFreeFormViewContainer target = this.target;
        // A second unbind finds target already null and throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.instructionText = null;
        target.buttonNext = null;
        target.imageView = null;
        target.textViewResultHeader = null;
        target.textViewResultDetail = null;
        target.progressBar = null;
        target.writingScrollView = null;
        target.layoutWritingIntroduction = null;
        target.textViewStatusNote = null;
        target.buttonReview = null;
        target.textViewStatus = null;
        target.textViewWriting = null;
        target.mediaViewParent = null;

        // Removing the listeners stops the buttons from calling into a container whose view fields
        // are now null.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        reviewButtonView.setOnClickListener(null);
        reviewButtonView = null;
    }
}
