/*
 * Butter Knife binding that fills AdvertisementFragment's web view and container fields from the
 * inflated root view, and nulls them again on unbind. Only the two-argument constructor exists, so
 * the fragment supplies its root view as the source.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.webview.AdvertisementWebView;

public class AdvertisementFragment_ViewBinding implements Unbinder {
  private AdvertisementFragment target;

  @UiThread
  public AdvertisementFragment_ViewBinding(AdvertisementFragment target, View source) {
    this.target = target;

    // Both ids are required. A missing view or wrong type throws at bind time, with the field name
    // in the message.
    target.advertisementWebView = Utils.findRequiredViewAsType(source, R.id.advertisement_webview, "field 'advertisementWebView'", AdvertisementWebView.class);
    target.advertisementContainer = Utils.findRequiredViewAsType(source, R.id.advertisement_container, "field 'advertisementContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisementFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advertisementWebView = null;
    target.advertisementContainer = null;
  }
}
