/*
 * Shows three adapter-supplied title views for the previous, current and next pages of a
 * StudyPlanViewPager, and slides them horizontally as the pager scrolls. On attach, one
 * PageListener is hooked into the pager for page and adapter changes and into the adapter as a
 * data observer, and the three views are created. Detach undoes all three hooks. updateText
 * reloads and measures the views for a page, and updateTextPositions lays them out for a page and
 * scroll offset, calling updateText first when the page differs. mLastKnownCurrentPage and
 * mLastKnownPositionOffset cache the last state, and -1 in them forces a full refresh.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.interfaces.ITitleStripView;

import java.lang.ref.WeakReference;

/**
 * A PagerTitleStrip must be used as a decor child of a {@link StudyPlanViewPager}.
 */
@StudyPlanViewPager.DecorView
public class StudyPlanPagerTitleStrip extends ViewGroup {

	/**
	 * All three are cast to View for measuring and layout, so the adapter must return View
	 * implementations.
	 */
	ITitleStripView mPrevLayout;
	ITitleStripView mCurrLayout;
	ITitleStripView mNextLayout;

	/**
	 * Non-null only while attached; onLayout and onDetachedFromWindow check it before use.
	 */
	StudyPlanViewPager mPager;

	/**
	 * Only the vertical part is read, in updateTextPositions; it defaults to Gravity.BOTTOM.
	 */
	private int mGravity;
	/**
	 * Horizontal gap in pixels kept between the current view and each neighbour.
	 */
	private int mScaledTextSpacing;
	/**
	 * Minimum distance in pixels from the current view's centre to the next view's left edge.
	 */
	private int mFrameSpacing;
	/**
	 * Adapter currently observed; weak so the strip does not keep it alive, and read on re-attach
	 * to unregister from it.
	 */
	private WeakReference<StudyPlanPagerAdapter> mWatchingAdapter;

	/**
	 * Of these, only index 3 (gravity) is read in the constructor.
	 */
	private final static int[] ATTRS = new int[]{android.R.attr.textAppearance, android.R.attr.textSize, android.R.attr.textColor,
			android.R.attr.gravity};

	/**
	 * Both caches use -1 for unknown; updateAdapter resets them so the next position update
	 * reloads everything.
	 */
	private int mLastKnownCurrentPage = -1;
	float mLastKnownPositionOffset = -1;
	private final PageListener mPageListener = new PageListener();
	/**
	 * Set while views reload, so the layout requests their text changes cause are dropped.
	 */
	private boolean mUpdatingText;

	/**
	 * Set while updateTextPositions runs, so an updateText it calls does not lay the views out
	 * again.
	 */
	private boolean mUpdatingPositions;

	public StudyPlanPagerTitleStrip(Context context) {
		this(context, null);
	}

	/**
	 * Reads mPager, so it must run after mPager is assigned. The adapter is also asked for views
	 * at curItem - 1 and curItem + 1 on the first and last page; reloadView later gets those
	 * out-of-range positions. The views of an earlier attach are removed first.
	 */
	void createViews(StudyPlanPagerAdapter adapter) {
		// Clears the views of any earlier attach so exactly three children exist.
		removeAllViews();
		final int curItem = mPager.getCurrentItem();
		mCurrLayout = adapter.getTitleStripView(curItem);
		mPrevLayout = adapter.getTitleStripView(curItem - 1);
		mNextLayout = adapter.getTitleStripView(curItem + 1);

		addView((View) mCurrLayout);
		addView((View) mPrevLayout);
		addView((View) mNextLayout);
	}

