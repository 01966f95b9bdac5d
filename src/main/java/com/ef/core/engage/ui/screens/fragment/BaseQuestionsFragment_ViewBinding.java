/*
 * Binds four views of a question fragment into the target's fields by id and clears them again on
 * unbind. Subclass bindings run this constructor before their own lookups and call this unbind
 * after clearing their own fields.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ef.core.engage.R;

public class BaseQuestionsFragment_ViewBinding implements Unbinder {
  private BaseQuestionsFragment target;

  @UiThread
  public BaseQuestionsFragment_ViewBinding(final BaseQuestionsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class; the quoted text names
    // the field in that error.
    target.instruction = Utils.findRequiredViewAsType(source, R.id.multiquestion_instruction, "field 'instruction'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.multiquestion_message, "field 'message'", TextView.class);
    target.questionContainer = Utils.findRequiredViewAsType(source, R.id.multiquestion_input_container, "field 'questionContainer'", RelativeLayout.class);
    target.questionText = Utils.findRequiredViewAsType(source, R.id.multiquestion_question_text, "field 'questionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseQuestionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes any second unbind throw at the check above.
    this.target = null;

    target.instruction = null;
    target.message = null;
    target.questionContainer = null;
    target.questionText = null;
  }
}
