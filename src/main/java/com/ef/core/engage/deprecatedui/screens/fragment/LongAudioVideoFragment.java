/*
 * Plays one audio or video prompt in segments that end at cue points, pausing at each so the user
 * can answer before playback continues. onCreate picks a MediaAdapter from the first prompt's
 * media, and the fragment's lifecycle and question-state callbacks are forwarded to it:
 * createContentView builds its view, onUpdatePrompt binds media and loads cue points, onSetState
 * starts playback or moves on, and the pause and resume pairs stop and restart it. Each adapter
 * keeps cue points as a queue of millisecond times. Reaching the front one pauses the media and
 * calls onMediaProgress, and playNextSegment pops it and plays on, finishing the activity once
 * audio has no cue left or the video reports its end.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.LongQuestionAudioViewLayout;
import com.ef.core.engage.deprecatedui.screens.widget.VideoPlayer;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.ScriptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.UserInputViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.VideoViewModel;
import com.ef.core.engage.utils.Utils;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

/**
 * Base class to play mp3 or mp4 file, and stop at each cue point which is time stamp passed.
 * After each cue point stop, it will show UI which was subclass defined and allow user to respond.
 */
public class LongAudioVideoFragment extends BaseQuestionsFragment {

    /**
     * Media player playing game. ( Can be Audio or Video )
     */
    protected MediaAdapter mediaAdapter;

