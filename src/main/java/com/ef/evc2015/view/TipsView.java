/*
 * Runs a loading overlay that cycles four tips above a progress bar. Two stacked layouts take
 * turns: 5 s after show() and every 5 s after that, the Handler swaps which layout is incoming,
 * loads the next tip into it and cross-fades. A second message chain advances the bar once a
 * second in shrinking steps. show() resets state, restarts both chains and increments
 * showGeneration. dismiss() keeps the overlay up for a minimum time, fills the bar, hides the view
 * and calls back, and the generation counter lets a later show() void a dismiss still waiting on
 * rootView.
 */
package com.ef.evc2015.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ef.evc.classroom.base.ICallback;
import com.ef.evc.classroom.logs.FMLog;
import com.ef.evc2015.R;
import com.ef.evc2015.blurb.BlurbEnum;
import com.ef.evc2015.blurb.BlurbService;
import com.ef.evc2015.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

public class TipsView {

    private static final int MSG_UPDATE_TIPS = 1000;
    private static final int MSG_UPDATE_PROGRESS =  1001;

    private static String TAG = "TipsView";
    private View rootView;
    /**
     * Fraction of the bar to fill, kept near 0..1; updateProgress scales it by the bar's max.
     */
    private float progress = 0;
    private Context context;
    /**
     * The two layout references swap every cycle, so firstLayout always names the layout that is
     * on top or fading in, and secondLayout names the other one.
     */
    private View firstLayout;
    private View secondLayout;
    private BlurbService blurbService;

    ImageView firstTipBg, secondTipBg;
    ImageView firstTipIcon, secondTipIcon;
    TextView firstTipText, secondTipText;
    View tipEnter;
    ProgressBar progressBar;
    Resources resources;
    /**
     * Wall-clock time of the last show() in milliseconds; dismiss subtracts it from now to find
     * how long the overlay has been up.
     */
    long showTime;

    /**
     * These are positions in tipOrder, not tip ids; nextIndex is kept at currentIndex + 1 wrapped
     * by tipCount, which must equal the length of the three tip arrays.
     */
    int tipCount = 4;
    int currentIndex = 0;
    int nextIndex = 1;

    boolean showing = false;

    int cycleCount = 0;

    /**
     * Filled with 0..3 and shuffled in initTips; each entry indexes tipBackgrounds, tipIcons and
     * tipTexts at the same position, so those arrays must stay parallel.
     */
    ArrayList<Integer> tipOrder = new ArrayList<>();

    int[] tipBackgrounds = {R.drawable.tips_one, R.drawable.tips_two, R.drawable.tips_three, R.drawable.tips_four };
    int[] tipIcons = {R.drawable.tips_wifi, R.drawable.tips_headset, R.drawable.tips_moon, R.drawable.tips_sofa };
    private String[] tipTexts = new String[4];

    /**
     * Pulses tipEnter's alpha between 1 and 0.2, 2 s each way, until it is cancelled or ended.
     */
    ObjectAnimator enterAnimator;

    /**
     * Each show() increments this; dismiss captures it so its delayed runnables can tell when a
     * newer show has begun.
     */
    int showGeneration = 0;

    /**
     * progressBar must be assigned before any updateProgress call, including the one inside
     * initTips, and tipOrder and tipTexts must be filled before initTips reads them.
     */
    public TipsView(Context context, View view){
        this.context = context.getApplicationContext();
        this.rootView = view;

        blurbService = BlurbService.getInstance();

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        progressBar.setInterpolator(new LinearInterpolator());
        updateProgress();


        tipOrder.add(0);
        tipOrder.add(1);
        tipOrder.add(2);
        tipOrder.add(3);

        tipTexts[0] = blurbService.getString(BlurbEnum.TIPS_WIFI);
        tipTexts[1] = blurbService.getString(BlurbEnum.TIPS_HEADSET);
        tipTexts[2] = blurbService.getString(BlurbEnum.TIPS_MOON);
        tipTexts[3] = blurbService.getString(BlurbEnum.TIPS_SOFA);
        resources = context.getResources();
        initTips();
    }

    private void updateProgress(){
        Logger.d(TAG, "next progress is " + progress);
        // Truncates after scaling: with a max of 100, a progress of 0.999 sets 99.
        progressBar.setProgress((int) (progressBar.getMax() * progress));
    }

