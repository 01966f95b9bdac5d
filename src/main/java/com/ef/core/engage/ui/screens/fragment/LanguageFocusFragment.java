/*
 * Builds a scrolling language-focus screen: a first panel with titles and six cloud images, then
 * content rows appended to contentLayout from the first prompt's component list, chosen by each
 * component's integer type. Scroll and drag events from the ReboundScrollView move the clouds
 * sideways, and the clouds animate back to their recorded positions when a drag ends. Tappable
 * audio rows share one AudioController; each row's view tag holds its playing, paused or stopped
 * state, and curAudioItemView marks the row last started. Starting audio pauses the current video,
 * and resuming a video stops audio. The calls must come in this order: onCreate creates the
 * controller, onCreateView binds views and sizes the first panel, and onActivityCreated builds the
 * content.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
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

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.AudioViewLayout;
import com.ef.core.engage.ui.screens.widget.AudioWaveFormView;
import com.ef.core.engage.ui.screens.widget.LongAudioViewLayout;
import com.ef.core.engage.ui.screens.widget.MediaPlayControllerView;
import com.ef.core.engage.deprecatedui.screens.widget.ReboundScrollView;
import com.ef.core.engage.ui.screens.widget.VideoPlayer;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.LanguageFocusComponentViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.TextComponentViewModel;
import com.ef.core.engage.utils.AudioController;
import com.ef.core.engage.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LanguageFocusFragment extends ActivityTemplateFragment implements
        ReboundScrollView.ScrollViewListener,
        AudioController.AudioEventListener,
        VideoPlayer.OnPlayEventListener,
        ReboundScrollView.DragViewListener {

    /**
     * Tags placed on a row's speakerImageView; the icon setters only swap the image when the tag
     * is one of these two values.
     */
    private static final String DIALOG_TAG = "dialogTag";
    private static final String AUDIO_TAG = "audioTag";
    private static final String AUDIO_WITHOUT_TEXT_TAG = "audioWithoutTextTag";
    /**
     * Cleared by addVideo; the next onScrollChanged sets it back to true and jumps to the top
     * instead of moving clouds.
     */
    private boolean scrollable = true;
    /**
     * Divisor in moveClouds, set to 200dp in pixels; a larger value makes the clouds move less per
     * scrolled pixel.
     */
    private int velocity;
    private String highLightGreenColorOfTitle;

    /**
     * LEFT clouds move left as scrollY grows and RIGHT clouds move right; onDrag applies the same
     * opposite signs.
     */
    private static final int LEFT_DIRECTION = 1;
    private static final int RIGHT_DIRECTION = 2;

    /**
     * Holds one cloud image with its left edge and width captured at first use; originalLeft is
     * both the base for scroll offsets and the spring-back target after a drag.
     */
    class Cloud {
        ImageView img;
        int originalLeft;
        int width;
        int direction;

        /**
         * Reads the live left edge, which reflects the most recent layout() call rather than
         * originalLeft.
         */
        public int getCurrentLeft() {
            return img.getLeft();
        }

        public Cloud(ImageView img, int originalLeft, int width, int direction) {
            this.img = img;
            this.originalLeft = originalLeft;
            this.width = width;
            this.direction = direction;
        }


    }

    /**
     * Stays null until the first scroll or drag event, so initClouds records positions after the
     * views have been laid out.
     */
    private Cloud[] clouds;

    @BindView(R.id.mainTitleTextView)
    TextView mainTitleTextView;
    @BindView(R.id.localTitleTextView)
    TextView localTitleTextView;
    @BindView(R.id.scrollDownImageView)
    ImageView scrollDown;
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
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.firstLayout)
    FrameLayout firstLayout;
    @BindView(R.id.continueBtn)
    Button continueBtn;
    @BindView(R.id.scrollView)
    ReboundScrollView scrollView;

    /**
     * Kept from onCreateView so the add methods can inflate rows with contentLayout as their
     * parent.
     */
    private LayoutInflater mInflater;
    /**
     * Height given to the first panel and the target of moveDown's scroll; it equals the screen
     * height minus the module header height.
     */
    private int firstHeight;
    private int screenHeight;

    // ---------------------------------------
    // --------------- AUDIO -----------------
    // ---------------------------------------

    private final int AUDIO_PLAYING = 201;
    /**
     * Together with AUDIO_PLAYING and AUDIO_STOPPED, these are stored as Integer tags on the
     * clickable row view itself, not on its speaker icon, and they drive the click state machine.
     */
    private final int AUDIO_PAUSED = 202;
    private final int AUDIO_STOPPED = 203;
    private AudioController audioController;
    /**
     * The row whose click last started audio. stopAudio and onFinished reset its tag but keep the
     * reference, so the next click on it takes the AUDIO_STOPPED branch.
     */
    private View curAudioItemView;
    /**
     * Position saved when a playing row is paused and used to seek on resume; onFinished resets it
     * to 0.
     */
    private int currentPosition;
    /**
     * Set only in onReplay, so video pause and resume calls do nothing until some player has
     * reported a replay.
     */
    private VideoPlayer currentVideoPlayer;
    /**
     * True after the user pauses a video or audio playback pauses it; resumeVideo checks it so a
     * video the user stopped does not restart by itself.
     */
    private boolean isVideoPausedManually;
    /**
     * onReplay sets this to -1. A negative value blocks both onResume and resumeVideo from
     * resuming until onPause or pauseVideo records a real position.
     */
    private int currentPositionOfVideo;
    /**
     * These collections exist so onDestroy can release every player, wave view and long audio
     * layout it created.
     */
    private List<VideoPlayer> videoPlayers = new ArrayList<>();
    private Set<AudioWaveFormView> audioWaveFormViewSet = new HashSet<>();
    private Set<MediaPlayControllerView> controllerViewSet = new HashSet<>();
    private List<AudioViewLayout> audioViewLayouts = new ArrayList<>();
    private Resources res;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any view exists so click handlers and onDestroy can rely on it; the
        // fragment registers itself to get onFinished.
        audioController = new AudioController(getActivity());
        audioController.addAudioEventListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        mInflater = inflater;
        View view = inflater.inflate(R.layout.fragment_activity_template_language_focus, container, false);

        // Must run before any bound field such as scrollView or firstLayout is used below.
        ButterKnife.bind(this, view);


        res = getResources();
        highLightGreenColorOfTitle = res.getString(R.string.language_focus_title_highlight_green_color);

        // Screen height in pixels, used only to size the first panel.
        screenHeight = res.getDisplayMetrics().heightPixels;

        scrollView.setScrollViewListener(this);
        scrollView.setDragViewListener(this);
        scrollView.setHeaderColor(res.getString(R.string.language_focus_scrollview_header_color));
        scrollView.setFooterColor(res.getString(R.string.language_focus_scrollview_footer_color));

        // Example: a 1920px screen and a 150px header give a first panel 1770px tall.
        int headerHeight = Float.valueOf(getResources().getDimension(R.dimen.module_header_height)).intValue();
        firstHeight = screenHeight - headerHeight ;
        firstLayout.getLayoutParams().height = firstHeight;


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Converts 200dp to pixels and truncates it, for example 600 at a density of 3.0. This
        // runs before initData so velocity is set before any scroll can reach moveClouds.
        velocity = Float.valueOf(Utils.dp2px(getResources(), 200.0F)).intValue();
        // Runs here, after onCreateView has bound the views and stored mInflater, which every add
        // method needs.
        initData();
        setBlurbs();
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onStarted() {

    }

    /**
     * Resets the saved position so a later click starts from the beginning, and turns the finished
     * row back to the play icon and stopped state.
     */
    @Override
    public void onFinished() {
        currentPosition = 0;

        if (curAudioItemView != null) {
            setAudioPlayedIcon(curAudioItemView);
            curAudioItemView.setTag(AUDIO_STOPPED);
        }
    }

    @Override
    public void onSeekTo(int millisecond) {

    }

    /**
     * Skips resuming the video while the inherited presenter shows a popup or storyline, or after
     * a replay has set the position negative.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (modulePresenter.isShowingPopupWindow() || modulePresenter.isShowingStoryLine()) {
            return;
        }

        if (currentPositionOfVideo < 0) {
            return;
        }

        if (currentVideoPlayer != null) {
            currentVideoPlayer.onActivityResumed();

        }

    }

    @Override
    public void onPaused() {

    }


    /**
     * Releases the audio controller, every video player, every wave view and every long audio
     * layout built by this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        audioController.release();


        for (VideoPlayer v : videoPlayers) {
            v.release();
        }

        for (AudioWaveFormView a : audioWaveFormViewSet) {
            a.release();
        }

        controllerViewSet.clear();

        for (AudioViewLayout a : audioViewLayouts) {
            a.onDispose();
        }
    }

    /**
     * The first scroll after a video was added is used only to snap back to the top, because
     * addVideo set scrollable to false.
     */
    @Override
    public void onScrollChanged(ReboundScrollView scrollView, int x, int y, int oldX, int oldY) {

        if (!scrollable) {
            scrollable = true;
            scrollView.fullScroll(View.FOCUS_UP);
            return;
        }

        moveClouds(scrollView.getScrollY());
    }

    /**
     * Records cloud positions before any scroll movement changes them.
     */
    @Override
    public void onStartScroll() {

        initClouds();
    }

    /**
     * Shifts each cloud horizontally by the drag delta. With deltaX 10, a LEFT cloud at left 100
     * moves to 90 and a RIGHT cloud moves to 110.
     */
    @Override
    public void onDrag(int deltaX) {
        initClouds();
        for (Cloud cloud : clouds) {
            if (cloud.direction == LEFT_DIRECTION) {
                cloud.img.layout(cloud.img.getLeft() - deltaX,
                        cloud.img.getTop(),
                        cloud.img.getRight() - deltaX,
                        cloud.img.getBottom());
            }
            if (cloud.direction == RIGHT_DIRECTION) {
                cloud.img.layout(cloud.img.getLeft() + deltaX,
                        cloud.img.getTop(),
                        cloud.img.getRight() + deltaX,
                        cloud.img.getBottom());
            }

        }
    }

    /**
     * Animates every cloud from its current left back to originalLeft at the same time over 200ms.
     * The right edge is computed as left plus the stored width, so the size stays constant.
     */
    @Override
    public void onDragFinished() {

        initClouds();
        ValueAnimator[] animators = new ValueAnimator[clouds.length];
        for (int i = 0; i < clouds.length; i++) {
            final Cloud cloud = clouds[i];

            ValueAnimator valueAnimator = ValueAnimator.ofInt(cloud.getCurrentLeft(), cloud.originalLeft);

            valueAnimator.setTarget(cloud.img);

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int left = (Integer) animation.getAnimatedValue();

                    cloud.img.layout(left, cloud.img.getTop(), left + cloud.width, cloud.img.getBottom());
                }
            });

            animators[i] = valueAnimator;

        }
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(animators);
        set.start();

    }

    /**
     * Reads only the first prompt and returns silently if it or its component list is null or
     * empty. Components are appended in list order, and type codes outside 0 to 8 are ignored.
     */
    private void initData() {

        List<PromptViewModel> promptViewModels = getPrompts();
        if (promptViewModels == null || promptViewModels.size() <= 0) {
            return;
        }

        List<LanguageFocusComponentViewModel> languageFocusComponentViewModels =
                promptViewModels.get(0).getLanguageFocusComponentViewModelList();

        if (languageFocusComponentViewModels == null || languageFocusComponentViewModels.size() <= 0) {
            return;
        }

        for (int i = 0; i < languageFocusComponentViewModels.size(); i++) {
            LanguageFocusComponentViewModel cur = languageFocusComponentViewModels.get(i);
            int curType = cur.getType();
            String localizedSubText = cur.getSubtitle();
            if (curType == 0) {
                setTitles(cur.getTitle(), localizedSubText);
            } else if (curType == 1) {
                addSubtitle(cur.getTitle(), localizedSubText);
            } else if (curType == 2) {
                addAudio(cur.getTextComponents());
            } else if (curType == 3) {
                addPhraseWithTranslation(cur.getTextComponents());
            } else if (curType == 4) {
                addParagraph(localizedSubText);
            } else if (curType == 5) {
                addDialog(cur.getTextComponents(), cur.getAudioViewModel());
            } else if (curType == 6) {
                addRuleOrQuote(cur.getTitle(), localizedSubText);
            } else if (curType == 7) {
                addVideo(cur);
            } else if (curType == 8) {
                addAudioWithoutText(cur.getAudioViewModel());
            }
        }
    }

    /**
     * The button text comes from the inherited static translation lookup for the continue blurb.
     */
    private void setBlurbs() {

        String continueBtnText = getStaticTranslate(ApplicationBlurbs.BLURB_CONTINUE);
        continueBtn.setText(continueBtnText);
    }

    /**
     * The English title is always set. The local title view is written only when the screen is
     * bilingual and the localized title is non-empty; otherwise it keeps its layout text.
     */
    private void setTitles(String englishTitle, String localizedTitle) {
        SpannableStringBuilder spannableStringBuilder = Utils.getSpannableMarkupText(englishTitle);
        mainTitleTextView.setText(spannableStringBuilder);
        if (!isBilingual() || Utils.isStringEmpty(localizedTitle)) {

            return;

        }

        spannableStringBuilder =
                Utils.getSpannableMarkupText(localizedTitle);
        localTitleTextView.setText(spannableStringBuilder);



    }

    /**
     * A non-empty localized text replaces the English text in the same view when bilingual, so
     * only one of the two is shown.
     */
    private void addSubtitle(String englishText, String localizedText) {

        TextView textView = (TextView) mInflater.inflate(R.layout.language_focus_subtitle_component, contentLayout, false);

        textView.setText(Utils.getSpannableMarkupText(englishText));

        if (isBilingual() && !Utils.isStringEmpty(localizedText)) {
            textView.setText(Utils.getSpannableMarkupText(localizedText));
        }

        textView.getPaint().setFakeBoldText(true);

        contentLayout.addView(textView);
    }

    /**
     * Only the component's subtitle field reaches this method, so a type-4 component's title is
     * not shown.
     */
    private void addParagraph(String text) {

        TextView textView = (TextView) mInflater.inflate(R.layout.language_focus_paragraph_component, contentLayout, false);
        textView.setText(Utils.getSpannableMarkupText(text));
        contentLayout.addView(textView);

    }

    /**
     * The dialog container is added even when there is no audio model, in which case it stays
     * empty. Each line reuses the audio row layout with a speaker-coloured dot (speaker 0 green,
     * others reseda), a hidden per-line speaker icon and an indented text block.
     */
    private void addDialog(List<TextComponentViewModel> textViewModels, AudioViewModel audioViewModel) {

        RelativeLayout dialogLayout = (RelativeLayout) mInflater.inflate(R.layout.language_focus_dialog_component, contentLayout, false);

        LinearLayout linearLayout = (LinearLayout) dialogLayout.findViewById(R.id.linearLayout);

        contentLayout.addView(dialogLayout);

        if (audioViewModel == null) {
            return;
        }


        for (int i = 0; i < textViewModels.size(); i++) {

            TextComponentViewModel cur = textViewModels.get(i);
            String englishText = cur.getEnglishText();
            String localizedText = cur.getLocalizedText();

            View textItem = mInflater.inflate(R.layout.language_focus_audio_component, linearLayout, false);

            View texItemDot = textItem.findViewById(R.id.dot);
            texItemDot.setVisibility(View.VISIBLE);

            // Speaker id 0 gets the green dot; every other id shares the reseda dot.
            if (cur.getSpeakerId() == 0) {
                texItemDot.setBackgroundResource(R.drawable.circle_green);
            } else {
                texItemDot.setBackgroundResource(R.drawable.circle_reseda);
            }
            View textLayout = textItem.findViewById(R.id.textLayout);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textLayout.getLayoutParams();
            layoutParams.leftMargin = res.getDimensionPixelSize(R.dimen.language_focus_component_dialog_text_layout_left_margin);

            View speakerImageView = textItem.findViewById(R.id.speakerImageView);
            speakerImageView.setVisibility(View.GONE);

            TextView englishTextView = (TextView) textItem.findViewById(R.id.englishTextView);
            TextView localizedTextView = (TextView) textItem.findViewById(R.id.localTextView);

            englishTextView.setText(Utils.getSpannableMarkupText(englishText));

            if (isBilingual() && !Utils.isStringEmpty(localizedText)) {
                localizedTextView.setText(Utils.getSpannableMarkupText(localizedText));
            } else {
                localizedTextView.setVisibility(View.GONE);
            }



            linearLayout.addView(textItem);
        }


        // The single dialog-level speaker icon is hidden when the path is empty or the file cannot
        // be found; otherwise the whole dialog layout becomes one clickable audio row.
        String audioPath = audioViewModel.getAudioPath();

        if (Utils.isStringEmpty(audioPath)) {
            View speakerImageView = dialogLayout.findViewById(R.id.speakerImageView);
            speakerImageView.setVisibility(View.INVISIBLE);
            return;
        }

        File file = getDownloadedFile(audioPath);

        if (file != null) {
            View speakerImageView = dialogLayout.findViewById(R.id.speakerImageView);
            // The tag must be set before the click handler, because the icon setters read it with
            // getTag().toString().
            speakerImageView.setTag(DIALOG_TAG);
            setOnAudioItemClick(file, dialogLayout);
        } else {

            // file not found
            View speakerImageView = dialogLayout.findViewById(R.id.speakerImageView);
            speakerImageView.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Separators go between items only, so three phrases get two lines.
     */
    private void addPhraseWithTranslation(List<TextComponentViewModel> textViewModels) {

        LinearLayout phraseLayout = (LinearLayout) mInflater.inflate(R.layout.language_focus_phrase_translation_component, contentLayout, false);

        contentLayout.addView(phraseLayout);

        for (int i = 0; i < textViewModels.size(); i++) {

            TextComponentViewModel cur = textViewModels.get(i);
            String englishText = cur.getEnglishText();
            String localizedText = cur.getLocalizedText();

            View textItem = mInflater.inflate(R.layout.language_focus_phrase_component, phraseLayout, false);

            TextView englishTextView = (TextView) textItem.findViewById(R.id.englishTextView);
            TextView localTextView = (TextView) textItem.findViewById(R.id.localTextView);

            englishTextView.setText(Utils.getSpannableMarkupText(englishText));

            if (!isBilingual() || Utils.isStringEmpty(localizedText)) {
                localTextView.setVisibility(View.GONE);
            } else {
                localTextView.setText(Utils.getSpannableMarkupText(localizedText));
            }


            phraseLayout.addView(textItem);
            if (i == textViewModels.size() - 1) {
                continue;
            }
            addLineTo(phraseLayout);
        }
    }

    /**
     * Items without an audio model or path produce no row at all. Items whose file cannot be found
     * still show their text, but the speaker icon is hidden and no click handler is attached.
     */
    private void addAudio(List<TextComponentViewModel> textViewModels) {

        LinearLayout audioLayout = (LinearLayout) mInflater.inflate(R.layout.language_focus_audio_layout_component, contentLayout, false);

        contentLayout.addView(audioLayout);

        for (int i = 0; i < textViewModels.size(); i++) {

            TextComponentViewModel cur = textViewModels.get(i);
            final String englishText = cur.getEnglishText();
            final String localizedText = cur.getLocalizedText();

            AudioViewModel audioViewModel = cur.getAudioViewModel();

            if (audioViewModel == null) {
                continue;
            }

            String audioPath = audioViewModel.getAudioPath();

            if (Utils.isStringEmpty(audioPath)) {
                continue;
            }

            File file = getDownloadedFile(audioPath);

            View audioItem = mInflater.inflate(R.layout.language_focus_audio_component, audioLayout, false);

            TextView englishTextView = (TextView) audioItem.findViewById(R.id.englishTextView);
            TextView localTextView = (TextView) audioItem.findViewById(R.id.localTextView);
            englishTextView.setText(Utils.getSpannableMarkupText(englishText));

            if (!isBilingual() || Utils.isStringEmpty(localizedText)) {
                localTextView.setVisibility(View.GONE);
            } else {
                localTextView.setText(Utils.getSpannableMarkupText(localizedText));
            }

            if (file != null) {
                View speakerImageView = audioItem.findViewById(R.id.speakerImageView);
                speakerImageView.setTag(AUDIO_TAG);
                setOnAudioItemClick(file, audioItem);
            } else {
                View speakerImageView = audioItem.findViewById(R.id.speakerImageView);
                speakerImageView.setVisibility(View.INVISIBLE);
            }

            audioLayout.addView(audioItem);

            // The last item gets no separator; earlier items get one after each row.
            if (i == textViewModels.size() - 1) {
                continue;
            }
            addLineTo(audioLayout);
        }
    }

    /**
     * The component's title, subtitle and footer are shown as given, with no localized variant.
     * The video gets an empty path when the file cannot be found, and autoplay is off. The
     * fragment listens to its play events so replay and pause can coordinate with audio.
     */
    private void addVideo(LanguageFocusComponentViewModel videoModel) {
        String videoPath = videoModel.getVideoViewModel().getVideoPath();
        String englishTitle = videoModel.getTitle();
        String englishComment = videoModel.getSubtitle();
        String englishFooter = videoModel.getFooter();

        // Inflated without a parent, so addView gives the item contentLayout's default
        // LinearLayout params, which is why the cast further down holds.
        View videoItem = mInflater.inflate(R.layout.language_focus_video_component, null);

        final VideoPlayer videoPlayer = (VideoPlayer) videoItem.findViewById(R.id.videoPlayer);
        videoPlayer.setReplayBlurb(getStaticTranslate(ApplicationBlurbs.BLURB_REPLAY));
        videoPlayers.add(videoPlayer);
        File videoFile = getDownloadedFile(videoPath);
        String videoFilePath = "";
        if (videoFile != null) {
            videoFilePath = videoFile.getAbsolutePath();
        }
        videoPlayer.initData(videoFilePath, null);
        videoPlayer.setAutoPlay(false);
        videoPlayer.setOnProgressListener(this);

        TextView titleTextView = (TextView) videoItem.findViewById(R.id.titleTextView);
        titleTextView.setText(Utils.getSpannableMarkupText(englishTitle));

        TextView subTitleTextView = (TextView) videoItem.findViewById(R.id.subtitleTextView);
        subTitleTextView.setText(Utils.getSpannableMarkupText(englishComment));

        TextView footerTextView = (TextView) videoItem.findViewById(R.id.footerTextView);
        footerTextView.setText(Utils.getSpannableMarkupText(englishFooter));

        contentLayout.addView(videoItem);

        if (contentLayout.getChildCount() > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoItem.getLayoutParams();
            layoutParams.topMargin = res.getDimensionPixelSize(R.dimen.language_focus_component_video_top_margin);
        }

        // Makes the next scroll event snap to the top.
        scrollable = false;
    }

    /**
     * Same replace-when-bilingual rule as addSubtitle; the localized text overwrites the English
     * text in one view.
     */
    private void addRuleOrQuote(String englishText, String localizedText) {

        TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.language_focus_rule_quote_component, contentLayout, false);

        contentLayout.addView(textView);

        textView.setText(Utils.getSpannableMarkupText(englishText));

        if (!isBilingual() || Utils.isStringEmpty(localizedText)) {
            return;
        } else {
            textView.setText(Utils.getSpannableMarkupText(localizedText));
        }
    }

    /**
     * Builds the long audio layout in code and copies its own params after initialize, adding side
     * and top margins with a bottom margin of 0. Playback here goes through the layout itself, not
     * the shared audio controller; it is registered for onPause and onDispose.
     */
    private void addAudioWithoutText(AudioViewModel audioViewModel) {
        LongAudioViewLayout longAudioViewLayout = new LongAudioViewLayout(getActivity(), false);
        longAudioViewLayout.initialize();
        int topMargin = (int) getActivity().getResources().getDimension(R.dimen.language_focus_component_top_margin);
        int leftRightMargin = (int) getActivity().getResources().getDimension(R.dimen.language_focus_component_left_right_margin);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(longAudioViewLayout.getLayoutParams());
        layoutParams.setMargins(leftRightMargin, topMargin, leftRightMargin, 0);
        longAudioViewLayout.setLayoutParams(layoutParams);
        longAudioViewLayout.setContent(audioViewModel);
        contentLayout.addView(longAudioViewLayout);
        audioViewLayouts.add(longAudioViewLayout);
    }

    /**
     * Adds a thin coloured separator view. It is added before its params are edited, because
     * getLayoutParams is only non-null, and a LinearLayout.LayoutParams, once the view has a
     * LinearLayout parent.
     */
    private void addLineTo(LinearLayout audioLayout) {
        View view = new View(getActivity());

        view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.language_focus_split_line_color));

        audioLayout.addView(view);
        view.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        view.getLayoutParams().height = res.getDimensionPixelSize(R.dimen.language_focus_split_height);

        ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = res.getDimensionPixelSize(R.dimen.language_focus_split_left_margin);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = res.getDimensionPixelSize(R.dimen.language_focus_split_right_margin);
    }

    /**
     * Runs its body only once. Cloud positions are taken from whatever layout exists at the first
     * scroll or drag event; clouds 1, 2 and 5 move right and 3, 4 and 6 move left.
     */
    private void initClouds() {
        if (clouds != null) {
            return;
        }

        clouds = new Cloud[]{
                new Cloud(cloudImg1, cloudImg1.getLeft(), cloudImg1.getWidth(), RIGHT_DIRECTION),
                new Cloud(cloudImg2, cloudImg2.getLeft(), cloudImg2.getWidth(), RIGHT_DIRECTION),
                new Cloud(cloudImg3, cloudImg3.getLeft(), cloudImg3.getWidth(), LEFT_DIRECTION),
                new Cloud(cloudImg4, cloudImg4.getLeft(), cloudImg4.getWidth(), LEFT_DIRECTION),
                new Cloud(cloudImg5, cloudImg5.getLeft(), cloudImg5.getWidth(), RIGHT_DIRECTION),
                new Cloud(cloudImg6, cloudImg6.getLeft(), cloudImg6.getWidth(), LEFT_DIRECTION),
        };
    }

    /**
     * The offset uses integer math: dy = originalLeft * scrollY / velocity. With originalLeft 300,
     * scrollY 600 and velocity 600, dy is 300, so a LEFT cloud goes to 0 and a RIGHT cloud to 600.
     * A cloud starting at left 0 never moves.
     */
    private void moveClouds(int scrollY) {

        initClouds();

        for (Cloud cloud : clouds) {
            int dy = cloud.originalLeft * scrollY / velocity;
            int curLeft = cloud.getCurrentLeft();
            if (cloud.direction == LEFT_DIRECTION) {

                int left = -dy + cloud.originalLeft;

                // The right edge is shifted by the same delta as the left, so the cloud keeps its
                // width.
                cloud.img.layout(left,
                        cloud.img.getTop(),
                        cloud.img.getRight() + (left - curLeft),
                        cloud.img.getBottom());
            }
            if (cloud.direction == RIGHT_DIRECTION) {

                int left = dy + cloud.originalLeft;

                cloud.img.layout(left,
                        cloud.img.getTop(),
                        cloud.img.getRight() + (left - curLeft),
                        cloud.img.getBottom());
            }

        }
    }

    /**
     * Scrolls exactly past the first panel to the start of the content.
     */
    @OnClick(R.id.scrollDownImageView)
    public void moveDown(View view) {
        scrollView.smoothScrollTo(0, firstHeight);
    }

    @OnClick(R.id.continueBtn)
    public void continueToRolePlay() {
        finishActivity(false);
    }

    /**
     * Detaches every wave and controller view from the controller and attaches only the ones for
     * this row. It then stops current audio, pauses the current video and marks it manually paused
     * so resumeVideo will not restart it, and finally loads and plays the file from the beginning.
     */
    private void playAudio(String audioPath, AudioWaveFormView audioWaveFormView, MediaPlayControllerView controllerView) {
        for (AudioWaveFormView audioWaveFormView1 : audioWaveFormViewSet) {
            audioWaveFormView1.stopWaving();
            audioController.removeAudioEventListener(audioWaveFormView1);
        }
        for (MediaPlayControllerView controllerView1 : controllerViewSet) {
            controllerView1.onPaused();
            audioController.removeAudioEventListener(controllerView1);
        }
        if (audioWaveFormView != null) {
            audioController.addAudioEventListener(audioWaveFormView);
        }
        if (controllerView != null) {
            audioController.addAudioEventListener(controllerView);
        }
        if (audioController.isPlaying()) {
            audioController.stopAudio();
        }
        if (currentVideoPlayer != null) {
            isVideoPausedManually = true;
            currentVideoPlayer.pause();
        }
        audioController.loadAudio(audioPath);
        audioController.playAudio();
    }

    /**
     * The pause icon marks a playing row. Only rows set up through setOnAudioItemClick reach this
     * method, and those have a tagged speaker icon.
     */
    private void setAudioPausedIcon(View layout) {
        String tag = layout.findViewById(R.id.speakerImageView).getTag().toString();

        if (tag.equals(AUDIO_TAG) || tag.equals(DIALOG_TAG)) {
            ((ImageView) layout.findViewById(R.id.speakerImageView))
                    .setImageResource(R.drawable.icon_pause_lang_focus);
        }
    }

    /**
     * The play icon marks a row that is paused or stopped; rows whose speaker tag is neither value
     * keep their image.
     */
    private void setAudioPlayedIcon(View layout) {
        String tag = layout.findViewById(R.id.speakerImageView).getTag().toString();

        if (tag.equals(AUDIO_TAG)
                || tag.equals(DIALOG_TAG)
                ) {
            ((ImageView) layout.findViewById(R.id.speakerImageView))
                    .setImageResource(R.drawable.icon_play_lang_focus);
        }
    }

    /**
     * Registers a row with no wave or controller view attached.
     */
    private void setOnAudioItemClick(final File audioFile, final View audioItemView) {
        setOnAudioItemClick(audioFile, audioItemView, null, null);
    }

    @Override
    public void onVideoFinished() {

    }

    @Override
    public void onManuallyPauseVideo() {
        isVideoPausedManually = true;
    }

    /**
     * Resuming a video stops audio so only one source plays at a time.
     */
    @Override
    public void onManuallyResumeVideo() {
        isVideoPausedManually = false;
        stopAudio();
    }

    @Override
    public void onVideoStarted() {

    }

    /**
     * Records the video position so resumeVideo can continue, then stops row audio and pauses
     * every long audio layout.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (currentVideoPlayer != null) {
            currentVideoPlayer.onActivityPaused();
            currentPositionOfVideo = currentVideoPlayer.getCurrentPosition();
        }

        stopAudio();
        for (AudioViewLayout layout : audioViewLayouts) {
            layout.onPause();
        }
    }

    /**
     * Saves the position first, so a later resumeVideo is not blocked by the -1 set in onReplay.
     */
    public void pauseVideo() {
        if (currentVideoPlayer != null) {
            currentPositionOfVideo = currentVideoPlayer.getCurrentPosition();
            currentVideoPlayer.pause();
        }

    }

    /**
     * Does nothing if the user paused the video or no position has been recorded since the last
     * replay.
     */
    public void resumeVideo() {

        if (isVideoPausedManually) {
            return;
        }

        if (currentPositionOfVideo < 0) {
            return;
        }
        if (currentVideoPlayer != null) {
            currentVideoPlayer.resume();
        }

    }

    /**
     * Stops every other player so only the replayed one is active, then makes it current and stops
     * row audio.
     */
    @Override
    public void onReplay(VideoPlayer currentPlayer) {
        for (VideoPlayer v : videoPlayers) {
            if (v == currentPlayer) {
                continue;
            }

            v.stop();
        }
        currentPositionOfVideo = -1;
        currentVideoPlayer = currentPlayer;
        stopAudio();
    }

    /**
     * Marks the current row as stopped and shows its play icon, but keeps the reference, so
     * clicking the same row again plays from the start.
     */
    public void stopAudio() {
        if (curAudioItemView != null) {
            curAudioItemView.setTag(AUDIO_STOPPED);
            setAudioPlayedIcon(curAudioItemView);
        }

        audioController.stopAudio();
    }

    /**
     * Attaches the click state machine to a row. Clicking the current row pauses it when playing
     * (saving the position), seeks and resumes it when paused, and restarts it when stopped.
     * Clicking any other row stops the previous one and starts the new one.
     */
    private void setOnAudioItemClick(final File audioFile,
                                     final View audioItemView,
                                     final AudioWaveFormView audioWaveFormView,
                                     final MediaPlayControllerView controllerView) {
        audioItemView.setTag(AUDIO_STOPPED);
        audioItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (audioFile == null) {
                    return;
                }

                if (view == curAudioItemView) {
                    // The cast holds because this row's tag is only ever set to the Integer state
                    // constants by this method, onFinished and stopAudio.
                    int tag = (Integer) view.getTag();
                    if (tag == AUDIO_PLAYING) {
                        currentPosition = audioController.getCurrentPosition();
                        audioController.pauseAudio();
                        view.setTag(AUDIO_PAUSED);
                        setAudioPlayedIcon(curAudioItemView);

                    } else if (tag == AUDIO_PAUSED) {
                        audioController.seekTo(currentPosition);
                        audioController.playAudio();
                        view.setTag(AUDIO_PLAYING);
                        setAudioPausedIcon(curAudioItemView);

                    } else if (tag == AUDIO_STOPPED) {
                        setAudioPausedIcon(curAudioItemView);
                        // playAudio reloads the file, so this branch starts from the beginning and
                        // ignores any earlier saved position.
                        playAudio(audioFile.getAbsolutePath(), audioWaveFormView, controllerView);
                        view.setTag(AUDIO_PLAYING);

                    }
                } else {
                    // The previous row's icon and tag are reset before switching, so at most one
                    // row shows the pause icon.
                    if (curAudioItemView != null) {
                        setAudioPlayedIcon(curAudioItemView);
                        curAudioItemView.setTag(AUDIO_STOPPED);
                    }

                    curAudioItemView = view;
                    setAudioPausedIcon(curAudioItemView);
                    playAudio(audioFile.getAbsolutePath(), audioWaveFormView, controllerView);
                    curAudioItemView.setTag(AUDIO_PLAYING);

                }
            }
        });
    }
}
