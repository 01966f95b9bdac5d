/*
 * Attaches the close image, title, body text and start button of the questionnaire overview to the
 * fragment's fields. unbind nulls them again and refuses a second call. The constructor needs the
 * inflated root view.
 */
package com.ef.core.engage.ui.evaluation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public final class QuestionnaireOverviewFragment_ViewBinding implements Unbinder {
  private QuestionnaireOverviewFragment target;

  @UiThread
  public QuestionnaireOverviewFragment_ViewBinding(QuestionnaireOverviewFragment target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw IllegalStateException
    // naming the field.
    target.close = Utils.findRequiredViewAsType(source, R.id.close_image, "field 'close'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.txt_body, "field 'content'", TextView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'start'", Button.class);
  }

  @Override
  public void unbind() {
    QuestionnaireOverviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.title = null;
    target.content = null;
    target.start = null;
  }
}
