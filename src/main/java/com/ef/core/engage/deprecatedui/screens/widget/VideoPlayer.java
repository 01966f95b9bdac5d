/*
 * Plays a local video file through an ExoVideoPlayer drawn onto a TextureView. Around it sit a
 * sliding control bar, a thin progress bar, timed subtitles and a replay overlay. The host calls
 * initData with a file path and script entries; this reads the size and duration from the file,
 * prepares the player, and wires up listeners and handlers. After that, start, pause, resume,
 * replay and stop all lead into handleAction, which does nothing once status is STATUS_ERROR.
 * While the video plays, a Timer ticks on a background thread and posts progress and subtitle
 * messages to progressHandler, which updates the bars and the listener on its own thread, while a
 * separate controlHandler keeps at most one show or hide request pending for the control bar.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.widget.video.ExoVideoPlayer;
import com.ef.core.engage.deprecatedui.viewmodels.ScriptViewModel;
import com.ef.core.engage.utils.Utils;
import com.google.android.exoplayer.util.Util;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class VideoPlayer extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ExoVideoPlayer.Listener, TextureView.SurfaceTextureListener {

    /**
     * Playback status codes held in status. Only STATUS_ERROR and STATUS_FINISHED are ever tested;
     * STATUS_ERROR blocks handleAction and onClick from then on.
     */
    public static final int STATUS_UNKNOWN = 200;
    public static final int STATUS_PREPARED = STATUS_UNKNOWN + 1;
    public static final int STATUS_FINISHED = STATUS_PREPARED + 1;
    public static final int STATUS_ERROR = STATUS_FINISHED + 1;

    private static final String TAG = VideoPlayer.class.getSimpleName();

    /**
     * Slide duration in milliseconds for the control bar show and hide animations.
     */
    private static final int DURATION_CONTROLBAR_ANIMATION = 500;

    /**
     * Message codes for controlHandler. The two WITH_ANIMATION codes slide over
     * DURATION_CONTROLBAR_ANIMATION, while SHOWING_CONTROLBAR_CODE shows the bar with zero
     * duration.
     */
    private static final int SHOWING_CONTROLBAR_WITH_ANIMATION_CODE = 100;
    private static final int HIDDING_CONTROLBAR_WITH_ANIMATION_CODE = 101;

    private static final int SHOWING_CONTROLBAR_CODE = 102;

    /**
     * Message codes for progressHandler. They reuse the values of the status constants, but they
     * go only to their own handler, so the two sets never mix.
     */
    private static final int MSG_UPDATE_PROGRESS = 200;
    private static final int MSG_UPDATE_SUBTITILE = 201;

    /**
     * Timer period and first delay in milliseconds. At 10 ms, progress and subtitle messages go
     * out up to 100 times a second while the video plays.
     */
    private static final int UPDATE_FREQUENCY = 10;
    /**
     * Milliseconds the control bar stays up after a show or a touch before the hide message fires.
     */
    private static final int DELAY_FOR_CONTROLBAR = 3000;

    /**
     * Action codes dispatched by handleAction; they only need to be distinct from each other.
     */
    private final int actionStart = 300;
    private final int actionPause = actionStart + 2;
    private final int actionFinished = actionPause + 1;
    private final int actionReplay = actionFinished + 1;
    private final int actionResume = actionReplay + 1;
    private final int actionStop = actionResume + 1;

    /**
     * One subtitle cue. startTime and endTime use the scale built in loadSubtitles, and the timer
     * tick compares them to the player position, inclusive at both ends.
     */
    class Subtitle {
        public String text;
        public int startTime;
        public int endTime;
    }

    /**
     * Host callbacks, set through setOnProgressListener; every call site checks for null first.
     * onProgress fires on each progress message, so it can run up to 100 times a second.
     */
    public interface OnPlayEventListener {
        void onVideoStarted();
        void onVideoFinished();
        void onReplay(VideoPlayer videoPlayer);
        void onProgress(int progress);
        void onSeekTo(int progress);
        void onManuallyPauseVideo();
        void onManuallyResumeVideo();
    }

    private Context context;
    private ExoVideoPlayer player;
    private Timer progressTimer;

    private TextureView textureView;
    private VideoPlayerSeekBar seekBar;
    private ProgressBar progressBar;
    private RelativeLayout controlBarLayout;
    private ImageButton playButton;
    private ImageButton subtitleButton;
    private TextView errorTextView;
    private ImageView playImageView;
    private LinearLayout replayLayout;
    private TextView replayTextView;
    private TextView subtitleTextView;

    private boolean controlBarEnabled = true;
    private boolean progressBarEnabled = true;
    private boolean replayEnabled = true;
    private boolean subtitleEnabled = false;

    private Handler controlHandler;

    private AnimatorSet showControlBarAnimator;
    private AnimatorSet hideControlBarAnimator;

    private Handler progressHandler;
    private OnPlayEventListener listener;

    /**
     * Cues keyed by start time, so two cues with the same start replace each other. TreeMap keeps
     * keys ascending, so the timer's scan reaches the earliest-starting matching cue first.
     */
    private TreeMap<Integer, Subtitle> subtitles = new TreeMap<Integer, Subtitle>();

    private String videoPath;
    private int videoWidth;
    private int videoHeight;
    /**
     * Duration taken from file metadata, then replaced by the player's duration in onPrepared; it
     * also serves as the max of both bars.
     */
    private int videoDuration;

    /**
     * Cached playback position, refreshed on each progress message, on pause and on seek.
     * onActivityResumed uses it to restore playback when the player reports zero.
     */
    private int currentPosition;

    /**
     * Current STATUS_ value. showError and onError set STATUS_ERROR, and nothing here ever sets it
     * back.
     */
    private int status = STATUS_UNKNOWN;
    /**
     * Set when the user pauses with the play button. While it is true, resume() returns early, so
     * lifecycle resumes do not override a user pause; only the play button clears it.
     */
    private boolean manuallyPaused = false;
    /**
     * Ensures onPrepared reads the video size and duration only on the first prepare.
     */
    private boolean prepared = false;
    /**
     * True between onActivityPaused and onActivityResumed; start, replay and resume all do nothing
     * while it is set.
     */
    private boolean activityPaused = false;
    /**
     * Set by the host through onPausedByApp; resume does nothing while it is true.
     */
    private boolean pausedByApp = false;

    /**
     * Read from attribute index 0; when false, the seek bar ignores touches.
     */
    private boolean progressChangeable = true;

    /**
     * Once the texture has been destroyed, each later onSurfaceTextureAvailable prepares the
     * player again instead of only attaching a surface.
     */
    private boolean surfaceDestroyed = false;

    // The surface given to the player, released when replaced.
    private Surface surface;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates the player and registers this view as its listener before inflating. defStyleAttr
     * reaches only obtainStyledAttributes, not the superclass.
     */
    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        setBackgroundResource(R.color.blackColor);
        this.context = context;
        player = new ExoVideoPlayer();
        player.addListener(this);
        initViews(context, attrs, defStyleAttr);
    }

    /**
     * The cast requires the application context to be an EFDroidApp, otherwise it throws
     * ClassCastException.
     */
    private void muteAudioFocus() {
        EFDroidApp application = (EFDroidApp)context.getApplicationContext();
        application.muteAudioFocus();
    }

    /**
     * A null path leaves the player unprepared. If the texture is already available, its surface
     * is attached now; otherwise onSurfaceTextureAvailable attaches it later.
     */
    private void preparePlayer() {
        if (videoPath == null) {
            return;
        }
        Log.d(TAG, "preparePlayer");
        player.prepare(getContext(), Util.getUserAgent(getContext(), getClass().getSimpleName()), Uri.parse(videoPath));
        if (textureView.isAvailable()) {
            attachSurface(textureView.getSurfaceTexture());
        }
    }

    /**
     * The new surface is handed to the player before the old one is released, so the player never
     * holds a released surface.
     */
    private void attachSurface(SurfaceTexture surfaceTexture) {
        Surface oldSurface = surface;
        surface = new Surface(surfaceTexture);
        player.setSurface(surface);
        if (oldSurface != null) {
            oldSurface.release();
        }
    }

    /**
     * Moves both bars, the player and the cached position together, so the UI reflects the seek
     * without waiting for a progress tick.
     */
    private void seekToPosition(int position) {
        seekBar.setProgress(position);
        progressBar.setProgress(position);
        player.seekTo(position);
        currentPosition = position;
    }

    /**
     * Zero sizes and an unchanged size are skipped. Otherwise the view height is rescaled so the
     * video keeps its aspect ratio at the full display width; this needs the view to already have
     * layout params.
     */
    private void setVideoSize(int width, int height) {
        if (width != 0 && height != 0 && (width != videoWidth || height != videoHeight)) {
            videoWidth = width;
            videoHeight = height;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Example: a 1280x720 video on a display 1080 px wide gives 720 * 1080 / 1280 = 607 px
            // of height.
            int scaleHeight = videoHeight * dm.widthPixels / videoWidth;
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = scaleHeight;
            requestLayout();
        }
    }

    /**
     * Creates at most one repeating timer; a call while one exists does nothing. Each tick runs on
     * the timer thread and leaves all view work to progressHandler.
     */
    private void startProgressTimer() {
        if (progressTimer == null) {
            progressTimer = new Timer();
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        // After an error the timer cancels itself, and ticking stops until
                        // startProgressTimer is called again.
                        if (status == STATUS_ERROR) {
                            cancelProgressTimer();
                            return;
                        }
                        // Read into a local copy because release() can null the field between the
                        // null check and the send.
                        Handler handler = progressHandler;
                        // Ticks send nothing while the player is not playing, so the early ticks
                        // after startPlayback are harmless.
                        if (player.isPlaying() && handler != null) {
                            handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);

                            if (subtitles.size() > 0) {
                                String text = null;
                                int timePosition = (int)player.getCurrentPosition();

                                // Linear scan in ascending start order; the first cue whose range
                                // covers the position wins. When no cue matches, text stays null,
                                // and setSubtitleText turns that into a cleared subtitle.
                                for (Integer key : subtitles.keySet()) {
                                    Subtitle subtitle = subtitles.get(key);

                                    if (timePosition >= subtitle.startTime && timePosition <= subtitle.endTime) {
                                        text = subtitle.text;
                                        break;
                                    }
                                }

                                // Sent on every tick even when the text has not changed;
                                // setSubtitleText skips repeats.
                                handler.sendMessage(handler.obtainMessage(MSG_UPDATE_SUBTITILE, text));
                            }
                        }
                    } catch (IllegalStateException ex) {
                        // An IllegalStateException from the player during a tick releases the
                        // player, the timer, audio focus and both handlers.
                        release();
                    }
                }
            }, UPDATE_FREQUENCY, UPDATE_FREQUENCY);
        }
    }

    /**
     * Returns the cached value without asking the player.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    /**
     * A missing file shows the error and sets STATUS_ERROR, which skips the rest of setup. The
     * order matters: readVideoMetadata fills videoDuration before initProgress uses it as the
     * bars' max, and scheduleControlBarMessage drops every request until initHandlers has run.
     */
    public void initData(String videoPath, List<ScriptViewModel> dic) {
        this.currentPosition = 0;

        this.videoPath = videoPath;
        if (!new File(videoPath).exists()) {
            showError();
            return;
        }
        readVideoMetadata();
        preparePlayer();
        bindListeners();
        initProgress();
        initHandlers();
        loadSubtitles(dic);
    }

    /**
     * Wires clicks for the seek bar, replay overlay, play button, subtitle button and start
     * overlay to this view. Touches on the video drive the control bar and return true, so the
     * texture consumes them.
     */
    private void bindListeners() {
        seekBar.setOnSeekBarChangeListener(this);

        replayLayout.setOnClickListener(this);

        playButton.setOnClickListener(this);

        subtitleButton.setOnClickListener(this);

        playImageView.setOnClickListener(this);

        textureView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v == textureView) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (controlBarLayout.getVisibility() != VISIBLE) {
                                // Only a hidden bar is shown here; a visible bar keeps its pending
                                // hide.
                                scheduleControlBarMessage(SHOWING_CONTROLBAR_WITH_ANIMATION_CODE, 0);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (controlBarLayout.getVisibility() == VISIBLE) {
                                // Each move event pushes the hide back by another
                                // DELAY_FOR_CONTROLBAR.
                                scheduleControlBarMessage(HIDDING_CONTROLBAR_WITH_ANIMATION_CODE, DELAY_FOR_CONTROLBAR);
                            }
                            break;
                        default:
                            break;
                    }
                    return true;
                }
                return false;
            }

        });
    }

    /**
     * Text equal to the current text is skipped. For null, equals is false and TextUtils.isEmpty
     * is true, so null clears the text and makes the background transparent, just like an empty
     * string.
     */
    private void setSubtitleText(String text) {
        if (subtitleTextView.getText().toString().equals(text)) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            subtitleTextView.setText(text);
            subtitleTextView.setBackgroundColor(Color.parseColor("#88000000"));
        } else {
            subtitleTextView.setText("");
            subtitleTextView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Inflates the layout into this view and looks up the child views. It then applies the five
     * boolean attributes, which set the visibility of the bars, the replay overlay and the
     * subtitles.
     */
    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        Log.d(TAG, "initViews");
        LayoutInflater.from(this.context).inflate(R.layout.deprecated_view_custom_videoview, this, true);

        textureView = (TextureView)findViewById(R.id.texture_view);
        textureView.setSurfaceTextureListener(this);
        controlBarLayout = (RelativeLayout)findViewById(R.id.controlBarLayout);
        seekBar = (VideoPlayerSeekBar)findViewById(R.id.videoSeekBar);
        playButton = (ImageButton) findViewById(R.id.playButton);
        subtitleButton = (ImageButton) findViewById(R.id.subtitleButton);
        subtitleButton.setImageResource(R.drawable.icon_subtitle_scrubber);
        subtitleTextView = (TextView)findViewById(R.id.subtitleTextview);
        errorTextView = (TextView)findViewById(R.id.errorTextView);
        progressBar = (ProgressBar)findViewById(com.ef.evc.agora.R.id.progressBar);
        playImageView = (ImageView)findViewById(R.id.playImageView);

        replayLayout = (LinearLayout)findViewById(R.id.replayLayout);
        replayTextView = (TextView)findViewById(R.id.replayTextView);

        // Without attributes the field defaults stay: the control bar, progress bar and replay are
        // enabled, subtitles are disabled, and the views keep their inflated visibility.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoPlayer, defStyleAttr, 0);

        // Attribute indices within R.styleable.VideoPlayer
        progressBarEnabled = typedArray.getBoolean(2, true);
        if (progressBarEnabled == false) {
            progressBar.setVisibility(GONE);
        }
        controlBarEnabled = typedArray.getBoolean(1, true);
        if (controlBarEnabled == false) {
            // With no control bar, the subtitle gets a fixed bottom margin and the progress bar
            // becomes the only position display.
            controlBarLayout.setVisibility(GONE);

            FrameLayout.LayoutParams layoutParams = (LayoutParams)subtitleTextView.getLayoutParams();
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.video_player_subtitle_bottom_margin);

            if (progressBarEnabled) {
                progressBar.setVisibility(VISIBLE);
            }
        }
        replayEnabled = typedArray.getBoolean(3, true);
        if (replayEnabled == false) {
            replayLayout.setVisibility(INVISIBLE);
        }

        // Defaults to true when attributes are given, unlike the field default of false that
        // applies when attrs is null.
        subtitleEnabled = typedArray.getBoolean(4, true);
        // first set the subtitle visibility to hide
        updateSubtitleVisibility(false);
        if (!subtitleEnabled) {
            subtitleButton.setVisibility(GONE);
        }

        progressChangeable = typedArray.getBoolean(0, true);
        if (progressChangeable == false) {
            // Passed on to VideoPlayerSeekBar, which then skips its touch handling.
            seekBar.setProgressChangeable(false);
        }

        // Recycled after every attribute has been read.
        typedArray.recycle();
    }

    /**
     * Reads duration, width and height from the file. A value that is missing leaves the earlier
     * field value in place. Errors from the retriever or from Integer.parseInt are logged when
     * they carry a message and then swallowed, and the retriever is released in finally either
     * way.
     */
    private void readVideoMetadata() {
        try {
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            try {
                metadataRetriever.setDataSource(videoPath);

                String duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (!Utils.isStringEmpty(duration)) {
                    videoDuration = Integer.parseInt(duration);
                    Log.d(TAG, "intVideoMetaData, videoDuration=" + videoDuration);
                }

                String strVideoWidth = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String strVideoHeight = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

                if (!Utils.isStringEmpty(strVideoWidth) && !Utils.isStringEmpty(strVideoHeight)) {
                    int videoWidth = Integer.parseInt(strVideoWidth);
                    int videoHeight = Integer.parseInt(strVideoHeight);

                    Log.d(TAG, "initVideoMetaData, video size=" + videoWidth + "/" + videoHeight);
                    setVideoSize(videoWidth, videoHeight);
                }
            } catch (Exception ex) {
                if (ex.getMessage() != null) {
                    Log.e(TAG, ex.getMessage());
                }
            } finally {
                metadataRetriever.release();
            }
        } catch (Throwable throwable) {
            // Anything thrown outside the inner catch, such as by release, propagates unchanged
            // and is not wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Handlers created without a Looper argument bind to the calling thread's looper, so initData
     * must run on a looper thread. Each call replaces the earlier handlers.
     */
    private void initHandlers() {
        controlHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // With the control bar disabled, every message is ignored and no animators are
                // ever built.
                if (!controlBarEnabled) {
                    return;
                }
                // Built on the first message, so the animators capture
                // controlBarLayout.getHeight() as it is at that moment.
                initControlBarAnimations();
                switch (msg.what) {
                case SHOWING_CONTROLBAR_WITH_ANIMATION_CODE:
                case SHOWING_CONTROLBAR_CODE:
                    if (controlBarLayout.getVisibility() != VISIBLE) {
                        // The shared set's duration is reset to 500 ms on each show, because the
                        // instant-show case leaves it at 0.
                        showControlBarAnimator.setDuration(DURATION_CONTROLBAR_ANIMATION);
                        if (msg.what == SHOWING_CONTROLBAR_CODE) {
                            showControlBarAnimator.setDuration(0);
                        }
                        showControlBarAnimator.start();
                    }
                    // Every show, whether or not the bar was already visible, queues a hide
                    // DELAY_FOR_CONTROLBAR later, replacing any pending message.
                    scheduleControlBarMessage(HIDDING_CONTROLBAR_WITH_ANIMATION_CODE, DELAY_FOR_CONTROLBAR);
                    break;
                case HIDDING_CONTROLBAR_WITH_ANIMATION_CODE:
                    if (controlBarLayout.getVisibility() == VISIBLE) {
                        hideControlBarAnimator.start();
                    }
                    break;
                }
            }
        };

        // Applies timer messages on the handler's thread. A progress message reads the player
        // position again and pushes it to the cache, both bars and the listener.
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case MSG_UPDATE_SUBTITILE:
                    setSubtitleText((String)msg.obj);
                    break;
                case MSG_UPDATE_PROGRESS:
                    currentPosition = (int)player.getCurrentPosition();
                    seekBar.setProgress(currentPosition);
                    progressBar.setProgress(currentPosition);
                    if (listener != null) {
                        listener.onProgress(currentPosition);
                    }
                    break;
                }
            }
        };
    }

    /**
     * Resets both bars to zero with videoDuration as their max; a duration of 0 gives a max of 0
     * until onPrepared sets the real value.
     */
    public void initProgress() {
        seekBar.setProgress(0);
        seekBar.setMax(videoDuration);
        progressBar.setProgress(0);
        progressBar.setMax(videoDuration);
    }

    /**
     * Entries with a missing time, or without exactly three colon-separated fields, are skipped. A
     * non-numeric field throws NumberFormatException out of initData. The map is not cleared, so
     * cues from earlier calls remain.
     */
    private void loadSubtitles(List<ScriptViewModel> list) {
        if (list == null) {
            return;
        }

        for (ScriptViewModel dialog : list) {
            final String startTime = dialog.getStartTime();
            final String endTime = dialog.getEndTime();
            final String txt = dialog.getTxt();

            if (startTime != null && endTime != null) {
                Subtitle subtitle = new Subtitle();
                subtitle.text = txt;
                String[] times = startTime.split(":");
                String[] endingTimes = endTime.split(":");

                if (times.length != 3 || endingTimes.length != 3) {
                    continue;
                }

                // Fields a:b:c become (a * 60 + b) * 1000 + c. For example, "01:02:500" gives (1 *
                // 60 + 2) * 1000 + 500 = 62500.
                subtitle.startTime = (Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1])) * 1000 + Integer.parseInt(times[2]);

                subtitle.endTime = (Integer.parseInt(endingTimes[0]) * 60 + Integer.parseInt(endingTimes[1])) * 1000 + Integer.parseInt(endingTimes[2]);

                subtitles.put(subtitle.startTime, subtitle);
            }
        }
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * The flag is set before pausing, so start, replay and resume wait until onActivityResumed.
     */
    public void onActivityPaused() {
        activityPaused = true;
        pause();
    }

    public void onActivityResumed() {
        activityPaused = false;

        if (status == STATUS_ERROR) {
            return;
        }

        // If the paused player reports a position of zero or less, the cached currentPosition is
        // sought before resuming.
        if (player != null && player.isPaused()) {
            if (player.getCurrentPosition() <= 0) {
                seekToPosition(currentPosition);
            }
        }
        resume();
    }

    @Override
    public void onClick(View v) {
        if (status == STATUS_ERROR) {
            return;
        }
        switch (v.getId()) {
            case R.id.playButton:
            if (player.isPlaying()) {
                // Set before pausing, so this pause also blocks later lifecycle resumes.
                manuallyPaused = true;
                pause();
                if (VideoPlayer.this.listener != null) {
                    Log.d(TAG, "onManuallyPauseVideo");
                    VideoPlayer.this.listener.onManuallyPauseVideo();
                }
            } else if (player.isPaused()) {
                // Cleared first, because resume() returns early while it is set.
                manuallyPaused = false;
                resume();
                if (VideoPlayer.this.listener != null) {
                    Log.d(TAG, "onManuallyResumeVideo");
                    VideoPlayer.this.listener.onManuallyResumeVideo();
                }
            }
            break;

            case R.id.playImageView:
            // Hides the overlay shown by setAutoPlay(false) and starts playback from 0.
            playImageView.setVisibility(GONE);
            start();
            break;

            case R.id.replayLayout:
            showReplay(false);
            replay();
            break;

            case R.id.subtitleButton:
            if (subtitleTextView.getVisibility() == VISIBLE) {
                updateSubtitleVisibility(false);
                subtitleButton.setImageResource(R.drawable.icon_subtitle_scrubber);
            } else if (subtitleTextView.getVisibility() == INVISIBLE) {
                updateSubtitleVisibility(true);
                subtitleButton.setImageResource(R.drawable.icon_subtitle_scrubber_active);
            }
            // Queues an instant show after DELAY_FOR_CONTROLBAR and cancels any pending hide. That
            // show then queues its own hide, so a visible bar stays up about 6000 ms after the
            // tap.
            scheduleControlBarMessage(SHOWING_CONTROLBAR_CODE, DELAY_FOR_CONTROLBAR);
            break;
        }
    }

    /**
     * The status guard reports repeated completion callbacks only once, until onPrepared sets
     * status to STATUS_PREPARED again.
     */
    @Override public void onCompletion(ExoVideoPlayer mp) {
        Log.d(TAG, "onCompletion");
        if (status != STATUS_FINISHED) {
            status = STATUS_FINISHED;
            handleAction(actionFinished);

            if (listener != null) {
                Log.d(TAG, "onVideoFinished");
                listener.onVideoFinished();
            }
        }
    }

    /**
     * what and extra are ignored. After this, handleAction and clicks do nothing, and the timer
     * cancels itself on its next tick.
     */
    @Override
    public void onError(ExoVideoPlayer exoVideoPlayer, int what, int extra) {
        status = STATUS_ERROR;
        showError();
    }

    public void onPausedByApp(boolean pausedByApp) {
        this.pausedByApp = pausedByApp;
    }

    @Override public void onPrepared(ExoVideoPlayer player) {
        Log.d(TAG, "onPrepared");
        if (!prepared) {
            prepared = true;
            setVideoSize(player.getVideoWidth(), player.getVideoHeight());
            // The player's duration replaces the value read from metadata.
            videoDuration = (int)player.getDuration();
            seekBar.setMax(videoDuration);
            progressBar.setMax(videoDuration);
            Log.d(TAG, "video size=" + player.getVideoWidth() + "/" + player.getVideoHeight() + ", videoDuration=" + player.getDuration());
        }
        status = STATUS_PREPARED;
    }

    /**
     * Only user drags are handled. Progress ticks call setProgress with fromUser false, so they do
     * not seek again.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            scheduleControlBarMessage(HIDDING_CONTROLBAR_WITH_ANIMATION_CODE, DELAY_FOR_CONTROLBAR);
            seekToPosition(progress);
            if (listener != null) {
                Log.d(TAG, "onSeekTo:" + progress);
                listener.onSeekTo(progress);
            }
            currentPosition = (int)player.getCurrentPosition();
            // A position at or past the end shows the replay overlay; any earlier position hides
            // it.
            boolean finished = currentPosition >= player.getDuration();
            showReplay(finished);
        }
    }

    /**
     * Marks the player as foreground again, then either prepares it again or attaches the new
     * texture as its surface.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Log.d(TAG, "onSurfaceTextureAvailable");
        player.setBackgrounded(false);

        if (surfaceDestroyed) {
            preparePlayer();
        } else {
            attachSurface(surfaceTexture);
        }
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself; the player is marked
     * backgrounded until a texture becomes available again.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.d(TAG, "onSurfaceTextureDestroyed");
        surfaceDestroyed = true;
        if (player != null) {
            player.setBackgrounded(true);
        }
        return true;
    }

    @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Log.d(TAG, "onSurfaceTextureSizeChanged");
    }

    @Override public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Does nothing after an error. Otherwise the pause shows the control bar, stops the timer and
     * caches the position.
     */
    public void pause() {
        Log.d(TAG, "pause");
        if (status == STATUS_ERROR) {
            return;
        }
        handleAction(actionPause);
    }

    /**
     * Stops and releases the player, then cancels the timer and abandons audio focus. An
     * IllegalStateException from the player is printed and does not stop the cleanup steps.
     */
    public void release() {
        if (player != null) {
            try {
                player.stopPlayback();
                player.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        cancelProgressTimer();
        // abandon focus
        EFDroidApp application = (EFDroidApp)context.getApplicationContext();
        application.abandonAudioFocus();
        // With both handlers null, scheduleControlBarMessage and the timer ticks send nothing from
        // here on.
        controlHandler = null;
        progressHandler = null;
    }

    /**
     * Restarts from 0 and reports onReplay, unless the activity is paused.
     */
    public void replay() {
        Log.d(TAG, "replay");
        if (activityPaused) {
            return;
        }
        handleAction(actionReplay);
    }

    /**
     * A negative time is ignored. It goes straight to actionResume, so unlike resume() it ignores
     * the manual, app and activity pause flags.
     */
    public void replayFromTime(long timer) {
        if (timer >= 0) {
            player.seekTo(timer);
            handleAction(actionResume);
        }
    }

    /**
     * Each guard can veto the resume: activity paused, user paused, app paused, error, or no
     * player.
     */
    public void resume() {
        Log.d(TAG, "resume");
        if (activityPaused) {
            return;
        }
        if (manuallyPaused) {
            return;
        }

        if (pausedByApp) {
            return;
        }

        if (status == STATUS_ERROR) {
            return;
        }

        if (player == null) {
            return;
        }
        // Resumes only when the player reports that it is paused.
        if (player.isPaused()) {
            handleAction(actionResume);
        }
    }

    /**
     * Passing true leaves the overlay as it is; only false shows it.
     */
    public void setAutoPlay(boolean autoPlay) {
        if (!autoPlay) {
            playImageView.setVisibility(VISIBLE);
        }
    }

    public void setOnProgressListener(OnPlayEventListener listener) {
        this.listener = listener;
    }

    public void setReplayBlurb(String blurb) {
        replayTextView.setText(blurb);
    }

    /**
     * Sets STATUS_ERROR, which blocks every later action.
     */
    public void showError() {
        errorTextView.setVisibility(VISIBLE);
        status = STATUS_ERROR;
    }

    /**
     * With replay disabled, the overlay stays invisible even when show is true.
     */
    public void showReplay(boolean show) {
        if (replayEnabled && show) {
            replayLayout.setVisibility(VISIBLE);
        } else {
            replayLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * An empty or null path shows the error instead of starting.
     */
    public void start() {
        Log.d(TAG, "start");
        if (activityPaused) {
            return;
        }
        if (!Utils.isStringEmpty(videoPath)) {
            handleAction(actionStart);
        } else {
            showError();
        }
    }

    /**
     * Stops playback, shows the replay overlay and clears the subtitle.
     */
    public void stop() {
        Log.d(TAG, "stop");
        handleAction(actionStop);
    }

    /**
     * Reads the field into a local copy, so cancel runs on the same timer that was checked, even
     * if another thread changes the field.
     */
    private void cancelProgressTimer() {
        Timer timer = progressTimer;
        if (timer != null) {
            timer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Central dispatch for all playback actions; after an error every action is dropped.
     */
    private void handleAction(int action) {
        if (status == STATUS_ERROR) {
            return;
        }
        switch (action) {
            case actionStart:
            Log.d(TAG, "action start");
            startPlayback();
            if (listener != null) {
                listener.onVideoStarted();
            }
            break;

            case actionResume:
            Log.d(TAG, "action resume");

            muteAudioFocus();
            scheduleControlBarMessage(SHOWING_CONTROLBAR_CODE, 0);

            playButton.setImageResource(R.drawable.icon_pause_scrubber);
            startProgressTimer();
            player.start();
            break;

            case actionPause:
            Log.d(TAG, "action pause");
            scheduleControlBarMessage(SHOWING_CONTROLBAR_CODE, 0);
            playButton.setImageResource(R.drawable.icon_play_scrubber);
            cancelProgressTimer();
            player.pause();
            // The position is cached after pausing so onActivityResumed can restore it.
            currentPosition = (int)player.getCurrentPosition();
            break;

            case actionFinished:
            // Completion keeps the player as it is and only updates the overlay and subtitle.
            showReplay(true);
            setSubtitleText(null);
            break;

            case actionStop:
            Log.d(TAG, "action stop");
            player.stopPlayback();
            showReplay(true);
            setSubtitleText(null);
            break;

            case actionReplay:
            Log.d(TAG, "action replay");
            startPlayback();
            if (listener != null) {
                listener.onReplay(this);
            }
            break;
        }
    }

    /**
     * Playback always starts from position 0. The timer starts before player.start, but it sends
     * nothing until the player reports playing.
     */
    private void startPlayback() {
        muteAudioFocus();

        startProgressTimer();
        scheduleControlBarMessage(SHOWING_CONTROLBAR_CODE, 0);
        seekToPosition(0);
        player.start();
        playButton.setImageResource(R.drawable.icon_pause_scrubber);
    }

    /**
     * Subtitles appear only when they are enabled and visible is true; otherwise the view is made
     * INVISIBLE rather than GONE, which the subtitle button toggle depends on.
     */
    private void updateSubtitleVisibility(boolean visible) {
        if (subtitleEnabled && visible) {
            subtitleTextView.setVisibility(VISIBLE);
        } else {
            subtitleTextView.setVisibility(INVISIBLE);
        }
    }

    private void updateControlBarVisibility() {
        if (controlBarEnabled) {
            controlBarLayout.setVisibility(VISIBLE);
        } else {
            controlBarLayout.setVisibility(GONE);
        }
    }

    private void updateProgressBarVisibility() {
        if (progressBarEnabled) {
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Only the show animation calls this, and controlHandler runs that animation only when the
     * control bar is enabled, so here it hides the progress bar while the bar is shown.
     */
    private void updateProgressBarForControlBar() {
        if (progressBarEnabled && !controlBarEnabled) {
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Removing all three codes first leaves at most one control bar message pending. The delay is
     * in milliseconds.
     */
    private void scheduleControlBarMessage(int message, long delay) {
        if (controlHandler == null) {
            return;
        }
        controlHandler.removeMessages(HIDDING_CONTROLBAR_WITH_ANIMATION_CODE);
        controlHandler.removeMessages(SHOWING_CONTROLBAR_WITH_ANIMATION_CODE);
        controlHandler.removeMessages(SHOWING_CONTROLBAR_CODE);
        Message msg = new Message();
        msg.what = message;
        controlHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * Builds both animator sets once; each slides the bar and the subtitle by distances fixed at
     * build time.
     */
    private void initControlBarAnimations() {
        if (showControlBarAnimator != null && hideControlBarAnimator != null) {
            return;
        }
        ObjectAnimator showControlBarLayoutAnimator = ObjectAnimator.ofFloat(controlBarLayout, "translationY", (float)controlBarLayout.getHeight(), 0);
        showControlBarLayoutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                updateControlBarVisibility();
                updateProgressBarForControlBar();
            }
        });
        // The subtitle slides by the bar height minus 5 dp, so it moves with the bar.
        ObjectAnimator showControlBarSubtitleTextViewAnimator = ObjectAnimator.ofFloat(subtitleTextView, "translationY", (float)(controlBarLayout.getHeight() - Utils.dp2px(context.getResources(), 5.0F)), 0);
        showControlBarAnimator = new AnimatorSet();
        showControlBarAnimator.setDuration(DURATION_CONTROLBAR_ANIMATION);
        showControlBarAnimator.playTogether(showControlBarLayoutAnimator, showControlBarSubtitleTextViewAnimator);

        ObjectAnimator hideSeekLayoutAnimator = ObjectAnimator.ofFloat(controlBarLayout, "translationY", 0, (float)controlBarLayout.getHeight());
        hideSeekLayoutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                updateProgressBarVisibility();
                // After the hide, the bar is made invisible and its translation reset to 0, so the
                // next show slides in from the offset it was built with.
                controlBarLayout.setVisibility(INVISIBLE);
                controlBarLayout.setTranslationY(0);
            }
        });
        ObjectAnimator hideControlBarSubtitleTextViewAnimator = ObjectAnimator.ofFloat(subtitleTextView, "translationY", 0, (float)(controlBarLayout.getHeight() - Utils.dp2px(context.getResources(), 5.0F)));
        hideControlBarAnimator = new AnimatorSet();
        hideControlBarAnimator.setDuration(DURATION_CONTROLBAR_ANIMATION);
        hideControlBarAnimator.playTogether(hideSeekLayoutAnimator, hideControlBarSubtitleTextViewAnimator);
    }
}
