/*
 * Full-size overlay that inflates its own content, shows a lesson image, a status line with an
 * optional icon above it and body text, and hides itself with a fade. Two paths lead to
 * onCollapse. Clicking the collapse image runs a circular reveal on that image, and collapse
 * starts when it ends. An upward, mostly vertical fling seen in onTouchEvent calls collapse
 * directly. onCollapse fades the view, tells the ForegroundEventListener, then sets it GONE.
 * disableInteraction switches off the fling path, and onTouchEvent consumes every touch either
 * way.
 */
package com.ef.core.engage.ui.screens.widget;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import com.ef.core.engage.ui.screens.widget.helper.ImageHelper;

import timber.log.Timber;

public class LessonOverviewForegroundLayout extends FrameLayout {
    /**
     * Fed touch events only while this view is enabled.
     */
    private GestureDetectorCompat gestureDetector;
    private ImageView imageCollapse;
    private TextView textViewStatus;
    private TextView textBody;
    private RelativeLayout foregroundLayout;
    private ImageView lessonMainImage;
    private ForegroundEventListener foregroundEventListener;

    public LessonOverviewForegroundLayout(Context context) {
        this(context, null);
    }

    public LessonOverviewForegroundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LessonOverviewForegroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewComponents();
    }

    private void initViewComponents() {
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout as children, so the findViewById
        // calls below depend on these ids being in that layout.
        inflater.inflate(R.layout.view_lesson_passed_celebration, this);

        lessonMainImage = findViewById(R.id.lesson_main_image);
        foregroundLayout = findViewById(R.id.mask_foreground_layout);
        textViewStatus = findViewById(R.id.lesson_result_view);
        textBody = findViewById(R.id.text_body);
        imageCollapse = findViewById(R.id.image_collapse);
        imageCollapse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRevealAnimation();
            }
        });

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
            public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
                // event1 is the down event and event2 the end of the fling, so a positive yDiff
                // means the finger moved up.
                float yDiff = event1.getY() - event2.getY();
                float xDiff = event1.getX() - event2.getX();
                // Collapse on a mostly vertical upward fling
                if(yDiff > 0 && Math.abs(yDiff) > Math.abs(xDiff)){
                    onCollapse();
                    return true;
                }
                return false;
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startRevealAnimation() {
        int cx = imageCollapse.getWidth() / 2;
        int cy = imageCollapse.getHeight() / 2;
        // The reveal grows to the image's larger side.
        int finalRadius = Math.max(imageCollapse.getWidth(), imageCollapse.getHeight());
        // The circle is centered on the image's top-left corner; createCircularReveal needs API
        // level 21 or higher.
        Animator circularReveal = ViewAnimationUtils.createCircularReveal(imageCollapse, 0, 0, 0, finalRadius);
        circularReveal.setInterpolator(new AccelerateInterpolator());
        circularReveal.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Collapse waits for the reveal to finish, so the two 500 ms animations run one
                // after the other.
                onCollapse();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        circularReveal.setDuration(500);
        circularReveal.start();
    }

    private void onCollapse() {
        // Fades from full to half opacity; the view is set GONE when the fade ends rather than
        // kept at half alpha.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.f, .5f);
        alphaAnimation.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener is told before the view is hidden.
                if(foregroundEventListener != null) {
                    foregroundEventListener.onHideForegroundView();
                }

                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        alphaAnimation.setDuration(500);
        startAnimation(alphaAnimation);
    }

    /**
     * Disables the collapse image and this view; the second call stops onTouchEvent from passing
     * touches to the gesture detector.
     */
    public void disableInteraction() {
        imageCollapse.setEnabled(false);
        setEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After disableInteraction a fling no longer collapses the overlay.
        if (isEnabled()) {
            gestureDetector.onTouchEvent(event);
        }
        // Returning true consumes every touch, even when disabled, so views underneath the overlay
        // never receive them.
        return true;
    }

    public void performClickOnCollapse() {
        // Posted to the view's message queue, so the click runs later on the UI thread instead of
        // inside the caller.
        post(new Runnable() {
            @Override
            public void run() {
                imageCollapse.performClick();
            }
        });
    }

    public void setForegroundEventListener(ForegroundEventListener foregroundEventListener) {
        this.foregroundEventListener = foregroundEventListener;
    }

    public void setLessonImageUrl(String lessonImageUrl) {
        // Before layout the logged width is 0.
        Timber.d(">>><<< IMG view width: " + lessonMainImage.getWidth() + " Url:" + lessonImageUrl);
        ImageHelper.loadImage(getContext(), lessonMainImage, lessonImageUrl, false);
    }

    public void setStatusInfo(String status, Drawable drawable, String body, boolean needTransparentBackground) {
        if(needTransparentBackground) {
            // With a transparent background the overlay shows no mask color behind the status
            // text.
            foregroundLayout.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        } else {
            foregroundLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lesson_passed_mask_color_new));
        }

        textViewStatus.setText(status);
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's bounds, so they are set to its intrinsic
            // size here; the drawable goes above the status text.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textViewStatus.setCompoundDrawables(null, drawable, null, null);
        } else {
            // Clears an icon left from an earlier call.
            textViewStatus.setCompoundDrawables(null, null, null, null);
        }
        textBody.setText(body);
    }

    /**
     * Told when the overlay has finished fading and is about to be hidden.
     */
    public interface ForegroundEventListener {
        void onHideForegroundView();
    }
}
