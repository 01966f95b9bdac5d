/*
 * Connects a paragraph-writing activity to its view container. The media comes from the prompt,
 * and the paragraph items come from the prompt's WritingMaterialViewModel, read once at
 * construction. Attaching a view loads the saved writing records for this activity id and hands
 * each one to the view. processUserInputs persists the answers and adds one correct answer to the
 * shared writing model.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.widget.WritingParagraphViewContainer;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class WritingParagraphViewModel extends AbstractWritingViewModel<WritingParagraphViewContainer> {

	private final CharSequence instruction;
	private final WritingMaterialViewModel viewModel;
	private List<WritingMaterialViewModel.ParagraphItem> paragraphItems;

	private final int activityId;

	public WritingParagraphViewModel(int activityId, CharSequence instruction, PromptViewModel promptViewModel) {
		super(new MediaViewModel(promptViewModel.getImagePath(),
				promptViewModel.getAudioViewModel(), promptViewModel.getVideoViewModel()));
		// A prompt without a writing material model fails here with a NullPointerException.
		Preconditions.checkNotNull(promptViewModel.getWritingMaterialViewModel());
		this.activityId = activityId;
		this.instruction = instruction;
		this.viewModel = promptViewModel.getWritingMaterialViewModel();
		this.paragraphItems = this.viewModel.getParagraphItems();
	}

	@Override
	public void dispose() {
		this.view = null;
	}

	public CharSequence getInstruction() {
		return instruction;
	}

	public List<WritingMaterialViewModel.ParagraphItem> getParagraphItems() {
		return paragraphItems;
	}

	public void loadCachedStatus() {
		List<Integer> activityIds = new ArrayList<>(1);
		activityIds.add(activityId);
		List<WritingRecord> writingRecordList = EFDroidApp.get().getDomainProvider().getProgressService().getWritingRecords(activityIds);

		// When no record is saved, the view is still notified once, with null.
		if(writingRecordList == null || writingRecordList.size() == 0) {
			notifyRecordLoaded(getView(), null);
		} else {
			for(WritingRecord writingRecord : writingRecordList) {
				notifyRecordLoaded(getView(), writingRecord);
			}
		}
	}

	public void processUserInputs(List<String> answers) {
		EFDroidApp.get().getDomainProvider().getProgressService().persistWritingRecord(activityId, answers);
		// Each call adds one to the correct-answer count, whatever the answers contain.
		this.viewModel.countNewCorrectAnswer();
	}

	@Override
	public void setView(WritingParagraphViewContainer view) {
		this.view = view;
		loadCachedStatus();
	}
}
