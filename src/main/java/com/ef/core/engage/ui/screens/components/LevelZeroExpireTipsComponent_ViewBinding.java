/*
 * Looks up the expiry container and its text view for LevelZeroExpireTipsComponent in a source
 * view and assigns them, then nulls them on unbind.
 */
package com.ef.core.engage.ui.screens.components;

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

    // Throws if either id is missing or has the wrong view type, naming the field.
    target.llExpireTips = Utils.findRequiredViewAsType(source, R.id.ll_level_zero_expire_tips, "field 'llExpireTips'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_expire_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelZeroExpireTipsComponent target = this.target;
    // Unbinding twice fails since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llExpireTips = null;
    target.tvTips = null;
  }
}
