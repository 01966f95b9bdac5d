/*
 * Fills the activity's two bound view fields by looking up their ids in a source view, and sets
 * them back to null on unbind. The lookup fails if a view is missing or has the wrong type.
 */
package com.ef.core.engage.ui.screens.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.webview.LegalPageWebView;

public class LegalPageActivity_ViewBinding implements Unbinder {
  private LegalPageActivity target;

  @UiThread
  public LegalPageActivity_ViewBinding(LegalPageActivity target) {
    // Uses the window's decor view as the source, so it only finds the views after the content
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LegalPageActivity_ViewBinding(LegalPageActivity target, View source) {
    this.target = target;

    target.legalPageLayout = Utils.findRequiredViewAsType(source, R.id.legal_page_layout, "field 'legalPageLayout'", RelativeLayout.class);
    target.legalPageWebView = Utils.findRequiredViewAsType(source, com.ef.core.engage.smartenglish.R.id.legalWebview, "field 'legalPageWebView'", LegalPageWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LegalPageActivity target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.legalPageLayout = null;
    target.legalPageWebView = null;
  }
}
