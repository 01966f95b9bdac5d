/*
 * Screen for one module: it shows the module overview (icon, name, description, tips, earned
 * stars), drives the media download, and then hosts one fragment per activity, chosen by template
 * type. createView reads the unit, lesson, activity and module ids from the intent, binds the
 * views, asks the presenter to build its view model and schedules an optional restore of cached
 * progress. The presenter reports back through the IModuleView callbacks, and each callback wraps
 * its view work in runOnUiThread, so it may be called from any thread. The activityStarted flag
 * splits the screen into two phases. Before it is set, model updates redraw the overview and
 * quitting just finishes the screen. After it is set, overview updates are ignored and quitting
 * goes through the presenter's quitting flow. When an activity ends, endActivityData either closes
 * the screen or, through EndActivityRunnable and CelebrationRunnable, opens the celebration
 * screen.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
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
import com.ef.core.engage.deprecatedui.presenters.ModulePresenter;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IModuleView;
import com.ef.core.engage.deprecatedui.screens.components.StoryLinePopup;
import com.ef.core.engage.deprecatedui.screens.fragment.ActivityTemplateFragment;
import com.ef.core.engage.deprecatedui.screens.widget.ModuleHeaderView;
import com.ef.core.engage.deprecatedui.utils.PermissionHelper;
import com.ef.core.engage.deprecatedui.utils.RestoreActivityProgressUtils;
import com.ef.core.engage.deprecatedui.viewmodels.ActivityViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.ModuleViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.WritingMaterialViewModel;
import com.ef.core.engage.providers.EngageProvider;
import com.ef.core.engage.providers.interfaces.AbstractEngageProvider;
import com.ef.core.engage.utils.ActivityHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.graduation.ProgressRecord;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * P only narrows the type that getPresenter returns, through an unchecked cast of basePresenter.
 * The base class is always parameterised with ModulePresenter.
 */
public class ModuleActivity<P extends ModulePresenter> extends BaseActivity<IModuleView, ModulePresenter> implements IModuleView {

  /**
   * Filled from intent extras in createView, with -1 when an extra is absent. unitId, lessonId and
   * moduleId go to the presenter and are forwarded to the celebration screen.
   */
  protected int unitId;
  protected int lessonId;
  protected int activityId;
  protected int moduleId;
  /**
   * Provider singleton used for the debug progress submission; onDestroy sets it to null.
   */
  protected AbstractEngageProvider engageProvider = EngageProvider.getInstance();

  /**
   * The views below are assigned by ButterKnife.bind in createView and stay null before that call.
   */
  @BindView(R.id.module_body) RelativeLayout moduleBody;
  @BindView(R.id.titleLayout) ModuleHeaderView headerView;
  @BindView(R.id.module_image) ImageView module_image;
  @BindView(R.id.module_text) TextView module_text;
  /**
   * Overview stars lit or grayed by setProgressResult; info_start_1 is lit first and info_start_3
   * last.
   */
  @BindView(R.id.info_star_1) ImageView info_start_1;
  @BindView(R.id.info_star_2) ImageView info_start_2;
  @BindView(R.id.info_star_3) ImageView info_start_3;
  @BindView(R.id.module_description) TextView module_description;
  @BindView(R.id.module_tips) TextView module_tips;
  @BindView(R.id.bodyLayout) RelativeLayout bodyLayout;
  @BindView(R.id.download_progress_bar_layout) RelativeLayout downloadProgressBarLayout;
  @BindView(R.id.activity_template) RelativeLayout activityLayout;
  @BindView(R.id.download_progress_bar) ProgressBar downloadProgressBar;
  @BindView(R.id.download_progress_circle) ProgressBar progressCircle;
  @BindView(R.id.start_activity) Button startActivityButton;
  @BindView(R.id.review_key_language) Button reviewKeyLanguageButton;
  @BindView(R.id.download_button) Button downloadButton;
  @BindView(R.id.downloading_text) TextView downloadingText;
  /**
   * Debug-only shortcut that submits a passing score for the module; its listener and visibility
   * are set only when ApplicationConfig reports debug.
   */
  @BindView(R.id.debug_pass_module) RelativeLayout debugPassModule;

