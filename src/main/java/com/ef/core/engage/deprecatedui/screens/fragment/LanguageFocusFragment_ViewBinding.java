/*
 * Binds LanguageFocusFragment's views with ButterKnife: it looks up the cloud images, title texts,
 * scroll view, content layout and two clickable views in the source view and assigns them to the
 * fragment's fields. The scroll-down image and the continue button also receive click listeners
 * that call the fragment's moveDown and continueToRolePlay. unbind clears every field and detaches
 * both listeners, and calling it twice throws.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.ReboundScrollView;

public class LanguageFocusFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private LanguageFocusFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View scrollDownView;

  /**
   * Kept for the same reason as scrollDownView, for the continue button.
   */
  private View continueBtnView;

  @UiThread
  public LanguageFocusFragment_ViewBinding(final LanguageFocusFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException when the id is missing from the
    // source view or the view has the wrong type, so a layout change that drops one of these ids
    // fails here.
    target.firstLayout = Utils.findRequiredViewAsType(source, R.id.firstLayout, "field 'firstLayout'", FrameLayout.class);
    target.cloudImg1 = Utils.findRequiredViewAsType(source, R.id.cloud1, "field 'cloudImg1'", ImageView.class);
    target.cloudImg2 = Utils.findRequiredViewAsType(source, R.id.cloud2, "field 'cloudImg2'", ImageView.class);
    target.cloudImg3 = Utils.findRequiredViewAsType(source, R.id.cloud3, "field 'cloudImg3'", ImageView.class);
    target.cloudImg4 = Utils.findRequiredViewAsType(source, R.id.cloud4, "field 'cloudImg4'", ImageView.class);
    target.cloudImg5 = Utils.findRequiredViewAsType(source, R.id.cloud5, "field 'cloudImg5'", ImageView.class);
    target.cloudImg6 = Utils.findRequiredViewAsType(source, R.id.cloud6, "field 'cloudImg6'", ImageView.class);
    // Looked up once as a plain View so the same instance can take the field, the click listener
    // and the reference needed later by unbind.
    view = Utils.findRequiredView(source, R.id.scrollDownImageView, "field 'scrollDown' and method 'moveDown'");
    target.scrollDown = Utils.castView(view, R.id.scrollDownImageView, "field 'scrollDown'", ImageView.class);
    scrollDownView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // first one, so a quick double tap calls moveDown only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.moveDown(clickedView);
      }
    });
    target.mainTitleTextView = Utils.findRequiredViewAsType(source, R.id.mainTitleTextView, "field 'mainTitleTextView'", TextView.class);
    target.localTitleTextView = Utils.findRequiredViewAsType(source, R.id.localTitleTextView, "field 'localTitleTextView'", TextView.class);
    // The ids here and for continueBtn come from R classes in other packages, and they must match
    // the ids used in the inflated layout.
    target.scrollView = Utils.findRequiredViewAsType(source, com.facebook.R.id.scrollView, "field 'scrollView'", ReboundScrollView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.ef.core.engage.smartenglish.R.id.continueBtn, "field 'continueBtn' and method 'continueToRolePlay'");
    target.continueBtn = Utils.castView(view, com.ef.core.engage.smartenglish.R.id.continueBtn, "field 'continueBtn'", Button.class);
    continueBtnView = view;
    // A debounced click calls continueToRolePlay without the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.continueToRolePlay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageFocusFragment target = this.target;
    // Cleared right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstLayout = null;
    target.cloudImg1 = null;
    target.cloudImg2 = null;
    target.cloudImg3 = null;
    target.cloudImg4 = null;
    target.cloudImg5 = null;
    target.cloudImg6 = null;
    target.scrollDown = null;
    target.mainTitleTextView = null;
    target.localTitleTextView = null;
    target.scrollView = null;
    target.contentLayout = null;
    // Every field set in the constructor is nulled here, so any new binding above needs a matching
    // line.
    target.continueBtn = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // fragment.
    scrollDownView.setOnClickListener(null);
    scrollDownView = null;
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
  }
}
