/*
 * Shows a one-column GridView of string items that the user reorders by vertical dragging, for a
 * sequencing exercise. A press on an item's indicator area starts a drag after a short delay. The
 * real row is then hidden and a bitmap copy floats above it in a WindowManager window that follows
 * the finger vertically. Whenever the finger crosses another unlocked row's indicator band, the
 * adapter moves the item past unlocked items only, leaving locked items in place, and animates the
 * shifted rows. Correct items, and an invisible trailing spacer row, are locked so they can never
 * be moved or displaced. Near the top or bottom fifth of the view it scrolls on its own, and
 * finishing a drag restores the row and restyles every visible row.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ef.core.engage.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class VerticalDragSequencingView extends GridView {
    private static final int COLUMNS = 1;
    private static final String LAST_ITEM_TAG = "last_item_tag";

    /**
     * Delay between the press and the start of the drag; moving off the pressed row within this
     * time cancels it.
     */
    private static final long DRAG_RESPONSE_MS = 50;
    private static final long SHAKE_ANIMATION_DURATION = 1000;
    private static final long SWAP_ANIMATION_DURATION = 300;
    /**
     * Auto-scroll distance in pixels per step; the step repeats every 25 ms while the finger stays
     * in a scroll zone.
     */
    private static final int speed = 20;
    /**
     * Rotation in degrees applied by shake to rows in the wrong order.
     */
    public static final float INCORRECT_ORDER_ROTATION_DEGREE = -2.0f;


    /**
     * True from the moment startDragRunnable runs until the drag is ended by ACTION_UP or
     * ACTION_CANCEL.
     */
    private boolean dragging = false;
    private int dragPosition;
    private View draggedView = null;

    /**
     * touchOffset is the press point relative to the row's top-left; rawOffset is screen
     * coordinates minus view coordinates. Together they place the floating image exactly over the
     * row on screen.
     */
    private int touchOffsetY;
    private int touchOffsetX;
    private int rawOffsetY;
    private int rawOffsetX;

    private int touchX;
    private int touchY;
    private int downX;
    private int downY;

    /**
     * Auto-scroll triggers above topThreshold or below bottomThreshold; both are fixed per gesture
     * as one fifth and four fifths of the view height.
     */
    private int topThreshold;
    private int bottomThreshold;

    /**
     * Cleared while a swap animation runs, so only one move is handled at a time and rows are not
     * animated twice.
     */
    private boolean canSwap = true;

    private WindowManager windowManager;
    private WindowManager.LayoutParams dragParams;
    private ImageView dragImage;
    private Bitmap dragBitmap;
    /**
     * Items are matched by their string, so two equal strings share one locked state.
     */
    private Set<String> lockedItems = new HashSet<String>();
    private Rect hitRect;

    private SequencingAdapter adapter;
    private Handler handler = new Handler();
    private List<String> correctItems = new ArrayList<String>();
    private int itemSpacing;
    private DragListener dragListener;
    private Context context;

    public VerticalDragSequencingView(Context context) {
        this(context, null);
    }

    public VerticalDragSequencingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalDragSequencingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.context = context;
        setNumColumns(COLUMNS);

        itemSpacing = getResources().getDimensionPixelSize(R.dimen.vertical_sequencing_item_vertical_spacing);

        // The trailing spacer row added by setAdapter(List) is locked from the start, so no item
        // can be dragged below it.
        lock(LAST_ITEM_TAG);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Every value needed for a drag is captured on the press, before the delayed start.
            // This includes the offsets, the scroll thresholds and a bitmap snapshot of the row
            // taken through the drawing cache.
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();

                // Passing false means only a press inside the indicator's horizontal span counts,
                // so a touch elsewhere on a row scrolls normally. This also needs setAdapter(List)
                // to have run, since the adapter is read right after.
                dragPosition = pointToPosition(downX, downY, false);
                if (dragPosition == INVALID_POSITION) {
                    return super.dispatchTouchEvent(ev);
                }
                if (isLocked(adapter.getItem(dragPosition).toString())) {
                    return super.dispatchTouchEvent(ev);
                }

                handler.postDelayed(startDragRunnable, DRAG_RESPONSE_MS);
                draggedView = getChildAt(dragPosition - getFirstVisiblePosition());
                touchOffsetY = downY - draggedView.getTop();
                touchOffsetX = downX - draggedView.getLeft();
                // Example: a row whose top is at 300 is pressed at y 340, giving touchOffsetY 40.
                // With rawY 540, rawOffsetY is 200, so the image's window y is 340 - 40 + 200 =
                // 500, the row's top on screen.
                rawOffsetY = (int) (ev.getRawY() - downY);
                rawOffsetX = (int) (ev.getRawX() - downX);
                // For a 1000-px-tall view, the thresholds are 200 and 800.
                topThreshold = getHeight() / 5;
                bottomThreshold = 4 * getHeight() / 5;
                draggedView.setDrawingCacheEnabled(true);
                dragBitmap = Bitmap.createBitmap(draggedView.getDrawingCache());
                draggedView.destroyDrawingCache();
                break;
            // A cancelled drag is ended here because onTouchEvent only handles MOVE and UP. It
            // then falls through so the pending runnables are also removed.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    endDrag();
                    dragging = false;
                }
                // fall through
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(startDragRunnable);
                handler.removeCallbacks(autoScrollRunnable);
                break;
            // Leaving the pressed row before the delay expires drops the pending start, so a quick
            // swipe is treated as a scroll and not a drag.
            case MotionEvent.ACTION_MOVE:
                int xDiff = (int) ev.getX();
                int yDiff = (int) ev.getY();
                if (!isPointInView(draggedView, xDiff, yDiff)) {
                    handler.removeCallbacks(startDragRunnable);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Once dragging, every move and up event is consumed here and the GridView's own scrolling
        // is bypassed.
        if (dragging && dragImage != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    touchX = (int) ev.getX();
                    touchY = (int) ev.getY();
                    updateDrag(touchX, touchY);
                    break;

                case MotionEvent.ACTION_UP:
                    endDrag();
                    dragging = false;
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Appends the spacer tag to the caller's list, so the list must be mutable and is changed in
     * place. The correct items are locked here, so setIsCorrectList has to be called before this
     * to take effect.
     */
    public void setAdapter(List<String> data) {
        data.add(LAST_ITEM_TAG);
        adapter = new SequencingAdapter(context, data);
        setAdapter(adapter);

        for (String item : correctItems) {
            lock(item);
        }
    }

    private void showDragImage(Bitmap bitmap, int x, int y) {
        dragParams = new WindowManager.LayoutParams();
        dragParams.format = PixelFormat.TRANSLUCENT;
        dragParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The x position is computed once and never updated later, so the floating image moves
        // only vertically.
        dragParams.x = x - touchOffsetX + rawOffsetX;
        dragParams.y = y - touchOffsetY + rawOffsetY;
        dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // NOT_TOUCHABLE lets the events under the image keep reaching this grid, which is what
        // drives updateDrag.
        dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        dragImage = new ImageView(getContext());
        dragImage.setImageBitmap(bitmap);
        windowManager.addView(dragImage, dragParams);
    }

    /**
     * Runs on the main handler after DRAG_RESPONSE_MS. It switches to drag mode, hides the real
     * row, shows the snapshot and restyles all visible rows as inactive.
     */
    private Runnable startDragRunnable = new Runnable() {
        @Override
        public void run() {
            dragging = true;
            draggedView.setVisibility(INVISIBLE);
            showDragImage(dragBitmap, downX, downY);
            setAllItemsInactive();
        }
    };


    /**
     * Animates translationX and translationY together; swap animations pass equal x values and
     * move only along y.
     */
    private AnimatorSet createTranslationAnimator(View view, float startX, float endX, float startY, float endY) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "translationX", startX, endX);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", startY, endY);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        return animatorSet;
    }

    /**
     * Uses the view's layout bounds in parent coordinates, edges inclusive, and returns false for
     * a null view.
     */
    private boolean isPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }

        int l = view.getLeft();
        int t = view.getTop();
        if (x >= l && x <= l + view.getWidth() &&
                y >= t && y <= t + view.getHeight()) {
            return true;
        }
        return false;
    }

    private void updateDrag(int x, int y) {
        // Same placement formula as showDragImage, applied to the current finger y.
        dragParams.y = y - touchOffsetY + rawOffsetY;
        windowManager.updateViewLayout(dragImage, dragParams);

        swapIfNeeded(x, y);
        handler.removeCallbacks(autoScrollRunnable);
        // Removing before posting keeps at most one auto-scroll chain queued, however many move
        // events arrive.
        handler.post(autoScrollRunnable);
    }

    private void endDrag() {
        View view = getChildAt(dragPosition - getFirstVisiblePosition());
        if (view != null) {
            view.setVisibility(VISIBLE);
        }

        // Clearing the hidden position notifies the adapter, which rebuilds the rows;
        // updateItemBackgrounds then restyles the visible children.
        adapter.setHiddenPosition(-1);
        removeDragImage();
        updateItemBackgrounds();
    }

    private void swapIfNeeded(int x, int y) {
        // Passing true means only the vertical band matters, so the finger can wander sideways
        // while dragging.
        final int targetPosition = pointToPosition(x, y, true);
        if (targetPosition == dragPosition || targetPosition == INVALID_POSITION || dragPosition == INVALID_POSITION || !canSwap) {
            return;
        }
        String targetItem = adapter.getItem(targetPosition).toString();
        if (isLocked(targetItem)) {
            return;
        }

        // The data moves at once and the target row is hidden as the new home of the dragged item.
        // The visual movement is deferred to the next pre-draw, when the rows have been laid out
        // in their new order.
        adapter.moveItem(dragPosition, targetPosition);
        adapter.setHiddenPosition(targetPosition);

        final ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                observer.removeOnPreDrawListener(this);
                // animateSwap must read the old dragPosition, so dragPosition is updated only
                // after it. The listener removes itself so that it runs once.
                animateSwap(dragPosition, targetPosition);
                dragPosition = targetPosition;
                return true;
            }
        });
    }

    /**
     * Each row that shifted starts at its former offset and slides to 0. Locked rows stay still,
     * and the outer loop index jumps past them.
     */
    private void animateSwap(final int oldPosition, final int newPosition) {
        boolean toBelow = newPosition > oldPosition;

        View view;
        List<Animator> animatorList = new LinkedList<Animator>();

        if (toBelow) {
            for (int i = oldPosition; i < newPosition; i++) {
                view = getChildAt(i - getFirstVisiblePosition());
                if (view != null) {
                    int translation = 0;
                    // For each run of locked rows the item jumped over, height plus spacing is
                    // added. With height 100, spacing 10 and one locked row in between, the row
                    // starts at translationY 210 and slides to 0.
                    for (int j = i + 1; j <= newPosition; j++) {
                        if (isLocked(adapter.getItem(j).toString())) {
                            translation += view.getHeight() + itemSpacing;
                        } else {
                            // Moves i to just before the next unlocked row, so the loop's i++
                            // lands on it and the locked rows between get no animation.
                            i = j - 1;
                            break;
                        }
                    }
                    animatorList.add(createTranslationAnimator(view, 0, 0, view.getHeight() + translation, 0));
                }
            }
        } else {
            for (int i = oldPosition; i > newPosition; i--) {
                view = getChildAt(i - getFirstVisiblePosition());
                if (view != null) {
                    int translation = 0;
                    for (int j = i - 1; j >= newPosition; j--) {
                        if (isLocked(adapter.getItem(j).toString())) {
                            translation += view.getHeight() + itemSpacing;
                        } else {
                            i = j + 1;
                            break;
                        }
                    }
                    animatorList.add(createTranslationAnimator(view, 0, 0, -(view.getHeight() + translation), 0));
                }
            }
        }

        // While the set runs, canSwap blocks further swaps; the listener is told when each swap
        // has finished.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.setDuration(SWAP_ANIMATION_DURATION);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                canSwap = true;
                if (dragListener != null) {
                    dragListener.onSwapFinished();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                canSwap = false;
            }
        });
        animatorSet.start();
    }

    /**
     * While the finger is below bottomThreshold or above topThreshold, scrolls 20 px up or down
     * over 10 ms and reposts itself every 25 ms. In the middle zone it stops and removes itself.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (getFirstVisiblePosition() == 0 || getLastVisiblePosition() == getCount() - 1) {
                handler.removeCallbacks(autoScrollRunnable);
            }

            int velocity = 0;
            if (touchY > bottomThreshold) {
                velocity = speed;
                handler.postDelayed(autoScrollRunnable, 25);
            } else if (touchY < topThreshold) {
                velocity = -speed;
                handler.postDelayed(autoScrollRunnable, 25);
            } else {
                handler.removeCallbacks(autoScrollRunnable);
            }

            smoothScrollBy(velocity, 10);
        }
    };

    private void removeDragImage() {
        if (dragImage != null) {
            windowManager.removeView(dragImage);
            dragImage = null;
        }
    }

    /**
     * Adds to any items already stored; see setAdapter(List) for the call order these need.
     */
    public void setIsCorrectList(List<String> data) {
        correctItems.addAll(data);
    }

    /**
     * Matches the given strings against the text of the children on screen, so off-screen rows are
     * not shaken.
     */
    public void shake(List<String> data) {
        int count = getChildCount();

        List<Animator> animatorList = new ArrayList<Animator>();
        for (String item : data) {
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (view == null) {
                    continue;
                }

                TextView textView = (TextView) view.findViewById(R.id.textView);
                String text = textView.getText().toString();
                if (item.equals(text)) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", INCORRECT_ORDER_ROTATION_DEGREE);
                    animatorList.add(animator);
                }
            }
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.setDuration(SHAKE_ANIMATION_DURATION);
        // The cycle interpolator swings each matched row toward -2 degrees and back five times
        // within the 1000 ms, ending at its start value.
        animatorSet.setInterpolator(new CycleInterpolator(5));

        animatorSet.start();
    }

    /**
     * Locked rows get the inactive background first, so a correct item that is also locked takes
     * that branch and not markCorrect. Unlocked correct rows are marked correct, and the rest get
     * the normal blue background.
     */
    private void updateItemBackgrounds() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            TextView textView = (TextView) view.findViewById(R.id.textView);

            if (isLocked(textView.getText().toString())) {
                view.setBackgroundResource(R.drawable.horizontal_sequencing_inactive_word_bg);
            } else {
                if (correctItems.contains(textView.getText().toString())) {
                    markCorrect(view);
                } else {
                    view.setBackgroundResource(R.drawable.blue_round_bg);
                }
            }
        }
    }


    /**
     * Styles a row as correct: border background, hidden indicator and the sequencing colour for
     * its text.
     */
    private void markCorrect (View view) {
        view.setBackgroundResource(R.drawable.blue_round_border);
        view.findViewById(R.id.indicatorLayout).setVisibility(View.INVISIBLE);
        TextView textView = (TextView)view.findViewById(R.id.textView);
        textView.setTextColor(ContextCompat.getColor(context, R.color.horizontal_sequencing_item_bg_color));
    }

    public boolean isLocked(String item) {
        return lockedItems.contains(item);
    }

    public void lock(String item) {
        lockedItems.add(item);
    }

    /**
     * The position is a child index among visible rows, not an adapter position.
     */
    public void setInactiveItem(int position) {
        View view = getChildAt(position);
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.textView);
            String text = textView.getText().toString();

            if (correctItems.contains(text)) {
                markCorrect(view);
            } else {
                view.setBackgroundResource(R.drawable.horizontal_sequencing_inactive_word_bg);
            }
        }
    }

    /**
     * Every visible correct row is restyled as correct along the way, not only the row matching
     * the given item.
     */
    public void setInactiveItem(String item) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view == null) {
                continue;
            }

            TextView textView = (TextView) view.findViewById(R.id.textView);
            String text = textView.getText().toString();

            if (correctItems.contains(text)) {
                markCorrect(view);
            } else if (text.equals(item)) {
                view.setBackgroundResource(R.drawable.horizontal_sequencing_inactive_word_bg);
            }
        }
    }

    private void setAllItemsInactive() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            setInactiveItem(i);
        }
    }


    // With skipHidden the x position is ignored; otherwise the point must lie inside the indicator's horizontal span.
    public int pointToPosition(int x, int y, boolean skipHidden) {
        // Walks the children from last to first and returns the first visible one whose hit rect
        // holds the point and whose indicator band holds y. The band assumes the indicator is
        // vertically centred. For example, a 120-px row with an 80-px indicator has 20-px gaps, so
        // the distance from y to the row's bottom must lie strictly between 20 and 100.
        final int firstPosition = getFirstVisiblePosition();
        final int count = getChildCount();

        Rect frame = hitRect;
        if (frame == null) {
            hitRect = new Rect();
            frame = hitRect;
        }

        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    int childBottom = frame.bottom - y;
                    int indicatorHeight = child.findViewById(R.id.indicatorLayout).getHeight();
                    int indicatorWidth = child.findViewById(R.id.indicatorLayout).getWidth();
                    int spaceHeight = (child.getHeight() - indicatorHeight) / 2;
                    int padding = getResources().getDimensionPixelSize(R.dimen.vertical_sequencing_item_padding);

                    if (skipHidden) {
                        if (childBottom < indicatorHeight + spaceHeight && childBottom > spaceHeight) {
                            return firstPosition + i;
                        }
                    } else {
                        // Both x limits are in the grid's coordinates: x must exceed the item
                        // padding and be less than the indicator's width.
                        if (x > padding && x < indicatorWidth && childBottom < indicatorHeight + spaceHeight && childBottom > spaceHeight) {
                            return firstPosition + i;
                        }
                    }
                }
            }
        }
        return INVALID_POSITION;
    }

    public String getItemByPosition(int position) {
        return adapter.getItem(position).toString();
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public static interface DragListener {
        public void onSwapFinished();
    }

    /**
     * Holds the list by reference, so moveItem reorders the very list passed to setAdapter(List).
     */
    class SequencingAdapter extends BaseAdapter {
        public List<String> items;
        private LayoutInflater inflater;
        /**
         * Adapter position shown invisible, which marks the dragged item's slot during a drag.
         */
        private int hiddenPosition = AdapterView.INVALID_POSITION;

        public SequencingAdapter(Context context, List<String> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Bubbles the mover toward newPosition by swapping it only with unlocked items, leaving
         * every locked item at its index. For example, [A, L, B, C] with L locked, moved from 0 to
         * 3, gives [B, L, C, A].
         */
        public void moveItem(int oldPosition, int newPosition) {
            String mover = items.get(oldPosition);

            if (oldPosition < newPosition) {
                for (int i = oldPosition; i < newPosition; i++) {
                    for (int j = i + 1; j <= newPosition; j++) {
                        String item = items.get(j);
                        if (!isLocked(item)) {
                            Collections.swap(items, i, j);
                            // Jumps the outer index to the unlocked item just swapped, so the next
                            // pass continues from there and skips the locked ones.
                            i = j - 1;
                            break;
                        }
                    }
                }
            } else if (oldPosition > newPosition) {
                for (int i = oldPosition; i > newPosition; i--) {
                    for (int j = i - 1; j >= newPosition; j--) {
                        String item = items.get(j);
                        if (!isLocked(item)) {
                            Collections.swap(items, i, j);
                            i = j + 1;
                            break;
                        }
                    }
                }
            }

            // Places the mover explicitly at the target, which is also what ends up there after
            // the swaps.
            items.set(newPosition, mover);
        }

        public void setHiddenPosition(int position) {
            hiddenPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so every row starts
            // with fresh visibility and styling.
            convertView = inflater.inflate(R.layout.deprecated_vertical_sequencing_item, null);

            TextView textView = (TextView) convertView.findViewById(R.id.textView);

            String string = items.get(position);
            textView.setText(string);

            // The spacer tag row stays invisible but keeps a minimum height from the bottom
            // padding dimension, leaving room below the last real item.
            if (string.equals(LAST_ITEM_TAG)) {
                convertView.setVisibility(INVISIBLE);
                int minHeight = getResources().getDimensionPixelSize(R.dimen.vertical_sequencing_padding_bottom);
                textView.setMinHeight(minHeight);
            }

            if (position == hiddenPosition) {
                convertView.setVisibility(INVISIBLE);
            }

            if (isLocked(string)) {
                convertView.setBackgroundResource(R.drawable.horizontal_sequencing_inactive_word_bg);
            }

            // Applied after the locked background, so a correct item shows the correct styling
            // when the rows are built.
            if (correctItems.contains(string)) {
                markCorrect(convertView);
            }
            return convertView;
        }
    }

}
