/*
 * Attaches LegalPageActivity's container layout and its web view by finding them under a root view
 * and assigning them to the activity's fields. unbind clears both fields and throws if called a
 * second time.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.webview.LegalPageWebView;

public class LegalPageActivity_ViewBinding implements Unbinder {
    private LegalPageActivity target;

    @UiThread
    public LegalPageActivity_ViewBinding(LegalPageActivity target) {
        // With only the activity given, the window's decor view is used as the root, so ids
        // anywhere in the content are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LegalPageActivity_ViewBinding(LegalPageActivity target, View source) {
        this.target = target;

        target.legalPageLayout = Utils.findRequiredViewAsType(source, R.id.legal_page_layout, "field 'legalPageLayout'", RelativeLayout.class);
        // The web view id comes from a different package's R class than the layout id. Both must
        // resolve to views of the stated types, or this call throws.
        target.legalPageWebView = Utils.findRequiredViewAsType(source, com.ef.core.engage.smartenglish.R.id.legalWebview, "field 'legalPageWebView'", LegalPageWebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LegalPageActivity target = this.target;
        // The first unbind nulls target, so any repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.legalPageLayout = null;
        target.legalPageWebView = null;
    }
}
