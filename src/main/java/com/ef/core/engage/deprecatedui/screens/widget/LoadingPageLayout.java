/*
 * Draws a loading screen of six lesson bars, each made of three GradientView pieces whose gradient
 * sweeps across in an endless loop, and on failure collapses the bars and reveals an error page.
 * The caller wires views in with initLessonBar for counts 0 to 5 and initErrorPage, plus the
 * optional setSlash and setLessonBackground. All six bars and the error page must exist before the
 * first layout, because onLayout builds every animator then from measured sizes and screen
 * positions. A loadingStart or loadingFailed call made earlier is recorded in state and replayed
 * once the animators exist.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.ef.core.engage.R;

public class LoadingPageLayout extends RelativeLayout {
	
	static final int DEFAULT_DENSITY_DPI = 160;

	/**
	 * Request held in state until the animators are ready: nothing, replay loadingStart, or replay
	 * loadingFailed.
	 */
	private static final int NO_ACTION = 0;
	private static final int LOADING_START = 1;
	private static final int LOADING_FAILED = 2;
	
	static final int ANIMATION_DEFAULT_DURATION = 2000;
	static final int FADEIN_DEFAULT_DURATION = 500;
	static final int FAIL_ANIMATION_DEFAULT_DURATION = 500;
	/**
	 * Sweep bounds measured in widths of one piece, shifted per view by computeCenterXStart and
	 * computeCenterXEnd.
	 */
	static final float ANIMATION_START_VALUE = (float) -2.0;
	static final float ANIMATION_END_VALUE = (float) 3.0;
	static final float ANIMATION_SCALE_Y_START = (float) 0.0;
	static final float ANIMATION_SCALE_Y_END = (float) 1.0;	
	
	private LessonBarController lessonBarFirst;
	private LessonBarController lessonBarSecond;
	private LessonBarController lessonBarThird;
	private LessonBarController lessonBarFourth;
	private LessonBarController lessonBarFifth;
	private LessonBarController lessonBarSixth;
	private ErrorPageController errorPage;
	
	private View lessonBackgroundView;
	private View slashView;
	
	/**
	 * Set by setUpAnimators and cleared by releaseAnimators; onLayout checks it so the animators
	 * are built only once.
	 */
	private boolean animatorsReady;
	private int state;
	
	private int density = DEFAULT_DENSITY_DPI;
	
	private boolean resetPending = false;
	
	/**
	 * Attached to the first bar's first loading animator, so when that animator ends with a reset
	 * pending, every bar is hidden and the flag cleared.
	 */
	Animator.AnimatorListener resetListener = new Animator.AnimatorListener() {
		@Override
		public void onAnimationCancel(Animator animation) { }
		@Override
		public void onAnimationRepeat(Animator animation) { }
		@Override
		public void onAnimationStart(Animator animation) { }

		@Override
		public void onAnimationEnd(Animator animation) {
			/* hide all lesson bars when a reset is pending */
			if (resetPending) {
				lessonBarFirst.hideLessonBar();
				lessonBarSecond.hideLessonBar();
				lessonBarThird.hideLessonBar();
				lessonBarFourth.hideLessonBar();
				lessonBarFifth.hideLessonBar();
				lessonBarSixth.hideLessonBar();
				resetPending = false;
			}
		}
	};
	
	/**
	 * Attached only to the first bar's first collapse animator, so the error page appears once
	 * that collapse finishes.
	 */
	Animator.AnimatorListener errorShowListener = new Animator.AnimatorListener() {
		@Override
		public void onAnimationCancel(Animator animation) { }
		@Override
		public void onAnimationRepeat(Animator animation) { }
		@Override
		public void onAnimationStart(Animator animation) { }
		
		@Override
		public void onAnimationEnd(Animator animation) {
			errorPage.showErrorPage();
		}
	};
	
	/**
	 * Shows and hides the slash icon and the error-with-retry layout together, growing both in
	 * with a scaleY animator.
	 */
	private class ErrorPageController {

		private RelativeLayout slashLayout = null;
		private RelativeLayout errorLayout = null;
		private ObjectAnimator slashAnimator = null;
		private ObjectAnimator errorAnimator = null;
		
		/**
		 * initialize error page, both layouts start invisible
		 * @param slashLayout layout for slash icon
		 * @param errorLayout layout for 'error icon + try again button'
		 */
		public ErrorPageController(RelativeLayout slashLayout,
				RelativeLayout errorLayout) {
			this.slashLayout = slashLayout;
			this.errorLayout = errorLayout;
			
			slashLayout.setVisibility(View.INVISIBLE);
			errorLayout.setVisibility(View.INVISIBLE);
		}
		
		public void prepareAnimators() {
			slashAnimator = createScaleAnimator(slashLayout);
			errorAnimator = createScaleAnimator(errorLayout);
		}
		
		public void hideErrorPage() {
			slashLayout.setVisibility(View.INVISIBLE);
			errorLayout.setVisibility(View.INVISIBLE);
			if(slashAnimator!=null) {
				// end() jumps each animator to its final value, so a hidden page is left at full
				// scale rather than partway through its growth.
				endAnimation(slashAnimator);
			}
			if(errorAnimator!=null) {
				endAnimation(errorAnimator);
			}
		}
		public void showErrorPage() {
			slashLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.VISIBLE);
			if(slashAnimator!=null) {
				startAnimation(slashAnimator, false);
			}
			if(errorAnimator!=null) {
				startAnimation(errorAnimator, false);
			}
		}
		
	}
	
	/**
	 * Drives one lesson bar of three pieces: a looping gradient animator per piece while loading,
	 * and a collapse animator per piece that slides, drops and rotates it, or fades it out when
	 * there is no room below.
	 */
	private class LessonBarController {
		/* views of the bar */
		private GradientView viewFirst = null;
		private GradientView viewSecond = null;
		private GradientView viewThird = null;
        /* looping gradient loading animators */
		private ObjectAnimator loadingAnimatorFirst = null;
		private ObjectAnimator loadingAnimatorSecond = null;
		private ObjectAnimator loadingAnimatorThird = null;
        /* collapse animators played when loading fails */
		private ObjectAnimator moveAnimatorFirst = null;
		private ObjectAnimator moveAnimatorSecond = null;
		private ObjectAnimator moveAnimatorThird = null;
		
		public LessonBarController(GradientView view1, GradientView view2,
				GradientView view3) {
			
			this.viewFirst = view1;
			this.viewSecond = view2;
			this.viewThird = view3;
		}
		/**
		 * setup for the animators, call after view created and measured
		 */
		public void setUpLessonBar() {
			loadingAnimatorFirst = initLoadingAnimator(LoadingPageLayout.this,
					viewFirst);
			loadingAnimatorSecond = initLoadingAnimator(LoadingPageLayout.this,
					viewSecond);
			loadingAnimatorThird = initLoadingAnimator(LoadingPageLayout.this,
					viewThird);
			
			int parentWidth = getWidth();	
			
			int viewFirstWidth = viewFirst.getWidth();
			int viewFirstCollapseOff = viewFirst.getCollapseXOff();
			int viewSecondWidth = viewSecond.getWidth();
			int viewSecondCollapseOff = viewSecond.getCollapseXOff();
			int viewThirdWidth = viewThird.getWidth();
			int viewThirdCollapseOff = viewThird.getCollapseXOff();
			
			// Splits the width left after equal side margins, taken from the first piece's left
			// edge, into three slots; 1080 px with a 60 px left edge gives (1080 - 120) / 3 = 320.
			int distance = (int) ((parentWidth - viewFirst.getLeft() * 2) / 3);
			
			// Each value is a horizontal slide in pixels; with 320 px slots, 100 px pieces and
			// zero collapse offsets, the first piece moves 640 + 160 - 50 = 750, the second 110
			// and the third 430.
			moveAnimatorFirst = createSlideAnimator(viewFirst, 
					(int) (distance * 2 + distance/2 - viewFirstWidth/2 + viewFirstCollapseOff));
			moveAnimatorSecond = createSlideAnimator(viewSecond,
					(int) (distance/2 - viewSecondWidth/2 + viewSecondCollapseOff));
			moveAnimatorThird = createSlideAnimator(viewThird,
					(int) (distance + distance/2 - viewThirdWidth/2 + viewThirdCollapseOff));
		}
		/**
		 * Stops the gradient loops, then plays the collapse; before setUpLessonBar has run there
		 * are no animators, so the pieces are simply made invisible.
		 */
		public void hideLessonBar() {
			if(loadingAnimatorFirst!=null) {
				endAnimation(loadingAnimatorFirst);
			}
			if(loadingAnimatorSecond!=null) {
				endAnimation(loadingAnimatorSecond);
			}
			if(loadingAnimatorThird!=null) {
				endAnimation(loadingAnimatorThird);
			}
			if(moveAnimatorFirst!=null) {
				startAnimation(moveAnimatorFirst, false);
			} else {
				viewFirst.setVisibility(View.INVISIBLE);
			}
			if(moveAnimatorSecond!=null) {
				startAnimation(moveAnimatorSecond, false);
			} else {
				viewSecond.setVisibility(View.INVISIBLE);
			}
			if(moveAnimatorThird!=null) {
				startAnimation(moveAnimatorThird, false);
			} else {
				viewThird.setVisibility(View.INVISIBLE);
			}
		}
		
		/**
		 * Position and rotation are reset and the background alpha restored to 255, undoing either
		 * form of collapse before the loops restart.
		 */
		public void showLessonBar() {
			//show all views and restart the loading animations
			viewFirst.setVisibility(View.VISIBLE);
			viewFirst.resetPositionAndRotation();
			viewFirst.getBackground().setAlpha(255);
			viewSecond.setVisibility(View.VISIBLE);
			viewSecond.resetPositionAndRotation();
			viewSecond.getBackground().setAlpha(255);
			viewThird.setVisibility(View.VISIBLE);
			viewThird.resetPositionAndRotation();
			viewThird.getBackground().setAlpha(255);
			if(loadingAnimatorFirst!=null) {
				startAnimation(loadingAnimatorFirst, true);
			}
			if(loadingAnimatorSecond!=null) {
				startAnimation(loadingAnimatorSecond, true);
			}
			if(loadingAnimatorThird!=null) {
				startAnimation(loadingAnimatorThird, true);
			}
		}
		
		/**
		 * Removing listeners drops the references to this layout's listeners. The loading
		 * animators are then cancelled so they stop repeating.
		 */
		public void releaseAnimators() {
			if(loadingAnimatorFirst != null) {
				loadingAnimatorFirst.removeAllListeners();
				loadingAnimatorFirst.cancel();
				loadingAnimatorFirst = null;
			}
			if(loadingAnimatorSecond != null) {
				loadingAnimatorSecond.removeAllListeners();
				loadingAnimatorSecond.cancel();
				loadingAnimatorSecond = null;
			} 
			if(loadingAnimatorThird != null) {
				loadingAnimatorThird.removeAllListeners();
				loadingAnimatorThird.cancel();
				loadingAnimatorThird = null;
			}
			if(moveAnimatorFirst != null) {
				moveAnimatorFirst.removeAllListeners();
				moveAnimatorFirst = null;
			}
			if(moveAnimatorSecond != null) {
				moveAnimatorSecond.removeAllListeners();
				moveAnimatorSecond = null;
			}
			if(moveAnimatorThird != null) {
				moveAnimatorThird.removeAllListeners();
				moveAnimatorThird = null;
			}
		}
		
		public void addMoveListener(Animator.AnimatorListener listener) {
			if(moveAnimatorFirst != null) {
				moveAnimatorFirst.addListener(listener);
			}
		}
		public void addLoadingListener(Animator.AnimatorListener listener) {
			if(loadingAnimatorFirst != null) {
				loadingAnimatorFirst.addListener(listener);
			}
		}
	}
	
	public LoadingPageLayout(Context context) {
		this(context, null);
	}
	
	public LoadingPageLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadingPageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	/**
	 * Starts the animator; looping comes from the repeat settings given when the animator was
	 * built.
	 */
	public static void startAnimation(ObjectAnimator animator, boolean isLoop) {
		animator.start();
	}
	
	/**
	 * end() moves the animator straight to its final value and fires onAnimationEnd, which is how
	 * ending the first bar's first loop reaches resetListener.
	 */
	public static void endAnimation(ObjectAnimator animator) {
		animator.end();
	}

	/**
	 * Sweep start in piece widths: the base of -2 is pushed further left by the piece's distance
	 * from the screen's left edge, so a piece at x = 100 px that is 50 px wide starts at -2 - 100
	 * / 50 = -4.
	 */
	private static float computeCenterXStart(GradientView view) {
		
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		float leftOutOfScreen = 0.0f - location[0];
		float singleWidth = view.getRight() - view.getLeft();
		
		return ANIMATION_START_VALUE + leftOutOfScreen / singleWidth;
	}
	
	/**
	 * Sweep end in piece widths: 3 plus the gap from the piece's right edge to half the parent's
	 * width, so a 1080 px parent with x = 100 and width 50 gives 3 + (540 - 150) / 50 = 10.8.
	 */
	private static float computeCenterXEnd(View parent, GradientView view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		
		int screenWidth = parent.getMeasuredWidth();
		int singleWidth = view.getRight() - view.getLeft();
		
		return ANIMATION_END_VALUE + (float) (screenWidth/2 - (location[0] + singleWidth))/singleWidth;
	}
	
	/**
	 * Builds and immediately starts an endless, restarting two-second sweep of the view's
	 * gradientCenterX property; returns null for a null view, which callers check before starting
	 * or ending it.
	 */
	public static ObjectAnimator initLoadingAnimator(View parent, GradientView view) {
		
		if (view == null) {
			return null;
		}
		
		float constStart = computeCenterXStart(view);
		float constEnd = computeCenterXEnd(parent, view);
		PropertyValuesHolder a = PropertyValuesHolder.ofFloat("gradientCenterX", constStart, constEnd);
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,a).setDuration(ANIMATION_DEFAULT_DURATION);
		
		objectAnimator.setRepeatMode(ValueAnimator.RESTART);
		objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		// With auto-cancel, starting another animator on the same view and property cancels the
		// earlier one, so rebuilding the sweep leaves a single one running.
		objectAnimator.setAutoCancel(true);
		
		startAnimation(objectAnimator, true);
		
		return objectAnimator;
	}
	
	/**
	 * Grows the view from zero to full height over 500 ms; returns null for a null view.
	 */
	private ObjectAnimator createScaleAnimator(RelativeLayout view) {
		if(view == null) {
			return null;
		}
		
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		PropertyValuesHolder y = PropertyValuesHolder.ofFloat("scaleY", ANIMATION_SCALE_Y_START, ANIMATION_SCALE_Y_END);
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, y).setDuration(FADEIN_DEFAULT_DURATION);
				
		return animator;
	}
	
	/**
	 * Builds one piece's collapse, where the drop is the free space below the piece in this layout
	 * after reserving room for the retry button, its margins and an extra dimension.
	 */
	private ObjectAnimator createSlideAnimator(GradientView view, float distance) {
		
		if (view == null) {
			return null;
		}
		
		view.setPivotX(view.getWidth()/2);
		view.setPivotY(view.getHeight()/2);
		
		float animationRotation = view.getAnimRotation();
		
		int selfBottom = getHeight();
		
		int viewPos = view.getTop();
		int viewHeight = view.getHeight();
		
		// Requires a RelativeLayout with id tryAgainButtonLayout inside this layout, laid out with
		// RelativeLayout.LayoutParams, or this throws.
		RelativeLayout tryAgainLayout = (RelativeLayout) findViewById(R.id.tryAgainButtonLayout);
		int tryAgainHeight = tryAgainLayout.getHeight();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tryAgainLayout.getLayoutParams();  
		int tryAgainMarginTop = lp.topMargin;
		int tryAgainMarginBottom = lp.bottomMargin;
		
		Resources resources = getContext().getResources();
		float extra = resources.getDimensionPixelSize(R.dimen.course_overview_loading_failed_extra);
		// Height 1200, top 300, piece 40, button 100, margins 20 and 20 and extra 30 give 1200 -
		// 300 - 40 - 100 - 40 - 30 = 690 px of drop.
		float marginBottom = selfBottom - viewPos - viewHeight  - tryAgainHeight - 
							 tryAgainMarginTop - tryAgainMarginBottom - extra;
		
		ObjectAnimator objectAnimator;
		
		if (marginBottom <= 0) {
			/* no room to slide down: fade the background out instead */
			PropertyValuesHolder a = PropertyValuesHolder.ofInt("alpha", 255, 0);
			objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view.getBackground(), a).setDuration(FADEIN_DEFAULT_DURATION);
			objectAnimator.setInterpolator(new LinearInterpolator());
		} else {
			PropertyValuesHolder x = PropertyValuesHolder.ofFloat("translationX", 0, distance);
			PropertyValuesHolder y = PropertyValuesHolder.ofFloat("translationY", 0, marginBottom);
			PropertyValuesHolder r = PropertyValuesHolder.ofFloat("rotation", 0, animationRotation);
		
			objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, x, y, r)
				.setDuration(FADEIN_DEFAULT_DURATION);
		
			objectAnimator.setInterpolator(new AccelerateInterpolator());
		}
		
		return objectAnimator;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Consumes every touch that no child handles, so it is not passed on to the parent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		return true;
	}


	/** init the animators and attach the error and reset listeners */
	private void setUpAnimators() {
		lessonBarFirst.setUpLessonBar();
		lessonBarSecond.setUpLessonBar();
		lessonBarThird.setUpLessonBar();
		lessonBarFourth.setUpLessonBar();
		lessonBarFifth.setUpLessonBar();
		lessonBarSixth.setUpLessonBar();
		
		errorPage.prepareAnimators();
		
		// Hooks go on the first bar only: its collapse ending reveals the error page, and its
		// first loop ending applies a pending reset.
		lessonBarFirst.addMoveListener(errorShowListener);
		lessonBarFirst.addLoadingListener(resetListener);
		
		animatorsReady = true;
	}
	
	/**
	 * Replays the recorded request; animatorsReady is already true here, so the replayed call does
	 * not record it again.
	 */
	private void applyPendingState() {
		
		switch (state) {
		case LOADING_START:
			loadingStart();
			break;
		case LOADING_FAILED:
			loadingFailed();
			break;
		case NO_ACTION:
		default:
			break;
		}
	}
	
	/** release all animators to avoid leak */
	private void releaseAnimators() {
		if(lessonBarFirst != null) {
			lessonBarFirst.releaseAnimators();
			lessonBarFirst = null;
		}
		if(lessonBarSecond != null) {
			lessonBarSecond.releaseAnimators();
			lessonBarSecond = null;
		} 
		if(lessonBarThird != null){
			lessonBarThird.releaseAnimators();
			lessonBarThird = null;
		}
		if(lessonBarFourth != null) {
			lessonBarFourth.releaseAnimators();
			lessonBarFourth = null;
		} 
		if(lessonBarFifth != null) {
			lessonBarFifth.releaseAnimators();
			lessonBarFifth = null;
		}
		if(lessonBarSixth != null){
			lessonBarSixth.releaseAnimators();
			lessonBarSixth = null;
		}
		
		animatorsReady = false;
	}
	
	/**
	 * Count picks slot 0 to 5; any other value is ignored, and a repeated count replaces that
	 * slot's controller.
	 */
	public void initLessonBar (int count, GradientView view1, 
			GradientView view2, GradientView view3) {
		
		switch (count) {
		case 0:
			lessonBarFirst = new LessonBarController(view1, view2, view3);
			break;
		case 1:
			lessonBarSecond = new LessonBarController(view1, view2, view3);
			break;
		case 2:
			lessonBarThird = new LessonBarController(view1, view2, view3);
			break;
		case 3:
			lessonBarFourth = new LessonBarController(view1, view2, view3);
			break;
		case 4:
			lessonBarFifth = new LessonBarController(view1, view2, view3);
			break;
		case 5:
			lessonBarSixth = new LessonBarController(view1, view2, view3);
			break;
		default:
			break;
		}
	}
	
	public void setSlash(View slash) {
		slashView = slash;
	}
	
	public void setLessonBackground(View lessonBackground) {
		lessonBackgroundView = lessonBackground;
	}

	public void initViewProperty (int densityDpi) {
		density = densityDpi;
	}
	
	
	public void initErrorPage (RelativeLayout slashLayout,
			RelativeLayout errorLayout) {
		errorPage = new ErrorPageController(slashLayout, errorLayout);
	}
	
	/**
	 * Before setup this records the request and still hides the bars, which then simply turn
	 * invisible; once ready, each bar plays its collapse and errorShowListener brings in the error
	 * page.
	 */
	public void loadingFailed() {
		if(!animatorsReady) {
			state = LOADING_FAILED;
		}
		
		lessonBarFirst.hideLessonBar();
		lessonBarSecond.hideLessonBar();
		lessonBarThird.hideLessonBar();
		lessonBarFourth.hideLessonBar();
		lessonBarFifth.hideLessonBar();
		lessonBarSixth.hideLessonBar();
		
		if(slashView != null) {
			slashView.setVisibility(View.INVISIBLE);
		}
		if(lessonBackgroundView != null) {
			lessonBackgroundView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Before setup this records the request and shows the pieces without loops; it always hides
	 * the error page, so initErrorPage must already have run.
	 */
	public void loadingStart() {
		if(!animatorsReady) {
			state = LOADING_START;
		}
		
		if(slashView != null) {
			slashView.setVisibility(View.VISIBLE);
		}
		if(lessonBackgroundView != null) {
			lessonBackgroundView.setVisibility(View.VISIBLE);
		}

		lessonBarFirst.showLessonBar();
		lessonBarSecond.showLessonBar();
		lessonBarThird.showLessonBar();
		lessonBarFourth.showLessonBar();
		lessonBarFifth.showLessonBar();
		lessonBarSixth.showLessonBar();
		
		errorPage.hideErrorPage();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		super.onLayout(changed, l, t, r, b);
		
		// First layout only: the sweep bounds, slot widths and drop distances all need the sizes
		// and screen positions known here.
		if(!animatorsReady) {
			setUpAnimators();
			if(state != NO_ACTION) {
				applyPendingState();
				state = NO_ACTION;
			}
		}
	}
	
	public void onDestroy() {
		releaseAnimators();
	}
	
}
