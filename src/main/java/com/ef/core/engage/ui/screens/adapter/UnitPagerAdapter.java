/*
 * Pages through the units of one level, building for each unit a page with a lesson list and a
 * download progress circle. updateViewModel replaces the units, records the level id and
 * last-level flag, seeds downloadProgressMap from each unit, and then notifies. Because
 * getItemPosition returns POSITION_NONE, every notify tears down and rebuilds all pages through
 * instantiateItem, createUnitPage and setupLessonRecyclerView, with the subclass supplying each
 * lesson adapter. Each live page's lesson adapter is kept in lessonRecyclerAdapters, so move-on
 * info can be pushed to all of them and destroyItem or destroy can release them. Download progress
 * arrives through setDownloadProgress and setDownloadStatus and is drawn by updateProgressView.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ef.core.engage.ApplicationConfig;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.providers.EngageProvider;
import com.ef.core.engage.providers.interfaces.AbstractEngageProvider;
import com.ef.core.engage.ui.policy.NewUserProductManager;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.screens.widget.CircleProgress;
import com.ef.core.engage.deprecatedui.screens.widget.CustomViewPager;
import com.ef.core.engage.ui.viewmodels.CheckLevelMoveOnInfo;
import com.ef.core.engage.ui.viewmodels.LessonViewModel;
import com.ef.core.engage.ui.viewmodels.LevelExtraInfoPerUnit;
import com.ef.core.engage.ui.viewmodels.LevelViewModel;
import com.ef.core.engage.ui.viewmodels.ModuleViewModel;
import com.ef.core.engage.ui.viewmodels.UnitViewModel;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.graduation.ProgressRecord;
import com.google.common.base.Preconditions;
import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Adapter for unit lists.
 */

public abstract class UnitPagerAdapter extends PagerAdapter {
    /**
     * Each page's CircleProgress is tagged with its bare Integer position, and its indeterminate
     * ProgressBar with this prefix plus the position. For example, page 3 gets tags 3 and
     * "progressCircle3", so findViewWithTag on the ViewPager can find either one.
     */
    protected static final String PROGRESS_CIRCLE_PREFIX = "progressCircle";
    // Activity context.
    protected final BaseActivity context;
    // ViewPager container.
    protected final ViewPager viewPager;
    // Layout inflater.
    protected final LayoutInflater layoutInflater;
    // Holder of the lesson recycler list header.
    protected RelativeLayout recyclerViewHeader;
    // Engage service provider.
    protected AbstractEngageProvider engageProvider;
    // Map of unit download progress
    protected Map<Integer, Integer> downloadProgressMap;
    // View pager to hold pages of data
    protected CustomViewPager unitViewPager;
    // unit view models
    protected List<UnitViewModel> unitViewModels;
    // Lesson recycler adapters
    protected List<LessonRecyclerAdapter> lessonRecyclerAdapters;
    // current view of the view pager
    protected View currentView;
    // current index of the view pager
    protected int currentPosition;
    //current level ID
    protected int levelId;
    //current last level status
    protected boolean isLastLevel;
    /**
     * Written by updateLevelMoveOnInfo and read when pages are built; volatile makes a write from
     * one thread visible to a later read on another.
     */
    protected volatile CheckLevelMoveOnInfo levelMoveOnInfo;
    protected LevelMoveOnListener levelMoveOnListener;
    protected LevelTestListener levelTestListener;
    private PreDownloadListener predownloadListener;
    private int lockedUnitInSyncing = -1;

    public UnitPagerAdapter(BaseActivity context, ViewPager viewPager) {
        this.engageProvider = EngageProvider.getInstance();
        this.unitViewModels = new ArrayList<>();
        this.lessonRecyclerAdapters = new ArrayList<>();
        // Keyed by unit id, holding the latest download percentage. It is seeded by
        // updateViewModel and overwritten by setDownloadProgress, and this class never removes
        // entries.
        this.downloadProgressMap = new LinkedHashTreeMap<>();
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.viewPager = viewPager;

        EFDroidApp.get().getAppComponent().inject(this);
    }

