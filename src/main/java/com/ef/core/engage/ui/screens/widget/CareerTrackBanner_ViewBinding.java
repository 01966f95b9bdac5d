/*
 * Fills a CareerTrackBanner's three text-view fields and wires its close button to close(), then
 * reverses both on unbind so the banner holds no views and the button holds no reference back to
 * it.
 */
package com.ef.core.engage.ui.screens.widget;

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

    /**
     * Kept so unbind can detach the click listener it installed.
     */
    private View closeImageButton;

    @UiThread
    public CareerTrackBanner_ViewBinding(CareerTrackBanner target) {
        // The one-argument form searches the banner's own view tree.
        this(target, target);
    }

    @UiThread
    public CareerTrackBanner_ViewBinding(final CareerTrackBanner target, View source) {
        this.target = target;

        target.careerTrackBannerTitleTextView = Utils.findRequiredViewAsType(source, R.id.careerTrackBannerTitleTextView, "field 'careerTrackBannerTitleTextView'", TextView.class);
        target.careerTrackBannerContentTextView = Utils.findRequiredViewAsType(source, R.id.careerTrackBannerContentTextView, "field 'careerTrackBannerContentTextView'", TextView.class);
        target.careerTrackBannerContactTextView = Utils.findRequiredViewAsType(source, R.id.careerTrackBannerContactTextView, "field 'careerTrackBannerContactTextView'", TextView.class);
        // The quoted text names the bound method only in the error raised when the button is
        // missing.
        closeImageButton = Utils.findRequiredView(source, R.id.closeImageButton, "method 'close'");
        // The debouncing listener ignores further clicks until the main thread re-enables them, so
        // a quick double tap calls close once.
        closeImageButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Captures the final target parameter rather than the field, so it still calls
                // close after unbind nulls the field, until the listener itself is removed below.
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CareerTrackBanner target = this.target;
        // Nulling target first makes a second unbind throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.careerTrackBannerTitleTextView = null;
        target.careerTrackBannerContentTextView = null;
        target.careerTrackBannerContactTextView = null;

        // Removing the listener drops the inner class's reference to the banner.
        closeImageButton.setOnClickListener(null);
        closeImageButton = null;
    }
}
