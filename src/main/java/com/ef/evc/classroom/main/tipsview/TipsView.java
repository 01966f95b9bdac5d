/*
 * Drives a tips screen that cross-fades between two stacked layouts every five seconds, using
 * frames from the shared provider. It also advances a progress bar on a slowing schedule and
 * pulses an enter view with a repeating alpha animation. Both loops run through one Handler, and
 * show starts them. dismiss fills the bar, hides the view and ends the pulse animation, whose end
 * listener reports to the dismiss callback. destroy stops everything and drops references.
 */
package com.ef.evc.classroom.main.tipsview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ef.evc.classroom.R;
import com.ef.evc.classroom.base.ICallback;
import com.ef.evc.classroom.common.PerformanceMonitor;
import com.ef.evc.classroom.logs.FMLog;
import com.ef.evc.classroom.logs.Logger;
import com.ef.evc.classroom.main.ClassroomMainWebFragment;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TipsView {

    private static final String TAG = ClassroomMainWebFragment.Companion.getTAG();
    /**
     * This is both the tip rotation period and the minimum time dismiss lets a showing view stay
     * up.
     */
    private static final int FRAME_SWITCH_INTERVAL = 5000;// ms
    private static final int MSG_UPDATE_TIPS = 1000;
    private static final int MSG_UPDATE_PROGRESS = MSG_UPDATE_TIPS + 1;

    @Nullable
    Context context;
    Resources resources;
    TipsInfoProvider provider;
    @Nullable TipsFrameInfo currentFrame;
    float progress = 0.0f;
    boolean showing = false;

    /**
     * The two layouts trade roles on each rotation: firstLayout is the front, visible one and
     * secondLayout is the one fading out.
     */
    private View firstLayout;
    private View secondLayout;
    /**
     * These views point into the current firstLayout and are looked up again after each swap.
     */
    ImageView bgView;
    ImageView iconView;
    TextView textView;
    View enterView;
    ProgressBar progressBar;
    private final View rootView;
    private ICallback callback;

    ObjectAnimator animator;

    /**
     * Decoded bitmaps keyed by drawable id, created lazily and only when the provider enables
     * image caching.
     */
    Map<Integer, Bitmap> bitmapCache;
    Map<Integer, Bitmap> iconBitmapCache;

    /**
     * Incremented by each show; dismiss's delayed steps compare against it to drop work left over
     * from an earlier show.
     */
    int showGeneration = 0;

    public TipsView(Context context, View rootView) {
        this.context = context.getApplicationContext();
        this.rootView = rootView;
        provider = TipsInfoProvider.getInstance();

        progressBar = rootView.findViewById(R.id.progressBar);
        progressBar.setInterpolator(new LinearInterpolator());
        updateProgress();

        this.resources = context.getResources();

        Logger.d(TAG, "initTips: start");

        currentFrame = provider.getFirst();

        firstLayout = rootView.findViewById(R.id.first_layout);
        secondLayout = rootView.findViewById(R.id.second_layout);

        firstLayout.setAlpha(1.0f);
        secondLayout.setAlpha(0.0f);
        firstLayout.bringToFront();

        bgView = firstLayout.findViewById(R.id.tip_bg);
        iconView = firstLayout.findViewById(R.id.tip_icon);
        textView = firstLayout.findViewById(R.id.tip_text);
        // The second layout's text view gets the typeface too, because after a swap it becomes the
        // visible one.
        TextView nextText = secondLayout.findViewById(R.id.tip_text);
        enterView = rootView.findViewById(R.id.tip_enter);

        progress = 0.0f;
        updateProgress();
        if (currentFrame != null) {
            bgView.setImageResource(currentFrame.bgResId);
            iconView.setImageResource(currentFrame.iconResId);
            textView.setText(currentFrame.text);
        }

        Typeface typeface = provider.getTextTypeface(this.context);
        if (typeface != null) {
            textView.setTypeface(typeface);
            nextText.setTypeface(typeface);
        }

        // Pulses the enter view between full and 20% opacity, 2 s each way, forever. A repeating
        // animator like this reaches onAnimationEnd only through end or cancel.
        animator = ObjectAnimator.ofFloat(enterView, "alpha", 1.0f, 0.2f);
        animator.setDuration(2000);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.w(TAG, ">>> Tips animation ends now");

                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
        animator.start();

        Logger.d(TAG, "initTips: end");
    }

    private void updateProgress() {
        Logger.d("TipsView", "next progress is " + progress);
        // Maps the 0..1 fraction onto the bar's max; with a max of 100, progress 0.5 becomes 50.
        progressBar.setProgress((int) (progressBar.getMax() * progress));
    }

    private final Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_TIPS:
                    if (provider != null) {
                        // swap
                        View tmp = firstLayout;
                        firstLayout = secondLayout;
                        secondLayout = tmp;

                        bgView = firstLayout.findViewById(R.id.tip_bg);
                        iconView = firstLayout.findViewById(R.id.tip_icon);
                        textView = firstLayout.findViewById(R.id.tip_text);

                        currentFrame = provider.getNext();
                        if (currentFrame != null) {
                            try {
                                PerformanceMonitor.showAppMemoryInfo(context);

                                // With caching on, each drawable id is decoded once and reused. A
                                // decode that returns null leaves no entry, so the view is given
                                // null and the next rotation to that id decodes again.
                                if (provider.enableImageCache()) {
                                    if (bitmapCache == null) bitmapCache = new HashMap<>();
                                    if (iconBitmapCache == null) iconBitmapCache = new HashMap<>();

                                    if (!bitmapCache.containsKey(currentFrame.bgResId)) {
                                        Log.d(TAG, "setTipsFrameInfo: begin to decode bitmap base on resId");
                                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), currentFrame.bgResId);
                                        if (bitmap != null) bitmapCache.put(currentFrame.bgResId, bitmap);
                                    }

                                    if (!iconBitmapCache.containsKey(currentFrame.iconResId)) {
                                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), currentFrame.iconResId);
                                        if (bitmap != null) iconBitmapCache.put(currentFrame.iconResId, bitmap);
                                    }

                                    Log.d(TAG, "setTipsFrameInfo: set bitmap from cache");
                                    bgView.setImageBitmap(bitmapCache.get(currentFrame.bgResId));
                                    iconView.setImageBitmap(iconBitmapCache.get(currentFrame.iconResId));
                                }
                                else {
                                    bgView.setImageResource(currentFrame.bgResId);
                                    iconView.setImageResource(currentFrame.iconResId);
                                }

                                textView.setText(currentFrame.text);
                            }
                            catch (Exception e) {
                                FMLog.getInstance().e(TAG, "setTipsFrameInfo failed: " + e.getMessage());
                            }
                        }
                    }

                    secondLayout.animate()
                            .alpha(0.0f).setDuration(500).start();

                    firstLayout.animate()
                            .alpha(1.0f).setDuration(500).start();

                    firstLayout.bringToFront();

                    // Re-arming here keeps frames rotating every 5000 ms until messages are
                    // removed by dismiss's final step, by show or by destroy.
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_TIPS, FRAME_SWITCH_INTERVAL);
                    break;

                case MSG_UPDATE_PROGRESS:
                    // Progress slows as it rises: +0.05 per second below 0.5 (about 10 s), +0.01
                    // up to 0.75 (about 25 s more), then +0.0029, which needs roughly 87 more
                    // seconds to reach 1.0, where it is held. dismiss sets it to 1 directly.
                    if (showing) {
                        if (progress >= 1.0f) {
                            progress = 1.0f;
                        }
                        else if (progress >= 0.75f) {
                            progress += 0.0029f;
                        }
                        else if (progress >= 0.5f) {
                            progress += 0.01f;
                        }
                        else {
                            progress += 0.05f;
                        }

                        updateProgress();
                        handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
                    }
                    break;
            }
        }
    };

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        progress = 0;
        updateProgress();

        resources = null;
        context = null;
        provider = null;
        // callback is cleared before cancel because cancel also triggers onAnimationEnd, which
        // would otherwise report success.
        callback = null;
        animator.cancel();
    }

    long lastShowTime;

    public void dismiss(@Nullable final ICallback callback) {
        this.callback = callback;

        FMLog.getInstance().i(TAG, "dismiss TipsView");
        // Only a showing view is hidden; otherwise the callback is stored and nothing is
        // scheduled.
        boolean shouldAnimate = showing;
        int minWaitingTime = FRAME_SWITCH_INTERVAL;
        final long curTime = new Date().getTime();
        // This keeps the tips up for at least 5000 ms from show and at least 1500 ms from this
        // call. Shown 1200 ms ago gives 3800; shown 4000 ms ago gives 1000, which is raised to
        // 1500.
        long waitingTime = minWaitingTime - (curTime - lastShowTime);
        if (waitingTime < 1500) {
            waitingTime = 1500;
        }

        if (shouldAnimate) {
            long hideTime = waitingTime;
            long finalAnimateTime = hideTime;
            final int generation = showGeneration;
            // The wait is split in halves: after the first the bar jumps to full, and after the
            // second the view is hidden. For 3800 ms that is 1900 ms each.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A show called after this dismiss changes the generation, so this stale hide
                    // is abandoned.
                    if (generation != showGeneration) {
                        return;
                    }
                    progress = 1f;
                    updateProgress();

                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (generation != showGeneration) {
                                return;
                            }
                            showing = false;
                            progress = 0; // reset to 0
                            updateProgress();
                            rootView.setVisibility(View.GONE);
                            // Stopping the handler ends both loops, and ending the pulse animation
                            // then triggers its listener, which delivers the dismiss callback.
                            handler.removeCallbacksAndMessages(null);
                            animator.end();
                        }
                    }, (long) (finalAnimateTime * 0.5f));
                }
            }, (long) (finalAnimateTime * 0.5f));
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        FMLog.getInstance().i(TAG, "show TipsView");
        progress = 0.0f;
        updateProgress();
        progressBar.setVisibility(View.VISIBLE);
        showing = true;

        // Clearing messages and bumping the generation below stops earlier loops and makes any
        // pending dismiss steps give up.
        handler.removeCallbacksAndMessages(null);
        showGeneration++;
        // dismiss ends the pulse animation, so it is restarted here; on the first show it is
        // already running from the constructor.
        if (!animator.isStarted()) {
            animator.start();
        }

        lastShowTime = new Date().getTime();
        // The first progress tick comes after 950 ms and the first tip rotation after 5000 ms.
        handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 950);
        handler.sendEmptyMessageDelayed(MSG_UPDATE_TIPS, FRAME_SWITCH_INTERVAL);
        rootView.setVisibility(View.VISIBLE);

        Logger.d(TAG, "show end");
    }
}
