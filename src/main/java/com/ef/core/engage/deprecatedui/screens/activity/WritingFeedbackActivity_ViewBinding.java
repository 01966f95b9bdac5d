/*
 * Looks up each view the feedback screen needs in a source view tree, casts it to the expected
 * widget type and stores it in the activity's fields, then routes taps on the retry button to the
 * activity's onClick. The one-argument constructor searches the window's decor view, so the
 * activity's content must already be set or the required lookups fail. unbind undoes this once: it
 * drops the activity reference, nulls every bound field and detaches the click listener, and a
 * second call throws.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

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

/**
 * 뷰, 컨트롤들 바인딩하기
 */
public class WritingFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private WritingFeedbackActivity target;

  /**
   * Kept apart from target.retryButton so unbind can still detach the listener after that activity
   * field has been nulled.
   */
  private View retryButtonView;

  @UiThread
  public WritingFeedbackActivity_ViewBinding(WritingFeedbackActivity target) {
    // Searching from the decor view lets the lookups reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WritingFeedbackActivity_ViewBinding(final WritingFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // text names the field in that error.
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
    // Found untyped first so the same view can be cast into the field and also receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.retry_button, "field 'retryButton' and method 'onClick'");
    target.retryButton = Utils.castView(view, R.id.retry_button, "field 'retryButton'", Button.class);
    retryButtonView = view;
    // The debouncing listener suppresses repeated clicks that arrive in quick succession, so rapid
    // taps do not call onClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is handed on so the activity's onClick can tell which view fired.
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the nulling below still has the activity
    // to work on.
    WritingFeedbackActivity target = this.target;
    // A second unbind arrives here with target already null and fails instead of silently doing
    // nothing.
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

    // Removing the listener releases the anonymous listener's captured reference to the activity.
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
