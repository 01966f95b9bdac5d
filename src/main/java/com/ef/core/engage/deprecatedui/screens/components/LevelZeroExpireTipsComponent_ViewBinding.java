/*
 * Binds the expiry tip component's container and TextView fields to views found by id in a source
 * layout, and nulls them on unbind. Each ButterKnife lookup throws if its view is missing or has
 * another type.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class LevelZeroExpireTipsComponent_ViewBinding implements Unbinder {
  private LevelZeroExpireTipsComponent target;

  @UiThread
  public LevelZeroExpireTipsComponent_ViewBinding(LevelZeroExpireTipsComponent target,
      View source) {
    this.target = target;

    target.llExpireTips = Utils.findRequiredViewAsType(source, R.id.ll_level_zero_expire_tips, "field 'llExpireTips'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_expire_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelZeroExpireTipsComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so calling unbind a second time throws above.
    this.target = null;

    target.llExpireTips = null;
    target.tvTips = null;
  }
}
