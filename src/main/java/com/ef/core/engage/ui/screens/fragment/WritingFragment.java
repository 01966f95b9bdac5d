/*
 * Runs a sequence of writing prompts inside one fragment, where each prompt carries a material
 * view model that drives an exercise view. onCreateView reads the material at the current prompt
 * index, chooses one of three layouts and sets the paragraph and multiple-selection flags.
 * onActivityCreated then builds the matching writing view model and binds it to the inflated
 * container, so view creation must come first. The container reports navigation back through
 * onNext and onReview. onNext steps through the material's components, then through later prompts,
 * and finally finishes the activity; onReview opens the feedback screen, whose result can clear
 * the current answer.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.listeners.NavigationActionListener;
import com.ef.core.engage.ui.screens.activity.WritingFeedbackActivity;
import com.ef.core.engage.ui.screens.widget.AbstractWritingContainer;
import com.ef.core.engage.ui.viewmodels.AbstractWritingViewModel;
import com.ef.core.engage.ui.viewmodels.GapFillFreeFormViewModel;
import com.ef.core.engage.ui.viewmodels.GapFillViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.WritingMaterialViewModel;
import com.ef.core.engage.ui.viewmodels.WritingParagraphViewModel;
import com.ef.core.engage.utils.KeyBoardVisibilityMonitor;

public class WritingFragment extends ActivityTemplateFragment implements NavigationActionListener {

    /**
     * This is the inflated root view itself, cast to the container interface, so every layout
     * chosen in onCreateView must implement it.
     */
    private AbstractWritingContainer writingViewContainer;

    /**
     * Position in getPrompts() of the prompt being shown. Only onNext increments it, and it never
     * goes past the last index.
     */
    private int writingMaterialIndex = 0;

    private WritingMaterialViewModel viewModel;

    /**
     * Request code used when onReview starts the feedback activity.
     */
    public static int WRITING_REQUEST = 4081;
    /**
     * Result code that makes onActivityResult clear the written answer; the request code is not
     * checked.
     */
    public static int WRITING_RESULT = 4083;

    /**
     * Both flags are set in onCreateView from the material at the current index when the view is
     * created. They are not recomputed when later prompts load, so those prompts reuse the same
     * layout and view model type.
     */
    private boolean challengingParagraphEnabled;

    private boolean multiSelectionEnabled;

    private AbstractWritingViewModel writingViewModel;


    /**
     * Shows the course-not-available blurb as a long toast and ends the activity with false.
     */
    private void handleInvalidData() {
        Toast.makeText(getActivity(), viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_COURSE_NOT_AVAILABLE),
                Toast.LENGTH_LONG).show();
        finishActivity(false);
    }

    /**
     * Switches viewModel to the material of the prompt at writingMaterialIndex and rebuilds
     * writingViewModel for it. The old material model is unregistered and disposed only when it is
     * a different instance. The first call after onCreateView already holds that same instance, so
     * it leaves the model alone.
     */
    private void locateViewModel() {

        if (viewModel != null && viewModel != getPrompts().get(writingMaterialIndex).getWritingMaterialViewModel()) {
            viewModel.unregisterListener();
            viewModel.dispose();
        }

        PromptViewModel promptViewModel = getPrompts().get(writingMaterialIndex);
        viewModel = promptViewModel.getWritingMaterialViewModel();
        viewModel.setScoreResolver(modulePresenter);

        try {
            if (viewModel != null) {
                if (writingViewModel != null) {
                    writingViewModel.dispose();
                }

                // Paragraph mode takes precedence over the gap-fill flag. Only the free-form model
                // also receives the material text and its word limit.
                if (challengingParagraphEnabled) {
                    writingViewModel = new WritingParagraphViewModel(getActivityId(), getInstruction(), promptViewModel);
                } else if (multiSelectionEnabled) {
                    writingViewModel = new GapFillViewModel(getInstruction(), promptViewModel);
                } else {
                    writingViewModel = new GapFillFreeFormViewModel(getActivityId(), getInstruction(), viewModel.getText(), viewModel.getWordNumMaxLimitation(), promptViewModel);
                }
                writingViewContainer.bindModel(writingViewModel);
            }
        } catch (IllegalStateException exception) {
            // An IllegalStateException while building or binding the model is treated as unusable
            // course data.
            exception.printStackTrace();
            handleInvalidData();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        locateViewModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == WRITING_RESULT) {
            writingViewContainer.clearWritingAnswer();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        int layoutToInflate = R.layout.view_gap_fill;
        multiSelectionEnabled = true;

        viewModel = getPrompts().get(writingMaterialIndex).getWritingMaterialViewModel();
        challengingParagraphEnabled = viewModel.hasChallengingParagraph();

        // The paragraph layout wins first; otherwise MULTIPLE_SELECTION picks the gap-fill layout
        // and any other style picks the free-form one. Every branch overwrites the initial
        // assignments above.
        if (challengingParagraphEnabled) {
            layoutToInflate = R.layout.view_pargraph_layout;
            multiSelectionEnabled = false;
        } else if (viewModel.getGapFillStyle().equals(WritingMaterialViewModel.GapFillStyle.MULTIPLE_SELECTION)) {
            multiSelectionEnabled = true;
            layoutToInflate = R.layout.view_gap_fill;
        } else {
            layoutToInflate = R.layout.view_gap_fill_freeform;
            multiSelectionEnabled = false;
        }


        View fragmentView = inflater.inflate(layoutToInflate, null, false);
        writingViewContainer = (AbstractWritingContainer) fragmentView;
        writingViewContainer.setNavigationActionListener(this);

        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        KeyBoardVisibilityMonitor.dispose();

        if (viewModel != null) {
            viewModel.dispose();
        }
    }

    @Override
    public void onNext(boolean fireAndForgetChecks) {
        // While the material reports another component outside paragraph mode, the call only
        // advances within that material. Otherwise it moves to the following prompt, so with two
        // prompts index 0 becomes 1. At the last prompt it finishes the activity, passing
        // fireAndForgetChecks on.
        if (viewModel.hasNext() && !challengingParagraphEnabled) {
            viewModel.updateNextComponent();
        } else if (writingMaterialIndex + 1 < getPrompts().size()) {
            writingMaterialIndex++;
            locateViewModel();
        } else {
            finishActivity(fireAndForgetChecks);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Forwards the lifecycle so the container can pause and resume its own work.
        writingViewContainer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        writingViewContainer.onResume();
    }

    @Override
    public void onReview(boolean lastEntriesChanged) {
        // The host activity's own Intent is retargeted to the feedback activity and reused, so any
        // extras it already carries go along with the two added here.
        Intent intent = getActivity().getIntent();
        intent.setClass(getActivity(), WritingFeedbackActivity.class);
        intent.putExtra("From_Gap_FIll", lastEntriesChanged);
        intent.putExtra("Current_Activity_Id", getActivityId());
        startActivityForResult(intent, WritingFragment.WRITING_REQUEST);//fire Feedback/Review Activity to review data ...
    }
}
