/*
 * Connects the question text view to MultiChoiceTextFragment after the base question binding has
 * bound its fields, and clears it again on unbind.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class MultiChoiceTextFragment_ViewBinding extends BaseQuestionsFragment_ViewBinding {
  private MultiChoiceTextFragment target;

  @UiThread
  public MultiChoiceTextFragment_ViewBinding(MultiChoiceTextFragment target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if the layout lacks this view, so the fragment can assume the field is set
    // until unbind.
    target.questionText = Utils.findRequiredViewAsType(source, R.id.multichoice_text_question, "field 'questionText'", TextView.class);
  }

  @Override
  public void unbind() {
    MultiChoiceTextFragment target = this.target;
    // Unbinding twice throws; the base binding is released after this class's own field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionText = null;

    super.unbind();
  }
}