	/**
	 * Without a background this is 0; with one it is the background's intrinsic height.
	 */
	int getMinHeight() {
		final Drawable bg = getBackground();
		return bg != null ? bg.getIntrinsicHeight() : 0;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		final ViewParent parent = getParent();
		// Throws unless the parent is a StudyPlanViewPager.
		if (!(parent instanceof StudyPlanViewPager)) {
			throw new IllegalStateException("PagerTitleStrip must be a direct child of a ViewPager.");
		}

		final StudyPlanViewPager pager = (StudyPlanViewPager) parent;
		final StudyPlanPagerAdapter adapter = pager.getAdapter();

		pager.setInternalPageChangeListener(mPageListener);
		pager.addOnAdapterChangeListener(mPageListener);
		// Must be assigned before createViews, which reads the pager's current item.
		mPager = pager;

		createViews(adapter);
		// Moves the observer from any adapter watched before to the pager's current one, then
		// reloads text for the current page.
		updateAdapter(mWatchingAdapter != null ? mWatchingAdapter.get() : null, adapter);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mPager != null) {
			// Passes null as the new adapter: this unregisters the observer and reloads the three
			// views with a null adapter while mPager is still set.
			updateAdapter(mPager.getAdapter(), null);
			mPager.setInternalPageChangeListener(null);
			mPager.removeOnAdapterChangeListener(mPageListener);
			mPager = null;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (mPager != null) {
			// An unknown offset (-1) counts as 0, and force re-lays the views even when nothing
			// changed.
			final float offset = mLastKnownPositionOffset >= 0 ? mLastKnownPositionOffset : 0;
			updateTextPositions(mLastKnownCurrentPage, offset, true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width must be exact; children are measured wrapping their content.
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("Must measure with an exact width");
		}

		final int padding = getPaddingTop() + getPaddingBottom();
		final int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, padding, LayoutParams.WRAP_CONTENT);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		// Reserves 20% of the width as padding, so with an exact width of 1000 each child gets at
		// most 800.
		final int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, (int) (width * 0.2f), LayoutParams.WRAP_CONTENT);
		((View) mPrevLayout).measure(childWidthSpec, childHeightSpec);
		((View) mCurrLayout).measure(childWidthSpec, childHeightSpec);
		((View) mNextLayout).measure(childWidthSpec, childHeightSpec);

