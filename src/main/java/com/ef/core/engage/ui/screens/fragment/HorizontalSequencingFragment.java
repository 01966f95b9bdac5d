/*
 * Chooses which horizontal-sequencing screen to show for the first prompt and swaps it into the
 * activity_template container, handing it this fragment's presenter and view model. The choice
 * follows a fixed priority: prompt audio first, then prompt image, then the first option's audio,
 * and finally a screen with no prompt content.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.utils.Utils;
import com.google.common.base.Preconditions;

import java.util.List;

public class HorizontalSequencingFragment extends ActivityTemplateFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag already holds while the base class's creation
        // code runs.
        setNeedTrack(false);
        super.onCreate(savedInstanceState);

        List<PromptViewModel> promptVMs = getPrompts();

        // getPrompts must return a non-empty list whose first prompt has at least one user input.
        // Otherwise Guava throws NullPointerException or IllegalStateException here, before any
        // child fragment is built.
        Preconditions.checkNotNull(promptVMs);
        Preconditions.checkState(!promptVMs.isEmpty());
        Preconditions.checkState(!promptVMs.get(0).getUserInputViewModelList().isEmpty());

        PromptViewModel promptViewModel = promptVMs.get(0);

        // Only the first option's audio is inspected.
        AudioViewModel firstOptionAudioViewModel = promptViewModel.getUserInputViewModelList().get(0).getMultipleSelectViewModel().getAudioViewModel();
        AudioViewModel promptAudioViewModel = promptViewModel.getAudioViewModel();

        ActivityTemplateFragment fragment;

        // A prompt with both an audio path and an image path takes this branch, because audio is
        // tested first. A null or empty path falls through to the next test.
        if(promptAudioViewModel != null && !Utils.isStringEmpty(promptAudioViewModel.getAudioPath())) {
            fragment = new HorizontalSequencingGeneralAudioFragment();
        } else if(!Utils.isStringEmpty((promptViewModel.getImagePath()))){
            fragment = new HorizontalSequencingImageFragment();
        } else if(firstOptionAudioViewModel != null && !Utils.isStringEmpty(firstOptionAudioViewModel.getAudioPath())){
            fragment = new HorizontalSequencingAudioFragment();
        } else {
            fragment = new HorizontalSequencingNoContentFragment();
        }

        fragment.setPresenter(modulePresenter);
        fragment.setViewModel(activityViewModel);

        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state; in that case the swap may not survive a state restore.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_template, fragment)
                .commitAllowingStateLoss();
    }
}
