/*
 * Connects the views of a multiple-choice reading screen to the fields of
 * MultiChoiceReadingFragment, after the base question binding has bound its own fields. The
 * constructor looks each view up in the inflated layout, and a lookup fails when a view is
 * missing. It also attaches a debounced click listener that forwards taps on the floating button
 * to showOptions. unbind undoes this work in reverse: it clears the fields, detaches the listener
 * and then lets the base binding clear its own views.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.R;

public class MultiChoiceReadingFragment_ViewBinding extends BaseQuestionsFragment_ViewBinding {
  private MultiChoiceReadingFragment target;

  /**
   * Kept separately from target.readingFloatBtn so that unbind can still detach the click listener
   * after the target reference has been cleared.
   */
  private View readingFloatBtnView;

  @UiThread
  public MultiChoiceReadingFragment_ViewBinding(final MultiChoiceReadingFragment target,
      View source) {
    // The base binding runs first here, and unbind calls it last, so base fields are bound before
    // and released after this class's fields.
    super(target, source);

    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.questionTextView = Utils.findRequiredViewAsType(source, com.ef.core.engage.R.id.questionTextView, "field 'questionTextView'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, com.ef.core.engage.R.id.emptyView, "field 'emptyView'");
    View view;
    // The description string only feeds the exception message that is thrown when the view is
    // absent from the layout.
    view = Utils.findRequiredView(source, com.ef.core.engage.R.id.readingFloatBtn, "field 'readingFloatBtn' and method 'showOptions'");
    target.readingFloatBtn = Utils.castView(view, com.ef.core.engage.R.id.readingFloatBtn, "field 'readingFloatBtn'", ImageButton.class);
    readingFloatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showOptions(clickedView);
      }
    });
    target.readingMaterialLayout = Utils.findRequiredViewAsType(source, com.ef.core.engage.R.id.storyLineContent, "field 'readingMaterialLayout'", LinearLayout.class);
    target.reading_material_area = Utils.findRequiredViewAsType(source, com.ef.core.engage.R.id.reading_material_area, "field 'reading_material_area'", FrameLayout.class);
    target.questionLayout = Utils.findRequiredViewAsType(source, com.ef.core.engage.R.id.multiquestion_content_area, "field 'questionLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MultiChoiceReadingFragment target = this.target;
    // A second call to unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.questionTextView = null;
    target.emptyView = null;
    target.readingFloatBtn = null;
    target.readingMaterialLayout = null;
    target.reading_material_area = null;
    target.questionLayout = null;

    // Detaching the anonymous listener drops its captured reference to the fragment, so the view
    // no longer keeps the fragment reachable.
    readingFloatBtnView.setOnClickListener(null);
    readingFloatBtnView = null;

    super.unbind();
  }
}
