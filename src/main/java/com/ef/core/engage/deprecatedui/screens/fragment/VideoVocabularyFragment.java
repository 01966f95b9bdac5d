/*
 * Plays a lesson video and, as playback reaches each word's timestamp, grows that word's row into
 * a vocabulary list. Tapping a row plays its audio clip, pausing the video and resuming it when
 * the clip completes. onActivityCreated builds the rows from the first prompt. Each row is tagged
 * with its timestamp in milliseconds, and after first layout its English text view is tagged with
 * the measured row height. onProgress animates a row open when playback is within 100 ms of its
 * timestamp, while onSeekTo snaps every row open or shut. The instructionPending flag makes the
 * first revealed row wait for the large instruction to shrink, and onReplay re-arms it.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.VideoPlayer;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.ScriptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.VideoViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.WordViewModel;
import com.ef.core.engage.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class VideoVocabularyFragment extends ActivityTemplateFragment implements MediaPlayer.OnCompletionListener,
														  VideoPlayer.OnPlayEventListener {

	/**
	 * Duration in ms shared by the instruction shrink and by every row-reveal animator set.
	 */
	private static final long INSTRUCTION_SHRINK_ANIMATION = 500;
	/**
	 * Delay in ms after the video starts before the top instruction slides out of view.
	 */
	private static final long HIDE_INSTRUCTION_DELAY = 3000;

	private final int englishTextSize = 14;
	private final int localTextSize = 12;
	private final int instructionTextSize = 14;
	/**
	 * -1 means the video has not yet been paused here; onStart auto-starts the video only while it
	 * is -1, and resume paths require it to be at least 0.
	 */
	private long lastPlaybackPosition = -1;
	private final float audioVolume = 0.8f;
	/**
	 * Set only once a downloaded video file was found and handed to the player; every lifecycle
	 * call on videoPlayer checks it first.
	 */
	private boolean videoReady = false;
	/**
	 * Set when tapping a row paused a playing video, so onCompletion knows to resume it.
	 */
	private boolean resumeAfterAudio = false;
	/**
	 * True until the first row is revealed or a seek happens; while true, the first reveal shrinks
	 * the large instruction before opening the row.
	 */
	private boolean instructionPending = true;

	private LayoutInflater inflater;
	private MediaPlayer audioPlayer;
	private VideoPlayer videoPlayer;
	private ScrollView wordsScrollView;
	private TextView instructionView;
	/**
	 * Row last tapped that had a downloaded audio file; hidden if its audio fails to load.
	 */
	private LinearLayout selectedItem;
	private TextView standardInstructionView;
	private Button continueButton;
	private String videoFilePath;
	private String imagePath;
	private List<ScriptViewModel> scripts;
	private LinearLayout wordsLayout;
	private View rootView;

	/**
	 * Row text starts invisible, so the first layout measures full height without showing
	 * anything. The layout listener stores that height on the English text view, where
	 * showItemViewWithAnimation and onSeekTo read it as the open height. It then sets the row
	 * GONE. With a single language the local view is GONE and the English view gets a minimum
	 * height from the dimen instead.
	 */
	private View createWordItemView(final WordViewModel item, final long timestamp) {
		String english = item.getEnglishText();
		String local = item.getLocalizedText();
		String audio = item.getAudioViewModel().getAudioPath();

		final View itemView = inflater.inflate(
				R.layout.deprecated_vocabulary_intro_item, null);
		final TextView englishTextView = itemView.findViewById(R.id.englishTextView);
		englishTextView.setVisibility(View.INVISIBLE);
		englishTextView.setText(english);

        final TextView localTextView = itemView.findViewById(R.id.localTextView);
        localTextView.setVisibility(View.INVISIBLE);

		if (isBilingual())
        {
			localTextView.setText(local);
		} else {
			localTextView.setVisibility(View.GONE);
			englishTextView.setMinHeight(Float.valueOf(getResources().getDimension(
					R.dimen.words_item_height)).intValue());
		}

		// onProgress and onSeekTo compare this Long with the playback position in ms; a word at
		// 2.5 s is tagged 2500.
		itemView.setTag(timestamp);

		setupItemClick(itemView, audio);

		itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed at once so the height is captured and the row hidden just once; left in
				// place it would run on every later layout and hide the row again.
				itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int height = itemView.getHeight();
				// remember the measured height of the item, then hide it
				itemView.findViewById(R.id.englishTextView).setTag(height);
				englishTextView.setVisibility(View.VISIBLE);
				if (isBilingual()) {
					localTextView.setVisibility(View.VISIBLE);
				}
				itemView.setVisibility(View.GONE);
			}
		});
		return itemView;
	}

	/**
	 * The audio file is resolved once when the row is built; when it is null, a tap still greys
	 * every row but selects and plays nothing.
	 */
	private void setupItemClick(final View itemView, String audioPath) {
		final File audioFile = getDownloadedFile(audioPath);

		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Every row is first dimmed, its speaker icon hidden and its background cleared,
				// so only the tapped row ends up highlighted.
				int count = wordsLayout.getChildCount();
				for (int i = 0; i < count; i++) {
					View item = wordsLayout.getChildAt(i);
					View instructionView = item.findViewById(R.id.speakerImageView);
					if (instructionView != null) {
						instructionView.setVisibility(View.INVISIBLE);
					}
					TextView itemText = item.findViewById(R.id.englishTextView);
					itemText.setTextColor(Color.parseColor("#b2b2b2"));
					item.setBackgroundColor(Color.TRANSPARENT);
				}

				if (audioFile != null) {
					selectedItem = (LinearLayout) view;

					selectedItem.findViewById(R.id.speakerImageView).setVisibility(View.VISIBLE);
					TextView englishText = selectedItem.findViewById(R.id.englishTextView);
					englishText.setTextColor(Color.BLACK);

					selectedItem.setBackgroundColor(Color.parseColor("#f5f5f5"));
					playAudio(audioFile.getAbsolutePath());
				}
			}
		});
	}

	/**
	 * One player is created lazily with this fragment as its completion listener and reused for
	 * every tap.
	 */
	private void playAudio(String audioPath) {
		if (audioPlayer == null) {
			audioPlayer = new MediaPlayer();
			audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			audioPlayer.setVolume(audioVolume, audioVolume);
			audioPlayer.setOnCompletionListener(this);
		}

		// pause video if it's running
		if (videoPlayer.isPlaying()) {
			pauseVideo();
			// Set only when the video was actually playing, so a clip played over a paused video
			// leaves it paused afterwards.
			resumeAfterAudio = true;
		}

		if (audioPlayer.isPlaying()) {
			audioPlayer.stop();
		}
		try {
			// reset returns the player to idle so setDataSource is valid after a previous clip was
			// started or stopped.
			audioPlayer.reset();
			audioPlayer.setDataSource(audioPath);
			audioPlayer.prepare();
			audioPlayer.start();
		} catch (IOException e) {
			// When the clip cannot be loaded, the selected row is made invisible.
			if (selectedItem != null) {
				selectedItem.setVisibility(View.INVISIBLE);
			}
			e.printStackTrace();
		}
	}

	/**
	 * Restores every row to the unselected look of black text, no background and hidden speaker.
	 * It is called when a clip completes and when audio is stopped.
	 */
	private void resetItemStyles() {
		if (wordsLayout == null) {
			return;
		}

		int count = wordsLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View item = wordsLayout.getChildAt(i);
			item.findViewById(R.id.speakerImageView).setVisibility(View.INVISIBLE);
			item.setBackgroundColor(Color.TRANSPARENT);
			TextView englishText = item.findViewById(R.id.englishTextView);
			englishText.setTextColor(Color.BLACK);
		}
	}

	/**
	 * Animates the instruction from its current height down to the small dimen, rebuilding its
	 * layout params each frame. Only when that ends does it switch to black instruction-size text
	 * and start revealing the row that triggered it. The first row therefore opens only after the
	 * instruction has made room.
	 */
	private void shrinkInstruction(final LinearLayout itemView) {
		ValueAnimator shrinkAnimation = ValueAnimator.ofInt(standardInstructionView.getHeight(),
				Float.valueOf(getResources().getDimension(R.dimen.standard_instruction_height_small)).intValue());
		shrinkAnimation.setTarget(standardInstructionView);
		shrinkAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				Integer value = (Integer) valueAnimator.getAnimatedValue();
				standardInstructionView.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, value));
			}
		});
		shrinkAnimation.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				standardInstructionView.setTextColor(Color.BLACK);
				standardInstructionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, instructionTextSize);
				showItemViewWithAnimation(itemView, 1);
			}
		});
		shrinkAnimation.setDuration(INSTRUCTION_SHRINK_ANIMATION);
		shrinkAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		shrinkAnimation.start();
	}

	/**
	 * After HIDE_INSTRUCTION_DELAY, the top instruction slides up by its own layout-param height
	 * over 1000 ms.
	 */
	private void slideVideoInstruction() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ObjectAnimator animator = ObjectAnimator.ofFloat(instructionView, View.TRANSLATION_Y, 0,
						-instructionView.getLayoutParams().height);
				animator.setDuration(1000).start();
			}
		}, HIDE_INSTRUCTION_DELAY);
	}

	/**
	 * Called from onPause; the styles are reset even when no clip was playing.
	 */
	private void stopAudio() {
		if (audioPlayer != null && audioPlayer.isPlaying()) {
			audioPlayer.stop();
		}
		resetItemStyles();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Expects at least one prompt.
		PromptViewModel prompt = getPrompts().get(0);
		VideoViewModel videoViewModel = prompt.getVideoViewModel();

		if (videoViewModel != null && !Utils.isStringEmpty(videoViewModel.getVideoPath())) {

			videoFilePath = videoViewModel.getVideoPath();
			File videoFile = getDownloadedFile(videoFilePath);

			if (videoFile != null) {
				videoFilePath = videoFile.getAbsolutePath();
				imagePath = videoViewModel.getImagePath();
				scripts = videoViewModel.getScriptsViewModels();
				double[] timestamps = videoViewModel.getTimestamps();

				videoPlayer.initData(videoFilePath, scripts);
				List<WordViewModel> words = prompt.getWordViewModelList();

				if (timestamps.length == words.size()) {
					for (int i = 0; i < timestamps.length; i++) {
						// Seconds to ms, truncated; 1.2345 becomes 1234.
						long time = (long) (timestamps[i] * 1000);
						View item = createWordItemView(words.get(i), time);
						if (item != null) {
							wordsLayout.addView(item, 0);
						}
					}
				}
				// Progress callbacks are registered only for a usable video, so rows are never
				// revealed otherwise.
				videoPlayer.setOnProgressListener(this);
				videoReady = true;
			}
		}

		if (!videoReady && videoPlayer != null) {
			videoPlayer.showError();
		}
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		// Resumes the video only if this clip paused it, then clears the flag so a later clip over
		// a paused video does not resume it.
		if (resumeAfterAudio) {
			resumeVideo();
			resumeAfterAudio = false;
		}

		resetItemStyles();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept for createWordItemView, which runs later in onActivityCreated.
		this.inflater = inflater;

		rootView = inflater.inflate(R.layout.deprecated_fragment_activity_template_video_vocabulary_intro, container, false);
		videoPlayer = rootView.findViewById(R.id.videoPlayer);
		videoPlayer.setReplayBlurb(getStaticTranslate(ApplicationBlurbs.BLURB_REPLAY));

		wordsLayout = rootView.findViewById(R.id.wordsLinearLayout);

		standardInstructionView = rootView.findViewById(R.id.standardInstructionTextView);
		standardInstructionView.setText(getStaticTranslate(ApplicationBlurbs.BLURB_TAP_ITEM_TO_HEAR));

		continueButton = rootView.findViewById(com.ef.core.engage.smartenglish.R.id.continueBtn);
		continueButton.setText(getStaticTranslate(ApplicationBlurbs.BLURB_CONTINUE));
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Continue ends the activity through finishActivity(false).
				finishActivity(false);
			}
		});

		instructionView = rootView.findViewById(R.id.instructionTextView);
		instructionView.setText(getStaticTranslate(ApplicationBlurbs.BLURB_WATCH_VIDEO_STUDY_LANGUAGE));
		wordsScrollView = rootView.findViewById(R.id.wordsScrollView);

		return rootView;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The video player is released only if it was set up; the audio player only if a row was
        // ever tapped.
        if (videoReady && videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }

        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

	@Override
	public void onPause() {
		super.onPause();
		// Stopping audio here also clears the highlight. Because the position recorded below makes
		// lastPlaybackPosition at least 0, the next onStart skips start and onResume resumes
		// instead.
		stopAudio();
		if (videoReady && videoPlayer != null) {
			videoPlayer.onActivityPaused();
			lastPlaybackPosition = videoPlayer.getCurrentPosition();
		}
	}

	@Override
	public void onProgress(int progress) {
		int currentPosition = progress;

		// The chosen row is the one whose timestamp lies within 100 ms either side; a tag of 2500
		// matches progress 2401 to 2599. If several match, the last in child order wins.
		int count = wordsLayout.getChildCount();
		LinearLayout currentItem = null;

		for (int i = 0; i < count; i++) {
			LinearLayout item = (LinearLayout) wordsLayout.getChildAt(i);
			if (item.getTag() == null) {
				continue;
			}

			long timestamp = (Long) item.getTag();

			if (timestamp - 100 < currentPosition && currentPosition < timestamp + 100) {
				currentItem = item;
			}
		}

		// A height above 0 means the row is already open or opening, so repeated ticks inside the
		// window do nothing.
		if (currentItem == null || currentItem.getLayoutParams().height > 0) {
			return;
		}

		if (instructionPending) {
			instructionPending = false;
			// Height 1 marks the row as opening before the animation starts, so the check above
			// blocks restarts; the reveal also grows from 1.
			currentItem.getLayoutParams().height = 1;
			shrinkInstruction(currentItem);
		} else {
			currentItem.getLayoutParams().height = 1;
			showItemViewWithAnimation(currentItem, 1);
		}
	}

	@Override
	public void onReplay(VideoPlayer player) {
		// Hides Continue, then collapses every row to height 0 and GONE so onProgress reveals them
		// again. The instruction returns to full size in grey, and the flag is re-armed so the
		// first row shrinks it again.
		continueButton.setVisibility(View.INVISIBLE);
		int count = wordsLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			LinearLayout item = (LinearLayout) wordsLayout.getChildAt(i);
			item.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0));
			item.setVisibility(View.GONE);
		}
		standardInstructionView.setLayoutParams(
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		standardInstructionView.setTextColor(Color.parseColor("#b2b2b2"));

		instructionPending = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The video resumes only when no popup or storyline is showing and it was paused earlier.
		if (!modulePresenter.isShowingPopupWindow() && !modulePresenter.isShowingStoryLine()) {
			if (lastPlaybackPosition >= 0 && videoReady && videoPlayer != null) {
				videoPlayer.onActivityResumed();
			}
		}
	}

	@Override
	public void onSeekTo(int position) {
		// If the instruction is still large, it is snapped to its small size without animation,
		// since the shrink would otherwise wait for a reveal.
		if (instructionPending) {
			int instructionHeight = Float.valueOf(getResources().getDimension(
					R.dimen.standard_instruction_height_small)).intValue();
			standardInstructionView.getLayoutParams().height = instructionHeight;
			standardInstructionView.setTextColor(Color.BLACK);
			standardInstructionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, instructionTextSize);
			instructionPending = false;
		}

		int count = wordsLayout.getChildCount();

		for (int i = 0; i < count; i++) {
			LinearLayout item = (LinearLayout) wordsLayout.getChildAt(i);
			if (item.getTag() == null) {
				continue;
			}

			// Rows at or before the seek position open at their stored height; later rows go to
			// height 0 and open again through onProgress. Seeking to 3000 opens rows tagged 2500
			// and 3000 but keeps 4000 shut.
			if ((Long) item.getTag() <= position) {
				item.setVisibility(View.VISIBLE);
				// Relies on the Integer height stored on this view during the row's first layout.
				int height = (Integer) item.findViewById(R.id.englishTextView).getTag();
				item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			} else {
				item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Auto-start happens only before any pause has recorded a position.
		if (lastPlaybackPosition == -1 && videoReady && videoPlayer != null) {
			videoPlayer.start();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onVideoFinished() {
		continueButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onVideoStarted() {
		// Each video start schedules the instruction slide.
		slideVideoInstruction();
	}

	@Override
	public void onManuallyPauseVideo() {

	}

	@Override
	public void onManuallyResumeVideo() {

	}

	public void pauseVideo() {
		if (videoReady && videoPlayer != null) {
			// The position is stored before pausing, so resumeVideo can see it is at least 0.
			lastPlaybackPosition = videoPlayer.getCurrentPosition();
			videoPlayer.pause();
		}
	}

	public void resumeVideo() {
		if (lastPlaybackPosition >= 0 && videoReady) {
			if (videoPlayer != null) {
				videoPlayer.resume();
			}
		}
	}

	/**
	 * Grows the row from previousHeight to its stored height while the English text grows from 0
	 * to 14 sp, and the local text from 0 to 12 sp when bilingual. All of these run for 500 ms
	 * with accelerate-decelerate easing.
	 */
	public void showItemViewWithAnimation(final LinearLayout itemView, int previousHeight) {
		if (itemView == null) {
			return;
		}

		itemView.setVisibility(View.VISIBLE);
		final TextView englishTextView = itemView.findViewById(R.id.englishTextView);
		final TextView localTextView = itemView.findViewById(R.id.localTextView);

		// The end height is the Integer stored on the English view at first layout; callers pass
		// 1, matching the height they just set.
		ValueAnimator heightAnimation = ValueAnimator.ofInt(previousHeight, (Integer) englishTextView.getTag());
		heightAnimation.setTarget(itemView);
		heightAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				Integer value = (Integer) valueAnimator.getAnimatedValue();
				itemView.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, value));
			}
		});

		ValueAnimator englishTextSizeAnimator = ValueAnimator.ofInt(0, englishTextSize);
		englishTextSizeAnimator.setTarget(englishTextView);
		englishTextSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				Integer value = (Integer) valueAnimator.getAnimatedValue();
				englishTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, value);
			}
		});

		ValueAnimator localTextSizeAnimator = null;
		if (isBilingual()) {
			localTextSizeAnimator = ValueAnimator.ofInt(0, localTextSize);
			localTextSizeAnimator.setTarget(localTextView);
			localTextSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					Integer value = (Integer) valueAnimator.getAnimatedValue();
					localTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, value);
				}
			});
		}

		AnimatorSet animatorSet = new AnimatorSet();
		// The set's duration overrides each child animator's own duration.
		animatorSet.setDuration(INSTRUCTION_SHRINK_ANIMATION);
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		if (localTextSizeAnimator != null) {
			animatorSet.playTogether(heightAnimation, englishTextSizeAnimator, localTextSizeAnimator);
		} else {
			animatorSet.playTogether(heightAnimation, englishTextSizeAnimator);
		}
		animatorSet.playTogether(heightAnimation);
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
			}
		});
		animatorSet.start();
	}
}
