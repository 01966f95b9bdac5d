/*
 * Lays out word views in wrapping rows and lets the user reorder the movable ones by dragging,
 * while words already in their answer positions keep their slots. It also scrolls vertically in
 * four ways: by touch, by fling, by auto-scroll during a drag, and by a demo animation.
 * initSubViews must run before layout or touch; it inflates one TextView per word and sorts them
 * into movableViews, answerViews (keyed by index), orderedViews (layout order) and drawViews
 * (z-order). During a drag, DragTouchListener tracks the pointer and calls the WordDragListener
 * hooks, which move the word, ask findInsertIndex for a slot, rebuild orderedViews and request
 * layout. onLayout then places every word and slides the others into their new slots. scroller and
 * contentHeight carry the scroll state shared by computeScroll, the touch handlers and onLayout.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ef.core.engage.R;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Container to hold a set of horizontal sequencing items.
 * Words that are already in their correct position stay fixed.
 * This view supports the handling of drag-and-drop, layout animation, auto-scroll.
 */
public class FixSentenceContainerView extends FrameLayout {

    /**
     * Host callbacks for drag start and end, registered through setListener; the field may stay
     * null and is checked before each call.
     */
    public interface Listener {
        /**
         * Called when the user stops dragging the view
         */
        void onDragFinished();

        /**
         * Called when the user starts dragging the view
         */
        void onStartDrag();
    }

    /**
     * Target angle for shakeWords; its sign is randomly flipped to pick each word's resting tilt
     * after the shake.
     */
    public static final float INCORRECT_ORDER_ROTATION_DEGREE = -10f;

    /**
     * Length of the whole shake in milliseconds; CycleInterpolator(5) fits five swings into it.
     */
    private static final long SHAKE_ANIMATION_DURATION = 1000L;

    /**
     * Slide time for a word moving to a new slot; endDrag uses four times this, 200 ms, to return
     * the released word.
     */
    private static final long TRANSLATION_ANIMATION_DURATION = 50L;

    /**
     * Wait after each layout pass before slot changes animate again, so the first layout and
     * back-to-back passes jump instead of sliding.
     */
    private static final long ENABLE_ANIMATE_DELAY = 100L;

    /**
     * Milliseconds per pixel in smoothScrollBy, so a 200-pixel auto-scroll lasts 1000 ms.
     */
    private static final int VERTICAL_AUTO_SCROLL_SPEED = 5;

    /**
     * Duration given to the demo AnimatorSet, which applies it to each of its two scroll
     * animators.
     */
    private static final int DEMO_SCROLL_ANIMATION_DURATION = 1000;

    private static final int DEMO_SCROLL_ANIMATION_DELAY = 500;

    /**
     * Marks an uncached screen position and the no-slot result of findInsertIndex;
     * WordDragListener compares against the literal -1.
     */
    private static final int INVALID_POSITION = -1;

    /**
     * While true, both onTouchEvent and the word drag listener consume every event and do nothing
     * with it.
     */
    private boolean demoRunning = false;

    private Scroller scroller;

    private int maxFlingVelocity;

    private int minFlingVelocity;

    /**
     * Local y of the previous container touch event; each ACTION_MOVE scrolls by the difference
     * from it.
     */
    private int touchY;

    /**
     * Pointer whose y velocity is read on ACTION_UP to decide on a fling.
     */
    private int activePointerId;

    private VelocityTracker velocityTracker;

    /**
     * Computed by onLayout as the bottom of the last word plus one row height; it is the limit for
     * manual, fling and auto scrolling.
     */
    private int contentHeight;

    /**
     * Ordered views, regardless of the drag status
     */
    ArrayList<View> orderedViews;

    /**
     * The draw order of views
     */
    ArrayList<View> drawViews;

    /**
     * The view that's being dragged
     */
    View draggedView;

    /**
     * Set in findInsertIndex to the left margin of the last non-dragged view checked. It serves as
     * horizontal slack in the hit tests and as the minimum x travel between reorders in
     * WordDragListener.
     */
    int minDragDistance;

    /**
     * Container origin on screen, cached on the first word touch and not refreshed; raw touch
     * coordinates are converted with it.
     */
    int screenTop = INVALID_POSITION;

