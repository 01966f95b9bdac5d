/*
 * Draws a placeholder page of six lesson bars, each made of three GradientView strips whose
 * gradients sweep in a loop while content loads and which drop away or fade out when loading
 * fails, after which an error message and a try-again button scale in. The host registers the bars
 * with initLessonBar, the error views with initErrorPage and optional slash and background views,
 * then calls loadingStart or loadingFailed. The animators depend on measured sizes and positions,
 * so they are built in the first onLayout. A call made before then is also recorded in
 * pendingAction and replayed once the animators exist, and the error page is started by a listener
 * on the first bar's title fail animator.
 */
package com.ef.core.engage.ui.screens.widget;

import com.ef.core.engage.deprecatedui.screens.widget.GradientView;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.ef.core.engage.R;

public class LoadingPageLayout extends RelativeLayout {

	/**
	 * Values for pendingAction; only the latest call made before the first layout is kept, since
	 * each call overwrites it.
	 */
	private final static int NO_ACTION = 0;
	private final static int LOADING_START = 1;
	private final static int LOADING_FAILED = 2;

	private LessonGroup lessonGroupOne;
	private LessonGroup lessonGroupTwo;
	private LessonGroup lessonGroupThree;
	private LessonGroup lessonGroupFour;
	private LessonGroup lessonGroupFive;
	private LessonGroup lessonGroupSix;
	private ErrorPageGroup errorPageGroup;

	/**
	 * Set once the first layout has built the animators, and cleared again by destroyLessonGroups.
	 */
	private boolean init;
	private int pendingAction;

	private View slash;	
	private View lessonBackground;
	
	static final int DEFAULT_DENSITY_DPI = 160;
	private int densityDpi = DEFAULT_DENSITY_DPI;

	static final int ANIMATION_DEFAULT_DURATION        = 2000;
	static final int FADEIN_DEFAULT_DURATION           = 500;
	static final int FAIL_ANIMATION_DEFAULT_DURATION   = 500;
	
	/**
	 * Gradient centre offsets added to the position terms in getAnimationStartValue and
	 * getAnimationEndValue; those terms divide pixel distances by the view width, so these
	 * constants count view widths too.
	 */
	static final float ANIMATION_START_VALUE = -2.0f;
	static final float ANIMATION_END_VALUE = 3.0f;
	
	static final float ANIMATION_SCALE_Y_START = 0.0f;
	static final float ANIMATION_SCALE_Y_END = 1.0f;
	
	/**
	 * Read and cleared by loadingAnimatorListener; while it is false, the end of the watched
	 * loading animator does nothing.
	 */
	private boolean loadingFailedFlag = false;
	
	/**
	 * Attached only to lesson group one's title loading animator, so it runs once per end of that
	 * single animator, not once per strip.
	 */
	Animator.AnimatorListener loadingAnimatorListener = new Animator.AnimatorListener() {

		@Override
		public void onAnimationCancel(Animator animation) {}
		
		@Override
		public void onAnimationEnd(Animator animation) 
		{
			if ( loadingFailedFlag == true)
			{
				lessonGroupOne.loadingFailed();
				lessonGroupTwo.loadingFailed();
				lessonGroupThree.loadingFailed();
				lessonGroupFour.loadingFailed();
				lessonGroupFive.loadingFailed();
				lessonGroupSix.loadingFailed();
				
				loadingFailedFlag = false;
			}
		}
		
		@Override
		public void onAnimationRepeat(Animator animation) {}
		
		@Override
		public void onAnimationStart(Animator animation) {}
	};
	
	/**
	 * Attached only to lesson group one's title fail animator, so the error page starts scaling in
	 * when that one animation ends; every fail animator lasts 500 ms, and all of them are started
	 * in the same loadingFailed pass.
	 */
	Animator.AnimatorListener failAnimatorListener = new Animator.AnimatorListener() {

		@Override
		public void onAnimationCancel(Animator animation) {}
		
		@Override
		public void onAnimationEnd(Animator animation) 
		{
			errorPageGroup.start();
		}
		
		@Override
		public void onAnimationRepeat(Animator animation) {}
		
		@Override
		public void onAnimationStart(Animator animation) {}
	};

