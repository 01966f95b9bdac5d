/*
 * Builds a scrolling language-focus lesson screen from the first prompt's component list. Each
 * component type becomes titles, paragraphs, phrase or audio rows, dialogs, videos or long-audio
 * players appended to contentLayout. Clicking a bound row drives one shared AudioController
 * through a per-view tag state machine (idle, playing, paused), and activeSpeakerView tracks the
 * single row whose icon mirrors playback. Video players report replay and manual pause or resume
 * back here, so starting audio pauses video and replaying video stops audio. Scroll and drag
 * callbacks from ReboundScrollView slide six cloud images relative to positions snapshotted on
 * first use, and spring them back when a drag ends. Call order matters: onCreate makes the
 * controller, onCreateView binds views and caches inflater and resources, and only then does
 * onActivityCreated render content.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.AudioViewLayout;
import com.ef.core.engage.deprecatedui.screens.widget.AudioWaveFormView;
import com.ef.core.engage.deprecatedui.screens.widget.LongAudioViewLayout;
import com.ef.core.engage.deprecatedui.screens.widget.MediaPlayControllerView;
import com.ef.core.engage.deprecatedui.screens.widget.ReboundScrollView;
import com.ef.core.engage.deprecatedui.screens.widget.VideoPlayer;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.LanguageFocusComponentViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.TextComponentViewModel;
import com.ef.core.engage.utils.AudioController;
import com.ef.core.engage.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The fragment is its own scroll, drag, audio-event and video-event listener, so the state fields
 * below are shared between those callbacks and the click listeners created in bindAudioClick.
 */
