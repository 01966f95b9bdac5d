/*
 * Assembles the deprecated level-zero home screen. It is a RelativeLayout that inflates its
 * layout, gives that one root view to several sub-components, and drives them from a
 * LevelZeroHomePage taken from the current user. Data flows in two phases. First, initData loads
 * the page and pushes newly built view models into each component through setData. Then the update
 * methods, run on the UI thread, make the components redraw and show or hide themselves. initData
 * writes the homePage and showingCongratulations fields and the update methods read them, so
 * initData must run first.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.application.util.LogCat;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.components.interfaces.ILevelZeroHomeController;
import com.ef.core.engage.deprecatedui.screens.components.interfaces.ILevelZeroHomeView;
import com.ef.core.engage.deprecatedui.screens.components.interfaces.LevelZeroUnitItemClickListener;
import com.ef.core.engage.deprecatedui.viewmodels.LevelZeroBaseViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.LevelZeroBottomTipsViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.LevelZeroExpireTipsViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.LevelZeroRecommendationViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.LevelZeroStudyDaysViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.LevelZeroTotalStudyProgressViewModel;
import com.ef.core.engage.ui.viewmodels.LevelZeroUnitListItemViewModel;
import com.ef.engage.domainlayer.model.LevelZeroHomePage;
import com.ef.engage.domainlayer.model.LevelZeroUnitProgress;
import com.ef.engage.domainlayer.model.Recommendation;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both the controller and the view interfaces itself; nothing sits between data loading
 * and rendering.
 */
public class LevelZeroHomeComponent extends RelativeLayout implements ILevelZeroHomeController, ILevelZeroHomeView {

    private static final String TAG = LevelZeroHomeComponent.class.getSimpleName();

    @BindView(R.id.ns_level_zero_home)
    NestedScrollView nsvLevelZeroHome;

    @BindView(R.id.progress_bar_loading)
    ProgressBar loadingBar;

    private LevelZeroStudyDaysComponent studyDaysComponent;
    private LevelZeroTotalStudyProgressComponent totalProgressComponent;

    private LevelZeroExpireTipsComponent expireTipsComponent;
    private LevelZeroRecommendationComponent recommendationComponent;

    private LevelZeroStudyCompleteComponent studyCompleteComponent;
    private LevelZeroAllUnitsComponent allUnitsComponent;
    private LevelZeroBottomTipsComponent bottomTipsComponent;

    private LevelZeroStartNewJourneyComponent startNewJourneyComponent;
    /**
     * Replaced on every initData. It is never null after construction, because loading falls back
     * to a default page.
     */
    private LevelZeroHomePage homePage;
    private BaseSimpleActivity activity;

    /**
     * Copied from homePage by loadDataStudyDays; the expiry countdown is derived from them.
     */
    private int elapsedDays;
    private int totalDays;
    /**
     * Copied from homePage on each initData. It decides whether the recommendations or the
     * completion block is shown.
     */
    private boolean showingCongratulations = false;

    public LevelZeroHomeComponent(Context context) {
        this(context, null);
    }

    public LevelZeroHomeComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so every instance builds and fills its layout as soon as it is
     * created.
     */
    public LevelZeroHomeComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    private void initLayout(Context context) {
        // The context must be non-null and a BaseSimpleActivity; otherwise the check or the cast
        // below throws.
        Preconditions.checkArgument(context != null);
        this.activity = (BaseSimpleActivity) context;
        // Passing this as parent with attachToRoot false lets the layout root keep the
        // RelativeLayout params from its XML; addView then adds it as the only child.
        View root = LayoutInflater.from(context).inflate(R.layout.deprecated_level_zero_home, this, false);
        addView(root);
        // Binds only this view's scroll view and loading bar; the sub-components are given the
        // same root for their own views.
        ButterKnife.bind(this, root);
        createComponents(root);
        // refresh calls initData itself, so the home page is loaded once more before the first
        // redraw.
        initData();
        refresh();
    }

