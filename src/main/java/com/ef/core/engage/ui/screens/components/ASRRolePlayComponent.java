/*
 * Drives speech recording and scoring for a role-play question with several spoken options, each
 * shown as its own inflated row with a record button and a microphone volume view. Pressing a
 * row's button marks that option as current and starts recording against its text. Releasing or
 * cancelling the press stops recording, and both edges are reported to the registered
 * RolePlayAsrListener with the row index. A private SpeechScoring callback turns results and
 * errors into pass or fail reports for the current row, and turns sound levels into handler
 * messages. Button tags, the recorder list and the option texts are all addressed by the same row
 * index, so they must line up.
 */
package com.ef.core.engage.ui.screens.components;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.fragment.RolePlayAsrListener;
import com.ef.core.engage.deprecatedui.screens.widget.MicrophoneVolumeView;
import com.ef.library.audioprocessor.SpeechScoring;
import com.ef.library.audioprocessor.data.api.ScoreRequest;
import com.ef.library.audioprocessor.data.api.ScoreResponse;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ASRRolePlayComponent extends ASRComponent{

    /**
     * One RecorderStateManager per created row, in creation order. The enable and disable methods
     * and the scoring callback address rows by their position here.
     */
    List<RecorderStateManager> asrRecorders = new ArrayList<>();
    /**
     * Set from the pressed button's tag on touch down. startRecording, the listener reports and
     * the scoring callback all read it, so it names the most recently pressed row.
     */
    private int currentAsrIndex;
    private List<String> asrTexts;
    private AsrRolePlayEventListener asrRolePlayEventListener = new AsrRolePlayEventListener();

    public ASRRolePlayComponent(boolean isAsrMode, Context context) {
        super(isAsrMode, context);
    }

    /**
     * Only empties the recorder list. Rows created afterwards should be given indexes starting
     * again at 0, so that tags still match list positions.
     */
    public void clearAllAsrViews() {
        asrRecorders.clear();
    }

    RolePlayAsrListener rolePlayAsrListener;


    /**
     * The index is stored as the button tag and must equal the row's position in asrRecorders and
     * in the option texts. For example, after clearAllAsrViews the first call passes 0 and the
     * next passes 1.
     */
    public View createNewAsrView(LayoutInflater inflater, final int index) {
        View view = inflater.inflate(R.layout.asr_roleplay_layout, null, false);
        Button button = (Button) view.findViewById(R.id.recorder_button);
        final MicrophoneVolumeView volumeView = (MicrophoneVolumeView) view.findViewById(R.id.microphone_volume);
        button.setTag(index);
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Index and volume view are set before onRecordButtonDown because
                    // startRecording reads the option at this index and the down handler shows
                    // this row's volume view.
                    currentAsrIndex = (int)v.getTag();
                    micVolumeView = volumeView;
                    onRecordButtonDown();
                } else if(event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    onRecordButtonUp();
                }
                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs.
                return false;
            }
        });
        RecorderStateManager asrRecorder = new RecorderStateManager(button);
        asrRecorders.add(asrRecorder);
        return view;
    }




    public void disableAsrButtonByIndex(int index) {
        // An index at or past the recorder count throws IllegalArgumentException. This changes the
        // record state, not the ASR flag that the scoring callback checks.
        Preconditions.checkArgument(index<asrRecorders.size());
        asrRecorders.get(index).setRecordEnable(false);
    }


    public void disableOptions(){
        for(RecorderStateManager recorderStateManager:asrRecorders) {
            recorderStateManager.setAsrEnable(false);
        }
    }


    /**
     * The row at index gets the opposite of enable and every other row gets enable. With three
     * rows, enable true and index 1, rows 0 and 2 are enabled and row 1 is disabled.
     */
    public void enableOptionExceptIndex(boolean enable, int index) {
        Preconditions.checkArgument(index<asrRecorders.size());
        for(int i=0; i<asrRecorders.size(); i++){
            RecorderStateManager recorderStateManager = asrRecorders.get(i);
            if(i==index) {
                recorderStateManager.setAsrEnable(!enable);
            } else {
                recorderStateManager.setAsrEnable(enable);
            }
        }
    }

    /**
     * Only false flags act, turning that row's ASR on, while a true flag leaves its row unchanged.
     * Every flag index needs an existing row.
     */
    public void enableOptions(List<Boolean> optionFlags) {
        for(int i=0; i<optionFlags.size(); i++) {
            if(!optionFlags.get(i)) {
                asrRecorders.get(i).setAsrEnable(true);
            }
        }
    }

    /**
     * Registers the same listener instance that unregisterAsrListener removes, so the two calls
     * pair up.
     */
    @Override
    public void registerAsrListener() {
        speechScoring.addEventsCallbackListener(asrRolePlayEventListener);
    }

    private void onRecordButtonDown() {
        if(micVolumeView != null){
            micVolumeView.setVisibility(View.VISIBLE);
        }
        startRecording();
        if(rolePlayAsrListener != null) {
            rolePlayAsrListener.onRecordStart(currentAsrIndex);
        }
    }

    /**
     * The volume view is hidden and reset to 0 so the row shows no stale level after recording
     * stops.
     */
    private void onRecordButtonUp() {
        if(micVolumeView != null){
            micVolumeView.setVisibility(View.INVISIBLE);
            micVolumeView.setProportion(0);
        }
        stopRecording();
        if(rolePlayAsrListener != null) {
            rolePlayAsrListener.onRecordStop(currentAsrIndex);
        }
    }


    /**
     * A null listener throws IllegalArgumentException. The registered listener receives record
     * start, record stop and result events.
     */
    public void registerRolePlayQuestionFinishFragment(RolePlayAsrListener rooleplayAsrRigger) {
        Preconditions.checkArgument(rooleplayAsrRigger!=null);
        this.rolePlayAsrListener = rooleplayAsrRigger;
    }

    @Override
    public void startRecording() {
        // The option for the pressed row must exist, so updateQuestion has to have supplied texts
        // covering currentAsrIndex. The trimmed text passes through getCodeIPACodeIfNeeded into
        // the score request.
        String currentPronunciationOption = options.get(currentAsrIndex).trim();
        ScoreRequest scoreRequest = new ScoreRequest(getCodeIPACodeIfNeeded(currentPronunciationOption));
        speechScoring.startRecording(scoreRequest, false);
    }

    @Override
    public void unregisterAsrListener() {
        speechScoring.removeEventsCallbackListener(asrRolePlayEventListener);
    }

    /**
     * These texts become the options that startRecording indexes by row, so their order must match
     * the row indexes.
     */
    public void updateQuestion(List<String> asrTexts) {
        setOptions(asrTexts);
    }


    private class AsrRolePlayEventListener extends SpeechScoring.EventsCallback {

        private AsrRolePlayEventListener() {

        }

        @Override
        public void onSpeechResult(@NotNull ScoreResponse response) {
            super.onSpeechResult(response);
            // A result for a row whose ASR flag is off is dropped without touching
            // currentQuestionFailed.
            if(!asrRecorders.get(currentAsrIndex).isAsrEnable())
                return;
            // The question is marked failed first, so without a listener it stays failed. Only a
            // passing response with a listener present clears the flag.
            currentQuestionFailed = true;
            if(rolePlayAsrListener!=null) {
                if(isAsrPassed(response)){
                    rolePlayAsrListener.onAsrResult(true,currentAsrIndex);
                    currentQuestionFailed = false;
                } else {
                    rolePlayAsrListener.onAsrResult(false,currentAsrIndex);
                    currentQuestionFailed = true;
                }
            }
        }

        @Override
        public void onError(@NotNull SpeechScoring.EngineError engineError, @Nullable Integer errorCode, @Nullable String errorMessage) {
            // Any engine error is reported as a failure for the current row, whatever its ASR
            // flag, and currentQuestionFailed is left unchanged.
            if(rolePlayAsrListener != null) {
                rolePlayAsrListener.onAsrResult(false,currentAsrIndex);
            }
        }

        @Override
        public void onSoundPressureLevelUpdate(double db) {
            super.onSoundPressureLevelUpdate(db);
            // Level as a fraction of ASR_RECORD_MAX_SOUND. A db equal to that maximum gives 1.0,
            // and half of it gives 0.5.
            float proportion = (float)db/ASR_RECORD_MAX_SOUND;
            Message message = handler.obtainMessage();
            // Updates the microphone volume view.
            message.arg1 = MIC_VOLUME;
            message.obj = proportion;
            Log.d("ASRCompontent","Current db is "+proportion);
            handler.sendMessage(message);
        }
    }
}