	/**
	 * Builds an unstarted 500 ms animator that grows the layout's scaleY from 0 to full height; a
	 * null layout gives null, which callers check before starting it.
	 */
	private ObjectAnimator initFadeinAnimator(RelativeLayout layout)
	{
		if ( layout == null )
			return null;
		
		// Renders the layout into a software layer
		layout.setLayerType( LAYER_TYPE_SOFTWARE, null );
		
		ObjectAnimator fadeinAnimator = ObjectAnimator.ofPropertyValuesHolder(layout, 
				PropertyValuesHolder.ofFloat( "scaleY", ANIMATION_SCALE_Y_START, ANIMATION_SCALE_Y_END) );
		fadeinAnimator.setDuration(FADEIN_DEFAULT_DURATION);
		
		return fadeinAnimator;
	}
	
	public static void startAnimation(ObjectAnimator animation, boolean autoend)
	{
		animation.start();
	}
	
	/**
	 * end() jumps the animation to its end values and fires onAnimationEnd on its listeners,
	 * rather than stopping where it is.
	 */
	public static void endAnimation(ObjectAnimator animation)
	{
		animation.end();
	}	
	
	/**
	 * Turns an endless loop into a final pass: with repeat count 0, the running cycle plays out
	 * and then ends normally, firing end listeners, instead of being cut short as endAnimation
	 * does. An animator with a finite repeat count is left untouched.
	 */
	private void endAnimationLoop(ObjectAnimator animation)
	{
		if (animation.getRepeatCount() == -1)
            animation.setRepeatCount(0);
	}
	
	/**
	 * Gradient centre at the end of a sweep: half the page's measured width, minus the view's
	 * screen x and its width, divided by the width, plus 3. For example, a 1080 px page gives
	 * halfWidth 540, and a 200 px view at screen x 100 gives (540 - 100 - 200) / 200 + 3 = 4.2. A
	 * zero-width view makes the float division infinite or NaN.
	 */
	private static float getAnimationEndValue(View loadingPageView, GradientView view)
	{
		// get view offset in screen coordinates
		int [] pos = new int[2];
		view.getLocationOnScreen(pos);
		int rawX = pos[0];
		int width = view.getRight()-view.getLeft();
		
		int halfWidth = loadingPageView.getMeasuredWidth()/2;
		
		// halfWidth - rawX - width
		int distance = halfWidth - rawX - width;
		
		float animationEndValue = (((float)distance) / (float)width) + ANIMATION_END_VALUE;	
		
		return animationEndValue;
	}
	
	/**
	 * Gradient centre at the start of a sweep: minus the view's screen x divided by its width,
	 * plus -2. For example, screen x 100 and width 200 give -100 / 200 - 2 = -2.5. Because both
	 * ends subtract the view's own screen x, views placed at different x get different start and
	 * end values.
	 */
	private static float getAnimationStartValue(GradientView view)
	{
		// get view offset in screen coordinates
		int [] pos = new int[2];
		view.getLocationOnScreen(pos);
		int rawX = pos[0];
		int width = view.getRight()-view.getLeft();
		
		// -rawX
		int distance = 0 - rawX;
		
		float animationStartValue = ((float)distance) / (float)width + ANIMATION_START_VALUE;
		
		return animationStartValue;
	}

	/**
	 * Creates an endless RESTART loop that moves the view's gradientCenterX from the start value
	 * to the end value every 2000 ms, and starts it at once. Positions are read here, so the view
	 * must already be laid out. setAutoCancel(true) means that starting it cancels any other
	 * running ObjectAnimator on the same view and property, so rebuilding the loop does not leave
	 * two running. Returns null for a null view.
	 */
	public static ObjectAnimator initLoadingAnimator(View loadingPageView, GradientView view)
	{
		if ( view == null )
			return null;
		
		ObjectAnimator loadingAnimator = ObjectAnimator.ofPropertyValuesHolder(
				view, PropertyValuesHolder.ofFloat("gradientCenterX", 
						getAnimationStartValue(view), getAnimationEndValue(loadingPageView, view)) );
		loadingAnimator.setDuration(ANIMATION_DEFAULT_DURATION);
		loadingAnimator.setRepeatMode(ObjectAnimator.RESTART);		
		loadingAnimator.setRepeatCount(-1);
		loadingAnimator.setAutoCancel(true);
		
		LoadingPageLayout.startAnimation(loadingAnimator, true);
		
		return loadingAnimator;
	}
	