    private void createComponents(View v) {
        // Every sub-component here receives the same inflated root and the hosting activity.
        studyDaysComponent = new LevelZeroStudyDaysComponent(activity, v);
        totalProgressComponent = new LevelZeroTotalStudyProgressComponent(activity, v);
        expireTipsComponent = new LevelZeroExpireTipsComponent(activity, v);

        recommendationComponent = new LevelZeroRecommendationComponent(activity, v);

        // Congratulations page
        studyCompleteComponent = new LevelZeroStudyCompleteComponent(activity, v);
        // The completion card and the bottom tips link both open the same confirm dialog instead
        // of starting a journey directly.
        studyCompleteComponent.setStartNewJourneyListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewJourneyConfirmDialog();
            }
        });
        allUnitsComponent = new LevelZeroAllUnitsComponent(activity, v);

        bottomTipsComponent = new LevelZeroBottomTipsComponent(activity, v);
        bottomTipsComponent.setStartNewJourneyListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewJourneyConfirmDialog();
            }
        });

        // Pop-up window dialog box component
        startNewJourneyComponent = new LevelZeroStartNewJourneyComponent(activity, LayoutInflater.from(activity));
    }

    /**
     * Reads the user's level-zero home page from the domain provider. When none exists, a default
     * LevelZeroHomePage is built, so callers never get null.
     */
    private LevelZeroHomePage loadLevelZeroHomePage(){
        LogCat.e(TAG + "_loadLevelZeroHomePage", "Load levelZeroHomePage Data");
        LevelZeroHomePage homePage = EFDroidApp.get().getDomainProvider().getUser().getLevelZeroHomePage();
        if(homePage != null){
            LogCat.e(TAG + "_loadLevelZeroHomePage", "Load back-end data");
        }
        else {
            LogCat.e(TAG + "_loadLevelZeroHomePage", "Load default data");
            homePage = new LevelZeroHomePage();
        }
        return homePage;
    }

    // Homepage
    @Override
    public void loadDataStudyDays() {
        elapsedDays = homePage.getElapsedDays();
        totalDays = homePage.getTotalDays();
        LevelZeroStudyDaysViewModel studyDaysViewModel = new LevelZeroStudyDaysViewModel(elapsedDays, totalDays);
        studyDaysComponent.setData(studyDaysViewModel);

        // Remaining days are clamped at zero. Total 30 and elapsed 12 give 18, while elapsed 32
        // would give -2 and becomes 0.
        int expireDays = totalDays-elapsedDays;
        if(expireDays<0) expireDays = 0;
        LevelZeroExpireTipsViewModel expireTipsModel = new LevelZeroExpireTipsViewModel(expireDays);
        expireTipsComponent.setData(expireTipsModel);
    }

    @Override
    public void loadDataTotalStudyProgress() {
        int completedProgressPercentage = homePage.getCompletedProgressPercentage();
        LevelZeroTotalStudyProgressViewModel progressViewModel = new LevelZeroTotalStudyProgressViewModel();
        progressViewModel.setProgress(completedProgressPercentage);
        totalProgressComponent.setData(progressViewModel);
    }

    // Recommendation Component
    @Override
    public void loadDataRecommendations() {
        // A null recommendation list yields an empty list. That list still goes to setData, so the
        // component's previous items are cleared.
        List<LevelZeroRecommendationViewModel> viewModels = new ArrayList<>();
        List<Recommendation> recommendations = homePage.getRecommendations();
        if(recommendations != null){
            for(int i=0; i<recommendations.size(); i++) {
                Recommendation recommendation = recommendations.get(i);
                String image = recommendation.getImage();
                String unitIcon = recommendation.getUnitIcon();
                String unitName = recommendation.getUnitName();
                int unitId = recommendation.getUnitId();
                int progressPercentage = recommendation.getProgressPercentage();
                String itemType = recommendation.getItemType();

                LevelZeroRecommendationViewModel vm =
                        new LevelZeroRecommendationViewModel(unitId, unitName, progressPercentage, image, unitIcon, itemType);
                viewModels.add(vm);
            }
        }
        recommendationComponent.setData(viewModels);
    }

    // Congratulations page
    @Override
    public void loadDataCompletion() {
        // The completion and bottom tips models carry no page data; whether these parts are shown
        // is decided later in updateCompletion.
        LevelZeroBaseViewModel studyCompleteViewModel = new LevelZeroBaseViewModel();
        studyCompleteComponent.setData(studyCompleteViewModel);

        LevelZeroBottomTipsViewModel tipsViewModel = new LevelZeroBottomTipsViewModel();
        bottomTipsComponent.setData(tipsViewModel);
    }

    @Override
    public void loadDataAllUnits() {
        // Same mapping as for recommendations, but into unit list items; a null list again
        // produces an empty list for setData.
        List<LevelZeroUnitListItemViewModel> viewModels = new ArrayList<>();
        List<LevelZeroUnitProgress> levelZeroUnitProgresses = homePage.getUnitProgresses();
        if(levelZeroUnitProgresses != null) {
            for (int i = 0; i < levelZeroUnitProgresses.size(); i++) {
                LevelZeroUnitProgress levelZeroUnitProgress = levelZeroUnitProgresses.get(i);
                int unitId = levelZeroUnitProgress.getUnitId();
                int progressPercentage = levelZeroUnitProgress.getProgressPercentage();
                String unitName = levelZeroUnitProgress.getUnitName();
                String unitIcon = levelZeroUnitProgress.getUnitIcon();

                LevelZeroUnitListItemViewModel vm = new LevelZeroUnitListItemViewModel(unitId, unitName, progressPercentage, unitIcon);
                viewModels.add(vm);
            }
        }
        allUnitsComponent.setData(viewModels);
    }

    // Pop-up window dialog box component
    @Override
    public void hideNewJourneyConfirmDialog() {
        // The dialog is shown and dismissed through the activity's alert component, which hosts
        // the dialog view from startNewJourneyComponent.
        activity.getAlertMessageComponent().dismissConfirmPopupWindow();
    }

    @Override
    public void initData() {
        LogCat.e(TAG + "_initData", "Init Data...");
        // homePage is assigned before the loadData methods run, because each of them reads it.
        homePage = loadLevelZeroHomePage();
        // Captured here so the update methods branch on the value from this same load.
        showingCongratulations = homePage.isShowingCongratulations();

        loadDataStudyDays();
        loadDataTotalStudyProgress();
        loadDataRecommendations();
        loadDataAllUnits();
        loadDataCompletion();
    }

    @Override
    public void refresh() {
        // Data loading runs on the calling thread. Only the view updates are posted to the UI
        // thread, and runOnUiThread runs them at once if already on it.
        initData();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateStudyDays();
                updateTotalStudyProgress();
                updateExpireTips();
                updateRecommendations();
                updateAllUnits();
                // updateRecommendations and updateCompletion both branch on
                // showingCongratulations, so these updates never show the recommendations block
                // and the completion card together.
                updateCompletion();
            }
        });
        // This log reads homePage on the calling thread, possibly before the posted updates have
        // run.
        LogCat.e(TAG + "_refresh", "isShowingHardSwitchPopup = "+homePage.isShowingHardSwitchPopup());
    }

    @Override
    public void setAnalysisButtonClickListener(OnClickListener l) {
        if (studyDaysComponent != null)
            studyDaysComponent.setOnClickListener(l);
    }

    @Override
    public void setStartNewJourneyListener(OnClickListener l) {
        // The listener is handed to the dialog component. The completion and bottom tips links
        // keep their own listeners, which only open the dialog.
        if (startNewJourneyComponent != null)
            startNewJourneyComponent.setStartNewJourneyListener(l);
    }

    @Override
    public void setStartNewJourneyStatus(boolean isProcessing) {
        if(startNewJourneyComponent!=null)
            startNewJourneyComponent.setProcessingStatus(isProcessing);
    }

    @Override
    public void setUnitItemClickListener(LevelZeroUnitItemClickListener l) {
        // One listener serves both the recommendation grid and the full unit list.
        if (recommendationComponent != null)
            recommendationComponent.setUnitItemClickListener(l);
        if (allUnitsComponent != null)
            allUnitsComponent.setUnitItemClickListener(l);
    }

    @Override
    public void showLoading(boolean show) {
        // The loading bar and the scroll content are toggled oppositely. INVISIBLE rather than
        // GONE keeps their space in the layout.
        loadingBar.setVisibility(show ?
                View.VISIBLE : View.INVISIBLE);
        nsvLevelZeroHome.setVisibility(show ?
                View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void showNewJourneyConfirmDialog() {
        activity.getAlertMessageComponent().showPopupWindowModalBox(startNewJourneyComponent.getView());
    }

    // Homepage
    @Override
    public void updateStudyDays() {
        studyDaysComponent.refresh();
    }

    @Override
    public void updateTotalStudyProgress() {
        totalProgressComponent.refresh();
    }

    @Override
    public void updateExpireTips() {
        // The expiry tip is refreshed only when the page asks for the countdown tooltip; otherwise
        // it is only hidden, and its old text is kept.
        boolean isShowingExpireTips = homePage.isShowingCountdowningTooltip();
        LogCat.e(TAG + "_updateExpireTips", "isShowingExpireTips = "+isShowingExpireTips);
        if(isShowingExpireTips){
            expireTipsComponent.showSelf(true);
            expireTipsComponent.refresh();
        }else{
            expireTipsComponent.showSelf(false);
        }
    }

    @Override
    public void updateRecommendations() {
        if(!showingCongratulations) {
            recommendationComponent.showSelf(true);
            recommendationComponent.refresh();
        }else{
            recommendationComponent.showSelf(false);
        }
    }

    @Override
    public void updateAllUnits() {
        allUnitsComponent.refresh();
    }

    @Override
    public void updateCompletion() {
        // Outside the congratulations state, the completion card and the bottom tips link are both
        // hidden; inside it, both are shown.
        if(!showingCongratulations) {
            studyCompleteComponent.showSelf(false);
            bottomTipsComponent.showLink(false);
        }else{
            studyCompleteComponent.showSelf(true);
            bottomTipsComponent.showLink(true);
        }
    }
}
