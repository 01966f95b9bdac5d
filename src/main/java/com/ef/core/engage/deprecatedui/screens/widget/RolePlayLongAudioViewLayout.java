/*
 * Adds a role-play variant of the long question audio view with a left replay button, a skip
 * button and the inherited replay button. Both replay buttons run restartAudio, which hides the
 * replay and skip controls, shows the controller and plays again from segmentStart. Skip hides
 * those controls and ends the question through longAudioCommands. setReplayVisibility shows either
 * the skip container or the replay button, depending on whether longAudioCommands reports an
 * error, and setContent fills in the translated button labels after the base content is set.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;
import com.ef.core.engage.utils.Utils;

public class RolePlayLongAudioViewLayout extends LongQuestionAudioViewLayout {
    
    @BindView(R.id.roleplay_video_replaybutton_skip) RelativeLayout rolePlaySkip;
    @BindView(R.id.replay_button_left) View replayButtonLeft;
    
    public RolePlayLongAudioViewLayout(Context context, boolean hasImage) {
        super(context, hasImage);
    }
    
    @Override
    public void inflateLayout(Context context) {
        // withImage comes from the base constructor's hasImage flag and picks between the two
        // role-play layouts; inflating with this as root attaches the views directly to this
        // layout.
        LayoutInflater.from(context)
                .inflate(
                    withImage ? R.layout.deprecated_roleplay_long_audio_image_layout :
                        R.layout.deprecated_roleplay_long_audio_layout
                    , this);
    }
    
    @OnClick(R.id.replay_button_left)
    void onClickReplayButton() {
        restartAudio();
    }
    
    @OnClick(R.id.skip_button)
    void onClickSkipButton() {
        // Hiding the controls first means the end of the question is not offered again while
        // longAudioCommands handles it; with no commands set, the click only hides them.
        setReplayVisibility(false);
        
        if (longAudioCommands != null) {
            longAudioCommands.onFinishQuestion();
        }
    }
    
    @Override
    @OnClick(R.id.multiquestion_long_audio_replaybutton)
    protected void onReplayButtonClicked() {
        restartAudio();
    }
    
    private void restartAudio() {
        setReplayVisibility(false);
        controllerView.setVisibility(VISIBLE);
        
        // Seeking before playing makes a replay start at the segment start rather than where
        // playback stopped.
        audioController.setPosition(segmentStart);
        audioController.manuallyPlayAudio();
        if (longAudioCommands != null) {
            longAudioCommands.onReplayStart();
        }
        // Clearing isPaused keeps pause state consistent with the audio that was just started.
        isPaused = false;
    }
    
    @Override
    public void setContent(AudioViewModel audioModel) {
        super.setContent(audioModel);
        
        TextView replayText = replayButtonLeft.findViewById(R.id.replay_text);
        replayText.setText(
                Utils.getStaticTranslation(
                    ApplicationBlurbs.BLURB_REPLAY));
        
        Button buttonSkip = rolePlaySkip.findViewById(R.id.skip_button);
        buttonSkip.setText(
                Utils.getStaticTranslation(
                    ApplicationBlurbs.BLURB_SKIP));
    }
    
    @Override
    public void setReplayVisibility(boolean show) {
        // When showing, only one control appears: the skip container in the error state, otherwise
        // the replay button. Hiding clears both, while the left replay button is left as it is.
        if (show) {
            if (longAudioCommands != null && longAudioCommands.isError()) {
                rolePlaySkip.setVisibility(VISIBLE);
            } else {
                replayButton.setVisibility(VISIBLE);
            }
        } else {
            rolePlaySkip.setVisibility(INVISIBLE);
            replayButton.setVisibility(INVISIBLE);
        }
    }
    
    public RolePlayLongAudioViewLayout(Context context, AttributeSet attrs, boolean hasImage) {
        super(context, attrs, hasImage);
    }
    
}
