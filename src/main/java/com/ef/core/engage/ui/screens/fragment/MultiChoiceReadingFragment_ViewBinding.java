/*
 * Connects MultiChoiceReadingFragment's annotated fields to views found by id under the source
 * view, after the base binding has done its own fields, and sends clicks on the floating button to
 * showOptions through a debouncing listener. unbind undoes this by clearing the fields and the
 * click listener, and then calls the base unbind.
 */
package com.ef.core.engage.ui.screens.fragment;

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
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View view2131298142;

  @UiThread
  public MultiChoiceReadingFragment_ViewBinding(MultiChoiceReadingFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The scroll view id comes from com.facebook.R, as in the fragment's annotation; the other ids
    // come from the app's own R.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.questionTextView = Utils.findRequiredViewAsType(source, com.ef.core.engage.R.id.questionTextView, "field 'questionTextView'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, com.ef.core.engage.R.id.emptyView, "field 'emptyView'");
    // One lookup serves both the field and the click handler, so the error text for a missing view
    // names both.
    view = Utils.findRequiredView(source, com.ef.core.engage.R.id.readingFloatBtn, "field 'readingFloatBtn' and method 'showOptions'");
    target.readingFloatBtn = Utils.castView(view, com.ef.core.engage.R.id.readingFloatBtn, "field 'readingFloatBtn'", ImageButton.class);
    view2131298142 = view;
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
    // Calling unbind a second time throws, because target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.questionTextView = null;
    target.emptyView = null;
    target.readingFloatBtn = null;
    target.readingMaterialLayout = null;
    target.reading_material_area = null;
    target.questionLayout = null;

    view2131298142.setOnClickListener(null);
    view2131298142 = null;

    super.unbind();
  }
}