		final int textHeight = ((View) mCurrLayout).getMeasuredHeight();
		// An exact height is kept; otherwise the larger of the background height and current view
		// height plus vertical padding.
		final int measuredHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : Math.max(getMinHeight(),
				textHeight + padding);
		// The current view's measured state is shifted into the height bits so a too-small height
		// is reported upward.
		setMeasuredDimension(width, ViewCompat.resolveSizeAndState(measuredHeight, heightMeasureSpec, ViewCompat.getMeasuredState((View) mCurrLayout) << MEASURED_HEIGHT_STATE_SHIFT));
	}

	@Override
	public void requestLayout() {
		// Only request layout if we're not mid-update.
		if (!mUpdatingText) {
			super.requestLayout();
		}
	}

	/**
	 * Set the gravity of the views within the title strip.
	 *
	 * @param gravity Gravity to set the views container to within the strip
	 */
	public void setGravity(int gravity) {
		// Only the vertical part of this gravity is used; the new value takes effect at the next
		// layout.
		mGravity = gravity;
		requestLayout();
	}

	void updateAdapter(StudyPlanPagerAdapter oldAdapter, StudyPlanPagerAdapter newAdapter) {
		if (oldAdapter != null) {
			oldAdapter.unregisterDataSetObserver(mPageListener);
			mWatchingAdapter = null;
		}
		if (newAdapter != null) {
			newAdapter.registerDataSetObserver(mPageListener);
			mWatchingAdapter = new WeakReference<>(newAdapter);
		}
		if (mPager != null) {
			// Resetting the caches makes the next updateTextPositions see a page change and
			// reload.
			mLastKnownCurrentPage = -1;
			mLastKnownPositionOffset = -1;
			updateText(mPager.getCurrentItem(), newAdapter);
			requestLayout();
		}
	}

	void updateText(int currentItem, StudyPlanPagerAdapter adapter) {
		if (adapter != null) {
			adapter.getCount();
		}

		mUpdatingText = true;

		// Only the current page is focused; the neighbours get positions one below and one above,
		// which may be out of range.
		mCurrLayout.reloadView(currentItem, adapter, true);
		mNextLayout.reloadView(currentItem + 1, adapter, false);
		mPrevLayout.reloadView(currentItem - 1, adapter, false);

		// Children may use up to 80% of the inner width: with width 1000 and no padding, 800 at
		// most. Both sizes are clamped at 0 before the strip has a size.
		final int width = Math.max(0, (int) ((getWidth() - getPaddingLeft() - getPaddingRight()) * 0.8f));
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);

		int childHeightSize = getHeight() - getPaddingTop() - getPaddingBottom();
		final int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, childHeightSize), MeasureSpec.AT_MOST);
		((View) mPrevLayout).measure(childWidthSpec, childHeightSpec);
		((View) mCurrLayout).measure(childWidthSpec, childHeightSpec);
		((View) mNextLayout).measure(childWidthSpec, childHeightSpec);

		// Recorded before positioning so updateTextPositions does not see a page change and call
		// back here.
		mLastKnownCurrentPage = currentItem;

		// When updateTextPositions called this, it does the layout itself after return.
		if (!mUpdatingPositions) {
			updateTextPositions(currentItem, mLastKnownPositionOffset, false);
		}

		mUpdatingText = false;
	}

	void updateTextPositions(int position, float positionOffset, boolean force) {
		// A new page reloads the views first; the same page with the same offset and no force
		// needs no work.
		if (position != mLastKnownCurrentPage) {
			updateText(position, mPager.getAdapter());
		}
		else if (!force && positionOffset == mLastKnownPositionOffset) {
			return;
		}

		mUpdatingPositions = true;

		final int prevWidth = ((View) mPrevLayout).getMeasuredWidth();
		final int currWidth = ((View) mCurrLayout).getMeasuredWidth();
		final int nextWidth = ((View) mNextLayout).getMeasuredWidth();
		final int halfCurrWidth = currWidth / 2;
		final int stripWidth = getWidth();
		final int stripHeight = getHeight();
		final int paddingStart = getPaddingStart();
		final int paddingEnd = getPaddingEnd();
		final int paddingTop = getPaddingTop();
		final int paddingBottom = getPaddingBottom();
		// Half the current width is reserved on each side so the current view's centre stays
		// within the content area.
		final int textPaddingLeft = paddingStart + halfCurrWidth;
		final int textPaddingRight = paddingEnd + halfCurrWidth;
		final int contentWidth = stripWidth - textPaddingLeft - textPaddingRight;
		// With width 1000, no padding and current width 200, contentWidth is 800. Offset 0 gives
		// 0.5 and centre 500; offset 0.4 gives 0.9 and centre 180. Past halfway the listener has
		// already moved to the next page, so offset 0.6 wraps to 0.1 and centre 820: the title
		// enters from the right.
		float subtractOffset = positionOffset + 0.5f;

		if (subtractOffset > 1.f) {
			subtractOffset -= 1.f;
		}
		final int currOffset = stripWidth - textPaddingRight - (int) (contentWidth * subtractOffset);
		final int currLeft = currOffset - halfCurrWidth;
		final int currRight = currLeft + currWidth;

		final int prevBaseline = ((View) mPrevLayout).getBaseline();
		final int currBaseline = ((View) mCurrLayout).getBaseline();
		final int nextBaseline = ((View) mNextLayout).getBaseline();
		// Each view is shifted down by the gap between its baseline and the deepest baseline,
		// which lines up all three baselines.
		final int maxBaseline = Math.max(Math.max(prevBaseline, currBaseline), nextBaseline);
		final int prevTopOffset = maxBaseline - prevBaseline;
		final int currTopOffset = maxBaseline - currBaseline;
		final int nextTopOffset = maxBaseline - nextBaseline;
		final int prevBottomOffset = prevTopOffset + ((View) mPrevLayout).getMeasuredHeight();
		final int currBottomOffset = currTopOffset + ((View) mCurrLayout).getMeasuredHeight();
		final int nextBottomOffset = nextTopOffset + ((View) mNextLayout).getMeasuredHeight();
		final int maxTextBottom = Math.max(Math.max(prevBottomOffset, currBottomOffset), nextBottomOffset);

		final int vgrav = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
		int prevTop;
		int currTop;
		int nextTop;
		switch (vgrav) {
			case Gravity.BOTTOM:
				// Places the lowest view bottom at the bottom padding, then offsets each view by
				// its own baseline shift.
				prevTop = stripHeight - paddingBottom - maxTextBottom;
				currTop = prevTop + currTopOffset;
				nextTop = prevTop + nextTopOffset;
				prevTop += prevTopOffset;
				break;
			case Gravity.CENTER_VERTICAL:
				// The neighbours are centred; the current view sits at 3/7 of its free height,
				// above centre. The measured height is used here with no bottom padding removed.
				prevTop = paddingTop + ((getMeasuredHeight() - prevBottomOffset) / 2);
				currTop = paddingTop + ((getMeasuredHeight() - currBottomOffset) * 3 / 7);
				nextTop = paddingTop + ((getMeasuredHeight() - nextBottomOffset) / 2);
				break;
			default:
			case Gravity.TOP:
				currTop = paddingTop + currTopOffset;
				nextTop = paddingTop + nextTopOffset;
				prevTop = paddingTop + prevTopOffset;
				break;
		}

		((View) mCurrLayout).layout(currLeft, currTop, currRight, currTop + ((View) mCurrLayout).getMeasuredHeight());

		// Manually layout the prev and next pages to the left and right
		// of the current page.
		final int prevLeft = Math.min(paddingStart, currLeft - mScaledTextSpacing - prevWidth);
		((View) mPrevLayout).layout(prevLeft, prevTop, prevLeft + prevWidth, prevTop + ((View) mPrevLayout).getMeasuredHeight());

		// Takes the furthest-right of three candidates: past the current centre by the frame
		// spacing, flush with the end padding, or past the current view by the text spacing.
		final int nextLeft = Math.max(currOffset + mFrameSpacing, Math.max(stripWidth - paddingEnd - nextWidth, currRight + mScaledTextSpacing));
		((View) mNextLayout).layout(nextLeft, nextTop, nextLeft + nextWidth, nextTop + ((View) mNextLayout).getMeasuredHeight());

		// Stored last, so a call with an equal offset and no force returns early.
		mLastKnownPositionOffset = positionOffset;
		mUpdatingPositions = false;
	}

	public StudyPlanPagerTitleStrip(Context context, AttributeSet attrs) {
		super(context, attrs);

		final TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);

		// Index 3 of ATTRS is gravity, which defaults to BOTTOM when the layout sets none.
		mGravity = a.getInteger(3, Gravity.BOTTOM);

		a.recycle();

		final Resources res = context.getResources();

		// Both spacings are read once, in pixels, from dimension resources.
		mScaledTextSpacing = res.getDimensionPixelSize(R.dimen.study_plan_title_strip_text_spacing);
		mFrameSpacing = res.getDimensionPixelSize(R.dimen.study_plan_title_strip_frame_spacing);
	}

	/**
	 * One object serves as the pager's page listener, its adapter listener and the adapter's data
	 * observer, so every registration and removal passes this same instance.
	 */
	private class PageListener extends DataSetObserver implements StudyPlanViewPager.OnPageChangeListener, StudyPlanViewPager.OnAdapterChangeListener {
		private int mScrollState;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (positionOffset > 0.5f) {
				// Consider ourselves to be on the next page.
				position++;
			}
			updateTextPositions(position, positionOffset, false);
			mPager.setCurrentItem(position);
		}

		@Override
		public void onPageSelected(int position) {
			// Only refresh when the pager is idle.
			if (mScrollState == 0) {
				updateText(mPager.getCurrentItem(), mPager.getAdapter());
				// An unknown offset becomes 0, and force makes the views re-lay even when the
				// offset is unchanged.
				final float offset = mLastKnownPositionOffset >= 0 ? mLastKnownPositionOffset : 0;
				updateTextPositions(mPager.getCurrentItem(), offset, true);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Read by onPageSelected, where 0 is the idle state.
			mScrollState = state;
		}

		@Override
		public void onAdapterChanged(StudyPlanViewPager viewPager, StudyPlanPagerAdapter oldAdapter, StudyPlanPagerAdapter newAdapter) {
			updateAdapter(oldAdapter, newAdapter);
		}

		@Override
		public void onChanged() {
			// The adapter's data changed, so the views reload for the current page and are then
			// forced to re-lay.
			updateText(mPager.getCurrentItem(), mPager.getAdapter());
			final float offset = mLastKnownPositionOffset >= 0 ? mLastKnownPositionOffset : 0;
			updateTextPositions(mPager.getCurrentItem(), offset, true);
		}
	}
}
