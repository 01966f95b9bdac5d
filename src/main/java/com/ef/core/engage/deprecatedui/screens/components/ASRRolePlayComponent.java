/*
 * Ties one row per role-play option to a shared speech-scoring engine and reports each attempt's
 * result to a listener. createNewAsrView inflates a row, tags its record button with its index and
 * appends a RecorderStateManager, so the position in recorderStates matches the index used by the
 * enable and disable methods. Pressing a button stores selectedIndex and that row's volume meter,
 * then scores the option text at that index. Releasing it stops recording. Results arrive through
 * SpeechEventHandler once registerAsrListener has run. They are reported with the value
 * selectedIndex holds at that moment. updateQuestion must supply the options before any press.
 */
package com.ef.core.engage.deprecatedui.screens.components;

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

/**
 * Role Play Asr Component
 * <p>
 * using Event Callback to listen from SpeechScoring queue
 */

public class ASRRolePlayComponent extends ASRComponent
{
    RolePlayAsrListener rolePlayListener;

    /**
     * Entries follow creation order, and clearAllAsrViews empties the list. After a clear, indexes
     * line up only if views are created again starting from 0.
     */
    List<RecorderStateManager> recorderStates = new ArrayList<>();

    private SpeechEventHandler eventsCallback = new SpeechEventHandler();

    //For fixing point record
    private int selectedIndex;

    public ASRRolePlayComponent(boolean enableAsr, Context context)
    {
        super(enableAsr, context);
    }

    /*State triggers*/

    private void onRecorderPressed()
    {
        if (micVolumeView != null)
            micVolumeView.setVisibility(View.VISIBLE);
        this.startRecording();

        if (rolePlayListener != null)
            rolePlayListener.onRecordStart(selectedIndex);
    }

    private void onRecorderReleased()
    {
        if (micVolumeView != null)
        {
            micVolumeView.setVisibility(View.INVISIBLE);
            micVolumeView.setProportion(0.f);
        }
        this.stopRecording();
        if (rolePlayListener != null)
            rolePlayListener.onRecordStop(selectedIndex);
    }

    public void clearAllAsrViews()
    {
        recorderStates.clear();
    }

    public View createNewAsrView(LayoutInflater inflater, int index)
    {

        View optionWithRecorderView = inflater.inflate(R.layout.deprecated_asr_roleplay_layout, null, false);
        Button recordButton = optionWithRecorderView.findViewById(R.id.recorder_button);
        MicrophoneVolumeView volumeView = optionWithRecorderView.findViewById(R.id.microphone_volume);

        recordButton.setTag(index);

        recordButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    // The index comes from the tag set at creation, so each button reports its own
                    // option. Swapping micVolumeView here points the shared volume updates at this
                    // row's meter.
                    selectedIndex = (int) v.getTag();
                    micVolumeView = volumeView;
                    onRecorderPressed();
                }
                else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL)
                    onRecorderReleased();
                // Returning false leaves the event unconsumed, so the button's own press handling
                // still runs.
                return false;
            }
        });
        RecorderStateManager recorderStateManager = new RecorderStateManager(recordButton);
        recorderStates.add(recorderStateManager);
        return optionWithRecorderView;
    }

    public void disableAsrButtonByIndex(int questionIndex)
    {
        // Only the upper bound is checked. A negative index still throws from get.
        Preconditions.checkArgument(questionIndex < recorderStates.size());
        recorderStates.get(questionIndex).setRecordEnable(false);
    }

    public void disableOptions()
    {
        for (RecorderStateManager recorderStateManager : recorderStates)
            recorderStateManager.setAsrEnable(false);
    }

    public void enableOptionExceptIndex(boolean state, int exceptionIndex)
    {
        int size = recorderStates.size();
        Preconditions.checkArgument(exceptionIndex < size);

        // With state true, every row is enabled except exceptionIndex, which is disabled. For
        // example, state false with index 1 of 3 disables rows 0 and 2 and enables row 1.
        for (int i = 0; i < recorderStates.size(); i++)
        {
            RecorderStateManager manager = recorderStates.get(i);
            if (i == exceptionIndex)
                manager.setAsrEnable(!state);
            else
                manager.setAsrEnable(state);
        }
    }

    public void enableOptions(List<Boolean> asrStates)
    {
        // Only false entries switch their row's ASR on, and true entries leave the row unchanged.
        // A list longer than recorderStates throws from get.
        for (int i = 0; i < asrStates.size(); i++)
            if (!asrStates.get(i))
                recorderStates.get(i).setAsrEnable(true);
    }

    @Override
    public void registerAsrListener()
    {
        speechScoring.addEventsCallbackListener(eventsCallback);
    }

    public void registerRolePlayQuestionFinishFragment(RolePlayAsrListener fragment)
    {
        Preconditions.checkArgument(fragment != null);
        rolePlayListener = (RolePlayAsrListener) fragment;
    }

    @Override
    public void startRecording()
    {
        // The text is the option at the pressed index, trimmed and passed through
        // getCodeIPACodeIfNeeded before it becomes the ScoreRequest.
        String preparedText = options.get(selectedIndex);

        preparedText = preparedText.trim(); //Fix whitespace

        preparedText = getCodeIPACodeIfNeeded(preparedText);
        ScoreRequest request = new ScoreRequest(preparedText);
        speechScoring.startRecording(request, false);
    }

    @Override
    public void unregisterAsrListener()
    {
        speechScoring.removeEventsCallbackListener(eventsCallback);
    }

    public void updateQuestion(List<String> optionsData)
    {
        setOptions(optionsData);
    }


    private class SpeechEventHandler extends SpeechScoring.EventsCallback
    {
        @Override
        public void onError(@NotNull SpeechScoring.EngineError engine, @Nullable Integer integer, @Nullable String s)
        {
            // Any engine error counts as a failed attempt for the currently selected option.
            if (rolePlayListener != null)
                rolePlayListener.onAsrResult(false, selectedIndex);
        }

        @Override
        public void onSoundPressureLevelUpdate(double db)
        {
            super.onSoundPressureLevelUpdate(db);

            // The level is scaled against ASR_RECORD_MAX_SOUND to give the meter proportion, so
            // 65 dB gives 0.5. The meter is updated through the handler, not from this callback.
            float volume = (float) db / ASR_RECORD_MAX_SOUND;
            // The proportion is posted as a MIC_VOLUME message so that the handler, not this
            // callback, moves the meter.
            Message message = handler.obtainMessage();
            message.arg1 = MIC_VOLUME;
            message.obj = volume;
            Log.d("ASRCompontent", "Current db is " + volume);
            handler.sendMessage(message);
        }

        @Override
        public void onSpeechResult(@NotNull ScoreResponse scoreResponse)
        {
            super.onSpeechResult(scoreResponse);

            // A result for a row whose ASR is off is dropped before currentQuestionFailed is
            // touched.
            if (!recorderStates.get(selectedIndex).isAsrEnable())
                return;

            // The question is marked failed before the listener check. With no listener it stays
            // failed even on a passing score, and only a pass reported to a listener clears it.
            currentQuestionFailed = true;

            if (rolePlayListener == null)
                return;

            if (isAsrPassed(scoreResponse))
            {
                rolePlayListener.onAsrResult(true, selectedIndex);
                currentQuestionFailed = false;
            }
            else
            {
                rolePlayListener.onAsrResult(false, selectedIndex);
                currentQuestionFailed = true;
            }
        }
    }


}
