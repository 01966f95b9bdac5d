/*
 * Backs a free-form gap-fill writing activity. It carries the instruction, raw text and word limit
 * for the view. It reuses the prompt's writing material view model for the input hint, the warning
 * text and answer checking. Attaching a view with setView immediately looks up any saved writing
 * record for this activity and passes it, or null, to notifyRecordLoaded. processUserInputs
 * persists the inputs under the activity id and then counts a new correct answer on the shared
 * writing material view model.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.widget.GapFillFreeFormViewContainer;
import com.ef.core.engage.deprecatedui.screens.widget.GapFillTextView;
import com.ef.core.engage.deprecatedui.viewmodels.listener.AnswerCorrectionChecker;

import java.util.ArrayList;
import java.util.List;

public class GapFillFreeFormViewModel extends AbstractWritingViewModel<GapFillFreeFormViewContainer> {
    private final int activityId;
    private final CharSequence instruction;
    private final String rawText;
    private final int wordLimit;
    private final WritingMaterialViewModel viewModel;

    /**
     * Always the editor-text style, since nothing here assigns it.
     */
    private GapFillTextView.InputStyle inputStyle = GapFillTextView.InputStyle.EDITOR_TEXT;

    public GapFillFreeFormViewModel(int activityId,
                                    CharSequence instruction,
                                    String rawText,
                                    int wordLimit,
                                    PromptViewModel promptViewModel) {
        // Only the prompt's image, audio and video go into the base class media model; the writing
        // material view model is kept separately below.
        super(new MediaViewModel(
                promptViewModel.getImagePath(),
                promptViewModel.getAudioViewModel(),
                promptViewModel.getVideoViewModel()));
        this.activityId = activityId;
        this.instruction = instruction;
        this.rawText = rawText;
        this.wordLimit = wordLimit;
        this.viewModel = promptViewModel.getWritingMaterialViewModel();
    }

    private void loadCachedStatus() {
        // The progress service takes a list of ids, so a one-element list is built and only the
        // first returned record is used.
        List<Integer> ids = new ArrayList<>(1);
        ids.add(activityId);
        List<WritingRecord> writingRecords =
                EFDroidApp.get().getDomainProvider().getProgressService().getWritingRecords(ids);
        // A null or empty result still notifies, with a null record, so the view is told there is
        // nothing cached.
        if (writingRecords == null || writingRecords.size() == 0) {
            notifyRecordLoaded(getView(), null);
        } else {
            notifyRecordLoaded(getView(), writingRecords.get(0));
        }
    }

    @Override
    public void dispose() {
        // Only the view reference is cleared; the activity data and writing material view model
        // stay.
        view = null;
    }

    public AnswerCorrectionChecker getCorrectionChecker() {
        return viewModel;
    }

    public String getInputHint() {
        return viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_TYPE_HERE);
    }

    public GapFillTextView.InputStyle getInputStyle() {
        return inputStyle;
    }

    public String getInputWarningMessage() {
        return viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_USE_LESS_WORDS);
    }

    public CharSequence getInstruction() {
        return instruction;
    }

    public String getRawText() {
        return this.rawText;
    }

    public int getWordLimit() {
        return wordLimit;
    }

    public void processUserInputs(List<String> userInputs) {
        EFDroidApp.get().getDomainProvider().getProgressService().persistWritingRecord(activityId, userInputs);
        viewModel.countNewCorrectAnswer();
    }

    @Override
    public void setView(GapFillFreeFormViewContainer view) {
        this.view = view;
        // Order matters: loadCachedStatus passes getView() to the notification, so the view must
        // be assigned first.
        loadCachedStatus();
    }

}
