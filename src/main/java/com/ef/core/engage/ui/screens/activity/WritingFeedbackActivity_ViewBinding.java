/*
 * Connects WritingFeedbackActivity's lesson header, score, star and feedback text fields to their
 * layout views, and sends retry-button clicks to the activity's onClick. The one-argument
 * constructor uses the window's decor view as the search root. The retry view is kept in its own
 * field because unbind must remove its click listener after the target reference has been cleared.
 * Each lookup is required, so a layout that lacks any of these ids, or uses a different view type,
 * makes binding throw instead of leaving a field null.
 */
package com.ef.core.engage.ui.screens.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class WritingFeedbackActivity_ViewBinding implements Unbinder {
    private WritingFeedbackActivity target;

    private View retryButtonView;

    @UiThread
    public WritingFeedbackActivity_ViewBinding(WritingFeedbackActivity target) {
        // Binding against the decor view lets the lookups find views anywhere in the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WritingFeedbackActivity_ViewBinding(final WritingFeedbackActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup checks both that the id exists and that the view has the named type, and the
        // quoted field name appears in the error when either check fails.
        target.lessonNumber = Utils.findRequiredViewAsType(source, R.id.lesson_info_number, "field 'lessonNumber'", TextView.class);
        target.lessonTitle = Utils.findRequiredViewAsType(source, R.id.lesson_info_title, "field 'lessonTitle'", TextView.class);
        target.lessonAuthor = Utils.findRequiredViewAsType(source, R.id.lesson_info_author, "field 'lessonAuthor'", TextView.class);
        target.lessonCalender = Utils.findRequiredViewAsType(source, R.id.lesson_info_calender, "field 'lessonCalender'", TextView.class);
        target.lessonScore = Utils.findRequiredViewAsType(source, R.id.lesson_info_score_number, "field 'lessonScore'", TextView.class);
        target.lessonScoreLiteral = Utils.findRequiredViewAsType(source, R.id.lesson_info_score_literal, "field 'lessonScoreLiteral'", TextView.class);
        target.lessonStar1 = Utils.findRequiredViewAsType(source, R.id.image_star_1, "field 'lessonStar1'", ImageView.class);
        target.lessonStar2 = Utils.findRequiredViewAsType(source, R.id.image_star_2, "field 'lessonStar2'", ImageView.class);
        target.lessonStar3 = Utils.findRequiredViewAsType(source, R.id.image_star_3, "field 'lessonStar3'", ImageView.class);
        target.feedbackTopicTitle = Utils.findRequiredViewAsType(source, R.id.feedback_info_topic_title, "field 'feedbackTopicTitle'", TextView.class);
        target.feedbackTopicContent = Utils.findRequiredViewAsType(source, R.id.feedback_info_topic_content, "field 'feedbackTopicContent'", TextView.class);
        target.feedbackNotesTitle = Utils.findRequiredViewAsType(source, R.id.feedback_info_notes_title, "field 'feedbackNotesTitle'", TextView.class);
        target.feedbackNotesContent = Utils.findRequiredViewAsType(source, R.id.feedback_info_notes_content, "field 'feedbackNotesContent'", TextView.class);
        target.feedbackCorrectionsTitle = Utils.findRequiredViewAsType(source, R.id.feedback_info_corrections_title, "field 'feedbackCorrectionsTitle'", TextView.class);
        target.feedbackCorrectionsHint = Utils.findRequiredViewAsType(source, R.id.feedback_info_corrections_hint, "field 'feedbackCorrectionsHint'", TextView.class);
        target.feedbackCorrectionsContent = Utils.findRequiredViewAsType(source, R.id.feedback_info_corrections_content, "field 'feedbackCorrectionsContent'", TextView.class);
        // The retry button is found once as a plain View so that the same reference can be cast
        // for the field and also hold the click listener.
        view = Utils.findRequiredView(source, R.id.retry_button, "field 'retryButton' and method 'onClick'");
        target.retryButton = Utils.castView(view, R.id.retry_button, "field 'retryButton'", Button.class);
        // Kept so unbind can detach the listener even after target has been set to null.
        retryButtonView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap on retry calls
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through, so the activity's onClick can tell which
                // view was pressed.
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WritingFeedbackActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lessonNumber = null;
        target.lessonTitle = null;
        target.lessonAuthor = null;
        target.lessonCalender = null;
        target.lessonScore = null;
        target.lessonScoreLiteral = null;
        target.lessonStar1 = null;
        target.lessonStar2 = null;
        target.lessonStar3 = null;
        target.feedbackTopicTitle = null;
        target.feedbackTopicContent = null;
        target.feedbackNotesTitle = null;
        target.feedbackNotesContent = null;
        target.feedbackCorrectionsTitle = null;
        target.feedbackCorrectionsHint = null;
        target.feedbackCorrectionsContent = null;
        target.retryButton = null;

        // Removing the listener drops the anonymous listener's reference to the activity, which
        // would otherwise stay reachable from the view.
        retryButtonView.setOnClickListener(null);
        retryButtonView = null;

    }
}
