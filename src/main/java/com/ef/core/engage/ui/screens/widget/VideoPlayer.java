/*
 * Plays a local video file in a TextureView through an ExoVideoPlayer, with a control bar that
 * slides in and out, a thin progress bar, timed subtitles, a replay overlay and an error label.
 * initData must run first: it reads the file's metadata, prepares the player, wires listeners and
 * creates the two Handlers, and it parses the subtitle scripts. After that, public calls and
 * clicks go through doAction, which does nothing once videoStatus is STATUS_ERROR. While playing,
 * a Timer ticks every 10 ms on its own thread and posts progress and subtitle messages to
 * progressHandler, which updates the views on the thread that created it. Player callbacks
 * (prepared, completion, error) and surface texture callbacks update the shared status and surface
 * fields.
 */
package com.ef.core.engage.ui.screens.widget;

import java.io.IOException;
import com.ef.core.engage.deprecatedui.screens.widget.VideoPlayerSeekBar;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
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
import com.ef.core.engage.ui.screens.widget.video.ExoVideoPlayer;
import com.ef.core.engage.deprecatedui.viewmodels.ScriptViewModel;
import com.ef.core.engage.utils.Utils;
import com.google.android.exoplayer.util.Util;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * Owns the player instance it creates and forwards click, seek bar, player and texture events into
 * its own state.
 */
