/*
 * A full-width popup that drops down from an anchor view to show a role-play activity's story
 * line: title and subtitle text, optional reading material from the first prompt, and an optional
 * audio player. The constructor inflates and binds the content, builds it from the
 * ActivityViewModel and sizes the window. show displays the popup below the anchor, and tapping
 * the start button hides it and notifies the IRolePlayStartListener. hide pauses the audio and
 * keeps it, while release disposes it.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.smartenglish.R;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.widget.LongAudioViewLayout;
import com.ef.core.engage.ui.utils.ReadingMaterialHelper;
import com.ef.core.engage.ui.viewmodels.ActivityViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.ReadingMaterialViewModel;
import com.ef.core.engage.utils.Utils;

import java.util.List;

public class StoryLinePopup extends PopupWindow {

    private BaseActivity activity;
    /**
     * The story line content view.
     */
    @BindView(com.ef.core.engage.R.id.storyLineContent)
    LinearLayout storyLineContent;
    /**
     * The Story line text view.
     */
    @BindView(com.ef.core.engage.R.id.storyLine)
    TextView storyLineTextView;
    /**
     * The Description text view.
     */
    @BindView(R.id.description)
    TextView descriptionTextView;
    /**
     * The Start role play button.
     */
    @BindView(com.ef.core.engage.R.id.startRolePlayBtn)
    Button startRolePlayBtn;


    /**
     * Created at most once by createStoryLineAudio; stays null when the activity has no audio,
     * which hide and release check for.
     */
    private LongAudioViewLayout audioComponent;
    private IRolePlayStartListener iRolePlayStartListener;
    private View anchor;
    private int offY;
    /**
     * Set by createStoryLine; when false, show forces the title and description to be visible.
     */
    private boolean hasReadingMaterial = false;

    public StoryLinePopup(@NonNull BaseActivity activity, @NonNull ActivityViewModel activityViewModel, View anchor) {
        this.activity = activity;
        LayoutInflater inflater = activity.getLayoutInflater();
        View contentView = inflater.inflate(com.ef.core.engage.R.layout.story_line_layout, null);

        // Binding must come before createStoryLine, which searches and adds to storyLineContent.
        ButterKnife.bind(this, contentView);
        createStoryLine(activityViewModel);
        startRolePlayBtn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_START));
        this.anchor = anchor;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int height = anchor.getHeight();
        int triangleHeight = activity.getResources().getDimensionPixelSize(com.ef.core.engage.R.dimen.module_story_line_triangle_height);
        // The height covers the screen below the anchor plus the triangle height, matching the
        // upward offset used in show; with a 1920 px screen, a 200 px anchor and a 30 px triangle,
        // the popup is 1750 px tall.
        this.setHeight(Utils.getScreenHeight(activity) - anchor.getHeight() + triangleHeight);
        offY = height - triangleHeight;
        this.setAnimationStyle(com.ef.core.engage.R.style.StoryLineAnimation);
        this.setContentView(contentView);
    }

    /**
     * Create story line, add Story line text and description text to layout.
     * if has reading material, add reading material.
     * if has audio view model, add audio view.
     *
     * @param activityViewModel ActivityViewModel
     */
    private void createStoryLine(@NonNull ActivityViewModel activityViewModel) {
        String storyLine = activityViewModel.getTitle();
        String desc = activityViewModel.getAltTitle();
        List<PromptViewModel> prompts = activityViewModel.getPromptViewModels();
        // Needs at least one prompt; an empty list throws IndexOutOfBoundsException.
        ReadingMaterialViewModel readingMaterialViewModel = prompts.get(0).getReadingMaterialViewModel();
        AudioViewModel audioViewModel = activityViewModel.getAudioViewModel();

        createStoryLineText(com.ef.core.engage.R.id.storyLine, storyLine);
        createStoryLineText(R.id.description, desc);
        hasReadingMaterial = createStoryLineReadingMaterial(readingMaterialViewModel);
        createStoryLineAudio(audioViewModel);
    }

    /**
     * Create story line audio, if audio view model is null return. The audio view is only created and filled once.
     *
     * @param audioViewModelAudioViewModel
     */
    private void createStoryLineAudio(AudioViewModel audioViewModelAudioViewModel) {
        if (audioViewModelAudioViewModel == null) {
            return;
        }

        if (audioComponent == null) {
            audioComponent = new LongAudioViewLayout(activity, false);
            audioComponent.initialize();
            // Casts the audio view's existing layout params to LinearLayout params, so they must
            // already be set and of that type or the cast fails.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) audioComponent.getLayoutParams();
            int storyLineTextMarginTop = activity.getResources().getDimensionPixelSize(com.ef.core.engage.R.dimen.story_line_audio_view_top_margin);
            params.setMargins(0, storyLineTextMarginTop, 0, 0);
            audioComponent.setLayoutParams(params);
            storyLineContent.addView(audioComponent);
            audioComponent.setContent(audioViewModelAudioViewModel);
        }
    }

    /**
     * Create story line reading material, if reading material view model is null return false.
     *
     * @param readingMaterialViewModel ReadingMaterialViewModel
     * @return true: if reading Materia view model is not null else false
     */
    private boolean createStoryLineReadingMaterial(ReadingMaterialViewModel readingMaterialViewModel) {
        if (readingMaterialViewModel == null) {
            return false;
        }

        int flavorType = readingMaterialViewModel.getFlavorType();
        final ReadingMaterialHelper readingMaterialHelper = new ReadingMaterialHelper();
        readingMaterialHelper.setReadingMaterial(storyLineContent, activity, readingMaterialViewModel, flavorType);
        final ViewTreeObserver observer = storyLineContent.getViewTreeObserver();
        // Building one text view per note-pad line is deferred until the first global layout pass
        // of storyLineContent; the listener runs once and then removes itself.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                readingMaterialHelper.createTextViewForEachLineOfNotePad(activity);
                // An observer fetched earlier can stop being alive; in that case the view's
                // current observer removes the listener, and without this removal the listener
                // would run on every layout pass.
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                } else {
                    storyLineContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        return true;
    }

    /**
     * Create story line text, contain story line text and description text
     *
     * @param textViewId   textViewId
     * @param displayedStr displayedStr
     */
    private void createStoryLineText(int textViewId, String displayedStr) {
        // Null or empty strings leave the view as the layout defines it, so a view made visible
        // here always has text.
        if (!Utils.isStringEmpty(displayedStr)) {
            TextView storyLine = (TextView) storyLineContent.findViewById(textViewId);
            storyLine.setText(Utils.getSpannableMarkupText(displayedStr));
            storyLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide story line pop up window, if audio component is not null pause audio component
     */
    public void hide() {
        // Dismisses first and then pauses the audio, so playback does not go on after the popup
        // closes.
        dismiss();
        if (null != audioComponent) {
            audioComponent.onPause();
        }
    }

    /**
     * Only disposes the audio; it does not dismiss the window, and audioComponent keeps its
     * reference afterwards.
     */
    public void release() {
        if (null != audioComponent) {
            audioComponent.onDispose();
        }
    }

    public void setRolePlayStartListener(IRolePlayStartListener iRolePlayStartListener) {
        this.iRolePlayStartListener = iRolePlayStartListener;
    }

    /**
     * Show story line pop up window.
     *
     * @param visible Indicate role play start button whether visible
     */
    public void show(boolean visible) {
        // Without reading material, both texts show even when they are empty; with it, each keeps
        // the visibility createStoryLineText gave it.
        if (!hasReadingMaterial) {
            storyLineTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setVisibility(View.VISIBLE);
        }
        startRolePlayBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

        int triangleHeight = activity.getResources().getDimensionPixelSize(com.ef.core.engage.R.dimen.module_story_line_triangle_height);
        // The negative y offset lifts the popup by the triangle height, so it overlaps the bottom
        // edge of the anchor.
        this.showAsDropDown(anchor, 0, -triangleHeight);
    }

    /**
     * Hides before notifying, so the listener starts the role play with the popup already closed
     * and the audio paused.
     */
    @OnClick(com.ef.core.engage.R.id.startRolePlayBtn)
    public void startRolePlay() {
        hide();
        if (iRolePlayStartListener != null) {
            iRolePlayStartListener.onRolePlayStart();
        }
    }

    public interface IRolePlayStartListener {
        void onRolePlayStart();
    }
}
