/*
 * Shows a swipeable pager of vocabulary flash cards built from the first prompt's word list, with
 * an introduction page at index 0. initData runs after the view exists and wires the adapter, the
 * indicator dots and the page-change listener. On each page change the listener rescales cards
 * while dragging, updates the dots, lets only the selected card flip, dims every other card,
 * shakes card 1 the first time it is reached, and shows the continue button on the last page. Play
 * icons on both sides of each card share one AudioController, and mPlayButton remembers which icon
 * must go back to "play" when audio stops or finishes.
 */
package com.ef.core.engage.ui.screens.fragment;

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
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.FlashCardFlipView;
import com.ef.core.engage.deprecatedui.screens.widget.FlashCardRotateAnimation;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.WordViewModel;
import com.ef.core.engage.utils.AudioController;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FlashCardFragment extends ActivityTemplateFragment implements View.OnClickListener, AudioController.AudioEventListener {
   /**
    * Scale given to cards that are not the current page; dragging interpolates between this and 1.
    */
   private static final float MIN_SCALE = 0.85f;
   /**
    * Opacity of every card except the selected one.
    */
   private static final float FLASHCARD_ALPHA = 0.6f;
   /**
    * Milliseconds to wait before the first shake, and also the length of each half of the shake,
    * so one shake takes 1000 ms in total.
    */
   private static final long SHAKE_ANIMATION_DELAY = 500;
   private static final long SHAKE_ANIMATION_DURATION = SHAKE_ANIMATION_DELAY;
   private static final float SHAKE_DEGREE = 15f;

	@BindView(com.ef.core.engage.smartenglish.R.id.continueBtn)
	Button continueBtn;
	@BindView(R.id.indicatorLayout)
	LinearLayout indicatorLayout;
	@BindView(R.id.view_pager)
	ViewPager viewPager;
	@BindView(R.id.pager_layout)
	RelativeLayout viewPagerContainer;
	/**
	 * Number of pager pages including the introduction page, so three words give 4; it also sets
	 * how many indicator dots are built.
	 */
	private int count;
	/**
	 * Play button whose audio is currently loaded, kept so its icon can be reset to "play" on
	 * stop, finish or pause.
	 */
	private ImageButton mPlayButton;
	private AudioController audioController;
	private LayoutInflater mInflater;
    /**
     * Set once the first-card shake is scheduled, so the shake happens at most once per fragment
     * instance.
     */
    private boolean isFirstCardFliped = false;

	private void initData() {
		// Needs at least one prompt; an empty prompt list throws here.
		PromptViewModel promptViewModel = getPrompts().get(0);
		List<WordViewModel> promptList = new ArrayList<>();
		promptList.addAll(promptViewModel.getWordViewModelList());
		// Placeholder at index 0 lines list positions up with pages, since the adapter draws the
		// introduction page there and ignores this entry.
		promptList.add(0, new WordViewModel(null));
        count = promptList.size();
		FlashCardAdapter activityTemplateAdapter = new FlashCardAdapter(promptList);
		viewPager.setAdapter(activityTemplateAdapter);
		// With the limit equal to the page count, no page is destroyed while swiping, so the
		// child-index lookups in the listener can find every page.
		viewPager.setOffscreenPageLimit(count);

		int pageMargin = getResources().getDimensionPixelSize(R.dimen.flashcard_activity_card_margin);
		viewPager.setPageMargin(pageMargin);
		viewPager.addOnPageChangeListener(new OnPageChangeListener());

		initIndicatorLayout();
	}

	private void initIndicatorLayout() {
		// Clears old dots so a repeated call does not append a second set.
		indicatorLayout.removeAllViews();

		int navigationSize = getResources().getDimensionPixelSize(R.dimen.flashcard_activity_navigation_dot_size);
		// One LayoutParams object is shared by all dots, so every dot gets the same size and left
		// margin.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(navigationSize, navigationSize);
		lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.flashcard_activity_navigation_margin);
		for (int i = 0; i < count; i++) {
			View indicatorView = new View(getActivity());
			// The introduction page is selected first, so dot 0 starts active.
			if (i == 0) {
				indicatorView.setBackgroundResource(R.drawable.flashcard_navigation_active_bg);
			} else {
				indicatorView.setBackgroundResource(R.drawable.flashcard_navigation_inactive_bg);
			}
			indicatorLayout.addView(indicatorView);
			indicatorView.setLayoutParams(lp);
		}
	}

	private void scale(View view, float scale) {
		view.setScaleX(scale);
		view.setScaleY(scale);
	}

	/**
	 * Turns flipping off for every FlashCardFlipView child, then back on only for the child at the
	 * given index, so at most one card can flip at a time.
	 */
	private void setFlipable(int position) {
		for (int i = 0, length = viewPager.getChildCount(); i < length; i++) {
			View view = viewPager.getChildAt(i);
			if(view instanceof FlashCardFlipView) {
				FlashCardFlipView flashCardFlipView = (FlashCardFlipView) view;
				flashCardFlipView.setFlipable(false);
			}
		}
		View currentView = viewPager.getChildAt(position);
		// The introduction page is not a FlashCardFlipView, so selecting page 0 leaves every card
		// non-flippable.
		if ((currentView != null) && (currentView instanceof  FlashCardFlipView)) {
			FlashCardFlipView currentFlashCardFlipView = (FlashCardFlipView) currentView;
			currentFlashCardFlipView.setFlipable(true);
		}
	}

	private void setIndicatorLayout(int currentPosition) {
		// This local count shadows the field and counts the dots actually present.
		int count = indicatorLayout.getChildCount();
		for (int j = 0; j < count; j++) {
			indicatorLayout.getChildAt(j).setBackgroundResource(R.drawable.flashcard_navigation_inactive_bg);
		}
		// Reset-then-set leaves exactly one active dot.
		indicatorLayout.getChildAt(currentPosition).setBackgroundResource(R.drawable.flashcard_navigation_active_bg);
	}

    /**
     * Rocks the card from 0 to 15 degrees about its centre, then back to 0, each half taking
     * SHAKE_ANIMATION_DURATION.
     */
    private void shakeFlashCard(final View view) {
        float cx = view.getWidth() / 2.0f;
        final float cy = view.getHeight() / 2.0f;

        //  rotate right half way
        final FlashCardRotateAnimation flashCardRotateAnimation = new FlashCardRotateAnimation(cx, cy, 0, SHAKE_DEGREE, SHAKE_ANIMATION_DURATION);
        // Fill-after keeps the card at 15 degrees until the return rotation starts, so it does not
        // snap back between the two halves.
        flashCardRotateAnimation.setFillAfter(true);
        flashCardRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // The return rotation starts only when the first half ends, which makes the two halves
            // run one after the other.
            @Override
            public void onAnimationEnd(Animation animation) {
                //  rotate back to left
                FlashCardRotateAnimation flashCardRotateAnimation = new FlashCardRotateAnimation(cx, cy, SHAKE_DEGREE, 0, SHAKE_ANIMATION_DURATION);
                flashCardRotateAnimation.setFillAfter(true);
                view.startAnimation(flashCardRotateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(flashCardRotateAnimation);
    }

	@OnClick(com.ef.core.engage.smartenglish.R.id.continueBtn)
	public void next() {
		// Closes the activity through the base class; passing false is the only way this screen
		// finishes it.
		finishActivity(false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so the bound views and mInflater needed by the adapter already
		// exist.
		initData();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.playIcon) {
			// The play icon's tag holds the audio path set when the card was built; without a tag
			// there is nothing to play.
			if (view.getTag() == null) {
				return;
			}
			File file = getDownloadedFile(view.getTag().toString());
			// If the audio has not been downloaded, the tap is ignored.
			if (file != null) {
				// Stopping first resets the previously playing button to "play" before this one
				// shows "pause".
				stopAudio();
				ImageButton playButton = (ImageButton) view;
				playButton.setImageResource(R.drawable.icon_pause_lang_focus);
				// On load failure the icon goes back to "play", the presenter is told, and
				// mPlayButton keeps its old value.
				if (!audioController.loadAudioWithRetry(file.getAbsolutePath())) {
					Timber.e("Audio failed to load, path=%s", file.getAbsolutePath());
					playButton.setImageResource(R.drawable.icon_play_lang_focus);
					modulePresenter.onLoadAudioFailed();
					return;
				}
				audioController.playAudio();
				mPlayButton = playButton;
			}
		} else if (id == R.id.flipIcon) {
			// The flip icon's tag is the FlashCardFlipView set in createFlipView, so the cast
			// holds for icons built there.
			FlashCardFlipView flashCardFlipView = (FlashCardFlipView)view.getTag();
			flashCardFlipView.flip(flashCardFlipView.findViewById(R.id.backLinearLayout));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the view so it exists for onViewCreated, which registers the listener,
		// and it is released only in onDestroy.
		audioController = new AudioController(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept for createIntroductionPage, which runs later when the adapter instantiates page 0.
		mInflater = inflater;
		View view = inflater.inflate(R.layout.fragment_activity_template_flashcard, container, false);
		ButterKnife.bind(this, view);
		viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches on the container are forwarded to the pager, so swipes starting on the
				// container also move the pages.
				return viewPager.dispatchTouchEvent(event);
			}
		});
		// Hidden until the last page is selected.
		continueBtn.setVisibility(View.GONE);

		String translatedContinueButton = getStaticTranslate(ApplicationBlurbs.BLURB_CONTINUE);
		continueBtn.setText(translatedContinueButton);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		audioController.release();
	}

	@Override
	public void onFinished() {
		if (mPlayButton != null) {
			mPlayButton.setImageResource(R.drawable.icon_play_lang_focus);
		}
	}

	@Override
	public void onPaused() {
	}

	@Override
	public void onStarted() {
	}

	@Override
	public void onPause() {
		// Stops playback before the fragment pauses, so sound does not go on in the background.
		stopAudio();
		super.onPause();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		audioController.addAudioEventListener(this);
	}

	/**
	 * Also resets the icon when nothing is playing, so a stale "pause" icon is cleared either way.
	 */
	public void stopAudio() {
		if (audioController.isPlaying()) {
			audioController.stopAudio();
		}
		if (mPlayButton != null) {
			mPlayButton.setImageResource(R.drawable.icon_play_lang_focus);
		}
	}

	/**
	 * Tracks drag direction from successive offsets and rescales the two pages involved in the
	 * drag.
	 */
	class OnPageChangeListener implements ViewPager.OnPageChangeListener {
		private boolean isScrolling = false;
		/**
		 * Previous positionOffset, compared against the new one to tell which way the user is
		 * dragging; -1 means no offset has been seen yet.
		 */
		private float lastValue = -1;
		private int currentPosition = 0;
		private View nextPage;
		private View currentPage;

		@Override
		public void onPageScrollStateChanged(int state) {

			// Scaling during onPageScrolled only happens while the user is dragging, not during
			// the settle that follows.
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				isScrolling = true;
			} else {
				isScrolling = false;
			}
			if (state == ViewPager.SCROLL_STATE_SETTLING) {
				// When the drag is released, the page that was current is restored to full size.
				View tempView = viewPager.getChildAt(currentPosition);
				scale(tempView, 1);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (isScrolling) {
				// A falling offset means the page on the left is coming in: e.g. offset 0.4
				// shrinks page position+1 to 1 - 0.6 * 0.15 = 0.91 and grows page position to 0.85
				// + 0.6 * 0.15 = 0.94.
				if (lastValue > positionOffset) {
					if ((position < viewPager.getChildCount() - 1) && position >= 0) {
						// move right
						currentPage = viewPager.getChildAt(position + 1);// current position view is shrinking
						scale(currentPage, 1 - (1 - positionOffset) * (1 - MIN_SCALE));
						nextPage = viewPager.getChildAt(position);
						scale(nextPage, MIN_SCALE + (1 - positionOffset) * (1 - MIN_SCALE));
					}
				} else if (lastValue < positionOffset) {
					if (position < viewPager.getChildCount() - 1) {
						// move left
						currentPage = viewPager.getChildAt(position);// current position view is shrinking
						scale(currentPage, (MIN_SCALE + (1 - positionOffset) * (1 - MIN_SCALE)));
						nextPage = viewPager.getChildAt(position + 1);
						scale(nextPage, MIN_SCALE + positionOffset * (1 - MIN_SCALE));
					}
				}
			}
			lastValue = positionOffset;
			if (viewPagerContainer != null) {
				// Redraws the container so the rescaled pages are repainted during the scroll.
				viewPagerContainer.invalidate();
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;

            // Finishes the last drag: the incoming page ends full size and the outgoing one at
            // MIN_SCALE.
            if(nextPage != null) {
				scale(nextPage, 1);
			}
			if(currentPage != null) {
				scale(currentPage, MIN_SCALE);
			}
			setIndicatorLayout(position);
            setFlipable(position);
            setFlashCardAlpha(position);

            // Shakes the first card only the first time page 1 is selected. The flag is set when
            // the delayed shake is scheduled.
            if((position == 1) && (!isFirstCardFliped)) {
				isFirstCardFliped = true;
				//  wait for some milli second to fix the animation rendering time
            	new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						shakeFlashCard(viewPager.getChildAt(1));
					}
				}, SHAKE_ANIMATION_DELAY);
			}

			// Reaching the last page swaps the dots for the continue button; stepping back swaps
			// them again.
			if(position == viewPager.getChildCount() - 1) {
				continueBtn.setVisibility(View.VISIBLE);
				indicatorLayout.setVisibility(View.GONE);
			} else {
				continueBtn.setVisibility(View.GONE);
				indicatorLayout.setVisibility(View.VISIBLE);
			}
		}

        /**
         * Dims every page to FLASHCARD_ALPHA, then makes the selected page fully opaque.
         */
        private void setFlashCardAlpha(int currentPosition) {
            // Set the alpha for all views
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View view = viewPager.getChildAt(i);
                view.setAlpha(FLASHCARD_ALPHA);
            }

            // Set the alpha for the current view
            View view = viewPager.getChildAt(currentPosition);
            view.setAlpha(1);
        }
    }

    /**
     * Builds one view per page: the introduction page at position 0 and a two-sided flip card for
     * every later word.
     */
    class FlashCardAdapter extends PagerAdapter {
        private List<WordViewModel> wordViewModelList;

        public FlashCardAdapter(List<WordViewModel> wordViewModelList) {
            super();
            this.wordViewModelList = wordViewModelList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page view itself, as returned by instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return wordViewModelList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            WordViewModel wordViewModel = wordViewModelList.get(position);
            View view;

            //  The first page is the introduction page, the others are flash cards
            if (position == 0) {
                view = createIntroductionPage();
            } else {
                view = createFlipView(wordViewModel);
                // Cards start shrunk and dimmed; the page-change listener grows and brightens the
                // selected one.
                scale(view, MIN_SCALE);
            }
            container.addView(view);

            return view;
        }

        /**
         * Builds front and back sides from the word's fields and puts both into one
         * FlashCardFlipView.
         */
        private View createFlipView(WordViewModel wordViewModel) {
            String englishText = wordViewModel.getEnglishText();
            String translationText = wordViewModel.getLocalizedText();
            String audioFile = wordViewModel.getAudioViewModel().getAudioPath();
            String phoneticText = wordViewModel.getPhonetics();
            String definitionText = wordViewModel.getDefinition();
            String exampleText = wordViewModel.getExamples();
            String imageFile = wordViewModel.getImagePath();

            FlashCardFlipView flashCardFlipView = new FlashCardFlipView(getActivity());

            View frontView = createFrontSide(englishText, audioFile);
            View backView = createBackSide(englishText, audioFile, phoneticText, translationText, imageFile, definitionText, exampleText);
            flashCardFlipView.addViews(frontView, backView);
            flashCardFlipView.setFrontView(frontView);
            // The flip view uses the back layout's inner backLinearLayout as its back face, the
            // same view onClick passes to flip.
            flashCardFlipView.setBackView(backView.findViewById(R.id.backLinearLayout));
            flashCardFlipView.setAlpha(FLASHCARD_ALPHA);

            // Tagging the flip icon with its card lets the shared onClick find which card to flip.
            backView.findViewById(R.id.flipIcon).setTag(flashCardFlipView);
            backView.findViewById(R.id.flipIcon).setOnClickListener(FlashCardFragment.this);
            return flashCardFlipView;
        }

        private View createFrontSide(String englishText, String audioFile) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.flashcard_front_layout, null);

            // Set word
            ((TextView)view.findViewById(R.id.englishTextView)).setText(englishText);

            String translatedSeeMore = getStaticTranslate(ApplicationBlurbs.BLURB_TAP_CARD_TO_SEE_MORE);
            ((TextView)view.findViewById(R.id.seeMore)).setText(translatedSeeMore);

            // Set audio
            view.findViewById(R.id.playIcon).setTag(audioFile);
            view.findViewById(R.id.playIcon).setOnClickListener(FlashCardFragment.this);

            return view;
        }

        private View createBackSide(String englishText, String audioFile, String phoneticText, String translationText, String imageFile, String definitionText, String exampleText) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.flashcard_back_layout, null);

            // Set word
            ((TextView)view.findViewById(R.id.englishTextView)).setText(englishText);

            // Set audio
            view.findViewById(R.id.playIcon).setTag(audioFile);
            view.findViewById(R.id.playIcon).setOnClickListener(FlashCardFragment.this);

            // Set phonetics
            ((TextView)view.findViewById(R.id.phoneticTextView)).setText(phoneticText);

            // Set translation if bilingual app
            if (isBilingual()) {
                ((TextView) view.findViewById(R.id.translationTextView)).setText(translationText);
            } else {
                view.findViewById(R.id.translationTextView).setVisibility(View.GONE);
            }

            // Set picture
            File downloadedImageFile = getDownloadedFile(imageFile);
            if (downloadedImageFile != null) {
                ImageView flashcardImageView = (ImageView) view.findViewById(R.id.imageView);
                Ion.with(getActivity())
                        .load(downloadedImageFile.getAbsoluteFile())
                        .withBitmap()
                        .resizeWidth(flashcardImageView.getWidth())
                        .intoImageView(flashcardImageView);
            }

            // Set definition
            ((TextView)view.findViewById(R.id.definitionTextView)).setText(definitionText);

            // Set example
            ((TextView)view.findViewById(R.id.exampleTextView)).setText(exampleText);

            return view;
        }

        private View createIntroductionPage() {
            // Uses the inflater saved in onCreateView, so this page can only be built after the
            // view is created.
            View view = mInflater.inflate(R.layout.flashcard_introduction_layout, null);

            // Set title
            String translatedTitle = getStaticTranslate(ApplicationBlurbs.BLURB_FLASHCARD_VOCABULARY);
            ((TextView) view.findViewById(R.id.titleTextView)).setText(translatedTitle);

            // Set instruction
            String translatedInstruction = getStaticTranslate(ApplicationBlurbs.BLURB_FLASHCARD_INSTRUCTION);
            ((TextView) view.findViewById(R.id.instructionTextView)).setText(translatedInstruction);

            // Set left swipe
            String translatedSwipe = getStaticTranslate(ApplicationBlurbs.BLURB_FLASHCARD_SWIPE_LEFT);
            ((TextView) view.findViewById(R.id.swipeLeftTetView)).setText(translatedSwipe);

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are their own keys, so a view matches only the object it was returned as.
            return view == object;
        }
    }
}
