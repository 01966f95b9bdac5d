/*
 * Wires a CareerTrackBanner's three text views and close button by looking each up by id under a
 * source view and storing it in the banner's fields; unbind reverses this and may run only once.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class CareerTrackBanner_ViewBinding implements Unbinder {
  private CareerTrackBanner target;

  private View closeImageButtonView;

  @UiThread
  public CareerTrackBanner_ViewBinding(CareerTrackBanner target) {
    // Uses the banner itself as the root to search.
    this(target, target);
  }

  @UiThread
  public CareerTrackBanner_ViewBinding(final CareerTrackBanner target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so the banner layout
    // must contain all three.
    target.careerTrackBannerTitleTextView = Utils.findRequiredViewAsType(source, R.id.careerTrackBannerTitleTextView, "field 'careerTrackBannerTitleTextView'", TextView.class);
    target.careerTrackBannerContentTextView = Utils.findRequiredViewAsType(source, R.id.careerTrackBannerContentTextView, "field 'careerTrackBannerContentTextView'", TextView.class);
    target.careerTrackBannerContactTextView = Utils.findRequiredViewAsType(source, R.id.careerTrackBannerContactTextView, "field 'careerTrackBannerContactTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.closeImageButton, "method 'close'");
    closeImageButtonView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CareerTrackBanner target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.careerTrackBannerTitleTextView = null;
    target.careerTrackBannerContentTextView = null;
    target.careerTrackBannerContactTextView = null;

    // Detaching the listener stops the button from referring to the banner.
    closeImageButtonView.setOnClickListener(null);
    closeImageButtonView = null;
  }
}
