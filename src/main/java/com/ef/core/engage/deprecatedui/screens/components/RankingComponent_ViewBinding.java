/*
 * Binds a RankingComponent's title, join text, buddy and pace rows and their counters to views
 * found in a given source view. It also forwards taps on the buddy and pace rows to the
 * component's click methods. The constructor writes straight into the target's package-visible
 * fields. Afterwards unbind may run once to clear those fields and detach both listeners.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class RankingComponent_ViewBinding implements Unbinder {
    /**
     * Holds the bound component until unbind runs; null afterwards marks the bindings as already
     * cleared.
     */
    private RankingComponent target;

    /**
     * Kept so unbind can detach the click listener from the buddy row later.
     */
    private View rankBuddyLayoutView;

    private View rankPaceLayoutView;

    @UiThread
    public RankingComponent_ViewBinding(final RankingComponent target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the id is missing from source or the
        // view has another type, so the layout must contain all six ids.
        target.rankTitle = Utils.findRequiredViewAsType(source, R.id.rank_title, "field 'rankTitle'", TextView.class);
        target.rankJoin = Utils.findRequiredViewAsType(source, R.id.rank_join, "field 'rankJoin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_rank_buddy, "field 'rankBuddyLayout' and method 'rankBuddyClicked'");
        target.rankBuddyLayout = Utils.castView(view, R.id.layout_rank_buddy, "field 'rankBuddyLayout'", RelativeLayout.class);
        rankBuddyLayoutView = view;
        // The debouncing listener collapses rapid repeated taps, so rankBuddyClicked runs once per
        // burst rather than once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rankBuddyClicked();
            }
        });
        target.rankBuddyNumber = Utils.findRequiredViewAsType(source, R.id.rank_buddy_number, "field 'rankBuddyNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_rank_pace, "field 'rankPaceLayout' and method 'rankPaceClicked'");
        target.rankPaceLayout = Utils.castView(view, R.id.layout_rank_pace, "field 'rankPaceLayout'", RelativeLayout.class);
        rankPaceLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rankPaceClicked();
            }
        });
        target.rankPaceNumber = Utils.findRequiredViewAsType(source, R.id.rank_pace_number, "field 'rankPaceNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankingComponent target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rankTitle = null;
        target.rankJoin = null;
        target.rankBuddyLayout = null;
        target.rankBuddyNumber = null;
        target.rankPaceLayout = null;
        target.rankPaceNumber = null;

        // Removing the listeners drops the anonymous classes' references to the component, so the
        // views no longer keep it reachable.
        rankBuddyLayoutView.setOnClickListener(null);
        rankBuddyLayoutView = null;
        rankPaceLayoutView.setOnClickListener(null);
        rankPaceLayoutView = null;
    }
}
