/*
 * Binds the overview screen's fourteen views from the inflated layout onto the fragment's fields
 * in the constructor, and clears every one of them in unbind. Each binder object serves one
 * fragment and one bind/unbind cycle. The constructor is marked for the UI thread because it reads
 * the view hierarchy. After unbind the fragment's fields are null, and code that still touches
 * them will fail.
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

public final class HimaTestOverviewFragment_ViewBinding implements Unbinder {
  private HimaTestOverviewFragment target;

  @UiThread
  public HimaTestOverviewFragment_ViewBinding(HimaTestOverviewFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field description in its message,
    // if the id is absent from source or the view is not of the requested class. A layout missing
    // any of these views therefore fails at bind time rather than later.
    target.closeImage = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'closeImage'", ImageView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", Button.class);
    target.testGuide = Utils.findRequiredViewAsType(source, R.id.test_guide, "field 'testGuide'", TextView.class);
    target.testTitle = Utils.findRequiredViewAsType(source, R.id.test_name, "field 'testTitle'", TextView.class);
    // The node and separator fields use plain View lookups with no type check, so any view class
    // at these ids satisfies them.
    target.nodeGrammar = Utils.findRequiredView(source, R.id.node_grammar, "field 'nodeGrammar'");
    target.nodeListening = Utils.findRequiredView(source, R.id.node_listening, "field 'nodeListening'");
    target.nodeReading = Utils.findRequiredView(source, R.id.node_reading, "field 'nodeReading'");
    target.sepLine1 = Utils.findRequiredView(source, R.id.sep1, "field 'sepLine1'");
    target.sepLine2 = Utils.findRequiredView(source, R.id.sep2, "field 'sepLine2'");
    target.sepLine1Red = Utils.findRequiredView(source, R.id.sep1_red, "field 'sepLine1Red'");
    target.sepLine2Red = Utils.findRequiredView(source, R.id.sep2_red, "field 'sepLine2Red'");
    target.textGrammar = Utils.findRequiredViewAsType(source, R.id.text_grammar, "field 'textGrammar'", TextView.class);
    target.textListening = Utils.findRequiredViewAsType(source, R.id.text_listening, "field 'textListening'", TextView.class);
    target.textReading = Utils.findRequiredViewAsType(source, R.id.text_reading, "field 'textReading'", TextView.class);
  }

  @Override
  public void unbind() {
    HimaTestOverviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind is caught by the null check above.
    this.target = null;

    target.closeImage = null;
    target.btnContinue = null;
    target.testGuide = null;
    target.testTitle = null;
    target.nodeGrammar = null;
    target.nodeListening = null;
    target.nodeReading = null;
    target.sepLine1 = null;
    target.sepLine2 = null;
    target.sepLine1Red = null;
    target.sepLine2Red = null;
    target.textGrammar = null;
    target.textListening = null;
    target.textReading = null;
  }
}
