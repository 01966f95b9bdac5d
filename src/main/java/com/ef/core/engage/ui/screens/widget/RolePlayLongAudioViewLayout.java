/*
 * Adapts the long-question audio view for role play by choosing its own layout and adding a skip
 * button next to replay. Both replay buttons share one routine that rewinds the audio controller
 * to the segment start and plays it. Skip closes the question through the long-audio command
 * callback, and each path hides the replay controls first. When the controls are shown,
 * setReplayVisibility checks the callback's error state to decide whether the skip container or
 * the replay button appears.
 */
package com.ef.core.engage.ui.screens.widget;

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
    @BindView(R.id.roleplay_video_replaybutton_skip)
    RelativeLayout rolePlaySkip;
    @BindView(R.id.replay_button_left)
    View replayButtonLeft;

    public RolePlayLongAudioViewLayout(Context context, boolean withImage) {
        super(context, withImage);
    }

    public RolePlayLongAudioViewLayout(Context context, AttributeSet attrs, boolean withImage) {
        super(context, attrs, withImage);
    }

    @Override
    public void inflateLayout(Context context) {
        // The withImage flag picks between two layouts, and whichever one is chosen has to supply
        // every id bound for this class.
        LayoutInflater.from(context).inflate(withImage ? R.layout.roleplay_long_audio_image_layout : R.layout.roleplay_long_audio_layout, this);
    }

    @Override
    @OnClick(R.id.multiquestion_long_audio_replaybutton)
    protected void onReplayButtonClicked() {
        performReplay();
    }

    @OnClick(R.id.replay_button_left)
    void onClickReplayButton() {
        performReplay();
    }

    @OnClick(R.id.skip_button)
    void onClickSkipButton() {
        setReplayVisibility(false);
        if(longAudioCommands != null)
            longAudioCommands.onFinishQuestion();
    }

    /**
     * The position is reset to segmentStart before manuallyPlayAudio, so a replay always starts
     * from the beginning of the segment rather than from where playback stopped.
     */
    private void performReplay() {
        setReplayVisibility(false);
        controllerView.setVisibility(VISIBLE);
        audioController.setPosition(segmentStart);
        audioController.manuallyPlayAudio();
        if(longAudioCommands != null) longAudioCommands.onReplayStart();
        isPaused = false;
    }

    @Override
    public void setReplayVisibility(boolean show) {
        // Hiding clears both controls. Showing makes only one of them visible: the skip container
        // when the callback reports an error, and the replay button otherwise. A null callback
        // counts as no error.
        if(!show) {
            rolePlaySkip.setVisibility(INVISIBLE);
            replayButton.setVisibility(INVISIBLE);
        }else{
            if(longAudioCommands != null && longAudioCommands.isError())
                rolePlaySkip.setVisibility(VISIBLE);
            else
                replayButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setContent(AudioViewModel viewModel) {
        super.setContent(viewModel);
        ((TextView)replayButtonLeft.findViewById(R.id.replay_text)).setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_REPLAY));
        ((Button)rolePlaySkip.findViewById(R.id.skip_button)).setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SKIP));
    }
}