    private void fadeToNextTip(){
        Logger.d(TAG, "ChangeTips: currentTips:" + "("+ currentIndex + ")" + tipOrder.get(currentIndex) +
                ", nextTips:" + "(" + nextIndex + ")" + tipOrder.get(nextIndex));
        // Cross-fade over 500 ms; bringing firstLayout to the front keeps the incoming tip on top
        // while both layouts are partly visible.
        secondLayout.animate().alpha(0f).setDuration(500).start();
        firstLayout.animate().alpha(1f).setDuration(500).start();
        firstLayout.bringToFront();
    }

    private void initTips(){
        Logger.d(TAG, "initTips: start");
        cycleCount = 0;
        Collections.shuffle(tipOrder);
        Random random = new Random();
        // Random start in the shuffled order; the wrap means currentIndex 3 gives nextIndex 0.
        currentIndex = random.nextInt(tipCount);
        nextIndex = (currentIndex + 1) % tipCount;

        firstLayout = rootView.findViewById(R.id.first_layout);
        secondLayout = rootView.findViewById(R.id.second_layout);
        // Only firstLayout starts visible, and secondLayout waits at alpha 0 already loaded with
        // the next tip.
        firstLayout.setAlpha(1f);
        secondLayout.setAlpha(0f);
        firstLayout.bringToFront();
        Logger.d(TAG, "initTips: currentTips:" + "("+ currentIndex + ")" + tipOrder.get(currentIndex) +
                ", nextTips:" + "(" + nextIndex + ")" + tipOrder.get(nextIndex));

        firstTipBg = (ImageView) firstLayout.findViewById(R.id.tip_bg);
        firstTipIcon = (ImageView) firstLayout.findViewById(R.id.tip_icon);
        firstTipText = (TextView) firstLayout.findViewById(R.id.tip_text);

        secondTipBg = (ImageView) secondLayout.findViewById(R.id.tip_bg);
        secondTipIcon = (ImageView) secondLayout.findViewById(R.id.tip_icon);
        secondTipText = (TextView) secondLayout.findViewById(R.id.tip_text);

        tipEnter = rootView.findViewById(R.id.tip_enter);

        // set layout
        progress = 0;
        updateProgress();

        firstTipBg.setImageResource(tipBackgrounds[tipOrder.get(currentIndex)]);
        firstTipIcon.setImageResource(tipIcons[tipOrder.get(currentIndex)]);
        firstTipText.setText(tipTexts[tipOrder.get(currentIndex)]);

        secondTipBg.setImageResource(tipBackgrounds[tipOrder.get(nextIndex)]);
        secondTipIcon.setImageResource(tipIcons[tipOrder.get(nextIndex)]);
        secondTipText.setText(tipTexts[tipOrder.get(nextIndex)]);

        // One typeface, loaded from the asset path named by a string resource, is shared by both
        // text views.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.base_lib_circular_book));
        firstTipText.setTypeface(typeface);
        secondTipText.setTypeface(typeface);

        // set alpha
        enterAnimator = ObjectAnimator.ofFloat(tipEnter, "alpha", 1f, 0.2f);
        enterAnimator.setDuration(2000);
        // REVERSE makes each repeat run backwards, so a full pulse from 1 to 0.2 and back takes 4
        // s.
        enterAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        enterAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        enterAnimator.start();

        Logger.d(TAG, "initTips: end");
    }
    private void prepareSecondLayout(){
        // Advances one step around the shuffled order: with tipCount 4, nextIndex 3 becomes
        // current and the new next wraps to 0.
        currentIndex = nextIndex;
        nextIndex = (nextIndex + 1) % tipCount;
        // The swap must happen before fadeToNextTip, which fades in whatever firstLayout refers
        // to after it.
        View tmp = firstLayout;
        firstLayout = secondLayout;
        secondLayout = tmp;

        Logger.d(TAG, "prepareSecond: currentTips:" + "("+ currentIndex + ")" + tipOrder.get(currentIndex) +
                ", nextTips:" + "(" + nextIndex + ")" + tipOrder.get(nextIndex));

        // Children are looked up again because firstLayout now names the hidden layout.
        secondTipBg = (ImageView) firstLayout.findViewById(R.id.tip_bg);
        secondTipIcon = (ImageView) firstLayout.findViewById(R.id.tip_icon);
        secondTipText = (TextView) firstLayout.findViewById(R.id.tip_text);

        // The incoming layout gets the new current tip just before it fades in; on the first cycle
        // it already held that tip from initTips, and on later cycles it still shows the tip from
        // two steps back.
        secondTipBg.setImageResource(tipBackgrounds[tipOrder.get(currentIndex)]);
        secondTipIcon.setImageResource(tipIcons[tipOrder.get(currentIndex)]);
        secondTipText.setText(tipTexts[tipOrder.get(currentIndex)]);
    }

