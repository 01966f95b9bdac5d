/*
 * Runs a role-play question over a video or audio prompt, where each answer option is both a
 * choice and a speech-recognition (ASR) target. onCreate puts a multiple-choice component and an
 * ASR component into RolePlayAdapter, which the view-model adapter then uses as its question
 * interface. ASR callbacks choose an option and post numbered states. onSetState counts retries,
 * marks options answered and re-shows the replay controls before passing each state to the parent.
 * During replay the options stay locked until the first media-progress callback unlocks them, and
 * progressHandled makes that unlock happen once per replay or reset.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.components.ASRRolePlayComponent;
import com.ef.core.engage.deprecatedui.screens.components.MultiChoiceRolePlayComponent;
import com.ef.core.engage.deprecatedui.screens.widget.LongQuestionAudioViewLayout;
import com.ef.core.engage.deprecatedui.screens.widget.RolePlayLongAudioViewLayout;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.QuestionViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.UserInputViewModel;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class RolePlayAudioVideoFragment extends LongAudioVideoFragment implements RolePlayAsrListener {
    protected int colorPartialCorrect;
    RolePlayAdapter rolePlayAdapter;
    String incorrectMessage;

    private ASRRolePlayComponent asrComponent;
    /**
     * True once options have been unlocked for the current playback; onReplayStart and state 7
     * reset it so the next progress callback unlocks again.
     */
    private boolean progressHandled = false;

    /**
     * Makes only the first storyline hide reset the question through setState(1).
     */
    private boolean storyLineHandled = false;

    /**
     * Video wins over audio; if the prompt has neither, mediaAdapter keeps the value it already
     * had.
     */
    @Override
    protected void createMediaAdapter(PromptViewModel promptViewModel) {
        if (promptViewModel.getVideoViewModel() != null) {
            mediaAdapter = new RolePlayVideoAdapter();
        } else if (promptViewModel.getAudioViewModel() != null) {
            mediaAdapter = new RolePlayAudioAdapter();
        }
    }

    /**
     * Video layout with a left replay button and a skip container; when media ends it shows either
     * skip or replay, depending on the last answer.
     */
    class RolePlayVideoAdapter extends VideoAdapter {
        @BindView(R.id.roleplay_video_replaybutton_skip)
        RelativeLayout rolePlaySkip;

        @BindView(R.id.replay_button_left)
        View replayButtonLeft;

        @Override
        public void createView(LayoutInflater inflater, ViewGroup parent) {
            View roleplayVideoLayout = inflater.inflate(R.layout.deprecated_roleplay_long_video_layout, parent, false);
            parent.addView(roleplayVideoLayout);

            ButterKnife.bind(this, roleplayVideoLayout);

            setReplayText();
            // The replay button starts hidden and appears only through setReplayVisibility(true).
            replayButton.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onMediaStart() {
            setReplayVisibility(false);
        }

        @Override
        public void onMediaEnd() {
            setReplayVisibility(true);
        }

        /**
         * Hides the controls and posts state 6 with no delay.
         */
        @OnClick(R.id.skip_button)
        void onClickSkipButton() {
            setReplayVisibility(false);
            postState(6, 0L);
        }

        @Override
        @OnClick(R.id.multiquestion_video_replaybutton)
        void onReplayButtonClicked() {
            replayFromStart();
        }

        @OnClick(R.id.replay_button_left)
        void onReplayLeftButtonClicked() {
            replayFromStart();
        }

        /**
         * The order keeps things consistent: controls hide, the player seeks to the segment start,
         * and the fragment locks the options and re-arms the one-shot unlock before
         * onPausedByApp(false) is called.
         */
        private void replayFromStart() {
            setReplayVisibility(false);
            videoPlayer.replayFromTime(getSegmentStart());
            RolePlayAudioVideoFragment.this.onReplayStart();
            videoPlayer.onPausedByApp(false);
        }

        @Override
        protected void setReplayText() {
            super.setReplayText();

            // The left replay view has its own replay_text label, which also needs the translated
            // text.
            TextView rightReplayText = replayButtonLeft.findViewById(R.id.replay_text);
            rightReplayText.setText(getStaticTranslate(ApplicationBlurbs.BLURB_REPLAY));

            Button skipButtonText = rolePlaySkip.findViewById(R.id.skip_button);
            skipButtonText.setText(getStaticTranslate(ApplicationBlurbs.BLURB_SKIP));
        }

        /**
         * Hiding always hides both the skip container and the replay button. Showing reveals just
         * one of them: skip when answerWrong is set, replay otherwise. For example, after
         * onAsrResult(false, i) on a correct option, answerWrong is true, so media end shows skip.
         */
        @Override
        public void setReplayVisibility(boolean visible) {
            if (!visible) {
                rolePlaySkip.setVisibility(View.INVISIBLE);
                replayButton.setVisibility(View.INVISIBLE);

                return;
            }
            
            if (rolePlayAdapter.isAnswerWrong()) {
                rolePlaySkip.setVisibility(View.VISIBLE);
            } else {
                replayButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Audio variant that uses a RolePlayLongAudioViewLayout, shows the question image when the
     * user input has an image path, and answers the view's callbacks through ILongAudioCommands.
     */
    class RolePlayAudioAdapter extends AudioAdapter implements LongQuestionAudioViewLayout.ILongAudioCommands {

        /**
         * Both null and an empty string count as no image.
         */
        private boolean hasImagePath() {
            String imagePath = viewModelAdapter.getUserInput().getMultipleSelectViewModel().getImagePath();
            return imagePath != null && !imagePath.isEmpty();
        }

        private void showQuestionImage() {
            if (hasImagePath()) {
                File imageFile = viewModelAdapter.getUserInput().getMultipleSelectViewModel().getImageFile();
                ((RolePlayLongAudioViewLayout) audioView).showImage(imageFile);
            }
        }

        @Override
        public void createView(LayoutInflater inflater, ViewGroup parent) {
            // The view is told up front whether an image exists, and the image is shown only after
            // the view is attached to parent.
            audioView = new RolePlayLongAudioViewLayout(parent.getContext(), hasImagePath());
            audioView.initialize();
            audioView.setLongAudioCommands(this);

            parent.addView(audioView);
            showQuestionImage();
            
            // Each createView call creates a new Timer.
            progressTimer = new Timer();
        }

        @Override
        public void onMediaStart() {
            audioView.setReplayVisibility(false);
        }

        @Override
        public void onMediaEnd() {
            audioView.setReplayVisibility(true);
        }

        @Override
        public void playNextSegment() {
            super.playNextSegment();
            // The question image is shown again for each new segment.
            showQuestionImage();
        }

        @Override
        public boolean isError() {
            // Lets the audio view ask whether the last answer was wrong; the video adapter uses
            // the same flag to choose skip over replay.
            return rolePlayAdapter.isAnswerWrong();
        }

        @Override
        public void onFinishQuestion() {
            postState(6, 0L);
        }

        /**
         * Does the same as the fragment's onReplayStart: the options stay locked until the next
         * progress callback.
         */
        @Override
        public void onReplayStart() {
            rolePlayAdapter.lockAllOptions();
            progressHandled = false;
        }
    }

    /**
     * Both components are built and registered with this fragment and then combined in
     * RolePlayAdapter. That adapter is installed as the question interface before
     * viewModelAdapter.start() is called. The ASR listener registered here is unregistered in
     * onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MultiChoiceRolePlayComponent multiChoiceComponent = new MultiChoiceRolePlayComponent(getActivity(), getCurrentModuleType());
        multiChoiceComponent.registerQuestionFinishListener(this);

        asrComponent = new ASRRolePlayComponent(isBilingual(), getActivity());
        asrComponent.registerRolePlayQuestionFinishFragment(this);

        rolePlayAdapter = new RolePlayAdapter(multiChoiceComponent, asrComponent);
        viewModelAdapter.setQuestionInterface(rolePlayAdapter);
        viewModelAdapter.start();

        incorrectMessage = getStaticTranslate(ApplicationBlurbs.BLURB_INCORRECT);
        asrComponent.registerAsrListener();

        messageCorrectAll = getStaticTranslate(ApplicationBlurbs.BLURB_ASR_FANTASTIC_PASS);
        messageCorrectPart = getStaticTranslate(ApplicationBlurbs.BLURB_ASR_NORMAL_PASS);
        colorCorrect = ContextCompat.getColor(getActivity(), R.color.multichoice_correct_asr);
        colorPartialCorrect = ContextCompat.getColor(getActivity(), R.color.multichoice_partial_correct_asr);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the field is nulled; RolePlayAdapter still holds its own
        // reference to the component.
        asrComponent.unregisterAsrListener();
        asrComponent = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The storage permission is checked again on every resume.
        checkPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    @Override
    public void onHideStoryLine() {
        super.onHideStoryLine();
        if (!storyLineHandled) {
            setState(1);
            storyLineHandled = true;
        }
    }

    @Override
    public void onShowStoryLine() {
        super.onShowStoryLine();
    }

    /**
     * Unlocks the options on the first progress callback after a reset or replay; later callbacks
     * do nothing until progressHandled is cleared.
     */
    @Override
    protected void onMediaProgress() {
        if (!progressHandled) {
            rolePlayAdapter.unlockOptions();
            progressHandled = true;
        }
    }

    // Intentionally empty so the parent's initialization does not run.
    @Override
    protected void initialize() {

    }

    /**
     * Recording hides the replay controls through the media adapter, records the option as
     * selected and locks the other options through lockOthersForRecord.
     */
    @Override
    public void onRecordStart(int position) {
        mediaAdapter.onMediaStart();
        rolePlayAdapter.setSelectedIndex(position);
        rolePlayAdapter.lockOthersForRecord(position);
    }

    @Override
    public void onRecordStop(int position) {
        rolePlayAdapter.disableAsrButton(position);
    }

    /**
     * There are three cases. If the option is correct and was spoken correctly, it is selected and
     * state 4 is posted. If the option is correct but was spoken wrongly, answerWrong becomes true
     * and state 3 is posted, which marks every other option answered while under the retry limit.
     * If the option is wrong, answerWrong becomes false, the option is selected, and state 3 marks
     * that option answered.
     */
    @Override
    public void onAsrResult(boolean correct, int position) {
        rolePlayAdapter.setSelectedIndex(position);
        if (rolePlayAdapter.isOptionCorrect(position)) {
            if (correct) {
                rolePlayAdapter.selectOption(position);
                postState(4, 0L);
            } else {
                rolePlayAdapter.setAnswerWrong(true);
                postState(3, 0L);
            }
        } else {
            rolePlayAdapter.setAnswerWrong(false);
            rolePlayAdapter.selectOption(position);
            postState(3, 0L);
        }
    }

    /**
     * Called by the video adapter's replay; locks all options and re-arms the one-shot unlock in
     * onMediaProgress.
     */
    protected void onReplayStart() {
        rolePlayAdapter.lockAllOptions();
        progressHandled = false;
    }

    @Override
    protected void showCorrect() {
        // A perfect ASR result gives the full-pass message in the correct colour; any other result
        // gives the normal-pass message in the partial colour.
        showMessage(viewModelAdapter.isQuestionPerfect() ? messageCorrectAll : messageCorrectPart,
                viewModelAdapter.isQuestionPerfect() ? colorCorrect : colorPartialCorrect);
    }

    @Override
    protected void showTryAgain() {
        // Uses the ASR retry count: 0 or 1 shows the try-again message, and 2 or more shows the
        // incorrect message, both in the incorrect colour.
        if (rolePlayAdapter.getRetryCount() < 2) {
            showMessage(messageTryAgain, colorIncorrect);
        } else {
            showMessage(incorrectMessage, colorIncorrect);
        }
    }

    /**
     * The role-play handling runs before super.onSetState, so the retry count and option marks are
     * already updated when the parent reacts to the same state.
     */
    @Override
    protected void onSetState(int state) {
        switch (state) {
            case 1:
                // State 1 clears the retries, answerWrong and the selected index, which goes back
                // to -1.
                rolePlayAdapter.resetRetryCount();
                rolePlayAdapter.resetAnswerState();
                break;
            case 3:
                // The count is raised before the limit test. After two failures it is 2; a third
                // failure makes it 3, which posts state 6 after 2000 ms instead of state 5.
                rolePlayAdapter.increaseRetryCount();
                if (rolePlayAdapter.getRetryCount() >= 3) {
                    postState(6, 2000L);
                } else {
                    if (rolePlayAdapter.isAnswerWrong()) {
                        rolePlayAdapter.markOtherOptionsAnswered(rolePlayAdapter.getSelectedIndex());
                    } else {
                        rolePlayAdapter.markOptionAnswered(rolePlayAdapter.getSelectedIndex());
                    }
                    postState(5, 2000L);
                }
                break;
            case 5:
                // State 5 reuses the media-end path to show replay or skip, then unlocks the
                // options with the updated selections.
                mediaAdapter.onMediaEnd();
                rolePlayAdapter.unlockOptions();
                break;
            case 7:
                // State 7 resets like state 1 and also re-arms onMediaProgress.
                rolePlayAdapter.resetAnswerState();
                rolePlayAdapter.resetRetryCount();
                progressHandled = false;
                break;
        }
        super.onSetState(state);
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel userInputViewModel) {
        // The question is rebuilt before the parent handles the update.
        rolePlayAdapter.refreshQuestion();
        super.onUpdateQuestion(userInputViewModel);
    }

    /**
     * Combines the multiple-choice and ASR components into one QuestionInterface and holds the
     * per-question answer state: answerWrong, the selected index and one answered flag per option
     * in selections.
     */
    public class RolePlayAdapter implements QuestionInterface {
        private MultiChoiceRolePlayComponent choiceComponent;
        private int optionCount;
        private List<Boolean> selections = new ArrayList<>();
        private ASRRolePlayComponent asrComponent;
        private boolean answerWrong = false;
        /**
         * A value of -1 means no option has been chosen since the last reset.
         */
        private int selectedIndex = -1;

        public RolePlayAdapter(MultiChoiceRolePlayComponent choiceComponent, ASRRolePlayComponent asrComponent) {
            this.choiceComponent = choiceComponent;
            this.asrComponent = asrComponent;
        }

        @Override
        public boolean isQuestionFailed() {
            // Fails if either component has failed; perfection depends on the ASR component alone.
            return choiceComponent.isQuestionFailed() || asrComponent.isQuestionFailed();
        }

        /**
         * Logic to combine all answer state
         *
         * @return true if all questions are finished
         */
        @Override
        public boolean isQuestionFinished() {
            return choiceComponent.isQuestionFinished() && asrComponent.isQuestionFinished();
        }

        @Override
        public boolean isQuestionPerfect() {
            return asrComponent.isQuestionPerfect();
        }

        @Override
        public void setQuestion(QuestionViewModel viewModel) {
            choiceComponent.setQuestion(viewModel);
        }

        boolean isAnswerWrong() {
            return answerWrong;
        }

        boolean isOptionCorrect(int index) {
            return choiceComponent.isOptionCorrect(index);
        }

        /**
         * The retry count is stored in the ASR component, not in this adapter.
         */
        int getRetryCount() {
            return asrComponent.getCurrentRetryNum();
        }

        void increaseRetryCount() {
            asrComponent.increaseRetryNum();
        }

        int getSelectedIndex() {
            return selectedIndex;
        }

        void resetRetryCount() {
            asrComponent.resetCurrentRetryNum();
        }

        void resetAnswerState() {
            answerWrong = false;
            selectedIndex = -1;
        }

        void selectOption(int position) {
            choiceComponent.setOptionSelected(position);
        }

        void setSelectedIndex(int position) {
            selectedIndex = position;
        }

        void setAnswerWrong(boolean wrong) {
            answerWrong = wrong;
        }

        /**
         * Both components receive the same selections list, so an option marked answered reaches
         * the choice views and the ASR views alike.
         */
        void unlockOptions() {
            choiceComponent.enableOptions(selections);
            asrComponent.enableOptions(selections);
        }

        void disableAsrButton(int position) {
            asrComponent.disableAsrButtonByIndex(position);
        }

        void markOptionAnswered(int position) {
            // Only the upper bound is checked; a negative index such as the reset value -1 makes
            // List.set throw IndexOutOfBoundsException.
            Preconditions.checkArgument(position < optionCount);
            selections.set(position, true);
        }

        /**
         * With 3 options and selectedPosition 1, indexes 0 and 2 become true and index 1 keeps its
         * value.
         */
        void markOtherOptionsAnswered(int selectedPosition) {
            Preconditions.checkArgument(selectedPosition < optionCount);
            for (int i = 0; i < optionCount; i++) {
                if (i != selectedPosition) {
                    selections.set(i, true);
                }
            }
        }

        void lockAllOptions() {
            choiceComponent.disableOptions(selections);
            asrComponent.disableOptions();
        }

        /**
         * The choice options are disabled, and enableOptionExceptIndex(false, position) is applied
         * to the ASR buttons with the recording index excluded.
         */
        void lockOthersForRecord(int position) {
            choiceComponent.disableOptions(selections);
            asrComponent.enableOptionExceptIndex(false, position);
        }

        /**
         * Clears selections, rebuilds the choice view in questionContainer, passes its ASR words
         * to the ASR component, then creates one ASR view and one false flag per option. With 4
         * options, selections ends as four falses and optionCount as 4; optionCount is set last,
         * after the loop.
         */
        void refreshQuestion() {
            selections.clear();
            choiceComponent.updateQuestion(LayoutInflater.from(getActivity()), questionContainer);
            viewModelAdapter.getUserInput();
            asrComponent.updateQuestion(choiceComponent.getAsrWords());

            int optionSize = choiceComponent.getOptionSize();
            asrComponent.clearAllAsrViews();
            for (int i = 0; i < optionSize; i++) {
                View asrView = asrComponent.createNewAsrView(LayoutInflater.from(getActivity()), i);
                choiceComponent.setASRView(asrView, i);
                selections.add(false);
            }

            optionCount = optionSize;
        }
    }
}
