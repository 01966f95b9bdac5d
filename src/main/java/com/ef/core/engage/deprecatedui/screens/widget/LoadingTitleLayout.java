/*
 * Runs the same looping gradient sweep on a single name bar, built in the controller's constructor
 * and rebuilt on the first layout when positions are known, so initLevelNameBar must be called
 * before that layout. Every touch is intercepted and then left unconsumed, so no child receives
 * it.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class LoadingTitleLayout extends RelativeLayout {

	private LevelNameBarController levelNameBar;
	private boolean setUpDone;
	
	private class LevelNameBarController {
		private ObjectAnimator animator;
		private GradientView view;
		
		public LevelNameBarController(GradientView view) {
			this.view = view;
			setUpAnimator();
		}
		
		public void setUpAnimator() {
			// Each call starts a fresh sweep, and its auto-cancel setting stops an earlier one on
			// the same view.
			animator = LoadingPageLayout.initLoadingAnimator(LoadingTitleLayout.this, view);
		}
		public void hideNameBar() {
			view.setVisibility(View.INVISIBLE);
			if(animator != null) {
				LoadingPageLayout.endAnimation(animator);
			}
		}
		public void showNameBar() {
			view.setVisibility(View.VISIBLE);
			if(animator != null) {
				LoadingPageLayout.startAnimation(animator, true);
			}
		}
	}

	public LoadingTitleLayout(Context context) {
		super(context);
	}
	public LoadingTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public LoadingTitleLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		// Routes every touch to this layout's own onTouchEvent instead of to its children.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	
		super.onTouchEvent(event);
		
		// Returning false declines the gesture, so its later events are not delivered here.
		return false;
	}
	
	private void setUpNameBar() {
		levelNameBar.setUpAnimator();
		setUpDone = true;
	}
	
	public void initLevelNameBar(GradientView view) {
		levelNameBar = new LevelNameBarController(view);
	}
	
	public void loadingFailed() {
		levelNameBar.hideNameBar();
	}
	
	public void loadingStart() {
		levelNameBar.showNameBar();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		if(setUpDone == false) {
			setUpNameBar();
		}
	}
}