    /**
     * Integer division truncates to whole seconds, so 12,999 ms gives 12.
     */
    private long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS;
    }

    /**
     * Case-insensitive match of the enrolled course's type code against "GE"; passCurrentUnit uses
     * it to gate the achievement request.
     */
    protected boolean isGE() {
        return "GE".equalsIgnoreCase(EFDroidApp.get().getDomainProvider().getEnrolledCourse().getCourseTypeCode());
    }

    /**
     * Copies the latest move-on info into the unit at build time, so a page built after
     * updateLevelMoveOnInfo still gets it. The value is null if none has arrived yet.
     */
    private void onPostSetupLesson(@NonNull UnitViewModel unitViewModel) {
        LevelExtraInfoPerUnit levelExtraInfoPerUnit = unitViewModel.getLevelExtraInfoPerUnit();
        if (levelExtraInfoPerUnit != null) {
            levelExtraInfoPerUnit.setLevelMoveOnInfo(levelMoveOnInfo);
        }
    }

    public View createUnitPage(final UnitViewModel unitViewModel, @NonNull ViewGroup container, final int position) {
        // Create a view for each unit
        RelativeLayout rootView = (RelativeLayout) this.layoutInflater.inflate(
                R.layout.unit_page,
                container,
                false);

        // Records this page's position, the total unit count and the last-level flag; for example,
        // page 2 of 5 units in the final level.
        unitViewModel.setLevelExtraInfoPerUnit(new LevelExtraInfoPerUnit(position, unitViewModels.size(), isLastLevel));
        LessonRecyclerAdapter lessonAdapter = setupLessonRecyclerView(unitViewModel, rootView, position);
        // Every page built appends an adapter. destroyItem removes and releases it when its page
        // is destroyed.
        this.lessonRecyclerAdapters.add(lessonAdapter);

        if (ApplicationConfig.getInstance().isDebug()) {
            View debugBtn = rootView.findViewById(R.id.debug_pass_unit);
            debugBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // provide shortcut to Pass Unit by issuing backend sync call
                    passCurrentUnit(unitViewModel);
                }
            });
            // INVISIBLE rather than GONE, so the debug button keeps its layout space once the unit
            // has passed.
            debugBtn.setVisibility(unitViewModel.getUnitStatus() == UnitViewModel.UnitStatus.PASSED
                    ? View.INVISIBLE : View.VISIBLE);
        }

        CircleProgress progressCircle = (CircleProgress) rootView.findViewById(R.id.download_progress_bar);
        ProgressBar downloadProgressCircle = (ProgressBar) rootView.findViewById(R.id.download_progress_circle);
        // These tags are how updateCurrentProgressView finds this page's views again by position.
        progressCircle.setTag(position);
        downloadProgressCircle.setTag(PROGRESS_CIRCLE_PREFIX + position);

        updateProgressView(unitViewModel, progressCircle, downloadProgressCircle);

        return rootView;
    }

    /**
     * passCurrentUnit reads engageProvider, so it should not run after this. Clearing the list
     * keeps later destroyItem calls from releasing these adapters a second time.
     */
    public void destroy() {
        this.engageProvider = null;
        //destroy all recycler adapters.
        for (LessonRecyclerAdapter lessonRecyclerAdapter : this.lessonRecyclerAdapters) {
            lessonRecyclerAdapter.destroy();
        }
        this.lessonRecyclerAdapters.clear();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the root view returned by instantiateItem.
        View page = (View) object;
        container.removeView(page);
        RecyclerView lessonRecyclerView = page.findViewById(R.id.unit_lessons_page);
        if (lessonRecyclerView != null && lessonRecyclerView.getAdapter() instanceof LessonRecyclerAdapter) {
            LessonRecyclerAdapter lessonAdapter = (LessonRecyclerAdapter) lessonRecyclerView.getAdapter();
            // remove returns true only while this adapter is still tracked. An adapter already
            // released by destroy() is therefore not destroyed twice.
            if (this.lessonRecyclerAdapters.remove(lessonAdapter)) {
                lessonAdapter.destroy();
            }
        }
    }

    @Override
    public int getCount() {
        return this.unitViewModels.size();
    }

    @NonNull
    public abstract LessonRecyclerAdapter getUnitRecyclerViewAdapter(UnitViewModel unitViewModel, View rootView, CustomViewPager viewPager, int position);

    protected void initRecyclerViewHeader() {
        // Set up header of the recycler list.
        this.recyclerViewHeader = (RelativeLayout) context.getLayoutInflater()
                .inflate(R.layout.recycler_adapter_item_unit, null);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Guava throws IllegalArgumentException when the position is at or past the end; a
        // negative position fails at get instead.
        Preconditions.checkArgument(position < unitViewModels.size());
        final UnitViewModel unitViewModel = unitViewModels.get(position);
        View unitLayout = createUnitPage(unitViewModel, container, position);
        container.addView(unitLayout);
        return unitLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    protected boolean isLastUnit(int position) {
        // With no units this compares against -1, so no position counts as last.
        return position == unitViewModels.size() - 1;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Builds full-score records for every module scoring under 100 in each lesson that is neither
     * PASSED nor MASTERED. For example, a lesson with modules at 100 and 40 yields one record, for
     * the 40 module. Each record carries the module id, 100, 1 and the current second twice, read
     * by two separate calls. If nothing needs syncing it returns before contacting the backend. In
     * review mode it stops after submitting. Otherwise, for GE courses with study plan enabled, it
     * also requests the passed-unit achievement for levelId and the unit id.
     */
    protected void passCurrentUnit(@NonNull final UnitViewModel unitViewModel) {
        int unitId = unitViewModel.getId();
        List<ProgressRecord> progressRecords = new ArrayList<>();
        for (LessonViewModel lesson : unitViewModel.getLessonViewModels()) {
            if (lesson.getLessonStatus() != LessonViewModel.LessonStatus.PASSED && lesson.getLessonStatus() != LessonViewModel.LessonStatus.MASTERED) {
                for (ModuleViewModel moduleViewModel : lesson.getModuleViewModels()) {
                    if (moduleViewModel.getScore() < 100) { // avoid duplicate sync to BE
                        progressRecords.add(new ProgressRecord(moduleViewModel.getId(), 100, 1, getCurrentTimeSeconds(), getCurrentTimeSeconds()));
                    }
                }
            }
        }
        if (progressRecords.isEmpty()) {
            return;
        }
        engageProvider.getEngageUserService().submitAndSyncProgress(progressRecords);
        if (EFDroidApp.get().getDomainProvider().getCoursewareService().isInReviewMode()) {
            return;
        }
        if (isGE() && EFDroidApp.get().getDomainProvider().getUser().isStudyPlanEnabled()) {
            EFDroidApp.get().getDomainProvider().getCoursewareService().getPassedUnitAchievement(levelId, unitId);
        }
    }

    /**
     * Only stores the value; updateCurrentProgressView or a rebuild must follow for the circle to
     * change.
     */
    public void setDownloadProgress(int unitId, int progress) {
        downloadProgressMap.put(unitId, progress);
    }

    public void setDownloadStatus(int unitId, DownloadStates downloadStatus) {
        // Updates every unit with a matching id, and does nothing when none match; like
        // setDownloadProgress, it does not redraw.
        for (UnitViewModel unitViewModel : unitViewModels) {
            if (unitViewModel.getId() == unitId) {
                unitViewModel.setContentDownloaded(downloadStatus);
            }
        }
    }

    public void setLevelMoveOnListener(LevelMoveOnListener levelMoveOnListener) {
        this.levelMoveOnListener = levelMoveOnListener;
    }

    /**
     * Returns this for chaining, unlike the other setters.
     */
    public UnitPagerAdapter setLevelTestListener(LevelTestListener levelTestListener) {
        this.levelTestListener = levelTestListener;
        return this;
    }

    public void setLockedUnitInSyncing(int lockedUnitInSyncing) {
        this.lockedUnitInSyncing = lockedUnitInSyncing;
    }

    public void setPreDownloadListener(PreDownloadListener predownloadListener) {
        this.predownloadListener = predownloadListener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The ViewPager reports its primary page here; the view and index are kept for subclasses.
        this.currentView = (View) object;
        this.currentPosition = position;
    }

    public void setUnitViewPager(CustomViewPager unitViewPager) {
        this.unitViewPager = unitViewPager;
    }

    protected LessonRecyclerAdapter setupLessonRecyclerView(final UnitViewModel unitViewModel, @NonNull RelativeLayout rootView, int position) {
        // Set up lessons.
        final RecyclerView lessonRecyclerView = rootView.findViewById(R.id.unit_lessons_page);
        // Inflates a fresh header on every call and overwrites the field. That header, not the
        // page root, is what the subclass receives as its rootView argument.
        initRecyclerViewHeader();
        lessonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Passes the view pager set by setUnitViewPager as it stands, which is null if that was
        // never called.
        final LessonRecyclerAdapter unitRecyclerViewAdapter = getUnitRecyclerViewAdapter(unitViewModel, recyclerViewHeader, unitViewPager, position);
        lessonRecyclerView.setAdapter(unitRecyclerViewAdapter);
        unitRecyclerViewAdapter.setActionListener(new LessonRecyclerAdapter.ListActionListener() {
            @Override
            public void clickMoveNextLevel() {
                if (levelMoveOnListener != null) {
                    levelMoveOnListener.clickMoveNextLevel();
                }
            }

            @Override
            public void onScrollToBottom() {
                Timber.i(">>> do scrolling RecyclerView now");
                // Scrolls to the last lesson row; with zero items the target position is -1.
                lessonRecyclerView.smoothScrollToPosition(lessonRecyclerView.getAdapter().getItemCount() - 1);
            }

            @Override
            public void onStartLevelTest(String pathId, String enrollPathId) {
                if (levelTestListener != null) {
                    levelTestListener.onStartLevelTest(pathId, enrollPathId);
                }
            }
        });
        // Runs after the adapter and listener are in place, using the move-on info known at this
        // moment.
        onPostSetupLesson(unitViewModel);
        return unitRecyclerViewAdapter;
    }

    public void updateCurrentProgressView(int position) {
        CircleProgress progressCircle = viewPager.findViewWithTag(position);
        UnitViewModel unit = unitViewModels.get(position);
        // A unit whose model reports 100 triggers a full rebuild through POSITION_NONE instead of
        // a redraw. This check reads the view model, not downloadProgressMap.
        if (unit.getDownloadProgress() == 100) {
            this.notifyDataSetChanged();
            return;
        }
        // Redraws only the page currently shown, and only if its circle is still attached under
        // the ViewPager.
        if (position == viewPager.getCurrentItem() && progressCircle != null) {
            updateProgressView(unitViewModels.get(position), (CircleProgress) viewPager.findViewWithTag(position),
                    (ProgressBar) viewPager.findViewWithTag(PROGRESS_CIRCLE_PREFIX + position));
        }
    }

    public void updateLevelMoveOnInfo(CheckLevelMoveOnInfo levelMoveOnInfo) {
        this.levelMoveOnInfo = levelMoveOnInfo;
        // A null value is stored but not pushed, so existing lesson adapters keep the info they
        // last received.
        if (levelMoveOnInfo != null) {
            for (LessonRecyclerAdapter lessonRecyclerAdapter : this.lessonRecyclerAdapters) {
                lessonRecyclerAdapter.update(levelMoveOnInfo);
            }
        }
    }

    /**
     * @param unitViewModel          current unit view model to display on screen.
     * @param progressCircleView     the progress circle diagram view
     * @param downloadProgressCircle the progress circle shown while the download is initialising
     */
    protected void updateProgressView(final UnitViewModel unitViewModel, CircleProgress progressCircleView, ProgressBar downloadProgressCircle) {
        progressCircleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap is ignored once either the view model or the progress map reports 100;
                // otherwise the unit id goes to the pre-download listener.
                if (unitViewModel.getDownloadProgress() == 100
                        || downloadProgressMap.get(unitViewModel.getId()) == 100) {
                    return;
                }
                if (predownloadListener != null) {
                    predownloadListener.startDownloading(unitViewModel.getId());
                }
            }
        });
        // Clicks are off by default, and only NOT_DOWNLOADED, CANCELLED and FAILED turn them back
        // on. Taps can therefore start a download only from those states.
        progressCircleView.setClickable(false);
        // Locked units hide the circle regardless of download state.
        progressCircleView.setVisibility(unitViewModel.isUnitLocked() ? View.GONE : View.VISIBLE);

        /*hide the progress view when the policy asks for it*/
        if (NewUserProductManager.getPolicy().isProgressViewGone(unitViewModel)) {
            progressCircleView.setVisibility(View.GONE);
            return;
        }

        DownloadStates unitDownloadStatus = unitViewModel.getContentDownloaded();
        // With no status, the circle keeps the visibility set above and gets no progress info.
        if (unitDownloadStatus == null) {
            return;
        }

        if (downloadProgressCircle != null) {
            // The indeterminate spinner shows only while INITIALISING. It stays INVISIBLE rather
            // than GONE in every other state.
            downloadProgressCircle.setVisibility(unitDownloadStatus == DownloadStates.INITIALISING ? View.VISIBLE : View.INVISIBLE);
        }
        switch (unitDownloadStatus) {
            case NOT_DOWNLOADED:
                progressCircleView.setClickable(true);
                progressCircleView.setProgressInfo(CircleProgress.LoadingStatue.NOT_STARTED, 0);
                break;
            case INITIALISING:
            case DOWNLOADING:
                // A missing map entry counts as 0. Reaching 100 while still downloading shows
                // completion and hides the circle, the same as DOWNLOADED.
                Integer progress = downloadProgressMap.get(unitViewModel.getId());
                if (progress == null) {
                    progress = 0;
                }
                if (progress == 100) {
                    progressCircleView.setProgressInfo(CircleProgress.LoadingStatue.COMPLETE, 100);
                    progressCircleView.setVisibility(View.GONE);
                } else {
                    progressCircleView.setProgressInfo(CircleProgress.LoadingStatue.ONGOING, progress);
                }
                break;
            case DOWNLOADED:
                progressCircleView.setProgressInfo(CircleProgress.LoadingStatue.COMPLETE, 100);
                progressCircleView.setVisibility(View.GONE);
                break;
            case CANCELLED:
            case FAILED:
                progressCircleView.setClickable(true);
                // A failed or cancelled unit keeps its last known percentage; for example, 40 is
                // shown as to-be-refreshed at 40.
                progress = downloadProgressMap.get(unitViewModel.getId());
                if (progress == null) {
                    progress = 0;
                }
                progressCircleView.setProgressInfo(CircleProgress.LoadingStatue.TO_BE_REFRESHED, progress);
                break;
            default:
                break;
        }
    }

    public void updateViewModel(@NonNull LevelViewModel viewModel) {
        // Replaces rather than merges the unit list, so units from a previous level do not remain.
        unitViewModels.clear();
        unitViewModels.addAll(viewModel.getUnitViewModels());
        isLastLevel = viewModel.isLastLevel();
        levelId = viewModel.getId();
        for (UnitViewModel unitViewModel : unitViewModels) {
            // Seeds each unit's progress from the model, overwriting any value set earlier through
            // setDownloadProgress for the same id.
            downloadProgressMap.put(unitViewModel.getId(), unitViewModel.getDownloadProgress());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-create every page on each
        // notifyDataSetChanged, which is how status and data changes reach the pages.
        return POSITION_NONE;
    }

    public interface PreDownloadListener {
        /**
         * Receives the unit id when a restartable progress circle is tapped.
         */
        void startDownloading(int unitId);
    }

    public interface LevelTestListener {
        void onStartLevelTest(String pathId, String enrollPathId);
    }

    public interface LevelMoveOnListener {
        void clickMoveNextLevel();
    }
}
