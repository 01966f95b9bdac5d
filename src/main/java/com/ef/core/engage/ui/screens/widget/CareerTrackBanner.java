/*
 * A banner that inflates its content, binds three text views and a close button through
 * ButterKnife, and treats a tap anywhere on itself as a request to open the stored career-track
 * path. Both tap paths hide the banner (GONE) before notifying the optional listener, so the
 * banner hides even with no listener set. destroy drops the listener, after which taps only hide
 * it. computeSelfHeight sums the natural heights of the three texts, with their margins and the
 * vertical padding, into height.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.engage.R;

public class CareerTrackBanner extends RelativeLayout implements View.OnClickListener {

    private static final long TRANSLATION_ANIMATION_DURATION = 700;

    @BindView(R.id.careerTrackBannerTitleTextView)
    TextView careerTrackBannerTitleTextView;
    @BindView(R.id.careerTrackBannerContentTextView)
    TextView careerTrackBannerContentTextView;
    @BindView(R.id.careerTrackBannerContactTextView)
    TextView careerTrackBannerContactTextView;

    private OnCareerTrackBannerClickListener onClickListener;
    private boolean isShowing;
    private String careerTrackPath;
    /**
     * Written only by computeSelfHeight.
     */
    private int height;

    public CareerTrackBanner(Context context) {
        this(context, null);
    }

    private void computeSelfHeight() {
        // For example, texts measuring 40, 60 and 30 px, each with 8 px of top plus bottom margin,
        // and 16 px of total padding give 40+8+60+8+30+8+16 = 170.
        height = getTextViewHeight(careerTrackBannerTitleTextView) + getTextViewHeight(careerTrackBannerContentTextView)
                + getTextViewHeight(careerTrackBannerContactTextView) + getPaddingBottom() + getPaddingTop();
    }

    private int getTextViewHeight(TextView textView) {
        // Unspecified specs measure each text at its natural size with no width limit, so wrapping
        // that a bounded width would cause is not counted.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        textView.measure(widthSpec, heightSpec);
        int height = textView.getMeasuredHeight();
        // The cast holds because the inflated children sit in this RelativeLayout and therefore
        // carry RelativeLayout.LayoutParams.
        LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        return height + layoutParams.topMargin + layoutParams.bottomMargin;
    }

    /**
     * Wired through the generated binding, which wraps it in a debouncing click listener.
     */
    @OnClick(R.id.closeImageButton)
    void close() {
        dismissBanner();
        if (onClickListener != null) {
            onClickListener.onCareerTrackBannerCloseBtnClick();
        }
    }

    public void destroy() {
        onClickListener = null;
    }

    public void dismissBanner() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        dismissBanner();
        if (onClickListener != null) {
            // Passes whatever was last set, which is null if setCareerTrackPath was never called.
            onClickListener.onCareerTrackBannerClick(careerTrackPath);
        }
    }

    public void setCareerTrackPath(String careerTrackPath) {
        this.careerTrackPath = careerTrackPath;
    }

    public void setDisplayText(String title, String content, String contact) {
        careerTrackBannerTitleTextView.setText(title);
        careerTrackBannerContentTextView.setText(content);
        careerTrackBannerContactTextView.setText(contact);
    }

    public void setOnBannerClickListener(OnCareerTrackBannerClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public CareerTrackBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CareerTrackBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.career_track_banner_content, this);
        // Must follow the inflate so the bound ids already exist; this fills the three text fields
        // and hooks up close.
        ButterKnife.bind(this);
        // Taps that hit the close button are handled by that button's own listener and do not
        // reach onClick.
        setOnClickListener(this);
    }

    public interface OnCareerTrackBannerClickListener {
        void onCareerTrackBannerClick(String gotoPath);

        void onCareerTrackBannerCloseBtnClick();
    }
}
