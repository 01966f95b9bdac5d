/*
 * Shows a module result screen with quit, review, retry and continue actions. The layout is bound
 * in onCreateView and filled in onActivityCreated from the hosting activity's intent extras. Those
 * carry the unit, lesson and module ids, plus a progress text and a star count that change which
 * actions stand out. Each click goes to a ModuleCelebrationCallback set through
 * setCelebrationCallback; with none set, clicks do nothing, and onDetach drops it.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.ModuleStarResultLayout;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;

public class ModuleCelebrationFragment extends Fragment {

    public interface ModuleCelebrationCallback {
        void onRetry(int unitId, int lessonId, int moduleId);
        void onReview();
        void onContinue();
        void onExitCelebration();
    }

    private int unitId;
    private int lessonId;
    private int moduleId;
    private View rootView;
    private Unbinder unbinder;
    private ModuleCelebrationCallback callback;
    /**
     * Used only for the static blurb translations of the retry and continue labels.
     */
    private final BaseViewModel viewModel = new BaseViewModel();

    @BindView(R.id.image_quit)
    ImageView imageViewQuit;
    @BindView(R.id.moduleStarResultLayout)
    ModuleStarResultLayout moduleStarResultLayout;
    @BindView(R.id.text_review)
    TextView textViewReview;
    @BindView(R.id.text_retry)
    TextView textViewRetry;
    @BindView(R.id.text_continue)
    TextView textViewContinue;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Extra keys come from string resources. Missing ids default to -1 and a missing star
        // count to 0. With no intent, the ids keep their field default of 0, and onRetry passes
        // them along as they are.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            unitId = intent.getIntExtra(getString(R.string.unit_id), -1);
            lessonId = intent.getIntExtra(getString(R.string.lesson_id), -1);
            moduleId = intent.getIntExtra(getString(R.string.module_id), -1);

            String progressText = intent.getStringExtra(getString(R.string.progress_text));
            int progressStatus = intent.getIntExtra(getString(R.string.progress_star_num), 0);

            // rootView was set in onCreateView, which runs first. The star result is only filled
            // when a progress text was sent.
            if(progressText != null) {
                ModuleStarResultLayout moduleStarResultLayout = (ModuleStarResultLayout) rootView.findViewById(R.id.moduleStarResultLayout);
                moduleStarResultLayout.setProgressResult(progressText, progressStatus);
            }

            // A count of 3 hides review, and 0 gives retry its highlight colour and icon; any
            // other count keeps the default look.
            if(progressStatus == 3){
                textViewReview.setVisibility(View.GONE);
            }else if(progressStatus == 0){
                textViewRetry.setTextColor(ContextCompat.getColor(getActivity(), R.color.module_retry_highlight_color));
                Drawable retryHighlightIcon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_module_tryagain_highlight);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its intrinsic size first; with empty bounds the icon would not show.
                retryHighlightIcon.setBounds(0, 0, retryHighlightIcon.getIntrinsicWidth(), retryHighlightIcon.getIntrinsicHeight());
                textViewRetry.setCompoundDrawables(null, retryHighlightIcon, null, null);
            }
        }
    }

    @OnClick(R.id.text_continue)
    public void onContinue() {
        if(callback != null){
            callback.onContinue();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.deprecated_fargment_module_celebration, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Only retry and continue get translated text here; review and quit keep what the layout
        // defines.
        textViewRetry.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_RETRY));
        textViewContinue.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_CONTINUE));
        rootView = view;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling unbinder keeps a second onDestroyView from calling unbind again, which would
        // throw.
        if(unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        rootView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the callback on detach stops the fragment from holding its host's listener.
        if(callback != null) {
            callback = null;
        }
    }

    @OnClick(R.id.image_quit)
    public void onQuit() {
        if(callback != null){
            callback.onExitCelebration();
        }
    }

    @OnClick(R.id.text_retry)
    public void onRetry() {
        if(callback != null){
            callback.onRetry(unitId, lessonId, moduleId);
        }
    }

    @OnClick(R.id.text_review)
    public void onReview() {
        if(callback != null){
            callback.onReview();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The latest listener replaces any earlier one, and passing null turns the actions off.
     */
    public void setCelebrationCallback(ModuleCelebrationCallback listener){
        this.callback = listener;
    }
}
