/*
 * Shows each unit of a level as one swipeable page, with a lesson list, a header and a download
 * progress indicator, and keeps those pages in step with download and level move-on state pushed
 * in from outside. updateViewModel loads the units and seeds the per-unit progress map.
 * instantiateItem then builds a page through createUnitPage, which sets up the lesson list
 * adapter, tags the progress views by page position and draws their state. Later calls to
 * setDownloadStatus, setDownloadProgress and updateLevelMoveOnInfo change shared state that
 * updateCurrentProgressView, notifyDataSetChanged or the live lesson adapters turn into visible
 * changes. Subclasses supply the lesson adapter for each unit.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ef.core.engage.ApplicationConfig;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.policy.UserProductManager;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.screens.widget.CircleProgress;
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView;
import com.ef.core.engage.deprecatedui.viewmodels.CheckLevelMoveOnInfo;
import com.ef.core.engage.deprecatedui.viewmodels.LessonViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.LevelExtraInfoPerUnit;
import com.ef.core.engage.deprecatedui.viewmodels.LevelViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.ModuleViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.UnitViewModel;
import com.ef.core.engage.providers.EngageProvider;
import com.ef.core.engage.providers.interfaces.AbstractEngageProvider;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.graduation.ProgressRecord;
import com.google.common.base.Preconditions;
import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged rebuilds all live
 * pages through createUnitPage, so most state changes are shown by a full refresh.
 */
public abstract class UnitPagerAdapter extends PagerAdapter {
    protected static final String PROGRESS_CIRCLE_PREFIX = "progressCircle";
    protected final BaseActivity context;
    protected final ViewPager viewPager;
    protected final LayoutInflater layoutInflater;
    protected int currentPosition;
    protected View currentView;
    private PreDownloadListener preDownloadListener;
    protected List <UnitViewModel> unitViewModels = new ArrayList <>();
    protected List<LessonRecyclerAdapter> lessonRecyclerAdapters = new ArrayList<>();
    /**
     * Download percent keyed by unit id, where 100 counts as complete. It is seeded from the view
     * models in updateViewModel and overwritten by setDownloadProgress.
     */
    protected Map <Integer, Integer> downloadProgressMap = new LinkedHashTreeMap <>();
    private int lockedUnitIndex = -1;

    protected boolean isLastLevel;
    protected int levelId;
    protected LevelTestListener levelTestListener;
    protected LevelMoveOnListener levelMoveOnListener;
    /**
     * Written by updateLevelMoveOnInfo and read whenever a page is built. volatile makes the
     * latest write visible to a page built on another thread.
     */
    protected volatile CheckLevelMoveOnInfo levelMoveOnInfo;

    protected AbstractEngageProvider engageProvider = EngageProvider.getInstance();

