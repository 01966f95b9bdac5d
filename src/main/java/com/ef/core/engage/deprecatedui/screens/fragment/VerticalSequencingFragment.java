/*
 * Picks the vertical sequencing variant to show. It checks that prompts exist and that the first
 * prompt has at least one user input. It then looks for audio on that first input, and replaces
 * the activity_template container with the audio fragment or the no-content fragment. The
 * presenter and view model are handed to whichever fragment is chosen.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.os.Bundle;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.utils.Utils;
import com.google.common.base.Preconditions;

import java.util.List;

public class VerticalSequencingFragment extends ActivityTemplateFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so the flag is already false while the base class's
        // onCreate runs.
        setNeedTrack(false);
        super.onCreate(savedInstanceState);
        List<PromptViewModel> promptViewModels = getPrompts();
        // Guava throws NullPointerException or IllegalStateException here, before the get(0) calls
        // below can fail with less clear errors.
        Preconditions.checkNotNull(promptViewModels);
        Preconditions.checkState(!promptViewModels.isEmpty());
        Preconditions.checkState(!promptViewModels.get(0).getUserInputViewModelList().isEmpty());
        AudioViewModel avm = promptViewModels.get(0).getUserInputViewModelList().get(0).getMultipleSelectViewModel().getAudioViewModel();
        // Audio counts only when the path is non-null and non-empty. For example, a path of ""
        // selects the no-content variant.
        if (avm != null && !Utils.isStringEmpty(avm.getAudioPath())) {
            ActivityTemplateFragment verticalSequencingAudioFragment = new VerticalSequencingAudioFragment();
            verticalSequencingAudioFragment.setPresenter(modulePresenter);
            verticalSequencingAudioFragment.setViewModel(activityViewModel);
            // commitAllowingStateLoss lets the replacement go through even after state has been
            // saved, at the cost that it may not survive a restore.
            getFragmentManager().beginTransaction().replace(R.id.activity_template, verticalSequencingAudioFragment).commitAllowingStateLoss();
        } else {
            ActivityTemplateFragment verticalSequencingNoContentFragment = new VerticalSequencingNoContentFragment();
            verticalSequencingNoContentFragment.setPresenter(modulePresenter);
            verticalSequencingNoContentFragment.setViewModel(activityViewModel);
            getFragmentManager().beginTransaction().replace(R.id.activity_template, verticalSequencingNoContentFragment).commitAllowingStateLoss();
        }
    }
}