  /**
   * Replaced on every updateActivityData. The quit popup's dismiss and retry handlers and the
   * story line handlers call into it, so they expect an activity to have been loaded already.
   */
  private ActivityTemplateFragment activityFragment;
  /**
   * Built once in createView and reused; showQuittingPopWindow only relabels and shows it.
   */
  private PopupWindow quittingPopup;
  /**
   * Set from the intent and cleared by the restore runnable after its single attempt, so only that
   * first start passes true to loadFirstAllowedActivity.
   */
  private boolean restoreFromDestroy;
  /**
   * Set to true when an activity is started and never set back to false in this class; it gates
   * updateModelData, onResume and onQuit.
   */
  private boolean activityStarted = false;

  /**
   * Measured when an activity starts, and used as the bottom offset of the quit popup so it sits
   * above the navigation bar.
   */
  private int navigationBarHeight;
  private int currentScore;

  /**
   * Non-null from the first final-task activity until retry or finish drops it; a null value lets
   * updateActivityData create a new one.
   */
  StoryLinePopup storyLinePopup;

  @Override
  protected void createView(Bundle savedInstanceState) {
    Intent intent = getIntent();
    // getIntExtra returns the -1 default when the extra is missing, so a missing id shows up as -1
    // rather than 0.
    activityId = intent.getIntExtra(getString(R.string.activity_id), -1);
    moduleId = intent.getIntExtra(getString(R.string.module_id), -1);
    lessonId = intent.getIntExtra(getString(R.string.lesson_id), -1);
    unitId = intent.getIntExtra(getString(R.string.unit_id), -1);
    restoreFromDestroy = intent.getBooleanExtra(getString(R.string.restore_from_destroy), false);
    // The ids are read before this call because createPresenter passes unitId, lessonId and
    // moduleId to the presenter, so they must be set before the presenter is created.
    super.createView(savedInstanceState);
    setContentView(R.layout.deprecated_activity_module);
    getWindow().setBackgroundDrawable(null);
    getWindow().setFormat(PixelFormat.TRANSLUCENT);
    // The binding must come after setContentView has inflated the layout and before any of the
    // bound views is touched below.
    ButterKnife.bind(this);

    // The view model has to exist before the debug block below, which reads its score.
    getPresenter().initViewModel();

    if (ApplicationConfig.getInstance().isDebug()) {
      debugPassModule.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          submitPassProgress(getPresenter().getModuleViewModel());
        }
      });
      // Hidden once the score reaches 100, matching the early return in submitPassProgress.
      debugPassModule.setVisibility(
              (getPresenter().getModuleViewModel().getScore() >= 100) ? View.INVISIBLE : View.VISIBLE);
    }
    initUi();
    initQuittingConfirmPopupWindow();

    // Restore the cached score and progress a second after the view is created.
    handler.postDelayed(mRestoreProgressRunnable, 1000);
    needRefresh = true;
  }

  /**
   * Restores an activity that was interrupted earlier. It does nothing unless the screen was
   * launched with the restore flag. It looks up the cached activity's index in the module, and if
   * the index is found (zero or more), it restores score and progress and starts the activity as
   * if Start had been tapped.
   */
  private Runnable mRestoreProgressRunnable = new Runnable() {
    @Override
    public void run() {
      if(restoreFromDestroy) {
        final int activityIndex = RestoreActivityProgressUtils.getCurrentActivityIndex(getPresenter().getModuleViewModel(), activityId);

        // A negative index means the cached activity is not in this module, so nothing is restored
        // and the overview stays up.
        if (activityIndex >= 0) {
          getPresenter().restoreScoreAndProgress(activityIndex);
          // restoreFromDestroy is still true here, so loadFirstAllowedActivity receives true.
          // Without the record-audio permission this only requests it, and the restore is not
          // retried.
          startActivityOnClick(null);
        }
        // Cleared even when nothing was restored, so later taps on Start begin normally.
        restoreFromDestroy = false;
      }
    }
  };

  /**
   * INVISIBLE rather than GONE, so the overview keeps its layout space while the activity fragment
   * is shown.
   */
  private void clearModuleOverviewPage() {
    moduleBody.setVisibility(View.INVISIBLE);
  }

  /**
   * Whole seconds, truncated; for example 12,999 ms gives 12.
   */
  private long getCurrentTimeSeconds() {
    return System.currentTimeMillis() / 1000;
  }

  private Boolean hasRecordAudioPermission() {
    return PermissionHelper.hasPermission(this, Manifest.permission.RECORD_AUDIO);
  }

  /**
   * The content view is inflated on every call, but an existing popup is reused. Every way of
   * dismissing the popup, including each button and a tap outside, runs the dismiss listener,
   * which undoes the dimming and the fragment pause done in showQuittingPopWindow.
   */
  private void initQuittingConfirmPopupWindow() {
    View contentView = getLayoutInflater().inflate(R.layout.deprecated_popupwindow_module_quitting, null);
    if (quittingPopup == null) {
      quittingPopup = new PopupWindow(this);
    }

    Button quitBtn = (Button) contentView.findViewById(R.id.quitBtn);
    Button retryBtn = (Button) contentView.findViewById(R.id.retryBtn);
    Button continueBtn = (Button) contentView.findViewById(com.ef.core.engage.smartenglish.R.id.continueBtn);

    quitBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Dismissing first runs the dismiss listener. Removing the cached activity info means a
        // later launch with the restore flag finds nothing to restore.
        quittingPopup.dismiss();
        RestoreActivityProgressUtils.removeCachedActivityInfo();
        finish();
      }
    });

    retryBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Retry clears the cache and restarts the current fragment. It then hides and drops the
        // story line popup, so the next final-task activity builds a new one, and finally resets
        // the presenter's activities.
        quittingPopup.dismiss();
        RestoreActivityProgressUtils.removeCachedActivityInfo();
        activityFragment.onRetry();
        if(storyLinePopup != null) {
          storyLinePopup.hide();
          storyLinePopup = null;
        }
        headerView.showToggleStoryLineIcon(false);
        getPresenter().resetActivities();
      }
    });

    continueBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        quittingPopup.dismiss();
      }
    });

    quittingPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    quittingPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    quittingPopup.setFocusable(true);
    // Focusable together with outside-touchable lets a tap outside the popup or the back key close
    // it, and this runs the same dismiss listener as Continue.
    quittingPopup.setOutsideTouchable(true);
    quittingPopup.setContentView(contentView);
    quittingPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    quittingPopup.setAnimationStyle(R.style.anim_quit_popupwindow);
    quittingPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    quittingPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        // Restores the full window alpha that showQuittingPopWindow lowered to 0.4 and resumes the
        // fragment it paused.
        Utils.setWindowAlpha(ModuleActivity.this, 1f);
        activityFragment.onResume();
      }
    });
  }

  /**
   * Sets the button and label texts from static translations, and routes the header's quit, skip
   * and story line events. Quit goes through the same onQuit path as the back key and the home
   * button.
   */
  private void initUi() {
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
        // Ignored while no story line popup exists. Hiding resumes the fragment and showing pauses
        // it, so the fragment is never running behind a visible story line.
        if (storyLinePopup != null) {
          if (storyLinePopup.isShowing()) {
            storyLinePopup.hide();
            activityFragment.onHideStoryLine();
            activityFragment.onResume();
          } else {
            storyLinePopup.show(false);
            activityFragment.onShowStoryLine();
            activityFragment.onPause();
          }
        }
      }
    });
  }

  /**
   * Debug path that records the module as passed. It does nothing once the score is already 100 or
   * more, so repeated taps do not resubmit.
   */
  private void submitPassProgress(ModuleViewModel moduleViewModel) {
    if (moduleViewModel.getScore() >= 100) {
      return;
    }

    List<ProgressRecord> progressRecords = new ArrayList<>();
    // One record with the module id, 100 and 1, and the current time in seconds for both timestamp
    // arguments; it is handed to the user service to submit and sync.
    progressRecords.add(new ProgressRecord(
            moduleViewModel.getId(),
            100,
            1,
            getCurrentTimeSeconds(),
            getCurrentTimeSeconds()));

    engageProvider.getEngageUserService().submitAndSyncProgress(progressRecords);
  }

  /**
   * Also called by the restore runnable with a null view, which is fine because the view is never
   * used.
   */
  @OnClick(R.id.start_activity)
  public void startActivityOnClick(View view) {
    // Without the record-audio permission, this tap only requests it; the user has to tap again
    // after granting.
    if(!hasRecordAudioPermission()) {
      requestRecordAudioPermission();
    } else {
      clearModuleOverviewPage();
      getPresenter().loadFirstAllowedActivity(restoreFromDestroy);
      getPresenter().initStars();
      activityStarted = true;
      // Measured after the overview is hidden; the quit popup later uses it as its bottom offset.
      navigationBarHeight = Utils.getNavigationBarHeight(findViewById(android.R.id.content));
    }
  }

  private void requestRecordAudioPermission() {
    PermissionHelper.showPermissionsDialogIfNeed(this, new String[] {Manifest.permission.RECORD_AUDIO}, PermissionHelper.getDefaultPermissionCallback(this));
  }

  /**
   * Same flow as startActivityOnClick, but it always loads the first activity and never passes the
   * restore flag.
   */
  @OnClick(R.id.review_key_language)
  public void reviewKeyLanguageOnClick(View view) {
    if(!hasRecordAudioPermission()) {
      requestRecordAudioPermission();
    } else {
      clearModuleOverviewPage();
      getPresenter().loadFirstActivity();
      getPresenter().initStars();
      activityStarted = true;
      navigationBarHeight = Utils.getNavigationBarHeight(findViewById(android.R.id.content));
    }
  }

  @OnClick(R.id.download_button)
  public void downloadOnClick(View view) {
    // The progress bar replaces the download button only when the presenter reports that a
    // download was started.
    if (getPresenter().downloadMediaFiles()) {
      downloadProgressBarLayout.setVisibility(View.VISIBLE);
      downloadButton.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Called from the header's skip button, which is visible only in debug builds. It passes
   * getQuestionNumber() to both the score and the progress updates, saves them, then ends the
   * activity with false.
   */
  private void skipActivity() {
    getPresenter().updateActivityScore(getPresenter().getQuestionNumber());
    getPresenter().updateQuestionProgress(getPresenter().getQuestionNumber());
    getPresenter().saveScoreAndProgress();
    getPresenter().finishActivity(false);
  }

  /**
   * Home goes through onQuit, like the back key; any other item returns false without calling the
   * superclass.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == android.R.id.home) {
      onQuit();
      return super.onOptionsItemSelected(item);
    }
    return false;
  }

  /**
   * The presenter's view model is reset before the superclass pause runs.
   */
  @Override
  protected void onPause() {
    getPresenter().resetViewModel();
    super.onPause();
  }

  /**
   * Before an activity is started there is nothing to lose, so the screen just closes. After that,
   * the decision is left to the presenter's quitting flow.
   */
  public void onQuit() {
    if (activityStarted) {
      getPresenter().handleQuittingOperation();
    } else {
      finish();
    }
  }

  @Override
  public boolean isShowingPopupWindow() {
    return (quittingPopup != null && quittingPopup.isShowing());
  }

  @Override
  public boolean isShowingStoryLine() {
    return (storyLinePopup != null && storyLinePopup.isShowing());
  }

  /**
   * Every path that closes the screen goes through here, so the story line popup is hidden and
   * released before the screen goes away. The transition is overridden after super.finish to set
   * the exit animation.
   */
  @Override
  public void finish() {
    if (storyLinePopup != null) {
      storyLinePopup.hide();
      storyLinePopup.release();
      storyLinePopup = null;
    }
    super.finish();
    overridePendingTransition(R.anim.stay, R.anim.push_up_out);
  }

  /**
   * The superclass is not called, so the back key never closes the screen directly.
   */
  @Override
  public void onBackPressed() {
    onQuit();
  }

  /**
   * Ignored once an activity has started, so download or model changes do not redraw the hidden
   * overview. The model is cast to ModuleViewModel, and its download state decides which of the
   * progress bar, download, start and review buttons are visible.
   */
  @Override
  public void updateModelData(Object model) {
    if (activityStarted) {
      return;
    }
    this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        ModuleViewModel moduleViewModel = (ModuleViewModel) model;
        bindModuleOverview(moduleViewModel);
        DownloadStates downloadStates = moduleViewModel.getContentDownloaded();

        // The spinner appears only in INITIALISING; the null check covers calls made before the
        // views are bound.
        if (progressCircle != null) {
          progressCircle.setVisibility(downloadStates == DownloadStates.INITIALISING ? View.VISIBLE : View.INVISIBLE);
        }

        switch (downloadStates) {
          case NOT_DOWNLOADED:
            downloadProgressBarLayout.setVisibility(View.INVISIBLE);
            reviewKeyLanguageButton.setVisibility(View.GONE);
            startActivityButton.setVisibility(View.INVISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
            break;

          case INITIALISING:
          case DOWNLOADING:
            downloadProgressBarLayout.setVisibility(View.VISIBLE);
            reviewKeyLanguageButton.setVisibility(View.GONE);
            startActivityButton.setVisibility(View.INVISIBLE);
            downloadButton.setVisibility(View.INVISIBLE);
            break;

          case DOWNLOADED:
            downloadProgressBarLayout.setVisibility(View.INVISIBLE);
            downloadButton.setVisibility(View.INVISIBLE);
            // If the presenter reports no review key language, the review button keeps the
            // visibility it already had.
            if (getPresenter().hasReviewKeyLanguage()) {
              reviewKeyLanguageButton.setVisibility(View.VISIBLE);
            }
            startActivityButton.setVisibility(View.VISIBLE);
            break;

          //When download failed or was cancelled, keep the progress bar visible only if the progress is still valid.
          case CANCELLED:
          case FAILED:
            Boolean isProgressValid = getPresenter().isProgressValid();
            if(isProgressValid) {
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
            break;
        }
      }
    });
  }

  /**
   * Builds the fragment from the activity's template type. For a final-task activity whose type is
   * not 5, it shows the story line popup, but only when no popup exists yet. It then sets the
   * header and button visibility and swaps the fragment into the template container.
   */
  @Override
  public void updateActivityData(final ActivityViewModel activityViewModel) {
    this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        ActivityTemplateType templateType = ActivityTemplateType.fromInt(activityViewModel.getType());
        Timber.d("templateType:" + templateType);
        activityFragment = templateType.createFragment(getPresenter(), activityViewModel);

        // The storyLinePopup == null check makes the popup appear only once per module run; later
        // final-task activities reuse it until retry or finish drops it.
        if (activityFragment.isInFinalTask() && storyLinePopup == null && activityViewModel.getType() != 5) {
          headerView.showToggleStoryLineIcon(true);
          storyLinePopup = new StoryLinePopup(ModuleActivity.this, activityViewModel, headerView);
          storyLinePopup.show(true);
          activityFragment.onShowStoryLine();
          storyLinePopup.setRolePlayStartListener(new StoryLinePopup.IRolePlayStartListener() {
            @Override
            public void onRolePlayStart() {
              activityFragment.onHideStoryLine();
              activityFragment.onResume();
            }
          });
        }

        // For type 14 the header score is synced from the presenter through updateWritingScore.
        if (activityViewModel.getType() == 14) {
          updateWritingScore(activityViewModel);
        }

        // The star meter is shown only for interactive templates; Start and Review stay visible
        // only when the template is a placeholder.
        headerView.setStarMeterVisibility(templateType.isInteractive());
        headerView.setSkipButtonVisibility(EFDroidApp.isDebug());
        startActivityButton.setVisibility(templateType.isPlaceholder() ? View.VISIBLE : View.INVISIBLE);
        reviewKeyLanguageButton.setVisibility(templateType.isPlaceholder() ? View.VISIBLE : View.GONE);
        // commitAllowingStateLoss lets the replacement go through even after the activity state
        // has been saved, when a plain commit would throw.
        getFragmentManager().beginTransaction()
            .replace(R.id.activity_template, activityFragment)
            .commitAllowingStateLoss();
      }
    });
  }

  /**
   * Pushes the presenter's current score and stars to the header once, at the first prompt that
   * has a challenging paragraph or free-form gap fill. If no prompt matches, the header is left
   * unchanged.
   */
  private void updateWritingScore(ActivityViewModel activityViewModel) {
    for (PromptViewModel promptViewModel : activityViewModel.getPromptViewModels()) {
      WritingMaterialViewModel writingMaterialViewModel = promptViewModel.getWritingMaterialViewModel();
      if (writingMaterialViewModel.hasChallengingParagraph() ||
          writingMaterialViewModel.getGapFillStyle().equals(WritingMaterialViewModel.GapFillStyle.FREE_FORM)) {
        updateScoreNum(getPresenter().getScore(), getPresenter().getStarNum());
        return;
      }
    }
  }

  /**
   * When disabled, the Start button shows the sync-in-progress text and both Start and Review stop
   * taking taps; enabling restores the Start text.
   */
  @Override
  public void enableStartModule(final boolean enable) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // May run before ButterKnife has bound the buttons, in which case it does nothing.
        if(startActivityButton != null && reviewKeyLanguageButton != null) {
          String modeText = enable ? Utils.getStaticTranslation(ApplicationBlurbs.BLURB_START) :
                  Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SYNC_IN_PROGRESS);

          startActivityButton.setText(modeText);
          startActivityButton.setEnabled(enable);
          reviewKeyLanguageButton.setEnabled(enable);
        }
      }
    });
  }

  @Override
  public void setItemsDownloadStatus(int id, DownloadStates downloadStates) {

  }

  /**
   * The id argument is ignored.
   */
  @Override
  public void setDownloadingProgress(final int id, final int progress) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Values below 100 move the bar. A value of 100 or more hides the whole layout instead of
        // showing a full bar.
        if (progress < 100) {
          downloadProgressBar.setProgress(progress);
        } else {
          downloadProgressBarLayout.setVisibility(View.INVISIBLE);
        }
      }
    });
  }

  @Override
  public void updateDownloadingProgress(final int id, final int progress) {

  }

  /**
   * The new state goes only to the presenter; the view is not changed here.
   */
  @Override
  public void updateItemsDownloadStatus(int id, DownloadStates downloadStates) {
    getPresenter().refreshModuleViewModel(downloadStates);
  }

  /**
   * Fills the overview from the view model. The introduction is run through the markup helper, so
   * it is shown as styled text rather than raw text.
   */
  private void bindModuleOverview(ModuleViewModel moduleViewModel) {
    module_image.setImageResource(moduleViewModel.getModuleOverviewIcon());
    module_text.setText(moduleViewModel.getModuleName());
    SpannableStringBuilder spannableStringBuilder = Utils.getSpannableMarkupText(moduleViewModel.getIntroduction());
    module_description.setText(spannableStringBuilder);
    setProgressResult(moduleViewModel.getStarNum());
    module_tips.setText(moduleViewModel.getTips());
  }

  @Override
  public void updateQuestionProgress(final int progress) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        headerView.setQuestionProgress(progress);
      }
    });
  }

  /**
   * Stores the score and shows it with the star count in the header, on the UI thread.
   */
  @Override
  public void updateScoreNum(final int score, final int starNum) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        currentScore = score;
        headerView.setProgress(score);
        headerView.setStars(starNum);
      }
    });
  }

  /**
   * Lights the stars from info_start_1 upward; for example, 2 lights stars 1 and 2 and grays star
   * 3. A value outside 0 to 3 matches no case and leaves all three icons as they were.
   */
  public void setProgressResult(int starNum) {
    switch (starNum) {
      case 3:
        updateStar(info_start_3, R.drawable.ic_star_celebration);
        updateStar(info_start_2, R.drawable.ic_star_celebration);
        updateStar(info_start_1, R.drawable.ic_star_celebration);
        break;
      case 2:
        updateStar(info_start_3, R.drawable.ic_star_celebration_gray);
        updateStar(info_start_2, R.drawable.ic_star_celebration);
        updateStar(info_start_1, R.drawable.ic_star_celebration);
        break;
      case 1:
        updateStar(info_start_3, R.drawable.ic_star_celebration_gray);
        updateStar(info_start_2, R.drawable.ic_star_celebration_gray);
        updateStar(info_start_1, R.drawable.ic_star_celebration);
        break;
      case 0:
        updateStar(info_start_3, R.drawable.ic_star_celebration_gray);
        updateStar(info_start_2, R.drawable.ic_star_celebration_gray);
        updateStar(info_start_1, R.drawable.ic_star_celebration_gray);
        break;
    }
  }

  /**
   * Only on debug builds running on an emulator, the content description is set to "dark" for the
   * gray icon and "light" otherwise, so the state can be read from the view.
   */
  private void updateStar(final ImageView star, final @DrawableRes int newIconId) {
    star.setImageResource(newIconId);
    if (KotlinUtils.isDebugBuildOnEmulator()) {
      star.setContentDescription(newIconId == R.drawable.ic_star_celebration_gray?"dark":"light");
    }
  }

  /**
   * Relabels the buttons with uppercase translations, grays all three stars, then lights the first
   * starNum of them, sets the tip text and shows the popup at the bottom, above the navigation
   * bar.
   */
  @Override
  public void showQuittingPopWindow(String text, int starNum) {
    // Nothing is shown before initQuittingConfirmPopupWindow has built the popup.
    if (null == quittingPopup) {
      return;
    }

    View contentView = quittingPopup.getContentView();

    ((Button)contentView.findViewById(R.id.quitBtn)).setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_QUIT).toUpperCase());
    ((Button)contentView.findViewById(R.id.retryBtn)).setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETRY).toUpperCase());
    ((Button)contentView.findViewById(com.ef.core.engage.smartenglish.R.id.continueBtn)).setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONTINUE).toUpperCase());

    TextView tipTextView = (TextView)contentView.findViewById(R.id.quitTipTextView);

    ((ImageView)contentView.findViewWithTag("star_1")).setImageResource(R.drawable.star_module_fail_lov);
    ((ImageView)contentView.findViewWithTag("star_2")).setImageResource(R.drawable.star_module_fail_lov);
    ((ImageView)contentView.findViewWithTag("star_3")).setImageResource(R.drawable.star_module_fail_lov);

    // The pre-increment makes the tags run from 1. For example, with starNum 2, i goes 0 to 1 and
    // lights star_1, then 1 to 2 and lights star_2, and the loop stops. A starNum above 3 asks for
    // star_4 and beyond, which the null check skips.
    for (int i = 0; i < starNum; ) {
      ImageView imageView = (ImageView)contentView.findViewWithTag("star_" + (++i));
      if(imageView!=null){
          imageView.setImageResource(R.drawable.star_module_lov);
      }
    }

    tipTextView.setText(text);

    quittingPopup.showAtLocation((View) findViewById(R.id.rootLayout), Gravity.BOTTOM, 0, navigationBarHeight);
    // The window is dimmed only when no story line popup is on screen. The dismiss listener
    // restores alpha 1 and resumes the fragment paused below.
    if(storyLinePopup == null || !storyLinePopup.isShowing()) {
      Utils.setWindowAlpha(this, 0.4f);
    }
    activityFragment.onPause();
  }

  /**
   * Screens that support a notch get the no-action-bar theme; all others get the module theme.
   */
  @Override
  protected void changeThemeIfNeeded() {
    // DeprecatedUI
    if (Utils.isSupportNotchScreen()) {
      setTheme(R.style.Theme_NoActionBar);
    } else {
      setTheme(R.style.Theme_Module);
    }
  }

  @Override
  public ModulePresenter createPresenter() {
    return new ModulePresenter(this, this, unitId, lessonId, moduleId);
  }

  /**
   * Unchecked cast of the stored presenter to P; it is not checked here at run time.
   */
  @Override
  public P getPresenter() {
    return (P)basePresenter;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The overview model is refreshed only while the overview is showing and the app has finished
    // initialising.
    if (EFDroidApp.get().isInitialised() && !activityStarted) {
      getPresenter().updateViewModel();
    }
  }

  @Override
  public void onProgressSyncSucceeded() {
    super.onProgressSyncSucceeded();
    refreshView();
  }

  /**
   * Rebinds the overview from the presenter's current model. In debug, it also hides the pass
   * button once the synced score reaches 100.
   */
  @Override
  public void refreshView() {
    this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        bindModuleOverview(getPresenter().getModuleViewModel());
        if (ApplicationConfig.getInstance().isDebug()) {
          debugPassModule.setVisibility(
                  (getPresenter().getModuleViewModel().getScore() >= 100) ?
                          View.INVISIBLE :
                          View.VISIBLE);
        }
      }
    });
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  /**
   * The story line popup is released after the superclass teardown, and the provider reference is
   * dropped.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (storyLinePopup != null) {
      storyLinePopup.release();
    }
    engageProvider = null;
  }

  /**
   * Hands off to EndActivityRunnable on the UI thread. If toFinishModule is set, the screen
   * closes. Otherwise the header shows the final values, and 500 ms later the celebration check
   * runs.
   */
  @Override
  public void endActivityData(int finalScore, int finalStarNum, boolean toFinishModule) {
    this.runOnUiThread(new EndActivityRunnable(this, toFinishModule, finalScore, finalStarNum));
  }

  final void changeToCelebrationModeIfNeeded(int finalScore) {
    // Skipped when the screen is already finishing, for example after a quit during the 500 ms
    // delay, so no celebration opens over a closed module.
    if (!isFinishing()) {
      Intent i = new Intent();
      i.setAction(ActivityHelper.DEPRECATED_ACTION_MODULE_CELEBRATION);
      i.putExtra(getString(R.string.progress_text), getPresenter().getProgessResultText(finalScore));
      i.putExtra(getString(R.string.progress_star_num), getPresenter().getModuleStarNum(finalScore));
      i.putExtra(getString(com.ef.core.engage.R.string.module_id), moduleId);
      i.putExtra(getString(com.ef.core.engage.R.string.lesson_id), lessonId);
      i.putExtra(getString(com.ef.core.engage.R.string.unit_id), unitId);
      startActivity(i);
      // The module screen closes right after the celebration screen is launched, so the
      // celebration replaces it instead of stacking on top of it.
      finish();
    }
  }
}
