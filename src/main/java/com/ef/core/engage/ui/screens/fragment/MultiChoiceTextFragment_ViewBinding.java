/*
 * Butter Knife binding that adds one required TextView to the base question binding. The
 * constructor lets the parent bind first and then sets questionText. unbind clears questionText
 * before the parent unbinds. A second unbind throws IllegalStateException, because target is
 * already null.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.ef.core.engage.R;

public class MultiChoiceTextFragment_ViewBinding extends BaseQuestionsFragment_ViewBinding {
  private MultiChoiceTextFragment target;

  @UiThread
  public MultiChoiceTextFragment_ViewBinding(final MultiChoiceTextFragment target, View source) {
    super(target, source);

    this.target = target;

    target.questionText = Utils.findRequiredViewAsType(source, R.id.multichoice_text_question, "field 'questionText'", TextView.class);
  }

  @Override
  public void unbind() {
    MultiChoiceTextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionText = null;

    super.unbind();
  }
}
