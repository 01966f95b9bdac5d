/*
 * Binds eighteen views of the stage confirmation screen onto the fragment: three progress items,
 * the score and result texts, header and body texts, the action buttons and a scroll view. The
 * constructor performs every lookup against the given root, and unbind clears them in the same
 * set. The binder holds the fragment only until unbind. After that the fragment's fields are null,
 * and a second unbind throws.
 */
package com.ef.core.engage.ui.evaluation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.ItemProgressPercentageLayout;

public final class StartStageConfirmationFragment_ViewBinding implements Unbinder {
  private StartStageConfirmationFragment target;

  @UiThread
  public StartStageConfirmationFragment_ViewBinding(StartStageConfirmationFragment target,
      View source) {
    this.target = target;

    // These three must be ItemProgressPercentageLayout instances or subclasses. Any other class at
    // these ids throws during binding.
    target.grammar = Utils.findRequiredViewAsType(source, R.id.item_grammar, "field 'grammar'", ItemProgressPercentageLayout.class);
    target.listening = Utils.findRequiredViewAsType(source, R.id.item_listening, "field 'listening'", ItemProgressPercentageLayout.class);
    target.reading = Utils.findRequiredViewAsType(source, R.id.item_reading, "field 'reading'", ItemProgressPercentageLayout.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    target.resultTitle = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'resultTitle'", TextView.class);
    // scoreLayout is checked only as a ViewGroup, so any container class is accepted.
    target.scoreLayout = Utils.findRequiredViewAsType(source, R.id.score_layout, "field 'scoreLayout'", ViewGroup.class);
    target.confirmStage = Utils.findRequiredViewAsType(source, R.id.confirm_stg_txt, "field 'confirmStage'", TextView.class);
    target.recommendStart = Utils.findRequiredViewAsType(source, R.id.recommend_start, "field 'recommendStart'", TextView.class);
    target.textNumber = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'textNumber'", TextView.class);
    target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'textHeader'", TextView.class);
    target.textHeaderPost = Utils.findRequiredViewAsType(source, R.id.txt_header_post, "field 'textHeaderPost'", TextView.class);
    target.textBody = Utils.findRequiredViewAsType(source, R.id.text_body, "field 'textBody'", TextView.class);
    target.questionNotes = Utils.findRequiredViewAsType(source, R.id.questions_note, "field 'questionNotes'", TextView.class);
    target.stageTarget = Utils.findRequiredViewAsType(source, R.id.stage_target, "field 'stageTarget'", TextView.class);
    // btnTakeQuestions and btnTest require Button, while reEvaluate is checked only as TextView.
    // Swapping the widget classes in the layout would break the first two but not the third.
    target.btnTakeQuestions = Utils.findRequiredViewAsType(source, R.id.take_questions, "field 'btnTakeQuestions'", Button.class);
    target.reEvaluate = Utils.findRequiredViewAsType(source, R.id.re_evaluate, "field 'reEvaluate'", TextView.class);
    target.btnTest = Utils.findRequiredViewAsType(source, R.id.btn_hima_test, "field 'btnTest'", Button.class);
    // The scroll view id comes from an R class outside the app's package. The layout must use that
    // exact id resource.
    target.scrollView = Utils.findRequiredViewAsType(source, com.facebook.R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    StartStageConfirmationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means an exception while nulling fields still leaves the binder marked
    // as unbound.
    this.target = null;

    target.grammar = null;
    target.listening = null;
    target.reading = null;
    target.result = null;
    target.resultTitle = null;
    target.scoreLayout = null;
    target.confirmStage = null;
    target.recommendStart = null;
    target.textNumber = null;
    target.textHeader = null;
    target.textHeaderPost = null;
    target.textBody = null;
    target.questionNotes = null;
    target.stageTarget = null;
    target.btnTakeQuestions = null;
    target.reEvaluate = null;
    target.btnTest = null;
    target.scrollView = null;
  }
}
