/*
 * Shows a vocabulary activity as a swipeable deck: an introduction page followed by one flippable
 * card per word of the first prompt, with dot indicators and a Continue button that ends the
 * activity. setupViewPager builds the page list and adapter once the activity exists.
 * CardPagerAdapter inflates each page, and PageChangeListener rescales, dims and enables cards,
 * moves the active dot and shows Continue on the last page. Play and flip icons send their clicks
 * to onClick through view tags that hold an audio path or the card view. One AudioController
 * serves every card, and playingButton remembers which icon to reset when audio stops or finishes.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.content.activities.Word;
import com.ef.core.engage.deprecatedui.screens.widget.FlashCardFlipView;
import com.ef.core.engage.deprecatedui.screens.widget.FlashCardRotateAnimation;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.WordViewModel;
import com.ef.core.engage.smartenglish.R;
import com.ef.core.engage.utils.AudioController;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FlashCardFragment extends ActivityTemplateFragment implements View.OnClickListener, AudioController.AudioEventListener {
    /**
     * Alpha for cards that are not the selected page; highlightPage sets the selected page back to
     * 1.0.
     */
    private static final float FLASHCARD_ALPHA = 0.6F;
    /**
     * Scale of an unselected card; dragging moves cards through the 0.15 gap between this value
     * and 1.0.
     */
    private static final float MIN_SCALE = 0.85F;
    /**
     * Each half of the tilt hint lasts this long, so the full tilt and return takes 1000 ms.
     */
    private static final long SHAKE_ANIMATION_DURATION = 500L;
    private static final long SHAKE_ANIMATION_DELAY = 500L;
    private static final float SHAKE_DEGREE = 15.0F;
    @BindView(R.id.indicatorLayout)
    LinearLayout indicatorLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.pager_layout)
    RelativeLayout viewPagerContainer;
    @BindView(R.id.continueBtn)
    Button continueBtn;
    /**
     * Number of pages including the introduction page; it sizes both the indicator row and the
     * off-screen page limit.
     */
    private int cardCount;
    private AudioController audioController;
    /**
     * Play icon of the clip most recently started, kept so its pause icon can be set back to play;
     * null until the first successful playback.
     */
    private ImageButton playingButton;
    private LayoutInflater inflater;
    /**
     * Set when the tilt hint is scheduled, so it plays at most once per fragment instance.
     */
    private boolean hintShown = false;

    public FlashCardFragment() {
    }

    /**
     * Uses only the words of the first prompt, so getPrompts() must be non-empty by the time the
     * activity is created. The off-screen limit equals the page count, which keeps every page
     * instantiated, and the listener methods look pages up by child index, treating that index as
     * the page position.
     */
    private void setupViewPager() {
        PromptViewModel prompt = this.getPrompts().get(0);
        List<WordViewModel> words = new ArrayList();
        words.addAll(prompt.getWordViewModelList());
        // Placeholder entry at index 0 for the introduction page
        WordViewModel introductionDummy = new WordViewModel((Word) null);
        // Position 0 never reads the dummy's fields, because instantiateItem builds the
        // introduction page there. For example, three words give cardCount 4.
        words.add(0, introductionDummy);
        this.cardCount = words.size();
        this.viewPager.setAdapter(new CardPagerAdapter(words));
        this.viewPager.setOffscreenPageLimit(this.cardCount);
        this.viewPager.setPageMargin(this.getResources().getDimensionPixelSize(R.dimen.flashcard_activity_card_margin));
        this.viewPager.addOnPageChangeListener(new PageChangeListener());
        this.setupIndicators();
    }

    /**
     * Adds one dot per page and marks the first one active to match the starting page 0. Clearing
     * the row first keeps repeated calls from stacking extra dots.
     */
    private void setupIndicators() {
        this.indicatorLayout.removeAllViews();
        int size = this.getResources().getDimensionPixelSize(R.dimen.flashcard_activity_navigation_dot_size);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(size, size);
        params.leftMargin = this.getResources().getDimensionPixelOffset(R.dimen.flashcard_activity_navigation_margin);

        for(int i = 0; i < this.cardCount; ++i) {
            View v = new View(this.getActivity());
            if (i == 0) {
                v.setBackgroundResource(R.drawable.flashcard_navigation_active_bg);
            } else {
                v.setBackgroundResource(R.drawable.flashcard_navigation_inactive_bg);
            }

            this.indicatorLayout.addView(v);
            v.setLayoutParams(params);
        }

    }

    private void setViewScale(View view, float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Turns flipping off on every card, then turns it on only for the child at position. The
     * introduction page is not a FlashCardFlipView, so these calls leave it alone.
     */
    private void updateFlipable(int position) {
        int count = this.viewPager.getChildCount();

        int i;
        View child;
        for(i = 0; i < count; ++i) {
            child = this.viewPager.getChildAt(i);
            if (child instanceof FlashCardFlipView) {
                ((FlashCardFlipView)child).setFlipable(false);
            }
        }

        child = this.viewPager.getChildAt(position);
        if (child != null && child instanceof FlashCardFlipView) {
            ((FlashCardFlipView)child).setFlipable(true);
        }
    }

    /**
     * Resets every dot to inactive and marks the dot at position active, so position must be a
     * valid dot index.
     */
    private void updateIndicators(int position) {
        int count = this.indicatorLayout.getChildCount();

        int i;
        View child;
        for(i = 0; i < count; ++i) {
            child = this.indicatorLayout.getChildAt(i);
            child.setBackgroundResource(R.drawable.flashcard_navigation_inactive_bg);
        }

        child = this.indicatorLayout.getChildAt(position);
        child.setBackgroundResource(R.drawable.flashcard_navigation_active_bg);
    }

    /**
     * Tilts the view 15 degrees about its centre and, when that half ends, tilts it back to 0.
     * setFillAfter keeps each end angle, so the card does not snap between the two halves. Width
     * and height are read at call time, so the view should already be laid out.
     */
    private void playHintAnimation(final View v) {
        final float w = (float)v.getWidth() / 2.0F;
        final float h = (float)v.getHeight() / 2.0F;
        Animation anim1 = new FlashCardRotateAnimation(w, h, 0.0F, 15.0F, SHAKE_ANIMATION_DURATION);
        anim1.setFillAfter(true);
        anim1.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                Animation anim2 = new FlashCardRotateAnimation(w, h, 15.0F, 0.0F, SHAKE_ANIMATION_DURATION);
                anim2.setFillAfter(true);
                v.startAnimation(anim2);
            }
        });
        v.startAnimation(anim1);
    }

    /**
     * Ends the activity when Continue is tapped, passing false to finishActivity.
     */
    @OnClick({R.id.continueBtn})
    public void next() {
        this.finishActivity(false);
    }

    /**
     * Runs after onCreateView has bound the views, so viewPager and indicatorLayout exist when
     * setupViewPager uses them.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setupViewPager();
    }

    /**
     * Handles the play and flip icons of every card. A play tap whose tag resolves to a downloaded
     * file stops current playback, which resets the previous icon, then shows pause and starts the
     * new clip. If the file is null the tap does nothing. If loading fails, the icon returns to
     * play, the presenter is told and playingButton keeps its old value. A flip tap reads the
     * FlashCardFlipView that createCardView stored in the icon's tag.
     */
    public void onClick(View v) {
        ImageButton b;
        if (v.getId() == R.id.playIcon) {
            if (v.getTag() != null) {
                File audioFile = this.getDownloadedFile(v.getTag().toString());
                if (audioFile != null) {
                    this.stopAudio();
                    b = (ImageButton)v;
                    b.setImageResource(R.drawable.icon_pause_lang_focus);
                    boolean result = this.audioController.loadAudioWithRetry(audioFile.getAbsolutePath());
                    if (!result) {
                        Timber.e("Audio failed to load, path=%s", new Object[]{audioFile.getAbsolutePath()});
                        b.setImageResource(R.drawable.icon_play_lang_focus);
                        this.modulePresenter.onLoadAudioFailed();
                        return;
                    }

                    this.audioController.playAudio();
                    this.playingButton = b;
                }
            }
        } else if (v.getId() == R.id.flipIcon) {
            FlashCardFlipView cardFlipView = (FlashCardFlipView)v.getTag();
            cardFlipView.flip(cardFlipView.findViewById(R.id.backLinearLayout));
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance. Its listener is registered in onViewCreated and it
        // is released in onDestroy.
        this.audioController = new AudioController(this.getActivity());
    }

    /**
     * Keeps the inflater for createIntroductionPage, which the adapter calls later.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.deprecated_fragment_activity_template_flashcard, container, false);
        ButterKnife.bind(this, view);
        // Forward touches on the container to the pager so neighbouring cards can be swiped too
        this.viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return FlashCardFragment.this.viewPager.dispatchTouchEvent(event);
            }
        });
        // Continue stays hidden until the last page is selected.
        this.continueBtn.setVisibility(View.GONE);
        String continueStr = this.getStaticTranslate(ApplicationBlurbs.BLURB_CONTINUE);
        this.continueBtn.setText(continueStr);
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onDestroy() {
        super.onDestroy();
        this.audioController.release();
    }

    /**
     * AudioController callback for a clip that has ended; it puts the play icon back on the button
     * that started the clip.
     */
    public void onFinished() {
        if (this.playingButton != null) {
            this.playingButton.setImageResource(R.drawable.icon_play_lang_focus);
        }

    }

    /**
     * Stops playback before the fragment leaves the foreground, so audio does not keep running
     * behind another screen.
     */
    public void onPause() {
        this.stopAudio();
        super.onPause();
    }

    public void onPaused() {
    }

    public void onStarted() {
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.audioController.addAudioEventListener(this);
    }

    /**
     * Stops the controller only when something is playing, but always resets the remembered icon.
     */
    public void stopAudio() {
        if (this.audioController.isPlaying()) {
            this.audioController.stopAudio();
        }

        if (this.playingButton != null) {
            this.playingButton.setImageResource(R.drawable.icon_play_lang_focus);
        }

    }

    /**
     * Drives the drag effects and the per-page updates. lastOffset holds the previous scroll
     * offset to tell the swipe direction. incomingView and outgoingView are the last pair scaled
     * during a drag, and onPageSelected snaps them to their final sizes.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        private boolean dragging = false;
        private View outgoingView;
        private View incomingView;
        /**
         * Starts below any real offset, so the first scrolled frame takes the forward branch.
         */
        private float lastOffset = -1.0F;
        /**
         * Page last reported by onPageSelected; it starts at 0, the introduction page.
         */
        private int currentPage = 0;

        PageChangeListener() {
        }

        private void highlightPage(int position) {
            int count = FlashCardFragment.this.viewPager.getChildCount();

            int i;
            for(i = 0; i < count; ++i) {
                // The introduction page is dimmed too when it is not selected.
                FlashCardFragment.this.viewPager.getChildAt(i).setAlpha(FLASHCARD_ALPHA);
            }

            FlashCardFragment.this.viewPager.getChildAt(position).setAlpha(1.0F);
        }

        public void onPageScrollStateChanged(int state) {
            // Cards are scaled only while a finger drags.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                this.dragging = true;
            } else {
                this.dragging = false;
            }

            // When the finger lifts and the pager settles, the page that was current goes back to
            // full size before the next selection rescales the pages.
            if (state == ViewPager.SCROLL_STATE_SETTLING) {
                View currentCardView = FlashCardFragment.this.viewPager.getChildAt(this.currentPage);
                FlashCardFragment.this.setViewScale(currentCardView, 1.0F);
            }

        }

        /**
         * While dragging, shrinks the page moving away and grows the page coming in, in proportion
         * to the offset.
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (this.dragging) {
                // A falling offset means the user drags back toward page position, with position +
                // 1 leaving. For example, offset 0.4 gives scale 0.15 × 0.6 = 0.09, so the
                // outgoing page is 0.91 and the incoming page 0.94.
                if (this.lastOffset > positionOffset) {
                    if (position >= 0 && position < FlashCardFragment.this.viewPager.getChildCount() - 1) {
                        this.outgoingView = FlashCardFragment.this.viewPager.getChildAt(position + 1);
                        this.incomingView = FlashCardFragment.this.viewPager.getChildAt(position);
                        float scale = 0.15F * (1.0F - positionOffset);
                        FlashCardFragment.this.setViewScale(this.outgoingView, 1.0F - scale);
                        FlashCardFragment.this.setViewScale(this.incomingView, 0.85F + scale);
                    }
                } else if (this.lastOffset < positionOffset && position < FlashCardFragment.this.viewPager.getChildCount() - 1) {
                    this.outgoingView = FlashCardFragment.this.viewPager.getChildAt(position);
                    float scale = 0.15F * positionOffset;
                    FlashCardFragment.this.setViewScale(this.outgoingView, 1.0F - scale);
                    this.incomingView = FlashCardFragment.this.viewPager.getChildAt(position + 1);
                    FlashCardFragment.this.setViewScale(this.incomingView, 0.85F + scale);
                }
            }

            // Stored on every call, dragging or not, so the next comparison uses the latest
            // offset.
            this.lastOffset = positionOffset;
            // unbind sets the container to null when the bindings are cleared, hence the check.
            if (FlashCardFragment.this.viewPagerContainer != null) {
                FlashCardFragment.this.viewPagerContainer.invalidate();
            }

        }

        /**
         * Snaps the last dragged pair to their end sizes, then brings the dots, flippability and
         * alpha in line with the new page. On the last page Continue replaces the dot row; on any
         * other page the dots return and Continue hides, so going back from the end hides Continue
         * again.
         */
        public void onPageSelected(int position) {
            this.currentPage = position;
            if (this.incomingView != null) {
                FlashCardFragment.this.setViewScale(this.incomingView, 1.0F);
            }

            if (this.outgoingView != null) {
                FlashCardFragment.this.setViewScale(this.outgoingView, 0.85F);
            }

            FlashCardFragment.this.updateIndicators(position);
            FlashCardFragment.this.updateFlipable(position);
            this.highlightPage(position);
            // Plays the tilt hint on the first word card 500 ms after page 1 is first selected.
            // The flag is set when the hint is scheduled.
            if (position == 1 && !FlashCardFragment.this.hintShown) {
                FlashCardFragment.this.hintShown = true;
                (new Handler()).postDelayed(new Runnable() {
                    public void run() {
                        FlashCardFragment.this.playHintAnimation(FlashCardFragment.this.viewPager.getChildAt(1));
                    }
                }, 500L);
            }

            if (position == FlashCardFragment.this.viewPager.getChildCount() - 1) {
                FlashCardFragment.this.continueBtn.setVisibility(View.VISIBLE);
                FlashCardFragment.this.indicatorLayout.setVisibility(View.GONE);
            } else {
                FlashCardFragment.this.continueBtn.setVisibility(View.GONE);
                FlashCardFragment.this.indicatorLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Builds pages from the word list, whose index 0 is the introduction placeholder; each word
     * page is a FlashCardFlipView holding a front side and a back side.
     */
    class CardPagerAdapter extends PagerAdapter {
        private List<WordViewModel> words;

        public CardPagerAdapter(List<WordViewModel> words) {
            this.words = words;
        }

        /**
         * The front side shows the English word, a tap hint and a play icon whose tag carries the
         * audio path that onClick reads.
         */
        private View createFrontSide(String wordInRomanizedString, String audioFilePath) {
            View frontSide = LayoutInflater.from(FlashCardFragment.this.getActivity()).inflate(R.layout.deprecated_flashcard_front_layout, (ViewGroup)null);
            TextView englishCharactersTextView = (TextView)frontSide.findViewById(R.id.englishTextView);
            englishCharactersTextView.setText(wordInRomanizedString);
            String translate = FlashCardFragment.this.getStaticTranslate(ApplicationBlurbs.BLURB_TAP_CARD_TO_SEE_MORE);
            TextView textViewSeeMore = (TextView)frontSide.findViewById(R.id.seeMore);
            textViewSeeMore.setText(translate);
            frontSide.findViewById(R.id.playIcon).setTag(audioFilePath);
            frontSide.findViewById(R.id.playIcon).setOnClickListener(FlashCardFragment.this);
            return frontSide;
        }

        /**
         * The back side repeats the word and the play icon, then adds phonetics, the translation
         * (hidden unless bilingual), the image, the definition and the example. The image loads
         * only when getDownloadedFile finds it, resized to the ImageView's current width.
         */
        private View createBackSide(String wordInRomanizedString, String audioFilePath, String phoneticsTextString, String wordInTargetLanguage, String imagePath, String definitionTextString, String exampleTextString) {
            View backSide = LayoutInflater.from(FlashCardFragment.this.getActivity()).inflate(R.layout.deprecated_flashcard_back_layout, (ViewGroup)null);
            TextView englishCharactersTextView = (TextView)backSide.findViewById(R.id.englishTextView);
            englishCharactersTextView.setText(wordInRomanizedString);
            backSide.findViewById(R.id.playIcon).setTag(audioFilePath);
            backSide.findViewById(R.id.playIcon).setOnClickListener(FlashCardFragment.this);
            TextView phoneticsTextView = (TextView)backSide.findViewById(R.id.phoneticTextView);
            phoneticsTextView.setText(phoneticsTextString);
            if (FlashCardFragment.this.isBilingual()) {
                TextView translationTextView = (TextView)backSide.findViewById(R.id.translationTextView);
                translationTextView.setText(wordInTargetLanguage);
            } else {
                backSide.findViewById(R.id.translationTextView).setVisibility(View.GONE);
            }

            File imageFile = FlashCardFragment.this.getDownloadedFile(imagePath);
            if (imageFile != null) {
                ImageView imageView = (ImageView)backSide.findViewById(R.id.imageView);
                ((Builders.Any.BF)((Builders.Any.B)Ion.with(FlashCardFragment.this.getActivity()).load(imageFile.getAbsoluteFile())).withBitmap().resizeWidth(imageView.getWidth())).intoImageView(imageView);
            }

            TextView definitionTextView = (TextView)backSide.findViewById(R.id.definitionTextView);
            definitionTextView.setText(definitionTextString);
            TextView exampleTextView = (TextView)backSide.findViewById(R.id.exampleTextView);
            exampleTextView.setText(exampleTextString);
            return backSide;
        }

        /**
         * The card starts dimmed at FLASHCARD_ALPHA until highlightPage selects it. The flip
         * icon's tag carries the card so onClick can flip it, and the back view registered here is
         * the same backLinearLayout that onClick passes to flip.
         */
        private View createCardView(WordViewModel word) {
            String wordInRomanizedString = word.getEnglishText();
            String wordInTargetLanguage = word.getLocalizedText();
            String audioFilePath = word.getAudioViewModel().getAudioPath();
            String definitionTextString = word.getDefinition();
            String exampleTextString = word.getExamples();
            String phoneticsTextString = word.getPhonetics();
            String imagePath = word.getImagePath();
            FlashCardFlipView cardFlipView = new FlashCardFlipView(FlashCardFragment.this.getActivity());
            View frontSide = this.createFrontSide(wordInRomanizedString, audioFilePath);
            View backSide = this.createBackSide(wordInRomanizedString, audioFilePath, phoneticsTextString, wordInTargetLanguage, imagePath, definitionTextString, exampleTextString);
            cardFlipView.addViews(frontSide, backSide);
            cardFlipView.setFrontView(frontSide);
            cardFlipView.setBackView(backSide.findViewById(R.id.backLinearLayout));
            cardFlipView.setAlpha(FLASHCARD_ALPHA);
            backSide.findViewById(R.id.flipIcon).setTag(cardFlipView);
            backSide.findViewById(R.id.flipIcon).setOnClickListener(FlashCardFragment.this);
            return cardFlipView;
        }

        /**
         * Uses the inflater saved in onCreateView, so onCreateView must have run first.
         */
        private View createIntroductionPage() {
            View view = FlashCardFragment.this.inflater.inflate(R.layout.deprecated_flashcard_introduction_layout, (ViewGroup)null);
            String title = FlashCardFragment.this.getStaticTranslate(ApplicationBlurbs.BLURB_FLASHCARD_VOCABULARY);
            TextView titleTextView = (TextView)view.findViewById(R.id.titleTextView);
            titleTextView.setText(title);
            String instruction = FlashCardFragment.this.getStaticTranslate(ApplicationBlurbs.BLURB_FLASHCARD_INSTRUCTION);
            TextView instructionTextView = (TextView)view.findViewById(R.id.instructionTextView);
            instructionTextView.setText(instruction);
            String swipeLeft = FlashCardFragment.this.getStaticTranslate(ApplicationBlurbs.BLURB_FLASHCARD_SWIPE_LEFT);
            TextView swipeLeftTetView = (TextView)view.findViewById(R.id.swipeLeftTetView);
            swipeLeftTetView.setText(swipeLeft);
            return view;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        public int getCount() {
            return this.words.size();
        }

        /**
         * Position 0 builds the introduction page at full size. Every word card starts at
         * MIN_SCALE, so a card grows to 1.0 only once it is selected. The returned view is also
         * the key that isViewFromObject compares.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            WordViewModel word = this.words.get(position);
            View card;
            if (position == 0) {
                card = this.createIntroductionPage();
            } else {
                card = this.createCardView(word);
                FlashCardFragment.this.setViewScale(card, 0.85F);
            }

            container.addView(card);
            return card;
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
