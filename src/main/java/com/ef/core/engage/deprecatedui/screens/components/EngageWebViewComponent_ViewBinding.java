/*
 * ButterKnife binder for EngageWebViewComponent. It assigns progressPage, offlinePage and
 * tapToRefreshText from source and routes taps on the offline page to onOfflinePageClicked. unbind
 * clears those fields and removes the click listener.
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
import com.ef.core.engage.deprecatedui.screens.widget.WebViewProgressLayout;

public class EngageWebViewComponent_ViewBinding implements Unbinder {
    private EngageWebViewComponent target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View offlinePageView;

    @UiThread
    public EngageWebViewComponent_ViewBinding(final EngageWebViewComponent target, View source) {
        this.target = target;

        target.progressPage = Utils.findRequiredViewAsType(source, R.id.progressPage, "field 'progressPage'", WebViewProgressLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.offlinePage, "field 'offlinePage' and method 'onOfflinePageClicked'");
        target.offlinePage = Utils.castView(view, R.id.offlinePage, "field 'offlinePage'", RelativeLayout.class);
        offlinePageView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps triggers
        // onOfflinePageClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOfflinePageClicked(clickedView);
            }
        });

        target.tapToRefreshText = Utils.findRequiredViewAsType(source, R.id.error_message_text, "field 'tapToRefreshText'", TextView.class);
    }

    /**
     * Throws on a second call because the target was cleared by the first.
     */
    @Override
    @CallSuper
    public void unbind() {
        EngageWebViewComponent target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressPage = null;

        target.offlinePage = null;

        target.tapToRefreshText = null;

        offlinePageView.setOnClickListener(null);
        offlinePageView = null;
    }
}
