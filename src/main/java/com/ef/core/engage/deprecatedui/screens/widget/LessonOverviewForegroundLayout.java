/*
 * A full-screen foreground panel that shows a lesson image, a result line with an optional icon
 * above it, and body text over a mask, and that can hide itself. Touches reach a gesture detector
 * through onTouchEvent while the layout is enabled. A mostly upward fling, or a click on the
 * collapse button, ends in fadeOutAndHide. The button click first plays a circular reveal on the
 * button and then fades. fadeOutAndHide tells the listener and sets the view GONE. setStatusInfo
 * and setLessonImageUrl fill the content, and disableInteraction disables the collapse button and
 * the layout itself.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import com.ef.core.engage.R;
import com.koushikdutta.ion.Ion;

import timber.log.Timber;

public class LessonOverviewForegroundLayout extends FrameLayout {

    private ImageView lessonImage;
    private RelativeLayout maskLayout;
    private TextView resultText;
    private TextView bodyText;
    private ImageView collapseButton;

    /**
     * Optional callback, told just before the view goes GONE; a null listener is checked and
     * skipped.
     */
    private ForegroundEventListener listener;

    /**
     * Fed only from onTouchEvent, and only while this layout is enabled.
     */
    private GestureDetectorCompat gestureDetector;

    public interface ForegroundEventListener {
        void onHideForegroundView();
    }

    public LessonOverviewForegroundLayout(Context context) {
        this(context, null);
    }

    public LessonOverviewForegroundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LessonOverviewForegroundLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public void setForegroundEventListener(ForegroundEventListener l) {
        this.listener = l;
    }

    private void initViews() {
        Context context = getContext();
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.deprecated_view_lesson_passed_celebration, this);

        lessonImage = (ImageView) findViewById(R.id.lesson_main_image);
        maskLayout = (RelativeLayout) findViewById(R.id.mask_foreground_layout);
        resultText = (TextView) findViewById(R.id.lesson_result_view);
        bodyText = (TextView) findViewById(R.id.text_body);

        collapseButton = (ImageView) findViewById(R.id.image_collapse);
        // A click does not hide at once: the reveal animation runs first, and its end starts the
        // fade.
        collapseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                collapseWithReveal();
            }
        });

        // onTouchEvent ignores what the detector returns, so these return values do not change
        // touch dispatch; only onFling acts.
        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A mostly vertical upward fling hides the foreground
                float dY = e1.getY() - e2.getY();
                // Example: a fling from y=800 to y=300 with x moving 100 gives dY=500 and dX=100,
                // so the view hides. A downward fling gives dY<0 and returns false.
                float dX = e1.getX() - e2.getX();
                if (dY > 0 && Math.abs(dY) > Math.abs(dX)) {
                    fadeOutAndHide();
                    return true;
                }
                else {
                    return false;
                }
            }
        });
    }

    private void fadeOutAndHide() {
        // Fades from full to half opacity rather than to zero, because the view is set GONE as
        // soon as the animation ends.
        AlphaAnimation anim = new AlphaAnimation(1, 0.5f);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener runs before the visibility change, so it still sees the view as
                // visible.
                if (null != listener) {
                    listener.onHideForegroundView();
                }
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        anim.setDuration(500);
        startAnimation(anim);
    }

    /**
     * createCircularReveal needs API level 21; the annotation only marks that and adds no runtime
     * check.
     */
    @TargetApi(21)
    private void collapseWithReveal() {
        int cx = collapseButton.getWidth() / 2;
        int cy = collapseButton.getHeight() / 2;
        // The reveal grows on the button from its top-left corner (0,0), from radius 0 to the
        // button's longer side, e.g. 48 for a 48×40 button.
        int initialRadius = Math.max(collapseButton.getWidth(), collapseButton.getHeight());
        Animator a = ViewAnimationUtils.createCircularReveal(collapseButton, 0, 0, 0, initialRadius);
        a.setInterpolator(new AccelerateInterpolator());
        a.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only a completed reveal leads to hiding; a cancelled one does nothing.
                fadeOutAndHide();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        a.setDuration(500);
        a.start();
    }

    /**
     * Disabling the layout stops onTouchEvent from feeding the detector, but touches are still
     * consumed.
     */
    public void disableInteraction() {
        collapseButton.setEnabled(false);
        setEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so touches never reach views underneath. This holds even after
        // setEnabled(false), which only stops a fling from hiding the view.
        if (isEnabled()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    public void performClickOnCollapse() {
        // Posting defers the click to the view's message queue, so it runs after work already
        // queued there, such as a pending layout pass that sets the button size read by
        // collapseWithReveal.
        post(new Runnable() {
            @Override
            public void run() {
                collapseButton.performClick();
            }
        });
    }

    public void setLessonImageUrl(String url) {
        // Read at call time; before the first layout pass getWidth returns 0.
        int imageWidth = lessonImage.getWidth();
        // If loading fails, Ion shows the default_image drawable instead.
        Ion.with(lessonImage).resizeWidth(imageWidth).error(R.drawable.default_image).load(url);
        Timber.d("<<< IMG view width: " + imageWidth + " Url:" + url);
    }

    public void setStatusInfo(String result, Drawable icon, String description, boolean transparent) {
        // The transparent flag chooses between no mask colour and the lesson_passed_mask_color
        // tint behind the content.
        if (transparent) {
            maskLayout.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }
        else {
            maskLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lesson_passed_mask_color));
        }
        resultText.setText(result);
        if (icon != null) {
            // setCompoundDrawables draws nothing without bounds, so the icon's intrinsic size is
            // set first; the icon goes in the top slot, above the text.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            resultText.setCompoundDrawables(null, icon, null, null);
        }
        else {
            // Clears any icon from an earlier call when this one has none.
            resultText.setCompoundDrawables(null, null, null, null);
        }
        bodyText.setText(description);
    }
}
