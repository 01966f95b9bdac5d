/*
 * Shows a single level-name GradientView whose gradient sweeps in an endless loop while loading
 * and which is hidden when loading fails, reusing the static animation helpers of
 * LoadingPageLayout. initLevelNameBar must be called before the first layout and before
 * loadingStart or loadingFailed, since each of them dereferences the group.
 */
package com.ef.core.engage.ui.screens.widget;

import com.ef.core.engage.deprecatedui.screens.widget.GradientView;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class LoadingTitleLayout extends RelativeLayout {
	
	private LevelGroup levelGroup;

	private boolean init;

	private class LevelGroup
	{
		private GradientView levelName;
		
		private ObjectAnimator levelNameLoadingAnimator;
		
		/**
		 * The animator is built here and again on the first layout. The layout-time one uses real
		 * positions, and its auto-cancel stops the earlier loop on the same view and property.
		 */
		public LevelGroup(GradientView levelName)
		{
			this.levelName = null;
			levelNameLoadingAnimator = null;
			
			this.levelName = levelName;
			
			this.initAnimator();
		}
		
		public GradientView getLevelName()
		{
			return levelName;
		}
		
		public void loadingStart()
		{
			levelName.setVisibility(View.VISIBLE);
			
			if ( this.levelNameLoadingAnimator != null )
				LoadingPageLayout.startAnimation(this.levelNameLoadingAnimator, true);
		}
		
		public void loadingFailed()
		{
			levelName.setVisibility(View.INVISIBLE);
			
			if ( this.levelNameLoadingAnimator != null )
				LoadingPageLayout.endAnimation(this.levelNameLoadingAnimator);
		}
		
		public void initAnimator()
		{
			this.levelNameLoadingAnimator = LoadingPageLayout.initLoadingAnimator(LoadingTitleLayout.this, this.levelName);
		}
	}

	/**
	 * LoadingTitleLayout constructor
	 * @param context
	 */
	public LoadingTitleLayout(Context context) {
		super(context);
	}

	/**
	 * LoadingTitleLayout constructor
	 * @param context
	 * @param attrs
	 */
	public LoadingTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * LoadingTitleLayout constructor
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public LoadingTitleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Intercepting every event keeps touches from reaching the children. onTouchEvent then returns
	 * false, so the gesture is left to views and parents outside this layout.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		super.onTouchEvent(event);
		
		return false;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
        // Unlike LoadingPageLayout, nothing is replayed here: the rebuilt loop simply starts
        // running.
        if (!this.init) {
            initViewHierarchy();
        }
	}

	private void initViewHierarchy() {
		this.levelGroup.initAnimator();
		
        this.init = true;
	}
	
	public void initLevelNameBar(GradientView name)
	{
		this.levelGroup = new LevelGroup(name);
	}
	
	public void loadingStart()
	{
     	this.levelGroup.loadingStart();
	}
	
	public void loadingFailed()
	{
		this.levelGroup.loadingFailed();
	}
}
