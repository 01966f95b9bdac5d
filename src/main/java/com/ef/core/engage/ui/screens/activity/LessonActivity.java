/*
 * Shows one lesson as a grid of modules in a sliding panel, above a parallax area holding the
 * lesson image and description. The unit and lesson ids come from the launching intent and are
 * handed to the presenter. The presenter answers through the ILessonView callbacks, most of which
 * post their work to the UI thread. The grid takes 53% or 47% of the main layout's height
 * depending on module count, first on initial layout and again whenever system UI visibility
 * changes. The first progress update shows a foreground overlay; hiding it expands the panel and
 * loads the background image.
 */
package com.ef.core.engage.ui.screens.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.constants.ItemPendingStatus;
import com.ef.core.engage.ui.presenters.LessonPresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.ILessonView;
import com.ef.core.engage.ui.screens.adapter.LessonAdapter;
import com.ef.core.engage.ui.screens.widget.LessonOverviewForegroundLayout;
import com.ef.core.engage.deprecatedui.screens.widget.SlidingUpPanelLayout;
import com.ef.core.engage.ui.viewmodels.LessonViewModel;
import com.ef.core.engage.utils.ActivityHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.google.common.base.Preconditions;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.Map;

import timber.log.Timber;

public class LessonActivity<P extends LessonPresenter> extends BaseActivity<ILessonView, LessonPresenter> implements ILessonView, View.OnSystemUiVisibilityChangeListener {

  /**
   * Read from intent extras in createView, defaulting to -1, which the precondition there rejects;
   * both are copied into every module intent.
   */
  protected int unitId;
  protected int lessonId;
  /**
   * When true, taps on grid items are ignored.
   */
  boolean modulePass = false;

  /**
   * Column count and height ratios are also passed to LessonAdapter; with a 1000 px layout and 6
   * or more modules the grid gets 530 px and the parallax area 470 px.
   */
  public static int COLUMN_NUMBER = 3;
  public static float HEIGHT_RATIO_LARGER = 0.53f;
  public static float HEIGHT_RATIO_SMALLER = 0.47f;
  public static int LARGER_MODULE_NUMBER_THRESHOLD = 6;
  /**
   * Module count at or above which the layout code here uses HEIGHT_RATIO_LARGER.
   */
  public static final int MAX_MODULE_TO_SPLIT = 6;

  /**
   * Replaces the default title with a custom inflated view and tints only the status bar, not the
   * navigation bar.
   */
  private void initActionBar() {
    final View v = getLayoutInflater().inflate(R.layout.view_custom_actionbar_lesson, null);

    actionBarWrapper.showBackButton();

    actionBarWrapper.getActionBar().setDisplayShowTitleEnabled(false);
    actionBarWrapper.setCustomView(v);

    SystemBarTintManager tintManager = new SystemBarTintManager(this);
    tintManager.setStatusBarTintEnabled(true);
    tintManager.setNavigationBarTintEnabled(false);
    tintManager.setStatusBarTintColor(ContextCompat.getColor(this, R.color.statue_bar_alpha_transparent));
  }

  private LessonAdapter lessonAdapter;

  /**
   * Recomputes grid and parallax heights after the navigation bar shows or hides, using
   * initialMainLayoutHeight as the baseline. Example: initial 1000, current 1100, bar visible, 4
   * modules: realHeight 1000, grid 470, grid shifted up 100, parallax 530.
   */
  private void onNavigationBarChanged(boolean visible) {
    int mainLayoutHeight = mainLayout.getHeight();
    Timber.d(">>> main layout : w == " + mainLayout.getWidth() + ", h  == " + mainLayoutHeight + " | bottom bar visible == " + visible);

    // A zero height means layout has not happened yet, so there is nothing to size against.
    if (mainLayoutHeight == 0) return;

    int realHeight = mainLayoutHeight;
    if (initialMainLayoutHeight > 0 && mainLayoutHeight != initialMainLayoutHeight && visible) {
      realHeight = Math.min(mainLayoutHeight, initialMainLayoutHeight);
    }

    Timber.d(">>> main layout real height == " + realHeight);

    // Relies on the adapter set in createView; the ratio is chosen by module count as in
    // updateModuleGridLayout.
    int newlayoutHeight = (int) ((moduleMenu.getAdapter().getCount() >= MAX_MODULE_TO_SPLIT ? HEIGHT_RATIO_LARGER :
        HEIGHT_RATIO_SMALLER) * realHeight);
    mainLayout.setParalaxOffset(newlayoutHeight);

    //menu
    moduleMenuContainer.getLayoutParams().height = newlayoutHeight;
    moduleMenu.getLayoutParams().height = newlayoutHeight;
    moduleMenu.requestLayout();
    moduleMenu.invalidate();

    // Shifts the grid up by the growth over the initial height so it stays above the visible
    // navigation bar.
    if (visible && initialMainLayoutHeight > 0 && initialMainLayoutHeight < mainLayoutHeight) {
      moduleMenu.setTranslationY(-Math.abs(mainLayoutHeight - initialMainLayoutHeight));
    } else {
      moduleMenu.setTranslationY(0);
    }

    // The image and text take whatever height the grid leaves, while the page spans the full real
    // height.
    int parallaxHeight = realHeight - newlayoutHeight;
    backgroundImage.getLayoutParams().height = parallaxHeight;
    lessonTextParent.getLayoutParams().height = parallaxHeight;
    modulesPage.getLayoutParams().height = realHeight;

    modulesPage.requestLayout();
    modulesPage.invalidate();
  }

