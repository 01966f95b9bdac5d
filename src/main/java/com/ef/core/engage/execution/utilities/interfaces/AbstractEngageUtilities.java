/*
 * Declares the app-level operations an engage utilities implementation must provide. These cover
 * refreshing or force-refreshing the user context, syncing or submitting progress and enrollment,
 * logout and resync, course loading, unit checks and coupons, level move-on, the career track
 * banner, migration, new-content prompts, settings and device checks. It holds no state or logic
 * of its own. Every member is abstract and public, whether or not it is written with the public
 * keyword.
 */
package com.ef.core.engage.execution.utilities.interfaces;

import com.ef.android.base.ConnectedType;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.DisplayNewContentData;
import com.ef.core.datalayer.repository.data.MigrationStatus;
import com.ef.core.datalayer.repository.data.SettingData;
import com.ef.core.datalayer.repository.data.UnitData;
import com.ef.core.engage.content.activities.GenericActivityTemplate;
import com.ef.core.engage.execution.model.CareerTrackBannerInfo;
import com.ef.core.engage.execution.model.CheckLevelMoveOnStatus;
import com.ef.core.engage.execution.model.LevelMoveOnActionResult;
import com.ef.efekta.baas.retrofit.model.response.Coupon;
import com.ef.engage.domainlayer.content.interfaces.ContentReader;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.model.Language;

import java.util.List;

public interface AbstractEngageUtilities {
    public void updateUserContext();

    public ConnectedType getConnectedType();

    public ContentReader<GenericActivityTemplate> getContentReaderImpl();

    public void switchLanguage(Language language);

    public boolean isNetworkAvailable();

    public void syncProgress();

    public void forceUpdateUserContext();

    public void syncEnrollment();

    void handleContentUpdate();

    /**
     * Takes the same pair of boolean flags as submitAndSyncEnrollment below, so the two calls can
     * be made with matching arguments.
     */
    void submitAndSyncProgress(boolean dirty, boolean isForeground);

    void submitAndSyncEnrollment(boolean isDirty, boolean isForeground);

    public void doLogout();

    public void doResync();

    void checkUnitFinish(int unitTemplateId, int unitInstanceId);

    /**
     * Declares the checked DataAccessException, as do the coupon, unit, level, banner-close and
     * migration methods below, so callers must catch or rethrow it.
     */
    void setCouponsShown(int unitTemplateId, int instanceId) throws DataAccessException;

    public void loadCourse(int courseId);

    List<Coupon> getCoupons(int unitTemplateId, int instanceId) throws DataAccessException;

    public UnitData doCheckUnit(int unitTemplateId, int instanceId) throws DataAccessException;

    public CheckLevelMoveOnStatus loadLevelMoveOnStatus() throws DataAccessException;

    public LevelMoveOnActionResult moveToNextLevel() throws DataAccessException;

    void closeCareerTrackBanner() throws DataAccessException;

    /**
     * Wraps its outcome in a DataLoadedResult and declares no checked exception, like the two
     * new-content methods further down.
     */
    DataLoadedResult<CareerTrackBannerInfo> showCareerTrackBanner();

    String migrate() throws DataAccessException;

    MigrationStatus loadMigrationStatus() throws DataAccessException;

    public DataLoadedResult<DisplayNewContentData> shouldDisplayNewContentPopUp();

    DataLoadedResult<Boolean> newContentUpgradeStrategy(String countryCode);

    boolean isUpdateRequired();

    public SettingData getSettings();

    public void clearPendingBusEvents();

    public boolean hasLowStorage();
}
