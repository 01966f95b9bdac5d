/*
 * Shows the result screen after a module: a star count with its text, and quit, review, retry and
 * continue actions. The ids and the result are read from the host activity's intent in
 * onActivityCreated. Each action is forwarded to the callback given to setCelebrationCallback, if
 * one is set. The star count also changes the buttons: three stars hide review, and zero stars
 * highlight retry.
 */
package com.ef.core.engage.ui.screens.fragment;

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
import com.ef.core.engage.ui.screens.widget.ModuleStarResultLayout;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;

public class ModuleCelebrationFragment extends Fragment {

    private ModuleCelebrationCallback celebrationCallback;
    /**
     * Used only to look up the translated button labels.
     */
    private final BaseViewModel viewModel = new BaseViewModel();
    private View rootLayout;
    private Unbinder unbinder;
    /**
     * These ids stay -1 when the intent lacks them, and onRetry passes them back unchanged.
     */
    private int unitId;
    private int lessonId;
    private int moduleId;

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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fargment_module_celebration, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Labels are set after binding, because the TextView fields are null before it.
        textViewRetry.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_RETRY));
        textViewContinue.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_CONTINUE));
        rootLayout = rootView;

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            unitId = intent.getIntExtra(getString(R.string.unit_id), -1);
            lessonId = intent.getIntExtra(getString(R.string.lesson_id), -1);
            moduleId = intent.getIntExtra(getString(R.string.module_id), -1);
            String displayText = intent.getStringExtra(getString(R.string.progress_text));
            // The star count defaults to 0 when missing, which also selects the retry highlight
            // below.
            int fillNum = intent.getIntExtra(getString(R.string.progress_star_num), 0);
            // Without a progress text the star layout is left as inflated, but the button changes
            // below still apply.
            if (displayText != null) {
                ModuleStarResultLayout starResultLayout = rootLayout.findViewById(R.id.moduleStarResultLayout);
                starResultLayout.setProgressResult(displayText, fillNum);
            }

            if (fillNum == 3) {
                textViewReview.setVisibility(View.GONE);
            } else if (fillNum == 0) {

                textViewRetry.setTextColor(ContextCompat.getColor(getActivity(), R.color.module_retry_highlight_color));
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_module_tryagain_highlight);
                // setCompoundDrawables draws with the drawable's own bounds, so they are first set
                // to its intrinsic size; with the default empty bounds it would not show.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                textViewRetry.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.image_quit)
    public void onQuit() {
        // Each action does nothing while no callback is set, for example after onDetach.
        if (celebrationCallback != null) {
            celebrationCallback.onExitCelebration();
        }
    }

    @OnClick(R.id.text_review)
    public void onReview() {
        if (celebrationCallback != null) {
            celebrationCallback.onReview();
        }
    }

    @OnClick(R.id.text_retry)
    public void onRetry() {
        if (celebrationCallback != null) {
            celebrationCallback.onRetry(unitId, lessonId, moduleId);
        }
    }

    @OnClick(R.id.text_continue)
    public void onContinue() {
        if (celebrationCallback != null) {
            celebrationCallback.onContinue();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Clears the bound view fields and click listeners, then drops the root view so the
            // destroyed layout is not held.
            unbinder.unbind();
            unbinder = null;
        }
        rootLayout = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.celebrationCallback != null) {
            celebrationCallback = null;
        }
    }

    public void setCelebrationCallback(ModuleCelebrationCallback celebrationCallback) {
        this.celebrationCallback = celebrationCallback;
    }

    public interface ModuleCelebrationCallback {
        void onExitCelebration();

        void onReview();

        void onRetry(int unitId, int lessonId, int moduleId);

        void onContinue();
    }

}