    public UnitPagerAdapter(BaseActivity context, ViewPager viewPager) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.viewPager = viewPager;
        // Hands this adapter to the application component for injection.
        EFDroidApp.get().getAppComponent().inject(this);
    }

    public UnitPagerAdapter setLevelTestListener(LevelTestListener listener) {
        levelTestListener = listener;
        return this;
    }

    public void setLevelMoveOnListener(LevelMoveOnListener levelMoveOnListener) {
        this.levelMoveOnListener = levelMoveOnListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every page as changed, so ViewPager destroys and re-instantiates each one on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page root itself as the page key, so a plain identity check
        // is enough.
        return view == object;
    }

    public abstract LessonRecyclerAdapter getUnitRecyclerViewAdapter(final UnitViewModel unitViewModel);

    public View createUnitPage(final UnitViewModel unitViewModel, ViewGroup container, int position) {
        RelativeLayout pageRoot = (RelativeLayout) layoutInflater.inflate(R.layout.deprecated_unit_page, container, false);

        /** Set default level extra info here**/
        unitViewModel.setLevelExtraInfoPerUnit(new LevelExtraInfoPerUnit(position, unitViewModels.size(), isLastLevel));
        // Each created page's adapter is appended here, removed again in destroyItem(), and the
        // rest are cleared in destroy().
        // updateLevelMoveOnInfo and destroy() walk this list.
        LessonRecyclerAdapter lessonRecyclerAdapter = setupLessonRecyclerView(unitViewModel, pageRoot);
        lessonRecyclerAdapters.add(lessonRecyclerAdapter);

        // The pass-unit shortcut is wired only in debug builds, and it is hidden once the unit is
        // already passed.
        if (ApplicationConfig.getInstance().isDebug()) {
            View debugPassUnit = pageRoot.findViewById(R.id.debug_pass_unit);
            debugPassUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    passCurrentUnit(unitViewModel);
                }
            });

            debugPassUnit.setVisibility((unitViewModel.getUnitStatus() == UnitViewModel.UnitStatus.PASSED) ? View.INVISIBLE :
                            View.VISIBLE);
        }

        CircleProgress downloadProgressBar = (CircleProgress) pageRoot.findViewById(R.id.download_progress_bar);
        ProgressBar progressCircle = (ProgressBar) pageRoot.findViewById(R.id.download_progress_circle);
        // The bar is tagged with the Integer position and the spinner with a prefixed string, for
        // example position 3 gives 3 and "progressCircle3". updateCurrentProgressView finds them
        // again by these tags, and the two tags never match each other because findViewWithTag
        // compares with equals.
        downloadProgressBar.setTag(position);
        progressCircle.setTag(PROGRESS_CIRCLE_PREFIX + position);

        updateProgressView(unitViewModel, downloadProgressBar, progressCircle);

        updateHeaderView(pageRoot, unitViewModel);

        return pageRoot;
    }

    protected void updateHeaderView(RelativeLayout pageRoot, UnitViewModel viewModel) {
        CustomizedFontTextView textViewUnitTitle = (CustomizedFontTextView) pageRoot.findViewById(R.id.textViewUnitIndex);
        final String unitIndexStr = viewModel.getUnitIndexName();
        textViewUnitTitle.setText(unitIndexStr);

        CustomizedFontTextView textViewTitle = (CustomizedFontTextView) pageRoot.findViewById(R.id.textViewTitle);
        final String unitName = viewModel.getUnitName();
        textViewTitle.setText(unitName);

        CustomizedFontTextView textViewUnitStatus = (CustomizedFontTextView) pageRoot.findViewById(R.id.textViewUnitStatus);
        String unitStatusStr = getUnitStatusStr(viewModel);
        textViewUnitStatus.setText(unitStatusStr);
    }

    /**
     * Locked is checked first, so a locked unit shows " - Locked" even if it also reports passed.
     * Otherwise it shows " - Completed" or an empty string.
     */
    protected String getUnitStatusStr(UnitViewModel viewModel) {
        if (viewModel.isUnitLocked()) {
            String DASH = " - ";
            return DASH + "Locked";
        } else if (viewModel.isUnitPassed()) {
            String DASH = " - ";
            return DASH + "Completed";
        }

        return "";
    }

    /**
     * Marks the unit as passed by creating a ProgressRecord for every module under 100 in each
     * lesson that is neither PASSED nor MASTERED. The record carries 100 and the current epoch
     * seconds as both timestamps. The records are submitted in one call.
     */
    protected void passCurrentUnit(UnitViewModel existingUnitViewModel) {
        List<ProgressRecord> progressRecords = new ArrayList<>();
        List<ModuleViewModel> moduleViewModels;
        for (LessonViewModel lessonViewModel : existingUnitViewModel.getLessonViewModels()) {
            if ((lessonViewModel.getLessonStatus() == LessonViewModel.LessonStatus.PASSED)
                    || (lessonViewModel.getLessonStatus() == LessonViewModel.LessonStatus.MASTERED)) {
                continue;
            }

            moduleViewModels = lessonViewModel.getModuleViewModels();
            for (ModuleViewModel moduleViewModel : moduleViewModels) {
                if (moduleViewModel.getScore() >= 100) {
                    continue;
                }

                progressRecords.add(new ProgressRecord(moduleViewModel.getId(), 100, 1, getCurrentTimeSeconds(), getCurrentTimeSeconds()));
            }
        }

        // Nothing to submit means the unit already counts as done, so neither the sync nor the
        // achievement request runs.
        if (progressRecords.isEmpty()) {
            return;
        }

        engageProvider.getEngageUserService().submitAndSyncProgress(progressRecords);

        int unitId = existingUnitViewModel.getId();

        // A passed-unit achievement is requested only outside review mode, for a GE course, with
        // study plans enabled.
        if (EFDroidApp.get().getDomainProvider().getCoursewareService().isInReviewMode() || !isGE() || !EFDroidApp.get().getDomainProvider().getUser().isStudyPlanEnabled()) {
            return;
        }

        EFDroidApp.get().getDomainProvider().getCoursewareService().getPassedUnitAchievement(levelId, unitId);
    }

    private long getCurrentTimeSeconds() {
        // Integer division truncates, for example 12_345 ms gives 12 s.
        return System.currentTimeMillis() / 1000L;
    }

    protected boolean isGE() {
        // The comparison ignores case, and calling it on the literal also avoids a null receiver
        // when the course type code is null.
        return "GE".equalsIgnoreCase(EFDroidApp.get().getDomainProvider().getEnrolledCourse().getCourseTypeCode());
    }

    protected LessonRecyclerAdapter setupLessonRecyclerView(final UnitViewModel unitViewModel, RelativeLayout pageRoot) {
        final RecyclerView lessonView = (RecyclerView) pageRoot.findViewById(R.id.unit_lessons_page);

        lessonView.setLayoutManager(new LinearLayoutManager(context));
        LessonRecyclerAdapter unitListAdapter = getUnitRecyclerViewAdapter(unitViewModel);
        lessonView.setAdapter(unitListAdapter);

        // Each callback forwards to a listener set on this adapter. When no listener is set, the
        // callback does nothing.
        unitListAdapter.setActionListener(new LessonRecyclerAdapter.ListActionListener() {
            @Override
            public void onStartLevelTest(final String levelCode, final String moduleCode) {
                if (null != levelTestListener) {
                    levelTestListener.onStartLevelTest(levelCode, moduleCode);
                }
            }

            @Override
            public void onScrollToBottom() {
                Timber.i(">>> do scrolling RecyclerView now");
                // Scrolls to the last item, at index count minus 1.
                lessonView.smoothScrollToPosition(lessonView.getAdapter().getItemCount() - 1);
            }

            @Override
            public void clickMoveNextLevel() {
                if (null != levelMoveOnListener) {
                    levelMoveOnListener.clickMoveNextLevel();
                }
            }
        });

        applyLevelMoveOnInfo(unitViewModel);

        return unitListAdapter;
    }

    /**
     * Copies the latest move-on info into the unit's per-unit extra info, so a page built after
     * updateLevelMoveOnInfo still starts with that info. Until then the value may be null.
     */
    private void applyLevelMoveOnInfo(UnitViewModel unitViewModel) {
        final LevelExtraInfoPerUnit extraInfoPerUnit = unitViewModel.getLevelExtraInfoPerUnit();
        if (null != extraInfoPerUnit) {
            extraInfoPerUnit.setLevelMoveOnInfo(levelMoveOnInfo);
        }
    }

    /**
     * Destroys every lesson adapter still tracked and empties the list, so a later destroyItem
     * finds nothing to remove and does not destroy an adapter twice.
     */
    public void destroy() {
        engageProvider = null;
        for (LessonRecyclerAdapter adapter : lessonRecyclerAdapters) {
            adapter.destroy();
        }

        lessonRecyclerAdapters.clear();
    }

    /**
     * unitId is used as a page position here: it indexes unitViewModels and matches the position
     * tag set in createUnitPage.
     */
    public void updateCurrentProgressView(int unitId) {
        CircleProgress downloadProgressBar = (CircleProgress) viewPager.findViewWithTag(unitId);

        /*Check if the job is completed */
        if (unitViewModels.get(unitId).getDownloadProgress() == 100) {
            notifyDataSetChanged();
            return;
        }

        if (unitId != viewPager.getCurrentItem() || downloadProgressBar == null) {
            return;
        }

        updateProgressView(unitViewModels.get(unitId), (CircleProgress) viewPager.findViewWithTag(unitId), (ProgressBar) viewPager.findViewWithTag(PROGRESS_CIRCLE_PREFIX + unitId));
    }

    /**
     * Redraws one page's download indicator from the unit's DownloadStates value and the progress
     * map. The click listener is attached every time, but the bar is made clickable only for
     * NOT_DOWNLOADED, FAILED and CANCELLED.
     */
    protected void updateProgressView(final UnitViewModel unitViewModel, final CircleProgress downloadProgressBar, final ProgressBar progressCircle) {
        downloadProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click starts a download only when neither the view model nor the progress map
                // shows 100 and a PreDownloadListener is set.
                if (unitViewModel.getDownloadProgress() != 100 && downloadProgressMap.get(unitViewModel.getId()) != 100 && preDownloadListener != null) {
                    preDownloadListener.startDownloading(unitViewModel.getId());
                }
            }
        });
        downloadProgressBar.setClickable(false);
        // Locked units never show the bar. The product policy below may also hide it for unlocked
        // units.
        downloadProgressBar.setVisibility((unitViewModel.isUnitLocked()) ? View.GONE : View.VISIBLE);

        if (UserProductManager.getPolicy().isProgressViewGone(unitViewModel)) {
            downloadProgressBar.setVisibility(View.GONE);
            return;
        }

        DownloadStates unitContentStatus = unitViewModel.getContentDownloaded();

        // With no status, the bar keeps the clickability and visibility set above and draws no
        // progress.
        if (unitContentStatus == null) {
            return;
        }

        if (null != progressCircle) {
            // The indeterminate spinner shows only while the download is INITIALISING.
            progressCircle.setVisibility((unitContentStatus == DownloadStates.INITIALISING) ? View.VISIBLE : View.INVISIBLE);
        }

        switch (unitContentStatus) {
            case NOT_DOWNLOADED:
                downloadProgressBar.setClickable(true);
                downloadProgressBar.setProgressInfo(CircleProgress.LoadingStatue.NOT_STARTED, 0);
                break;
            case INITIALISING:
            case DOWNLOADING:
                Integer progress = downloadProgressMap.get(unitViewModel.getId());
                // A unit missing from the map is drawn as 0%.
                if (progress == null) {
                    progress = 0;
                }
                // The map can reach 100 before the status changes to DOWNLOADED, and then the bar
                // is drawn complete and hidden.
                if (progress == 100) {
                    downloadProgressBar.setProgressInfo(CircleProgress.LoadingStatue.COMPLETE, 100);
                    downloadProgressBar.setVisibility(View.GONE);
                } else {
                    downloadProgressBar.setProgressInfo(CircleProgress.LoadingStatue.ONGOING, progress);
                }
                break;
            case DOWNLOADED:
                downloadProgressBar.setProgressInfo(CircleProgress.LoadingStatue.COMPLETE, 100);
                downloadProgressBar.setVisibility(View.GONE);
                break;
            case FAILED:
            case CANCELLED:
                downloadProgressBar.setClickable(true);
                Integer progressStatus = downloadProgressMap.get(unitViewModel.getId());
                if (progressStatus == null) {
                    progressStatus = 0;
                }
                // A failed or cancelled unit keeps the last known percent, or 0, and becomes
                // clickable again so the download can be retried.
                downloadProgressBar.setProgressInfo(CircleProgress.LoadingStatue.TO_BE_REFRESHED, progressStatus);
                break;
            default:
                break;
        }
    }

    @Override
    public int getCount() {
        return unitViewModels.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Throws IllegalArgumentException when ViewPager asks for a position at or beyond the unit
        // count.
        Preconditions.checkArgument(position < unitViewModels.size());
        UnitViewModel unitViewModel = unitViewModels.get(position);
        View pageRoot = createUnitPage(unitViewModel, container, position);
        container.addView(pageRoot);
        return pageRoot;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        RecyclerView lessonView = (RecyclerView) ((View) object).findViewById(R.id.unit_lessons_page);
        LessonRecyclerAdapter pageAdapter = (LessonRecyclerAdapter) lessonView.getAdapter();
        // remove returns false if destroy() already cleared the list, so each lesson adapter is
        // destroyed at most once.
        if (lessonRecyclerAdapters.remove(pageAdapter)) {
            pageAdapter.destroy();
        }
    }

    public void setLockedUnitInSyncing(int unitId) {
        lockedUnitIndex = unitId;
    }

    protected boolean isLastUnit(int position) {
        // For example, with 5 units only position 4 matches. With no units the target is -1 and no
        // position matches.
        return position == unitViewModels.size() - 1;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Records the page ViewPager currently shows, for use by subclasses.
        currentView = (View) object;
        currentPosition = position;
    }

    /**
     * Changes every unit with a matching id but redraws nothing. A later updateCurrentProgressView
     * or notifyDataSetChanged makes the change visible.
     */
    public void setDownloadStatus(int unitId, DownloadStates loadingStatue) {
        for (UnitViewModel unitViewModel : unitViewModels) {
            if (unitViewModel.getId() == unitId) {
                unitViewModel.setContentDownloaded(loadingStatue);
            }
        }
    }

    /**
     * Only stores the value. updateProgressView reads it on the next redraw.
     */
    public void setDownloadProgress(int unitId, int progress) {
        downloadProgressMap.put(unitId, progress);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * The info is always stored for pages built later, but it is pushed into live lesson adapters
     * only when it is not null.
     */
    public void updateLevelMoveOnInfo(CheckLevelMoveOnInfo levelMoveOnInfo) {
        this.levelMoveOnInfo = levelMoveOnInfo;
        if (null != levelMoveOnInfo) {
            for (LessonRecyclerAdapter adapter : lessonRecyclerAdapters) {
                adapter.update(levelMoveOnInfo);
            }
        }
    }

    public interface PreDownloadListener {
        void startDownloading(int unitID);
    }

    public void setPreDownloadListener(PreDownloadListener preDownloadListener) {
        this.preDownloadListener = preDownloadListener;
    }

    public interface LevelTestListener {
        void onStartLevelTest(final String levelCode, final String moduleCode);
    }

    public interface LevelMoveOnListener {
        void clickMoveNextLevel();
    }

    /**
     * Replaces the unit list and level flags before notifying, so the rebuilt pages get the new
     * size and isLastLevel in their per-unit extra info. Each unit's progress-map entry is
     * overwritten with the model's own download progress.
     */
    public void updateViewModel(LevelViewModel levelViewModel) {
        unitViewModels.clear();
        unitViewModels.addAll(levelViewModel.getUnitViewModels());
        isLastLevel = levelViewModel.isLastLevel();
        levelId = levelViewModel.getId();
        for (UnitViewModel unitViewModel : unitViewModels) {
            downloadProgressMap.put(unitViewModel.getId(), unitViewModel.getDownloadProgress());
        }
        notifyDataSetChanged();
    }
}
