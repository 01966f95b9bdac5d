/*
 * Runs the lesson overview screen: it reads unit and lesson ids from the launching intent, builds
 * a LessonPresenter with them and shows the lesson's modules in a grid inside a sliding panel,
 * behind a foreground overlay that is shown first. The presenter pushes view models, download
 * states and pending statuses back through the ILessonView callbacks, most of which post their
 * work to the UI thread and touch the adapter only while it is non-null. Screen height is split
 * between the background image and text area above and the module grid below, using a ratio chosen
 * by module count. The split is computed once the layout first settles and again when navigation
 * bar visibility changes. When launched with the restore flag, the first resume skips the overlay
 * and reopens the stored module and activity.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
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

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.presenters.LessonPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ILessonView;
import com.ef.core.engage.deprecatedui.screens.adapter.LessonAdapter;
import com.ef.core.engage.deprecatedui.screens.widget.LessonOverviewForegroundLayout;
import com.ef.core.engage.deprecatedui.screens.widget.SlidingUpPanelLayout;
import com.ef.core.engage.deprecatedui.viewmodels.LessonViewModel;
import com.ef.core.engage.execution.constants.ItemPendingStatus;
import com.ef.core.engage.utils.ActivityHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.google.common.base.Preconditions;
import com.koushikdutta.ion.Ion;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.Map;

import timber.log.Timber;

/**
 * P only affects the unchecked cast in getPresenter; the base class is always parameterised with
 * LessonPresenter itself.
 */
public class LessonActivity<P extends LessonPresenter> extends BaseActivity<ILessonView, LessonPresenter> implements ILessonView, View.OnSystemUiVisibilityChangeListener{

    /**
     * Column count, threshold and both ratios are handed to LessonAdapter in createView; the two
     * ratios also set the grid's share of screen height here.
     */
    public static int COLUMN_NUMBER = 3;
    public static int LARGER_MODULE_NUMBER_THRESHOLD = 6;
    public static float HEIGHT_RATIO_LARGER = 0.53f;
    public static float HEIGHT_RATIO_SMALLER = 0.47f;

    /**
     * Module count at or above which the grid gets HEIGHT_RATIO_LARGER; for example 6 modules in a
     * 1000px layout give a 530px grid, while 5 modules give 470px.
     */
    public static final int MAX_MODULE_TO_SPLIT = 6;

    private LessonViewModel lessonViewModel;
    private LessonAdapter lessonAdapter;
    /**
     * Set once by showOverlay, so later progress updates cannot show the overlay again even after
     * it has been hidden.
     */
    private boolean overlayShown;
    /**
     * Previous lesson status, compared in updateProgressData to decide whether the status
     * indicator must be forced to refresh.
     */
    private LessonViewModel.LessonStatus lessonStatus;
    /**
     * Taken from the intent in createView and cleared after the first onResume has relaunched the
     * module, so the relaunch happens once.
     */
    private boolean restoreFromDestroy;
    /**
     * Main layout height recorded when the grid is first sized; onNavigationBarChanged compares
     * new heights against it and never updates it.
     */
    private int lastLayoutHeight;
    /**
     * Built in setupListeners but attached to the panel only in showOverlay, so setupListeners
     * must run before any overlay is shown.
     */
    private SlidingUpPanelLayout.PanelSlideListener panelSlideListener;

    /**
     * While true, grid taps are ignored.
     */
    boolean moduleOpenDisabled = false;

    @BindView(R.id.template_menu_container) RelativeLayout moduleMenuContainer;
    @BindView(R.id.modules_page) RelativeLayout modulesPage;

    @BindView(R.id.background_image) ImageView backgroundImage;
    @BindView(R.id.template_menu) GridView moduleMenu;
    @BindView(R.id.emptyView_template_menu) RelativeLayout emptyView;
    @BindView(R.id.lesson_foreground_layout) LessonOverviewForegroundLayout lessonOverviewForegroundLayout;
    @BindView(R.id.lesson_text_parent) LinearLayout lessonTextParent;
    @BindView(R.id.lesson_status_parent) LinearLayout lessonStatusParent;
    @BindView(R.id.lesson_status_indicator) TextView lessonStatusText;
    @BindView(R.id.lesson_description) TextView lessonDescription;
    @BindView(R.id.textview_title) TextView textViewTitleInner;
    @BindView(R.id.sliding_layout) SlidingUpPanelLayout mainLayout;

    /**
     * Both ids default to -1 when the extra is missing; createView rejects that.
     */
    protected int lessonId;
    protected int unitId;

