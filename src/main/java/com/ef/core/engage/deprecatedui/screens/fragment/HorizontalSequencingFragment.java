/*
 * Picks one horizontal sequencing screen from the first prompt's content and swaps it into the
 * activity_template container, handing it this fragment's presenter and activity view model; the
 * chosen fragment then runs the question.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.os.Bundle;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.utils.Utils;
import com.google.common.base.Preconditions;

import java.util.List;

public class HorizontalSequencingFragment extends ActivityTemplateFragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate so the flag is already in place while the base onCreate runs.
        setNeedTrack(false);
        super.onCreate(savedInstanceState);
        List<PromptViewModel> prompts = getPrompts();
        // checkNotNull and checkState throw early on a null or empty prompt list, or a first
        // prompt without user inputs, so the get(0) calls below have something to read.
        Preconditions.checkNotNull(prompts);
        Preconditions.checkState(!prompts.isEmpty());
        Preconditions.checkState(!prompts.get(0).getUserInputViewModelList().isEmpty());
        PromptViewModel promptViewModel = prompts.get(0);
        AudioViewModel audioViewModel = promptViewModel.getUserInputViewModelList().get(0)
                .getMultipleSelectViewModel().getAudioViewModel();
        AudioViewModel audioViewModelGeneral = promptViewModel.getAudioViewModel();
        ActivityTemplateFragment fragment;
        // First match wins: prompt audio, then prompt image, then first option's audio, else no
        // content; a prompt with both audio and image paths gets the general audio screen.
        if (audioViewModelGeneral != null && !Utils.isStringEmpty(audioViewModelGeneral.getAudioPath()))
        {
            fragment = new HorizontalSequencingGeneralAudioFragment();
        } else if (!Utils.isStringEmpty(promptViewModel.getImagePath()))
        {
            fragment = new HorizontalSequencingImageFragment();
        } else if (audioViewModel != null && !Utils.isStringEmpty(audioViewModel.getAudioPath()))
        {
            fragment = new HorizontalSequencingAudioFragment();
        } else
        {
            fragment = new HorizontalSequencingNoContentFragment();
        }
        fragment.setPresenter(modulePresenter);
        fragment.setViewModel(activityViewModel);
        // commitAllowingStateLoss still performs the replace after the activity has saved its
        // state, but then the swap may not survive a restore.
        getFragmentManager().beginTransaction().replace(R.id.activity_template, fragment).commitAllowingStateLoss();
    }
}
