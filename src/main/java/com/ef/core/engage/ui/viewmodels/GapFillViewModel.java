/*
 * Presents one gap-fill prompt to a GapFillViewContainer. It builds its media from the prompt's
 * image, audio and video, and picks an input style from the prompt's writing material. Answer
 * counting, word limits and correction checks are handed to that writing material. setView
 * attaches the container and registers this model as the material's listener, so updates reach the
 * view only after that, and dispose unregisters it.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.deprecatedui.screens.widget.GapFillTextView;
import com.ef.core.engage.ui.screens.widget.GapFillViewContainer;
import com.ef.core.engage.deprecatedui.viewmodels.listener.AnswerCorrectionChecker;
import com.google.common.base.Preconditions;

import java.util.List;

public class GapFillViewModel extends AbstractWritingViewModel<GapFillViewContainer>
                              implements WritingMaterialViewModel.WritingDataListener
{
    private CharSequence introduction;

    private WritingMaterialViewModel writingMaterial;

    private GapFillTextView.InputStyle inputStyle;

    public GapFillViewModel(CharSequence introduction, PromptViewModel promptViewModel)
    {
        super(new MediaViewModel(promptViewModel.getImagePath()
                                 ,promptViewModel.getAudioViewModel()
                                 ,promptViewModel.getVideoViewModel()));

        this.introduction = introduction;
        this.writingMaterial = promptViewModel.getWritingMaterialViewModel();

        // FREE_FORM gives a typed editor; any other gap-fill style falls back to a popup choice
        // window.
        WritingMaterialViewModel.GapFillStyle gapFillStyle = writingMaterial.getGapFillStyle();
        switch (gapFillStyle)
        {
            case FREE_FORM:
            {
                this.inputStyle = GapFillTextView.InputStyle.EDITOR_TEXT;
            }
            break;

            default:
            {
                this.inputStyle = GapFillTextView.InputStyle.POPUP_WINDOW;
            }
            break;
        }
    }

    public void countNewCorrectAnswer()
    {
        this.writingMaterial.countNewCorrectAnswer();
    }

    @Override
    public void dispose()
    {
        this.writingMaterial.unregisterListener();
    }

    public AnswerCorrectionChecker getAnswerCorrectionChecker()
    {
        // The writing material itself acts as the answer checker, so checks and answer counts
        // share its state.
        return this.writingMaterial;
    }

    public GapFillTextView.InputStyle getInputStyle()
    {
        return this.inputStyle;
    }

    public CharSequence getIntroduction()
    {
        return this.introduction;
    }

    public int getOptionSize()
    {
        return writingMaterial.getOptionItems().size();
    }

    public int getWordNumMaxLimitation()
    {
        return this.writingMaterial.getWordNumMaxLimitation();
    }

    @Override
    public void onUpdate(String id, List<String[]> userAnswers)
    {
        // Called by the writing material once this model is registered; the update is passed to
        // the attached container unchanged.
        getView().onUpdate(id, userAnswers);
    }

    public void updateFinishedAnswers(int count)
    {
        this.writingMaterial.updateFinishedAnswers(count);
    }

    @Override
    public void setView(GapFillViewContainer gapFillWidget) throws IllegalStateException
    {
        Preconditions.checkNotNull(gapFillWidget);
        // The view is stored before registering, so callbacks arriving during or right after
        // registration have a view to reach.
        this.view = gapFillWidget;

        try {
            writingMaterial.registerListener(this);
        }
        catch (IllegalArgumentException e)
        {
            // A registration refusal surfaces as IllegalStateException carrying only the original
            // message, matching the exception declared by setView.
            throw new IllegalStateException(e.getMessage());
        }
    }
}
