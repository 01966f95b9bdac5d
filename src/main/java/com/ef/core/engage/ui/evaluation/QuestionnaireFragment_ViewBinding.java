/*
 * Wires the questionnaire screen's toolbar, answer container and three text views onto the
 * fragment when constructed, and nulls them on unbind. Binding must finish before the fragment
 * reads these fields. A binder can be unbound only once.
 */
package com.ef.core.engage.ui.evaluation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public final class QuestionnaireFragment_ViewBinding implements Unbinder {
  private QuestionnaireFragment target;

  @UiThread
  public QuestionnaireFragment_ViewBinding(QuestionnaireFragment target, View source) {
    this.target = target;

    // The type check is against the androidx appcompat Toolbar. A framework android.widget.Toolbar
    // at this id is not a subclass, so the lookup would throw.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_num, "field 'toolbar'", Toolbar.class);
    target.answerGroup = Utils.findRequiredViewAsType(source, R.id.answer_group, "field 'answerGroup'", LinearLayout.class);
    target.section = Utils.findRequiredViewAsType(source, R.id.txt_section, "field 'section'", TextView.class);
    target.questionTips = Utils.findRequiredViewAsType(source, R.id.txt_question_tips, "field 'questionTips'", TextView.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question_content, "field 'question'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionnaireFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null the fragment must not touch the views, since any access after this point
    // throws NullPointerException.
    target.toolbar = null;
    target.answerGroup = null;
    target.section = null;
    target.questionTips = null;
    target.question = null;
  }
}