    /**
     * Indicate if there is a question text for user to respond for a cue point.
     */
    private boolean hasQuestionText;

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup questionLayout) {
        mediaAdapter.createView(inflater, questionLayout);
    }

    /**
     * Video wins when a prompt carries both video and audio. With neither, mediaAdapter stays as
     * it was, null on the first call, which makes the check in onCreate throw.
     */
    protected void createMediaAdapter(PromptViewModel prompt) {
        if (prompt.getVideoViewModel() != null) {
            mediaAdapter = new VideoAdapter();
        } else if (prompt.getAudioViewModel() != null) {
            mediaAdapter = new AudioAdapter();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first prompt decides the media type. A null or empty list, or a first prompt
        // with neither audio nor video, fails with an exception right at creation.
        List<PromptViewModel> prompts = getPrompts();
        Preconditions.checkNotNull(prompts);
        Preconditions.checkState(!prompts.isEmpty());
        createMediaAdapter(getPrompts().get(0));
        Preconditions.checkState(mediaAdapter != null);
    }

    /**
     * On fragment view destroyed, media adapter will be disposed to make sure no memory leak.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mediaAdapter.dispose();
    }

    /**
     * When the question flow reaches its final state, continue with the next media segment.
     */
    @Override
    protected void onFinalState() {
        mediaAdapter.playNextSegment();
    }

    /**
     * Called by an adapter when media stops at a cue point, and for audio also at its end. If
     * onUpdateQuestion found question text, the text switches to its reduced form; otherwise
     * nothing changes.
     */
    protected void onMediaProgress() {
        if (hasQuestionText) {
            showQuestionTextReduced();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mediaAdapter.pauseForActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback is not resumed while a popup or the storyline is on screen. The adapter keeps
        // its pending resume (pendingResume for audio, pausedByActivity for video) for a later
        // call.
        if (!modulePresenter.isShowingPopupWindow() && !modulePresenter.isShowingStoryLine()) {
                mediaAdapter.resumeForActivity();
        }
    }

    @Override
    public void onRetry() {
        // For audio this also cancels the progress timer, which cannot be scheduled again on the
        // same adapter.
        mediaAdapter.stopMedia();
    }

    /**
     * Changes the media state for the given question state.
     */
    @Override
    protected void onSetState(int state) {
        // Only states 2 and 7 touch the media: state 2 starts playback and state 7 moves past the
        // current cue point. Every other state leaves playback as it is.
        switch (state) {
            case 2:
                mediaAdapter.startPlayback();
                break;
            case 7:
                mediaAdapter.playNextSegment();
                break;
        }
    }

    /**
     * Update prompt data to media adapter.
     */
    @Override
    protected void onUpdatePrompt(PromptViewModel promptViewModel) {
        mediaAdapter.bindPrompt(promptViewModel);
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel userInput) {
        String text = userInput.getMultipleSelectQuestion();
        // The flag is kept so onMediaProgress later knows whether there is question text to
        // reduce. TextUtils.isEmpty treats null as empty, so null text also hides the question.
        hasQuestionText = !TextUtils.isEmpty(text);
        if (hasQuestionText) {
            showQuestionTextFull(Utils.getSpannableMarkupText(text));
        } else {
            hideQuestionText();
        }
    }

    @Override
    protected void pauseMedia() {
        super.pauseMedia();
        // Unlike onPause, this pause is undone by resumeMedia through resumePlayback, which for
        // audio restarts even audio that had stopped at a cue point.
        mediaAdapter.pausePlayback();
    }

    @Override
    protected void resumeMedia() {
        super.resumeMedia();
        mediaAdapter.resumePlayback();
    }

    /**
     * Holds the cue-point queue and segment position shared by both media types. Subclasses drive
     * their own player, call reachedCuePoint with the current position, call advanceSegment when
     * moving on and call loadCuePoints when a prompt is bound.
     */
    protected abstract class MediaAdapter {

        /**
         * Start time in milliseconds of the segment now playing. It is 0 after loadCuePoints and
         * afterwards the cue point last popped by advanceSegment; replay seeks here.
         */
        protected long   segmentStart;
        /**
         * Pending cue points in milliseconds, kept in the order the prompt gave them; the front
         * one is the next stop. It stays null until loadCuePoints runs.
         */
        protected LinkedList<Long> cuePoints;

        /**
         * Pulls a last cue point that lies within 500 ms of the end, or past the end, back to the
         * duration minus 500. Example: a duration of 60000 gives 59500, so a last cue of 59800 or
         * 61000 becomes 59500 while 59000 is kept. Nothing changes for a duration of 0 or less, an
         * empty queue, or a duration under 500, where the end time would be negative. It must run
         * after loadCuePoints.
         */
        public void checkLastCuePoint(long videoDuration) {
            if (videoDuration > 0 && cuePoints.size() != 0) {
                // perhaps there is no time point provided for this video
                // set last cuepoint to track end of whole video.
                int lastCuePoint = cuePoints.size() - 1;
                // give user 500 extra time to finish last question.
                long videoEndTime = videoDuration - MINIMAL_DURATION_BEFORE_MEDIA_END;
                if (videoEndTime >= 0 && cuePoints.get(lastCuePoint) >= videoEndTime) {
                    // correct to correct cue point time.
                    cuePoints.set(lastCuePoint, videoEndTime);
                }
            }
        }


        public static final int MINIMAL_DURATION_BEFORE_MEDIA_END = 500;

        /**
         * Contract each media type implements, called from the fragment's lifecycle and state
         * callbacks. onMediaStart and onMediaEnd are left empty by both AudioAdapter and
         * VideoAdapter.
         */
        abstract void createView(LayoutInflater inflater, ViewGroup questionLayout);

        abstract void dispose();
        abstract void playNextSegment();
        abstract void pauseForActivity();
        abstract void resumeForActivity();
        abstract void stopMedia();
        abstract void pausePlayback();
        abstract void resumePlayback();
        abstract void bindPrompt(PromptViewModel prompt);
        abstract void startPlayback();

        abstract void onMediaStart();
        abstract void onMediaEnd();

        long getSegmentStart() {
            return segmentStart;
        }

        /**
         * Example: with the queue [3000, 7000] this gives false at 2900 and true at 3010. It keeps
         * returning true until advanceSegment pops 3000, and an empty queue never stops playback.
         */
        boolean reachedCuePoint(int position) {
            // Check the position against the cue point at front of queue
            // if there is one.
            boolean reached = false;
            if (cuePoints.isEmpty() == false) {
                Long cuePoint = cuePoints.getFirst();
                reached = cuePoint <= position;
            }
            return reached;
        }

        /**
         * Pops the front cue point into segmentStart and reports whether another cue point is
         * still queued. Example: [3000, 7000] leaves segmentStart 3000 and queue [7000] and
         * returns true; the next call returns false. LinkedList.pop throws NoSuchElementException
         * on an empty queue.
         */
        boolean advanceSegment() {
            Timber.d("nextSegment before cuePoints=" + cuePoints.toString());
            segmentStart = cuePoints.pop();
            Timber.d("nextSegment after cuePoints=" + cuePoints.toString());
            return cuePoints.isEmpty() == false;
        }

        /**
         * Replaces the queue with the prompt's timestamps converted from seconds to whole
         * milliseconds by Math.round, then restarts at segment 0. Example: 12.3 s becomes 12300
         * and 1.0004 s becomes 1000. Order and duplicates are kept as given.
         */
        void loadCuePoints(double[] timeStampInSecondsArray) {

            cuePoints = new LinkedList<>();
            for (Double timeStampInSeconds : timeStampInSecondsArray) {
                long timeInMilliSeconds = Math.round(timeStampInSeconds * 1000);
                cuePoints.add(timeInMilliSeconds);
            }
            segmentStart = 0;
        }
    }

    /**
     * Plays audio through a LongQuestionAudioViewLayout and detects cue points and the end by
     * polling the view's position every 100 ms on a Timer. createView makes the view and the
     * timer, bindPrompt loads content and cue points, startPlayback schedules polling and plays,
     * and dispose or stopMedia cancel the timer.
     */
    class AudioAdapter extends MediaAdapter{
        protected static final int PROGRESS_UPDATE_PERIOD = 100; // ms.

        protected LongQuestionAudioViewLayout audioView;

        /**
         * Once cancelled by dispose or stopMedia, this Timer rejects any further scheduling with
         * IllegalStateException.
         */
        protected Timer        progressTimer;

        /**
         * Deferred restart set by pauseForActivity or pausePlayback and consumed by either resume
         * method; null means there is nothing to resume.
         */
        private Runnable pendingResume;

        /**
         * Task to run when update progress.
         */
        protected TimerTask progressTask = new TimerTask() {
            @Override
            public void run() {
                if (!Utils.hasValidActivity(getActivity())) {
                    Timber.d(">>> Activity is not valid, UI task dumped now.");
                    return;
                }


                // now check for cue point but in UI thread.
                if (audioView.isPaused()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updatePosition();
                    }
                });
            }
        };

        /**
         * Runs on the UI thread for each tick. While playing, reaching the front cue point pauses
         * the audio; otherwise a finished track is handled. In both cases onMediaProgress runs and
         * the view is marked paused.
         */
        private void updatePosition() {
            // skip when the audio view or the activity is already gone
            if (audioView != null && getActivity() != null && !getActivity().isFinishing()) {
                int position = 0;
                // If reading the position throws IllegalStateException, this tick is skipped and
                // the next tick tries again.
                try {
                    position = audioView.getPosition();
                } catch (IllegalStateException ie) {
                    return;
                }
                // Example: with queue [3000] and position 3050 while playing, audio pauses at the
                // cue. When the track finishes with no reached cue, the second branch shows the
                // inputs without a manual pause.
                if (!audioView.isPaused() && reachedCuePoint(position)) {
                    Timber.d("Reached and of segment: position=" + position);
                    audioView.manuallyPauseAudio();
                    showInputs();
                    audioView.setPaused(true);
                } else if (audioView.isFinished()) {
                    Timber.d("Reached end of audio: length=" + audioView.getDuration());
                    showInputs();
                    audioView.setPaused(true);
                }
            }
        }

        private void showInputs() {
            Timber.d("showInputs");
            onMediaProgress();
        }

        @Override
        public void createView(LayoutInflater inflater, ViewGroup questionLayout) {

            // The view is built in code with replay hidden, and the timer is only created here;
            // startPlayback schedules it later.
            audioView = new LongQuestionAudioViewLayout(questionLayout.getContext(), false);
            audioView.initialize();
            audioView.setReplayVisibility(false);
            questionLayout.addView(audioView);

            progressTimer = new Timer();

        }

        @Override
        public void dispose() {
            // Cancelling the timer first stops ticks from posting updatePosition against a view
            // that is being disposed.
            progressTimer.cancel();
            audioView.onDispose();
        }

        @Override
        public void playNextSegment() {
            // Example: after stopping at 3000 with queue [3000, 7000], this pops 3000, leaves
            // [7000] and plays on to the next stop.
            audioView.setReplayVisibility(false);

            // When the popped cue point was the last one, or there was none, the activity is
            // finished instead of playing on.
            if (!cuePoints.isEmpty() && advanceSegment()) {
                audioView.showControllerView(true);
                audioView.manualyPlayAudio();
                audioView.setPaused(false);
            } else {
                finishActivity(false);
            }
        }

        /**
         * Copies the new segmentStart to the view after each pop, as loadCuePoints does after a
         * reset, so the two stay equal.
         */
        @Override
        boolean advanceSegment() {
            boolean result = super.advanceSegment();
            audioView.setSegmentStart(segmentStart);
            return result;
        }

        @Override
        void pauseForActivity() {
            boolean stoppedAtCue = audioView.isPaused();
            audioView.onPause();
            // The resume is deferred. resumeForActivity runs it once and then drops it, so a
            // resume without an earlier pause does nothing. Audio stopped at a cue point stays
            // stopped until playNextSegment.
            pendingResume = stoppedAtCue ? null : new Runnable() {
                @Override
                public void run() {
                    audioView.playAudio();
                    audioView.onResume();
                }
            };
        }

        @Override
        void resumeForActivity() {
            if (pendingResume != null) {
                pendingResume.run();
                pendingResume = null;
            }
        }

        @Override
        void stopMedia() {
            // After this the timer cannot be rescheduled, so a later startPlayback on this adapter
            // would throw.
            progressTimer.cancel();
            audioView.stopAudio();

        }

        @Override
        void pausePlayback() {
            audioView.onPause();
            pendingResume = new Runnable() {
                @Override
                public void run() {
                    audioView.playAudio();
                    audioView.onResume();
                }
            };

        }

        @Override
        void resumePlayback() {
            if (pendingResume != null) {
                pendingResume.run();
                pendingResume = null;
            }

        }

        @Override
        public void bindPrompt(PromptViewModel prompt) {
            Preconditions.checkNotNull(prompt);
            AudioViewModel audioViewModel = Preconditions.checkNotNull(prompt.getAudioViewModel());
            audioView.setContent(audioViewModel);
            loadCuePoints(audioViewModel.getTimestamps());
        }

        @Override
        void loadCuePoints(double[] timeStampInSecondsArray) {
            super.loadCuePoints(timeStampInSecondsArray);
            audioView.setSegmentStart(segmentStart);
        }

        /**
         * Polling starts 100 ms after this call and then repeats every 100 ms at a fixed rate.
         * progressTask can be scheduled only once, so a second call, or a call after stopMedia or
         * dispose, throws IllegalStateException.
         */
        @Override
        public void startPlayback() {
            progressTimer.scheduleAtFixedRate(
                    progressTask, PROGRESS_UPDATE_PERIOD, PROGRESS_UPDATE_PERIOD);
            audioView.setReplayVisibility(false);
            audioView.showControllerView(true);
            audioView.manualyPlayAudio();
            audioView.setPaused(false);
        }

        @Override
        public void onMediaStart() {

        }

        @Override
        public void onMediaEnd() {

        }
    }

    protected void onAudioPlayStarted() {

    }

    protected void onAudioPlayFinished() {

    }

    //-------------------------------------------------
    // Video media
    //-------------------------------------------------

    class VideoAdapter extends MediaAdapter implements  VideoPlayer.OnPlayEventListener {

        @BindView(R.id.multiquestion_video_player)
        VideoPlayer videoPlayer;

        @BindView(R.id.multiquestion_video_replaybutton)
        View        replayButton;
        /**
         * Set by both pause methods and cleared on resume, so each resume call restarts the player
         * only after a matching pause. onProgress clears it at a cue point, so a later resume
         * leaves the video stopped until playNextSegment or replay.
         */
        protected boolean pausedByActivity;

        /**
         * Plays video through VideoPlayer, which reports progress to onProgress, so cue points are
         * checked on each report. This adapter, not the fragment, is the ButterKnife target that
         * fills videoPlayer and replayButton, so setReplayText and setReplayVisibility must come
         * after bind.
         */
        @Override
        public void createView(LayoutInflater inflater, ViewGroup questionLayout) {
            View rootView = inflater.inflate(R.layout.deprecated_multiquestion_long_video_layout, questionLayout, false);
            questionLayout.addView(rootView);
            ButterKnife.bind(this, rootView);
            setReplayText();
            setReplayVisibility(false);
        }

        @Override
        public void dispose() {
            videoPlayer.release();
        }

        @Override
        public void playNextSegment() {
            // Clears the app pause set in onProgress and resumes from where the video stopped.
            // Finishing the activity is left to onVideoFinished.
            setReplayVisibility(false);
            advanceSegment();
            videoPlayer.onPausedByApp(false);
            videoPlayer.resume();
        }

        @Override
        void pauseForActivity() {
            videoPlayer.onActivityPaused();
            pausedByActivity = true;
        }

        @Override
        void resumeForActivity() {
            if (pausedByActivity) {
                videoPlayer.onActivityResumed();
                pausedByActivity = false;
            }
        }

        @Override
        void stopMedia() {
            videoPlayer.stop();
        }

        @Override
        void pausePlayback() {
            videoPlayer.pause();
            pausedByActivity = true;
        }

        @Override
        void resumePlayback() {
            if (pausedByActivity) {
                videoPlayer.resume();
                pausedByActivity = false;
            }
        }

        @Override
        public void bindPrompt(@NonNull PromptViewModel prompt) {
            // Requires a video view model and a downloaded file for its path, each checked with a
            // NullPointerException on failure. It registers this adapter for progress events, then
            // loads cue points and clamps the last one using the duration read after initData has
            // the file.
            Preconditions.checkNotNull(prompt);
            VideoViewModel video = Preconditions.checkNotNull(prompt.getVideoViewModel());
            File file = Preconditions.checkNotNull(getDownloadedFile(video.getVideoPath()));

            List<ScriptViewModel> scriptsViewModel = video.getScriptsViewModels();

            videoPlayer.initData(file.getAbsolutePath(), scriptsViewModel);
            videoPlayer.setOnProgressListener(this);

            loadCuePoints(video.getTimestamps());
            checkLastCuePoint(videoPlayer.getVideoDuration());

        }

        @Override
        public void onMediaStart() {

        }

        @Override
        public void onMediaEnd() {

        }

        @Override
        public void onManuallyPauseVideo() {

        }

        @Override
        public void onManuallyResumeVideo() {

        }

        @Override
        public void onReplay(VideoPlayer videoPlayer) {

        }

        @Override
        public void onSeekTo(int i) {

        }

        @Override
        public void onVideoFinished() {
            // The end of the video finishes the activity whatever cue points remain.
            finishActivity(false);
        }

        @Override
        public void onVideoStarted() {

        }

        @Override
        public void startPlayback() {
            videoPlayer.start();
        }



        /**
         * The player's progress is compared with the millisecond cue points. On reaching the front
         * one, it pauses the player, flags the pause as app-driven, shows the question UI through
         * onMediaProgress and offers replay. The cue point stays at the front until
         * playNextSegment pops it.
         */
        @Override
        public void onProgress(int progress) {
            if (reachedCuePoint(progress)) {
                videoPlayer.pause();
                videoPlayer.onPausedByApp(true);
                onMediaProgress();
                setReplayVisibility(true);
                pausedByActivity = false;
            }
        }

        /**
         * Set the translated replay text on the replay button.
         */
        protected void setReplayText() {
            // replay_text is searched for inside the bound replay button, so the layout must nest
            // it there.
            TextView replayText = (TextView)replayButton.findViewById(R.id.replay_text);
            replayText.setText(getStaticTranslate(ApplicationBlurbs.BLURB_REPLAY));
        }
        /**
         * Set visibility of replay button.
         */
        public void setReplayVisibility(boolean visible) {
            // INVISIBLE rather than GONE keeps the button's space, so showing it does not shift
            // other views.
            replayButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        @OnClick(R.id.multiquestion_video_replaybutton)
        void onReplayButtonClicked() {
            setReplayVisibility(false);
            videoPlayer.onPausedByApp(false);
            videoPlayer.replayFromTime(getSegmentStart());

        }

    }
}