public class VideoPlayer extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, ExoVideoPlayer.Listener,
        TextureView.SurfaceTextureListener {

    private static final String TAG = VideoPlayer.class.getSimpleName();
    /**
     * Kept from the constructor; used for inflation, resources and reaching the application object
     * for audio focus.
     */
    private Context mContext;
    private TextureView textureView;
    private RelativeLayout controlBarLayout;
    private VideoPlayerSeekBar videoSeekBar;
    private ImageButton playButton;
    private TextView subtitleTextview;
    private TextView errorTextView;
    private LinearLayout replayLayout;
    private TextView replayTextView;

    /**
     * Message codes for controlBarHandler; handleControlBar keeps at most one of them pending at a
     * time.
     */
    private static final int SHOWING_CONTROLBAR_WITH_ANIMATION_CODE = 100;
    private static final int HIDDING_CONTROLBAR_WITH_ANIMATION_CODE = 101;
    private static final int SHOWING_CONTROLBAR_CODE = 102;
    /**
     * Both values are in milliseconds: 500 for each slide and 3000 before an automatic hide.
     */
    private static final int DURATION_CONTROLBAR_ANIMATION = 500;
    private static final int DELAY_FOR_CONTROLBAR = 3000;
    private Handler controlBarHandler;

    /**
     * Message codes for progressHandler; they are compared only against msg.what, so sharing
     * values with the status codes is harmless.
     */
    private static final int MSG_UPDATE_PROGRESS = 200;
    private static final int MSG_UPDATE_SUBTITILE = 201;
    private Handler progressHandler;

    /**
     * Built lazily by getControlBarAnimators and reused for every show and hide.
     */
    private AnimatorSet animateShowControlBar;
    private AnimatorSet animateHideControlBar;

    private OnPlayEventListener onProgressListener; //Listen to video playing and Seeking
    private ExoVideoPlayer exoPlayer;

    /**
     * Last size applied by resizeVideoView, used to skip a second layout pass for the same size.
     */
    private int videoMetaWidth;
    private int videoMetaHeight;

    /**
     * Dispatched only inside doAction.
     */
    private final int ACTION_START = 300;
    private final int ACTION_PAUSE = 302;
    private final int ACTION_FINISH = 303;
    private final int ACTION_REPLAY = 304;
    private final int ACTION_RESUME = 305;
    private final int ACTION_STOP = 306;

    private boolean isShowControlBar = true; //Should show controlBarLayout
    private boolean isShowProgressBar = true; //Should show progress bar
    private boolean isShowReplay = true;
    private boolean isShowSubtitle = false;

    private ProgressBar progressBar;
    private ImageView playImageView;
    private ImageButton subtitleButton;

    /**
     * Subtitle entries keyed by start time in milliseconds; the ascending key order is what the
     * subtitle lookup walks, and a later entry with the same start time replaces an earlier one.
     */
    private TreeMap<Integer, ScriptObject> scriptMap = new TreeMap<>();
    /**
     * Non-null only while progress and subtitle ticks are scheduled.
     */
    private Timer progressTimer;

    /**
     * Last known play position in milliseconds, updated by progress ticks, pauses, seeks and
     * restarts, and used to restore the position after returning from the background.
     */
    private int currentPosition;
    /**
     * Duration in milliseconds, first read from file metadata and then replaced by the player's
     * value on the first prepare; it sets the max of both bars.
     */
    private int videoDuration;

    private static final int UPDATE_FREQUENCY = 10; //update interval of progress and subtitle, in milliseconds

    //For video player logic
    private String videoPath;
    /**
     * Anything other than STATUS_ERROR lets actions run; STATUS_FINISHED only keeps onCompletion
     * from handling a finish twice.
     */
    private int videoStatus = STATUS_UNKNOWN;
    public static final int STATUS_UNKNOWN = 200;
    public static final int STATUS_PREPARED = 201;
    public static final int STATUS_FINISHED = 202;
    public static final int STATUS_ERROR = 203;

    /**
     * Set by the play button when the user pauses; while true, resume() ignores lifecycle resumes.
     */
    private boolean isManuallyPaused = false;

    // Only take video size and duration from the player on the first prepare
    private boolean firstTimePrepared = false;

    //To determine video need to resume or not.
    private boolean isInBackground = false;

    //To determine video will be paused by the feature implemented by individual product
    private boolean isPausedByApp = false;

    //To control whether or not the progress is changeable.
    private boolean isProgressChangeable = true;

    //Whether the surface texture has been destroyed, so the player is prepared again once it is available.
    private boolean isSurfaceTextureDestroyed = false;

    //The surface currently given to the player, released when replaced.
    private Surface videoSurface;

    public VideoPlayer(Context context) {
        this(context, null, 0);
    }

    public VideoPlayer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The player is created and this view registered as its listener before the layout is
     * inflated, so player callbacks can already reach this object; defStyle is only used when
     * reading the styled attributes.
     */
    public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        setBackgroundResource(R.color.blackColor);
        this.mContext = context;

        this.exoPlayer = new ExoVideoPlayer();
        this.exoPlayer.addListener(this);

        initViews(context, attrs, defStyle);
    }

    /**
     * One subtitle line with its start and end in milliseconds; both ends count as inside the
     * line.
     */
    class ScriptObject {
        public int starttime;
        public int endtime;
        public String text;
    }

    /**
     * Callbacks for the host; onProgress receives the position in milliseconds on every progress
     * tick, on the thread that ran initHandlers.
     */
    public interface OnPlayEventListener {
        void onProgress(int progress);

        //When progress changed, eg define status to pause on seeking
        void onSeekTo(int progress);

        void onReplay(VideoPlayer videoPlayer);

        void onManuallyPauseVideo();

        void onManuallyResumeVideo();

        void onVideoStarted();

        void onVideoFinished();
    }

    /**
     * Reads duration and frame size from the file itself, so the bars and view height are set
     * before the player reports anything. Any exception is logged and swallowed, leaving the
     * earlier values in place; the retriever is released in every case.
     */
    private void initVideoMetaData() {
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try {
            metaRetriever.setDataSource(videoPath);
            String durationStr = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!Utils.isStringEmpty(durationStr)) {
                // The metadata duration is a decimal string of milliseconds.
                this.videoDuration = Integer.parseInt(durationStr);
                Log.d(TAG, "intVideoMetaData, videoDuration=" + videoDuration);
            }
            String videoWidthStr = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String videoHeightStr = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if(!Utils.isStringEmpty(videoWidthStr) && !Utils.isStringEmpty(videoHeightStr)) {
                int videoWidth = Integer.parseInt(videoWidthStr);
                int videoHeight = Integer.parseInt(videoHeightStr);
                Log.d(TAG, "initVideoMetaData, video size=" + videoWidth + "/" + videoHeight);

                resizeVideoView(videoWidth, videoHeight);
            }
        } catch (Exception ex) {
            if(ex.getMessage() != null) {
                Log.e(TAG, ex.getMessage());
            }
        } finally {
            try {
                metaRetriever.release();
            } catch (IOException ex) {
                Log.e(TAG, "initVideoMetaData, release failed", ex);
            }
        }
    }

    /**
     * Inflates the layout into this view, looks up the children and applies the XML attributes;
     * when attrs is null every flag keeps its field default.
     */
    private void initViews(Context context, AttributeSet attrs, int defStyle) {
        Log.d(TAG, "initViews");
        LayoutInflater.from(mContext).inflate(R.layout.view_custom_videoview, this, true);
        this.textureView = (TextureView) findViewById(R.id.texture_view);
        this.textureView.setSurfaceTextureListener(this);

        this.controlBarLayout = (RelativeLayout) findViewById(R.id.controlBarLayout);
        this.videoSeekBar = (VideoPlayerSeekBar) findViewById(R.id.videoSeekBar);
        this.playButton = (ImageButton) findViewById(R.id.playButton);
        this.subtitleButton = (ImageButton) findViewById(R.id.subtitleButton);
        this.subtitleButton.setImageResource(R.drawable.icon_subtitle_scrubber);
        this.subtitleTextview = (TextView) findViewById(R.id.subtitleTextview);

        this.errorTextView = (TextView) findViewById(R.id.errorTextView);
        this.progressBar = (ProgressBar) findViewById(com.ef.evc.agora.R.id.progressBar);

        this.playImageView = (ImageView) findViewById(R.id.playImageView);

        this.replayLayout = (LinearLayout) findViewById(R.id.replayLayout);
        this.replayTextView = (TextView) findViewById(R.id.replayTextView);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VideoPlayer, defStyle, 0);

            this.isShowProgressBar = a.getBoolean(R.styleable.VideoPlayer_show_progressbar, true);
            if (!this.isShowProgressBar) {
                this.progressBar.setVisibility(View.GONE);
            }

            this.isShowControlBar = a.getBoolean(R.styleable.VideoPlayer_show_controlbar, true);
            if (!this.isShowControlBar) {
                this.controlBarLayout.setVisibility(View.GONE);
                // With no control bar the subtitle gets a fixed bottom margin from resources
                // instead.
                LayoutParams subtitleTextViewLayoutParams = (LayoutParams) this.subtitleTextview.getLayoutParams();
                subtitleTextViewLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.video_player_subtitle_bottom_margin);

                //OK to show progress bar if control bar is hidden
                if (this.isShowProgressBar) {
                    this.progressBar.setVisibility(View.VISIBLE);
                }
            }

            this.isShowReplay = a.getBoolean(R.styleable.VideoPlayer_show_replay, true);
            if (!this.isShowReplay) {
                this.replayLayout.setVisibility(View.INVISIBLE);
            }

            this.isShowSubtitle = a.getBoolean(R.styleable.VideoPlayer_show_subtitle, true);
            // Subtitles always start hidden; the subtitle button turns them on.
            showSubtitle(false);

            if (!this.isShowSubtitle) {
                subtitleButton.setVisibility(View.GONE);
            }

            this.isProgressChangeable = a.getBoolean(R.styleable.VideoPlayer_progress_changeable, true);
            if (!this.isProgressChangeable) {
                this.videoSeekBar.setProgressChangeable(false);
            }

            // The TypedArray must be recycled after the last read.
            a.recycle();
        }
    }

    /**
     * Resets both bars to zero with videoDuration as their max, so it should run after the
     * duration is known.
     */
    public void initProgress() {
        //Initial videoSeekBar
        this.videoSeekBar.setProgress(0);
        this.videoSeekBar.setMax(this.videoDuration);

        //Initial progressBar
        this.progressBar.setProgress(0);
        this.progressBar.setMax(this.videoDuration);
    }

    //animate which to run to show and hide controlBar
    private void getControlBarAnimators() {
        // Built only once; the heights read below are those of the control bar when the first
        // control bar message is handled, after layout.
        if ((animateShowControlBar != null) && (animateHideControlBar != null)) {
            return;
        }

        // Slides the bar up from one bar height below its place; at the start it is made visible
        // and the thin progress bar is hidden, since only one of the two is shown.
        ObjectAnimator showControlBarLayoutAnimator = ObjectAnimator.ofFloat(controlBarLayout, "translationY", controlBarLayout.getHeight(), 0);
        showControlBarLayoutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                showControlBar();
                hideProgressBar();
            }
        });

        // The subtitle moves with the bar, by the bar height less 5 dp, so it sits just above the
        // bar when shown.
        ObjectAnimator showSubtitleTextViewAnimator = ObjectAnimator.ofFloat(subtitleTextview, "translationY", this.controlBarLayout.getHeight() - Utils.dp2px(mContext.getResources(), 5), 0);
        animateShowControlBar = new AnimatorSet();
        animateShowControlBar.setDuration(DURATION_CONTROLBAR_ANIMATION);
        animateShowControlBar.playTogether(
                showControlBarLayoutAnimator,
                showSubtitleTextViewAnimator
        );

        // Slides the bar down; only at the end is it made invisible and its translation reset to
        // 0, so the next show animation starts from a known state, and the thin progress bar
        // returns.
        ObjectAnimator hideControlBarLayoutAnimator = ObjectAnimator.ofFloat(controlBarLayout, "translationY", 0, controlBarLayout.getHeight());
        hideControlBarLayoutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showProgressBar();

                controlBarLayout.setVisibility(View.INVISIBLE);
                controlBarLayout.setTranslationY(0);
            }
        });

        ObjectAnimator hideSubtitleTextViewAnimator = ObjectAnimator.ofFloat(subtitleTextview, "translationY", 0, this.controlBarLayout.getHeight() - Utils.dp2px(mContext.getResources(), 5));
        animateHideControlBar = new AnimatorSet();
        animateHideControlBar.setDuration(DURATION_CONTROLBAR_ANIMATION);
        animateHideControlBar.playTogether(
                hideControlBarLayoutAnimator,
                hideSubtitleTextViewAnimator
        );
    }

    /**
     * Runs from initData after the player is prepared, so clicks and touches only take effect for
     * a video that exists.
     */
    private void setListeners() {
        this.videoSeekBar.setOnSeekBarChangeListener(this);
        this.replayLayout.setOnClickListener(this);

        this.playButton.setOnClickListener(this);
        this.subtitleButton.setOnClickListener(this);
        this.playImageView.setOnClickListener(this);

        this.textureView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch events happened in textureView, for instance, showing/hiding controlBarLayout,
                if (v == textureView) {
                    switch (event.getAction()) {
                        // A tap on the video shows the bar, and the show handler then queues a
                        // hide 3000 ms later.
                        case MotionEvent.ACTION_DOWN:
                            //Show controlBarLayout for three seconds
                            if (controlBarLayout.getVisibility() != View.VISIBLE) {
                                handleControlBar(SHOWING_CONTROLBAR_WITH_ANIMATION_CODE, 0);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Dragging over the video while the bar is visible restarts the 3000
                            // ms hide countdown.
                            if (controlBarLayout.getVisibility() == View.VISIBLE) {
                                handleControlBar(HIDDING_CONTROLBAR_WITH_ANIMATION_CODE, DELAY_FOR_CONTROLBAR);
                            }
                            break;
                    }

                    // Consuming the touch is needed to keep receiving the move events that follow
                    // the down event.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * A missing file sets the error state and returns before any listener, Handler or script is
     * set up. Otherwise the order matters: metadata gives the duration that initProgress uses, and
     * the Handlers must exist before playback ticks post to them. The Handlers bind to the calling
     * thread's Looper, so this should be called on the UI thread.
     */
    public void initData(final String videoPath, List<ScriptViewModel> scripts) {
        this.currentPosition = 0;
        this.videoPath = videoPath;
        File videoFile = new File(videoPath);
        if(!videoFile.exists()) {
            showError();
            return;
        }

        initVideoMetaData();
        preparePlayer();

        setListeners();
        initProgress();
        initHandlers();
        initScripts(scripts);
    }

    /**
     * Prepares the player for videoPath; if the texture is not ready yet,
     * onSurfaceTextureAvailable attaches the surface later.
     */
    private void preparePlayer() {
        if(videoPath == null) {return;}

        Log.d(TAG, "preparePlayer");

        this.exoPlayer.prepare(getContext(), Util.getUserAgent(getContext(), getClass().getSimpleName()), Uri.parse(videoPath));
        if (this.textureView.isAvailable()) {
            attachSurface(textureView.getSurfaceTexture());
        }
    }

    /**
     * The new surface is handed to the player before the old one is released, so the player is
     * never left holding a released surface.
     */
    private void attachSurface(SurfaceTexture texture) {
        Surface oldSurface = this.videoSurface;
        this.videoSurface = new Surface(texture);
        exoPlayer.setSurface(this.videoSurface);
        if (oldSurface != null) {
            oldSurface.release();
        }
    }

    /**
     * Makes the bar visible only when the attribute allows a control bar.
     */
    private void showControlBar() {
        if (this.isShowControlBar) {
            this.controlBarLayout.setVisibility(View.VISIBLE);
        } else {
            this.controlBarLayout.setVisibility(View.GONE);
        }
    }

    private void showProgressBar() {
        if (this.isShowProgressBar) {
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called as the bar slides in; the thin progress bar stays visible only when it is enabled and
     * there is no control bar to replace it.
     */
    private void hideProgressBar() {
        if (this.isShowProgressBar && !this.isShowControlBar) {
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Parses times of the form minutes:seconds:milliseconds, e.g. "01:02:500" gives
     * (1*60+2)*1000+500 = 62500 ms. Entries with a missing time or without exactly three parts are
     * skipped.
     */
    private void initScripts(List<ScriptViewModel> scripts) {
        if (scripts == null) {
            return;
        }

        for (ScriptViewModel item : scripts) {
            String startTime = item.getStartTime();
            String endTime = item.getEndTime();
            String text = item.getTxt();

            if ((startTime == null) || (endTime == null)) {
                continue;
            }

            ScriptObject currentSubtitleItem = new ScriptObject();
            currentSubtitleItem.text = text;

            String[] items = startTime.split(":");
            String[] itemsEndTime = endTime.split(":");

            if ((items.length == 3) && (itemsEndTime.length == 3)) {
                currentSubtitleItem.starttime = (Integer.parseInt(items[0]) * 60 + Integer.parseInt(items[1])) * 1000 + Integer.parseInt(items[2]);
                currentSubtitleItem.endtime = (Integer.parseInt(itemsEndTime[0]) * 60 + Integer.parseInt(itemsEndTime[1])) * 1000 + Integer.parseInt(itemsEndTime[2]);

                scriptMap.put(currentSubtitleItem.starttime, currentSubtitleItem);
            }
        }
    }

    private void initHandlers() {
        // Drives the control bar; every request is ignored when the control bar is turned off by
        // attribute.
        this.controlBarHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (!isShowControlBar) {
                    return;
                }

                getControlBarAnimators();
                switch (msg.what) {
                    case SHOWING_CONTROLBAR_WITH_ANIMATION_CODE:
                    case SHOWING_CONTROLBAR_CODE:
                        if (controlBarLayout.getVisibility() != View.VISIBLE) {
                            // The same AnimatorSet is reused, so the 500 ms duration is restored
                            // first and then set to 0 for the no-animation code.
                            animateShowControlBar.setDuration(DURATION_CONTROLBAR_ANIMATION);
                            if (msg.what == SHOWING_CONTROLBAR_CODE) {
                                animateShowControlBar.setDuration(0);  //show controlBarLayout without animation
                            }
                            animateShowControlBar.start();
                        }
                        // Every show, animated or not, queues an automatic hide 3000 ms later.
                        handleControlBar(HIDDING_CONTROLBAR_WITH_ANIMATION_CODE, DELAY_FOR_CONTROLBAR);
                        break;

                    case HIDDING_CONTROLBAR_WITH_ANIMATION_CODE:
                        if (controlBarLayout.getVisibility() == View.VISIBLE) {
                            animateHideControlBar.start();
                        }
                        break;

                    default:
                        break;
                }
            }
        };

        // Runs the view updates posted by the Timer thread on this Handler's thread, where
        // touching views is allowed.
        this.progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_PROGRESS:
                        // Reads the position from the player again rather than from the tick, so
                        // bars and listener agree on one value.
                        currentPosition = (int) exoPlayer.getCurrentPosition();
                        videoSeekBar.setProgress(currentPosition);
                        progressBar.setProgress(currentPosition);
                        if (onProgressListener != null) {
                            onProgressListener.onProgress(currentPosition);
                        }

                        break;

                    case MSG_UPDATE_SUBTITILE:
                        setSubtitle((String)msg.obj);
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * Removes every pending control bar message before posting the new one, so only the latest
     * request stands; before initHandlers has run the request is dropped.
     */
    private void handleControlBar(int code, long delayInMillis) {
        if (this.controlBarHandler != null) {
            this.controlBarHandler.removeMessages(HIDDING_CONTROLBAR_WITH_ANIMATION_CODE);
            this.controlBarHandler.removeMessages(SHOWING_CONTROLBAR_WITH_ANIMATION_CODE);
            this.controlBarHandler.removeMessages(SHOWING_CONTROLBAR_CODE);

            Message message = new Message();
            message.what = code;
            this.controlBarHandler.sendMessageDelayed(message, delayInMillis);
        }
    }

    /**
     * A cancelled Timer cannot be reused, so the field is cleared and the next schedule creates a
     * new one.
     */
    private void cancelUpdateProgressAndSubtitle() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Fits the view to the screen width and derives the height from the aspect ratio. For a 1080
     * px wide screen and a 1920x1080 video: 1080*1080/1920 = 607 px with integer division. A zero
     * or unchanged size does nothing; the view needs layout params already set.
     */
    private void resizeVideoView(int videoWidth, int videoHeight) {
        //Resize VideoView when getting video width and height.
        if (videoWidth == 0 || videoHeight == 0 || (videoWidth == this.videoMetaWidth && videoHeight == this.videoMetaHeight)) {
            return;
        }

        this.videoMetaWidth = videoWidth;
        this.videoMetaHeight = videoHeight;
        int videoViewHeight = this.mContext.getResources().getDisplayMetrics().widthPixels * this.videoMetaHeight / this.videoMetaWidth;
        getLayoutParams().height = videoViewHeight;
        requestLayout();
    }

    /**
     * Starts one Timer that ticks every 10 ms after a 10 ms delay; while a Timer exists, further
     * calls do nothing.
     */
    private void scheduleUpdateProgressAndSubtitle() {
        if (progressTimer == null) {
            progressTimer = new Timer();
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Once in error the ticks stop themselves from the Timer thread.
                        if(videoStatus == STATUS_ERROR) {
                            cancelUpdateProgressAndSubtitle();
                            return;
                        }

                        // The field is read once into a local because release() can set it to null
                        // between the check and the send.
                        Handler handler = progressHandler;
                        if (exoPlayer.isPlaying() && (handler != null)) {
                            handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);

                            //Update subtitle
                            if (scriptMap.size() > 0) {
                                // Stays null when no entry covers the position, which makes
                                // setSubtitle clear the text.
                                String currentItemText = null;
                                Set<Integer> keys = scriptMap.keySet();
                                int currentPlayPosInMills = (int) exoPlayer.getCurrentPosition();
                                // Walks entries by ascending start time and takes the first whose
                                // range includes the position, e.g. at 62600 ms an entry 62500 to
                                // 64000 matches.
                                for (Iterator<Integer> it = keys.iterator(); it.hasNext(); ) {
                                    Integer iKey = it.next();
                                    ScriptObject so = scriptMap.get(iKey);

                                    if ((currentPlayPosInMills >= so.starttime) && (currentPlayPosInMills <= so.endtime)) {
                                        currentItemText = so.text;
                                        break;
                                    }
                                }

                                handler.sendMessage(handler.obtainMessage(MSG_UPDATE_SUBTITILE, currentItemText));
                            }
                        }
                    } catch (IllegalStateException e) {
                        // A player in an illegal state ends the whole playback session from the
                        // Timer thread.
                        release();
                    }
                }
            }, UPDATE_FREQUENCY, UPDATE_FREQUENCY);
        }
    }

    /**
     * Only touches the view when the text changes, since this runs on every 10 ms tick. A null or
     * empty text never equals the shown string's content check for null, so it clears the text and
     * makes the background transparent.
     */
    private void setSubtitle(String itemText) {
        String currentItemText = this.subtitleTextview.getText().toString();
        if (!currentItemText.equals(itemText)) {
            if (!TextUtils.isEmpty(itemText)) {
                this.subtitleTextview.setText(itemText);
                // A half-transparent black backdrop keeps the text readable over the video.
                this.subtitleTextview.setBackgroundColor(Color.parseColor("#88000000"));
            } else {
                this.subtitleTextview.setText("");
                this.subtitleTextview.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    public boolean isPlaying() {
        return this.exoPlayer.isPlaying();
    }

    /**
     * Milliseconds, widened from the int field.
     */
    public long getVideoDuration() {
        return videoDuration;
    }

    /**
     * Returns the cached value, not a fresh read from the player.
     */
    public int getCurrentPosition() {
        return this.currentPosition;
    }

    /**
     * The application context must be an EFDroidApp, or the cast throws.
     */
    private void muteAudioFocus() {
        ((EFDroidApp) this.mContext.getApplicationContext()).muteAudioFocus();
    }

    /**
     * Check video status and, if it is in error, return directly.
     */
    private void doAction(int action) {
        // The single gate that makes every action a no-op after an error.
        if(videoStatus == STATUS_ERROR) {
            return;
        }

        switch (action) {
            case ACTION_START:
                Log.d(TAG, "action start");
                executeStart();
                if (onProgressListener != null) {
                    onProgressListener.onVideoStarted();
                }
                break;

            case ACTION_PAUSE:
                Log.d(TAG, "action pause");
                // Shows the bar without animation, which also queues the usual delayed hide.
                handleControlBar(SHOWING_CONTROLBAR_CODE, 0);
                this.playButton.setImageResource(R.drawable.icon_play_scrubber);

                // Ticks stop before pausing so no tick reads a position after the pause.
                cancelUpdateProgressAndSubtitle();

                this.exoPlayer.pause();
                //And then save paused position.
                this.currentPosition = (int) this.exoPlayer.getCurrentPosition();
                break;

            case ACTION_FINISH:
                // Playback ended on its own: offer replay and clear any subtitle still shown.
                showReplay(true);

                setSubtitle(null);
                break;

            case ACTION_REPLAY:
                Log.d(TAG, "action replay");
                executeStart();

                if (onProgressListener != null) {
                    onProgressListener.onReplay(this);
                }

                break;

            case ACTION_RESUME:
                Log.d(TAG, "action resume");

                muteAudioFocus();

                handleControlBar(SHOWING_CONTROLBAR_CODE, 0);
                this.playButton.setImageResource(R.drawable.icon_pause_scrubber);

                // Ticks are scheduled before the player starts, and the Timer's own check on
                // isPlaying keeps early ticks from posting anything.
                scheduleUpdateProgressAndSubtitle();

                this.exoPlayer.start();
                break;

            case ACTION_STOP:
                Log.d(TAG, "action stop");

                this.exoPlayer.stopPlayback();

                showReplay(true);

                setSubtitle(null);

                break;
            default:
                break;
        }
    }

    /**
     * Shared by start and replay, so both always begin from position 0.
     */
    private void executeStart() {
        muteAudioFocus();

        scheduleUpdateProgressAndSubtitle();

        handleControlBar(SHOWING_CONTROLBAR_CODE, 0);

        resetProgress(0);
        this.exoPlayer.start();

        this.playButton.setImageResource(R.drawable.icon_pause_scrubber);
    }

    /**
     * Ignored while the host activity is in the background; an empty path shows the error instead
     * of starting.
     */
    public void start() {
        Log.d(TAG, "start");

        if (isInBackground) {
            return;
        }

        String videoUrl = videoPath;
        if (!Utils.isStringEmpty(videoUrl)) {
            doAction(ACTION_START);
        } else {
            showError();
        }
    }

    public void replay() {
        Log.d(TAG, "replay");

        if (isInBackground) {
            return;
        }

        doAction(ACTION_REPLAY);
    }

    /**
     * Seeks and then resumes through the normal resume action; negative values are ignored and the
     * background flag is not checked here.
     */
    public void replayFromTime(long milliseconds) {
        if (milliseconds >= 0) {
            this.exoPlayer.seekTo(milliseconds);
            doAction(ACTION_RESUME);
        }
    }

    public void pause() {
        Log.d(TAG, "pause");

        if(videoStatus == STATUS_ERROR) {
            return;
        }

        doAction(ACTION_PAUSE);
    }

    /**
     * Each guard returns early: background, a manual pause, a pause by the app, or an error. It
     * only resumes a player that reports being paused.
     */
    public void resume() {
        Log.d(TAG, "resume");

        if (isInBackground) {
            return;
        }

        if (this.isManuallyPaused) {
            return;
        }

        if (isPausedByApp) {
            return;
        }

        if(videoStatus == STATUS_ERROR) {
            return;
        }

        if ((this.exoPlayer != null) && this.exoPlayer.isPaused()) {
            doAction(ACTION_RESUME);
        }
    }

    public void stop() {
        Log.d(TAG, "stop");

        doAction(ACTION_STOP);
    }

    /**
     * Stops and releases the player, swallowing an illegal state, then stops ticks and gives up
     * audio focus. Also called from the Timer thread when a tick hits an illegal state.
     */
    public void release() {
        if (this.exoPlayer != null) {
            try {
                this.exoPlayer.stopPlayback();
                this.exoPlayer.release();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }

        cancelUpdateProgressAndSubtitle();
        ((EFDroidApp) this.mContext.getApplicationContext()).abandonAudioFocus();

        //Drop the handlers so no further control bar or progress messages are sent
        this.controlBarHandler = null;
        this.progressHandler = null;
    }

    /**
     * Moves both bars and the player to the same position and records it as the current position.
     */
    private void resetProgress(int posInMills) {
        this.videoSeekBar.setProgress(posInMills);
        this.progressBar.setProgress(posInMills);

        this.exoPlayer.seekTo(posInMills);
        this.currentPosition = posInMills;
    }

    /**
     * While true, resume() does nothing, so the host can keep the video paused across lifecycle
     * resumes.
     */
    public void onPausedByApp(boolean value) {
        this.isPausedByApp = value;
    }

    /**
     * The flag is set before pausing so that start, replay and resume stay blocked until
     * onActivityResumed.
     */
    public void onActivityPaused() {
        this.isInBackground = true;
        this.pause();
    }

    /**
     * When the player is paused but reports a position of zero or less, the saved position is
     * sought back before resuming; resume() still honours a manual or app pause.
     */
    public void onActivityResumed() {
        this.isInBackground = false;

        if(videoStatus == STATUS_ERROR) {
            return;
        }

        if ((this.exoPlayer != null) && this.exoPlayer.isPaused() && this.exoPlayer.getCurrentPosition() <= 0) {
            resetProgress(this.currentPosition);
        }
        resume();
    }

    public void setOnProgressListener(OnPlayEventListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    public void setReplayBlurb(String txt) {
        this.replayTextView.setText(txt);
    }

    /**
     * Only shows the play overlay when autoplay is off; passing true does not hide it.
     */
    public void setAutoPlay(boolean autoPlay) {
        if (!autoPlay) {
            this.playImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if(videoStatus == STATUS_ERROR) {
            return;
        }

        switch (v.getId()) {
            // The manual flag is set before pausing and cleared before resuming, because resume()
            // returns early while it is set. When the player is neither playing nor paused, a tap
            // does nothing.
            case R.id.playButton:
                if (this.exoPlayer.isPlaying()) {
                    this.isManuallyPaused = true;

                    this.pause();
                    if (this.onProgressListener != null) {
                        Log.d(TAG, "onManuallyPauseVideo");
                        onProgressListener.onManuallyPauseVideo();
                    }
                } else if (this.exoPlayer.isPaused()) {
                    this.isManuallyPaused = false;

                    this.resume();
                    if (this.onProgressListener != null) {
                        Log.d(TAG, "onManuallyResumeVideo");
                        onProgressListener.onManuallyResumeVideo();
                    }
                }

                break;

            case R.id.subtitleButton:
                // Toggles only between VISIBLE and INVISIBLE, the two states showSubtitle uses.
                if (this.subtitleTextview.getVisibility() == View.VISIBLE) {
                    showSubtitle(false);
                    this.subtitleButton.setImageResource(R.drawable.icon_subtitle_scrubber);
                } else if (this.subtitleTextview.getVisibility() == View.INVISIBLE) {
                    showSubtitle(true);
                    this.subtitleButton.setImageResource(R.drawable.icon_subtitle_scrubber_active);
                }
                // Shows the bar without animation after 3000 ms; a bar already visible then gets a
                // fresh hide countdown.
                handleControlBar(SHOWING_CONTROLBAR_CODE, DELAY_FOR_CONTROLBAR);
                break;

            case R.id.replayLayout:
                showReplay(false);
                replay();
                break;

            case R.id.playImageView:
                this.playImageView.setVisibility(View.GONE);
                start();
                break;
        }
    }

    @Override
    //OnseekBar drag and touch event.
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Only user drags seek; programmatic progress updates from the ticks also reach this
        // method and must be ignored.
        if (fromUser) {
            // Keeps the bar up for another 3000 ms after each drag step.
            handleControlBar(HIDDING_CONTROLBAR_WITH_ANIMATION_CODE, DELAY_FOR_CONTROLBAR);
            resetProgress(progress);

            if (this.onProgressListener != null) {
                Log.d(TAG, "onSeekTo:" + progress);
                onProgressListener.onSeekTo(progress);
            }

            this.currentPosition = (int) this.exoPlayer.getCurrentPosition();
            // Dragging to the end shows the replay overlay, and dragging back hides it.
            boolean canShowReplayBlurb = (this.currentPosition >= this.exoPlayer.getDuration());
            showReplay(canShowReplayBlurb);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * On every prepare the status becomes prepared, which clears an earlier finished status; size
     * and duration are taken only the first time.
     */
    @Override
    public void onPrepared(ExoVideoPlayer mp) {
        Log.d(TAG, "onPrepared");

        if(!firstTimePrepared) {
            firstTimePrepared = true;

            resizeVideoView(mp.getVideoWidth(), mp.getVideoHeight());

            this.videoDuration = (int) mp.getDuration();
            // The player's duration replaces the metadata value for both bars.
            this.videoSeekBar.setMax(this.videoDuration);
            this.progressBar.setMax(this.videoDuration);

            Log.d(TAG, "video size=" + mp.getVideoWidth() + "/" + mp.getVideoHeight() + ", videoDuration=" + mp.getDuration());
        }

        videoStatus = STATUS_PREPARED;
    }

    /**
     * The overlay appears only when both the attribute and the argument allow it; otherwise it is
     * made invisible, keeping its space in the layout.
     */
    public void showReplay(boolean showReplay) {
        if (this.isShowReplay && showReplay) {
            this.replayLayout.setVisibility(View.VISIBLE);
        } else {
            this.replayLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Setting STATUS_ERROR blocks doAction, clicks, pause and resume, and the ticks cancel
     * themselves on their next run.
     */
    public void showError() {
        this.errorTextView.setVisibility(View.VISIBLE);
        videoStatus = STATUS_ERROR;
    }

    private void showSubtitle(boolean showSubtitle) {
        if (this.isShowSubtitle && showSubtitle) {
            this.subtitleTextview.setVisibility(View.VISIBLE);
        } else {
            this.subtitleTextview.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCompletion(ExoVideoPlayer player) {
        Log.d(TAG, "onCompletion");

        // A finish is handled only once until onPrepared sets another status.
        if (videoStatus != STATUS_FINISHED) {
            videoStatus = STATUS_FINISHED;
            doAction(ACTION_FINISH);

            if (onProgressListener != null) {
                Log.d(TAG, "onVideoFinished");

                onProgressListener.onVideoFinished();
            }
        }
    }

    @Override
    public void onError(ExoVideoPlayer player, int errorCode, int errorType) {
        videoStatus = STATUS_ERROR;
        showError();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureAvailable");
        // The texture is back, so the player is told it is in the foreground again.
        exoPlayer.setBackgrounded(false);
        // A texture that was never destroyed only needs the surface attached; after a destroy the
        // player is prepared again, which attaches the new texture because it is available by
        // then.
        if(!isSurfaceTextureDestroyed) {
            attachSurface(surface);
        } else {
            preparePlayer();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureSizeChanged");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d(TAG, "onSurfaceTextureDestroyed");
        // Remembered so the next available texture triggers a full prepare instead of just
        // attaching a surface.
        isSurfaceTextureDestroyed = true;
        if(exoPlayer != null) {
            exoPlayer.setBackgrounded(true);
        }

        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