  /**
   * Sizes the grid once real data and a measured layout both exist. The listener stays attached
   * and runs on every layout pass until the adapter has items and the main layout has height, then
   * records initialMainLayoutHeight inside the multiplication and removes itself.
   */
  @SuppressLint("NewApi")
  void updateModuleGridLayout() {
    moduleMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

      @Override
      public void onGlobalLayout() {
        if (moduleMenu.getAdapter() == null || moduleMenu.getAdapter().getCount() <= 0 || mainLayout.getHeight() <= 0)
          return;
        Timber.d(">>> Main layout ready. Initial height: %d", mainLayout.getHeight());
        int numberOfModule = moduleMenu.getAdapter().getCount();
        int menuHeight = (int) ((numberOfModule >= MAX_MODULE_TO_SPLIT ? HEIGHT_RATIO_LARGER : HEIGHT_RATIO_SMALLER) * (initialMainLayoutHeight
            = mainLayout.getHeight()));
        mainLayout.setParalaxOffset(menuHeight);
        moduleMenu.getLayoutParams().height = menuHeight;
        moduleMenuContainer.getLayoutParams().height = menuHeight;
        moduleMenu.requestLayout();
        moduleMenu.invalidate();
        Utils.removeGlobalLayoutListenerFor(moduleMenu, this);
      }
    });
  }

  private void setupListeners() {
    moduleMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // -1 means the position maps to no module.
        int moduleId = getPresenter().getModuleId(position);
        if (moduleId == -1) return;

        //if module pass, disable module click
        if (modulePass){
          return;
        }

        {
          // Opens the module screen by intent action with all three ids, sliding it up over this
          // one.
          Intent intent = new Intent();
          intent.setAction(ActivityHelper.ACTION_VIEW_MODULE);
          intent.putExtra(getString(R.string.unit_id), unitId);
          intent.putExtra(getString(R.string.lesson_id), lessonId);
          intent.putExtra(getString(R.string.module_id), moduleId);

          startActivity(intent);
          overridePendingTransition(R.anim.push_up_in, R.anim.stay);
        }
      }
    });

    //setup listener for when overlay view should be hidden
    lessonOverviewForegroundLayout.setForegroundEventListener(new LessonOverviewForegroundLayout.ForegroundEventListener() {
      @Override
      public void onHideForegroundView() {
        mainLayout.setVisibility(View.VISIBLE);
        mainLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            if (mainLayout.getWidth() > 0 && lessonViewModel != null) {
              Glide.with(LessonActivity.this).load(lessonViewModel.getImageUrl()).centerCrop().crossFade().error(R.drawable.default_image).into(backgroundImage);

              Utils.removeGlobalLayoutListenerFor(mainLayout, this);
            }
          }
        });
      }
    });

    // Built here but attached to mainLayout only in showLessonStatusWithOverlayView. Parallax
    // height is content height minus grid height times offset, e.g. 1000 - 470 * 0.5 = 765, and
    // 530 when fully open.
    panelSlideListener = new SlidingUpPanelLayout.PanelSlideListener() {
      @Override
      public void onPanelSlide(View view, float slideOffset) {
        Timber.d(">>> panel slideoffset: " + slideOffset);
        int panelScrollHeight = moduleMenu.getHeight();
        int contentHeight = mainLayout.getHeight();
        int parallaxHeight = (int) ((float) contentHeight - (float) panelScrollHeight * slideOffset);

        backgroundImage.getLayoutParams().height = parallaxHeight;
        backgroundImage.requestLayout();

        lessonTextParent.getLayoutParams().height = parallaxHeight;
        lessonTextParent.requestLayout();

        modulesPage.getLayoutParams().height = contentHeight;
        modulesPage.requestLayout();
        modulesPage.invalidate();
      }

      @Override
      public void onPanelExpanded(View view) {
        showLessonStatusIndicator(false);

        mainLayout.setTouchEnabled(false);
        mainLayout.setClickable(false);
      }

      @Override
      public void onPanelCollapsed(View view) {
      }

      @Override
      public void onPanelAnchored(View view) {
      }

      @Override
      public void onPanelHidden(View view) {
      }
    };
  }

  @Override
  public void onBackPressed() {
    // The caller gets RESULT_OK both here and on the home button.
    setResult(RESULT_OK);
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // UI-thread runnables that check the adapter for null become no-ops after destroy.
    lessonAdapter = null;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        setResult(RESULT_OK);
        finish();
        return super.onOptionsItemSelected(item);
      default:
        return false;
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Shows the menu without adding items.
    return true;
  }

  @Override
  protected void onPause() {
    // The view model is reset on pause and rebuilt in onResume through updatePage.
    getPresenter().resetViewModel();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    updatePage();

    // After restoring from destruction, skips the overlay and reopens the module and activity
    // saved in the intent; clearing the flag makes this happen only once.
    if (isRestore) {
      lessonOverviewForegroundLayout.performClickOnCollapse();

      startModuleActivity(getIntent().getIntExtra(getString(R.string.module_id), -1), getIntent().getIntExtra(getString(R.string.activity_id), -1));
      isRestore = false;
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    updateProgressSync(true);

    EFDroidApp.get().getDomainProvider().getActiveLevel().getLevelId();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  public LessonPresenter createPresenter() {
    return new LessonPresenter(this, this, unitId, lessonId);
  }

  @Override
  protected void createView(Bundle savedInstanceState) {
    Intent intent = getIntent();
    // Ids and the restore flag are read before super.createView runs.
    unitId = intent.getIntExtra(getString(R.string.unit_id), -1);
    lessonId = intent.getIntExtra(getString(R.string.lesson_id), -1);
    isRestore = intent.getBooleanExtra(getString(R.string.restore_from_destroy), false);

    // Throws IllegalStateException when either id extra is missing.
    Preconditions.checkState(unitId >= 0 && lessonId >= 0);

    super.createView(savedInstanceState);

    setContentView(R.layout.activity_lesson_overview);
    ButterKnife.bind(this);

    initActionBar();

    // The adapter must be set before setupListeners and updateModuleGridLayout, which read
    // moduleMenu's adapter.
    lessonAdapter = new LessonAdapter(this, HEIGHT_RATIO_SMALLER, HEIGHT_RATIO_LARGER,COLUMN_NUMBER, LARGER_MODULE_NUMBER_THRESHOLD);
    moduleMenu.setAdapter(lessonAdapter);
    setupListeners();

    // we checkEnroll when fresh Entering/new start
    if (!isRestore) getPresenter().checkEnroll();
    // Called on every create, restored or not.
    getPresenter().initViewModel();
    updateModuleGridLayout();

    // System UI changes are routed to onNavigationBarChanged.
    getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);

    needRefresh = true;
  }

  /**
   * Like a grid tap, but also passes the activity id and sets the restore flag so the module
   * screen reopens that activity; no custom transition.
   */
  private void startModuleActivity(int moduleId, int activityId) {
    Intent intent = new Intent();
    intent.setAction(ActivityHelper.ACTION_VIEW_MODULE);
    intent.putExtra(getString(R.string.unit_id), unitId);
    intent.putExtra(getString(R.string.lesson_id), lessonId);
    intent.putExtra(getString(R.string.module_id), moduleId);
    intent.putExtra(getString(R.string.activity_id), activityId);
    intent.putExtra(getString(R.string.restore_from_destroy), true);
    startActivity(intent);
  }

  @Override
  public void refreshView() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (lessonAdapter != null) {
          lessonAdapter.notifyDataSetChanged();
        }
      }
    });
  }

  @Override
  public void updateModelData(final Object model) {
    runOnUiThread(new Runnable() {

      @Override
      public void run() {
        if (lessonAdapter == null) return;
        LessonViewModel vm = (LessonViewModel) model;
        boolean isInitialPost = (lessonViewModel == null);

        if (isInitialPost) {
          lessonViewModel = vm;
        }
        actionBarWrapper.setCustomTitle(vm.getLessonName());
        lessonDescription.setText(vm.getLessonDescription());

        String imagePath = vm.getImageUrl();
        Glide.with(LessonActivity.this).load(imagePath).centerCrop().crossFade().error(R.drawable.default_image).into(backgroundImage);

        modulesPage.setVisibility(View.VISIBLE);

        lessonAdapter.updateViewModel(vm);
        lessonAdapter.notifyDataSetChanged();
      }
    });
  }

  @Override
  public void setDownloadingProgress(final int moduleId, int progress) {
    // do nothing
  }

  @Override
  public void updateProgressData(LessonViewModel vm) {
    // Copied into a local captured by the runnable.
    LessonViewModel finalVm = vm;
    runOnUiThread(new Runnable() {

      @Override
      public void run() {
        if (finalVm == null) return;

        // Animates only when an earlier status exists and differs, so the first update never
        // animates.
        boolean shouldAnimate = (lessonStatePost != null) && !(finalVm.getLessonStatus().equals(lessonStatePost));
        lessonStatePost = finalVm.getLessonStatus();

        lessonViewModel = finalVm;

        if (lessonAdapter != null) {
          lessonAdapter.notifyDataSetChanged();
        }

        showLessonStatusWithOverlayView(finalVm);
        showLessonStatusIndicator(shouldAnimate);
      }
    });
  }

  /**
   * Shows the status badge or, when there is no status, the lesson name as an inner title. Returns
   * early when the badge is already visible and no animation is requested; the slide-in runs only
   * when the badge becomes visible.
   */
  private void showLessonStatusIndicator(boolean shouldAnimate) {
    if (lessonViewModel == null) {
      return;
    }
    LessonViewModel.StatusIndicationModel indicationModel = lessonViewModel.getIndicationModel();
    String statusText = indicationModel.getResultText();
    Drawable drawable = indicationModel.getDrawable();
    boolean hasStatue = indicationModel.hasStatue();

    int oldVisibility = lessonStatusParent.getVisibility();
    // if value is the same and we should not animate
    if (oldVisibility == View.VISIBLE && !shouldAnimate) return;

    // do we have a status?
    if (hasStatue) {
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      lessonStatusText.setCompoundDrawables(drawable, null, null, null);
      lessonStatusText.setText(statusText);

      if (oldVisibility != View.VISIBLE) {
        lessonStatusParent.setVisibility(View.VISIBLE);

        Animation slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
        lessonStatusParent.startAnimation(slideInAnimation);
      }

      actionBarWrapper.showCustomTitle(true);
    } else // no status
    {
      actionBarWrapper.showCustomTitle(false);
      textViewTitleInner.setText(lessonViewModel.getLessonName());
      textViewTitleInner.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Last lesson status seen by updateProgressData, used to detect changes.
   */
  private LessonViewModel.LessonStatus lessonStatePost;

  //overlay view to show when fresh open lesson
  private boolean hasShownOverlayView;

  /**
   * Shows the overlay at most once per activity instance, and not while it is already visible. The
   * main layout becomes INVISIBLE, keeping its size for later layout, and the overlay image is set
   * once the overlay has width.
   */
  private void showLessonStatusWithOverlayView(final LessonViewModel vm) {
    if (lessonOverviewForegroundLayout.getVisibility() == View.VISIBLE || hasShownOverlayView) return;
    mainLayout.setVisibility(View.INVISIBLE);
    lessonOverviewForegroundLayout.setVisibility(View.VISIBLE);
    lessonOverviewForegroundLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        if (lessonOverviewForegroundLayout.getWidth() > 0) {
          lessonOverviewForegroundLayout.setLessonImageUrl(vm.getImageUrl());
          Utils.removeGlobalLayoutListenerFor(lessonOverviewForegroundLayout, this);
        }
      }
    });

    LessonViewModel.OverlayStatueModel statueModel = vm.getOverlayStatueModel();
    String statusText = statueModel.getResultText();
    Drawable drawable = statueModel.getDrawable();
    String status2Text = statueModel.getDetailMsg();
    boolean hasTransperant = statueModel.hasTransparentBkg();
    boolean hasStatue = statueModel.hasStatue();

    actionBarWrapper.showCustomTitle(hasStatue);

    lessonOverviewForegroundLayout.setStatusInfo(statusText, drawable, status2Text, hasTransperant);

    // Parallax tracking begins only after the first overlay is shown.
    mainLayout.setPanelSlideListener(panelSlideListener);
    hasShownOverlayView = true;
  }

  @Override
  public void updateItemsDownloadStatus(final int moduleId, final DownloadStates status) {
    runOnUiThread(new Runnable() {

      @Override
      public void run() {
        if (lessonAdapter != null) {
          lessonAdapter.setDownloadStatus(moduleId, status);
          lessonAdapter.notifyDataSetChanged();
        }
      }
    });
  }

  @Override
  public void updateModuleItemStatus(final Map<Integer, ItemPendingStatus> moduleStates) {
    runOnUiThread(new Runnable() {

      @Override
      public void run() {
        if (lessonAdapter != null) {
          lessonAdapter.updateModuleStatus(moduleStates);
        }
      }
    });
  }

  @Override
  public void onSystemUiVisibilityChange(final int flags) {
    // The navigation bar counts as visible when the hide-navigation flag is clear.
    onNavigationBarChanged((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0);
  }

  @Override
  public void showUnitCreating() {
    emptyView.setVisibility(View.VISIBLE);
  }

  @Override
  public void updateCreateUnitResult(final boolean isSuccess) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (isSuccess) {
          emptyView.setVisibility(View.GONE);
          updatePage();
        } else {
          updateEmptyViewRetry();
        }
      }
    });
  }

  @Override
  public void updateDownloadingProgress(int moduleId, int progress) {
    lessonAdapter.setDownloadProgress(moduleId, progress);
  }

  @Override
  public void setItemsDownloadStatus(int moduleId, DownloadStates status) {
    lessonAdapter.setDownloadStatus(moduleId, status);
  }

  @Override
  public P getPresenter() {
    return (P) basePresenter;
  }

  /**
   * Loading state: spinner shown, retry controls hidden.
   */
  private void updateEmptyViewLoading() {
    emptyView.setVisibility(View.VISIBLE);
    emptyView.findViewById(R.id.progress_bar_loading).setVisibility(View.VISIBLE);
    emptyView.findViewById(R.id.image_retry).setVisibility(View.GONE);
    emptyView.findViewById(R.id.text_retry).setVisibility(View.GONE);
  }

  /**
   * Retry state: tapping the refresh image returns to loading and calls checkEnroll again, whose
   * outcome comes back through updateCreateUnitResult.
   */
  private void updateEmptyViewRetry() {
    emptyView.setVisibility(View.VISIBLE);
    emptyView.findViewById(R.id.progress_bar_loading).setVisibility(View.GONE);
    ImageView retryImage = (ImageView) emptyView.findViewById(R.id.image_retry);
    retryImage.setImageResource(R.drawable.refresh);
    retryImage.setVisibility(View.VISIBLE);

    TextView retryText = (TextView) emptyView.findViewById(R.id.text_retry);
    retryText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TAP_TO_REFRESH));
    retryText.setVisibility(View.VISIBLE);

    retryImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        updateEmptyViewLoading();
        getPresenter().checkEnroll();
      }
    });
  }

  /**
   * Does nothing until the application reports it is initialised.
   */
  private void updatePage() {
    if (EFDroidApp.get().isInitialised()) {
      getPresenter().updateViewModel();
      getPresenter().doRefreshProgress();
      getPresenter().updatePendingState();
    }
  }

  /**
   * Bound by ButterKnife.bind in createView and null before then.
   */
  @BindView(R.id.lesson_description) TextView lessonDescription;
  @BindView(R.id.background_image) ImageView backgroundImage;
  @BindView(R.id.lesson_status_parent) LinearLayout lessonStatusParent;
  @BindView(R.id.lesson_text_parent) LinearLayout lessonTextParent;
  @BindView(R.id.lesson_status_indicator) TextView lessonStatusText;
  @BindView(R.id.template_menu) GridView moduleMenu;
  @BindView(R.id.sliding_layout) SlidingUpPanelLayout mainLayout;
  @BindView(R.id.template_menu_container) RelativeLayout moduleMenuContainer;
  @BindView(R.id.modules_page) RelativeLayout modulesPage;
  @BindView(R.id.emptyView_template_menu) RelativeLayout emptyView;
  @BindView(R.id.lesson_foreground_layout) LessonOverviewForegroundLayout lessonOverviewForegroundLayout;
  @BindView(R.id.textview_title) TextView textViewTitleInner;

  /**
   * Set from the restore extra in createView and cleared after the restore path in onResume.
   */
  private boolean isRestore;
  /**
   * Zero until the first grid layout pass; onNavigationBarChanged treats zero as no baseline.
   */
  private int initialMainLayoutHeight;

  private SlidingUpPanelLayout.PanelSlideListener panelSlideListener;
  /**
   * Null until the first model or progress update; the status indicator and the overlay-hide
   * listener check for this.
   */
  private LessonViewModel lessonViewModel;
}
