/*
 * Finds the fragment's views by id and sends Continue clicks to next(); this is the ButterKnife
 * binding that ButterKnife.bind creates in onCreateView. A lookup fails if a required id is
 * missing or has another type. unbind sets every bound field to null and detaches the click
 * listener, and a second call throws because target is already null.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class FlashCardFragment_ViewBinding implements Unbinder {
    private FlashCardFragment target;
    private View continueBtnView;

    @UiThread
    public FlashCardFragment_ViewBinding(final FlashCardFragment target, View source) {
        this.target = target;
        target.indicatorLayout = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.indicatorLayout, "field 'indicatorLayout'", LinearLayout.class);
        target.viewPager = (ViewPager) Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.viewPagerContainer = (RelativeLayout)Utils.findRequiredViewAsType(source, R.id.pager_layout, "field 'viewPagerContainer'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, com.ef.core.engage.smartenglish.R.id.continueBtn, "field 'continueBtn' and method 'next'");
        target.continueBtn = (Button) Utils.castView(view, com.ef.core.engage.smartenglish.R.id.continueBtn, "field 'continueBtn'", Button.class);
        this.continueBtnView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a fast double tap runs next() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.next();
            }
        });
    }

    @CallSuper
    public void unbind() {
        FlashCardFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.indicatorLayout = null;
            target.viewPager = null;
            target.viewPagerContainer = null;
            target.continueBtn = null;
            this.continueBtnView.setOnClickListener(null);
            this.continueBtnView = null;
        }
    }
}
