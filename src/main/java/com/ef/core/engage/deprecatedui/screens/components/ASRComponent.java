/*
 * Runs a hold-to-record speech exercise: it inflates a question layout, records the learner while
 * the record button is held, sends the recording to the speech scoring engine, and reports pass or
 * fail to a QuestionFinishListener. Callers must call setQuestion and
 * registerAudioPlayEnableListener before updateQuestion. updateQuestion inflates the views and
 * creates the RecorderStateManager that the touch, skip and playback handlers depend on. Scoring
 * events arrive through SpeechEventsCallback once registerAsrListener has been called, and error
 * and volume events are passed through the Handler. After each result the recording's file path is
 * kept so the play button can replay it through AudioController.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.fragment.AudioPlayEnableListener;
import com.ef.core.engage.deprecatedui.screens.fragment.QuestionFinishListener;
import com.ef.core.engage.deprecatedui.screens.fragment.QuestionInterface;
import com.ef.core.engage.deprecatedui.screens.fragment.RecordedAudioPlayListener;
import com.ef.core.engage.deprecatedui.screens.widget.MicrophoneVolumeView;
import com.ef.core.engage.deprecatedui.screens.widget.SpeechBubbleTextView;
import com.ef.core.engage.deprecatedui.viewmodels.QuestionViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;
import com.ef.core.engage.utils.AudioController;
import com.ef.core.engage.utils.Utils;
import com.ef.library.audioprocessor.SpeechScoring;
import com.ef.library.audioprocessor.data.api.ScoreRequest;
import com.ef.library.audioprocessor.data.api.ScoreResponse;
import com.google.common.base.Preconditions;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ASRComponent implements QuestionInterface, AudioController.AudioEventListener {


    public static final int MAX_RETRY_NUM = 3;
    protected static final float ASR_RECORD_MAX_SOUND = 130;
    /**
     * These values are compared against ScoreResponse.getUtteranceCategory() in isAsrPassed; LOW
     * has no case there, so it falls to the default branch and counts as a failure.
     */
    private static final int PASSED = 2;
    private static final int UNPASSED = 0;
    private static final int LOW = 1;
    private static final int HIGH = 3;

    private static final int PASSED_THRESHOLD = 70;
    /**
     * Tags placed in Message.arg1 so handleMessage can tell a toast text (String in obj) from a
     * volume proportion (Float in obj).
     */
    private static final int ERROR_MESSAGE = 1000;
    protected static final int MIC_VOLUME = 1001;
    protected final SpeechScoring speechScoring;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this component, so
     * toasts and volume-meter updates sent from the speech callbacks run on that thread rather
     * than on the thread the engine calls back on.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.arg1 == ERROR_MESSAGE) {
                String text = (String) msg.obj;
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            } else if (msg.arg1 == MIC_VOLUME) {
                // Unboxes the Float that onSoundPressureLevelUpdate stored in obj; the meter is
                // skipped while its view has not been inflated.
                float currentVolume = (float) msg.obj;
                if (micVolumeView != null) {
                    micVolumeView.setProportion(currentVolume);
                }
            }
        }
    };
    private String questionText;
    private String localizedQuestionText;
    private View soundWaveformView;
    private TextView questionTextView;
    private TextView localizedQuestionTextView;
    private TextView questionTextReducedView;
    private TextView localizedQuestionTextReducedView;
    private SpeechBubbleTextView tutorialTextView;
    private Button recorderButton;
    private Button playRecorderButton;
    private RecordedAudioPlayListener recordedAudioPlayListener;
    private AudioController audioController;
    private QuestionFinishListener questionFinishListener;
    private String audioFilePath;
    private Button skipButton;
    private Context context;


    /**
     * In sub-classes, with asr function, these field must be taken care.
     */
    protected MicrophoneVolumeView micVolumeView;
    private AudioPlayEnableListener audioPlayEnableListener;
    private String asrWords;

    protected List<String> options;
    /**
     * Set by every scoring result or engine error and read by isQuestionFailed and by the value
     * passed to onQuestionFinished.
     */
    protected boolean currentQuestionFailed = false;
    private boolean localizedTextEnabled = false;

    protected boolean shownTutorial = false;
    protected int currentRetryNum = 0;
    /**
     * Starts true and changes only on a passing result: PASSED clears it and HIGH sets it, while a
     * failing result leaves it unchanged.
     */
    protected boolean questionPerfect = true;


    /**
     * One callback instance is kept so registerAsrListener and unregisterAsrListener add and
     * remove the same object.
     */
    private SpeechEventsCallback speechEventsCallback = new SpeechEventsCallback();

    /**
     * Null until updateQuestion runs; the touch, skip and playback handlers dereference it without
     * a check.
     */
    protected RecorderStateManager recorderStateManager;
    private BaseViewModel viewModel;

    /**
     * Takes the shared SpeechScoring instance from the application object, so listeners registered
     * here are added to that one instance.
     */
    public ASRComponent(boolean localizedTextEnabled, Context context) {
        this.speechScoring = EFDroidApp.get().getSpeechScoring();
        this.context = context;
        this.localizedTextEnabled = localizedTextEnabled;
        viewModel = new BaseViewModel();
        audioController = new AudioController(context);
    }


    /**
     * Binds every view field from the inflated layout and attaches the button handlers; it reads
     * questionText and localizedQuestionText, so setQuestion must come first for the texts to
     * appear.
     */
    private View inflateQuestionView(LayoutInflater inflater, int layoutResId, RelativeLayout parent) {
        View root = inflater.inflate(layoutResId, parent, false);

        questionTextView = (TextView) root.findViewById(R.id.language_comparison_question_text);
        localizedQuestionTextView = (TextView) root.findViewById(R.id.language_comparison_localized_question_text);
        questionTextReducedView = (TextView) root.findViewById(R.id.language_comparison_question_text_reduced);
        localizedQuestionTextReducedView = (TextView) root.findViewById(R.id.language_comparison_localized_question_text_reduced);
        recorderButton = (Button) root.findViewById(R.id.recorder_button);
        soundWaveformView = root.findViewById(R.id.sound_waveform);
        playRecorderButton = (Button) root.findViewById(R.id.play_recorder);
        skipButton = (Button) root.findViewById(R.id.skip_button);
        micVolumeView = (MicrophoneVolumeView) root.findViewById(R.id.microphone_volume);
        tutorialTextView = (SpeechBubbleTextView) root.findViewById(R.id.tutorial_text);

        skipButton.setText(getStaticTranslate(ApplicationBlurbs.BLURB_SKIP));

        // Both the full and the reduced text views receive the same text, which lets
        // switchQuestionTextForm toggle visibility later without changing content.
        if (questionText != null && !questionText.isEmpty()) {
            questionTextView.setText(questionText);
            questionTextReducedView.setText(questionText);
        }
        if (localizedQuestionText != null && !localizedQuestionText.isEmpty()) {
            localizedQuestionTextView.setText(this.localizedQuestionText);
            localizedQuestionTextReducedView.setText(this.localizedQuestionText);
        }

        recorderButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On press, onRecorderPressed starts recording before the state is marked as
                // recording.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    onRecorderPressed();
                    recorderStateManager.setRecording(true);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                        || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    onRecorderReleased();
                    recorderStateManager.setRecording(false);
                }
                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs.
                return false;
            }
        });


        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping hides the waveform, playback and skip controls, disables recording and
                // turns off other audio playback before the listener is told of the skip.
                soundWaveformView.setVisibility(View.INVISIBLE);
                playRecorderButton.setVisibility(View.INVISIBLE);
                recorderStateManager.setRecordEnable(false);
                showSkipButton(false);
                if (questionFinishListener != null) {
                    questionFinishListener.onQuestionSkip();
                }
                if (audioPlayEnableListener != null) {
                    audioPlayEnableListener.onEnable(false);
                }
            }


        });

        playRecorderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playRecorderSound();
            }
        });
        return root;
    }

    /**
     * Recording starts first; the rest hides the tutorial hint, replay, waveform and skip controls
     * and disables other audio so nothing plays during capture.
     */
    private void onRecorderPressed() {
        startRecording();

        if (micVolumeView != null) {
            micVolumeView.setVisibility(View.VISIBLE);
        }
        if (tutorialTextView.getVisibility() == View.VISIBLE) {
            tutorialTextView.setVisibility(View.INVISIBLE);
        }
        if (audioPlayEnableListener != null) {
            audioPlayEnableListener.onEnable(false);
        }
        playRecorderButton.setVisibility(View.INVISIBLE);
        soundWaveformView.setVisibility(View.INVISIBLE);
        showSkipButton(false);
        Log.d("Recorder>>>", "Recorder Down");
    }

    /**
     * Resets the meter to 0 so it starts empty on the next press; disabling the button prevents a
     * second recording until something re-enables it, such as onNextChoice.
     */
    private void onRecorderReleased() {
        stopRecording();
        if (micVolumeView != null) {
            micVolumeView.setVisibility(View.INVISIBLE);
            micVolumeView.setProportion(0f);
        }
        if (recorderStateManager.isRecording()) {
            recorderStateManager.setRecordEnable(false);
        }
        Log.d("Recorder>>>", "Recorder Up");
    }

    // Maps a single IPA symbol to the scoring engine's phoneme code; anything else is returned unchanged.
    protected String getCodeIPACodeIfNeeded(String originalText) {
        // Slashes are removed and the text is split on single spaces; only a one-token result is
        // looked up. For example "/θ/" becomes "θ" and is mapped, while "the cat" has two tokens
        // and is returned unchanged. An unmatched single token returns originalText, including its
        // slashes.
        String[] textCount = originalText.replaceAll("/", "").trim().split(" ");
        if (textCount.length == 1) {
            switch (textCount[0]) {
                case "e":
                    return "XXEH1";
                // "i" and "ɪ" both map to the same code.
                case "i":
                    return "XXIH1";
                case "s":
                    return "XXS1";
                case "v":
                    return "XXV1";
                case "æ":
                    return "XXAE1";
                case "ð":
                    return "XXDH1";
                case "ɒ":
                    return "XXAO1";
                case "ɪ":
                    return "XXIH1";
                case "θ":
                    return "XXTH1";
                case "i:":
                    return "XXIY1";
                case "aʊ":
                    return "XXOW1";
                case "dʒ":
                    return "XXJH1";
                default:
                    return originalText;
            }
        } else {
            return originalText;
        }
    }

    public int getCurrentRetryNum() {
        return currentRetryNum;
    }

    protected String getStaticTranslate(ApplicationBlurbs blurb){
        Preconditions.checkNotNull(blurb);
        return viewModel.getStaticBlurbTranslation(blurb);
    }

    protected void hideLocalizedQuestionText() {
        localizedQuestionTextView.setVisibility(View.INVISIBLE);
    }


    protected void hideLocalizedQuestionTextReduced() {
        localizedQuestionTextReducedView.setVisibility(View.INVISIBLE);
    }

    protected void hideQuestionText() {
        questionTextView.setVisibility(View.INVISIBLE);
    }


    protected void hideQuestionTextReduced() {
        questionTextReducedView.setVisibility(View.INVISIBLE);
    }

    public void increaseRetryNum() {
        currentRetryNum++;
    }

    /**
     * Returns true for the PASSED and HIGH categories and false otherwise, and also updates
     * questionPerfect. In debug builds the score and category are shown in a toast; runOnUiThread
     * is used because this is called from the scoring callback.
     */
    protected boolean isAsrPassed(final ScoreResponse response) {

        Log.d("ASR", "The score is " + response.getScorePercentage());

        boolean result = false;
        Log.d("ASR", "The score is " + response.getScorePercentage() + " and current category is " + response.getUtteranceCategory());
        if (EFDroidApp.isDebug()) {
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "The score is " + response.getScorePercentage() + " and current category is " + response.getUtteranceCategory(), Toast.LENGTH_LONG).show();
                    }
                });

            }
        }


        // Only the category decides the result; the score percentage is logged but not compared
        // here.
        switch (response.getUtteranceCategory()) {
            case UNPASSED:
                result = false;
                break;
            case PASSED:
                result = true;
                questionPerfect = false;
                break;
            case HIGH:
                result = true;
                questionPerfect = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }


    /**
     * Parses the text before the last '%' as an integer. For example "85%" gives 85 and is valid,
     * "abc%" throws NumberFormatException so num stays -1 and the score is invalid, and "-5%"
     * gives -5 and is also invalid.
     */
    protected boolean isAsrScoreValid(String scorePercentage) {
        int num = -1;
        try {
            num = Integer.valueOf(scorePercentage.substring(0, scorePercentage.lastIndexOf("%")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return num >= 0 ? true : false;
    }


    @Override
    public boolean isQuestionFailed() {
        return currentQuestionFailed;
    }


    @Override
    public boolean isQuestionPerfect() {
        return questionPerfect;
    }

    /**
     * Called from onFinished when AudioController reports that playback has ended; a null listener
     * is skipped.
     */
    void notifyRecordedAudioPlayFinished() {
        if (this.recordedAudioPlayListener != null) {
            this.recordedAudioPlayListener.onRecordedAudioPlayFinished();
        }
    }

    /**
     * Reverses onPlayRecorderSound: it re-enables the record button, the replay button, other
     * audio and the skip button.
     */
    public void onFinishPlayBack() {
        recorderStateManager.setAsrEnable(true);
        playRecorderButton.setVisibility(View.VISIBLE);
        if (audioPlayEnableListener != null) {
            audioPlayEnableListener.onEnable(true);
        }
        showSkipButton(true);
    }

    @Override
    public void onFinished() {
        notifyRecordedAudioPlayFinished();
    }

    /**
     * Restores the controls for another attempt; unlike the other handlers it calls
     * audioPlayEnableListener without a null check, so a listener must be registered.
     */
    public void onNextChoice() {
        if(recorderStateManager != null) {
            recorderStateManager.setRecordEnable(true);
        }
        soundWaveformView.setVisibility(View.VISIBLE);
        playRecorderButton.setVisibility(View.VISIBLE);
        audioPlayEnableListener.onEnable(true);
        showSkipButton(true);
    }

    @Override
    public void onPaused() {
        //do nothing
    }

    @Override
    public void onStarted() {
        //do nothing
    }

    /**
     * Disables recording and hides replay, other audio and skip while the learner's recording
     * plays back.
     */
    protected void onPlayRecorderSound() {
        recorderStateManager.setAsrEnable(false);
        playRecorderButton.setVisibility(View.INVISIBLE);
        if (audioPlayEnableListener != null) {
            audioPlayEnableListener.onEnable(false);
        }
        showSkipButton(false);
    }

    /**
     * Does nothing until a scoring result has set audioFilePath. This component is added as an
     * AudioEventListener after playback starts, so that onFinished can forward the end of
     * playback.
     */
    protected void playRecorderSound() {
        if (!TextUtils.isEmpty(audioFilePath)) {
            onPlayRecorderSound();
            audioController.loadAudio(audioFilePath);
            audioController.playAudio();
            audioController.addAudioEventListener(this);
        }
    }

    /**
     * Until this is called the component receives no scoring results, errors or volume updates;
     * pair it with unregisterAsrListener.
     */
    public void registerAsrListener() {
        speechScoring.addEventsCallbackListener(speechEventsCallback);

    }

    public void registerAudioPlayEnableListener(AudioPlayEnableListener listener) {
        Preconditions.checkArgument(listener != null);
        this.audioPlayEnableListener = listener;
    }

    public void registerQuestionFinishListener(QuestionFinishListener listener) {
        Preconditions.checkArgument(listener != null);
        this.questionFinishListener = listener;
    }

    public void registerRecordedAudioPlayListener(RecordedAudioPlayListener recordedAudioPlayListener) {
        this.recordedAudioPlayListener = recordedAudioPlayListener;
    }

    public void release() {
        audioController.release();
    }

    public void resetCurrentRetryNum() {
        currentRetryNum = 0;
    }


    public void setAsrEnable(boolean enable) {
        if (recorderStateManager != null) {
            recorderStateManager.setAsrEnable(enable);
        }
    }

    /**
     * Stored only; nothing in this class reads it.
     */
    public void setAsrWords(String asrWords) {
        this.asrWords = asrWords;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    /**
     * Only copies the texts; the views are updated when updateQuestion inflates them.
     */
    @Override
    public void setQuestion(QuestionViewModel questionViewModel) {
        questionText = questionViewModel.getQuestionText();
        localizedQuestionText = questionViewModel.getLocalizedText();
    }

    protected void showLocalizedQuestionTextFull(String text) {
        localizedQuestionTextView.setText(text);
        localizedQuestionTextView.setVisibility(View.VISIBLE);
    }

    protected void showLocalizedQuestionTextReduced(String text) {
        localizedQuestionTextReducedView.setText(text);
        localizedQuestionTextReducedView.setVisibility(View.VISIBLE);
    }

    protected void showQuestionTextFull(String text) {
        questionTextView.setText(text);
        questionTextView.setVisibility(View.VISIBLE);
    }

    protected void showQuestionTextReduced(String text) {
        questionTextReducedView.setText(text);
        questionTextReducedView.setVisibility(View.VISIBLE);
    }

    /**
     * The tutorial hint is shown only on the first call for this instance, since shownTutorial is
     * never reset here.
     */
    public void showRecorderButton() {
        if (!shownTutorial) {
            tutorialTextView.setVisibility(View.VISIBLE);
            shownTutorial = true;
        }
        recorderButton.setVisibility(View.VISIBLE);

    }

    public void showReplayRecorder(boolean visible) {
        int visibility;
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.INVISIBLE;
        }
        playRecorderButton.setVisibility(visibility);
    }

    public void showSkipButton(boolean visible) {
        if (!visible) {
            skipButton.setVisibility(View.INVISIBLE);
        } else {
            skipButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scores against the text shown in the full question view, not the questionText field, after
     * mapping a single IPA symbol to its engine code.
     */
    public void startRecording(){
        String questionText = questionTextView.getText().toString().trim();
        questionText = getCodeIPACodeIfNeeded(questionText);
        ScoreRequest request = new ScoreRequest(questionText);
        speechScoring.startRecording(request, false);
    }

    /**
     * The true argument is passed straight to the engine's stopRecording; the result then arrives
     * through SpeechEventsCallback.
     */
    public void stopRecording(){
        speechScoring.stopRecording(true);
    }

    /**
     * Swaps visibility between the full and reduced views; the localized views are changed only
     * when localized text was enabled in the constructor.
     */
    public void switchQuestionTextForm(boolean showFull) {
        if (showFull) {
            showQuestionTextFull(questionText);
            hideQuestionTextReduced();
            if (localizedTextEnabled) {
                showLocalizedQuestionTextFull(localizedQuestionText);
                hideLocalizedQuestionTextReduced();
            }
        } else {
            hideQuestionText();
            showQuestionTextReduced(questionText);
            if (localizedTextEnabled) {
                hideLocalizedQuestionText();
                showLocalizedQuestionTextReduced(localizedQuestionText);
            }
        }
    }

    public void unregisterAsrListener() {
        speechScoring.removeEventsCallbackListener(speechEventsCallback);
    }

    public void updateQuestion(LayoutInflater inflater, RelativeLayout parent) {
        updateQuestion(inflater, R.layout.deprecated_asr_recorder_play_layout, parent);
    }

    /**
     * Inflation must come before the RecorderStateManager is created, because the manager wraps
     * the recorderButton found during inflation. Other audio is disabled at once, and the view is
     * added to the parent last.
     */
    public void updateQuestion(LayoutInflater inflater, int layoutResId, RelativeLayout parent) {
        View root = inflateQuestionView(inflater, layoutResId, parent);
        recorderStateManager = new RecorderStateManager(recorderButton);

        audioPlayEnableListener.onEnable(false);

        tutorialTextView.setText(getStaticTranslate(ApplicationBlurbs.BLURB_HOLD_TO_RECORD));

        parent.addView(root);
    }

    /**
     * Always reports the question as finished; pass or fail is reported through isQuestionFailed
     * instead.
     */
    @Override
    public boolean isQuestionFinished() {
        return true;
    }

    /**
     * Tracks whether a recording is in progress and whether ASR is enabled, and enables or
     * disables the single record button to match.
     */
    protected class RecorderStateManager{

        private Button recordButton;
        private boolean recording = false;
        private boolean asrEnabled = false;

        public RecorderStateManager(Button recordButton){
            this.recordButton = recordButton;
        }

        public boolean isAsrEnable() {
            return asrEnabled;
        }

        public boolean isRecording() {
            return recording;
        }

        // Enables or disables the record button; disabling also clears the recording state.
        public void setAsrEnable(boolean enable){
            asrEnabled = enable;
            recordButton.setEnabled(enable);
            if(!enable && recording){
                recording = false;
            }
        }

        /**
         * Unlike setAsrEnable, this changes only the button's enabled state and leaves the
         * asrEnabled flag and the recording state as they are.
         */
        public void setRecordEnable(boolean enable){
            recordButton.setEnabled(enable);
        }

        public void setRecording(boolean recording) {
            this.recording = recording;
        }
    }



    /**
     * Receives engine events on the engine's callback thread; UI feedback goes through handler,
     * while failure state and listener notification are updated directly.
     */
    private class SpeechEventsCallback extends SpeechScoring.EventsCallback {
        @Override
        public void onError(@NotNull SpeechScoring.EngineError engineError, @Nullable Integer bcId, @Nullable String msg) {
            super.onError(engineError, bcId, msg);

            // An engine error is shown as a translated toast and reported to the listener as a
            // failed question.
            Message message = handler.obtainMessage();

            message.arg1 = ERROR_MESSAGE;
            message.obj = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_FAIL_TO_RECORD);

            handler.sendMessage(message);
            currentQuestionFailed = true;
            if (questionFinishListener != null) {
                questionFinishListener.onQuestionFinished(!currentQuestionFailed);
            }
        }

        @Override
        public void onSoundPressureLevelUpdate(double spl) {
            super.onSoundPressureLevelUpdate(spl);
            // The pressure level is divided by ASR_RECORD_MAX_SOUND to get the meter proportion;
            // for example an spl of 65 gives 0.5.
            float currentDB = (float) spl / ASR_RECORD_MAX_SOUND;

            Message message = handler.obtainMessage();
            message.arg1 = MIC_VOLUME;
            message.obj = currentDB;
            Log.d("ASRCompontent", "Current db is " + currentDB);
            handler.sendMessage(message);
        }

        @Override
        public void onSpeechResult(@NotNull ScoreResponse response) {
            super.onSpeechResult(response);
            // A valid score sets the failed flag from isAsrPassed; an invalid score is handled
            // like an engine error, with a toast and a failure report.
            if (isAsrScoreValid(response.getScorePercentage())) {
                if (isAsrPassed(response)) {
                    currentQuestionFailed = false;
                } else {
                    currentQuestionFailed = true;
                }

                if (questionFinishListener != null) {
                    questionFinishListener.onQuestionFinished(!currentQuestionFailed);
                }

            } else {
                Message message = handler.obtainMessage();

                message.arg1 = ERROR_MESSAGE;
                message.obj = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_FAIL_TO_RECORD);

                handler.sendMessage(message);
                currentQuestionFailed = true;
                if (questionFinishListener != null) {
                    questionFinishListener.onQuestionFinished(!currentQuestionFailed);
                }
            }

            // Runs after the listener has been notified, whether the score was valid or not, so
            // the replay button can play the latest recording.
            audioFilePath = speechScoring.getAudioRecordingFilePath().getAbsolutePath();
        }

    }
}
