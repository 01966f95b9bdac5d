/*
 * Binds a writing paragraph view to the shared WritingMaterialViewModel held by the prompt, and
 * passes the prompt's media to the base class. Setting the view loads the saved writing records
 * for this paragraph id at once and reports each one to the view, or reports null when there are
 * none. Submitting inputs persists them and counts one more correct answer on the shared material
 * view model.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.widget.WritingParagraphViewContainer;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class WritingParagraphViewModel extends AbstractWritingViewModel<WritingParagraphViewContainer> {

    private final int paragraphId;
    private final CharSequence instruction;
    private final WritingMaterialViewModel writingMaterialViewModel;
    private List<WritingMaterialViewModel.ParagraphItem> paragraphItems;

    public WritingParagraphViewModel(final int paragraphId, final CharSequence instruction, PromptViewModel promptViewModel) {
        super(new MediaViewModel(promptViewModel.getImagePath(), promptViewModel.getAudioViewModel(), promptViewModel.getVideoViewModel()));
        // Throws NullPointerException when the prompt has no writing material view model; the
        // check runs after the super call.
        Preconditions.checkNotNull(promptViewModel.getWritingMaterialViewModel());

        this.paragraphId = paragraphId;
        this.instruction = instruction;
        writingMaterialViewModel = promptViewModel.getWritingMaterialViewModel();
        // Paragraph items are read once here and are not rebuilt when the material moves to
        // another component.
        paragraphItems = writingMaterialViewModel.getParagraphItems();
    }

    @Override
    public void dispose() {
        view = null;
    }

    public CharSequence getInstruction() {
        return instruction;
    }

    public List<WritingMaterialViewModel.ParagraphItem> getParagraphItems() {
        return paragraphItems;
    }

    public void loadCachedStatus() {
        // Get cached status
        final List<Integer> ids = new ArrayList<>(1);
        ids.add(paragraphId);
        // The progress service is queried with a one-element list holding this paragraph's id.
        final List<WritingRecord> writingRecords = EFDroidApp.get().getDomainProvider().getProgressService().getWritingRecords(ids);

        if (writingRecords != null && writingRecords.size() != 0) {
            for (WritingRecord record : writingRecords) {// Notify status changes
                notifyRecordLoaded(getView(), record);
            }
        } else {
            // A null record tells the view there is no saved state for the paragraph.
            notifyRecordLoaded(getView(), null);
        }
    }

    public void processUserInputs(List<String> inputs) {
        EFDroidApp.get().getDomainProvider().getProgressService().persistWritingRecord(paragraphId, inputs);
        // Each submission adds exactly one to the correct count, whatever the inputs contain.
        writingMaterialViewModel.countNewCorrectAnswer();
    }

    @Override
    public void setView(WritingParagraphViewContainer view) {
        this.view = view;
        // The view is stored first so the record notifications reach the new view.
        loadCachedStatus();
    }
}
