/*
 * Runs one speech-recording question: it inflates a layout with the question text, records the
 * learner while the record button is held, and sends the recording to the shared speech-scoring
 * engine. Callers are expected to call setQuestion, register an AudioPlayEnableListener, then call
 * updateQuestion and registerAsrListener before recording starts. Scoring callbacks update the
 * failed and perfect flags that the QuestionInterface getters return, notify the finish listener,
 * and pass error text and microphone levels through the handler. RecorderStateManager tracks the
 * record button's enabled and recording state. The replay button plays the last scored recording
 * through AudioController, whose finish event is forwarded to the recorded-audio listener.
 */
package com.ef.core.engage.ui.screens.components;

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
import com.ef.core.engage.ui.screens.fragment.QuestionInterface;
import com.ef.core.engage.deprecatedui.screens.fragment.RecordedAudioPlayListener;
import com.ef.core.engage.deprecatedui.screens.widget.MicrophoneVolumeView;
import com.ef.core.engage.ui.screens.widget.SpeechBubbleTextView;
import com.ef.core.engage.ui.viewmodels.QuestionViewModel;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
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


    /**
     * Public limit exposed for callers; this class only counts retries through increaseRetryNum
     * and resetCurrentRetryNum and never compares against it.
     */
    public static final int MAX_RETRY_NUM = 3;
    private static final int ERROR_MESSAGE = 1000;
    /**
     * Divisor that turns the engine's sound pressure level into a meter proportion, e.g. a level
     * of 65 gives 65 / 130 = 0.5.
     */
    protected static final float ASR_RECORD_MAX_SOUND = 130F;

    /**
     * the question and localized question
     */
    private String questionText;
    private String localizedQuestionText;
    private String asrWords;
    protected List<String> options;
    /**
     * view for recording
     */
    private Button recorder;
    private Button replayRecorder;
    private Button skipButton;
    private TextView questionEnglish;
    private TextView questionLocalized;
    private TextView questionEnglishReduced;
    private TextView questionLocalizedReduced;
    private View soundWave;
    private SpeechBubbleTextView tutorialText;
    protected MicrophoneVolumeView micVolumeView;

    protected RecorderStateManager recorderStateManager;
    /**
     * Taken from the application-wide instance, so listeners added here stay on that shared engine
     * until unregisterAsrListener removes them.
     */
    protected final SpeechScoring speechScoring = EFDroidApp.get().getSpeechScoring();
    private Context context;
    //whether need to display the Localized Question
    private boolean isBilingual = false;

    /**
     * Ensures the hold-to-record tutorial bubble appears only on the first showRecorderButton call
     * for this component.
     */
    protected boolean shownTutorial = false;

    protected int currentRetryNum = 0;

    /**
     * Starts true and is changed only by isAsrPassed on a PASSED or HIGH category, so failing
     * categories keep whatever value was there before.
     */
    protected boolean questionPerfect = true;

    private AudioController audioController;

    //current question pass policy: pass without perfect or pass with perfect.
    protected boolean currentQuestionFailed = false;
    /**
     * Absolute path of the last scored recording, set at the end of onSpeechResult;
     * playRecorderSound does nothing while it is empty.
     */
    private String recordedFilePath;

    private static final int UNPASSED = 0;
    private static final int LOW = 1;
    private static final int PASSED = 2;
    private static final int HIGH = 3;
    private static final int PASSED_THRESHOLD=70;

    private BaseViewModel baseViewModel;

    //message codes handled by the handler on the main thread
    protected static final int MIC_VOLUME = 1001;

    /**
     * Created during field initialisation, so it handles messages on the looper of the thread that
     * builds the component. The code is read from arg1 rather than what, so senders must set arg1
     * as the callbacks below do.
     */
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case ERROR_MESSAGE:
                    String error = (String) msg.obj;
                    Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                    break;
                case MIC_VOLUME:
                    // The sender boxes a float into obj, so this unboxing cast depends on
                    // MIC_VOLUME messages always carrying a Float.
                    float db = (float) msg.obj;
                    if (micVolumeView != null) {
                        micVolumeView.setProportion(db);
                    }
                    break;
                default:
                    break;
            }
        }

    };
    private RecordedAudioPlayListener recordedAudioPlayListener;
    private QuestionFinishListener questionFinishListener;
    private AudioPlayEnableListener audioPlayEnableListener;

    private AsrEventListener asrEventListener = new AsrEventListener();

    /**
     * Receives scoring events from the engine and turns them into pass/fail state, error toasts
     * and mic-level updates, routing UI work through the handler.
     */
    private class AsrEventListener extends SpeechScoring.EventsCallback {

        @Override
        public void onSpeechResult(@NotNull ScoreResponse result) {
            super.onSpeechResult(result);

            String score = result.getScorePercentage();
            // An unreadable score is treated as a failed attempt: an error toast is queued and the
            // finish listener is told the question did not pass.
            if (isAsrScoreValid(score)) {
                //check score and category for every question.
                if (isAsrPassed(result)) {
                    currentQuestionFailed = false;
                } else {
                    currentQuestionFailed = true;
                }
                if (questionFinishListener != null) {
                    questionFinishListener.onQuestionFinished(!currentQuestionFailed);
                }
            } else {
                Message msg = handler.obtainMessage();
                msg.arg1 = ERROR_MESSAGE;
                msg.obj = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_FAIL_TO_RECORD);
                handler.sendMessage(msg);
                currentQuestionFailed = true;
                if (questionFinishListener != null) {
                    questionFinishListener.onQuestionFinished(!currentQuestionFailed);
                }
            }
            // Stored only after the finish listener has already run, so the path reflects the
            // attempt that was just scored.
            recordedFilePath = speechScoring.getAudioRecordingFilePath().getAbsolutePath();
        }

        @Override
        public void onError(@NotNull SpeechScoring.EngineError error, @Nullable Integer code, @Nullable String message) {
            super.onError(error, code, message);
            Message msg = handler.obtainMessage();
            msg.arg1 = ERROR_MESSAGE;
            msg.obj = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_FAIL_TO_RECORD);
            handler.sendMessage(msg);
            currentQuestionFailed = true;
            if (questionFinishListener != null) {
                questionFinishListener.onQuestionFinished(!currentQuestionFailed);
            }
        }

        @Override
        public void onSoundPressureLevelUpdate(double level) {
            super.onSoundPressureLevelUpdate(level);
            // Scales the raw level by ASR_RECORD_MAX_SOUND before sending it to the handler, which
            // passes it to the volume view.
            float sound = (float) level / ASR_RECORD_MAX_SOUND;
            Message msg = handler.obtainMessage();
            msg.arg1 = MIC_VOLUME;
            msg.obj = sound;
            Log.d("ASRCompontent", "Current db is " + sound);
            handler.sendMessage(msg);
        }
    }

    public ASRComponent(boolean isBilingual, Context context) {
        this.context = context;
        this.isBilingual = isBilingual;
        baseViewModel=new BaseViewModel();
        audioController = new AudioController(context);
    }

    /**
     * Inflates the question layout without attaching it, caches every child view in fields, fills
     * in the question texts when they are set, and wires the record, skip and replay buttons.
     */
    private View createOptionView(LayoutInflater inflater, int resId, RelativeLayout container) {
        View questionLayout = inflater.inflate(resId, container, false);

        questionEnglish = (TextView) questionLayout.findViewById(R.id.language_comparison_question_text);
        questionLocalized = (TextView) questionLayout.findViewById(R.id.language_comparison_localized_question_text);

        questionEnglishReduced = (TextView) questionLayout.findViewById(R.id.language_comparison_question_text_reduced);
        questionLocalizedReduced = (TextView) questionLayout.findViewById(R.id.language_comparison_localized_question_text_reduced);

        recorder = (Button) questionLayout.findViewById(R.id.recorder_button);
        soundWave = questionLayout.findViewById(R.id.sound_waveform);
        replayRecorder = (Button) questionLayout.findViewById(R.id.play_recorder);
        skipButton = (Button) questionLayout.findViewById(R.id.skip_button);
        micVolumeView = (MicrophoneVolumeView) questionLayout.findViewById(R.id.microphone_volume);
        tutorialText = (SpeechBubbleTextView) questionLayout.findViewById(R.id.tutorial_text);

        // The cached views are reused by later calls such as switchQuestionTextForm and
        // startRecording, so this method must run before any of them.
        skipButton.setText(getStaticTranslate(ApplicationBlurbs.BLURB_SKIP));
        if (questionText != null && !questionText.isEmpty()) {
            questionEnglish.setText(questionText);
            questionEnglishReduced.setText(questionText);
        }
        if (localizedQuestionText != null && !localizedQuestionText.isEmpty()) {
            questionLocalized.setText(localizedQuestionText);
            questionLocalizedReduced.setText(localizedQuestionText);
        }

        recorder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On press, the recording flag is set after onRecordButtonDown. On release or
                // cancel, it is cleared only after onRecordButtonUp, so that method still sees the
                // flag as true.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    onRecordButtonDown();
                    recorderStateManager.setRecording(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    onRecordButtonUp();
                    recorderStateManager.setRecording(false);
                }
                // Returning false lets the button's own touch handling run as well, so it keeps
                // receiving the rest of the gesture.
                return false;
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping hides the waveform and replay button, disables recording, and turns off
                // audio playback before the finish listener learns of the skip.
                soundWave.setVisibility(View.INVISIBLE);
                replayRecorder.setVisibility(View.INVISIBLE);
                recorderStateManager.setRecordEnable(false);
                showSkipButton(false);
                if (questionFinishListener != null) {
                    questionFinishListener.onQuestionSkip();
                }
                if(audioPlayEnableListener != null){
                    audioPlayEnableListener.onEnable(false);
                }
            }
        });
        replayRecorder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                playRecorderSound();
            }
        });

        return questionLayout;
    }

    /**
     * Starts a scoring session, shows the volume meter, hides the tutorial bubble, and blocks
     * playback, replay and skip while the button is held.
     */
    private void onRecordButtonDown() {
        startRecording();
        if (this.micVolumeView != null) {
            micVolumeView.setVisibility(View.VISIBLE);
        }
        if (tutorialText.getVisibility() == View.VISIBLE) {
            tutorialText.setVisibility(View.INVISIBLE);
        }
        if(audioPlayEnableListener != null){
            audioPlayEnableListener.onEnable(false);
        }
        replayRecorder.setVisibility(View.INVISIBLE);
        soundWave.setVisibility(View.INVISIBLE);
        showSkipButton(false);
        Log.d("Recorder>>>", "Recorder Down");
    }

    private void onRecordButtonUp() {
        stopRecording();
        if (this.micVolumeView != null) {
            micVolumeView.setVisibility(View.INVISIBLE);
            micVolumeView.setProportion(0f);
        }
        //if a recording was in progress, disable the recorder
        if (recorderStateManager.isRecording()) {
            recorderStateManager.setRecordEnable(false);
        }
        Log.d("Recorder>>>", "Recorder Up");
    }

    /**
     * Removes slashes and trims the text. If exactly one space-separated token remains and it
     * matches a listed symbol, that symbol's fixed code is returned. Otherwise the untrimmed,
     * unstripped input is returned. For example, "/θ/" becomes "θ" and maps to "XXTH1", while "/θ/
     * sound" has two tokens and is returned as given.
     */
    protected String getCodeIPACodeIfNeeded(String contenString) {

        String codeForAsr;
        String[] words = contenString.replaceAll("/", "").trim().split(" ");
        if (words.length == 1) {
            switch (words[0]) {
                case "e":
                    codeForAsr = "XXEH1";
                    break;
                case "i":
                    codeForAsr = "XXIH1";
                    break;
                case "θ":
                    codeForAsr = "XXTH1";
                    break;
                case "ð":
                    codeForAsr = "XXDH1";
                    break;
                case "ɪ":
                    codeForAsr = "XXIH1";
                    break;
                case "æ":
                    codeForAsr = "XXAE1";
                    break;
                case "ɒ":
                    codeForAsr = "XXAO1";
                    break;
                case "i:":
                    codeForAsr = "XXIY1";
                    break;
                case "aʊ":
                    codeForAsr = "XXOW1";
                    break;
                case "dʒ":
                    codeForAsr = "XXJH1";
                    break;
                case "v"
                        :
                    codeForAsr = "XXV1";
                    break;
                case "s"
                        :
                    codeForAsr = "XXS1";
                    break;
                default:
                    codeForAsr = contenString;
                    break;
            }

        } else {
            codeForAsr = contenString;
        }
        return codeForAsr;
    }

    public int getCurrentRetryNum() {
        return currentRetryNum;
    }

    /**
     * Rejects a null blurb with a NullPointerException before looking up the translation.
     */
    protected String getStaticTranslate(ApplicationBlurbs blurb) {
        Preconditions.checkNotNull(blurb);
        return baseViewModel.getStaticBlurbTranslation(blurb);
    }

    protected void hideLocalizedQuestionText() {
        questionLocalized.setVisibility(View.INVISIBLE);
    }

    protected void hideLocalizedQuestionTextReduced() {
        questionLocalizedReduced.setVisibility(View.INVISIBLE);
    }

    protected void hideQuestionText() {
        questionEnglish.setVisibility(View.INVISIBLE);
    }

    protected void hideQuestionTextReduced() {
        questionEnglishReduced.setVisibility(View.INVISIBLE);
    }

    public void increaseRetryNum() {
        currentRetryNum++;
    }

    //check the result category and return whether the question is passed
    protected boolean isAsrPassed(final ScoreResponse result) {
        Log.d("ASR", "The score is " + result.getScorePercentage());
        Log.d("ASR", "The score is " + result.getScorePercentage() + " and current category is " +
                result.getUtteranceCategory());
        // In debug builds, the toast is posted through runOnUiThread so it shows on the main
        // thread whichever thread delivers the result.
        if (EFDroidApp.isDebug() && context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(context, "The score is " + result.getScorePercentage() + " and current category is " +
                            result.getUtteranceCategory(), Toast.LENGTH_LONG).show();
                }
            });

        }
        switch (result.getUtteranceCategory()) {

            case UNPASSED:
                return false;
            case LOW:
                return false;
            case PASSED:
                questionPerfect = false;
                return true;
            case HIGH:
                questionPerfect = true;
                return true;
            default:
                return false;
        }
    }

    /**
     * Parses the text before the last percent sign as an integer. "85%" yields 85 and is valid,
     * while text that does not parse leaves the value at -1 and is invalid.
     */
    protected boolean isAsrScoreValid(String score) {
        int isValid=-1;
        try{
            isValid=Integer.valueOf(score.substring(0,score.lastIndexOf("%")));
        }catch(NumberFormatException e){
            e.printStackTrace();
        }
        if(isValid<0){
            return false;
        }else{
            return true;
        }
    }

    @Override
    public boolean isQuestionFailed() {
        return currentQuestionFailed;
    }

    /**
     * Always reports the question as finished.
     */
    @Override
    public boolean isQuestionFinished() {
        return true;
    }

    @Override
    public boolean isQuestionPerfect() {
        return questionPerfect;
    }

    /**
     * Re-enables scoring, replay, audio playback and skip once playback of the recording has
     * ended.
     */
    public void onFinishPlayBack() {
        recorderStateManager.setAsrEnable(true);
        replayRecorder.setVisibility(View.VISIBLE);
        if(audioPlayEnableListener != null){
            audioPlayEnableListener.onEnable(true);
        }
        showSkipButton(true);
    }

    @Override
    public void onFinished() {
        onPlayRecorderSoundComplete();

    }

    /**
     * Calls audioPlayEnableListener without a null check, so a listener must have been registered
     * first.
     */
    public void onNextChoice() {
        if (recorderStateManager != null) {
            recorderStateManager.setRecordEnable(true);
        }
        soundWave.setVisibility(View.VISIBLE);
        replayRecorder.setVisibility(View.VISIBLE);
        audioPlayEnableListener.onEnable(true);
        showSkipButton(true);
    }

    @Override
    public void onPaused() {

    }

    /**
     * Disables scoring, replay, audio playback and skip for the length of the replay.
     */
    protected void onPlayRecorderSound() {
        recorderStateManager.setAsrEnable(false);
        replayRecorder.setVisibility(View.INVISIBLE);
        if(audioPlayEnableListener != null){
            audioPlayEnableListener.onEnable(false);
        }
        showSkipButton(false);
    }

    @Override
    public void onStarted() {

    }

    void onPlayRecorderSoundComplete() {
        if (recordedAudioPlayListener != null) {
            recordedAudioPlayListener.onRecordedAudioPlayFinished();
        }
    }

    /**
     * Plays the last scored recording and registers this component for the controller's events, so
     * onFinished is called when playback ends.
     */
    protected void playRecorderSound() {
        if (TextUtils.isEmpty(recordedFilePath)) {
            return;
        }
        onPlayRecorderSound();
        audioController.loadAudio(recordedFilePath);
        audioController.playAudio();
        audioController.addAudioEventListener(this);
    }


    /**
     * Must be paired with unregisterAsrListener, since the engine instance is shared and would
     * otherwise keep calling into this component.
     */
    public void registerAsrListener() {
        speechScoring.addEventsCallbackListener(asrEventListener);
    }

    public void registerAudioPlayEnableListener(AudioPlayEnableListener listener){
        // Null listeners are rejected with IllegalArgumentException, because updateQuestion and
        // onNextChoice call this listener without checking.
        Preconditions.checkArgument(listener != null);
        this.audioPlayEnableListener = listener;
    }

    public void registerQuestionFinishListener(QuestionFinishListener listener) {
        Preconditions.checkArgument(listener != null);
        this.questionFinishListener = listener;
    }

    public void registerRecordedAudioPlayListener(RecordedAudioPlayListener listener) {
        this.recordedAudioPlayListener = listener;
    }


    public void release() {
        audioController.release();
    }

    public void resetCurrentRetryNum() {
        currentRetryNum = 0;
    }

    /**
     * Safe to call before updateQuestion; without a state manager the call is ignored.
     */
    public void setAsrEnable(boolean enable) {
        if (recorderStateManager != null) {
            recorderStateManager.setAsrEnable(enable);
        }

    }

    public void setAsrWords(String asrWords) {
        this.asrWords = asrWords;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    @Override
    public void setQuestion(QuestionViewModel model) {
        questionText = model.getQuestionText();
        localizedQuestionText = model.getLocalizedText();
    }

    protected void showLocalizedQuestionTextFull(String text) {
        questionLocalized.setText(text);
        questionLocalized.setVisibility(View.VISIBLE);
    }

    protected void showLocalizedQuestionTextReduced(String text) {
        questionLocalizedReduced.setText(text);
        questionLocalizedReduced.setVisibility(View.VISIBLE);
    }

    protected void showQuestionTextFull(String text) {
        questionEnglish.setText(text);
        questionEnglish.setVisibility(View.VISIBLE);
    }

    protected void showQuestionTextReduced(String text) {
        questionEnglishReduced.setText(text);
        questionEnglishReduced.setVisibility(View.VISIBLE);
    }

    public void showRecorderButton() {
        if (!shownTutorial) {
            tutorialText.setVisibility(View.VISIBLE);
            shownTutorial = true;
        }
        recorder.setVisibility(View.VISIBLE);
    }

    public void showReplayRecorder(boolean show) {
        replayRecorder.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void showSkipButton(boolean show) {
        if (!show) {
            skipButton.setVisibility(View.INVISIBLE);
        } else {
            skipButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The text sent for scoring is read from the displayed English question view, so it reflects
     * whatever that view shows, passed through getCodeIPACodeIfNeeded.
     */
    public void startRecording() {
        String inputText = questionEnglish.getText().toString().trim();
        String ipaCode = getCodeIPACodeIfNeeded(inputText);
        ScoreRequest request = new ScoreRequest(ipaCode);
        speechScoring.startRecording(request,false);
    }

    public void stopRecording() {
        speechScoring.stopRecording(true);
    }

    /**
     * Switches between the full and reduced text views. The localized text follows the same switch
     * only in bilingual mode; otherwise its views are left as they are.
     */
    public void switchQuestionTextForm(boolean full) {
        if (full) {
            showQuestionTextFull(questionText);
            hideQuestionTextReduced();
            if (isBilingual) {
                showLocalizedQuestionTextFull(localizedQuestionText);
                hideLocalizedQuestionTextReduced();
            }
        } else {
            hideQuestionText();
            showQuestionTextReduced(questionText);
            if (isBilingual) {
                hideLocalizedQuestionText();
                showLocalizedQuestionTextReduced(localizedQuestionText);
            }
        }
    }

    public void unregisterAsrListener() {
        speechScoring.removeEventsCallbackListener(asrEventListener);
    }

    public void updateQuestion(LayoutInflater inflater, RelativeLayout container) {
        updateQuestion(inflater, R.layout.asr_recorder_play_layout, container);
    }

    /**
     * Order matters here: createOptionView sets the recorder and tutorial views that the next
     * lines use, and the view is added to the container only after it is fully set up.
     */
    public void updateQuestion(LayoutInflater inflater, int resId, RelativeLayout container) {
        View questionView = createOptionView(inflater, resId, container);
        // Replaces any earlier state manager, so flags from a previous layout are not carried
        // over.
        recorderStateManager = new RecorderStateManager(recorder);
        // Audio playback stays disabled until the learner finishes a recording or onNextChoice
        // turns it back on.
        audioPlayEnableListener.onEnable(false);
        tutorialText.setText(getStaticTranslate(ApplicationBlurbs.BLURB_HOLD_TO_RECORD));
        container.addView(questionView);
    }

    /**
     * helper class
     *
     * @description manager the state of the Button
     */
    protected class RecorderStateManager {

        private Button recordButton;
        private boolean asrEnable = false;
        private boolean recording = false;

        public RecorderStateManager(Button recorderButton) {
            recordButton = recorderButton;
        }

        public boolean isAsrEnable() {
            return asrEnable;
        }

        public boolean isRecording() {
            return recording;
        }

        public void setAsrEnable(boolean enableASR) {
            asrEnable = enableASR;
            recordButton.setEnabled(enableASR);
            // Turning scoring off also clears an in-progress recording flag, so a later button
            // release will not disable the recorder again.
            if (enableASR == false && recording == true) {
                recording = false;
            }
        }

        /**
         * Changes only the button's enabled state and leaves both flags unchanged.
         */
        public void setRecordEnable(boolean enable) {
            recordButton.setEnabled(enable);
        }

        public void setRecording(boolean recording) {
            this.recording = recording;
        }
    }

}
