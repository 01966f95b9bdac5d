/*
 * Header bar for module screens. It inflates the common header into itself, binds its children
 * with ButterKnife and offers setters for activity progress, question progress, the skip button,
 * the star meter and the story-line icon. Clicks on the quit, skip and story-line controls go to
 * an optional IModuleHeaderListener, and do nothing while none is set. Every constructor ends in
 * the three-argument one, so inflation and binding happen however the view is created.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.engage.R;

public class ModuleHeaderView extends RelativeLayout {

    /**
     * Callbacks for the three clickable controls, registered through setIModuleHeaderListener.
     */
    public interface IModuleHeaderListener {
        void onSkipActivity();
        void onQuitModule();
        void onStoryLineIconClicked();
    }

    @BindView(R.id.image_quit)
    ImageView imageViewQuit;

    @BindView(R.id.toggle_story_line_icon)
    ImageView toggleStoryLineIcon;

    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;

    @BindView(R.id.activity_progress_bar)
    ProgressBar activityProgressBar;

    @BindView(R.id.activity_skip_button)
    Button activitySkipButton;

    @BindView(R.id.starMeterLayout)
    RelativeLayout starMeterLayout;

    @BindView(R.id.star_1)
    ImageView star_one;

    @BindView(R.id.star_2)
    ImageView star_two;

    @BindView(R.id.star_3)
    ImageView star_three;

    /**
     * While null, the quit, skip and story-line clicks are ignored.
     */
    private IModuleHeaderListener iModuleHeaderListener;

    public ModuleHeaderView(Context context) {
        this(context, null, 0);
    }

    public ModuleHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModuleHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViewComponents();
    }

    private void initViewComponents() {
        // Inflated with this as root, so the layout's children attach straight to this
        // RelativeLayout and binding searches inside it.
        View view = LayoutInflater
                .from(getContext())
                .inflate(R.layout.view_module_header_common, this);

        ButterKnife.bind(this, view);

        // A maximum of 100 makes the progress values percentages, and the bar starts empty.
        activityProgressBar.setMax(100);
        activityProgressBar.setProgress(0);
    }

    @OnClick(R.id.image_quit)
    public void close() {
        if(iModuleHeaderListener != null)
            iModuleHeaderListener.onQuitModule();
    }

    @OnClick(R.id.activity_skip_button)
    public void onSkipClick() {
        if (iModuleHeaderListener != null)
            iModuleHeaderListener.onSkipActivity();
    }

    public void setIModuleHeaderListener(IModuleHeaderListener iModuleHeaderListener) {
        this.iModuleHeaderListener = iModuleHeaderListener;
    }

    /**
     * Primary progress on the 0 to 100 scale; ProgressBar clamps values outside that range.
     */
    public void setProgress(int progress) {
        activityProgressBar.setProgress(progress);
    }

    /**
     * Secondary progress is drawn on the same bar with the same 0 to 100 scale.
     */
    public void setQuestionProgress(int progress) {
        activityProgressBar.setSecondaryProgress(progress);
    }

    public void setSkipButtonVisibility(boolean show){
        // INVISIBLE keeps the button's space, so the header layout does not shift.
        activitySkipButton.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setStarMeterVisibility(boolean show){
        starMeterLayout.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /**
     * Shows the first N stars: 2 shows star_one and star_two. A value of 0, a negative value or
     * anything above 3 hides all three.
     */
    public void setStars(int starToEnable){
        switch (starToEnable){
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

            case 0:
            default:
                star_one.setVisibility(INVISIBLE);
                star_two.setVisibility(INVISIBLE);
                star_three.setVisibility(INVISIBLE);
        }
    }

    @OnClick(R.id.toggle_story_line_icon)
    public void showRolePlayStoryLine() {
        if(iModuleHeaderListener != null)
            iModuleHeaderListener.onStoryLineIconClicked();
    }

    /**
     * Hidden as INVISIBLE, so its space is kept.
     */
    public void showToggleStoryLineIcon(boolean visible) {
        toggleStoryLineIcon.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}
