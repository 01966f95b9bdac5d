/*
 * Renders one page title for the strip as a vertical stack: a bold first line, a smaller status
 * line and a tick image. reloadView fills these from the adapter's first-line object, a String,
 * and second-line object, a StudyPlanProgress, for the position. It blanks them for a null adapter
 * or a position outside 0 to count - 1. The focused page gets larger, fully opaque first-line
 * text.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.interfaces.ITitleStripView;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.StudyPlanProgress;

public class StudyPlanProgressTitleStripView extends LinearLayout implements ITitleStripView {

	private Context mContext;

	private ImageView mImageView;
	public StudyPlanProgressTitleStripView(Context context) {
		this(context, null);
	}

	public StudyPlanProgressTitleStripView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StudyPlanProgressTitleStripView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
		mContext = context;
		initView();
	}

	private TextView mFirstLineTextView;
	private TextView mSecondLineTextView;

	@Override
	public void reloadView(int position, StudyPlanPagerAdapter adapter, boolean isFocused) {
		if (position < 0 || adapter == null) {
			clearViews();
			return;
		}

		if (position >= adapter.getCount()) {
			clearViews();
			return;
		}
		// The adapter must return a StudyPlanProgress here, or the cast fails.
		StudyPlanProgress secondLineObject = (StudyPlanProgress) adapter.getSecondLineObject(position);
		setFirstLineTextView((String) adapter.getFirstLineObject(position), isFocused);
		// The status line shows only for a level not passed and the tick only for a passed one, so
		// at most one of the two is visible.
		setSecondLineTextView(getLevelStatusStr(secondLineObject.getLevelStatus()),
				!secondLineObject.isLevelPassed());
		mImageView.setImageResource(R.drawable.icon_tick);
		mImageView.setVisibility(secondLineObject.isLevelPassed() ? VISIBLE : GONE);
	}

	/**
	 * Any status other than PASSED or IN_PROGRESS gives an empty string.
	 */
	private String getLevelStatusStr(StudyPlanProgress.LevelStatus levelStatus) {
		switch (levelStatus) {
			case PASSED:
				return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PASSED);
			case IN_PROGRESS:
				return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STARTED);
			default:
				return "";
		}
	}

	/**
	 * The first line is blanked but stays visible, while the status line and image are hidden.
	 */
	private void clearViews() {
		mFirstLineTextView.setText("");
		mImageView.setVisibility(GONE);
		mSecondLineTextView.setVisibility(GONE);
	}

	/**
	 * The order of addView sets the stack from top to bottom: first line, status line, image.
	 */
	private void initView() {
		mFirstLineTextView = new TextView(mContext);
		setFirstLineTextView("", false);
		addView(mFirstLineTextView);

		mSecondLineTextView = new TextView(mContext);
		setSecondLineTextView("", false);
		addView(mSecondLineTextView);

		mImageView = new ImageView(mContext);
		addView(mImageView);
	}

	private void setFirstLineTextView(String text, boolean isFocused) {
		mFirstLineTextView.setText(text);
		mFirstLineTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		mFirstLineTextView.setTextColor(mContext.getResources().getColor(R.color.whiteColor));
		// Unfocused titles are drawn at half opacity.
		mFirstLineTextView.setAlpha(isFocused ? 1 : 0.5f);
		mFirstLineTextView.setTypeface(Typeface.DEFAULT_BOLD);

		// Sizes are in sp: 25 focused and 20 unfocused on tablets, 20 and 15 otherwise.
		final float focusedTextSize = getContext().getResources().getBoolean(R.bool.isTablet) ? 25f : 20f;
		final float notFocusedTextSize = getContext().getResources().getBoolean(R.bool.isTablet) ? 20f : 15f;
		mFirstLineTextView.setTextSize(isFocused ? focusedTextSize : notFocusedTextSize);
	}

	private void setSecondLineTextView(String text, boolean isVisible) {
		mSecondLineTextView.setText(text);
		mSecondLineTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		mSecondLineTextView.setTextColor(mContext.getResources().getColor(R.color.whiteColor));
		mSecondLineTextView.setAlpha(0.5f);
		mSecondLineTextView.setTypeface(Typeface.DEFAULT);
		// Status text is 15 sp on tablets and 10 sp otherwise, always at half opacity.
		if (getResources().getBoolean(R.bool.isTablet)) {
			mSecondLineTextView.setTextSize(15f);
		}
		else {
			mSecondLineTextView.setTextSize(10);
		}
		mSecondLineTextView.setVisibility(isVisible ? VISIBLE : GONE);
	}
}
