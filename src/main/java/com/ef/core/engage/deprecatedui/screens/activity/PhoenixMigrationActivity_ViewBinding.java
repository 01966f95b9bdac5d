/*
 * Points PhoenixMigrationActivity's layout and web view fields at views in its layout, and clears
 * them again. The one-argument constructor searches the window's decor view, so the content view
 * must already be set. findRequiredViewAsType fails if an id is missing or the view is of the
 * wrong type. unbind nulls both fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.webview.PhoenixMigrationWebView;

public class PhoenixMigrationActivity_ViewBinding implements Unbinder {
    private PhoenixMigrationActivity target;

    @UiThread
    public PhoenixMigrationActivity_ViewBinding(PhoenixMigrationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        PhoenixMigrationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.legalPageLayout = null;
        target.phoenixMigrationWebView = null;
    }

    @UiThread
    public PhoenixMigrationActivity_ViewBinding(PhoenixMigrationActivity target, View source) {
        this.target = target;

        target.legalPageLayout = Utils.findRequiredViewAsType(source, R.id.phoenix_migration_layout, "field 'legalPageLayout'", RelativeLayout.class);
        target.phoenixMigrationWebView = Utils.findRequiredViewAsType(source, R.id.phoenix_migration_web_view, "field 'phoenixMigrationWebView'", PhoenixMigrationWebView.class);
    }
}