    /**
     * Uses the shared actionBarWrapper from the base class, so the action bar must exist before
     * this runs.
     */
    private void initActionBar() {
        View customActionbar = getLayoutInflater().inflate(R.layout.deprecated_view_custom_actionbar_lesson, null);
        actionBarWrapper.showBackButton();
        actionBarWrapper.getActionBar().setDisplayShowTitleEnabled(false);
        actionBarWrapper.setCustomView(customActionbar);
        // tint the status bar to be transparent
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(false);
        tintManager.setStatusBarTintColor(ContextCompat.getColor(this, R.color.statue_bar_alpha_transparent));
    }

    /**
     * Returns early if the foreground is already visible or was shown before, so the image, status
     * info and panel listener are set only once per activity.
     */
    private void showOverlay(final LessonViewModel viewModel) {
        if (lessonOverviewForegroundLayout.getVisibility() == View.VISIBLE || overlayShown) {
            return;
        }

        // The sliding main layout stays hidden until the foreground reports it has been dismissed.
        mainLayout.setVisibility(View.INVISIBLE);
        lessonOverviewForegroundLayout.setVisibility(View.VISIBLE);
        lessonOverviewForegroundLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Width is zero until the first layout pass; the image URL is applied only after
                // that, then the listener removes itself so it fires once.
                if (lessonOverviewForegroundLayout.getWidth() > 0) {
                    lessonOverviewForegroundLayout.setLessonImageUrl(viewModel.getImageUrl());
                    Utils.removeGlobalLayoutListenerFor(lessonOverviewForegroundLayout, this);
                }
            }
        });

        // fill data
        final LessonViewModel.OverlayStatueModel overlayStatueModel = viewModel.getOverlayStatueModel();
        final String statueText = overlayStatueModel.getResultText();
        final Drawable statueIcon = overlayStatueModel.getDrawable();
        final String statueMsg = overlayStatueModel.getDetailMsg();
        final boolean isTransparentBkgnd = overlayStatueModel.hasTransparentBkg();
        final boolean showCustomTitle = overlayStatueModel.hasStatue();

        actionBarWrapper.showCustomTitle(showCustomTitle);
        lessonOverviewForegroundLayout.setStatusInfo(statueText, statueIcon, statueMsg, isTransparentBkgnd);
        // Slide callbacks begin only from this point, so panel movement before the overlay is
        // shown does not resize the page.
        mainLayout.setPanelSlideListener(panelSlideListener);

        overlayShown = true;
    }

    /**
     * Called from onSystemUiVisibilityChange; exits while the main layout has not been measured
     * (height 0).
     */
    private void onNavigationBarChanged(boolean visible) {
        int mainLayoutHeight = mainLayout.getHeight();
        Timber.d(">>> main layout : w == %d, h  == %d | bottom bar visible == %s", mainLayout.getWidth(), mainLayoutHeight, visible);
        if (mainLayoutHeight == 0) {
            return;
        }

        int realHeight = mainLayoutHeight;
        // With the navigation bar visible and a height that differs from the recorded one, the
        // smaller height wins; for example a recorded 1800 and a current 1920 give 1800.
        if (lastLayoutHeight > 0 && (mainLayoutHeight != lastLayoutHeight) && visible) {
            // if bottom is visible, then update the height to the smallest
            realHeight = Math.min(mainLayoutHeight, lastLayoutHeight);
        }

        Timber.d(">>> main layout real height == %d", realHeight);

        // update the size / offset of main layout
        float offsetRatio = moduleMenu.getAdapter().getCount() >= MAX_MODULE_TO_SPLIT ? HEIGHT_RATIO_LARGER : HEIGHT_RATIO_SMALLER;
        // For example 1800 * 0.53 gives a 954px grid and parallax offset.
        int newOffset = (int) (realHeight * offsetRatio);
        mainLayout.setParalaxOffset(newOffset);
        //make grid view height be the same as offset value
        moduleMenuContainer.getLayoutParams().height = newOffset;
        moduleMenu.getLayoutParams().height = newOffset;
        moduleMenu.requestLayout();
        moduleMenu.invalidate();
        // shift the module grid by the height difference
        if (visible && lastLayoutHeight < mainLayoutHeight) {
            float bottomOffset = mainLayoutHeight - lastLayoutHeight;
            moduleMenu.setTranslationY(-Math.abs(bottomOffset));
        } else {
            moduleMenu.setTranslationY(0);
        }
        // update size for text parent and background image
        lessonTextParent.getLayoutParams().height = realHeight - newOffset;
        backgroundImage.getLayoutParams().height = realHeight - newOffset;
        modulesPage.getLayoutParams().height = realHeight;
        modulesPage.requestLayout();
        modulesPage.invalidate();
    }

    private void setupListeners() {

        moduleMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The presenter maps the grid position to a module id; -1 means the position has
                // no module, so nothing opens.
                int moduleId = getPresenter().getModuleId(position);

                if (moduleId == -1)
                    return;

                if (!moduleOpenDisabled) {
                    // Extras are keyed by string resources, the same keys createView and
                    // startModuleActivity use, so the module screen reads them the same way.
                    Intent intent = new Intent();
                    intent.setAction(ActivityHelper.DEPRECATED_ACTION_VIEW_MODULE);
                    intent.putExtra(getString(R.string.unit_id), unitId);
                    intent.putExtra(getString(R.string.lesson_id), lessonId);
                    intent.putExtra(getString(R.string.module_id), moduleId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_up_in, R.anim.stay);
                }
            }
        });


        // When the foreground is dismissed, the main layout becomes visible and expanded, and the
        // background image loads only once the layout has a width to resize to.
        lessonOverviewForegroundLayout.setForegroundEventListener(new LessonOverviewForegroundLayout.ForegroundEventListener() {
            @Override
            public void onHideForegroundView() {
                mainLayout.setVisibility(View.VISIBLE);
                mainLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mainLayout.getWidth() > 0) {
                            // lessonViewModel is null until updateModelData or updateProgressData
                            // has delivered data; without it the image keeps whatever it already
                            // shows.
                            if (lessonViewModel != null) {
                                Ion.with(backgroundImage).resizeWidth(backgroundImage.getWidth()).placeholder(R.drawable.default_image).error(R.drawable.default_image).load(lessonViewModel.getImageUrl());
                            }
                            Utils.removeGlobalLayoutListenerFor(mainLayout, this);
                        }
                    }
                });
            }
        });

        panelSlideListener = new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {

                Timber.d(">>> panel slideoffset: " + slideOffset);

                // offsetRatio here holds the grid's pixel height, not a ratio.
                float offsetRatio = moduleMenu.getHeight();
                float mainLayoutHeight = mainLayout.getHeight();

                // The image and text area shrink as the panel rises; with a 1800px layout and a
                // 954px grid, slideOffset 0 gives 1800 and slideOffset 1 gives 846.
                int newOffset = (int) (mainLayoutHeight - offsetRatio * slideOffset);

                backgroundImage.getLayoutParams().height = newOffset;
                backgroundImage.requestLayout();

                lessonTextParent.getLayoutParams().height = newOffset;
                lessonTextParent.requestLayout();

                modulesPage.getLayoutParams().height = (int) mainLayoutHeight;
                modulesPage.requestLayout();
                modulesPage.invalidate();
            }

            @Override
            public void onPanelExpanded(View panel) {
                // Passing false leaves an already visible indicator untouched and shows it only if
                // it was hidden.
                showLessonStatusIndicator(false);
                // lock main layout, disable touches.
                mainLayout.setTouchEnabled(false);
                mainLayout.setClickable(false);
            }

            @Override
            public void onPanelCollapsed(View panel) {
            }

            @Override
            public void onPanelAnchored(View panel) {

            }

            @Override
            public void onPanelHidden(View view) {

            }

        };

    }

    /**
     * Also runs on every panel expansion; when forceShow is false and the indicator is already
     * visible, nothing changes.
     */
    private void showLessonStatusIndicator(boolean forceShow) {
        if (lessonViewModel == null)
            return;

        final LessonViewModel.StatusIndicationModel indicationModel = lessonViewModel.getIndicationModel();

        final String statueText = indicationModel.getResultText();
        Drawable statueIcon = indicationModel.getDrawable();
        final boolean showCustomTitle = indicationModel.hasStatue();

        final int visibility = lessonStatusParent.getVisibility();

        // check if we need to update status indicator of custom actionbar
        if (visibility == View.VISIBLE && !forceShow)
            return;

        if (showCustomTitle) {
            // 1. Set statue indicator
            statueIcon.setBounds(0, 0, statueIcon.getIntrinsicWidth(), statueIcon.getIntrinsicHeight());
            lessonStatusText.setCompoundDrawables(statueIcon, null, null, null);
            lessonStatusText.setText(statueText);

            // 2. Show status indicator and start animation
            if (visibility != View.VISIBLE) {
                lessonStatusParent.setVisibility(View.VISIBLE);
                lessonStatusParent.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
            }

            actionBarWrapper.showCustomTitle(true);
        } else {
            // Without a status, the custom title is hidden and the lesson name goes into the inner
            // title instead.
            actionBarWrapper.showCustomTitle(false);
            textViewTitleInner.setText(lessonViewModel.getLessonName());
            textViewTitleInner.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setDownloadingProgress(int moduleId, int progress) {

    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller, the same result as the home button.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Unlike a grid tap, this also passes the activity id and sets the restore flag to true.
     */
    private void startModuleActivity(int moduleId, int activityId) {
        Intent startIntent = new Intent();
        startIntent.setAction(ActivityHelper.DEPRECATED_ACTION_VIEW_MODULE);
        startIntent.putExtra(getString(R.string.unit_id), unitId);
        startIntent.putExtra(getString(R.string.lesson_id), lessonId);
        startIntent.putExtra(getString(R.string.module_id), moduleId);
        startIntent.putExtra(getString(R.string.activity_id), activityId);
        startIntent.putExtra(getString(R.string.restore_from_destroy), true);
        startActivity(startIntent);
    }

    /**
     * Switches the empty view to its spinner state and hides the retry image and text.
     */
    private void updateEmptyViewLoading() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.progress_bar_loading).setVisibility(View.VISIBLE);
        ((ImageView) emptyView.findViewById(R.id.image_retry)).setVisibility(View.GONE);
        ((TextView) emptyView.findViewById(R.id.text_retry)).setVisibility(View.GONE);
    }

    /**
     * Shows the retry state; tapping the image goes back to loading and asks the presenter to
     * check enrolment again, whose result arrives through updateCreateUnitResult.
     */
    private void updateEmptyViewRetry() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.progress_bar_loading).setVisibility(View.GONE);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.image_retry);
        imageView.setImageResource(R.drawable.refresh);
        imageView.setVisibility(View.VISIBLE);
        TextView textView = (TextView) emptyView.findViewById(R.id.text_retry);
        textView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TAP_TO_REFRESH));
        textView.setVisibility(View.VISIBLE);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateEmptyViewLoading();
                getPresenter().checkEnroll();
            }
        });
    }

    /**
     * Does nothing until the application reports it is initialised; otherwise it asks the
     * presenter to rebuild the view model, refresh progress and update pending states, in that
     * order.
     */
    private void updatePage() {
        if (!EFDroidApp.get().isInitialised()) {
            return;
        }

        getPresenter().updateViewModel();
        getPresenter().doRefreshProgress();
        getPresenter().updatePendingState();
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        unitId = intent.getIntExtra(getString(R.string.unit_id), -1);
        lessonId = intent.getIntExtra(getString(R.string.lesson_id), -1);
        restoreFromDestroy = intent.getBooleanExtra(getString(R.string.restore_from_destroy), false);
        // A missing unit or lesson id, left at -1, makes checkState throw IllegalStateException
        // and the screen is not built.
        Preconditions.checkState(unitId >= 0 && lessonId >= 0);

        super.createView(savedInstanceState);

        setContentView(R.layout.deprecated_activity_lesson_overview);
        // Views are bound only after setContentView, so none of the bound fields can be used
        // before this point.
        ButterKnife.bind(this);

        initActionBar();
        lessonAdapter = new LessonAdapter(this, HEIGHT_RATIO_SMALLER, HEIGHT_RATIO_LARGER, COLUMN_NUMBER, LARGER_MODULE_NUMBER_THRESHOLD);
        moduleMenu.setAdapter(lessonAdapter);
        // Listeners are created before the presenter is asked for data, so panelSlideListener
        // exists before showOverlay can attach it.
        setupListeners();
        // When restoring, the enrolment check is skipped and onResume reopens the module directly.
        if (!restoreFromDestroy) {
            getPresenter().checkEnroll();
        }
        getPresenter().initViewModel();
        // Registers a layout listener that sizes the grid once it has items and the main layout
        // has a height.
        updateModuleGridLayout();
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
        needRefresh = true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runnables that reach the UI thread after destruction check the adapter for null and then
        // do nothing.
        lessonAdapter = null;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled; any other item returns false and is not passed to the
        // base class.
        switch (item.getItemId()) {

            case android.R.id.home:
                setResult(Activity.RESULT_OK);
                finish();
                break;

            default:
                return false;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The presenter's view model is reset before the base class pauses; onResume rebuilds it
        // through updatePage.
        getPresenter().resetViewModel();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The page is refreshed before any restore relaunch starts the module screen.
        updatePage();

        if (restoreFromDestroy) {
            // The overlay is collapsed before the module opens, so returning from the module lands
            // on the grid.
            lessonOverviewForegroundLayout.performClickOnCollapse();
            startModuleActivity(getIntent().getIntExtra(getString(R.string.module_id), -1), getIntent().getIntExtra(getString(R.string.activity_id), -1));
            restoreFromDestroy = false;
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
    public void onSystemUiVisibilityChange(int visibility) {
        // The navigation bar counts as visible whenever the HIDE_NAVIGATION flag is clear.
        boolean bottomVisible = ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0);
        onNavigationBarChanged(bottomVisible);
    }

    @Override
    public void refreshView() {
        // Presenter callbacks can arrive off the UI thread, so the adapter refresh is posted
        // there.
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
    public void setItemsDownloadStatus(int moduleId, DownloadStates status) {
        lessonAdapter.setDownloadStatus(moduleId, status);
    }

    @Override
    public void showUnitCreating() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateCreateUnitResult(final boolean createResult) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (createResult) {
                    emptyView.setVisibility(View.GONE);
                    updatePage();
                } else
                    updateEmptyViewRetry();
            }
        });
    }

    @Override
    public void updateDownloadingProgress(int moduleId, int percent) {
        lessonAdapter.setDownloadProgress(moduleId, percent);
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
    public void updateModelData(final Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lessonAdapter == null) {
                    return;
                }
                final LessonViewModel viewModel = (LessonViewModel) data;

                // Only the first model delivered here is kept in the field; later ones update the
                // views and adapter, while updateProgressData always replaces the field.
                if(lessonViewModel == null){
                    lessonViewModel = viewModel;
                }

                actionBarWrapper.setCustomTitle(viewModel.getLessonName());
                lessonDescription.setText(viewModel.getLessonDescription());

                String imageUrl = viewModel.getImageUrl();
                // Before the first layout the width is 0, and that value is passed to resizeWidth
                // as it is.
                int targetWidth = backgroundImage.getWidth();
                Ion.with(LessonActivity.this).load(imageUrl).withBitmap().resizeWidth(targetWidth).placeholder(R.drawable.default_image).error(R.drawable.default_image).intoImageView(backgroundImage);

                modulesPage.setVisibility(View.VISIBLE);
                lessonAdapter.updateViewModel(viewModel);
                lessonAdapter.notifyDataSetChanged();
            }
        });
    }

    @SuppressLint("NewApi")
    void updateModuleGridLayout() {
        // wait until the grid view is laid out, then size it
        moduleMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (moduleMenu.getAdapter() != null && moduleMenu.getAdapter().getCount() > 0 && mainLayout.getHeight() > 0) {
                    Timber.d(">>> Main layout ready. Initial height: %d", mainLayout.getHeight());
                    int moduleCount = moduleMenu.getAdapter().getCount();
                    int mainLayoutHeight = mainLayout.getHeight();

                    lastLayoutHeight = mainLayoutHeight;

                    float offsetRatio = moduleCount >= MAX_MODULE_TO_SPLIT ? HEIGHT_RATIO_LARGER : HEIGHT_RATIO_SMALLER;

                    int newOffset = (int) (mainLayoutHeight * offsetRatio);

                    mainLayout.setParalaxOffset(newOffset);

                    // make grid view height be the same as offset value
                    moduleMenu.getLayoutParams().height = newOffset;
                    moduleMenuContainer.getLayoutParams().height = newOffset;
                    moduleMenu.requestLayout();
                    moduleMenu.invalidate();

                    Utils.removeGlobalLayoutListenerFor(moduleMenu, this);
                }
            }
        });
    }

    @Override
    public void updateModuleItemStatus(final Map<Integer, ItemPendingStatus> itemStatuses) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lessonAdapter != null) {
                    lessonAdapter.updateModuleStatus(itemStatuses);
                }
            }
        });

    }

    @Override
    public void updateProgressData(final LessonViewModel viewModel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (viewModel == null)
                    return;

                // On the first call lessonStatus is still null, so the indicator is not forced;
                // later calls force it only when the status differs, using equals.
                final boolean isStatusChanged = (lessonStatus != null) && !viewModel.getLessonStatus().equals(lessonStatus);

                lessonStatus = viewModel.getLessonStatus();
                lessonViewModel = viewModel;
                if (lessonAdapter != null) {
                    lessonAdapter.notifyDataSetChanged();
                }

                showOverlay(viewModel);
                showLessonStatusIndicator(isStatusChanged);
            }
        });

    }

    @Override
    public LessonPresenter createPresenter() {
        return new LessonPresenter(this, this, unitId, lessonId);
    }

    @Override
    public P getPresenter() {

        // Unchecked cast of the base class presenter; in this class it is the LessonPresenter
        // built by createPresenter.
        return (P) basePresenter;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated, so the menu has no items of its own.
        return true;
    }

}
