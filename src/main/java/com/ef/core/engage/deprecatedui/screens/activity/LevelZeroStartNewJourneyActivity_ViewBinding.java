/*
 * Looks up the seven views of the level-zero start-journey screen under a root view and assigns
 * each to the matching activity field, then sets those fields back to null on unbind. A missing or
 * wrongly typed view fails at construction, and the binding can be unbound only once.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.ButtonLayout;

public class LevelZeroStartNewJourneyActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings were already cleared.
     */
    private LevelZeroStartNewJourneyActivity boundActivity;

    @UiThread
    public LevelZeroStartNewJourneyActivity_ViewBinding(LevelZeroStartNewJourneyActivity activity) {
        // Binds against the activity window's decor view, so the content view must be set before
        // this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public LevelZeroStartNewJourneyActivity_ViewBinding(LevelZeroStartNewJourneyActivity activity, View view) {
        boundActivity = activity;
        // findRequiredViewAsType throws if the id is absent or the view is not the given type; the
        // quoted field name is used only in that error message.
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        activity.tvBottomTips = Utils.findRequiredViewAsType(view, R.id.tv_bottom_tips, "field 'tvBottomTips'", TextView.class);
        activity.blStartNewJourney = Utils.findRequiredViewAsType(view, R.id.buttonLayout, "field 'blStartNewJourney'", ButtonLayout.class);
        activity.btStartNewJourney = Utils.findRequiredViewAsType(view, R.id.bt_start_new_journey, "field 'btStartNewJourney'", Button.class);
        activity.btNotNow = Utils.findRequiredViewAsType(view, R.id.bt_not_now, "field 'btNotNow'", Button.class);
        activity.pbProcessing = Utils.findRequiredViewAsType(view, R.id.pb_processing, "field 'pbProcessing'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LevelZeroStartNewJourneyActivity activity = boundActivity;
        // A second unbind ends here with IllegalStateException instead of nulling the fields
        // again.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so the binding no longer refers to the activity
        // even though the fields are reset afterwards.
        boundActivity = null;

        activity.tvTitle = null;
        activity.tvContent = null;
        activity.tvBottomTips = null;
        activity.blStartNewJourney = null;
        activity.btStartNewJourney = null;
        activity.btNotNow = null;
        activity.pbProcessing = null;
    }
}
