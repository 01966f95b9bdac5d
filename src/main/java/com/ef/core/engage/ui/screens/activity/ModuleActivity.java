/*
 * Shows a module's overview (icon, name, introduction, tips, earned stars and download state) and,
 * once the learner starts, hosts one activity fragment at a time on the same screen. A
 * ModulePresenter, built from the unit, lesson and module ids in the launching intent, drives the
 * screen through the IModuleView callbacks, most of which post their work with runOnUiThread. The
 * moduleStarted flag splits the two phases: before it is set, view-model updates redraw the
 * overview and quitting just closes the screen; after it, those updates are ignored and quitting
 * goes to the presenter's handleQuittingOperation. The storyline popup, the quit popup and the
 * current fragment pause and resume each other, and a finished activity hands its score to a
 * celebration screen before this one closes.
 */
package com.ef.core.engage.ui.screens.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.basecomponent.utils.KotlinUtils;
import com.ef.core.engage.ApplicationConfig;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.providers.EngageProvider;
import com.ef.core.engage.providers.interfaces.AbstractEngageProvider;
import com.ef.core.engage.ui.presenters.ModulePresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.IModuleView;
import com.ef.core.engage.ui.screens.components.StoryLinePopup;
import com.ef.core.engage.ui.screens.fragment.ActivityTemplateFragment;
import com.ef.core.engage.ui.screens.widget.ModuleHeaderView;
import com.ef.core.engage.ui.utils.PermissionHelper;
import com.ef.core.engage.ui.utils.RestoreActivityProgressUtils;
import com.ef.core.engage.ui.viewmodels.ActivityViewModel;
import com.ef.core.engage.ui.viewmodels.ModuleViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.WritingMaterialViewModel;
import com.ef.core.engage.utils.ActivityHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.graduation.ProgressRecord;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The type parameter only narrows what getPresenter returns, through an unchecked cast of
 * basePresenter; createPresenter here always builds a plain ModulePresenter, so a subclass
 * choosing a narrower P must also override createPresenter or the cast fails where the result is
 * used.
 */
public class ModuleActivity<P extends ModulePresenter> extends BaseActivity<IModuleView, ModulePresenter> implements IModuleView {

    //region Variables

    protected int moduleId;
    /**
     * The four ids are -1 when the launching intent does not carry them.
     */
    protected int lessonId;
    protected int unitId;
    /**
     * Only postRestoreProgress reads this, to find which activity of the module to restore.
     */
    protected int activityId;
    private int currentScore;
    /**
     * Measured when an activity is started and used as the bottom offset of the quit popup.
     */
    private int navigationBarHeight;
    /**
     * Null until updateActivityData creates the first fragment; the storyline toggle, the quit
     * popup and its dismiss listener call into it and assume an activity has been loaded.
     */
    private ActivityTemplateFragment currentFragment;
    private PopupWindow quitPopWindow;
    /**
     * Set from the intent, passed to loadFirstAllowedActivity, and cleared by postRestoreProgress
     * after its single run.
     */
    private boolean isRestored;

    /**
     * ButterKnife fills all bound views in createView, so they are null before that call.
     */
    @BindView(R.id.module_image) ImageView module_image;
    @BindView(R.id.module_tips) TextView module_tips;

    @BindView(R.id.module_body) RelativeLayout moduleBody;
    @BindView(R.id.bodyLayout) RelativeLayout bodyLayout;
    @BindView(R.id.titleLayout) ModuleHeaderView headerView;
    @BindView(R.id.activity_template) RelativeLayout activityLayout;

    @BindView(R.id.module_text) TextView module_text;
    @BindView(R.id.module_description) TextView module_description;
    @BindView(R.id.start_activity) Button startActivityButton;
    @BindView(R.id.review_key_language) Button reviewKeyLanguageButton;

    @BindView(R.id.download_button) Button downloadButton;
    @BindView(R.id.download_progress_bar_layout) RelativeLayout downloadProgressBarLayout;
    @BindView(R.id.download_progress_bar) ProgressBar downloadProgressBar;
    @BindView(R.id.download_progress_circle) ProgressBar progressCircle;
    @BindView(R.id.downloading_text) TextView downloadingText;

