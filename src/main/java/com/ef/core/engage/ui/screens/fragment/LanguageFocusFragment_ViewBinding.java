/*
 * Binds LanguageFocusFragment's view fields to views in a given root and wires two click handlers,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by id and type and
 * assigns it to the target. It also keeps the two clickable views so unbind can detach their
 * listeners. unbind may be called only once: it clears the target reference, nulls every bound
 * field and removes both listeners.
 */
package com.ef.core.engage.ui.screens.fragment;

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
   * unbind sets this to null, so a second unbind call sees null and throws.
   */
  private LanguageFocusFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view7f0907d5;

  /**
   * Plays the same role for the view whose click calls continueToRolePlay.
   */
  private View view7f0901f8;

  @UiThread
  public LanguageFocusFragment_ViewBinding(final LanguageFocusFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view has another type, so every field bound here must exist in the layout.
    target.firstLayout = Utils.findRequiredViewAsType(source, R.id.firstLayout, "field 'firstLayout'", FrameLayout.class);
    target.cloudImg1 = Utils.findRequiredViewAsType(source, R.id.cloud1, "field 'cloudImg1'", ImageView.class);
    target.cloudImg2 = Utils.findRequiredViewAsType(source, R.id.cloud2, "field 'cloudImg2'", ImageView.class);
    target.cloudImg3 = Utils.findRequiredViewAsType(source, R.id.cloud3, "field 'cloudImg3'", ImageView.class);
    target.cloudImg4 = Utils.findRequiredViewAsType(source, R.id.cloud4, "field 'cloudImg4'", ImageView.class);
    target.cloudImg5 = Utils.findRequiredViewAsType(source, R.id.cloud5, "field 'cloudImg5'", ImageView.class);
    target.cloudImg6 = Utils.findRequiredViewAsType(source, R.id.cloud6, "field 'cloudImg6'", ImageView.class);
    // A view that is both a field and a click target is looked up once, cast to its field type,
    // and stored so its listener can be cleared later.
    view = Utils.findRequiredView(source, R.id.scrollDownImageView, "field 'scrollDown' and method 'moveDown'");
    target.scrollDown = Utils.castView(view, R.id.scrollDownImageView, "field 'scrollDown'", ImageView.class);
    view7f0907d5 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one, so rapid taps do not call moveDown repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.moveDown(clicked);
      }
    });
    target.mainTitleTextView = Utils.findRequiredViewAsType(source, R.id.mainTitleTextView, "field 'mainTitleTextView'", TextView.class);
    target.localTitleTextView = Utils.findRequiredViewAsType(source, R.id.localTitleTextView, "field 'localTitleTextView'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, com.facebook.R.id.scrollView, "field 'scrollView'", ReboundScrollView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.ef.core.engage.smartenglish.R.id.continueBtn, "field 'continueBtn' and method 'continueToRolePlay'");
    target.continueBtn = Utils.castView(view, com.ef.core.engage.smartenglish.R.id.continueBtn, "field 'continueBtn'", Button.class);
    view7f0901f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.continueToRolePlay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageFocusFragment target = this.target;
    // Guards against a second unbind; target is cleared before any field, so the guard trips on
    // any later call.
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
    target.continueBtn = null;

    // Detaching the listeners drops their references to target, so the fragment is no longer held
    // through these views.
    view7f0907d5.setOnClickListener(null);
    view7f0907d5 = null;
    view7f0901f8.setOnClickListener(null);
    view7f0901f8 = null;
  }
}
