/*
 * Assigns AdvertisementFragment's two view fields by looking up their ids and types, and clears
 * them again on unbind.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.webview.AdvertisementWebView;

public class AdvertisementFragment_ViewBinding implements Unbinder {
    private AdvertisementFragment target;

    @UiThread
    public AdvertisementFragment_ViewBinding(AdvertisementFragment target, View source) {
        this.target = target;

        target.advertisementWebView = Utils.findRequiredViewAsType(source, R.id.advertisement_webview, "field 'advertisementWebView'", AdvertisementWebView.class);
        target.advertisementContainer = Utils.findRequiredViewAsType(source, R.id.advertisement_container, "field 'advertisementContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvertisementFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.advertisementWebView = null;
        target.advertisementContainer = null;
    }
}
