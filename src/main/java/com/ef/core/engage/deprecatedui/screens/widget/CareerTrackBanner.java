/*
 * A banner view that inflates its own content, shows a title, message and contact prompt, and
 * reports taps to a single listener. Tapping the close button or the banner itself first hides it
 * with GONE and then, if a listener is set, reports either a close or a click carrying the stored
 * path.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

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

  private final static long TRANSLATION_ANIMATION_DURATION = 700;

  /**
   * Filled by ButterKnife.bind in the constructor; null before that and after the binding is
   * unbound.
   */
  @BindView(R.id.careerTrackBannerTitleTextView) TextView careerTrackBannerTitleTextView;
  @BindView(R.id.careerTrackBannerContentTextView) TextView careerTrackBannerContentTextView;
  @BindView(R.id.careerTrackBannerContactTextView) TextView careerTrackBannerContactTextView;

  /**
   * Handed to the listener on a banner tap; null until setCareerTrackPath is called.
   */
  private String careerTrackPath;
  private OnCareerTrackBannerClickListener onBannerClickListener;

  public CareerTrackBanner(Context context) {
    this(context, null);
  }

  public CareerTrackBanner(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CareerTrackBanner(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Inflation must come before binding so the bound views exist under this layout.
    LayoutInflater.from(context).inflate(R.layout.deprecated_career_track_banner_content, this);
    ButterKnife.bind(this);
    this.setOnClickListener(this);
  }

  /**
   * Hides before notifying, so the listener sees the banner already gone.
   */
  @OnClick(R.id.closeImageButton)
  void close() {
    dismissBanner();

    if (onBannerClickListener != null) {
      onBannerClickListener.onCareerTrackBannerCloseBtnClick();
    }
  }

  /**
   * After this, taps still hide the banner but reach no listener.
   */
  public void destroy() {
    onBannerClickListener = null;
  }

  public void show() {
    setVisibility(VISIBLE);
  }

  public void dismissBanner() {
    setVisibility(GONE);
  }

  @Override
  public void onClick(View view) {
    dismissBanner();
    if (onBannerClickListener != null) {
      onBannerClickListener.onCareerTrackBannerClick(careerTrackPath);
    }
  }

  public void setCareerTrackPath(final String careerTrackPath) {
    this.careerTrackPath = careerTrackPath;
  }

  public void setDisplayText(
      final String careerTrackBannerTitle,
      final String careerTrackBannerMessage,
      final String careerTrackContactPrompt) {
    careerTrackBannerTitleTextView.setText(careerTrackBannerTitle);
    careerTrackBannerContentTextView.setText(careerTrackBannerMessage);
    careerTrackBannerContactTextView.setText(careerTrackContactPrompt);
  }

  public void setOnBannerClickListener(
      OnCareerTrackBannerClickListener onBannerClickListener) {
    this.onBannerClickListener = onBannerClickListener;
  }

  public interface OnCareerTrackBannerClickListener {
    void onCareerTrackBannerCloseBtnClick();
    void onCareerTrackBannerClick(final String careerTrackPath);
  }
}