    int screenLeft = INVALID_POSITION;

    /**
     * Contains views which are mutable
     */
    List<View> movableViews = new ArrayList<>();

    /**
     * Contains views which are not mutable (correct choices)
     */
    Map<Integer, View> answerViews = new HashMap<>();

    /**
     * True while a drag-triggered scroll toward the top or bottom runs; onScrollChanged then
     * shifts the dragged word with the content.
     */
    private boolean autoScrolling = false;

    /**
     * onLayout clears this flag, and enableAnimateRunnable sets it again after
     * ENABLE_ANIMATE_DELAY.
     */
    private boolean canAnimateLayout;

    private Random random = new Random();

    /**
     * Created on the constructing thread's looper; it only posts enableAnimateRunnable.
     */
    private Handler handler = new Handler();

    /**
     * Records the x position when the dragged word passes another word
     */
    float lastDragX = 0;

    /**
     * Key - Word, Value - Position
     * Used to keep the fixed words at their positions
     */
    Map<String, Integer> wordPositions = new TreeMap<>();

    /**
     * initSubViews appends the answer words here and clearWords empties the list.
     */
    private List<String> words = new ArrayList<>();

    Listener listener;

    /**
     * One listener instance is attached to every word view, so its drag state belongs to one drag
     * at a time.
     */
    private DragTouchListener dragListener = new WordDragListener(this);

    private Runnable enableAnimateRunnable = new Runnable() {
        @Override
        public void run() {
            canAnimateLayout = true;
        }
    };

    public FixSentenceContainerView(Context context) {
        this(context, null);
    }

    public FixSentenceContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Fling velocity bounds come from ViewConfiguration, already scaled for screen density.
     */
    public FixSentenceContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    private boolean canScrollUp() {
        return getScrollY() > 0;
    }

    private boolean canScrollDown() {
        // True while the bottom of the viewport is above contentHeight.
        return getScrollY() + getHeight() < contentHeight;
    }

