/*
 * Picks which sequencing fragment to show. It first validates the prompts, then reads the first
 * question's audio. If that audio exists and its path is non-empty, it chooses the audio variant;
 * otherwise it chooses the plain one. It gives the chosen fragment this fragment's presenter and
 * view model, then swaps it into the activity_template container.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.utils.Utils;
import com.google.common.base.Preconditions;

import java.util.List;

public class VerticalSequencingFragment extends ActivityTemplateFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the flag is already in place during the base class's
        // onCreate.
        setNeedTrack(false);
        super.onCreate(savedInstanceState);

        List<PromptViewModel> promptViewModels = getPrompts();

        // These checks throw NullPointerException or IllegalStateException when prompts are null
        // or empty, or when the first prompt has no inputs. That keeps the get(0) calls below from
        // failing with an index error.
        Preconditions.checkNotNull(promptViewModels);
        Preconditions.checkState(!promptViewModels.isEmpty());
        Preconditions.checkState(!promptViewModels.get(0).getUserInputViewModelList().isEmpty());

        AudioViewModel audioViewModel = promptViewModels.get(0).getUserInputViewModelList().get(0).getMultipleSelectViewModel().getAudioViewModel();
        ActivityTemplateFragment fragment;

        // Use the audio layout only when the first question carries an audio file
        if (audioViewModel != null && !Utils.isStringEmpty(audioViewModel.getAudioPath())) {
            fragment = new VerticalSequencingAudioFragment();
        } else {
            fragment = new VerticalSequencingNoContentFragment();
        }

        // The child gets the same presenter and view model this fragment holds.
        fragment.setPresenter(modulePresenter);
        fragment.setViewModel(activityViewModel);

        // commitAllowingStateLoss still commits when the state is already saved, but then the
        // change may be lost if the activity is restored.
        getFragmentManager().beginTransaction()
                .replace(R.id.activity_template, fragment)
                .commitAllowingStateLoss();
    }
}
