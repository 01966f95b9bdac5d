/*
 * Binds an EngageWebViewComponent to the views under a source view. The constructor finds the
 * progress page, the offline page and the tap-to-refresh text by resource id and stores them in
 * the target's fields. It also attaches a debounced click listener that passes offline-page taps
 * to the target's onOfflinePageClicked. unbind clears those fields and the listener, and works
 * only once per binding.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.WebViewProgressLayout;

public class EngageWebViewComponent_ViewBinding implements Unbinder {
  private EngageWebViewComponent target;

  private View offlinePageView;

  @UiThread
  public EngageWebViewComponent_ViewBinding(final EngageWebViewComponent target,
      View source) {
    this.target = target;

    // Each required lookup fails with a message naming the field if the id is missing or the view
    // has another type.
    target.progressPage = Utils.findRequiredViewAsType(source, R.id.progressPage, "field 'progressPage'", WebViewProgressLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.offlinePage, "field 'offlinePage' and method 'onOfflinePageClicked'");
    target.offlinePage = Utils.castView(view, R.id.offlinePage, "field 'offlinePage'", RelativeLayout.class);
    // Kept so unbind can still detach the click listener after the target's offlinePage field has
    // been set to null.
    offlinePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfflinePageClicked(p0);
      }
    });
    target.tapToRefreshText = Utils.findRequiredViewAsType(source, R.id.error_message_text, "field 'tapToRefreshText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EngageWebViewComponent target = this.target;
    // The first call sets target to null, so a second unbind throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressPage = null;
    target.offlinePage = null;
    target.tapToRefreshText = null;

    offlinePageView.setOnClickListener(null);
    offlinePageView = null;
  }
}
