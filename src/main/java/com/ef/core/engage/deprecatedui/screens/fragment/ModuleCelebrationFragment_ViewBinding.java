/*
 * Binds a ModuleCelebrationFragment to its layout. The constructor finds five views by id and
 * stores them in the fragment's fields. It attaches click listeners to four of them that call
 * onQuit, onReview, onRetry and onContinue, and unbind undoes all of this and can run only once.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.ModuleStarResultLayout;

public class ModuleCelebrationFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private ModuleCelebrationFragment target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * fragment's fields are nulled.
   */
  private View quitView;

  private View reviewView;

  private View retryView;

  private View continueView;

  @UiThread
  public ModuleCelebrationFragment_ViewBinding(final ModuleCelebrationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // missing, and castView then checks the type.
    view = Utils.findRequiredView(source, R.id.image_quit, "field 'imageViewQuit' and method 'onQuit'");
    target.imageViewQuit = Utils.castView(view, R.id.image_quit, "field 'imageViewQuit'", ImageView.class);
    quitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuit();
      }
    });
    // The star result layout is bound without a click listener.
    target.moduleStarResultLayout = Utils.findRequiredViewAsType(source, R.id.moduleStarResultLayout, "field 'moduleStarResultLayout'", ModuleStarResultLayout.class);
    view = Utils.findRequiredView(source, R.id.text_review, "field 'textViewReview' and method 'onReview'");
    target.textViewReview = Utils.castView(view, R.id.text_review, "field 'textViewReview'", TextView.class);
    reviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReview();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_retry, "field 'textViewRetry' and method 'onRetry'");
    target.textViewRetry = Utils.castView(view, R.id.text_retry, "field 'textViewRetry'", TextView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetry();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_continue, "field 'textViewContinue' and method 'onContinue'");
    target.textViewContinue = Utils.castView(view, R.id.text_continue, "field 'textViewContinue'", TextView.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModuleCelebrationFragment target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewQuit = null;
    target.moduleStarResultLayout = null;
    target.textViewReview = null;
    target.textViewRetry = null;
    target.textViewContinue = null;

    // Detaching the listeners stops these views from holding the fragment through the anonymous
    // listeners.
    quitView.setOnClickListener(null);
    quitView = null;
    reviewView.setOnClickListener(null);
    reviewView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
