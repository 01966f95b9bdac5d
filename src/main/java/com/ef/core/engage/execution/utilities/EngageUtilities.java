/*
 * Acts as the app-wide facade that screens call for sync, logout, course loading, connectivity,
 * storage and data-layer queries. Most methods forward either to the domain provider reached
 * through EFDroidApp.get() or to the injected dataProvider inherited from BaseProvider.
 * Sync-related methods consult the SyncStateManager singleton and only start work when it allows.
 * Some of them also set STATE_SYNCING before issuing the request. Calls that must not throw wrap
 * DataAccessException into a DataLoadedResult whose success flag and error info describe the
 * outcome. One instance is shared through the synchronized getInstance.
 */
package com.ef.core.engage.execution.utilities;

import android.util.Log;

import com.ef.android.base.ConnectedType;
import com.ef.android.base.service.AndroidConnectivityService;
import com.ef.android.base.service.AndroidStorageService;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.CheckLevelMoveOnData;
import com.ef.core.datalayer.repository.data.DisplayNewContentData;
import com.ef.core.datalayer.repository.data.MigrationStatus;
import com.ef.core.datalayer.repository.data.SettingData;
import com.ef.core.datalayer.repository.data.UnitData;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.content.activities.Asr;
import com.ef.core.engage.content.activities.GenericActivityTemplate;
import com.ef.core.engage.content.parsers.AsrParser;
import com.ef.core.engage.execution.model.CareerTrackBannerInfo;
import com.ef.core.engage.execution.model.CheckLevelMoveOnStatus;
import com.ef.core.engage.execution.model.LevelMoveOnActionResult;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.ui.policy.NewUserProductManager;
import com.ef.core.engage.utils.SyncStateManager;
import com.ef.core.engage.utils.Utils;
import com.ef.core.engage.utils.WebPageUtils;
import com.ef.efekta.baas.retrofit.model.response.Coupon;
import com.ef.efekta.baas.retrofit.model.response.ShowCareerTrackBannerResponse;
import com.ef.engage.domainlayer.content.ContentReaderImpl;
import com.ef.engage.domainlayer.content.interfaces.ActivityDataProvider;
import com.ef.engage.domainlayer.content.interfaces.ContentReader;
import com.ef.engage.domainlayer.content.parsers.JsonActivityParser;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.model.AppVersion;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.model.Unit;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EngageUtilities extends BaseProvider implements AbstractEngageUtilities {

    /**
     * Holds the lazily created shared instance; volatile so a value written inside the
     * synchronized getInstance is visible to other threads.
     */
    static volatile AbstractEngageUtilities engageUtilities;
    private static String UP_TO_DATE = "upToDate";

    /**
     * Filled by the app component's inject call in the constructor, before contentReaderImpl is
     * built from it.
     */
    @Inject
    protected ActivityDataProvider activityDataProvider;
    /**
     * Built once per instance in the constructor and handed out unchanged by getContentReaderImpl.
     */
    protected ContentReader contentReaderImpl;

    /**
     * Injection must come first: the ContentReaderImpl below receives activityDataProvider, which
     * would still be null if the two statements were swapped.
     */
    public EngageUtilities() {
        EFDroidApp.get().getAppComponent().inject(this);
        contentReaderImpl = new ContentReaderImpl<>(GenericActivityTemplate.class, new JsonActivityParser<>(GenericActivityTemplate.class, Asr.class, new AsrParser()), activityDataProvider);
    }

    /**
     * Synchronized lazy initialisation, so concurrent first callers still end up with a single
     * instance.
     */
    public static synchronized AbstractEngageUtilities getInstance() {
        if (engageUtilities == null) {
            engageUtilities = new EngageUtilities();
        }
        return engageUtilities;
    }

    /**
     * Persists the unit as no longer a template, then mirrors that on the in-memory unit of the
     * currently active level, also marking it up to date; levelId is not used by this method.
     */
    @Override
    public void checkUnitFinish(int levelId, int unitId) {
        List<Integer> unitIds = new ArrayList<Integer>();
        unitIds.add(unitId);
        dataProvider.updateUnitsIsTemplate(unitIds, false);

        // Looks the unit up in the active level only, so the in-memory update reaches this unit
        // only when it belongs to the active level.
        Unit unit = EFDroidApp.get().getDomainProvider().getActiveLevel().getUnitById(unitId);
        unit.setUpToDate(true);
        unit.setTemplate(false);
    }

    @Override
    public void clearPendingBusEvents() {
        EFDroidApp.get().getDomainProvider().postDeadEvents();
    }

    @Override
    public void closeCareerTrackBanner() throws DataAccessException {
        dataProvider.closeCareerTrackBanner();
    }

    @Override
    public UnitData doCheckUnit(int levelId, int unitId) throws DataAccessException {
        return dataProvider.fetchUpdateCourseData(levelId, unitId);
    }

    /**
     * Logs the user out through the user service, stores an empty app language, and clears product
     * policy, unevaluated unit ids, the legal page, the user's detailed progress and enrollment,
     * and the stored detailed progress.
     */
    @Override
    public void doLogout() {
        final AbstractDomainProvider provider = EFDroidApp.get().getDomainProvider();
        provider.getUserService().logout();
        provider.saveStringSP(null, "app_language", "");

        NewUserProductManager.resetPolicy();

        Utils.clearUnevaluatedUnitIds();
        WebPageUtils.removeLegalPage();
        provider.getUser().setStudyPlanDetailedProgressPhoenix(null);
        provider.getUser().resetEnrollment();
        provider.getStudyPlanService().removeStudyPlanDetailedProgressPhoenix();

    }

    @Override
    public void doResync() {
        // Only the two failed sync states trigger work; any other state makes this a no-op.
        if (SyncStateManager.getInstance().getSyncState() == SyncStateManager.SyncState.STATE_FAILED_PROGRESS) {
            // syncProgress still checks canSync itself, so this branch can end without any
            // request.
            syncProgress();
        } else if (SyncStateManager.getInstance().getSyncState() == SyncStateManager.SyncState.STATE_FAILED_ENROLLMENT) {
            updateUserContext();
        }
    }

    @Override
    public void forceUpdateUserContext() {
        // Unlike updateUserContext, this is gated by canForceSync rather than canSync. The state
        // is set to STATE_SYNCING before the request starts.
        if (SyncStateManager.getInstance().canForceSync()) {
            SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_SYNCING);
            EFDroidApp.get().getDomainProvider().getUserService().updateUserContext();
        }
    }

    /**
     * Connection type and online state both come from the AndroidConnectivityService instance for
     * the application context.
     */
    @Override
    public ConnectedType getConnectedType() {
        return AndroidConnectivityService
                .getInstance(EFDroidApp.get().getContext()).getConnectionType();
    }

    @Override
    public ContentReader<GenericActivityTemplate> getContentReaderImpl() {
        return contentReaderImpl;
    }

    @Override
    public List<Coupon> getCoupons(int levelId, int unitId) throws DataAccessException {
        return dataProvider.loadCoupons(levelId, unitId);
    }

    @Override
    public SettingData getSettings() {
        return EFDroidApp.get().getDomainProvider().getUser().getSettings();
    }

    /**
     * Resets the sync state to STATE_NONE before processing the content update, then marks the app
     * as not activated.
     */
    @Override
    public void handleContentUpdate() {
        SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_NONE);
        EFDroidApp.get().getDomainProvider().processContentUpdate();
        EFDroidApp.get().setAppActivated(false);
    }

    @Override
    public boolean hasLowStorage() {
        return AndroidStorageService.getInstance(EFDroidApp.get().getContext())
                .isStorageLimitedReached();
    }

    @Override
    public boolean isNetworkAvailable() {
        return AndroidConnectivityService.getInstance(EFDroidApp.get().getContext()).isAppOnline();
    }

    /**
     * Compares the installed version against the minimum version in the current user's settings;
     * it returns true only when the installed version is lower.
     */
    @Override
    public boolean isUpdateRequired() {
        AppVersion requiredVersion = new AppVersion(EFDroidApp.get().getDomainProvider().getUser().
                getSettings().getMinAppVersion());
        AppVersion currentVersion = new AppVersion(EFDroidApp.get().getAppVersion());
        return currentVersion.isLowerThan(requiredVersion);
    }

    /**
     * Running flows are cancelled before the new level is requested.
     */
    @Override
    public void loadCourse(int levelId) {
        EFDroidApp.get().getDomainProvider().cancelAllFlows();
        EFDroidApp.get().getDomainProvider().getCoursewareService().loadLevel(levelId);
    }

    /**
     * Converts the data-layer record into the execution-layer CheckLevelMoveOnStatus through
     * cloneFrom.
     */
    @Override
    public CheckLevelMoveOnStatus loadLevelMoveOnStatus() throws DataAccessException {
        CheckLevelMoveOnData checkLevelMoveOnData = dataProvider.loadLevelMoveOnStatus();
        return new CheckLevelMoveOnStatus().cloneFrom(checkLevelMoveOnData);
    }

    @Override
    public MigrationStatus loadMigrationStatus() throws DataAccessException {
        return dataProvider.loadMigrationStatus();
    }

    @Override
    public String migrate() throws DataAccessException {
        return dataProvider.migrate();
    }

    /**
     * The data layer has a class with the same simple name, hence the fully qualified type; only
     * its canMoveOn flag and next level id are carried over.
     */
    @Override
    public LevelMoveOnActionResult moveToNextLevel() throws DataAccessException {
        com.ef.core.datalayer.repository.data.LevelMoveOnActionResult levelMoveOnActionResult = dataProvider.moveToNextLevel
                ();
        return new LevelMoveOnActionResult(levelMoveOnActionResult.isCanMoveOn(), levelMoveOnActionResult.getNextLevelId());
    }

    /**
     * The result starts as successful; on DataAccessException the flag is cleared, the exception's
     * error object is attached and no data is set, so callers must check success before reading
     * data.
     */
    @Override
    public DataLoadedResult<Boolean> newContentUpgradeStrategy(String userCountryIso){
        DataLoadedResult result = new DataLoadedResult<Boolean>(true);
        try {
            result.setData(dataProvider.newContentUpgradeStrategy(userCountryIso));
            Log.e("NewService", "Calling New content upgrade success");
        }catch (DataAccessException e){
            e.printStackTrace();
            Log.e("NewService", "Calling New content upgrade failed");
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        }
        return result;
    }

    @Override
    public void setCouponsShown(int levelId, int unitId) throws DataAccessException {
        dataProvider.setCouponsShown(levelId, unitId);
    }

    /**
     * Same wrapping pattern as newContentUpgradeStrategy: a failure returns an unsuccessful result
     * carrying the error object instead of throwing.
     */
    @Override
    public DataLoadedResult<DisplayNewContentData> shouldDisplayNewContentPopUp() {
        DataLoadedResult result = new DataLoadedResult<DisplayNewContentData>(true);
        try {
            result.setData(dataProvider.shouldDisplayNewContentPopUp());
            Log.e("NewService", "Calling should display new content popup success");
        }catch (DataAccessException e){
            e.printStackTrace();
            Log.e("NewService", "Calling should display new content popup failed");
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        }
        return result;
    }

    /**
     * Copies the response's show flag and career track URL into a CareerTrackBannerInfo; on
     * DataAccessException the result is marked unsuccessful with the error object and holds no
     * data.
     */
    @Override
    public DataLoadedResult<CareerTrackBannerInfo> showCareerTrackBanner() {
        DataLoadedResult result = new DataLoadedResult<CareerTrackBannerInfo>(true);
        try {
            ShowCareerTrackBannerResponse res=dataProvider.showCareerTrackBanner();
            CareerTrackBannerInfo info= new CareerTrackBannerInfo(res.isShowCareerTrackBanner(), res.getCareerTrackUrl());
            result.setData(info);
        }catch (DataAccessException ex){
            ex.printStackTrace();
            result.setSuccessful(false);
            result.setErrorInfo(ex.getErrorObject());
        }
        return result;
    }

    /**
     * Passes both flags straight to the enrollment service with no SyncStateManager check, unlike
     * syncEnrollment.
     */
    @Override
    public void submitAndSyncEnrollment(boolean enrolled, boolean forceUpgrade) {
        EFDroidApp.get().getDomainProvider().getEnrollmentService().syncEnrollment(enrolled, forceUpgrade);

    }

    /**
     * Also skips the SyncStateManager check and passes both flags to the progress service.
     */
    @Override
    public void submitAndSyncProgress(boolean progressSubmited, boolean forceUpgrade) {
        EFDroidApp.get().getDomainProvider().getProgressService().syncProgress(progressSubmited, forceUpgrade);

    }

    /**
     * Flows are cancelled before the localization service switches language.
     */
    @Override
    public void switchLanguage(Language newLanguage) {
        EFDroidApp.get().getDomainProvider().cancelAllFlows();
        EFDroidApp.get().getDomainProvider().
                getLocalizationService().changeCurrentLanguage(newLanguage);
    }

    /**
     * Runs only when canSync allows it, and always with both flags false.
     */
    @Override
    public void syncEnrollment() {
        if (SyncStateManager.getInstance().canSync()) {
            EFDroidApp.get().getDomainProvider().getEnrollmentService().syncEnrollment(false, false);
        }
    }

    /**
     * Same gate as syncEnrollment, calling the progress service with both flags false.
     */
    @Override
    public void syncProgress() {
        if (SyncStateManager.getInstance().canSync()) {
            EFDroidApp.get().getDomainProvider().getProgressService().syncProgress(false, false);
        }
    }

    @Override
    public void updateUserContext() {
        // STATE_SYNCING is set only when a sync is allowed, right before the user context request.
        if (SyncStateManager.getInstance().canSync()) {
            SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_SYNCING);
            EFDroidApp.get().getDomainProvider().getUserService().updateUserContext();
        }
    }
}