	/**
	 * Builds the unstarted failure animation for one strip. translationX is the sideways distance
	 * from LessonGroup.initAnimator, and the downward drop is derived here from this layout's
	 * height so that the strip stops above the try-again button. The layout must contain a view
	 * with id tryAgainButtonLayout whose layout params are RelativeLayout params.
	 */
	private ObjectAnimator initFailAnimator(GradientView view, float translationX)
	{
		if ( view == null )
			return null;
		
		// Sets default pivot for rotate
		view.setPivotX(view.getWidth()/2);
		view.setPivotY(view.getHeight()/2);
		
		float animRotation = view.getAnimRotation();
		
		int parentHeight      = this.getHeight();
		int viewTop           = view.getTop();
		int viewHeight        = view.getHeight();
		
		RelativeLayout tryAgainButtonLayout = (RelativeLayout) this.findViewById(R.id.tryAgainButtonLayout);

		int tryAgainButtonHeight = tryAgainButtonLayout.getHeight();
		LayoutParams lp = (LayoutParams) tryAgainButtonLayout.getLayoutParams();
		
		// translationY = the parent height - LessonBar top - LessonBar height - try again button height - try again button margins - extra space
		float translationY = 
			parentHeight - viewTop - viewHeight - tryAgainButtonHeight 
			- lp.topMargin - lp.bottomMargin 
			- this.getContext().getResources().getDimensionPixelSize(R.dimen.course_overview_loading_failed_extra);

		ObjectAnimator failAnimator;
		
		// When there is no room to drop, the strip's background alpha fades from 255 to 0 at a
		// steady rate instead. For example, parentHeight 600, top 400, height 100, button 80,
		// margins 16 + 16 and extra 10 give -22, which picks the fade. With parentHeight 1000 and
		// the same other values, translationY is 378, and the strip slides, drops and turns to its
		// GradientView rotation, speeding up as it goes.
		if ( translationY <= 0 )
		{
			failAnimator = ObjectAnimator.ofPropertyValuesHolder(
					view.getBackground(), PropertyValuesHolder.ofInt("alpha", 255, 0));
			failAnimator.setDuration(FAIL_ANIMATION_DEFAULT_DURATION);		
			failAnimator.setInterpolator(new LinearInterpolator());
		}
		else
		{
			failAnimator = ObjectAnimator.ofPropertyValuesHolder(
					view, PropertyValuesHolder.ofFloat( "translationX", 0, translationX),
					PropertyValuesHolder.ofFloat("translationY", 0, translationY),
					PropertyValuesHolder.ofFloat("rotation", 0, animRotation) );
			failAnimator.setDuration(FAIL_ANIMATION_DEFAULT_DURATION);		
			failAnimator.setInterpolator(new AccelerateInterpolator());
		}
		
		return failAnimator;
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
	 * initErrorPage() - put error message and try again button controller to ErrorPageGroup()
	 * @param errorPage
	 * @param tryAgainButtonLayout
	 */
	public void initErrorPage(RelativeLayout errorPage, RelativeLayout tryAgainButtonLayout)
	{
		// Replaces any earlier group. Both views must be non-null, because the group constructor
		// hides them at once; they stay hidden until a failure shows them.
		errorPageGroup = new ErrorPageGroup(errorPage, tryAgainButtonLayout);
	}

	/**
	 * initLessonBar()
	 * 
	 * 	@param:
	 *	id - lesson Id (indexed by zero based)
	 *	title - title UI
	 *	name - name UI
	 *	desc - desc UI
	 *
	 */
	public void initLessonBar(int id, GradientView title, GradientView name, GradientView desc)
	{
		// Ids 0 to 5 map to the six groups; any other id is ignored, and a repeated id replaces
		// the earlier group. All six must be set before the first layout, where each one is
		// dereferenced.
		switch (id) {
			case 0: lessonGroupOne = new LessonGroup(title, name, desc); break;
			case 1: lessonGroupTwo = new LessonGroup(title, name, desc); break;
			case 2: lessonGroupThree = new LessonGroup(title, name, desc); break;
			case 3: lessonGroupFour = new LessonGroup(title, name, desc); break;
			case 4: lessonGroupFive = new LessonGroup(title, name, desc); break;
			case 5: lessonGroupSix = new LessonGroup(title, name, desc); break;

		}
	}
	
	public void setSlash(View slash)
	{
		this.slash = slash;
	}
	
	public void initViewProperty(int densityDpi)
	{
		this.densityDpi = densityDpi;
	}
	
	public void setLessonBackground(View lessonBackground)
	{
		this.lessonBackground = lessonBackground;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Returning true consumes every touch that reaches this layout, so touches do not pass through
	 * to views behind the loading page.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
        // Runs only on the first layout after creation or after destroyLessonGroups, because the
        // sizes and positions the animators need are known only once the views are laid out. The
        // pending action is replayed afterwards, so an early loadingStart or loadingFailed takes
        // effect with the new animators.
        if (!this.init) {
            initViewHierarchy();
            if (pendingAction != NO_ACTION) {
            	processPendingAction();
                pendingAction = NO_ACTION;
            }
        }
	}
	
	private void processPendingAction() {
        switch (pendingAction) {
            case LOADING_START: loadingStart(); break;
            case LOADING_FAILED: loadingFailed(); break;
        }
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Builds every group's animators, and the loading loops start running here even before
	 * loadingStart is called. Listeners go only on group one, whose title animators stand for the
	 * whole page. All six lesson groups and the error page group must be set, or this throws
	 * NullPointerException.
	 */
	private void initViewHierarchy() {
		this.lessonGroupOne.initAnimator();
		this.lessonGroupTwo.initAnimator();
		this.lessonGroupThree.initAnimator();
		this.lessonGroupFour.initAnimator();
		this.lessonGroupFive.initAnimator();
		this.lessonGroupSix.initAnimator();
		this.errorPageGroup.initAnimator();
		
		this.lessonGroupOne.setFailAnimatorListener(this.failAnimatorListener);
		this.lessonGroupOne.setLoadingAnimatorListener(this.loadingAnimatorListener);
		
        this.init = true;
	}
		
	/**
	 * Three strips of one lesson bar, each with a looping loading animator and a one-shot fail
	 * animator. The animators are null until initAnimator runs and again after
	 * removeAnimatorListeners, so every use checks them first; the views themselves are used
	 * unchecked.
	 */
	private class LessonGroup
	{
		private GradientView lessonTitle;
		private ObjectAnimator 	lessonTitleLoadingAnimator;	
		private ObjectAnimator 	lessonTitleFailAnimator;
		
		private GradientView lessonName;
		private ObjectAnimator 	lessonNameLoadingAnimator;	
		private ObjectAnimator 	lessonNameFailAnimator;
		
		private GradientView lessonDesc;
		private ObjectAnimator 	lessonDescLoadingAnimator;	
		private ObjectAnimator 	lessonDescFailAnimator;
		
		public LessonGroup(GradientView lessonTitle, GradientView lessonName, GradientView lessonDesc)
		{
			this.lessonTitle = null;
			this.lessonName = null;
			this.lessonDesc = null;
			
			this.lessonTitleLoadingAnimator = null;
			this.lessonNameLoadingAnimator 	= null;
			this.lessonDescLoadingAnimator 	= null;
			
			this.lessonTitleFailAnimator = null;
			this.lessonNameFailAnimator = null;
			this.lessonDescFailAnimator = null;
			
			this.lessonTitle = lessonTitle;
			this.lessonName  = lessonName;
			this.lessonDesc  = lessonDesc;
		}
		
		/**
		 * Restores each strip after a failure. The strip becomes visible, its transforms are reset
		 * through GradientView, and its background alpha returns to 255, because the fade branch
		 * of initFailAnimator leaves it at 0. The loading loops are then restarted; before the
		 * first layout they are null and nothing starts.
		 */
		public void loadingStart()
		{
			this.lessonTitle.setVisibility(View.VISIBLE);
			this.lessonTitle.resetPositionAndRotation();
			resetBackgroundAlpha(this.lessonTitle);
			
			this.lessonName.setVisibility(View.VISIBLE);
			this.lessonName.resetPositionAndRotation();
			resetBackgroundAlpha(this.lessonName);
			
			this.lessonDesc.setVisibility(View.VISIBLE);
			this.lessonDesc.resetPositionAndRotation();
			resetBackgroundAlpha(this.lessonDesc);
			
			if ( this.lessonTitleLoadingAnimator != null )
				LoadingPageLayout.startAnimation( this.lessonTitleLoadingAnimator, true );
			if ( this.lessonNameLoadingAnimator != null )
				LoadingPageLayout.startAnimation( this.lessonNameLoadingAnimator, true );
			if ( this.lessonDescLoadingAnimator != null )
				LoadingPageLayout.startAnimation( this.lessonDescLoadingAnimator, true );
		}
		
		/**
		 * end() stops each loop at its end value before the strips drop or fade. A strip with no
		 * fail animator, as before the first layout, is simply hidden.
		 */
		public void loadingFailed()
		{			
			if ( this.lessonTitleLoadingAnimator != null )
				LoadingPageLayout.endAnimation(this.lessonTitleLoadingAnimator);
			if ( this.lessonNameLoadingAnimator != null )
				LoadingPageLayout.endAnimation(this.lessonNameLoadingAnimator);
			if ( this.lessonDescLoadingAnimator != null )
				LoadingPageLayout.endAnimation(this.lessonDescLoadingAnimator);
			
			if ( this.lessonTitleFailAnimator != null )
				LoadingPageLayout.startAnimation( this.lessonTitleFailAnimator, false );
			else
				lessonTitle.setVisibility(View.INVISIBLE);
			
			if ( this.lessonNameFailAnimator != null )
				LoadingPageLayout.startAnimation( this.lessonNameFailAnimator, false );
			else
				lessonName.setVisibility(View.INVISIBLE);
			
			if ( this.lessonDescFailAnimator != null )
				LoadingPageLayout.startAnimation( this.lessonDescFailAnimator, false );
			else
				lessonDesc.setVisibility(View.INVISIBLE);
		}
		
		/**
		 * Alpha 255 is fully opaque; a strip with no background is skipped.
		 */
		private void resetBackgroundAlpha(GradientView view)
		{
			if ( view.getBackground() != null )
				view.getBackground().setAlpha(255);
		}
		
		/**
		 * Lets each loading loop finish its current sweep instead of stopping it at once; see
		 * endAnimationLoop.
		 */
		public void preLoadingFailed()
		{			
			if ( this.lessonTitleLoadingAnimator != null )
				LoadingPageLayout.this.endAnimationLoop(this.lessonTitleLoadingAnimator);
			if ( this.lessonNameLoadingAnimator != null )
				LoadingPageLayout.this.endAnimationLoop(this.lessonNameLoadingAnimator);
			if ( this.lessonDescLoadingAnimator != null )
				LoadingPageLayout.this.endAnimationLoop(this.lessonDescLoadingAnimator);
			
		}
		
		/**
		 * Must run after layout, since it reads widths and positions; it also starts the three
		 * loading loops through initLoadingAnimator.
		 */
		public void initAnimator()
		{
			this.lessonTitleLoadingAnimator = LoadingPageLayout.initLoadingAnimator(LoadingPageLayout.this, this.lessonTitle);
			this.lessonNameLoadingAnimator = LoadingPageLayout.initLoadingAnimator(LoadingPageLayout.this, this.lessonName);
			this.lessonDescLoadingAnimator = LoadingPageLayout.initLoadingAnimator(LoadingPageLayout.this, this.lessonDesc);
			
			// Lesson One
			// --------------------------------------------------------------
			// | lessonOneTitle | lessonOneName              | lessonOneDesc |
			// --------------------------------------------------------------
			//
			// pathGap = (windowWidth - (lessonBar padding left*2) ) / 3
			// viewFadeinDistance = pathGap * targetIndex + (pathGap/2) - viewWidth/2 + view collapse offset
			
			int windowWidth = LoadingPageLayout.this.getWidth();
			
			// Lesson Title
			int lessonTitleWidth = this.lessonTitle.getWidth();
			int lessonTitleOffet = this.lessonTitle.getCollapseXOff();
			
			// Lesson Name 
			int lessonNameWidth = this.lessonName.getWidth();
						
			// Lesson Name 
			int lessonNameOffet = this.lessonName.getCollapseXOff();
			
			// Lesson Desc
			int lessonDescWidth = this.lessonDesc .getWidth();
			int lessonDescOffet = this.lessonDesc .getCollapseXOff();
						
			// The title strip's left offset serves as the bar padding on both sides. Counting
			// slots from 0, the title moves to slot 2, the name to slot 0 and the desc to slot 1.
			// For example, windowWidth 1080 and left 40 give pathGap 333, and a 200 px title with
			// collapse offset 0 gets 666 + 166 - 100 = 732. Integer division truncates pathGap / 2
			// and each half width.
			int pathGap 	       = (windowWidth - (this.lessonTitle.getLeft()*2))/3;
			float lessonTitleFadeinDistance = pathGap*2 + (pathGap/2) - lessonTitleWidth /2 + lessonTitleOffet; 
			float lessonNameFadeinDistance  = (pathGap/2) - lessonNameWidth /2 + lessonNameOffet; 
			float lessonDescFadeinDistance  = pathGap + (pathGap/2) - lessonDescWidth /2 + lessonDescOffet; 
			
			this.lessonTitleFailAnimator = initFailAnimator(lessonTitle, lessonTitleFadeinDistance);
			this.lessonNameFailAnimator  = initFailAnimator(lessonName, lessonNameFadeinDistance);
			this.lessonDescFailAnimator  = initFailAnimator(lessonDesc, lessonDescFadeinDistance);
		}
		
		/**
		 * These methods attach the listener to the title animator alone, so it fires once per bar
		 * rather than once per strip. Nothing is attached if the animator is not built yet.
		 */
		public void setLoadingAnimatorListener( Animator.AnimatorListener listener )
		{
			if ( this.lessonTitleLoadingAnimator != null )
				this.lessonTitleLoadingAnimator.addListener(listener);
		}
		
		public void setFailAnimatorListener( Animator.AnimatorListener listener )
		{
			if ( this.lessonTitleFailAnimator != null )
				this.lessonTitleFailAnimator.addListener(listener);
		}
		
		/**
		 * Detaches listeners, cancels the looping loading animators and drops the references.
		 */
		public void removeAnimatorListeners()
		{			
			// Loading animators loop forever, so they are cancelled as well as detached. Listeners
			// are removed before cancel(), because cancel() also calls onAnimationEnd and would
			// otherwise run loadingAnimatorListener.
			if ( this.lessonTitleLoadingAnimator != null )
			{
				this.lessonTitleLoadingAnimator.removeAllListeners();
				this.lessonTitleLoadingAnimator.cancel();
				this.lessonTitleLoadingAnimator = null;
			}
			
			if ( this.lessonNameLoadingAnimator != null )
			{
				this.lessonNameLoadingAnimator.removeAllListeners();
				this.lessonNameLoadingAnimator.cancel();
				this.lessonNameLoadingAnimator = null;
			}			
			
			if ( this.lessonDescLoadingAnimator != null )
			{
				this.lessonDescLoadingAnimator.removeAllListeners();
				this.lessonDescLoadingAnimator.cancel();
				this.lessonDescLoadingAnimator = null;
			}			
			
			// Fail animators play once; here they are only detached and dropped, not cancelled.
			if ( this.lessonTitleFailAnimator != null )
			{
				this.lessonTitleFailAnimator.removeAllListeners();
				this.lessonTitleFailAnimator = null;
			}
			
			if ( this.lessonNameFailAnimator != null )
			{
				this.lessonNameFailAnimator.removeAllListeners();
				this.lessonNameFailAnimator = null;
			}			
			
			if ( this.lessonDescFailAnimator != null )
			{
				this.lessonDescFailAnimator.removeAllListeners();
				this.lessonDescFailAnimator = null;
			}
		}
	}
	
	/**
	 * Error message and try-again button, kept hidden until start scales them in.
	 */
	private class ErrorPageGroup
	{
		private RelativeLayout errorPage = null;
		private RelativeLayout tryAgainButtonLayout = null;
		private ObjectAnimator 	errorPageFadein = null;
		private ObjectAnimator 	tryAgainFadeIn = null; 
		
		public ErrorPageGroup(RelativeLayout errorPage, RelativeLayout tryAgainButtonLayout)
		{
			this.errorPage 	= null;
			this.tryAgainButtonLayout = null;
			this.errorPageFadein = null;
			this.tryAgainFadeIn  = null;
			
			this.errorPage = errorPage;
			this.tryAgainButtonLayout = tryAgainButtonLayout;		
			
			this.errorPage.setVisibility(View.INVISIBLE);
			this.tryAgainButtonLayout.setVisibility(View.INVISIBLE);
		}

		public void start()
		{			
			// Re-show error page since error page may hide when lesson bar loading start
			this.errorPage.setVisibility(View.VISIBLE);
			this.tryAgainButtonLayout.setVisibility(View.VISIBLE);
						
			// The fade-ins are null before the first layout; in that case the views just appear
			// without scaling.
			if ( this.errorPageFadein != null )
				LoadingPageLayout.startAnimation( this.errorPageFadein, false );
			
			if ( this.tryAgainFadeIn  != null )
				LoadingPageLayout.startAnimation( this.tryAgainFadeIn,  false );
		}
		
		/**
		 * end() jumps a running fade-in to full scale and fires its end listeners; the views are
		 * already hidden, so nothing shows.
		 */
		public void reset()
		{
			this.errorPage.setVisibility(View.INVISIBLE);
			this.tryAgainButtonLayout.setVisibility(View.INVISIBLE);
			
			if ( this.errorPageFadein != null )
				LoadingPageLayout.endAnimation(this.errorPageFadein);
			
			if ( this.tryAgainFadeIn != null )
				LoadingPageLayout.endAnimation(this.tryAgainFadeIn);
		}
		
		/**
		 * Called from initViewHierarchy on the first layout; initFadeinAnimator also puts both
		 * views on software layers.
		 */
		public void initAnimator()
		{
			this.errorPageFadein = LoadingPageLayout.this.initFadeinAnimator(this.errorPage);
			this.tryAgainFadeIn = LoadingPageLayout.this.initFadeinAnimator(this.tryAgainButtonLayout);
		}
	}
	
	/**
	 * Releases only the lesson groups and their animators; the error page group is kept. init is
	 * cleared, so a later layout pass rebuilds the animators and then needs the lesson groups set
	 * again.
	 */
	public void onDestroy()
	{	
		this.destroyLessonGroups();
	}
	
	private void destroyLessonGroups()
	{	
		if ( this.lessonGroupOne != null )
		{
			this.lessonGroupOne.removeAnimatorListeners();
			this.lessonGroupOne = null;
		}
		
		if ( this.lessonGroupTwo != null )
		{
			this.lessonGroupTwo.removeAnimatorListeners();
			this.lessonGroupTwo = null;
		}
				
		if ( this.lessonGroupThree != null )
		{
			this.lessonGroupThree.removeAnimatorListeners();
			this.lessonGroupThree = null;
		}
		
		if ( this.lessonGroupFour != null )
		{
			this.lessonGroupFour.removeAnimatorListeners();
			this.lessonGroupFour = null;
		}
		
		if ( this.lessonGroupFive != null )
		{
			this.lessonGroupFive.removeAnimatorListeners();
			this.lessonGroupFive = null;
		}
		
		if ( this.lessonGroupSix != null )
		{
			this.lessonGroupSix.removeAnimatorListeners();
			this.lessonGroupSix = null;
		}
		
		this.init = false;
	}
	
	public void loadingStart()
	{
        // Before the first layout, the request is only recorded, but the groups are still told to
        // start so their views show at once. The loops then begin at layout, and the replay runs
        // this method again.
        if (!this.init) 
        	pendingAction = LOADING_START;
        
        if( slash != null )
        {
        	// Show Slash
        	slash.setVisibility(View.VISIBLE);	
        }
        
        if( lessonBackground != null )
        {
        	// Show lesson background
        	lessonBackground.setVisibility(View.VISIBLE);	
        }
        
		// Every lesson group and the error page group must already be set.
		this.lessonGroupOne.loadingStart();
		this.lessonGroupTwo.loadingStart();
		this.lessonGroupThree.loadingStart();
		this.lessonGroupFour.loadingStart();
		this.lessonGroupFive.loadingStart();
		this.lessonGroupSix.loadingStart();
		
		// Reset messages...
		this.errorPageGroup.reset();
	}

	/**
	 * loadingFailed() - default show fail UI and error message
	 */
	public void loadingFailed()
	{
		// As in loadingStart, an early call is recorded and replayed after layout; before then,
		// strips without fail animators are just hidden. The error page is not shown here: it
		// starts when group one's title fail animation ends.
		if (!this.init) 
			pendingAction = LOADING_FAILED;
		
		this.lessonGroupOne.loadingFailed();
		this.lessonGroupTwo.loadingFailed();
		this.lessonGroupThree.loadingFailed();
		this.lessonGroupFour.loadingFailed();
		this.lessonGroupFive.loadingFailed();
		this.lessonGroupSix.loadingFailed();
		
		// Hide Slash
		if( slash != null )
			slash.setVisibility(View.INVISIBLE);
		// Hide Lesson Background
		if( lessonBackground != null )
			lessonBackground.setVisibility(View.INVISIBLE);
	}
}
