/*
 * Builds and drives the level zero home screen, splitting one inflated layout into sub components
 * that each own a section: study days, total progress, expiry tips, recommendations, all units,
 * completion, bottom tips, onboarding, EFTV, annual report and phone binding. Data flows one way:
 * initData reads the user's LevelZeroHomePage and hands view models to each component with
 * setData, and refresh then redraws every component on the UI thread with its refresh or showSelf
 * methods. attach must run before onCreateView, because inflation and every component use
 * parentActivity. Calls to refresh that arrive before the view exists are remembered and replayed
 * once it is built.
 */
package com.ef.core.engage.ui.screens.components;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.application.util.LogCat;
import com.ef.core.engage.ui.screens.activity.BindPhoneActivity;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelView;
import com.ef.core.engage.ui.screens.components.interfaces.ILevelZeroHomeController;
import com.ef.core.engage.ui.screens.components.interfaces.ILevelZeroHomeView;
import com.ef.core.engage.ui.screens.components.interfaces.LevelZeroUnitItemClickListener;
import com.ef.core.engage.ui.viewmodels.LevelZeroBaseViewModel;
import com.ef.core.engage.ui.viewmodels.LevelZeroBottomTipsViewModel;
import com.ef.core.engage.ui.viewmodels.LevelZeroExpireTipsViewModel;
import com.ef.core.engage.ui.viewmodels.LevelZeroRecommendationViewModel;
import com.ef.core.engage.ui.viewmodels.LevelZeroStudyDaysViewModel;
import com.ef.core.engage.ui.viewmodels.LevelZeroTotalStudyProgressViewModel;
import com.ef.core.engage.ui.viewmodels.LevelZeroUnitListItemViewModel;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.LevelZeroHomePage;
import com.ef.engage.domainlayer.model.LevelZeroUnitProgress;
import com.ef.engage.domainlayer.model.Recommendation;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

import java.util.ArrayList;
import java.util.List;

public class LevelZeroFragment extends Fragment implements ILevelZeroHomeController, ILevelZeroHomeView {
    private final static String TAG = LevelZeroFragment.class.getSimpleName();
    private BaseSimpleActivity parentActivity;
    private ILevelView levelView;
    private LevelZeroTotalStudyProgressComponent totalStudyProgressComponent;
    private LevelZeroStudyDaysComponent studyDaysComponent;
    private LevelZeroAllUnitsComponent allUnitsComponent;
    private LevelZeroRecommendationComponent recommendationComponent;
    private LevelZeroExpireTipsComponent expireTipsComponent;
    private LevelZeroStudyCompleteComponent studyCompleteComponent;
    private LevelZeroBottomTipsComponent bottomTipsComponent;
    private LevelZeroStartNewJourneyComponent startNewJourneyComponent;
    private EFTVComponent eftvComponent;
    private AnnualReportComponent annualReportComponent;
    private BindPhoneComponent bindPhoneComponent;
    private LevelZeroHomePage levelZeroHomePageData;
    @BindView(R.id.ns_level_zero_home)
    NestedScrollView nsvLevelZeroHome;
    @BindView(R.id.progress_bar_loading)
    ProgressBar loadingBar;
    /**
     * Set to true at the end of onCreateView. Until then, refresh only records a deferred request
     * and showLoading does nothing, because the bound views and components do not exist yet.
     */
    private boolean init;
    /**
     * Guards initBindPhoneComponent so listeners are wired at most once per inflated view. It is
     * reset in onCreateView.
     */
    private boolean bindPhoneInit;
    /**
     * Set when refresh is called while init is false. onCreateView checks it once after setting
     * init and runs refresh again.
     */
    private boolean deferredRefresh;

    /**
     * Both day counts are copied from the page data in loadDataStudyDays and feed the study days
     * and expiry tips view models.
     */
    private int daysTotal;
    private int daysTaken;
    /**
     * Copied from isShowingCongratulations in initData. It chooses between showing the
     * recommendations section and showing the completion section.
     */
    private boolean bStudyCompleted = false;
    @BindView(R.id.onBoardingSection)
    OnBoardingComponent onBoardingComponent;
    /**
     * May be null; the annual report click handler checks it before calling.
     */
    LevelZeroListener levelZeroListener;

