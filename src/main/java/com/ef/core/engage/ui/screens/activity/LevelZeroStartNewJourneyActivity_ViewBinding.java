/*
 * Binds the seven view fields of LevelZeroStartNewJourneyActivity to views looked up by id, and
 * unbind sets them all back to null. No click listeners are set here, so binding is only lookup
 * and cast.
 */
package com.ef.core.engage.ui.screens.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.ButtonLayout;

public class LevelZeroStartNewJourneyActivity_ViewBinding implements Unbinder {
    private LevelZeroStartNewJourneyActivity target;

    @UiThread
    public LevelZeroStartNewJourneyActivity_ViewBinding(LevelZeroStartNewJourneyActivity target) {
        // Uses the activity window's decor view as the lookup root, so the activity's content view
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LevelZeroStartNewJourneyActivity_ViewBinding(LevelZeroStartNewJourneyActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent under source or the
        // view is not of the requested class, so a layout change breaks binding at once instead of
        // leaving a null field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'tvBottomTips'", TextView.class);
        target.blStartNewJourney = Utils.findRequiredViewAsType(source, R.id.buttonLayout, "field 'blStartNewJourney'", ButtonLayout.class);
        target.btStartNewJourney = Utils.findRequiredViewAsType(source, R.id.bt_start_new_journey, "field 'btStartNewJourney'", Button.class);
        target.btNotNow = Utils.findRequiredViewAsType(source, R.id.bt_not_now, "field 'btNotNow'", Button.class);
        target.pbProcessing = Utils.findRequiredViewAsType(source, R.id.pb_processing, "field 'pbProcessing'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LevelZeroStartNewJourneyActivity target = this.target;
        // Clearing target before the fields makes a second unbind call throw instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.tvBottomTips = null;
        target.blStartNewJourney = null;
        target.btStartNewJourney = null;
        target.btNotNow = null;
        target.pbProcessing = null;
    }
}
