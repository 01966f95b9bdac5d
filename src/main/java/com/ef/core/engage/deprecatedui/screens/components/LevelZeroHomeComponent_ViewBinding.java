/*
 * Binds the home component's scroll view and loading bar by id and clears them on unbind. The home
 * component is itself a View, so the one-argument constructor searches inside the target. The
 * ButterKnife lookup throws if either view is missing or has another type, and a second unbind
 * throws as well.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class LevelZeroHomeComponent_ViewBinding implements Unbinder {
  private LevelZeroHomeComponent target;

  @UiThread
  public LevelZeroHomeComponent_ViewBinding(LevelZeroHomeComponent target) {
    this(target, target);
  }

  @UiThread
  public LevelZeroHomeComponent_ViewBinding(LevelZeroHomeComponent target, View source) {
    this.target = target;

    target.nsvLevelZeroHome = Utils.findRequiredViewAsType(source, R.id.ns_level_zero_home, "field 'nsvLevelZeroHome'", NestedScrollView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_loading, "field 'loadingBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelZeroHomeComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsvLevelZeroHome = null;
    target.loadingBar = null;
  }
}
