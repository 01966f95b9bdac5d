/*
 * Generated view binding for LevelZeroPerformanceActivity that assigns the twelve @BindView fields
 * from a view tree when constructed and clears them in unbind(). The one-argument constructor
 * searches the window's decor view, and unbind() may be called only once per instance.
 */
package com.ef.core.engage.ui.screens.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class LevelZeroPerformanceActivity_ViewBinding implements Unbinder {
  private LevelZeroPerformanceActivity target;

  @UiThread
  public LevelZeroPerformanceActivity_ViewBinding(LevelZeroPerformanceActivity target) {
    // Uses the decor view, so it only works after setContentView has installed the layout, as
    // createView does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LevelZeroPerformanceActivity_ViewBinding(LevelZeroPerformanceActivity target, View source) {
    // Each lookup below is required. A missing id or a view of another class throws during
    // construction, naming the quoted field.
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvAcademic = Utils.findRequiredViewAsType(source, R.id.tv_academic, "field 'tvAcademic'", TextView.class);
    target.tvConfidence = Utils.findRequiredViewAsType(source, R.id.tv_confidence, "field 'tvConfidence'", TextView.class);
    target.tvGoal = Utils.findRequiredViewAsType(source, R.id.tv_goal, "field 'tvGoal'", TextView.class);
    target.tvPerformanceTips = Utils.findRequiredViewAsType(source, R.id.tv_performance_tips, "field 'tvPerformanceTips'", TextView.class);
    target.tvTimeTotalLabel = Utils.findRequiredViewAsType(source, R.id.tv_time_total_label, "field 'tvTimeTotalLabel'", TextView.class);
    target.tvTimeTotalValue = Utils.findRequiredViewAsType(source, R.id.tv_time_total_value, "field 'tvTimeTotalValue'", TextView.class);
    target.tvTimeUnit = Utils.findRequiredViewAsType(source, R.id.tv_time_unit, "field 'tvTimeUnit'", TextView.class);
    target.tvTimeThisWeekLabel = Utils.findRequiredViewAsType(source, R.id.tv_time_this_week_label, "field 'tvTimeThisWeekLabel'", TextView.class);
    target.tvTotalPassedModules = Utils.findRequiredViewAsType(source, R.id.tv_total_passed_module, "field 'tvTotalPassedModules'", TextView.class);
    // The field name differs from its id, tv_modules. The binding ties them only through this
    // line.
    target.unitModules = Utils.findRequiredViewAsType(source, R.id.tv_modules, "field 'unitModules'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelZeroPerformanceActivity target = this.target;
    // A second unbind() throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvDetail = null;
    target.tvAcademic = null;
    target.tvConfidence = null;
    target.tvGoal = null;
    target.tvPerformanceTips = null;
    target.tvTimeTotalLabel = null;
    target.tvTimeTotalValue = null;
    target.tvTimeUnit = null;
    target.tvTimeThisWeekLabel = null;
    target.tvTotalPassedModules = null;
    target.unitModules = null;
  }
}