    public interface LevelZeroListener {
        void onAnnualReportClicked();
    }

    /**
     * Must be called before the fragment creates its view. onCreateView inflates with
     * parentActivity and calls levelView, so either one being null there would fail.
     */
    public void attach(BaseSimpleActivity parentActivity, ILevelView levelView) {
        this.parentActivity = parentActivity;
        this.levelView = levelView;
    }

    public void setLevelZeroListener(LevelZeroListener levelZeroListener) {
        this.levelZeroListener = levelZeroListener;
    }

    /**
     * Hides the card and records the dismissal twice: once as a boolean preference stored per
     * member file, and once as a courseware common tag with the same key.
     */
    private void dimissBindPhone() {
        bindPhoneComponent.setVisibility(View.GONE);
        AbstractDomainProvider provider = EFDroidApp.get().getDomainProvider();
        provider.saveBooleanSP(Utils.getMemberIdAsFile(), "ec.mobilelogin.reminder.dismissed", true);
        provider.getCoursewareService().setCommonTag("ec.mobilelogin.reminder.dismissed", "true", 1001, "ec_mobile");
    }

    /**
     * Only the first call per view that finds showBindPhone() true wires listeners and shows the component.
     * When it is false the flag stays unset, so a later refresh can still set it up.
     */
    private void initBindPhoneComponent() {
        if (bindPhoneInit)
            return;

        if (Utils.showBindPhone()) {

            bindPhoneComponent.setBindListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dimissBindPhone();
                    navigateToBindPhone();
                }
            });
            bindPhoneComponent.setDismissListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dimissBindPhone();

                }
            });
            bindPhoneComponent.init();
            bindPhoneComponent.setVisibility(View.VISIBLE);
            bindPhoneInit = true;
        } else {
            bindPhoneComponent.setVisibility(View.GONE);
        }
    }

    /**
     * Each component looks up its own views inside the shared rootView, so ButterKnife.bind must
     * already have filled onBoardingComponent before this runs. Both the study complete and bottom
     * tips components open the same start new journey popup.
     */
    private void initView(View rootView) {
        /* separate UI into runtime sub view modules */
        studyDaysComponent = new LevelZeroStudyDaysComponent(parentActivity, rootView);
        totalStudyProgressComponent = new LevelZeroTotalStudyProgressComponent(parentActivity, rootView);
        expireTipsComponent = new LevelZeroExpireTipsComponent(parentActivity, rootView);
        recommendationComponent = new LevelZeroRecommendationComponent(parentActivity, rootView);
        studyCompleteComponent = new LevelZeroStudyCompleteComponent(parentActivity, rootView);
        studyCompleteComponent.setStartNewJourneyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewJourneyConfirmDialog();
            }
        });
        allUnitsComponent = new LevelZeroAllUnitsComponent(parentActivity, rootView);
        bottomTipsComponent = new LevelZeroBottomTipsComponent(parentActivity, rootView);
        bottomTipsComponent.setStartNewJourneyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewJourneyConfirmDialog();
            }
        });
        /* init popup overlap box */
        startNewJourneyComponent = new LevelZeroStartNewJourneyComponent(parentActivity, LayoutInflater.from(parentActivity));
        // Only onboarding users get the onboarding section initialised with levelView. onDestroy
        // and refresh still touch the bound component in every case.
        if (EFDroidApp.get().getDomainProvider().getUser().isOnBoardingUser()) {
            onBoardingComponent.init(levelView);
        }
        eftvComponent.init();

        // When the banner list is empty, the annual report component is never initialised and
        // keeps the GONE visibility set in onCreateView.
        if (needAnnualReport()) {
            annualReportComponent.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (levelZeroListener != null) {
                        levelZeroListener.onAnnualReportClicked();
                    }
                }
            });
            annualReportComponent.init();
        }
        initBindPhoneComponent();
    }

    /**
     * Never returns null. If the user has no page yet, a default constructed LevelZeroHomePage is
     * used, so the loadData methods can read it without null checks.
     */
    private LevelZeroHomePage loadLevelZeroHomePageData() {
        LevelZeroHomePage levelZeroHomePage;
        LogCat.e(TAG + "_loadLevelZeroHomePage", "Load levelZeroHomePage Data");
        levelZeroHomePage = EFDroidApp.get().getDomainProvider().getUser().getLevelZeroHomePage();
        if (levelZeroHomePage != null) {
            LogCat.e(TAG + "_loadLevelZeroHomePage", "Load back-end data");
        } else {
            LogCat.e(TAG + "_loadLevelZeroHomePage", "Load default data");
            levelZeroHomePage = new LevelZeroHomePage();

        }
        return levelZeroHomePage;
    }

    @Override
    public void loadDataStudyDays() {
        // Note that daysTaken comes from getElapsedDays and daysTotal from getTotalDays.
        daysTaken = levelZeroHomePageData.getElapsedDays();
        daysTotal = levelZeroHomePageData.getTotalDays();
        LevelZeroStudyDaysViewModel viewModel = new LevelZeroStudyDaysViewModel(daysTaken, daysTotal);
        studyDaysComponent.setData(viewModel);
        // Remaining days for the expiry tip, floored at zero. For example, 30 total and 35 elapsed
        // gives -5, which is shown as 0.
        int expilities = daysTotal - daysTaken;
        if (expilities < 0) expilities = 0;
        LevelZeroExpireTipsViewModel expireTipsViewModel = new LevelZeroExpireTipsViewModel(expilities);
        expireTipsComponent.setData(expireTipsViewModel);
    }

    @Override
    public void loadDataTotalStudyProgress() {
        int progress = levelZeroHomePageData.getCompletedProgressPercentage();
        LevelZeroTotalStudyProgressViewModel viewModel = new LevelZeroTotalStudyProgressViewModel();
        viewModel.setProgress(progress);
        totalStudyProgressComponent.setData(viewModel);
    }

    @Override
    public void loadDataRecommendations() {
        // A null recommendation list yields an empty list, so setData still clears whatever the
        // component showed before.
        List<LevelZeroRecommendationViewModel> viewModels = new ArrayList<>();
        List<Recommendation> recommendations = levelZeroHomePageData.getRecommendations();
        if (recommendations != null) {
            for (int i = 0; i < recommendations.size(); i++) {
                Recommendation recommendation = recommendations.get(i);
                String url = recommendation.getImage();
                String lastBookImage = recommendation.getUnitIcon();
                String lastBookName = recommendation.getUnitName();
                int lastBookProgress = recommendation.getProgressPercentage();
                int unitId = recommendation.getUnitId();
                String itemType = recommendation.getItemType();
                LevelZeroRecommendationViewModel viewModel = new LevelZeroRecommendationViewModel(unitId, lastBookName, lastBookProgress, url, lastBookImage, itemType);
                viewModels.add(viewModel);
            }
        }
        recommendationComponent.setData(viewModels);
    }

    @Override
    public void loadDataAllUnits() {
        List<LevelZeroUnitListItemViewModel> viewModels = new ArrayList<>();
        // Each unit progress maps one to one to a list item view model. A null list leaves the
        // units component empty.
        List<LevelZeroUnitProgress> unitProgresses = levelZeroHomePageData.getUnitProgresses();
        if (unitProgresses != null) {
            for (int i = 0; i < unitProgresses.size(); i++) {
                LevelZeroUnitProgress unitProgress = unitProgresses.get(i);
                int unitId = unitProgress.getUnitId();
                int progress = unitProgress.getProgressPercentage();
                String unitName = unitProgress.getUnitName();
                String icon = unitProgress.getUnitIcon();
                LevelZeroUnitListItemViewModel viewModel = new LevelZeroUnitListItemViewModel(unitId, unitName, progress, icon);
                viewModels.add(viewModel);
            }
        }
        allUnitsComponent.setData(viewModels);
    }

    @Override
    public void loadDataCompletion() {
        // Both view models are built empty. Whether completion shows is decided later in
        // updateCompletion from bStudyCompleted.
        LevelZeroBaseViewModel viewModel = new LevelZeroBaseViewModel();
        studyCompleteComponent.setData(viewModel);
        LevelZeroBottomTipsViewModel tipsViewModel = new LevelZeroBottomTipsViewModel();
        bottomTipsComponent.setData(tipsViewModel);
    }

    private void navigateToBindPhone() {
        Intent intent = new Intent();
        intent.setClass(getContext(), BindPhoneActivity.class);
        getActivity().startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with parentActivity instead of the supplied inflater, and with no parent, which
        // is why attach must come first.
        View rootView = LayoutInflater.from(parentActivity).inflate(R.layout.level_zero_home, null, false);
        eftvComponent = rootView.findViewById(R.id.ll_level_zero_eftv);
        annualReportComponent = rootView.findViewById(R.id.ll_level_annual_report);
        bindPhoneComponent = rootView.findViewById(R.id.ll_level_bind_phone);
        // A fresh view needs its bind phone card wired again, so the once only guard is cleared
        // here.
        bindPhoneInit = false;
        // Starts hidden. Only initView's needAnnualReport branch sets its listener and initialises
        // it.
        annualReportComponent.setVisibility(View.GONE);
        // Must come before initView, which calls onBoardingComponent from the bound fields.
        ButterKnife.bind(this, rootView);
        initView(rootView);
        // Runs after initView has built the components. Any calls back into the setters below
        // therefore reach real components rather than being skipped by their null checks.
        levelView.setLevelZeroHomeActionListeners();
        initData();
        // init is still false here, so this call only sets deferredRefresh. The refresh below then
        // does the real work. As a result, the page data is loaded once by initData above and
        // again inside that refresh.
        refresh();

        init = true;
        if (deferredRefresh) {
            refresh();
            deferredRefresh = false;
        }
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes the same arguments as onHiddenChanged, so the status bar gets the same treatment
        // when the fragment is first shown and whenever it is unhidden.
        MethodExtKt.updateStatusBarColor(getActivity(), -1, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onBoardingComponent is bound in onCreateView, so the null check covers a fragment
        // destroyed before it ever created a view.
        if (onBoardingComponent != null) onBoardingComponent.dispose();
    }

    @Override
    public void initData() {
        LogCat.e(TAG + "_initData", "Init Data...");
        levelZeroHomePageData = loadLevelZeroHomePageData();
        bStudyCompleted = levelZeroHomePageData.isShowingCongratulations();
        loadDataStudyDays();
        loadDataTotalStudyProgress();
        loadDataRecommendations();
        loadDataAllUnits();
        loadDataCompletion();
    }

    @Override
    public void refresh() {
        if (!init) {
            deferredRefresh = true;
            return;
        }
        initData();
        // The data is reloaded on the calling thread, while every view change is posted to the UI
        // thread. The log line below may therefore run before these updates do.
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateStudyDays();
                updateTotalStudyProgress();
                updateExpireTips();
                updateRecommendations();
                updateAllUnits();
                updateCompletion();
                if (onBoardingComponent != null) {
                    onBoardingComponent.initViewModel();
                    onBoardingComponent.refresh();
                }
                // Phone binding is rechecked on every refresh. Its init step is skipped once it
                // has succeeded for this view.
                if (Utils.showBindPhone()) {
                    initBindPhoneComponent();
                    bindPhoneComponent.refresh();
                }

                eftvComponent.refresh();
            }
        });
        LogCat.e(TAG + "_refresh", "isShowingHardSwitchPopup = " + levelZeroHomePageData.isShowingHardSwitchPopup());
    }

    @Override
    public void updateStudyDays() {
        studyDaysComponent.refresh();
    }

    @Override
    public void updateTotalStudyProgress() {
        totalStudyProgressComponent.refresh();
    }

    @Override
    public void updateExpireTips() {
        boolean showingCountdowningTooltip = levelZeroHomePageData.isShowingCountdowningTooltip();
        LogCat.e(TAG + "_updateExpireTips", "isShowingExpireTips = " + showingCountdowningTooltip);
        // The tip is refreshed only when it is shown. When hidden, it keeps its old contents.
        if (showingCountdowningTooltip) {
            expireTipsComponent.showSelf(true);
            expireTipsComponent.refresh();
        } else {
            expireTipsComponent.showSelf(false);
        }
    }

    @Override
    public void updateRecommendations() {
        // Recommendations appear only while the course is not completed, and updateCompletion
        // shows its sections only when it is. The two are therefore never visible together.
        if (!bStudyCompleted) {
            recommendationComponent.showSelf(true);
            recommendationComponent.refresh();
        } else {
            recommendationComponent.showSelf(false);
        }
    }

    @Override
    public void updateAllUnits() {
        allUnitsComponent.refresh();
    }

    @Override
    public void updateCompletion() {
        if (bStudyCompleted) {
            studyCompleteComponent.showSelf(true);
            // The bottom tips link follows the same flag as the completion section.
            bottomTipsComponent.showLink(true);
        } else {
            studyCompleteComponent.showSelf(false);
            bottomTipsComponent.showLink(false);
        }
    }

    @Override
    public void showNewJourneyConfirmDialog() {
        // Shows the view created once in initView inside the activity's modal popup. The view is
        // reused each time the dialog opens.
        parentActivity.getAlertMessageComponent().showPopupWindowModalBox(startNewJourneyComponent.getView());
    }

    @Override
    public void hideNewJourneyConfirmDialog() {
        parentActivity.getAlertMessageComponent().dismissConfirmPopupWindow();
    }

    @Override
    public void setStartNewJourneyListener(View.OnClickListener listener) {
        // These setters may be called before onCreateView builds the components. Such calls are
        // dropped rather than stored, so they must be made again after the view exists.
        if (startNewJourneyComponent != null) {
            startNewJourneyComponent.setStartNewJourneyListener(listener);
        }
    }

    @Override
    public void setStartNewJourneyStatus(boolean processing) {
        if (startNewJourneyComponent != null) {
            startNewJourneyComponent.setProcessingStatus(processing);
        }
    }

    @Override
    public void setAnalysisButtonClickListener(View.OnClickListener listener) {
        if (studyDaysComponent != null) {
            studyDaysComponent.setOnClickListener(listener);
        }
    }

    @Override
    public void setUnitItemClickListener(LevelZeroUnitItemClickListener listener) {
        if (recommendationComponent != null) {
            recommendationComponent.setUnitItemClickListener(listener);
        }
        if (allUnitsComponent != null) {
            allUnitsComponent.setUnitItemClickListener(listener);
        }
    }

    @Override
    public void showLoading(boolean visible) {
        // Ignored until the views are bound.
        if (!init) return;

        // The two views swap visibility. INVISIBLE rather than GONE keeps both views taking up
        // their space in the layout.
        loadingBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        nsvLevelZeroHome.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the card if showBindPhone no longer holds when the fragment resumes. It only hides
        // here; showing it again is left to refresh.
        if (bindPhoneComponent.getVisibility() == View.VISIBLE && !Utils.showBindPhone()) {
            bindPhoneComponent.setVisibility(View.GONE);
        }
    }

    public boolean needAnnualReport() {
        // True when the user's banner info holds at least one banner.
        return !EFDroidApp.get().getDomainProvider().getUser().getBannerInfo().getBanners().isEmpty();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status bar colour is reapplied only when the fragment becomes visible again.
        if (!hidden) {
            MethodExtKt.updateStatusBarColor(getActivity(), -1, false);
        }
    }
}
