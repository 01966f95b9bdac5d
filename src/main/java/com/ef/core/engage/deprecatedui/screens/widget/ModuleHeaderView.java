/*
 * Header bar for a module screen with a progress bar that has primary and secondary progress, a
 * three-star meter, a story-line icon, a quit image and a skip button. The layout is inflated into
 * this view and its views are then bound. Clicks on the icon, the quit image and the skip button
 * go to one optional IModuleHeaderListener, and with no listener set those clicks do nothing.
 * Callers drive the display through the setters, which only change progress values and visibility.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.engage.R;

public class ModuleHeaderView extends RelativeLayout {

    @BindView(R.id.toggle_story_line_icon)
    ImageView     toggleStoryLineIcon;
    @BindView(R.id.titleLayout)
    RelativeLayout      titleLayout;
    @BindView(R.id.activity_progress_bar)
    ProgressBar activityProgressBar;
    @BindView(R.id.starMeterLayout)
    RelativeLayout      starMeterLayout;
    @BindView(R.id.star_1)
    ImageView     star_one;
    @BindView(R.id.star_2)
    ImageView     star_two;
    @BindView(R.id.star_3)
    ImageView     star_three;
    @BindView(R.id.image_quit)
    ImageView     imageViewQuit;
    @BindView(R.id.activity_skip_button)
    Button        activitySkipButton;


    /**
     * The single receiver for header clicks. Each setIModuleHeaderListener call replaces it, and
     * it may stay null.
     */
    private IModuleHeaderListener listener;

    public ModuleHeaderView(Context context) {
        this(context, null);
    }

    public ModuleHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModuleHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates straight into this view, so the bound views are its children.
        inflater.inflate(R.layout.deprecated_view_module_header_common, this);

        // Must come after the inflate, because binding looks the fields up among the inflated
        // children. The progress calls below would fail on fields that are not yet bound.
        ButterKnife.bind(this);
        // Progress values use a 0 to 100 scale, so setProgress(50) fills half the bar.
        activityProgressBar.setMax(100);
        activityProgressBar.setProgress(0);
    }

    public void setIModuleHeaderListener(IModuleHeaderListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.image_quit)
    public void close() {
        if (listener != null) listener.onQuitModule();
    }

    @OnClick(R.id.activity_skip_button)
    public void onSkipClick() {
        if(listener != null) {
            listener.onSkipActivity();
        }
    }

    public void setProgress(int progress) {
        activityProgressBar.setProgress(progress);
    }

    public void showToggleStoryLineIcon(boolean visible) {
        // INVISIBLE rather than GONE keeps the icon's space, so neighbouring views don't move.
        toggleStoryLineIcon.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setStarMeterVisibility(boolean show) {
        starMeterLayout.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /**
     * Shows the first starNum stars, so 2 shows star_one and star_two and hides star_three. Any
     * value outside 0 to 3, such as -1 or 4, hides all three, the same as 0.
     */
    public void setStars(int starNum) {
        switch (starNum) {
            case 0:
                star_one.setVisibility(INVISIBLE);
                star_two.setVisibility(INVISIBLE);
                star_three.setVisibility(INVISIBLE);
                break;
            case 1:
                star_one.setVisibility(VISIBLE);
                star_two.setVisibility(INVISIBLE);
                star_three.setVisibility(INVISIBLE);
                break;
            case 2:
                star_one.setVisibility(VISIBLE);
                star_two.setVisibility(VISIBLE);
                star_three.setVisibility(INVISIBLE);
                break;
            case 3:
                star_one.setVisibility(VISIBLE);
                star_two.setVisibility(VISIBLE);
                star_three.setVisibility(VISIBLE);
                break;
            default:
                star_one.setVisibility(INVISIBLE);
                star_two.setVisibility(INVISIBLE);
                star_three.setVisibility(INVISIBLE);
        }
    }

    public void setQuestionProgress(int questionProgress) {
        // Secondary progress on the same 0 to 100 scale, drawn on the same bar as the activity
        // progress.
        activityProgressBar.setSecondaryProgress(questionProgress);
    }

    public void setSkipButtonVisibility(boolean show){
        activitySkipButton.setVisibility(show? VISIBLE: INVISIBLE);
    }

    @OnClick(R.id.toggle_story_line_icon)
    public void showRolePlayStoryLine() {
        if (listener != null) {
            listener.onStoryLineIconClicked();
        }
    }

    /**
     * Callbacks for the three clickable header parts, called from the click handlers above only
     * when a listener is set.
     */
    public interface IModuleHeaderListener {
        void onQuitModule();

        void onStoryLineIconClicked();

        void onSkipActivity();
    }
}