    /**
     * The three overview stars, lit or grayed by setProgressResult.
     */
    @BindView(R.id.info_star_1) ImageView info_start_1;
    @BindView(R.id.info_star_2) ImageView info_start_2;
    @BindView(R.id.info_star_3) ImageView info_start_3;

    /**
     * Wired up and given a visibility only when the application config is in debug mode.
     */
    @BindView(R.id.debug_pass_module) RelativeLayout debugPassModule;
    StoryLinePopup storyLine;

    /**
     * Set to null in onDestroy, so passedCurrentModule must not run after that.
     */
    protected AbstractEngageProvider engageProvider = EngageProvider.getInstance();

    /**
     * Set to true by either start button and never set back to false.
     */
    private boolean moduleStarted = false;
    //endregion

    //region life cycle
    @Override
    protected void changeThemeIfNeeded() {
        // Devices with notch support get the NoActionBar theme; all others get the module theme.
        if (Utils.isSupportNotchScreen()) {
            setTheme(R.style.Theme_NoActionBar);
        } else {
            setTheme(R.style.Theme_Module);
        }
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Each id falls back to -1 when its extra is missing.
        activityId = intent.getIntExtra(getString(R.string.activity_id), -1);
        moduleId = intent.getIntExtra(getString(R.string.module_id), -1);
        lessonId = intent.getIntExtra(getString(R.string.lesson_id), -1);
        unitId = intent.getIntExtra(getString(R.string.unit_id), -1);

        // True when this screen is relaunched to restore progress; postRestoreProgress acts on it.
        isRestored = intent.getBooleanExtra(getString(R.string.restore_from_destroy), false);

        super.createView(savedInstanceState);
        setContentView(R.layout.activity_module);
        getWindow().setBackgroundDrawable(null);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Binding must come before anything touches a bound view, and initViewModel must come
        // before the debug block reads the module view model's score.
        ButterKnife.bind(this);
        getPresenter().initViewModel();

        if (ApplicationConfig.getInstance().isDebug()) {
            debugPassModule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    passedCurrentModule(getPresenter().getModuleViewModel());
                }
            });
            // The debug button hides once the module is passed, for example a score of 100 gives
            // INVISIBLE and 80 gives VISIBLE, matching the early return in passedCurrentModule.
            debugPassModule.setVisibility(getPresenter().getModuleViewModel().getScore() >= 100 ? View.INVISIBLE : View.VISIBLE);
        }

        initUi();
        initQuittingConfirmPopupWindow();

        // After one second postRestoreProgress decides whether to jump straight into a saved
        // activity.
        handler.postDelayed(postRestoreProgress, 1000);
        needRefresh = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view model is refreshed only before the module starts, so returning to a running
        // activity leaves the overview data alone.
        if (EFDroidApp.get().isInitialised() && !moduleStarted) {
            getPresenter().updateViewModel();
        }
    }

    @Override
    protected void onPause() {
        // The view model is reset before the base class pauses.
        getPresenter().resetViewModel();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finish may already have released and cleared the storyline, in which case this is
        // skipped.
        if (storyLine != null) {
            storyLine.release();
        }
        engageProvider = null;
    }

    @Override
    public void finish() {
        // The storyline is hidden, released and cleared before closing, so onDestroy does not
        // release it a second time.
        if (storyLine != null) {
            storyLine.hide();
            storyLine.release();
            storyLine = null;
        }
        super.finish();
        // The closing screen slides up and out while the one below stays put.
        overridePendingTransition(R.anim.stay, R.anim.push_up_out);
    }

    @Override
    public void onProgressSyncSucceeded() {
        super.onProgressSyncSucceeded();
        // Redraws the overview after a successful progress sync.
        refreshView();
    }
    //endregion

    //region initialize

    private void initUi() {
        // Download progress runs from 0 to 100, the same range setDownloadingProgress checks
        // against.
        downloadProgressBar.setMax(100);
        downloadProgressBar.setProgress(0);
        downloadButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOAD));
        downloadingText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOADING));
        startActivityButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_START));
        reviewKeyLanguageButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_REVIEW_KEY_LANGUAGE));

        headerView.setIModuleHeaderListener(new ModuleHeaderView.IModuleHeaderListener() {
            @Override
            public void onQuitModule() {
                onQuit();
            }

            @Override
            public void onSkipActivity() {
                skipActivity();
            }

            @Override
            public void onStoryLineIconClicked() {
                // Showing the storyline pauses the fragment and hiding it resumes it, each paired
                // with the fragment's own show or hide hook; nothing happens when no storyline
                // exists.
                if (storyLine != null) {
                    if (storyLine.isShowing()) {
                        storyLine.hide();
                        currentFragment.onHideStoryLine();
                        currentFragment.onResume();
                    } else {
                        storyLine.show(false);
                        currentFragment.onShowStoryLine();
                        currentFragment.onPause();
                    }
                }
            }
        });
    }

    private void initQuittingConfirmPopupWindow() {
        // The content view is inflated on each call while an existing popup is reused; createView
        // calls this once.
        View contentView = getLayoutInflater().inflate(R.layout.popupwindow_module_quitting, null);
        if (quitPopWindow == null) {
            quitPopWindow = new PopupWindow(this);
        }

        Button quitBtn = contentView.findViewById(R.id.quitBtn);
        Button retryBtn = contentView.findViewById(R.id.retryBtn);
        // The continue button id comes from the R class of a different package than the other two
        // buttons.
        Button continueBtn = contentView.findViewById(com.ef.core.engage.smartenglish.R.id.continueBtn);

        quitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quitting clears the cached activity info held by RestoreActivityProgressUtils
                // before closing the screen.
                quitPopWindow.dismiss();
                RestoreActivityProgressUtils.removeCachedActivityInfo();
                finish();
            }
        });

        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying clears the cached activity info, lets the fragment retry and drops the
                // storyline, so that updateActivityData, which only creates a storyline while the
                // field is null, can build a fresh one when the presenter reloads activities.
                quitPopWindow.dismiss();
                RestoreActivityProgressUtils.removeCachedActivityInfo();
                currentFragment.onRetry();
                if (storyLine != null) {
                    storyLine.hide();
                    storyLine = null;
                }
                headerView.showToggleStoryLineIcon(false);
                getPresenter().resetActivities();
            }
        });

        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; the dismiss listener restores the window and resumes the
                // fragment.
                quitPopWindow.dismiss();
            }
        });

        quitPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        quitPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, with a background drawable set below, lets a tap
        // outside close the popup, which still runs the dismiss listener.
        quitPopWindow.setFocusable(true);
        quitPopWindow.setOutsideTouchable(true);
        quitPopWindow.setContentView(contentView);
        quitPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        quitPopWindow.setAnimationStyle(R.style.anim_quit_popupwindow);
        quitPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        quitPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every way the popup closes: it undoes the 0.4 alpha dim and the
                // fragment pause applied in showQuittingPopWindow.
                Utils.setWindowAlpha(ModuleActivity.this, 1f);
                currentFragment.onResume();
            }
        });
    }
    //endregion

    //region IModuleView

    @Override
    public void enableStartModule(final boolean enable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null checks skip the update when the buttons are not bound yet.
                if (startActivityButton != null && reviewKeyLanguageButton != null) {
                    // While disabled, the start button reads as sync in progress instead of start.
                    String buttonText = enable ? Utils.getStaticTranslation(ApplicationBlurbs.BLURB_START)
                            : Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SYNC_IN_PROGRESS);
                    startActivityButton.setText(buttonText);
                    startActivityButton.setEnabled(enable);
                    reviewKeyLanguageButton.setEnabled(enable);
                }
            }
        });
    }

    @Override
    public void endActivityData(final int score, final int starNum, final boolean fromReviewMode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Review mode closes the screen directly; otherwise the header shows the final
                // score and stars, then after 500 ms the celebration check runs.
                if (fromReviewMode) {
                    finish();
                } else {
                    headerView.setProgress(score);
                    headerView.setStars(starNum);

                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changeToCelebrationModeIfNeeded(score);
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is routed through onQuit, so once the module has started it goes to the presenter
        // instead of closing.
        onQuit();
    }

    @Override
    public void showQuittingPopWindow(final String tip, final int score) {
        // Does nothing when the popup was never created.
        if (quitPopWindow == null) {
            return;
        }

        View contentView = quitPopWindow.getContentView();
        Button quitBtn = contentView.findViewById(R.id.quitBtn);
        quitBtn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_QUIT).toUpperCase());

        Button retryBtn = contentView.findViewById(R.id.retryBtn);
        retryBtn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETRY).toUpperCase());

        Button continueBtn = contentView.findViewById(com.ef.core.engage.smartenglish.R.id.continueBtn);
        continueBtn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONTINUE).toUpperCase());

        TextView quitTipTextView = contentView.findViewById(R.id.quitTipTextView);

        ((ImageView) contentView.findViewWithTag("star_1")).setImageResource(R.drawable.star_module_fail_lov);
        ((ImageView) contentView.findViewWithTag("star_2")).setImageResource(R.drawable.star_module_fail_lov);
        ((ImageView) contentView.findViewWithTag("star_3")).setImageResource(R.drawable.star_module_fail_lov);

        // Score here is a star count: all three stars start as failed, then the first score are
        // lit, so 2 lights star_1 and star_2 and leaves star_3 failed; values above 3 look up
        // star_4 and beyond, find nothing and are skipped.
        for (int i = 0; i < score; i++) {
            ImageView imageView = contentView.findViewWithTag("star_" + (i + 1));
            if (imageView != null) {
                imageView.setImageResource(R.drawable.star_module_lov);
            }
        }

        quitTipTextView.setText(tip);
        // Anchored at the bottom of the root layout and raised by the navigation bar height
        // measured at start.
        quitPopWindow.showAtLocation((View) findViewById(R.id.rootLayout), Gravity.BOTTOM, 0, navigationBarHeight);
        // The window is dimmed only when the storyline is not on screen.
        if (storyLine == null || !storyLine.isShowing()) {
            Utils.setWindowAlpha(ModuleActivity.this, 0.4f);
        }
        // Paused here and resumed by the popup's dismiss listener.
        currentFragment.onPause();
    }

    @Override
    public void updateModelData(Object modelData) {
        // Once the module has started the overview is hidden, so view-model updates are dropped.
        if (moduleStarted) {
            return;
        }

        final Object viewModel = modelData;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ModuleViewModel moduleViewModel = (ModuleViewModel) viewModel;
                updateModuleInfo(moduleViewModel);
                DownloadStates downloadStates = moduleViewModel.getContentDownloaded();
                if (progressCircle != null) {
                    // The spinner shows only while content is initialising.
                    progressCircle.setVisibility(downloadStates == DownloadStates.INITIALISING ? View.VISIBLE : View.INVISIBLE);
                }

                // Each download state fixes which overview controls show: progress while
                // downloading or initialising, start once downloaded, and the download button when
                // content is missing, failed or cancelled.
                switch (downloadStates) {
                    case DOWNLOADING:
                    case INITIALISING:
                        downloadProgressBarLayout.setVisibility(View.VISIBLE);
                        reviewKeyLanguageButton.setVisibility(View.GONE);
                        startActivityButton.setVisibility(View.INVISIBLE);
                        downloadButton.setVisibility(View.INVISIBLE);
                        break;
                    case DOWNLOADED:
                        downloadProgressBarLayout.setVisibility(View.INVISIBLE);
                        downloadButton.setVisibility(View.INVISIBLE);

                        // When there is no review key language the review button keeps whatever
                        // visibility it had before.
                        if (getPresenter().hasReviewKeyLanguage()) {
                            reviewKeyLanguageButton.setVisibility(View.VISIBLE);
                        }
                        startActivityButton.setVisibility(View.VISIBLE);
                        break;
                    case NOT_DOWNLOADED:
                        downloadProgressBarLayout.setVisibility(View.INVISIBLE);
                        reviewKeyLanguageButton.setVisibility(View.GONE);
                        startActivityButton.setVisibility(View.INVISIBLE);
                        downloadButton.setVisibility(View.VISIBLE);
                        break;
                    case FAILED:
                    case CANCELLED:
                        // After a failure or cancel the progress bar stays only when the presenter
                        // reports the progress as valid, and downloading is offered again.
                        if (getPresenter().isProgressValid()) {
                            downloadProgressBarLayout.setVisibility(View.VISIBLE);
                        } else {
                            downloadProgressBarLayout.setVisibility(View.INVISIBLE);
                        }
                        reviewKeyLanguageButton.setVisibility(View.GONE);
                        startActivityButton.setVisibility(View.INVISIBLE);
                        downloadButton.setVisibility(View.VISIBLE);
                        break;
                    // Any other state hides all four controls.
                    default:
                        downloadProgressBarLayout.setVisibility(View.INVISIBLE);
                        reviewKeyLanguageButton.setVisibility(View.GONE);
                        startActivityButton.setVisibility(View.INVISIBLE);
                        downloadButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void refreshView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads the presenter's current module view model, not a passed-in one, and also
                // keeps the debug button's visibility in step with the score.
                ModuleViewModel moduleViewModel = getPresenter().getModuleViewModel();
                updateModuleInfo(moduleViewModel);
                if (ApplicationConfig.getInstance().isDebug()) {
                    debugPassModule.setVisibility(getPresenter().getModuleViewModel().getScore() >= 100 ? View.INVISIBLE : View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void updateActivityData(final ActivityViewModel activityViewModel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityTemplateType templateType = ActivityTemplateType.fromInt(activityViewModel.getType());
                Timber.d("templateType:" + templateType);

                // A new fragment is built for every activity from its template type.
                currentFragment = templateType.createFragment(getPresenter(), activityViewModel);
                // A storyline is created once per final task: only when the fragment is in its
                // final task, no storyline exists yet and the activity type is not 5; it opens at
                // once and starting the role play hides it and resumes the fragment.
                if (currentFragment.isInFinalTask() && storyLine == null && activityViewModel.getType() != 5) {
                    headerView.showToggleStoryLineIcon(true);
                    storyLine = new StoryLinePopup(ModuleActivity.this, activityViewModel, headerView);
                    storyLine.show(true);
                    currentFragment.onShowStoryLine();
                    storyLine.setRolePlayStartListener(new StoryLinePopup.IRolePlayStartListener() {
                        @Override
                        public void onRolePlayStart() {
                            currentFragment.onHideStoryLine();
                            currentFragment.onResume();
                        }
                    });
                }

                // Type 14 activities may need the header score refreshed right away.
                if (activityViewModel.getType() == 14) {
                    updateProgressForWritingCombo(activityViewModel);
                }

                headerView.setStarMeterVisibility(templateType.needsProgressBar());
                // The skip button shows only in debug builds.
                headerView.setSkipButtonVisibility(EFDroidApp.isDebug());

                // Start and review buttons follow the template; the review button is removed from
                // layout rather than just hidden.
                startActivityButton.setVisibility(templateType.needsStartButton() ? View.VISIBLE : View.INVISIBLE);
                reviewKeyLanguageButton.setVisibility(templateType.needsStartButton() ? View.VISIBLE : View.GONE);

                // commitAllowingStateLoss lets the replacement go through even after the activity
                // state has been saved, where a plain commit would throw.
                getFragmentManager().beginTransaction()
                        .replace(R.id.activity_template, currentFragment)
                        .commitAllowingStateLoss();
            }
        });
    }

    private void updateProgressForWritingCombo(ActivityViewModel activityViewModel) {
        // Stops at the first prompt whose writing material has a challenging paragraph or a
        // free-form gap fill and pushes the presenter's score and star count to the header once;
        // with no such prompt nothing changes.
        for (PromptViewModel promptViewModel : activityViewModel.getPromptViewModels()) {
            WritingMaterialViewModel materialViewModel = promptViewModel.getWritingMaterialViewModel();
            if (materialViewModel.hasChallengingParagraph() || materialViewModel.getGapFillStyle().equals(WritingMaterialViewModel.GapFillStyle.FREE_FORM)) {
                updateScoreNum(getPresenter().getScore(), getPresenter().getStarNum());
                break;
            }
        }
    }

    @Override
    public void updateScoreNum(final int score, final int starNum) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Keeps the last score pushed alongside the header update.
                currentScore = score;
                headerView.setProgress(score);
                headerView.setStars(starNum);
            }
        });
    }

    @Override
    public void updateQuestionProgress(final int questionProgress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                headerView.setQuestionProgress(questionProgress);
            }
        });
    }

    @Override
    public boolean isShowingStoryLine() {
        return storyLine != null && storyLine.isShowing();
    }

    @Override
    public boolean isShowingPopupWindow() {
        return quitPopWindow != null && quitPopWindow.isShowing();
    }

    @Override
    public void setDownloadingProgress(int id, final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Values below 100 move the bar; 100 or more hide the whole progress layout
                // instead, for example 40 sets the bar to 40 and 100 hides it.
                if (progress < 100) {
                    downloadProgressBar.setProgress(progress);
                } else {
                    downloadProgressBarLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void updateItemsDownloadStatus(int id, DownloadStates states) {
        // Status changes go to the presenter's refreshModuleViewModel rather than straight to the
        // views.
        getPresenter().refreshModuleViewModel(states);
    }

    @Override
    public void setItemsDownloadStatus(int id, DownloadStates states) {}

    @Override
    public void updateDownloadingProgress(int id, int progress) {}
    //endregion

    //region IView

    @Override
    public ModulePresenter createPresenter() {
        // Built from the ids read in createView, with this activity passed as both of the first
        // two arguments.
        return new ModulePresenter(this, this, unitId, lessonId, moduleId);
    }

    @Override
    public P getPresenter() {
        // Unchecked cast; see the class comment on P.
        return (P) basePresenter;
    }
    //endregion

    //region OnClick-actions

    @SuppressWarnings("unused")
    @OnClick(R.id.start_activity)
    public void startActivityOnClick(View view) {
        // Without record-audio permission a tap only asks for it, and nothing starts in that call.
        if (!hasRecordAudioPermission()) {
            requestRecordAudioPermission();
        } else {
            // The overview is hidden, the presenter loads the first allowed activity (told whether
            // this is a restore) and sets up stars; then moduleStarted makes later overview
            // updates ignored and quitting go to the presenter.
            clearModuleOverviewPage();
            getPresenter().loadFirstAllowedActivity(isRestored);
            getPresenter().initStars();
            moduleStarted = true;
            // Measured now because the quit popup uses it as its offset.
            navigationBarHeight = Utils.getNavigationBarHeight(findViewById(android.R.id.content));
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.review_key_language)
    public void reviewKeyLanguageOnClick(View view) {
        if (!hasRecordAudioPermission()) {
            requestRecordAudioPermission();
        } else {
            clearModuleOverviewPage();
            // Same flow as start, except it loads the first activity and does not pass the restore
            // flag.
            getPresenter().loadFirstActivity();
            getPresenter().initStars();
            moduleStarted = true;
            navigationBarHeight = Utils.getNavigationBarHeight(findViewById(android.R.id.content));
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.download_button)
    public void downloadOnClick(View view) {
        // The screen switches to the progress bar only when the presenter reports that the
        // download began.
        if (getPresenter().downloadMediaFiles()) {
            downloadProgressBarLayout.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.INVISIBLE);
        }
    }
    //endregion

    //region actions

    private long getCurrentTimeSeconds() {
        // Integer division truncates, so 1,999 ms gives 1.
        return System.currentTimeMillis() / 1000;
    }

    private void skipActivity() {
        // The question count is passed to both the score and the progress update before they are
        // saved and the activity is finished with false.
        getPresenter().updateActivityScore(getPresenter().getQuestionNumber());
        getPresenter().updateQuestionProgress(getPresenter().getQuestionNumber());
        getPresenter().saveScoreAndProgress();
        getPresenter().finishActivity(false);
    }

    public void onQuit() {
        // Before the module starts there is nothing to confirm, so the screen just closes.
        if (moduleStarted) {
            getPresenter().handleQuittingOperation();
        } else {
            finish();
        }
    }

    private void updateModuleInfo(ModuleViewModel viewModel) {
        module_image.setImageResource(viewModel.getModuleOverviewIcon());
        module_text.setText(viewModel.getModuleName());

        SpannableStringBuilder spannableStringBuilder;
        // The introduction is shown as styled text via getSpannableMarkupText.
        spannableStringBuilder = Utils.getSpannableMarkupText(viewModel.getIntroduction());
        module_description.setText(spannableStringBuilder);

        setProgressResult(viewModel.getStarNum());
        module_tips.setText(viewModel.getTips());
    }

    private void clearModuleOverviewPage() {
        moduleBody.setVisibility(View.INVISIBLE);
    }

    public void setProgressResult(int starNum) {
        // Lights the first starNum stars and grays the rest, for example 2 lights the first two;
        // any value outside 0 to 3 leaves the stars as they were.
        switch (starNum) {
            case 0:
                updateStar(info_start_1, R.drawable.ic_star_celebration_gray);
                updateStar(info_start_2, R.drawable.ic_star_celebration_gray);
                updateStar(info_start_3, R.drawable.ic_star_celebration_gray);
                break;
            case 1:
                updateStar(info_start_1, R.drawable.ic_star_celebration);
                updateStar(info_start_2, R.drawable.ic_star_celebration_gray);
                updateStar(info_start_3, R.drawable.ic_star_celebration_gray);
                break;
            case 2:
                updateStar(info_start_1, R.drawable.ic_star_celebration);
                updateStar(info_start_2, R.drawable.ic_star_celebration);
                updateStar(info_start_3, R.drawable.ic_star_celebration_gray);
                break;
            case 3:
                updateStar(info_start_1, R.drawable.ic_star_celebration);
                updateStar(info_start_2, R.drawable.ic_star_celebration);
                updateStar(info_start_3, R.drawable.ic_star_celebration);
                break;
        }
    }

    private void updateStar(ImageView imageView, @DrawableRes int resId) {
        imageView.setImageResource(resId);
        // Only in a debug build on an emulator do stars get a content description, "dark" for gray
        // and "light" otherwise.
        if (KotlinUtils.isDebugBuildOnEmulator()) {
            imageView.setContentDescription(resId == R.drawable.ic_star_celebration_gray
                    ? "dark"
                    : "light");
        }
    }

    private void changeToCelebrationModeIfNeeded(int currentProgress) {
        // If the screen is already closing, for example after a quit during the 500 ms delay, no
        // celebration starts.
        if (isFinishing()) {
            return;
        }

        Log.d("Celebration", "The Star number is " + getPresenter().getModuleStarNum(currentProgress));
        Log.d("Celebration", "The score is " + currentProgress);

        // The celebration screen is launched by action with a result text, star count and the
        // three ids, and this screen then closes.
        Intent intent = new Intent();
        intent.setAction(ActivityHelper.ACTION_MODULE_CELEBRATION);
        intent.putExtra(getString(R.string.progress_text), getPresenter().getProgessResultText(currentProgress));
        intent.putExtra(getString(R.string.progress_star_num), getPresenter().getModuleStarNum(currentProgress));
        intent.putExtra(getString(R.string.module_id), moduleId);
        intent.putExtra(getString(R.string.lesson_id), lessonId);
        intent.putExtra(getString(R.string.unit_id), unitId);
        startActivity(intent);
        finish();
    }

    private Runnable postRestoreProgress = new Runnable() {
        @Override
        public void run() {
            // Runs once: a negative index means the saved activity was not found and nothing is
            // restored; otherwise score and progress are restored and the start button tap is
            // replayed, still with the restore flag set, and the flag is cleared in either case.
            if (isRestored) {
                int currentActivityIndex = RestoreActivityProgressUtils.getCurrentActivityIndex(getPresenter().getModuleViewModel(), activityId);
                if (currentActivityIndex >= 0) {
                    getPresenter().restoreScoreAndProgress(currentActivityIndex);
                    startActivityOnClick(null);
                }
                isRestored = false;
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts like quitting and then falls through to the base class; every other item
        // returns false without it.
        switch (item.getItemId()) {
            case android.R.id.home:
                onQuit();
                break;
            default:
                return false;
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion

    /*
     * FOR TEST!!!!!
     * auto pass the module for the testers
     */
    private void passedCurrentModule(ModuleViewModel moduleViewModel) {
        // Submits and syncs one ProgressRecord for this module built from 100, 1 and the current
        // time in seconds twice; it does nothing when the score is already 100 or more.
        if (moduleViewModel.getScore() >= 100) return;

        List<ProgressRecord> progressList = new ArrayList<>();
        progressList.add(new ProgressRecord(moduleViewModel.getId() ,100,1,getCurrentTimeSeconds(),getCurrentTimeSeconds()));
        engageProvider.getEngageUserService().submitAndSyncProgress(progressList);
    }

    //region Permission
    private Boolean hasRecordAudioPermission() {
        // Checks the microphone permission both start buttons require.
        return PermissionHelper.hasPermission(this, Manifest.permission.RECORD_AUDIO);
    }

    private void requestRecordAudioPermission() {
        // Shows the permission dialog when needed, with the helper's default callback handling the
        // result.
        PermissionHelper.showPermissionsDialogIfNeed(this,
                                                     new String[]{ Manifest.permission.RECORD_AUDIO },
                                                     PermissionHelper.getDefaultPermissionCallback(this));
    }
    //endregion
}