public class LanguageFocusFragment extends ActivityTemplateFragment implements ReboundScrollView.ScrollViewListener,
        AudioController.AudioEventListener, VideoPlayer.OnPlayEventListener, ReboundScrollView.DragViewListener {
    /**
     * String tags put on a row's speaker image to mark it as having bound audio; showPlayIcon and
     * showPauseIcon only swap icons on speaker views carrying one of the first two.
     */
    private static final String AUDIO_TAG = "audioTag";
    private static final String DIALOG_TAG = "dialogTag";
    private static final String AUDIO_WITHOUT_TEXT_TAG = "audioWithoutTextTag";
    // Audio control
    private final int playingTag = 201;
    /**
     * Together with playingTag, these integers are stored as the tag of each clickable audio row
     * and hold its playback state; the shown code only compares them for equality.
     */
    private final int pausedTag = 202;
    private final int idleTag = 203;
    // Video
    private List<VideoPlayer> videoPlayers = new ArrayList<>();
    /**
     * Player last started through onReplay; starting audio pauses it, and the lifecycle callbacks
     * save and resume its position.
     */
    private VideoPlayer currentVideoPlayer;
    /**
     * Playback position saved on pause; onReplay sets it to -1, and resumeVideo and onResume only
     * resume when it is zero or more.
     */
    private int savedVideoPosition;
    private LayoutInflater inflater;
    private Resources resources;
    private String highlightColorName;
    private AudioController audioController;
    @BindView(R.id.continueBtn)
    Button continueBtn;
    // Cloud animation
    @BindView(R.id.cloud1)
    ImageView cloudImg1;
    @BindView(R.id.cloud2)
    ImageView cloudImg2;
    @BindView(R.id.cloud3)
    ImageView cloudImg3;
    @BindView(R.id.cloud4)
    ImageView cloudImg4;
    @BindView(R.id.cloud5)
    ImageView cloudImg5;
    @BindView(R.id.cloud6)
    ImageView cloudImg6;
    @BindView(R.id.mainTitleTextView)
    TextView mainTitleTextView;
    @BindView(R.id.localTitleTextView)
    TextView localTitleTextView;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.scrollDownImageView)
    ImageView scrollDown;
    @BindView(R.id.firstLayout)
    FrameLayout firstLayout;
    @BindView(R.id.scrollView)
    ReboundScrollView scrollView;
    /**
     * Created lazily by ensureClouds, holding each cloud's home position, width and drift
     * direction.
     */
    private CloudState[] clouds;
    /**
     * Screen height minus the module header height, computed in onCreateView; it is both the
     * height given to firstLayout and the scroll target of moveDown.
     */
    private int contentHeight;
    private int screenHeight;
    private static final int LEFT_DIRECTION = 1;
    private static final int RIGHT_DIRECTION = 2;
    /**
     * Pixel distance set in onActivityCreated; moveClouds divides by it, so scrolling this far
     * moves each cloud by its own start offset.
     */
    private int cloudTravelDistance;
    /**
     * Cleared when a video component is added; the next onScrollChanged then scrolls back to the
     * top and sets it again instead of moving clouds.
     */
    private boolean scrollResetPending = true;
    private Set<AudioWaveFormView> waveFormViews = new HashSet<>();
    private Set<MediaPlayControllerView> mediaControllerViews = new HashSet<>();
    private List<AudioViewLayout> audioLayouts = new ArrayList<>();
    /**
     * Position captured when the user pauses the active row, sought back to when it resumes, and
     * reset to 0 when audio finishes.
     */
    private int audioResumePosition;
    /**
     * Set when video is paused by the user or by starting audio; resumeVideo does nothing while it
     * is true, and onManuallyResumeVideo clears it.
     */
    private boolean pausedByUser;
    /**
     * Row last clicked to play audio; its integer tag holds the playback state and its speaker
     * icon mirrors that state.
     */
    private View activeSpeakerView;
    /**
     * 设置BrokenUpTextComponent的标题或子标题
     *
     * @param title 主文本
     * @param subTitle 可为null或空
     */
    private void setTitles(String title, String subTitle) {
        // The main title is always set; the local title view is only written when bilingual with a
        // non-empty subtitle, so otherwise it keeps what its layout gives it.
        SpannableStringBuilder builder = Utils.getSpannableMarkupText(title);
        mainTitleTextView.setText(builder);

        if (!isBilingual()
                || Utils.isStringEmpty(subTitle)) {
            return;
        }

        builder = Utils.getSpannableMarkupText(subTitle);
        localTitleTextView.setText(builder);
    }

    /**
     * 添加BrokenUpTextComponent.Style.KEYWORD样式的BrokenUpTextComponent
     *
     * @param components 数据源
     */
    private void addAudioComponents(List<TextComponentViewModel> components) {
        // 添加audio_component的容器view
        LinearLayout container = (LinearLayout) inflater.inflate(
                R.layout.deprecated_language_focus_audio_layout_component, contentLayout,
                false);
        contentLayout.addView(container);
        for (int i = 0; i < components.size(); i++) {
            TextComponentViewModel component = components.get(i);
            String english = component.getEnglishText();
            String local = component.getLocalizedText();
            AudioViewModel audioViewModel = component.getAudioViewModel();
            // Entries with no audio model or an empty path are skipped entirely, their text
            // included, so this style only shows rows that can carry audio.
            if (audioViewModel == null || Utils.isStringEmpty(audioViewModel.getAudioPath())) {
                continue;
            }
            // getDownloadedFile can give null; that case is handled below by making the speaker
            // icon INVISIBLE, which keeps its space, rather than GONE.
            File audioFile = getDownloadedFile(audioViewModel.getAudioPath());
            // 添加audio_component布局view
            View audioComponent = inflater.inflate(
                    R.layout.deprecated_language_focus_audio_component, container, false);
            TextView englishTextView = (TextView) audioComponent.findViewById(R.id.englishTextView);
            TextView localTextView = (TextView) audioComponent.findViewById(R.id.localTextView);

            englishTextView.setText(Utils.getSpannableMarkupText(english));
            // The translation line is hidden unless the lesson is bilingual and the localized text
            // is non-empty.
            if (!isBilingual() || Utils.isStringEmpty(local)) {
                localTextView.setVisibility(View.GONE);
            } else {
                localTextView.setText(Utils.getSpannableMarkupText(local));
            }

            if (audioFile != null) {
                // 给speakerImageView添加标签表示该view有绑定音频
                View speakerView = audioComponent.findViewById(R.id.speakerImageView);
                // The string tag on the speaker image lets showPlayIcon and showPauseIcon change
                // its icon, while the click handler and integer state tag go on the whole row.
                speakerView.setTag(AUDIO_TAG);
                bindAudioToView(audioFile, audioComponent);
            } else {
                audioComponent.findViewById(R.id.speakerImageView)
                        .setVisibility(View.INVISIBLE);
            }

            container.addView(audioComponent);
            // A divider follows every index except the final one; three entries give row, line,
            // row, line, row.
            if (i != components.size() - 1) {
                addSplitLine(container);
            }
        }
    }

    private void addLongAudio(AudioViewModel viewModel) {
        Activity activity = getActivity();
        // Builds a long-audio player with top, left and right margins from dimension resources and
        // appends it; keeping it in audioLayouts lets onPause and onDestroy forward to it.
        LongAudioViewLayout longAudioLayout = new LongAudioViewLayout(activity, false);
        longAudioLayout.initialize();
        int marginTop = (int) activity.getResources().getDimension(R.dimen.language_focus_component_top_margin);
        int margin = (int) activity.getResources().getDimension(R.dimen.language_focus_component_left_right_margin);
        // Copies width and height from the params the view already holds into LinearLayout params
        // so that margins can be set on them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(longAudioLayout.getLayoutParams());
        params.setMargins(margin, marginTop, margin, 0);
        longAudioLayout.setLayoutParams(params);
        longAudioLayout.setContent(viewModel);
        contentLayout.addView(longAudioLayout);
        audioLayouts.add(longAudioLayout);
    }

    /**
     * 添加BrokenUpTextComponent.Style.DIALOG样式的BrokenUpTextComponent
     *
     * @param components 多行文本数据源
     * @param audioViewModel 单个音频数据源
     */
    private void addDialogComponent(List<TextComponentViewModel> components,
                                    AudioViewModel audioViewModel) {
        // 添加dialog_component layout view
        RelativeLayout dialogLayout = (RelativeLayout)inflater.inflate(R.layout.
                deprecated_language_focus_dialog_component, contentLayout, false);
        // Dialog lines are only built when an audio model is present; with a null model the
        // inflated dialog layout is added with no lines and its speaker icon left as the layout
        // defines it.
        LinearLayout dialogLines = (LinearLayout)dialogLayout.findViewById(R.id.linearLayout);
        contentLayout.addView(dialogLayout);
        if (audioViewModel != null) {
            for (int i = 0; i < components.size(); i++) {
                TextComponentViewModel component = components.get(i);
                String english = component.getEnglishText();
                String local = component.getLocalizedText();
                View dialogLine = inflater.inflate(
                        R.layout.deprecated_language_focus_audio_component, dialogLines, false);
                View dot = dialogLine.findViewById(R.id.dot);
                dot.setVisibility(View.VISIBLE);
                // Speaker id 0 gets a green dot and every other id the alternate colour, so lines
                // are told apart by speaker.
                if (component.getSpeakerId() == 0) {
                    dot.setBackgroundResource(R.drawable.circle_green);
                } else {
                    dot.setBackgroundResource(R.drawable.circle_reseda);
                }

                // Indents the text to leave room for the dot; the params are changed in place
                // before the line is attached.
                View textLayout = dialogLine.findViewById(R.id.textLayout);
                ((RelativeLayout.LayoutParams)textLayout.getLayoutParams()).leftMargin =
                        resources.getDimensionPixelSize(
                                R.dimen.language_focus_component_dialog_text_layout_left_margin);

                // Individual lines get no speaker icon, because the dialog's single audio file is
                // bound to the whole dialogLayout below.
                dialogLine.findViewById(R.id.speakerImageView).setVisibility(View.GONE);
                TextView englishTextView = (TextView) dialogLine.findViewById(R.id.englishTextView);
                TextView localTextView = (TextView) dialogLine.findViewById(R.id.localTextView);

                englishTextView.setText(Utils.getSpannableMarkupText(english));
                if (!isBilingual() || Utils.isStringEmpty(local)) {
                    localTextView.setVisibility(View.GONE);
                } else {
                    localTextView.setText(Utils.getSpannableMarkupText(local));
                }

                dialogLines.addView(dialogLine);
            }

            // An empty path and a missing downloaded file both leave the dialog's speaker icon
            // invisible with no click handler bound.
            String audioPath = audioViewModel.getAudioPath();
            if (!Utils.isStringEmpty(audioPath)) {
                File audioFile = getDownloadedFile(audioPath);
                if (audioFile != null) {
                    // 给speakerImageView添加标签表示该view有绑定音频
                    View speakerView = dialogLayout.findViewById(R.id.speakerImageView);
                    speakerView.setTag(DIALOG_TAG);

                    bindAudioToView(audioFile, dialogLayout);
                } else {
                    dialogLayout.findViewById(R.id.speakerImageView)
                            .setVisibility(View.INVISIBLE);
                }
            } else {
                dialogLayout.findViewById(R.id.speakerImageView)
                        .setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 添加分割线
     *
     * @param parentContainer 分割线将作为该参数的Child
     */
    private void addSplitLine(LinearLayout parentContainer) {
        View splitLine = new View(getActivity());
        splitLine.setBackgroundColor(ContextCompat.getColor(getActivity(),
                R.color.language_focus_split_line_color));
        // The view is added before its size is set because a new View has no layout params until
        // addView assigns default ones from the LinearLayout; the casts below rely on that.
        parentContainer.addView(splitLine);
        splitLine.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        splitLine.getLayoutParams().height
                = resources.getDimensionPixelSize(R.dimen.language_focus_split_height);
        ((LinearLayout.LayoutParams)splitLine.getLayoutParams()).leftMargin =
                resources.getDimensionPixelSize(R.dimen.language_focus_split_left_margin);
        ((LinearLayout.LayoutParams)splitLine.getLayoutParams()).rightMargin =
                resources.getDimensionPixelSize(R.dimen.language_focus_split_right_margin);

    }

    private void addParagraph(String paragraph) {
        TextView paragraphTextView = (TextView) inflater.inflate(R.layout.
                        deprecated_language_focus_paragraph_component,
                contentLayout, false);
        // renderPrompts passes the component's subtitle field as this paragraph text.
        paragraphTextView.setText(Utils.getSpannableMarkupText(paragraph));
        contentLayout.addView(paragraphTextView);
    }

    /**
     * 添加BrokenUpTextComponent.Style.PHRASE_TRANSLATION样式的BrokenUpTextComponent
     *
     * @param components 数据源
     */
    private void addPhraseComponents(List<TextComponentViewModel> components) {
        // 添加phrase_component的容器view
        LinearLayout container =
                (LinearLayout) inflater.inflate(R.layout.
                        deprecated_language_focus_phrase_translation_component,
                        contentLayout, false);
        // Same row-plus-divider pattern as addAudioComponents, but every entry is shown and none
        // gets audio or a speaker tag.
        contentLayout.addView(container);
        for (int i = 0; i < components.size(); i++) {
            TextComponentViewModel component = components.get(i);
            String english = component.getEnglishText();
            String local = component.getLocalizedText();
            // 添加layout文件中的布局
            View phraseComponent = inflater.inflate(
                    R.layout.deprecated_language_focus_phrase_component, container, false);
            TextView englishTextView =
                    (TextView) phraseComponent.findViewById(R.id.englishTextView);
            TextView localTextView = (TextView) phraseComponent.findViewById(R.id.localTextView);

            englishTextView.setText(Utils.getSpannableMarkupText(english));
            if (!isBilingual() || Utils.isStringEmpty(local)) {
                localTextView.setVisibility(View.GONE);
            } else {
                localTextView.setText(Utils.getSpannableMarkupText(local));
            }
            container.addView(phraseComponent);
            if (i != components.size() - 1) {
                addSplitLine(container);
            }
        }
    }

    private void addRuleQuote(String title, String subTitle) {
        TextView ruleQuoteTextView = (TextView) LayoutInflater.from(getActivity()).
                inflate(R.layout.deprecated_language_focus_rule_quote_component, contentLayout,
                        false);
        contentLayout.addView(ruleQuoteTextView);

        // A bilingual non-empty subtitle overwrites the title here, the same replacement rule
        // addSubtitle follows.
        ruleQuoteTextView.setText(Utils.getSpannableMarkupText(title));
        if (isBilingual() && !Utils.isStringEmpty(subTitle)) {
            ruleQuoteTextView.setText(Utils.getSpannableMarkupText(subTitle));
        }
    }

    private void addSubtitle(String title, String subTitle) {
        TextView subTitleTextView = (TextView) inflater.inflate(R.layout.
                        deprecated_language_focus_subtitle_component, contentLayout, false);
        subTitleTextView.setText(Utils.getSpannableMarkupText(title));
        // When bilingual and the subtitle is non-empty, the subtitle replaces the title.
        if (isBilingual() && !Utils.isStringEmpty(subTitle)) {
            subTitleTextView.setText(Utils.getSpannableMarkupText(subTitle));
        }
        // Bold comes from the paint rather than the typeface, so it applies over whatever font the
        // layout sets.
        subTitleTextView.getPaint().setFakeBoldText(true);
        contentLayout.addView(subTitleTextView);
    }

    /**
     * 添加视频组件
     */
    private void addVideoComponent(LanguageFocusComponentViewModel viewModel) {
        // getVideoViewModel is dereferenced directly, so a type 7 component has to carry a video
        // model.
        String videoPath = viewModel.getVideoViewModel().getVideoPath();
        String title = viewModel.getTitle();
        String subTitle = viewModel.getSubtitle();
        String footer = viewModel.getFooter();

        // Inflated with no parent, so its LinearLayout params only exist after the addView below;
        // the topMargin cast comes after that call.
        View videoComponent = inflater.inflate(
                R.layout.deprecated_language_focus_video_component, null);
        VideoPlayer videoPlayer = (VideoPlayer)videoComponent.findViewById(R.id.videoPlayer);
        String replayBlurb =
                getStaticTranslate(ApplicationBlurbs.BLURB_REPLAY);
        videoPlayer.setReplayBlurb(replayBlurb);
        // Every player is tracked so onReplay can stop the others and onDestroy can release each
        // one.
        videoPlayers.add(videoPlayer);

        File videoFile = getDownloadedFile(videoPath);
        // A missing download is passed to the player as an empty path.
        String absolutePath = videoFile != null ? videoFile.getAbsolutePath() : "";
        videoPlayer.initData(absolutePath, null);
        videoPlayer.setAutoPlay(false);
        // The fragment receives this player's replay and manual pause or resume events.
        videoPlayer.setOnProgressListener(this);

        TextView titleTextView = (TextView) videoComponent.findViewById(R.id.titleTextView);
        TextView subTitleTextView = (TextView) videoComponent.findViewById(R.id.subtitleTextView);
        TextView footerTextView = (TextView) videoComponent.findViewById(R.id.footerTextView);

        titleTextView.setText(Utils.getSpannableMarkupText(title));
        subTitleTextView.setText(Utils.getSpannableMarkupText(subTitle));
        footerTextView.setText(Utils.getSpannableMarkupText(footer));

        contentLayout.addView(videoComponent);
        if (contentLayout.getChildCount() > 0) {
            ((LinearLayout.LayoutParams) videoComponent.getLayoutParams()).
                    topMargin = resources.getDimensionPixelSize(
                    R.dimen.language_focus_component_video_top_margin);
        }

        // Makes the next scroll callback jump to the top instead of moving clouds; see
        // onScrollChanged.
        scrollResetPending = false;
    }

    private void ensureClouds() {
        // Positions are only snapshotted on the first call, so it has to first run after layout;
        // later calls keep these as each cloud's home even while clouds are displaced. Clouds 1, 2
        // and 5 drift right, 3, 4 and 6 drift left.
        if (clouds == null) {
            clouds = new CloudState[]{
                    new CloudState(cloudImg1, cloudImg1.getLeft(), cloudImg1.getWidth(), RIGHT_DIRECTION),
                    new CloudState(cloudImg2, cloudImg2.getLeft(), cloudImg2.getWidth(), RIGHT_DIRECTION),
                    new CloudState(cloudImg3, cloudImg3.getLeft(), cloudImg3.getWidth(), LEFT_DIRECTION),
                    new CloudState(cloudImg4, cloudImg4.getLeft(), cloudImg4.getWidth(), LEFT_DIRECTION),
                    new CloudState(cloudImg5, cloudImg5.getLeft(), cloudImg5.getWidth(), RIGHT_DIRECTION),
                    new CloudState(cloudImg6, cloudImg6.getLeft(), cloudImg6.getWidth(), LEFT_DIRECTION)};
        }
    }

    private void renderPrompts() {
        List<PromptViewModel> prompts = getPrompts();
        if (prompts == null
                || prompts.size() <= 0) {
            return;
        }
        // Only the first prompt's component list is rendered; a null or empty prompt or component
        // list renders nothing.
        List<LanguageFocusComponentViewModel> components =  prompts.get(0).getLanguageFocusComponentViewModelList();
        if (components == null
                || components.size() <= 0) {
            return;
        }
        // Components are appended in list order and the numeric type picks the builder; type
        // values outside 0 to 8 are ignored.
        for (int i = 0; i < components.size(); i++) {
            LanguageFocusComponentViewModel component = components.get(i);
            int componentType = component.getType();
            String subTitle = component.getSubtitle();

            // Type 0 fills the fixed header titles rather than adding a view.
            if (componentType == 0) {
                setTitles(component.getTitle(), subTitle);

            } else if (componentType == 1) {
                addSubtitle(component.getTitle(), subTitle);

            } else if (componentType == 2) {
                addAudioComponents(component.getTextComponents());

            } else if (componentType == 3) {
                addPhraseComponents(component.getTextComponents());

            } else if (componentType == 4) {
                // Paragraph components carry their text in the subtitle field.
                addParagraph(subTitle);

            } else if (componentType == 5) {
                addDialogComponent(component.getTextComponents(),component.getAudioViewModel());

            } else if (componentType == 6) {
                addRuleQuote(component.getTitle(), subTitle);

            } else if (componentType == 7) {
                addVideoComponent(component);
            } else if (componentType == 8) {
                addLongAudio(component.getAudioViewModel());
            }
        }
    }

    private void moveClouds(int scrollY) {
        ensureClouds();
        for (CloudState state : clouds) {
            // The offset is proportional to both scroll and the cloud's own start offset: with
            // startLeft 120, cloudTravelDistance 600 and scrollY 300, deltaLeft is 300*120/600 =
            // 60, so a left-moving cloud goes to 60 and a right-moving one to 180. Multiplying
            // before dividing keeps integer precision.
            int deltaLeft = scrollY * state.startLeft / cloudTravelDistance;
            int currentLeft = state.getCurrentLeft();
            if (state.direction == LEFT_DIRECTION) {
                int newLeft = state.startLeft + (-deltaLeft);
                // The right edge moves by newLeft minus the current left, the same amount as the
                // left edge, so the cloud keeps its width.
                state.cloudView.layout(newLeft, state.cloudView.getTop(),
                        newLeft - currentLeft + state.cloudView.getRight(),
                        state.cloudView.getBottom());
            }
            if (state.direction == RIGHT_DIRECTION) {
                int newLeft = state.startLeft + deltaLeft;
                state.cloudView.layout(newLeft, state.cloudView.getTop(),
                        newLeft - currentLeft + state.cloudView.getRight(),
                        state.cloudView.getBottom());
            }
        }
    }

    // 暂停波浪
    private void playAudioFile(String audioPath, final AudioWaveFormView audioWaveFormView,
                               final MediaPlayControllerView mediaPlayControllerView) {
        // Each tracked wave view and controller is stopped and detached, so of those views only
        // the pair passed in stays attached to the shared controller.
        for (AudioWaveFormView waveFormView : waveFormViews) {
            waveFormView.stopWaving();
            audioController.removeAudioEventListener(waveFormView);
        }
        for (MediaPlayControllerView controllerView : mediaControllerViews) {
            controllerView.onPaused();
            audioController.removeAudioEventListener(controllerView);
        }

        if (audioWaveFormView != null) {
            audioController.addAudioEventListener(audioWaveFormView);
        }
        if (mediaPlayControllerView != null) {
            audioController.addAudioEventListener(mediaPlayControllerView);
        }

        // Current audio is stopped before the new file is loaded.
        if (audioController.isPlaying()) {
            audioController.stopAudio();
        }
        // Starting audio pauses the active video and marks it as paused by the user, so
        // resumeVideo will not restart it over the audio.
        if (currentVideoPlayer != null) {
            pausedByUser = true;
            currentVideoPlayer.pause();
        }

        audioController.loadAudio(audioPath);
        audioController.playAudio();
    }

    private void showPauseIcon(View container) {
        //修改语音的暂停图标
        String containerTag = container.findViewById(R.id.speakerImageView).getTag().toString();
        if (containerTag.equals("audioTag") || containerTag.equals("dialogTag")) {
            ((ImageView) container.findViewById(R.id.speakerImageView)).
                    setImageResource(R.drawable.icon_pause_lang_focus);
        }
    }

    private void showPlayIcon(View container) {
        //修改语音的播放图标
        String containerTag = container.findViewById(R.id.speakerImageView).getTag().toString();
        if (containerTag.equals(AUDIO_TAG) || containerTag.equals(DIALOG_TAG)) {
            ((ImageView) container.findViewById(R.id.speakerImageView)).
                    setImageResource(R.drawable.icon_play_lang_focus);
        }

    }

    private void updateContinueButton() {
        // The label comes from the translated continue blurb and is set once, after rendering.
        String continueString = getStaticTranslate(ApplicationBlurbs.BLURB_CONTINUE);
        continueBtn.setText(continueString);
    }

    private void bindAudioToView(final File audioFile, final View container) {
        // No wave or controller views are passed, so playback from these rows only updates the
        // speaker icon.
        bindAudioClick(audioFile, container, null, null);
    }

    private void bindAudioClick(final File audioFile, View view, final AudioWaveFormView audioWaveFormView,
                                final MediaPlayControllerView mediaPlayControllerView) {
        // The row starts idle; this integer tag on the clicked view is the state the click handler
        // reads and writes.
        view.setTag(idleTag);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null file makes the click do nothing.
                if (audioFile == null) {
                    return;
                }

                // Clicking the active row again cycles its state: playing pauses and saves the
                // position, paused seeks back and resumes, and idle (after finishing or stopAudio)
                // plays the file again from the start.
                if (v == activeSpeakerView) {
                    int audioState = (int) activeSpeakerView.getTag();
                    if (audioState == playingTag) {
                        audioResumePosition = audioController.getCurrentPosition();
                        audioController.pauseAudio();

                        activeSpeakerView.setTag(pausedTag);
                        showPlayIcon(activeSpeakerView);

                    } else if (audioState == pausedTag) {

                        audioController.seekTo(audioResumePosition);
                        audioController.playAudio();

                        activeSpeakerView.setTag(playingTag);
                        showPauseIcon(activeSpeakerView);

                    } else if (audioState == idleTag) {
                        showPauseIcon(activeSpeakerView);
                        playAudioFile(audioFile.getAbsolutePath(), audioWaveFormView, mediaPlayControllerView);
                        activeSpeakerView.setTag(playingTag);

                    }
                } else {
                    // Clicking a different row resets the previous one to idle with a play icon,
                    // then makes this row active and plays it; playAudioFile stops the earlier
                    // audio.
                    if (activeSpeakerView != null) {
                        showPlayIcon(activeSpeakerView);
                        activeSpeakerView.setTag(idleTag);
                    }

                    activeSpeakerView = v;
                    showPauseIcon(activeSpeakerView);
                    playAudioFile(audioFile.getAbsolutePath(), audioWaveFormView, mediaPlayControllerView);
                    activeSpeakerView.setTag(playingTag);
                }
            }
        });
    }

    @OnClick(R.id.continueBtn)
    public void continueToRolePlay() {
        finishActivity(false);
    }

    @OnClick(R.id.scrollDownImageView)
    public void moveDown(View view) {
        // Scrolls to y = contentHeight, the height given to firstLayout; a 1920 px screen with a
        // 168 px header scrolls to 1752.
        scrollView.smoothScrollTo(0, contentHeight);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Utils.dp2px's result for 200, truncated to an int, becomes the divisor moveClouds uses.
        cloudTravelDistance = Float.valueOf(Utils.dp2px(getResources(), 200.0F)).intValue();
        // Rendering uses inflater and resources, which onCreateView has set before this callback
        // runs.
        renderPrompts();
        updateContinueButton();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is made before any view exists and lives until onDestroy releases it; the
        // fragment listens for its finish event to reset the active row.
        audioController = new AudioController(getActivity());
        audioController.addAudioEventListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Cached for the add builders, which run later from onActivityCreated.
        this.inflater = inflater;
        View view =
                inflater.inflate(R.layout.deprecated_fragment_activity_template_language_focus,
                        container,
                        false);
        ButterKnife.bind(this, view);
        resources = getResources();
        highlightColorName = resources.getString(R.string.language_focus_title_highlight_green_color);
        screenHeight = resources.getDisplayMetrics().heightPixels;
        // 设置监听
        scrollView.setScrollViewListener(this);
        scrollView.setDragViewListener(this);
        scrollView.setHeaderColor(resources.getString(R.string.language_focus_scrollview_header_color));
        scrollView.setFooterColor(resources.getString(R.string.language_focus_scrollview_footer_color));
        int headerHeight = Float.valueOf(getResources().
                getDimension(R.dimen.module_header_height)).intValue();
        // For a 1920 px screen and a 168 px header this gives 1752 px.
        contentHeight = screenHeight - headerHeight;
        // 让第一个布局高度为屏幕高度减去头部高度
        firstLayout.getLayoutParams().height = contentHeight;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the controller, every video player, tracked wave views and long-audio layouts,
        // so nothing here can play afterwards.
        audioController.release();
        for (VideoPlayer videoPlayer : videoPlayers) {
            videoPlayer.release();
        }
        for (AudioWaveFormView viewModel : waveFormViews) {
            viewModel.release();
        }
        mediaControllerViews.clear();
        for (AudioViewLayout audioViewLayout : audioLayouts) {
            audioViewLayout.onDispose();
        }
    }

    /**
     * Of the audio callbacks, only onFinished acts; the others are empty.
     */
    @Override
    public void onStarted() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onSeekTo(int audioSec) {

    }

    @Override
    public void onProgress(int position) {

    }

    @Override
    public void onFinished() {
      // Clears the resume point so the next click starts from the beginning, and returns the
      // active row to idle with a play icon.
      audioResumePosition = 0;
        if (activeSpeakerView != null) {
            showPlayIcon(activeSpeakerView);
            activeSpeakerView.setTag(idleTag);
        }
    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onManuallyPauseVideo() {
        // A manual pause keeps resumeVideo from restarting the video until the user resumes it.
        pausedByUser = true;
    }

    @Override
    public void onManuallyResumeVideo() {
        // Resuming video by hand clears the pause flag and stops any playing audio row.
        pausedByUser = false;
        stopAudio();
    }

    @Override
    public void onVideoFinished() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentVideoPlayer != null) {
            currentVideoPlayer.onActivityPaused();
            // Overwrites any -1 left by onReplay with the current position, which lets onResume
            // and resumeVideo resume again.
            savedVideoPosition = currentVideoPlayer.getCurrentPosition();
        }

        // A playing row is reset to idle rather than paused, so after returning, its next click
        // plays from the start.
        stopAudio();
        for (AudioViewLayout audioViewLayout : audioLayouts) {
            audioViewLayout.onPause();
        }
    }

    @Override
    public void onReplay(VideoPlayer player) {
        // Only one video plays at a time: each other tracked player is stopped and this one
        // becomes current.
        for (VideoPlayer videoPlayer : videoPlayers) {
            if (videoPlayer != player) {
                videoPlayer.stop();
            }
        }

        // -1 marks a fresh replay with no saved position; until a pause stores one, resumeVideo
        // and onResume skip resuming.
        savedVideoPosition = -1;
        currentVideoPlayer = player;
        stopAudio();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Video is only resumed while the presenter shows neither a popup nor the storyline.
        if(!modulePresenter.isShowingPopupWindow() && !modulePresenter.isShowingStoryLine() ) {
            if (savedVideoPosition >= 0 && currentVideoPlayer != null) {
                currentVideoPlayer.onActivityResumed();
            }
        }
    }

    @Override
    public void onScrollChanged(ReboundScrollView s, int l, int t, int oldl, int oldt) {
        // After a video component is added, the first scroll event jumps to the top and is
        // consumed without moving clouds.
        if (!scrollResetPending) {
            scrollResetPending = true;
            s.fullScroll(ReboundScrollView.FOCUS_UP);
            return;
        }
        moveClouds(s.getScrollY());
    }

    @Override
    public void onStartScroll() {
        // Snapshots cloud home positions before the first movement.
        ensureClouds();
    }

    @Override
    public void onDrag(int diff) {
        ensureClouds();
        // Dragging shifts clouds by the raw diff in opposite directions, both edges together so
        // widths stay; diff 10 moves a left-drifting cloud at 80 to 70 and a right-drifting one at
        // 40 to 50.
        for (CloudState state : clouds) {
            if (state.direction == LEFT_DIRECTION) {
                state.cloudView.layout(state.cloudView.getLeft()
                                - diff,
                        state.cloudView.getTop(),
                        state.cloudView.getRight()
                                - diff,
                        state.cloudView.getBottom());
            }
            if (state.direction == RIGHT_DIRECTION) {
                state.cloudView.layout(state.cloudView.getLeft()
                                + diff,
                        state.cloudView.getTop(),
                        state.cloudView.getRight()
                                + diff,
                        state.cloudView.getBottom());
            }
        }
    }

    @Override
    public void onDragFinished() {
        ensureClouds();
        // One animator per cloud runs from its current left back to its snapshot start; all of
        // them play together over 200 ms with ease in and out.
        ValueAnimator[] animatorArray = new ValueAnimator[clouds.length];
        for (int i = 0; i < clouds.length; i++) {
            final CloudState state = clouds[i];
            ValueAnimator animator =
                    ValueAnimator.ofInt(state.getCurrentLeft(), state.startLeft);
            animator.setTarget(state.cloudView);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int left = (int) animation.getAnimatedValue();
                    // The right edge uses the stored width, not the view's current width.
                    state.cloudView.layout(
                            left,
                            state.cloudView.getTop(),
                            left + state.cloudWidth,
                            state.cloudView.getBottom());
                }
            });
            animatorArray[i] = animator;
        }

        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(animatorArray);
        set.start();
    }

    public void pauseVideo() {
        if (currentVideoPlayer != null) {
            // Stores the position before pausing so resumeVideo can continue; unlike audio
            // playback, it leaves pausedByUser unchanged.
            savedVideoPosition = currentVideoPlayer.getCurrentPosition();
            currentVideoPlayer.pause();
        }
    }

    public void resumeVideo() {
        // Does nothing after a user or audio-triggered pause, or when no position has been saved
        // since the last replay.
        if (pausedByUser) {
            return;
        }

        if (savedVideoPosition >= 0 && currentVideoPlayer != null) {
            currentVideoPlayer.resume();
        }
    }

    public void stopAudio() {
        // Used by onPause, onReplay and manual video resume: the active row goes idle with a play
        // icon, and the shared controller stops.
        if (activeSpeakerView != null) {
            activeSpeakerView.setTag(idleTag);
            showPlayIcon(activeSpeakerView);
        }
        audioController.stopAudio();
    }

    /**
     * Per-cloud snapshot of the view, its left and width at first capture, and its drift
     * direction; only the current left is read live from the view.
     */
    class CloudState {
        ImageView cloudView;
        int startLeft;
        int cloudWidth;
        int direction;

        public CloudState(ImageView imageView, int startLeft, int width, int direction) {
            this.cloudView = imageView;
            this.startLeft = startLeft;
            this.cloudWidth = width;
            this.direction = direction;
        }

        public int getCurrentLeft() {
            return cloudView.getLeft();
        }
    }
}
