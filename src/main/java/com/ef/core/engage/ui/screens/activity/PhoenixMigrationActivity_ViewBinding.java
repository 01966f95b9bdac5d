/*
 * Binds the two views that PhoenixMigrationActivity declares with @BindView, looking them up by id
 * under a given root view, and clears them again on unbind.
 */
package com.ef.core.engage.ui.screens.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.webview.PhoenixMigrationWebView;

public class PhoenixMigrationActivity_ViewBinding implements Unbinder {
  private PhoenixMigrationActivity target;

  @UiThread
  public PhoenixMigrationActivity_ViewBinding(PhoenixMigrationActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoenixMigrationActivity_ViewBinding(PhoenixMigrationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type.
    target.legalPageLayout = Utils.findRequiredViewAsType(source, R.id.phoenix_migration_layout, "field 'legalPageLayout'", RelativeLayout.class);
    target.phoenixMigrationWebView = Utils.findRequiredViewAsType(source, R.id.phoenix_migration_web_view, "field 'phoenixMigrationWebView'", PhoenixMigrationWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoenixMigrationActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.legalPageLayout = null;
    target.phoenixMigrationWebView = null;
  }
}
