/*
 * Binds the fragment's four view fields from its inflated layout and wires the continue button to
 * next() through a debouncing click listener. unbind clears those fields and the listener; calling
 * it a second time throws IllegalStateException, because the target is cleared on the first call.
 */
package com.ef.core.engage.ui.screens.fragment;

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

		target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicatorLayout, "field 'indicatorLayout'", LinearLayout.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
		target.viewPagerContainer = Utils.findRequiredViewAsType(source, R.id.pager_layout, "field 'viewPagerContainer'", RelativeLayout.class);
		// The continue button id comes from a different R class than the other three views; the
		// description string appears in the error when the view is missing.
		View view = Utils.findRequiredView(source, com.ef.core.engage.smartenglish.R.id.continueBtn, "field 'continueBtn' and method 'next'");
		target.continueBtn = Utils.castView(view, com.ef.core.engage.smartenglish.R.id.continueBtn, "field 'continueBtn'", Button.class);
		// Kept so unbind can remove the click listener later.
		continueBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.next();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		FlashCardFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing the target first makes a second unbind fail fast instead of nulling the fields
		// again.
		this.target = null;

		target.indicatorLayout = null;
		target.viewPager = null;
		target.viewPagerContainer = null;
		target.continueBtn = null;

		continueBtnView.setOnClickListener(null);
		continueBtnView = null;
	}
}
