/*
 * Runs a role-play question in which the learner plays a video or audio prompt and answers options
 * by speech recognition. A multiple-choice component and an ASR component sit behind
 * RolePlayAdapter, which the view-model adapter uses as its QuestionInterface. ASR results arrive
 * through onAsrResult, which records the chosen index and the error kind and posts numbered
 * states. onSetState then counts retries, disables options and schedules the next state, while the
 * media adapters show or hide replay and skip controls based on the same error flag. The
 * isOnProgress flag makes inputs get enabled once per playback; it is reset when a replay starts
 * or when state 7 is set.
 */
package com.ef.core.engage.ui.screens.fragment;

import com.ef.core.engage.deprecatedui.screens.fragment.RolePlayAsrListener;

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
import com.ef.core.engage.ui.screens.components.ASRRolePlayComponent;
import com.ef.core.engage.ui.screens.components.MultiChoiceRolePlayComponent;
import com.ef.core.engage.ui.screens.widget.LongQuestionAudioViewLayout;
import com.ef.core.engage.ui.screens.widget.RolePlayLongAudioViewLayout;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.QuestionViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class RolePlayAudioVideoFragment extends LongAudioVideoFragment
    implements RolePlayAsrListener {
  /**
   * Shown by showTryAgain once two or more retries have been used.
   */
  String messageIncorrect;
  protected int colorPartialCorrect;
  RolePlayAdapter rolePlayAdapter;
  private ASRRolePlayComponent asrManager;
  /**
   * True once inputs have been enabled for the current playback. It stops onMediaProgress from
   * enabling them again on each later call.
   */
  private boolean isOnProgress = false;
  /**
   * Guards onHideStoryLine so that state 1 is set only the first time the story line is hidden.
   */
  private boolean hasInitialized = false;

  @Override
  protected void initialize() {}

  @Override
  protected void createMediaAdapter(PromptViewModel promptViewModel) {
    // A video prompt takes precedence over audio. If neither is present, mediaAdapter is left as
    // it was.
    if (promptViewModel.getVideoViewModel() != null) {
      mediaAdapter = new RolePlayVideoAdapter();
    } else if (promptViewModel.getAudioViewModel() != null) {
      mediaAdapter = new RolePlayAudioAdapter();
    }
  }

  /**
   * There are three outcomes. A correct option with a successful recognition is selected and posts
   * state 4. A correct option with a failed recognition sets the ASR error flag and posts state 3.
   * A wrong option clears the flag, is selected and also posts state 3. The index is stored first
   * because onSetState reads it when it handles state 3.
   */
  @Override
  public void onAsrResult(boolean correct, int index) {
    rolePlayAdapter.setCurrentIndex(index);

    if (rolePlayAdapter.isOptionCorrect(index)) {
      if (correct) {
        rolePlayAdapter.setOptionSelected(index);
        postState(4, 0L);
      } else {
        rolePlayAdapter.setAsrError(true);

        postState(3, 0L);
      }
    } else {
      rolePlayAdapter.setAsrError(false);
      rolePlayAdapter.setOptionSelected(index);

      postState(3, 0L);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // rolePlayAdapter wraps both components, so both must exist before it is built. It is then
    // passed to viewModelAdapter before init runs.
    MultiChoiceRolePlayComponent multiChoiceManager =
        new MultiChoiceRolePlayComponent(getActivity(), getCurrentModuleType());
    multiChoiceManager.registerQuestionFinishListener(this);

    asrManager = new ASRRolePlayComponent(isBilingual(), getActivity());
    asrManager.registerRolePlayQuestionFinishFragment(this);
    rolePlayAdapter = new RolePlayAdapter(multiChoiceManager, asrManager);
    viewModelAdapter.setQuestionInterface(rolePlayAdapter);
    viewModelAdapter.init();

    messageIncorrect = getStaticTranslate(ApplicationBlurbs.BLURB_INCORRECT);
    asrManager.registerAsrListener();

    messageCorrectAll = getStaticTranslate(ApplicationBlurbs.BLURB_ASR_FANTASTIC_PASS);
    messageCorrectPart = getStaticTranslate(ApplicationBlurbs.BLURB_ASR_NORMAL_PASS);

    colorCorrect = ContextCompat.getColor(getActivity(), R.color.multichoice_correct_asr);
    colorPartialCorrect =
        ContextCompat.getColor(getActivity(), R.color.multichoice_partial_correct_asr);
  }

  @Override
  public void onDestroy() {
    // The listener registered in onCreate is removed before the reference is dropped; this is the
    // only place it is unregistered.
    asrManager.unregisterAsrListener();
    asrManager = null;
    super.onDestroy();
  }

  @Override
  public void onHideStoryLine() {
    super.onHideStoryLine();

    if (!hasInitialized) {
      setState(1);
      hasInitialized = true;
    }
  }

  @Override
  protected void onMediaProgress() {
    if (!isOnProgress) {
      rolePlayAdapter.enableAllInputs();
      isOnProgress = true;
    }
  }

  /**
   * Stops media replay while recording and leaves only the ASR button at this index enabled.
   */
  @Override
  public void onRecordStart(int index) {
    mediaAdapter.disable();
    rolePlayAdapter.setCurrentIndex(index);
    rolePlayAdapter.disableAllExceptAsrIndex(index);
  }

  @Override
  public void onRecordStop(int index) {
    rolePlayAdapter.disableAsrButtonOptionByIndex(index);
  }

  /**
   * Disables every input and clears isOnProgress, so the first onMediaProgress after the replay
   * enables the inputs again.
   */
  protected void onReplayStart() {
    rolePlayAdapter.disableAllInputs();
    isOnProgress = false;
  }

  @Override
  public void onResume() {
    super.onResume();

    checkPermission(new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"});
  }

  /**
   * Runs the role-play handling for each state before the parent handles the same state.
   */
  @Override
  protected void onSetState(int aState) {
    switch (aState) {
      case 1:
        rolePlayAdapter.resetCurrentRetryNum();
        rolePlayAdapter.resetSelectState();
        break;
      case 5:
        mediaAdapter.enable();
        rolePlayAdapter.enableAllInputs();
        break;
      // Handles a wrong answer. On the third failure (retry count 3), state 6 is posted after 2 s.
      // Otherwise, with three options and current index 1, an ASR error flags options 0 and 2 as
      // disabled and leaves option 1, while a wrong choice flags only option 1. State 5 is then
      // posted after 2 s, which calls enable on the media adapter and enableAllInputs.
      case 3:
        rolePlayAdapter.increaseRetryNum();
        if (rolePlayAdapter.getCurrentRetryNum() >= 3) {
          postState(6, 2000L);
        } else {
          if (rolePlayAdapter.isAsrError()) {
            rolePlayAdapter.disableOptionExceptIndex(rolePlayAdapter.getCurrentIndex());
          } else {
            rolePlayAdapter.disableOptionByIndex(rolePlayAdapter.getCurrentIndex());
          }
          postState(5, 2000L);
        }
        break;
      // Clears the selection, the retry count and the progress flag, so the next playback starts
      // fresh.
      case 7:
        rolePlayAdapter.resetSelectState();
        rolePlayAdapter.resetCurrentRetryNum();
        isOnProgress = false;
        break;
    }

    super.onSetState(aState);
  }

  @Override
  public void onShowStoryLine() {
    super.onShowStoryLine();
  }

  @Override
  protected void onUpdateQuestion(UserInputViewModel userInput) {
    // Rebuilds the options and ASR views before the parent processes the new input.
    rolePlayAdapter.updateQuestion();
    super.onUpdateQuestion(userInput);
  }

  @Override
  protected void showCorrect() {
    // A perfect ASR result gets the full-pass message in the correct colour; any other pass gets
    // the partial message and colour.
    showMessage(
        viewModelAdapter.isQuestionPerfect() ? messageCorrectAll : messageCorrectPart,
        viewModelAdapter.isQuestionPerfect() ? colorCorrect : colorPartialCorrect);
  }

  @Override
  protected void showTryAgain() {
    // Retry counts 0 and 1 show the try-again text; from 2 on, the incorrect text is shown.
    if (rolePlayAdapter.getCurrentRetryNum() < 2) {
      showMessage(messageTryAgain, colorIncorrect);
    } else {
      showMessage(messageIncorrect, colorIncorrect);
    }
  }

  /**
   * Audio variant: replay visibility is toggled on the audio layout, and finishing the question
   * posts state 6 at once. The optional image is loaded when the view is created and again on
   * next, because each step reads its own image path.
   */
  class RolePlayAudioAdapter extends AudioAdapter
      implements LongQuestionAudioViewLayout.ILongAudioCommands {
    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup parentView) {
      RolePlayLongAudioViewLayout audioViewLayout =
          new RolePlayLongAudioViewLayout(parentView.getContext(), hasImage());

      audioComponent = audioViewLayout;
      audioViewLayout.initialize();
      audioViewLayout.setLongAudioCommands(this);
      parentView.addView(audioViewLayout);
      loadImage();

      progressTimer = new Timer();
    }

    @Override
    public void disable() {
      audioComponent.setReplayVisibility(false);
    }

    @Override
    public void enable() {
      audioComponent.setReplayVisibility(true);
    }

    @Override
    public boolean isError() {
      return rolePlayAdapter.isAsrError();
    }

    @Override
    public void next() {
      super.next();
      loadImage();
    }

    @Override
    public void onFinishQuestion() {
      RolePlayAudioVideoFragment.this.postState(6, 0L);
    }

    @Override
    public void onReplayStart() {
      rolePlayAdapter.disableAllInputs();
      isOnProgress = false;
    }

    private boolean hasImage() {
      String imagePath =
          viewModelAdapter.getUserInput().getMultipleSelectViewModel().getImagePath();
      // A null path and an empty path both count as no image.
      boolean hasImage = (imagePath != null && !imagePath.isEmpty());

      return hasImage;
    }

    private void loadImage() {
      if (hasImage()) {
        File imageFile =
            viewModelAdapter.getUserInput().getMultipleSelectViewModel().getImageFile();
        ((RolePlayLongAudioViewLayout) (audioComponent)).showImage(imageFile);
      }
    }
  }

  /**
   * Video variant that adds a left replay button and a skip container. The skip container is shown
   * instead of replay while the ASR error flag is set.
   */
  class RolePlayVideoAdapter extends VideoAdapter {
    @BindView(R.id.roleplay_video_replaybutton_skip)
    RelativeLayout rolePlaySkip;

    @BindView(R.id.replay_button_left)
    View replayButtonLeft;

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup parentView) {

      View view = inflater.inflate(R.layout.roleplay_long_video_layout, parentView, false);
      parentView.addView(view);
      // Binding must come before initBlurbTranslations, which reads the bound replayButtonLeft and
      // rolePlaySkip.
      ButterKnife.bind(this, view);
      initBlurbTranslations();

      // Replay starts hidden, and enable reveals it later.
      replayButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void disable() {
      setReplayVisibility(false);
    }

    @Override
    public void enable() {
      setReplayVisibility(true);
    }

    @Override
    public void setReplayVisibility(boolean visible) {
      // Hiding hides both controls. Showing reveals one of them: the skip container on an ASR
      // error, replay otherwise. A recognition failure is therefore offered a skip rather than a
      // replay.
      if (!visible) {
        rolePlaySkip.setVisibility(View.INVISIBLE);
        replayButton.setVisibility(View.INVISIBLE);
      } else {
        if (rolePlayAdapter.isAsrError()) {
          rolePlaySkip.setVisibility(View.VISIBLE);
        } else {
          replayButton.setVisibility(View.VISIBLE);
        }
      }
    }

    @OnClick(R.id.replay_button_left)
    void onReplayLeftButtonClicked() {
      performReplay();
    }

    @OnClick(R.id.multiquestion_video_replaybutton)
    @Override
    void onReplayButtonClicked() {
      performReplay();
    }

    @OnClick(R.id.skip_button)
    void onClickSkipButton() {
      setReplayVisibility(false);
      // Skipping hides the controls and moves straight to state 6 with no delay.
      RolePlayAudioVideoFragment.this.postState(6, 0L);
    }

    @Override
    protected void initBlurbTranslations() {
      super.initBlurbTranslations();

      TextView replayButtonLeftText =
          (TextView) replayButtonLeft.findViewById(R.id.replay_text);
      replayButtonLeftText.setText(getStaticTranslate(ApplicationBlurbs.BLURB_REPLAY));

      Button skipButton = (Button) rolePlaySkip.findViewById(R.id.skip_button);
      skipButton.setText(getStaticTranslate(ApplicationBlurbs.BLURB_SKIP));
    }

    private void performReplay() {
      setReplayVisibility(false);
      // The video rewinds to the segment start, then the fragment disables inputs and clears
      // isOnProgress, and playback resumes last. Progress callbacks after the resume therefore
      // find the inputs already disabled.
      videoPlayer.replayFromTime(getSegmentStart());
      RolePlayAudioVideoFragment.this.onReplayStart();
      videoPlayer.onPausedByApp(false);
    }
  }

  /**
   * Holds the per-question selection state and forwards option and retry operations to both
   * components. optionDisableManager holds one flag per option and is rebuilt by updateQuestion.
   * optionNum mirrors its size, and currentIndex is -1 when nothing is selected.
   */
  public class RolePlayAdapter implements QuestionInterface {
    private List<Boolean> optionDisableManager = new ArrayList<>();
    private MultiChoiceRolePlayComponent multiChoiceManager;
    private ASRRolePlayComponent asrManager;
    private boolean isAsrError = false;
    private int optionNum;
    private int currentIndex = -1;

    public RolePlayAdapter(
        MultiChoiceRolePlayComponent multiChoiceManager, ASRRolePlayComponent asrManager) {
      this.multiChoiceManager = multiChoiceManager;
      this.asrManager = asrManager;
    }

    void disableAllExceptAsrIndex(int index) {
      multiChoiceManager.disableOptions(optionDisableManager);
      asrManager.enableOptionExceptIndex(false, index);
    }

    void disableAllInputs() {
      multiChoiceManager.disableOptions(optionDisableManager);
      asrManager.disableOptions();
    }

    void disableAsrButtonOptionByIndex(int index) {
      asrManager.disableAsrButtonByIndex(index);
    }

    void disableOptionByIndex(int index) {
      // Throws IllegalArgumentException for an index at or past optionNum, which is 0 before
      // updateQuestion has run.
      Preconditions.checkArgument(index < optionNum);

      optionDisableManager.set(index, true);
    }

    void disableOptionExceptIndex(int index) {

      Preconditions.checkArgument(index < optionNum);

      for (int i = 0; i < optionNum; i++) {
        if (i != index) {
          optionDisableManager.set(i, true);
        }
      }
    }

    void enableAllInputs() {
      multiChoiceManager.enableOptions(optionDisableManager);
      asrManager.enableOptions(optionDisableManager);
    }

    int getCurrentIndex() {
      return currentIndex;
    }

    int getCurrentRetryNum() {
      return asrManager.getCurrentRetryNum();
    }

    void increaseRetryNum() {
      asrManager.increaseRetryNum();
    }

    boolean isAsrError() {
      return isAsrError;
    }

    boolean isOptionCorrect(int index) {
      return multiChoiceManager.isOptionCorrect(index);
    }

    @Override
    public boolean isQuestionFailed() {
      // Failing either component fails the question, while finishing the question needs both
      // components to be finished.
      return multiChoiceManager.isQuestionFailed() || asrManager.isQuestionFailed();
    }

    @Override
    public boolean isQuestionFinished() {
      return multiChoiceManager.isQuestionFinished() && asrManager.isQuestionFinished();
    }

    @Override
    public boolean isQuestionPerfect() {
      // Perfection is judged by the ASR component alone.
      return asrManager.isQuestionPerfect();
    }

    void resetCurrentRetryNum() {
      asrManager.resetCurrentRetryNum();
    }

    void resetSelectState() {
      isAsrError = false;
      currentIndex = -1;
    }

    void setAsrError(boolean isError) {
      this.isAsrError = isError;
    }

    void setCurrentIndex(int currentIndex) {
      this.currentIndex = currentIndex;
    }

    void setOptionSelected(int index) {
      multiChoiceManager.setOptionSelected(index);
    }

    @Override
    public void setQuestion(QuestionViewModel aQuestion) {
      multiChoiceManager.setQuestion(aQuestion);
    }

    void updateQuestion() {
      // The list is cleared, and the loop below adds one false flag per option. Every option
      // therefore starts enabled, and the list length equals optionNum.
      optionDisableManager.clear();
      multiChoiceManager.updateQuestion(
          LayoutInflater.from(getActivity()), questionContainer);

      viewModelAdapter.getUserInput();
      asrManager.updateQuestion(multiChoiceManager.getAsrWords());

      final int optionSize = multiChoiceManager.getOptionSize();
      asrManager.clearAllAsrViews();
      // For each option, an ASR view is created and attached to the multiple-choice option with
      // the same index.
      for (int j = 0; j < optionSize; j++) {
        View optionView =
            asrManager.createNewAsrView(LayoutInflater.from(getActivity()), j);
        multiChoiceManager.setASRView(optionView, j);

        optionDisableManager.add(false);
      }

      optionNum = optionSize;
    }
  }
}
