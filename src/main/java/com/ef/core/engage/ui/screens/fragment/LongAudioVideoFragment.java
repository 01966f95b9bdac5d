/*
 * Runs a long multiple-choice question around one audio or video clip that is split at cue points.
 * On create, the first prompt picks a VideoAdapter or an AudioAdapter, and the fragment then
 * forwards its lifecycle, state and prompt callbacks to that adapter. Each adapter turns the
 * prompt's timestamps into a queue of millisecond cue points and stops playback when the position
 * reaches the head cue. It then shows the question inputs through onMediaProgress and pops the cue
 * on next to play the following segment. Audio finishes the screen on next once no cue is left,
 * and video finishes it when playback ends.
 */
package com.ef.core.engage.ui.screens.fragment;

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
import com.ef.core.engage.ui.screens.widget.LongQuestionAudioViewLayout;
import com.ef.core.engage.ui.screens.widget.VideoPlayer;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.ScriptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.VideoViewModel;
import com.ef.core.engage.utils.Utils;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class LongAudioVideoFragment extends BaseQuestionsFragment {

    /**
     * Set once in onCreate and used by every later callback, none of which checks it for null.
     */
    protected MediaAdapter mediaAdapter;

    /**
     * True while the current question has multiple-select text, so that onMediaProgress shrinks
     * that text when the inputs appear.
     */
    private boolean showQuestionText;

    public LongAudioVideoFragment() {

    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup rootLayout) {
        mediaAdapter.createContentView(inflater, rootLayout);
    }

    /**
     * Creates a property MediaAdapter to handle video and audio cases.
     */
    protected void createMediaAdapter(PromptViewModel prompt) {
        // Video wins when a prompt has both models. With neither, mediaAdapter is not set and the
        // check in onCreate fails.
        if (prompt.getVideoViewModel() != null) {
            mediaAdapter = new VideoAdapter();
        } else if (prompt.getAudioViewModel() != null) {
            mediaAdapter = new AudioAdapter();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // At least one prompt is required: a null list throws NullPointerException and an empty
        // one throws IllegalStateException. Only the first prompt decides the media type.
        Preconditions.checkNotNull(getPrompts());
        Preconditions.checkState(!getPrompts().isEmpty());
        createMediaAdapter(getPrompts().get(0));
        Preconditions.checkState(mediaAdapter != null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the video player, or cancels the audio timer and disposes the audio component,
        // together with the view.
        mediaAdapter.finish();
    }

    @Override
    protected void onFinalState() {
        // Reaching the final state moves to the next media segment, the same as state 7.
        this.mediaAdapter.next();
    }

    protected void onMediaProgress() {
        // Showing multiple select questions
        if (showQuestionText) {
            this.showQuestionTextReduced();
        }
    }

    protected void onAudioPlayStarted() {

    }

    protected void onAudioPlayFinished() {

    }

    @Override
    public void onPause() {
        super.onPause();
        this.mediaAdapter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback is not resumed while a popup or storyline is on top, and the adapter's pending
        // resume stays queued for a later call.
        if (!modulePresenter.isShowingPopupWindow() && !modulePresenter.isShowingStoryLine()) {
            this.mediaAdapter.onResume();
        }
    }

    @Override
    public void onRetry() {
        this.mediaAdapter.onRetry();
    }

    @Override
    protected void onSetState(int state) {
        // Only states 2 and 7 reach the media; every other state leaves playback as it is.
        switch (state) {
            case 2:
                mediaAdapter.start();
                break;
            case 7:
                mediaAdapter.next();
                break;
        }
    }

    @Override
    protected void onUpdatePrompt(PromptViewModel prompt) {
        mediaAdapter.setContent(prompt);
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel info) {
        String mcq = info.getMultipleSelectQuestion();
        // A null or empty question string hides the text, so a later onMediaProgress leaves it
        // alone.
        this.showQuestionText = !TextUtils.isEmpty(mcq);
        if (this.showQuestionText) {
            this.showQuestionTextFull(Utils.getSpannableMarkupText(mcq));
        } else {
            this.hideQuestionText();
        }
    }


    @Override
    protected void pauseMedia() {
        super.pauseMedia();
        mediaAdapter.pause();
    }

    @Override
    protected void resumeMedia() {
        super.resumeMedia();
        mediaAdapter.resume();
    }

    /**
     * Handles either audio or video for long multiple-choice question.
     */
    protected abstract class MediaAdapter {

        /**
         * Margin in ms by which a last cue lying too close to the end is pulled back.
         */
        public static final int MINIMAL_DURATION_BEFORE_MEDIA_END = 500;

        /**
         * Cue times in ms, head first; the head marks the end of the segment now playing. Null
         * until setSegments runs.
         */
        protected LinkedList<Long> cuePoints;

        /**
         * Position in ms where the current segment began: 0 after setSegments, then the cue last
         * popped by nextSegment. Replay starts from here.
         */
        protected long segmentStart;

        /**
         * Configures the media container with given content.
         */
        abstract void setContent(PromptViewModel prompt);

        /**
         * Disables the media player.
         */
        abstract void disable();

        abstract void finish();

        /**
         * Creates a container that hosts the media player.
         */
        abstract void createContentView(LayoutInflater inflater, ViewGroup parent);

        /**
         * Enables the media component.
         */
        abstract void enable();

        abstract void start();

        abstract void next();

        abstract void pause();

        abstract void resume();

        abstract void onPause();

        abstract void onResume();

        abstract void onRetry();

        /**
         * Compare the last cue point. Setup the last points slightly earlier than the ending point
         * of video to avoid issues caused when the playing position never reaching the end.
         *
         * @param mediaDuration duration in ms
         */
        public void checkLastCuePoint(long mediaDuration) {
            // Zero or negative durations and empty cue lists are left alone. Example: a duration
            // of 60000 and a last cue of 59800 give a cueTime of 59500, and because 59800 >= 59500
            // the cue becomes 59500. A last cue of 30000 stays, and a duration of 300 gives -200,
            // so nothing changes.
            if (mediaDuration <= 0 || cuePoints.size() == 0) {
                return;
            }
            int index = cuePoints.size() - 1;
            long cueTime = mediaDuration - MINIMAL_DURATION_BEFORE_MEDIA_END;
            if (cueTime >= 0 && cuePoints.get(index) >= cueTime) {
                cuePoints.set(index, cueTime);
            }
        }

        long getSegmentStart() {
            return segmentStart;
        }

        boolean isSegmentPassed(int position) {
            // The segment counts as passed once the position reaches the head cue: with cues
            // [5000, 12000], position 4990 gives false and 5000 gives true. An empty queue never
            // passes, so the last segment plays to the end.
            return (!cuePoints.isEmpty()) && cuePoints.getFirst() <= position;
        }

        /**
         * This will also pop an item.
         *
         * @return true if there are more segments to be played.
         */
        boolean nextSegment() {
            Timber.d("nextSegment before cuePoints=" + cuePoints.toString());
            // pop throws NoSuchElementException on an empty queue, so at least one cue must be
            // left. Example: [5000, 12000] sets segmentStart to 5000 and returns true, then
            // [12000] sets it to 12000 and returns false.
            segmentStart = cuePoints.pop();
            Timber.d("nextSegment after cuePoints=" + cuePoints.toString());
            return !cuePoints.isEmpty();
        }

        /**
         * Replaces the cue points with the given timestamps in seconds.
         */
        void setSegments(double[] segments) {
            cuePoints = new LinkedList<>();
            for (double segment : segments) {
                // Seconds become rounded milliseconds: 12.3456 s gives Math.round(12345.6) =
                // 12346.
                cuePoints.add(Math.round(segment * 1000));
            }
            segmentStart = 0;
        }
    }

    class VideoAdapter extends MediaAdapter implements VideoPlayer.OnPlayEventListener {

        /**
         * Set when the app or activity pauses the player, so that the matching resume restarts it.
         * Cleared after resuming, or when playback stops at a cue, so a resume does not play past
         * a waiting question.
         */
        protected boolean startOnResume;

        @BindView(R.id.multiquestion_video_player) VideoPlayer videoPlayer;
        @BindView(R.id.multiquestion_video_replaybutton) View replayButton;

        @Override
        public void createContentView(LayoutInflater inflater, ViewGroup parent) {
            View rootLayout = inflater.inflate(R.layout.multiquestion_long_video_layout, parent, false);
            parent.addView(rootLayout);
            // Binding fills videoPlayer and replayButton and hooks up the replay click; both
            // fields are null before this call.
            ButterKnife.bind(this, rootLayout);

            initBlurbTranslations();
            // INVISIBLE keeps the button's space in the layout while it is hidden.
            setReplayVisibility(false);
        }

        @Override
        public void finish() {
            videoPlayer.release();
        }

        protected void initBlurbTranslations() {
            TextView replayTextView = (TextView) replayButton.findViewById(R.id.replay_text);
            replayTextView.setText(getStaticTranslate(ApplicationBlurbs.BLURB_REPLAY));
        }

        @Override
        public void disable() {

        }

        @Override
        public void enable() {

        }

        @Override
        public void next() {
            // Hide replay button
            setReplayVisibility(false);
            // Pops the cue just reached, so the new head ends the following segment, then clears
            // the app pause and plays on.
            nextSegment();
            videoPlayer.onPausedByApp(false);
            videoPlayer.resume();
        }

        @Override
        void onPause() {
            videoPlayer.onActivityPaused();
            startOnResume = true;
        }

        @Override
        public void onManuallyPauseVideo() {

        }

        @Override
        public void onManuallyResumeVideo() {

        }

        @Override
        public void onProgress(int position) {
            // Reaching a cue pauses playback, marks the pause as the app's own and shows the
            // inputs and the replay button.
            if (isSegmentPassed(position)) {
                videoPlayer.pause();
                videoPlayer.onPausedByApp(true);
                // Show inputs
                onMediaProgress();
                setReplayVisibility(true);
                // Clearing the flag keeps an app or activity resume from playing past the
                // question.
                startOnResume = false;
            }
        }

        @OnClick(R.id.multiquestion_video_replaybutton)
        void onReplayButtonClicked() {
            setReplayVisibility(false);
            videoPlayer.onPausedByApp(false);
            // Plays again from the start of the current segment: for example 5000 ms after the
            // first cue was popped, or 0 before any cue was popped.
            videoPlayer.replayFromTime(getSegmentStart());
        }

        @Override
        public void onReplay(VideoPlayer videoPlayer) {

        }

        @Override
        void onResume() {
            if (startOnResume) {
                videoPlayer.onActivityResumed();
                startOnResume = false;
            }
        }

        @Override
        void onRetry() {
            videoPlayer.stop();
        }

        @Override
        public void onSeekTo(int millisecond) {

        }

        @Override
        public void onVideoStarted() {
        }

        @Override
        public void onVideoFinished() {
            // The end of the video finishes the screen directly, without checking the cue queue.
            finishActivity(false);
        }

        @Override
        void pause() {
            videoPlayer.pause();
            startOnResume = true;
        }

        @Override
        void resume() {
            if (startOnResume) {
                videoPlayer.resume();
                startOnResume = false;
            }
        }

        @Override
        public void setContent(@NonNull PromptViewModel prompt) {
            Preconditions.checkNotNull(prompt);
            VideoViewModel videoModel = Preconditions.checkNotNull(prompt.getVideoViewModel());
            // The clip must already be downloaded; a missing local file throws
            // NullPointerException here.
            File localVideo = Preconditions.checkNotNull(getDownloadedFile(videoModel.getVideoPath()));
            List<ScriptViewModel> scripts = videoModel.getScriptsViewModels();
            videoPlayer.initData(localVideo.getAbsolutePath(), scripts);
            videoPlayer.setOnProgressListener(this);

            // Use cue points instead
            setSegments(videoModel.getTimestamps());

            // Must come after setSegments, because it edits the cue list that setSegments builds
            // from this prompt.
            checkLastCuePoint(videoPlayer.getVideoDuration());
        }

        public void setReplayVisibility(boolean visible) {
            replayButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        public void start() {
            videoPlayer.start();
        }
    }

    class AudioAdapter extends MediaAdapter {

        /**
         * Milliseconds between progress checks, also used as the delay before the first check.
         */
        protected static final int PROGRESS_UPDATE_PERIOD = 100;

        protected LongQuestionAudioViewLayout audioComponent;

        /**
         * Pending playback restart, queued by pause or onPause and run once by resume or onResume;
         * both pairs share it.
         */
        private Runnable runOnResume;

        protected Timer progressTimer;

        /**
         * Runs on the Timer's own thread, so it only filters and then posts onUpdateProgress to
         * the UI thread. Paused audio is skipped, which also stops a reached cue from being
         * handled again.
         */
        protected TimerTask progressTask = new TimerTask() {

            @Override
            public void run() {
                if (!Utils.hasValidActivity(getActivity())) {
                    Timber.d(">>> Activity is not valid, UI task dumped now.");
                    return;
                }
                if (audioComponent.isPaused()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onUpdateProgress();
                    }
                });
            }
        };


        private void onUpdateProgress() {
            // Checked again on the UI thread, because the activity may have gone away between
            // posting and running.
            if (audioComponent == null
                    || getActivity() == null
                    || getActivity().isFinishing()) {
                return;
            }
            int position;
            try {
                position = audioComponent.getPosition();
            } catch (IllegalStateException ex) {
                return;
            }
            // Example: with a head cue of 5000, a tick at 5040 pauses the audio and shows the
            // inputs. The cue stays queued until next pops it.
            if (!audioComponent.isPaused() && isSegmentPassed(position)) {
                Timber.d("Reached and of segment: position=" + position);
                // Pause playing audio
                audioComponent.manuallyPauseAudio();
                showInputs();
                // Change the pause flag so that we won't process this segment repeatedly.
                audioComponent.setPaused(true);
            } else if(audioComponent.isFinished()) {
                Timber.d("Reached end of audio: length=" + audioComponent.getDuration());
                showInputs();
                audioComponent.setPaused(true);
            }
        }

        private void showInputs() {
            Timber.d("showInputs");
            onMediaProgress();
        }

        @Override
        public void createContentView(LayoutInflater inflater, ViewGroup parent) {
            audioComponent = new LongQuestionAudioViewLayout(parent.getContext(), false);
            audioComponent.initialize();
            audioComponent.setReplayVisibility(false);
            parent.addView(audioComponent);
            // The timer is created here but only scheduled in start.
            progressTimer = new Timer();
        }

        @Override
        public void finish() {
            // Stops further progress ticks, then releases the audio component.
            progressTimer.cancel();
            audioComponent.onDispose();
        }

        @Override
        public void disable() {

        }

        @Override
        public void enable() {

        }

        @Override
        public void next() {
            // Hide replay button
            audioComponent.setReplayVisibility(false);
            // If the popped cue was the last one, or there was none, the screen finishes instead of
            // playing on.
            if (!cuePoints.isEmpty() && nextSegment()) {
                audioComponent.showControllerView(true);
                audioComponent.manualyPlayAudio();
                audioComponent.setPaused(false);
            } else {
                finishActivity(false);
            }
        }

        @Override
        boolean nextSegment() {
            // Keeps the audio component's segment start in step with the popped cue.
            boolean result = super.nextSegment();
            audioComponent.setSegmentStart(segmentStart);
            return result;
        }

        @Override
        void onPause() {
            boolean stoppedAtCue = audioComponent.isPaused();
            audioComponent.onPause();
            // Repeated pauses only replace the pending action; the next resume runs it once. Audio
            // stopped at a cue point stays stopped until next.
            runOnResume = stoppedAtCue ? null : new Runnable() {
                @Override
                public void run() {
                    audioComponent.playAudio();
                    audioComponent.onResume();
                }
            };
        }

        @Override
        void onResume() {
            if (runOnResume != null) {
                runOnResume.run();
                runOnResume = null;
            }
        }

        @Override
        void onRetry() {
            // A cancelled Timer cannot be scheduled again, so progress checks end for this
            // adapter.
            progressTimer.cancel();
            audioComponent.stopAudio();
        }

        @Override
        void pause() {
            // Unlike onPause, this always queues a restart, even when the audio is stopped at a
            // cue.
            audioComponent.onPause();
            runOnResume = new Runnable() {
                @Override
                public void run() {
                    audioComponent.playAudio();
                    audioComponent.onResume();
                }
            };
        }

        @Override
        void resume() {
            // Runs the queued restart at most once; if none is queued, nothing plays.
            if (runOnResume != null) {
                runOnResume.run();
                runOnResume = null;
            }
        }

        @Override
        public void setContent(PromptViewModel prompt) {
            Preconditions.checkNotNull(prompt);
            AudioViewModel audioModel = Preconditions.checkNotNull(prompt.getAudioViewModel());
            audioComponent.setContent(audioModel);
            // Cue points come from the audio model's timestamps, after the component has its
            // content.
            setSegments(audioModel.getTimestamps());
        }

        @Override
        void setSegments(double[] segments) {
            super.setSegments(segments);
            // Passes the reset segment start of 0 on to the audio component.
            audioComponent.setSegmentStart(segmentStart);
        }

        @Override
        public void start() {
            // Progress ticks begin 100 ms after start and repeat every 100 ms. A TimerTask can be
            // scheduled only once, so a second start throws IllegalStateException.
            progressTimer.scheduleAtFixedRate(progressTask, PROGRESS_UPDATE_PERIOD, PROGRESS_UPDATE_PERIOD);
            audioComponent.setReplayVisibility(false);
            audioComponent.showControllerView(true);
            audioComponent.manualyPlayAudio();
            // Clearing the paused flag lets the timer task check progress again.
            audioComponent.setPaused(false);
        }

    }

}
