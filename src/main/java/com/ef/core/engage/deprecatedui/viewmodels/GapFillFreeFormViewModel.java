/*
 * Backs a free-form gap-fill writing exercise, taking its media from the prompt and keeping the
 * record id, instruction, raw text and word limit. The prompt's WritingMaterialViewModel supplies
 * correction checks, hint and warning texts, and answer counting. Attaching a view with setView
 * loads any saved writing record for the id and passes it, or null, to the view. processUserInputs
 * saves new inputs under the same id.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.widget.GapFillFreeFormViewContainer;
import com.ef.core.engage.deprecatedui.screens.widget.GapFillTextView;
import com.ef.core.engage.deprecatedui.viewmodels.listener.AnswerCorrectionChecker;

import java.util.ArrayList;
import java.util.List;

public class GapFillFreeFormViewModel extends AbstractWritingViewModel<GapFillFreeFormViewContainer>
{
    private final int writingRecordId;
    private final CharSequence instruction;
    private final String rawText;
    private final int wordLimit;

    private final WritingMaterialViewModel writingMaterial;

    /**
     * Never reassigned in this class, so this model always reports the editor input style.
     */
    private GapFillTextView.InputStyle inputStyle = GapFillTextView.InputStyle.EDITOR_TEXT;

    public GapFillFreeFormViewModel(int writingRecordId, CharSequence instruction, String rawText, int wordLimit, PromptViewModel promptViewModel)
    {
        super(new MediaViewModel(promptViewModel.getImagePath()
                                , promptViewModel.getAudioViewModel()
                                , promptViewModel.getVideoViewModel()));

        this.writingRecordId = writingRecordId;
        this.instruction = instruction;
        this.rawText = rawText;
        this.wordLimit = wordLimit;
        this.writingMaterial = promptViewModel.getWritingMaterialViewModel();
    }

    /**
     * Queries the progress service with a one-element id list and forwards the first record found,
     * or null when the result is null or empty. It reads getView(), so the view has to be set
     * first.
     */
    private void loadCachedStatus()
    {
        List<Integer> writingRecordIds = new ArrayList<>(1);
        writingRecordIds.add(writingRecordId);

        List<WritingRecord> writingRecords = EFDroidApp.get().getDomainProvider().getProgressService().getWritingRecords(writingRecordIds);
        if(writingRecords == null || writingRecords.size() == 0)
        {
            notifyRecordLoaded(getView(), null);
        }
        else
        {
            notifyRecordLoaded(getView(), writingRecords.get(0));
        }
    }

    @Override
    public void dispose()
    {
        // Only drops the view reference. This class registers no listener on the writing material,
        // so nothing is unregistered here.
        this.view = null;
    }

    public AnswerCorrectionChecker getCorrectionChecker()
    {
        return writingMaterial;
    }

    public String getInputHint()
    {
        return writingMaterial.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_TYPE_HERE);
    }

    public GapFillTextView.InputStyle getInputStyle()
    {
        return inputStyle;
    }

    public String getInputWarningMessage()
    {
        return writingMaterial.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_USE_LESS_WORDS);
    }

    public CharSequence getInstruction()
    {
        return instruction;
    }

    public String getRawText()
    {
        return rawText;
    }

    public int getWordLimit()
    {
        return wordLimit;
    }

    /**
     * Persists the inputs first, then counts one new correct answer on the writing material on
     * every call, whatever the inputs contain.
     */
    public void processUserInputs(List<String> inputs)
    {
        EFDroidApp.get().getDomainProvider().getProgressService().persistWritingRecord(writingRecordId, inputs);
        writingMaterial.countNewCorrectAnswer();
    }

    @Override
    public void setView(GapFillFreeFormViewContainer view)
    {
        // The view must be stored before loadCachedStatus runs, because the loaded record is
        // delivered to getView().
        this.view = view;
        loadCachedStatus();
    }
}