    /**
     * Records the location of the container on the screen
     */
    private void cacheScreenLocation() {
        if (screenTop == INVALID_POSITION || screenLeft == INVALID_POSITION) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            screenLeft = location[0];
            screenTop = location[1];
        }
    }

    /**
     * Find the index in movable views, where to insert the dragged view
     * @param initialPosition index of the dragged view currently
     * @param dragX the raw x coordinate of the touch
     * @param dragY the raw y coordinate of the touch
     */
    final int findInsertIndex(int initialPosition, float dragX, float dragY) {
        // Groups movable views by top edge, one entry per row; LinkedHashMap keeps rows in the
        // order their first word appears in movableViews.
        Map<Integer, List<View>> sortedMap = new LinkedHashMap<>();
        // These insets shrink each word's hit box, so the touch must be well inside a word to
        // count.
        int padding = getResources().getDimensionPixelSize(R.dimen.horizontal_sequencing_words_padding_top_bottom);
        int horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.horizontal_sequencing_words_padding_left_right);
        // After the loop, height and margin hold the last movable view's values, and the row scan
        // below uses them as row height and gap.
        int height = 0;
        int margin = 0;
        for (int i = 0; i < movableViews.size(); i++) {
            View view = movableViews.get(i);
            margin = ((FrameLayout.LayoutParams) view.getLayoutParams()).rightMargin;
            height = view.getHeight();
            int top = view.getTop();
            if (sortedMap.containsKey(top)) {
                List<View> list = sortedMap.get(top);
                list.add(view);
            } else {
                List<View> list = new ArrayList<>();
                list.add(view);
                sortedMap.put(top, list);
            }
            // The dragged view is skipped for hit tests but is still recorded in its row group
            // above.
            if (initialPosition != i) {
                minDragDistance = ((FrameLayout.LayoutParams) view.getLayoutParams()).leftMargin;
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // Hit box in screen coordinates: extended left by the left margin, trimmed on the
                // right by the horizontal padding and at top and bottom by the vertical padding.
                int right = location[0] + (view.getWidth() - horizontalPadding);
                int bottom = location[1] + view.getHeight() - padding;
                int left = location[0] - minDragDistance;
                int topPosition = location[1] + padding;

                // Prepare the data of last view
                int lastPosition = movableViews.size() - 1;
                // The last view's data does not depend on i; it is read for each non-dragged view
                // checked.
                View lastView = movableViews.get(lastPosition);
                int[] lastLocation = new int[2];
                lastView.getLocationOnScreen(lastLocation);
                int lastRight = lastLocation[0] + lastView.getWidth();
                int lastTop = lastLocation[1] + padding;

                // Prepare the data of the dragged view currently
                int dragViewTop = draggedView.getTop();

                // Check if the touch is over this view
                if (dragX > left && dragX < right && dragY < bottom && dragY > topPosition) {
                    int viewTop = view.getTop();
                    // If the dragged word is on the target's row or below it, the target's index
                    // is returned; after the remove-then-insert in WordDragListener, the dragged
                    // word lands before the target if it came from a later index and after it if
                    // it came from an earlier one.
                    if (dragViewTop >= viewTop) {
                        return i;
                    }
                    // Check whether this view is alone in its row
                    boolean aloneInRow = true;
                    for (int j = 0; j < movableViews.size(); j++) {
                        if (viewTop == movableViews.get(j).getTop() && i != j) {
                            aloneInRow = false;
                            break;
                        }
                    }
                    if (aloneInRow) {
                        return i;
                    }
                    // Example: movable order A B C, with A dragged from a higher row onto C, which
                    // shares its row. Here i = 2 returns 1; WordDragListener removes A and inserts
                    // it at 1, giving B A C. If C were alone in its row, 2 would give B C A.
                    return i - 1;
                }

                // Check if the touch is beyond the last view
                if (dragX > lastRight + minDragDistance && dragY > lastTop + padding) {
                    return lastPosition;
                }

                // Check if the touch is below the last view
                if (dragY > lastTop + lastView.getHeight() + padding) {
                    return lastPosition;
                }
            }
        }

        // When no word was hit, only rows above the dragged word's row are checked. If the touch
        // is inside that row's vertical band, right of its last word, and the free width fits the
        // dragged word plus slack and margin, the slot after that word is returned.
        int dragViewTop = draggedView.getTop();
        int containerWidth = getWidth();
        for (Integer key : sortedMap.keySet()) {
            if (dragViewTop > key) {
                List<View> views = sortedMap.get(key);
                int[] firstLocation = new int[2];
                views.get(0).getLocationOnScreen(firstLocation);
                if (dragY > firstLocation[1] && dragY < firstLocation[1] + height) {
                    int[] lastLocation = new int[2];
                    View lastView = views.get(views.size() - 1);
                    lastView.getLocationOnScreen(lastLocation);
                    // Example: container width 1000, last word ending at screen x 700 and
                    // getLeft() 20 give 320 free pixels; a 200-pixel word with slack 10 and margin
                    // 10 fits.
                    int ww = containerWidth - (lastLocation[0] + lastView.getWidth());
                    ww = ww + getLeft();
                    boolean hasEnoughSpace = ww > draggedView.getWidth() + minDragDistance + margin;
                    boolean isBeyondLastView = dragX > lastLocation[0] + lastView.getWidth() + getLeft();
                    if (hasEnoughSpace && isBeyondLastView) {
                        int tempIndex = movableViews.indexOf(lastView) + 1;
                        // The slot after the row's last word is used only if another movable word
                        // follows it; otherwise the scan goes on.
                        if (tempIndex < movableViews.size()) {
                            return tempIndex;
                        }
                    }
                }
            }
        }
        // No slot found, so the dragged word keeps its index.
        return INVALID_POSITION;
    }

    /**
     * Release the dragging view
     */
    final void endDrag(View draggingView) {
        // Translation goes back to zero, so the released word slides from under the finger to its
        // laid-out slot.
        draggingView.animate().translationX(0).translationY(0).setDuration(TRANSLATION_ANIMATION_DURATION * 4).start();
        draggedView = null;
        // Lets ancestors intercept touches again, undoing the request made in onDragStarted.
        getParent().requestDisallowInterceptTouchEvent(false);
        // draggedView is already null here, so every non-fixed word, including the released one,
        // gets the normal background.
        resetWordBackgrounds();
    }

    private void startFling(int velocityY) {
        if (getChildCount() > 0) {
            // Vertical-only fling clamped to 0 through contentHeight minus height; computeScroll
            // applies each step.
            scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0,
                    0, contentHeight -getHeight());
            postInvalidate();
        }
    }

    public String getWord(int position) {
        // position indexes the current on-screen order, which changes as words are dragged.
        return ((TextView) orderedViews.get(position)).getText().toString();
    }

    /**
     * Maps each answer word to its first index in localWords, or -1 if it is absent; the TreeMap
     * key makes duplicate words share one entry.
     */
    private void updateWordPositions(List<String> localWords, List<String> serverWords) {
        wordPositions.clear();
        for (String word : serverWords) {
            int pos = localWords.indexOf(word);
            wordPositions.put(word, pos);
        }
    }

    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    private void ensureVelocityTracker() {
        if(velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private boolean isNearBottomEdge(float y, int viewHeight) {
        // True while the raw y is at least one word height above the container's bottom edge on
        // screen; reaching this band stops downward auto-scroll.
        return y <= screenTop + getHeight() - viewHeight;
    }

    private boolean isBelowView(float y) {
        // Raw y past the container's bottom on screen; the drag listener ends the drag there.
        return y > screenTop + getHeight();
    }

    private boolean isAboveView(float raw) {
        // Raw y above the container's top on screen; the drag listener ends the drag there too.
        return raw < screenTop;
    }

    private boolean isCorrectWord(View view) {
        // Fixed status is decided by text alone: any word whose text is an answer word counts as
        // fixed.
        String word = ((TextView) view).getText().toString();
        return wordPositions.containsKey(word);
    }

    private boolean isInBottomZone(float y, float bottomOffset) {
        // Band from the container's screen bottom up by bottomOffset, the distance from the touch
        // point to the word's bottom at ACTION_DOWN.
        return y >= screenTop + getHeight() - bottomOffset && y <= screenTop + getHeight();
    }

    private boolean isInTopZone(float y, float touchY) {
        // Band from the container's screen top down by touchY, the touch offset inside the word.
        return y >= screenTop && y <= screenTop + touchY;
    }

    private boolean isBelowStart(float y, int viewHeight) {
        return y >= screenTop + viewHeight;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * onDragStarted passes 0 here to clear the tilts left by shakeWords.
     */
    final void setWordsRotation(int rotation) {
        for (int i = 0; i < orderedViews.size(); i++) {
            orderedViews.get(i).setRotation(rotation);
        }
    }

    final void highlightCorrectWords() {
        // During a drag, fixed words keep their answer style and the other words, except the
        // dragged one, get the inactive background.
        for (int i = 0; i < drawViews.size(); i++) {
            View view = drawViews.get(i);
            if (isCorrectWord(view)) {
                view.setBackgroundResource(R.drawable.blue_round_border_horizontal_sequencing_item);
                ((TextView) view).setTextColor(ContextCompat.getColor(getContext(), R.color.horizontal_sequencing_item_bg_color));
            } else if (view != draggedView) {
                view.setBackgroundResource(R.drawable.horizontal_sequencing_inactive_word_bg);
            }
        }
    }

    private void resetWordBackgrounds() {
        for (int i = 0; i < drawViews.size(); i++) {
            View view = drawViews.get(i);
            if (isCorrectWord(view)) {
                view.setBackgroundResource(R.drawable.blue_round_border_horizontal_sequencing_item);
                ((TextView) view).setTextColor(ContextCompat.getColor(getContext(), R.color.horizontal_sequencing_item_bg_color));
            } else if (view != draggedView) {
                view.setBackgroundResource(R.drawable.blue_round_bg);
            }
        }
    }

    private void smoothScrollBy(int scrollX, int scrollY) {
        // Duration grows with distance at 5 ms per pixel, so a scroll of zero pixels finishes at
        // once.
        scroller.startScroll(getScrollX(), getScrollY(), scrollX, scrollY, VERTICAL_AUTO_SCROLL_SPEED * Math.abs(scrollY));
        invalidate();
    }

    /**
     * orderedViews and drawViews stay null until the first initSubViews, hence the null checks;
     * this resets all word state so initSubViews can load new words.
     */
    public void clearWords() {
        removeAllViews();
        if (orderedViews != null) {
            orderedViews.clear();
        }
        if (drawViews != null) {
            drawViews.clear();
        }
        movableViews.clear();
        answerViews.clear();
        wordPositions.clear();
        words.clear();
    }

    @Override
    public void computeScroll() {
        // Called by the framework while drawing; while the scroller runs, each frame applies its
        // position and schedules the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Scroll up and down for demo
     */
    public void demoScrolling() {
        // Runs only when the content is taller than the viewport. The demo waits 500 ms, scrolls
        // to the bottom-most offset over one second, then scrolls back over one second.
        if (contentHeight > getHeight()) {
            demoRunning = true;
            ValueAnimator.AnimatorUpdateListener scrollUpdate = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int scrollValue = (Integer) animation.getAnimatedValue();
                    scrollTo(0, scrollValue);
                }
            };
            final ValueAnimator forwardAnimator = ValueAnimator.ofInt(0, contentHeight - getHeight());
            forwardAnimator.setTarget(this);
            forwardAnimator.addUpdateListener(scrollUpdate);
            final ValueAnimator backwardAnimator = ValueAnimator.ofInt(contentHeight - getHeight(), 0);
            backwardAnimator.setTarget(this);
            backwardAnimator.addUpdateListener(scrollUpdate);
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(DEMO_SCROLL_ANIMATION_DURATION);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // When the set ends, the listeners are dropped and demoRunning is cleared,
                    // which re-enables touch handling.
                    forwardAnimator.removeAllListeners();
                    backwardAnimator.removeAllListeners();
                    animatorSet.removeAllListeners();
                    demoRunning = false;
                    clearAnimation();
                }
            });
            animatorSet.playSequentially(forwardAnimator, backwardAnimator);
            animatorSet.setStartDelay(DEMO_SCROLL_ANIMATION_DELAY);
            animatorSet.start();
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        // Draw position maps to child index through drawViews, so the last entry, the dragged
        // word, is drawn on top; initSubViews enables this ordering.
        return indexOfChild(drawViews.get(index));
    }

    /**
     * Each word is followed by a space, so the result ends with a trailing space.
     */
    public String getRightAnswer() {
        StringBuilder rightAnswer = new StringBuilder();
        for (int i = 0; i < orderedViews.size(); i++) {
            rightAnswer
                    .append(((TextView) orderedViews.get(i)).getText().toString())
                    .append(" ");
        }
        return rightAnswer.toString();
    }

    /**
     * cachedViews gives the display order and answerViews the words already in place. Each pass
     * inflates layoutId into this container and takes the newest child as a TextView. Fixed words
     * are stored by display index; the others join movableViews in display order. movableViews,
     * the answer map and words are appended to, not cleared; clearWords resets them.
     */
    public void initSubViews(List<String> cachedViews, int layoutId, List<String> answerViews) {
        updateWordPositions(cachedViews, answerViews);
        words.addAll(answerViews);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        orderedViews = new ArrayList<>(cachedViews.size());
        drawViews = new ArrayList<>(cachedViews.size());
        for (int i = 0; i < cachedViews.size(); i++) {
            inflater.inflate(layoutId, this);
            TextView wordView = (TextView) getChildAt(getChildCount() - 1);
            if (answerViews.contains(cachedViews.get(i))) {
                wordView.setBackgroundResource(R.drawable.blue_round_border_horizontal_sequencing_item);
                wordView.setTextColor(ContextCompat.getColor(getContext(), R.color.horizontal_sequencing_item_bg_color));
            }
            wordView.setText(cachedViews.get(i));
            wordView.setOnTouchListener(dragListener);
            orderedViews.add(wordView);
            drawViews.add(wordView);
            if (!answerViews.contains(cachedViews.get(i))) {
                movableViews.add(wordView);
            } else {
                this.answerViews.put(i, wordView);
            }
        }
        setChildrenDrawingOrderEnabled(true);
        // Keeps the first layout after loading from sliding words in from position zero.
        canAnimateLayout = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Throws IllegalStateException when no word has been added.
        Preconditions.checkState(getChildCount() > 0);
        int currentLeft = getPaddingLeft();
        int currentTop = getPaddingTop();
        int width = getMeasuredWidth();
        int paddingLeft = currentLeft;
        int paddingRight = getPaddingRight();
        // Works out to width minus right padding, the last x a word may reach.
        int rightBound = paddingLeft + (width - paddingLeft - paddingRight);
        int currentMaxHeight = 0;

        // All rows use one pitch: the tallest word including its vertical margins.
        for (View wordView : orderedViews) {
            FrameLayout.LayoutParams wordParams = (FrameLayout.LayoutParams) wordView.getLayoutParams();
            currentMaxHeight = Math.max(currentMaxHeight, wordParams.topMargin + wordView.getMeasuredHeight() + wordParams.bottomMargin);
        }

        for (View wordView : orderedViews) {
            if (wordView.getVisibility() == GONE) continue;
            FrameLayout.LayoutParams wordParams = (FrameLayout.LayoutParams) wordView.getLayoutParams();
            int wordWidth = wordView.getMeasuredWidth();
            int wordHeight = wordView.getMeasuredHeight();
            // A word wraps to a new row when it and its margins would pass rightBound. Example:
            // rightBound 600, currentLeft 500, margins 8 and 8, width 120 give 636 > 600, so the
            // word starts at paddingLeft one row lower.
            if (currentLeft + wordParams.leftMargin + wordWidth + wordParams.rightMargin > rightBound) {
                currentLeft = paddingLeft;
                currentTop += wordParams.topMargin + currentMaxHeight;
            }
            int viewLeft = currentLeft + wordParams.leftMargin;
            int viewTop = currentTop + wordParams.topMargin;
            int viewRight = viewLeft + wordWidth;
            int viewBottom = viewTop + wordHeight;
            // Tracks the bottom of the most recent word; one row height is added after the loop.
            this.contentHeight = viewBottom;
            // The dragged word follows the finger through translation; when its slot moves, the
            // translation is offset by the same shift so it stays under the finger.
            if (wordView == draggedView) {
                float dx = viewLeft - wordView.getLeft();
                float dy = viewTop - wordView.getTop();
                wordView.setTranslationX(wordView.getTranslationX() - dx);
                wordView.setTranslationY(wordView.getTranslationY() - dy);
            } else if (viewLeft != wordView.getLeft() || viewTop != wordView.getTop()) {
                // A word that changed slot starts from its old spot through translation and slides
                // to zero; with animation disabled, its translation is cleared and it jumps.
                if (canAnimateLayout) {
                    wordView.setTranslationX(wordView.getLeft() - viewLeft);
                    wordView.setTranslationY(wordView.getTop() - viewTop);
                    wordView.animate()
                            .translationX(0)
                            .translationY(0)
                            .setDuration(TRANSLATION_ANIMATION_DURATION)
                            .setListener(null)
                            .start();
                } else {
                    wordView.setTranslationX(0);
                    wordView.setTranslationY(0);
                }
            }
            wordView.layout(viewLeft, viewTop, viewRight, viewBottom);
            currentLeft = viewRight + wordParams.rightMargin;
        }
        this.contentHeight += currentMaxHeight;
        // Every pass disables animation and re-arms the runnable; removing the pending one first
        // keeps only the latest delay.
        canAnimateLayout = false;
        handler.removeCallbacks(enableAnimateRunnable);
        handler.postDelayed(enableAnimateRunnable, ENABLE_ANIMATE_DELAY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (draggedView != null && autoScrolling) {
            // During auto-scroll the dragged word is shifted by the scroll delta, so it stays
            // still on screen while the content moves under it.
            draggedView.setTranslationY(draggedView.getTranslationY() + (t - oldt));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches during the demo are consumed without scrolling.
        if (demoRunning) {
            return true;
        }
        // The tracker is created lazily for moves that arrive without a prior ACTION_DOWN;
        // ACTION_DOWN resets it.
        ensureVelocityTracker();
        velocityTracker.addMovement(ev);

        int y = Float.valueOf(ev.getY()).intValue();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Remember where the motion event started
                activePointerId = ev.getPointerId(0);
                resetVelocityTracker();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                touchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                final int deltaY = touchY - y;
                touchY = y;
                // A finger moving up gives a positive deltaY, which scrolls the content toward its
                // end. Moves past the top or bottom limit are ignored.
                if ((getScrollY() <= 0 && deltaY < 0) || (getScrollY() + getHeight() >= contentHeight && deltaY > 0)) {
                    break;
                }
                scrollBy(0, deltaY);
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity(activePointerId);
                // On release of a scrolled, overflowing view, an offset at or past the end snaps
                // to the last offset, and otherwise a fast enough release flings. If the content
                // fits or is not scrolled, the view returns to the top.
                if (getHeight() < contentHeight && getScrollY() > 0) {
                    if (getScrollY() + getHeight() >= contentHeight) {
                        scrollTo(0, contentHeight - getHeight());
                    } else if (Math.abs(velocity) > minFlingVelocity) {
                        // Velocity is negated because an upward finger speed is negative and must
                        // increase scrollY.
                        startFling(Float.valueOf(-velocity).intValue());
                    }
                } else {
                    scrollTo(0, 0);
                }
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        touchY = y;
        return true;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Indices refer to orderedViews; negative ones and ones not below the child count are skipped.
     */
    public void shakeWords(List<Integer> errorPositions) {
        int numChild = getChildCount();
        List<Animator> animatorList = new ArrayList<>();
        List<View> mViews = new ArrayList<>();

        for (int i = 0; i < errorPositions.size(); i++) {
            int index = errorPositions.get(i);
            if (index < 0 || index >= numChild) continue;
            final View view = orderedViews.get(index);
            mViews.add(view);
            // Resting tilt set after the shake, randomly -10 or +10 degrees.
            final float oldRotation = random.nextInt(2) == 0 ? INCORRECT_ORDER_ROTATION_DEGREE : -INCORRECT_ORDER_ROTATION_DEGREE;
            // Rotation heads toward -10 degrees, and CycleInterpolator(5) turns that into five
            // swings around the start angle over one second.
            Animator animator = ObjectAnimator.ofFloat(view, "rotation", INCORRECT_ORDER_ROTATION_DEGREE);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setRotation(oldRotation);
                }
            });
            animatorList.add(animator);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.setDuration(SHAKE_ANIMATION_DURATION);
        animatorSet.setInterpolator(new CycleInterpolator(5));
        animatorSet.start();
    }

    /**
     * Turns raw touch events on a word into a drag. It tracks the active pointer and starts or
     * stops auto-scrolling near the container's edges. It ends the drag when the finger leaves the
     * container vertically. Subclasses decide what starting, moving, ending and cancelling do to
     * the views.
     */
    abstract class DragTouchListener implements OnTouchListener {

        private static final int INVALID_PTR_ID = -1;

        /**
         * INVALID_PTR_ID means no drag is active, so later moves are rejected and ACTION_UP does
         * nothing.
         */
        private int activePointerId = INVALID_PTR_ID;

        private float touchX;

        private float touchY;

        private float downRawX;

        private float downRawY;

        /**
         * Distance from the touch point down to the word's bottom edge, captured at ACTION_DOWN
         * for the bottom auto-scroll zone.
         */
        private float bottomOffset;

        private Runnable scrollToBottomTask = new Runnable() {
            @Override
            public void run() {
                // Scroll to the bottom
                smoothScrollBy(0, contentHeight -getScrollY() - getHeight());
            }
        };

        private Runnable scrollToTopTask = new Runnable() {
            @Override
            public void run() {
                // Scroll to the top
                smoothScrollBy(0, -getScrollY());
            }
        };

        /**
         * Ends the drag without notifying the host listener.
         */
        private void cancelDrag(View view) {
            resetDragState();
            onDragCancelled(view);
        }

        private void finishDrag(View view, MotionEvent event) {
            // Runs before the subclass hook, so draggedView is still set when its animation is
            // cleared.
            resetDragState();
            float dx = event.getRawX() - downRawX;
            float dy = event.getRawY() - downRawY;
            onDragEnded(view, dx, dy);
            if (listener != null) {
                listener.onDragFinished();
            }
        }

        private void resetDragState() {
            removeCallbacks(scrollToTopTask);
            removeCallbacks(scrollToBottomTask);
            if (draggedView != null) {
                draggedView.clearAnimation();
            }
            autoScrolling = false;
            activePointerId = INVALID_PTR_ID;
            lastDragX = 0;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (demoRunning) {
                return true;
            }
            // Screen position is cached on the first touch of any word and reused for all later
            // drags.
            cacheScreenLocation();
            int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // A fixed word can't be dragged; break leads to the final return true, which
                    // consumes the event without starting a drag.
                    if (isCorrectWord(view)) {
                        break;
                    }
                    activePointerId = event.getPointerId(event.getActionIndex());
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    touchX = event.getX();
                    touchY = event.getY();
                    bottomOffset = view.getHeight() - touchY;
                    autoScrolling = false;
                    return onDragStarted(view);
                case MotionEvent.ACTION_MOVE:
                    // Moves from another pointer, or with no drag started, are not handled.
                    if (event.getPointerId(0) != activePointerId) {
                        return false;
                    }
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    // dy is measured from the down point, so the direction means below or above
                    // where the drag began.
                    int dy = Float.valueOf(rawY - downRawY).intValue();
                    if (isMovingDown(dy)) {
                        // Crossing the container's bottom on screen applies a final move and ends
                        // the drag.
                        if (isBelowView(rawY)) {
                            onDragMoved(view, rawX, rawY, touchX, touchY);
                            finishDrag(view, event);
                            return true;
                        } else {
                            // Entering the bottom band posts one scroll to the content end; moving
                            // back up past the near-bottom edge stops it.
                            if (isInBottomZone(rawY, bottomOffset) && canScrollDown() && !autoScrolling) {
                                post(scrollToBottomTask);
                                autoScrolling = true;
                            } else if (autoScrolling) {
                                if (isNearBottomEdge(rawY, view.getHeight())) {
                                    autoScrolling = false;
                                    scroller.forceFinished(true);
                                }
                            }
                        }
                    }

                    if (isMovingUp(dy)) {
                        if (isAboveView(rawY)) {
                            onDragMoved(view, rawX, rawY, touchX, touchY);
                            finishDrag(view, event);
                            return true;
                        } else {
                            // Mirrors the bottom case: the top band posts one scroll to offset 0,
                            // and moving back down by a word height stops it.
                            if (canScrollUp() && isInTopZone(rawY, touchY) && !autoScrolling) {
                                post(scrollToTopTask);
                                autoScrolling = true;
                            } else if (autoScrolling) {
                                if (isBelowStart(rawY, view.getHeight())) {
                                    autoScrolling = false;
                                    scroller.forceFinished(true);
                                }
                            }
                        }
                    }
                    // Without auto-scroll, the subclass places the word and may reorder. During
                    // auto-scroll only x follows the finger, because onScrollChanged handles y.
                    if (!autoScrolling) {
                        removeCallbacks(scrollToTopTask);
                        removeCallbacks(scrollToBottomTask);
                        onDragMoved(view, rawX, rawY, touchX, touchY);
                    } else {
                        float x = rawX - screenLeft - view.getLeft() - touchX;
                        view.setTranslationX(x);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // Only a drag started on ACTION_DOWN is finished; a touch on a fixed word just
                    // ends.
                    if (activePointerId != INVALID_PTR_ID) {
                        finishDrag(view, event);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    cancelDrag(view);
                    return true;
                default:
                    return false;
            }
            // Reached only through the break for a touch on a fixed word.
            return true;
        }

        private boolean isMovingDown(int dy) {
            return dy > 0;
        }

        private boolean isMovingUp(int dy) {
            return dy < 0;
        }

        protected abstract void onDragCancelled(View view);

        protected abstract void onDragEnded(View view, float deltaX, float deltaY);

        protected abstract void onDragMoved(View view, float rawX, float rawY, float touchX, float touchY);

        protected abstract boolean onDragStarted(View view);

    }
}