    public void destroy() {
        // Stops both message chains; the runnables that dismiss posts on rootView are not in this
        // handler's queue and are not removed here.
        handler.removeCallbacksAndMessages(null);
        enterAnimator.cancel();

        this.progress = 0;
        updateProgress();

        // References are dropped only after pending work is stopped, and nothing here assigns them
        // again.
        this.tipTexts = null;
        this.resources = null;
        this.context = null;
        this.blurbService = null;
    }

    public void dismiss(final ICallback dismissCallback) {

        FMLog.getInstance().i(TAG, "dismiss TipsView");
        // When not showing, this returns without calling dismissCallback.
        if (!showing) {
            return;
        }

        // The remaining time up to 5 s since show, at least 1500 ms, split evenly between filling
        // the bar and hiding the view: shown 1 s ago gives 4000, so the bar fills after 2000 ms
        // and the view hides 2000 ms later; shown 8 s ago gives -3000, clamped to 1500, so 750 +
        // 750.
        int shouldShowTime = 5000;
        long interval = (new Date()).getTime() - showTime;
        long realShowTime = shouldShowTime - interval;
        if (realShowTime < 1500){
            realShowTime = 1500;
        }

        final long finalRealShowTime = realShowTime;
        // If show() runs during either wait, showGeneration changes, both runnables return early
        // and the callback is never called.
        final int generation = showGeneration;
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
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
                        progress = 0;
                        updateProgress();
                        rootView.setVisibility(View.GONE);
                        // Hiding also stops tip swaps and progress ticks and ends the pulse, so
                        // nothing keeps running while the view is gone.
                        handler.removeCallbacksAndMessages(null);
                        enterAnimator.end();
                        if (dismissCallback != null) {
                            dismissCallback.onSuccess(null);
                        }
                    }
                }, (int) (finalRealShowTime * 0.5f));
            }
        }, (int) ((realShowTime * 0.5f)));
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        FMLog.getInstance().i(TAG, "show TipsView");

        progress = 0f;
        updateProgress();
        progressBar.setVisibility(View.VISIBLE);
        showing = true;
        cycleCount = 0;
        // Clears pending messages so that repeated show() calls never run two progress or tip
        // chains at once.
        handler.removeCallbacksAndMessages(null);
        showGeneration++;
        // A dismiss may have ended the pulse; it is started only when not already running, so a
        // pulse in progress is not restarted.
        if (!enterAnimator.isStarted()) {
            enterAnimator.start();
        }
        showTime =  new Date().getTime();
        // The first progress tick comes after 950 ms and the first tip change after 5000 ms.
        handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 950);
        handler.sendEmptyMessageDelayed(MSG_UPDATE_TIPS, 5000);
        rootView.setVisibility(View.VISIBLE);
        Logger.d(TAG, "show end");
    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs this TipsView,
     * and every message-driven change runs on that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            switch (message.what){
                case MSG_UPDATE_TIPS:
                    // Order matters: the indices and layout references change first, and then the
                    // fade acts on the swapped references.
                    prepareSecondLayout();
                    fadeToNextTip();
                    cycleCount++;
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_TIPS, 5000);
                    break;
                case MSG_UPDATE_PROGRESS:
                    // Once dismissed, the chain ends here without rescheduling.
                    if (!showing){
                        return;
                    }
                    // Steps shrink as the bar fills: 0.05 a second reaches 0.5 in about 10 s, 0.01
                    // reaches 0.75 in about 25 more, then 0.0029 needs about 87 more to pass 1,
                    // and the next tick clamps it to 1.
                    if (progress >= 1){
                        progress = 1;
                    }else if (progress >= 0.75){
                        progress += 0.0029f;
                    }else if (progress >= 0.5){
                        progress += 0.01f;
                    }else{
                        progress += 0.05f;
                    }
                    updateProgress();
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);

                    break;
            }
        }
    };
}
