/*
 * Backs a booking-class filter screen that lets the user pick top categories, center types,
 * stages, start-time ranges and centers, plus two on/off switches. onCreate reads the offline
 * filter settings from the launching intent and builds parallel lists in which each display name
 * and its value share an index. It then creates one tag flow layout per list and restores any
 * earlier choices from the static BookingClassQueryFilter fields. Each selection is held twice, as
 * a set of tag positions and as derived values, and OK copies both back into those static fields.
 * A separate location path (permission request, settings screens, SimpleLocation updates) supplies
 * the coordinates that turn each center's GPS string into a displayed distance.
 */
package com.ef.efec.myec.ui.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.ef.core.basecomponent.ServiceManager;
import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.basecomponent.service.IBlurbTranslator;
import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.entity.CenterInfoItem;
import com.ef.efec.myec.global.BookingClassQueryFilter;
import com.ef.efec.myec.global.BookingClassQueryFilterSellingSeat;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.servicebean.BookingFilterSettingsResponseBean;
import com.ef.efec.myec.ui.activity.BookingFilterSetting4SellingSeatActivity;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.widget.DialogRequestPermission;
import com.ef.efec.myec.widget.flowlayout.FlowLayout;
import com.ef.efec.myec.widget.flowlayout.TagAdapter;
import com.ef.efec.myec.widget.flowlayout.TagFlowLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import im.delight.android.location.SimpleLocation;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Subclasses supply shouldSelectHomeCenterByDefault, which initFilterSettingsData reads, and
 * shouldCheckCentersNotEmpty. This class is the click listener for the OK, reset and cancel
 * buttons.
 */
public abstract class MyBaseFilterSettingsActivity extends MyBaseActivity implements View.OnClickListener {
    private static final String TAG = MyBaseFilterSettingsActivity.class.getSimpleName();
    /**
     * 5 * 60 * 1000 = 300000 ms. onCreate passes it to the SimpleLocation constructor as the
     * update interval.
     */
    private static final long INTERVAL_DEFAULT = 5 * 60 * 1000;// 5 minutes
    /**
     * permissionListener matches this code to decide whether to save the "show" distance option.
     */
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 100;
    /**
     * onActivityResult uses this code to tell a return from the system location-source screen
     * apart from a return from the app-details screen.
     */
    private static final int REQUEST_CODE_GPS_SETTINGS = 101;
    /**
     * openAppSettings starts the app-details settings screen under this code. onActivityResult
     * checks the permissions again when this code comes back.
     */
    private static final int REQUEST_CODE_APP_PERMISSION_SETTINGS = 300;
    /**
     * Coarse and fine location, the same pair that tryToRequestLocationPermissions asks for.
     */
    private static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * List form of the array. It is handed to the inherited checkPermission after the user answers
     * or returns from settings.
     */
    private static List<String> locationPermissionList = Arrays.asList(locationPermissions);
    protected TagFlowLayout mFlowLayoutType;
    protected TagFlowLayout mFlowLayoutStage;
    protected TagFlowLayout mLlCenterList;
    protected TagAdapter<CenterInfoItem> mLlAdapterCenterList;
    /**
     * Mirrors the my-classes switch through onMyClassesToggled. saveUserFilterData stores it as
     * onShowMyClasses.
     */
    protected boolean mBoolOnlyShowMyClasses = false;
    /**
     * Mirrors the available-only switch. setOnlyShowAvailableClasses can also set it without
     * touching the switch.
     */
    protected boolean mBoolOnlyShowAvailableClasses = false;
    protected TagAdapter<String> mTagAdapterStage;
    protected LinearLayout schoolSection;
    /**
     * Built by onCenterSelected from the positions in mSetSelectedLocation. Each entry is a new
     * item flagged selected, and these entries are what get stored on OK.
     */
    protected List<CenterInfoItem> selectedCenters = new ArrayList<>();
    protected TagFlowLayout mFlowLayoutTime;
    /**
     * Tag positions into mListCenters. Because it is created as a HashSet, the (HashSet) casts
     * used when handing it to the adapter hold.
     */
    protected Set<Integer> mSetSelectedLocation = new HashSet<>();
    protected TagAdapter<String> mTagAdapterTime;
    protected SwitchCompat mCbOnlyShowAvailableClasses;
    protected SwitchCompat mCbOnlyShowMyClasses;
    /**
     * Tag positions into mListTime and mTimeRanges. These lists are built in the same order, so
     * one position indexes both.
     */
    protected Set<Integer> mSetSelectedTime = new HashSet<>();
    private Set<Integer> selectedStagePositions = new HashSet<>();
    protected TagAdapter<String> mTagAdapterType;
    /**
     * Labels of the form "start - end", one per entry of mTimeRanges.
     */
    protected List<String> mListTime = new ArrayList<>();
    /**
     * Start/end pairs for the chosen time tags, rebuilt in onTimeSelected and copied to
     * BookingClassQueryFilter.timeSlots on save.
     */
    protected List<Pair<String, String>> timeSlots = new ArrayList<>();
    protected List<CenterInfoItem> mListCenters = new ArrayList<>();
    private Set<Integer> selectedTypePositions = new HashSet<>();
    /**
     * Starts at 3 and is replaced by the server's maxSchoolInQuery when that value is positive.
     * verifySelectedCenters compares the selected count against it.
     */
    protected int CENTER_SELECTED_NUM_MAX = 3;
    /**
     * Raw time ranges from the offline data. onTimeSelected reads start and end by tag position.
     */
    protected List<BookingFilterSettingsResponseBean.Body.Offline.TimeRange> mTimeRanges;
    private DialogRequestPermission locationPermissionDialog;
    private DialogRequestPermission rationaleDialog;
    private SimpleLocation simpleLocation;
    private BookingFilterSettingsResponseBean.Body filterSettings;
    private BookingFilterSettingsResponseBean.Body.Offline offlineData;
    /**
     * Set to this in onCreate, so the anonymous listeners and dialogs have the activity as their
     * context.
     */
    private MyBaseFilterSettingsActivity activity;
    private TagAdapter<String> categoryAdapter;
    private TagFlowLayout categoryFlowLayout;
    private RelativeLayout filterBody;
    private TextView okButton;
    private TextView resetButton;
    private TextView headText;
    private TextView cancelButton;
    /**
     * Index-aligned with topCategoryNames. The first list is shown as tags, and the second holds
     * the names that get stored.
     */
    private List<String> topCategoryDisplayNames = new ArrayList<>();
    private List<String> topCategoryNames = new ArrayList<>();
    private List<String> selectedTopCategories = new ArrayList<>();
    private Set<Integer> selectedTopCategoryPositions = new HashSet<>();
    /**
     * Index-aligned with centerTypeNames. onSchoolTypeSelected maps a tag position to its name
     * through the second list.
     */
    private List<String> centerTypeDisplayNames = new ArrayList<>();
    private List<String> selectedTypeNames = new ArrayList<>();
    private List<String> centerTypeNames = new ArrayList<>();
    /**
     * Index-aligned with stageIds. onStageSelected maps a tag position to the stage id at the same
     * index.
     */
    private List<String> stageDisplayNames = new ArrayList<>();
    private List<Integer> selectedStageIds = new ArrayList<>();
    private List<Integer> stageIds = new ArrayList<>();
    /**
     * Zero in both coordinates means "no fix": calCenterDistance then returns invalidDistance.
     * onProviderDisabled sets both back to zero for the same reason.
     */
    private double currentLatitude = 0;
    private double currentLongitude = 0;

    /**
     * Receives the result of the AndPermission request started in tryToRequestLocationPermissions.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            LogCat.e(TAG + "_PermissionListener", "- Succeed -");
            // Only the location request code records "show". The permission check below can still
            // overwrite it with "hide".
            if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                saveUserLocationOption(true);
            }

            // Checks the actual grant state again, because success for the request does not by
            // itself confirm that both coarse and fine are held. If either is missing, the option
            // becomes "hide" and no location work starts.
            if (!checkPermission(locationPermissionList)) {
                saveUserLocationOption(false);
                String message = UserSessionDataBlurbResource.getStringByKey("permission-location-denied");
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                return;
            }

            // simpleLocation is null after onDestroy, so a late callback does nothing past this
            // point.
            if (simpleLocation != null) {
                if (!simpleLocation.hasLocationEnabled()) {
                    String message = UserSessionDataBlurbResource.getStringByKey("setting-location-not-enabled");
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    // Location services are off. The result returns to onActivityResult under
                    // REQUEST_CODE_GPS_SETTINGS, which starts updates if the user turned them on.
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_GPS_SETTINGS);
                } else {
                    startLocationUpdates();
                }
            }
        }

        // Any denial stores "hide", which stops onCreate from asking again automatically on later
        // opens.
        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            LogCat.e(TAG + "_PermissionListener", "- Failed -");
            saveUserLocationOption(false);
            // Only a permanent denial leads to the dialog that offers the app-details settings
            // screen; a plain denial just returns.
            if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                LogCat.e(TAG + "_PermissionListener", "- Failed -> hasAlwaysDeniedPermission");
                showPermissionRequestDialog();
            }
        }
    };

    /**
     * Rebuilds the chosen type positions and names from the set the flow layout reports. It then
     * calls initSchoolSection, which may hide the school list and always empties the center
     * selection. Example: picking only the "Online" tag gives selectedTypeNames ["Online"], and
     * the school section is hidden.
     */
    private void onSchoolTypeSelected(Set<Integer> selectPosSet) {
        selectedTypePositions.clear();
        if (selectPosSet != null && selectPosSet.size() > 0) {
            selectedTypeNames.clear();
            Iterator<Integer> iterator = selectPosSet.iterator();
            while (iterator.hasNext()) {
                int selectedPos = iterator.next();
                selectedTypePositions.add(selectedPos);
                // The position indexes centerTypeNames because the adapter is backed by
                // centerTypeDisplayNames, which is filled in the same order.
                selectedTypeNames.add(centerTypeNames.get(selectedPos));
            }
            initSchoolSection();
        } else {
            LogCat.e(TAG + "_setOnSelectListener", "selectPosSet is NULL");
            selectedTypeNames.clear();
            initSchoolSection();
        }
    }

    /**
     * Same mapping as onSchoolTypeSelected, but from position to stage id. A stage change leaves
     * the school section and the center choices alone.
     */
    private void onStageSelected(Set<Integer> selectPosSet) {
        selectedStagePositions.clear();
        if (selectPosSet != null && selectPosSet.size() > 0) {
            selectedStageIds.clear();
            Iterator<Integer> iterator = selectPosSet.iterator();
            while (iterator.hasNext()) {
                int selectedPos = iterator.next();
                selectedStagePositions.add(selectedPos);
                selectedStageIds.add(stageIds.get(selectedPos));
            }
        } else {
            LogCat.e(TAG + "_setOnSelectListener", "selectPosSet is NULL");
            selectedStageIds.clear();
        }
    }

    /**
     * selectPosSet is iterated without a null check. catBuf only builds the text written to the
     * log, for example "Cat A:Cat B:".
     */
    private void onTopCategorySelected(List displayList, Set<Integer> selectPosSet) {
        selectedTopCategoryPositions.clear();
        selectedTopCategories.clear();
        StringBuffer catBuf = new StringBuffer();
        Iterator<Integer> iterator = selectPosSet.iterator();
        while (iterator.hasNext()) {
            int selectedPos = iterator.next();
            selectedTopCategoryPositions.add(selectedPos);
            // topCategoryNames holds the value that is stored; displayList holds the shown text at
            // the same position.
            selectedTopCategories.add(topCategoryNames.get(selectedPos));
            catBuf.append((String)displayList.get(selectedPos));
            catBuf.append(":");
        }
        LogCat.e(TAG + "_setOnSelectListener", "Selected Pos = " + selectedTopCategoryPositions.toString());
        LogCat.e(TAG + "_setOnSelectListener", "Selected Cats = " + catBuf.toString());
    }

    /**
     * Triggered by the center list's select-failed callback and shows the translated
     * maximum-centers message as a short toast.
     */
    private void showMaxCenterMessage(int maxSchool) {
        final IBlurbTranslator translator = ServiceManager.INSTANCE.getBlurbTranslator();
        // The toast is posted through runOnUiThread, so this method can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String message = translator.getTranslation(ApplicationBlurbs.BLURB_CENTER_SELECTION_MAX_MESSAGE.getBlurbIdString());
                Toast.makeText(MyBaseFilterSettingsActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Replaces the center selection with one entry per chosen position. Each entry is built from
     * the mListCenters item and marked selected. The items in mListCenters themselves are not
     * changed here.
     */
    private void onCenterSelected(Set<Integer> selectPosSet) {
        mSetSelectedLocation.clear();
        selectedCenters.clear();
        Iterator<Integer> iterator = selectPosSet.iterator();
        while (iterator.hasNext()) {
            int selectedPos = iterator.next();
            mSetSelectedLocation.add(selectedPos);
            CenterInfoItem selectedCenter = new CenterInfoItem(mListCenters.get(selectedPos));
            selectedCenter.setSelected(true);
            selectedCenters.add(selectedCenter);
        }
    }

    private void onAvailableClassesToggled(CompoundButton buttonView, boolean isChecked) {
        mBoolOnlyShowAvailableClasses = isChecked;
    }

    private void onMyClassesToggled(CompoundButton buttonView, boolean isChecked) {
        mBoolOnlyShowMyClasses = isChecked;
    }

    /**
     * Rebuilds the chosen time positions and the start/end pairs. The display list is used only
     * for the log text.
     */
    private void onTimeSelected(List displayList, Set<Integer> selectPosSet) {
        mSetSelectedTime.clear();
        if (selectPosSet != null && selectPosSet.size() > 0) {
            StringBuffer timeBuf = new StringBuffer();
            timeSlots.clear();
            Iterator<Integer> iterator = selectPosSet.iterator();
            while (iterator.hasNext()) {
                int selectedPos = iterator.next();
                mSetSelectedTime.add(selectedPos);
                timeBuf.append((String)displayList.get(selectedPos));
                timeBuf.append(":");
                // The position indexes mTimeRanges directly. This relies on mListTime, the
                // adapter's list, having been built from mTimeRanges in the same order.
                timeSlots.add(new Pair<String, String>(mTimeRanges.get(selectedPos).getStart(), mTimeRanges.get(selectedPos).getEnd()));
            }
            LogCat.e(TAG + "_setOnSelectListener", "Selected Pos = " + mSetSelectedTime.toString());
            LogCat.e(TAG + "_setOnSelectListener", "Selected Time = " + timeBuf.toString());

            // The first element of the set is picked out only so its range can be logged.
            int iSelected = mSetSelectedTime.iterator().next();

            LogCat.e(TAG + "_setOnSelectListener", "iSelected = " + iSelected);
            LogCat.e(TAG + "_setOnSelectListener", "mTimeSlotStart = " + mTimeRanges.get(iSelected).getStart() + " mTimeSlotEnd = " + mTimeRanges.get(iSelected).getEnd());
        } else {
            LogCat.e(TAG + "_setOnSelectListener", "selectPosSet is NULL");
            timeSlots.clear();
        }
    }

    /**
     * Called when the library wants a rationale before asking again. showRationaleDialog decides
     * whether to resume or cancel the request.
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        // 这里的对话框可以自定义，只要调用rationale.resume()就可以继续申请。
        onRationaleRequested(requestCode, rationale);
    };

    private void onRationaleRequested(int requestCode, Rationale rationale)
    {
        // 自定义对话框。
        showRationaleDialog(rationale);
    }

    /**
     * Closes the dialog, then opens this app's details screen in system settings. The return is
     * handled in onActivityResult under REQUEST_CODE_APP_PERMISSION_SETTINGS.
     */
    private void openAppSettings(DialogInterface dialog, int which)
    {
        dialog.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, REQUEST_CODE_APP_PERMISSION_SETTINGS);
    }

    /**
     * Single place where the coordinates read by calCenterDistance are written from a location
     * update.
     */
    private void updateCurrentLocation(double latitude, double longitude)
    {
        currentLatitude = latitude;
        currentLongitude = longitude;
        LogCat.e(TAG + "_refreshCenterLocations", "current location Latitude = " + currentLatitude + " Longitude = " + currentLongitude);
    }

    /**
     * Handles returns from the two settings screens this class opens. Other request codes fall
     * through with no effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // After onDestroy, simpleLocation is null and no location follow-up is possible.
        if (simpleLocation == null) {
            return;
        }

        // Back from app settings: the stored option follows the real grant state. The flow then
        // continues exactly as in permissionListener.onSucceed.
        if (requestCode == REQUEST_CODE_APP_PERMISSION_SETTINGS) {
            if (!checkPermission(locationPermissionList)) {
                saveUserLocationOption(false);
                String message = UserSessionDataBlurbResource.getStringByKey("permission-location-denied");
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                return;
            }
            saveUserLocationOption(true);
            if (!simpleLocation.hasLocationEnabled()) {
                String message = UserSessionDataBlurbResource.getStringByKey("setting-location-not-enabled");
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_GPS_SETTINGS);
            } else {
                startLocationUpdates();
            }
        } else if (requestCode == REQUEST_CODE_GPS_SETTINGS) {
            if (!simpleLocation.hasLocationEnabled()) {
                String message = UserSessionDataBlurbResource.getStringByKey("setting-location-not-enabled");
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            } else {
                startLocationUpdates();
            }
        }
    }

    /**
     * OK writes the current choices to BookingClassQueryFilter and closes with RESULT_OK. Cancel
     * closes with RESULT_CANCELED and saves nothing. Reset clears the choices but keeps the screen
     * open.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        LogCat.e(TAG + "_onClick", "id = " + id);
        if (id == R.id.tv_ok) {
            saveUserFilterData();
            if (mListCenters != null && mListCenters.size() > 0) {
                List<String> selectedCenterIds = new ArrayList<>();
                for (int i = 0; i < mListCenters.size(); i++) {
                    if (mListCenters.get(i).isSelected()) {
                        selectedCenterIds.add(String.valueOf(mListCenters.get(i).getCenterId()));
                    }
                }
                if (selectedCenterIds.size() > 0) {
                    String ids = "".concat(selectedCenterIds.get(0));
                    if (selectedCenterIds.size() > 1) {
                        for (int j = 1; j < selectedCenterIds.size(); j++) {
                            ids = ids.concat("|".concat(selectedCenterIds.get(j)));
                        }
                    }
                }
            }
            // The selling-seat subclass closes silently when none of its options are set. Every
            // other case shows the "filter set" toast.
            if ((activity instanceof BookingFilterSetting4SellingSeatActivity)
                    && BookingClassQueryFilterSellingSeat.noOptionsSelected()) {
                /*not let the filter message show if we are for selling seat*/
            } else {
                Toast.makeText(this, UserSessionDataBlurbResource.getStringByKey("book-filter-set"), Toast.LENGTH_SHORT).show();
            }
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.cancelButton) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.tv_reset) {
            resetFilters();
        }
    }

    /**
     * Clears every local selection and pushes the emptied sets to the adapters. It then unchecks
     * the available-only switch and finally calls BookingClassQueryFilter.reset.
     */
    private void resetFilters() {
        timeSlots.clear();
        selectedTypeNames.clear();
        selectedStageIds.clear();
        mSetSelectedTime.clear();
        selectedTypePositions.clear();
        selectedStagePositions.clear();
        mSetSelectedTime.clear();
        mSetSelectedLocation.clear();
        selectedTopCategoryPositions.clear();
        selectedTopCategories.clear();
        selectedCenters.clear();
        // Must run after initWidgets, because it uses mLlAdapterCenterList and filterBody. It also
        // recomputes school-section visibility from the now-empty type names.
        initSchoolSection();
        // No time adapter exists when the settings offer no time ranges.
        if (mTagAdapterTime != null) {
            mTagAdapterTime.setSelectedList((HashSet) mSetSelectedTime);
            mTagAdapterTime.notifyDataChanged();
        }
        // The casts hold because these fields are created as HashSet and are only ever replaced by
        // HashSet instances.
        mTagAdapterType.setSelectedList((HashSet) selectedTypePositions);
        mTagAdapterStage.setSelectedList((HashSet) selectedStagePositions);
        mLlAdapterCenterList.setSelectedList((HashSet) mSetSelectedLocation);
        categoryAdapter.setSelectedList((HashSet) selectedTopCategoryPositions);
        mTagAdapterType.notifyDataChanged();
        mTagAdapterStage.notifyDataChanged();
        mLlAdapterCenterList.notifyDataChanged();
        categoryAdapter.notifyDataChanged();
        mCbOnlyShowAvailableClasses.setChecked(false);

        BookingClassQueryFilter.reset();
    }

    /**
     * Marks every home center selected, and more than one can be marked. If none is marked home,
     * the first center is selected instead. An empty list is left unchanged. Only the items' flags
     * change; no tag-position set is updated here.
     */
    private void selectHomeCenter(List<CenterInfoItem> listCenters) {
        boolean isFound = false;
        for (int i = 0; i < listCenters.size(); i++) {
            CenterInfoItem show = listCenters.get(i);
            if (show.isHomeCenter()) {
                show.setSelected(true);
                isFound = true;
            }
        }
        if (!isFound && listCenters.size() > 0) {
            CenterInfoItem show = listCenters.get(0);
            show.setSelected(true);
        }
    }

    /**
     * Registers a listener that keeps currentLatitude/currentLongitude up to date, then starts
     * updates. It seeds the coordinates at once from whatever SimpleLocation holds. Callers check
     * that simpleLocation is non-null and that location services are on before calling.
     */
    private void startLocationUpdates() {
        LogCat.e(TAG + "_test_get_gps_data", "-- test GPS ---");
        LogCat.e(TAG + "_test_get_gps_data", "mSimpleLocation = " + simpleLocation);
        simpleLocation.setBlurRadius(5);
        simpleLocation.setListener(new SimpleLocation.Listener() {
            public void onLocationChanged(Location location) {
                LogCat.e(TAG + "_onLocationChanged", "location -- " + location);
                LogCat.e(TAG + "_onLocationChanged", "时间：" + location.getTime());
                LogCat.e(TAG + "_onLocationChanged", "经度：" + location.getLongitude());
                LogCat.e(TAG + "_onLocationChanged", "纬度：" + location.getLatitude());
                LogCat.e(TAG + "_onLocationChanged", "海拔：" + location.getAltitude());
                updateCurrentLocation(location.getLatitude(), location.getLongitude());
            }

            public void onProviderDisabled(String provider) {
                LogCat.e(TAG + "_onProviderDisabled", "provider = " + provider);
                // Losing the provider resets both coordinates to zero, so later distance
                // calculations return invalidDistance instead of using a stale position.
                currentLatitude = 0;
                currentLongitude = 0;
                updateCurrentLocation(currentLatitude, currentLongitude);
            }

            public void onProviderEnabled(String provider) {
                LogCat.e(TAG + "_onProviderEnabled", "provider = " + provider);
                // If services are still off, the user is sent to the location-source settings.
                // Otherwise the listener is set again and updates begin again.
                if (!simpleLocation.hasLocationEnabled()) {
                    String message = UserSessionDataBlurbResource.getStringByKey("setting-location-not-enabled");
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_GPS_SETTINGS);
                }
                else
                    startLocationUpdates();
            }

            // Only logs the provider status; the status value does not change the stored
            // coordinates.
            public void onStatusChanged(String provider, int status, Bundle extras) {
                LogCat.e(TAG + "_onStatusChanged", "provider = " + provider);
                switch (status) {
                    case 0:
                        LogCat.e(TAG + "_onStatusChanged", "当前GPS状态为服务区外状态");
                        break;
                    case 1:
                        LogCat.e(TAG + "_onStatusChanged", "当前GPS状态为暂停服务状态");
                        break;
                    case 2:
                        LogCat.e(TAG + "_onStatusChanged", "当前GPS状态为可见状态");
                        break;
                    default:
                        break;
                }
            }
        });
        // After updates begin, the current values are copied straight away, so a position
        // SimpleLocation already holds is usable before the first callback.
        simpleLocation.beginUpdates();
        updateCurrentLocation(simpleLocation.getLatitude(), simpleLocation.getLongitude());
    }

    /**
     * Called from onDestroy. Any exception from cancel is printed and ignored so that teardown
     * continues.
     */
    private void hidePermissionRequestDialog()
    {
        if (locationPermissionDialog != null) {
            try {
                locationPermissionDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same teardown handling as hidePermissionRequestDialog, for the rationale dialog.
     */
    private void dismissRationaleDialog()
    {
        if (rationaleDialog != null) {
            try {
                rationaleDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The adapter is created before the empty check, so mTagAdapterType is never null afterwards;
     * resetFilters and loadUserFilterData rely on that. With no center types, the layout is made
     * INVISIBLE and no select listener is attached.
     */
    private void initSchoolTypeWidget() {
        final LayoutInflater inflater = LayoutInflater.from(this);
        mFlowLayoutType = (TagFlowLayout) findViewById(R.id.tfl_type_slot);
        if (centerTypeDisplayNames == null) {
            centerTypeDisplayNames = new ArrayList<>();
        }
        mTagAdapterType = new TagAdapter<String>(centerTypeDisplayNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.booking_filter_flowlayout_tag_time_slot, mFlowLayoutType, false);
                tv.setText(s);
                return tv;
            }
        };
        mFlowLayoutType.setAdapter(mTagAdapterType);
        if (centerTypeDisplayNames.size() <= 0) {
            LogCat.e(TAG + "_initWidgetTime", "Time list is NULL");
            mFlowLayoutType.setVisibility(View.INVISIBLE);
            return;
        }
        mFlowLayoutType.setVisibility(View.VISIBLE);
        // Each selection change goes to onSchoolTypeSelected with the full set of chosen
        // positions.
        mFlowLayoutType.setOnTagClickListener((view, position, parent) -> true);
        mFlowLayoutType.setOnSelectListener(selectPosSet -> { onSchoolTypeSelected(selectPosSet); });
    }

    /**
     * Fills the static texts from two sources: UserSessionDataBlurbResource keys and
     * IBlurbTranslator blurb ids. It also looks up the OK, reset, cancel and header views;
     * initButtonListeners looks up the three buttons again to attach clicks.
     */
    private void initLabels() {
        final TextView categoryLabel = (TextView) findViewById(R.id.tv_label_top_category);
        final TextView typeLabel = (TextView) findViewById(R.id.tv_label_type_slot);
        final TextView stageLabel = (TextView) findViewById(R.id.tv_label_stage_slot);
        final TextView timeLabel = (TextView) findViewById(R.id.tv_label_time_slot);
        final TextView locLabel = (TextView) findViewById(R.id.tv_label_location);
        final TextView availableLabel = (TextView) findViewById(R.id.tv_label_available_to_book_only);
        final TextView myClassLabel = (TextView) findViewById(R.id.tv_label_my_class_only);
        final IBlurbTranslator translator = ServiceManager.INSTANCE.getBlurbTranslator();
        categoryLabel.setText(UserSessionDataBlurbResource.getStringByKey("book-cate"));
        timeLabel.setText(UserSessionDataBlurbResource.getStringByKey("book-class-start-time"));
        locLabel.setText(UserSessionDataBlurbResource.getStringByKey("book-location"));
        availableLabel.setText(UserSessionDataBlurbResource.getStringByKey("book-available"));
        myClassLabel.setText(UserSessionDataBlurbResource.getStringByKey("book-mine"));
        typeLabel.setText(translator.getTranslation(ApplicationBlurbs.BLURB_CLASS_TYPE.getBlurbIdString()));
        stageLabel.setText(translator.getTranslation(ApplicationBlurbs.BLURB_CLASS_STAGE.getBlurbIdString()));
        okButton = (TextView) findViewById(R.id.tv_ok);
        resetButton = (TextView)findViewById(R.id.tv_reset);
        cancelButton = (TextView)findViewById(R.id.cancelButton);
        headText = (TextView)findViewById(R.id.filterHeadText);
        okButton.setText(translator.getTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_DONE.getBlurbIdString()));
        resetButton.setText(translator.getTranslation(ApplicationBlurbs.BLURB_RESET.getBlurbIdString()));
        headText.setText(translator.getTranslation(ApplicationBlurbs.BLURB_FILTER.getBlurbIdString()));
        String cancelTranslation = translator.getTranslation(ApplicationBlurbs.BLURB_CANCEL.getBlurbIdString());
        // The underline span covers the whole translated cancel text, from 0 to its length.
        SpannableString spannableCancelButton = new SpannableString(cancelTranslation);
        spannableCancelButton.setSpan(new UnderlineSpan(), 0, cancelTranslation.length(), 0);
        cancelButton.setText(spannableCancelButton);
    }

    /**
     * Persists "show" or "hide" for showing center distances. onCreate requests location
     * permission only when this option is empty or "show".
     */
    private void saveUserLocationOption(boolean allowed) {
        if (allowed) {
            EFECApplication.getInstance().saveUserCenterDistanceOption("show");
        } else {
            EFECApplication.getInstance().saveUserCenterDistanceOption("hide");
        }

        LogCat.e(TAG + "_saveUserLocationOption", "UserCenterDistanceOption = " + EFECApplication.getInstance().getUserCenterDistanceOption());
    }

    /**
     * A non-cancelable dialog: OK goes to app settings through openAppSettings, and "not now" just
     * closes it. The dialog is kept in a field so onDestroy can cancel it.
     */
    private void showPermissionRequestDialog()
    {
        DialogRequestPermission.Builder builder = new DialogRequestPermission.Builder(activity);
        builder.setTitle(UserSessionDataBlurbResource.getStringByKey("setting-need-your-location-title"));
        builder.setMessage(UserSessionDataBlurbResource.getStringByKey("permission-location-denied"));
        builder.setPositiveButton(UserSessionDataBlurbResource.getStringByKey("main-ok"), (dialog, which) -> {
            openAppSettings(dialog, which);
        });
        builder.setNegativeButton(UserSessionDataBlurbResource.getStringByKey("main-not-now"),  (dialog, which) -> {
            dialog.cancel();
        });
        locationPermissionDialog = builder.create();
        locationPermissionDialog.setCancelable(false);
        // The dialog is not shown once the activity is finishing or destroyed, because the
        // permission callback may arrive after the user has left.
        if (!isFinishing() && !isDestroyed()) {
            locationPermissionDialog.show();
        }
    }

    /**
     * Bridges the library's Rationale. OK calls resume to continue the pending request, and "not
     * now" calls cancel to drop it. Back-press cannot close it because it is non-cancelable.
     */
    private void showRationaleDialog(Rationale rationale)
    {
        DialogRequestPermission.Builder builder = new DialogRequestPermission.Builder(activity);
        builder.setTitle(UserSessionDataBlurbResource.getStringByKey("setting-need-your-location-title"));
        builder.setMessage(UserSessionDataBlurbResource.getStringByKey("setting-need-your-location-desc"));
        builder.setPositiveButton(UserSessionDataBlurbResource.getStringByKey("main-ok"), (dialog, which) -> {
            dialog.cancel();
            rationale.resume();
        });
        builder.setNegativeButton(UserSessionDataBlurbResource.getStringByKey("main-not-now"),  (dialog, which) -> {
            dialog.cancel();
            rationale.cancel();
        });
        rationaleDialog = builder.create();
        rationaleDialog.setCancelable(false);
        rationaleDialog.show();
    }

    /**
     * Same structure as initSchoolTypeWidget: the adapter always exists, and an empty stage list
     * leaves the layout INVISIBLE with no select listener.
     */
    private void initStageWidget() {
        final LayoutInflater inflater = LayoutInflater.from(this);
        mFlowLayoutStage = (TagFlowLayout) findViewById(R.id.tfl_stage_slot);
        mTagAdapterStage = new TagAdapter<String>(stageDisplayNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.booking_filter_flowlayout_tag_time_slot, mFlowLayoutStage, false);
                tv.setText(s);
                return tv;
            }
        };
        mFlowLayoutStage.setAdapter(mTagAdapterStage);
        if (stageDisplayNames == null || stageDisplayNames.size() <= 0) {
            LogCat.e(TAG + "_initWidgetTime", "Time list is NULL");
            mFlowLayoutStage.setVisibility(View.INVISIBLE);
            return;
        }
        mFlowLayoutStage.setVisibility(View.VISIBLE);
        mFlowLayoutStage.setOnTagClickListener((view, position, parent) -> true);
        mFlowLayoutStage.setOnSelectListener(selectPosSet -> { onStageSelected(selectPosSet); });
    }

    /**
     * Results go to permissionListener under REQUEST_CODE_PERMISSION_LOCATION; a repeat request
     * after a denial goes through rationaleListener first.
     */
    private void tryToRequestLocationPermissions() {
        AndPermission.with(activity)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(permissionListener)
                // rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，而不是直接再申请权限。
                .rationale(rationaleListener)
                .start();
    }

    /**
     * The display list is captured by the select listener so onTopCategorySelected can log the
     * chosen names. Unlike the other lists, this one has no empty check and uses a different tag
     * layout.
     */
    private void initCategoryWidget(final List categoryList) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        categoryFlowLayout = (TagFlowLayout) findViewById(R.id.tfl_category);
        categoryAdapter = new TagAdapter<String>(categoryList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.booking_filter_flowlayout_tag_tv, categoryFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        categoryFlowLayout.setAdapter(categoryAdapter);
        categoryFlowLayout.setOnTagClickListener((view, position, parent) -> true);
        categoryFlowLayout.setOnSelectListener(selectPosSet -> {onTopCategorySelected(categoryList, selectPosSet);});
    }

    /**
     * The adapter is backed by mListCenters itself, so changes to that list show after
     * notifyDataChanged.
     */
    private void initCenterListWidget() {
        LogCat.e(TAG + "_initWidgetCenterList", "-- initWidgetCenterList --");
        final LayoutInflater inflater = LayoutInflater.from(this);
        mLlCenterList = (TagFlowLayout) findViewById(R.id.tg_center_list);
        mLlAdapterCenterList = new TagAdapter<CenterInfoItem>(mListCenters) {
            @Override
            public View getView(FlowLayout parent, int position, CenterInfoItem item) {
                TextView tv = (TextView) inflater.inflate(R.layout.booking_filter_flowlayout_tag_time_slot, mLlCenterList, false);
                double distance = item.getDistance();
                String centerName = item.getCenterName();
                // Only a real distance is appended, after two spaces. Example: a center 850 m away
                // reads "Name  850" followed by the meter unit text.
                if (distance != invalidDistance) {
                    centerName = centerName + "  " + formatCenterDistance(distance);
                }
                tv.setText(centerName);
                return tv;
            }
        };
        mLlCenterList.setAdapter(mLlAdapterCenterList);
        mLlCenterList.setOnTagClickListener((view, position, parent) -> true);
        mLlCenterList.setOnSelectListener(selectPosSet -> {onCenterSelected(selectPosSet);});
        // The flow layout reports a failed selection through this callback, and the user sees the
        // maximum-centers toast.
        mLlCenterList.setOnSelectFailedListener(position -> {
            showMaxCenterMessage(position);
        });
    }

    /**
     * All three buttons route to onClick, which branches on the view id.
     */
    private void initButtonListeners() {
        okButton = (TextView) findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);
        resetButton = (TextView)findViewById(R.id.tv_reset);
        resetButton.setOnClickListener(this);
        cancelButton = (TextView)findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Switch changes write mBoolOnlyShowAvailableClasses. Calling setChecked in code also fires
     * this listener.
     */
    private void initAvailableClassesSwitch() {
        mCbOnlyShowAvailableClasses = (SwitchCompat) findViewById(R.id.cb_only_show_available_class);
        mCbOnlyShowAvailableClasses.setOnCheckedChangeListener((buttonView, isChecked) -> { onAvailableClassesToggled(buttonView, isChecked); });
    }

    private void initMyClassesSwitch() {
        mCbOnlyShowMyClasses = (SwitchCompat) findViewById(R.id.cb_only_show_me);
        mCbOnlyShowMyClasses.setOnCheckedChangeListener((buttonView, isChecked) -> { onMyClassesToggled(buttonView, isChecked); });
    }

    /**
     * Unlike the other widgets, it returns before creating the adapter when there are no time
     * ranges, so mTagAdapterTime stays null; that is why later callers check it for null.
     */
    private void initTimeWidget(List timeList) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        mFlowLayoutTime = (TagFlowLayout) findViewById(R.id.tfl_time_slot);
        if (timeList == null || timeList.size() <= 0) {
            LogCat.e(TAG + "_initWidgetTime", "Time list is NULL");
            mFlowLayoutTime.setVisibility(View.INVISIBLE);
            return;
        }
        mFlowLayoutTime.setVisibility(View.VISIBLE);
        mTagAdapterTime = new TagAdapter<String>(timeList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.booking_filter_flowlayout_tag_time_slot, mFlowLayoutTime, false);
                tv.setText(s);
                return tv;
            }
        };
        mFlowLayoutTime.setAdapter(mTagAdapterTime);
        mFlowLayoutTime.setOnTagClickListener((view, position, parent) -> true);
        // timeList is captured for the log text; onTimeSelected reads the actual ranges from
        // mTimeRanges.
        mFlowLayoutTime.setOnSelectListener(selectPosSet -> {onTimeSelected(timeList, selectPosSet);});
    }

    /**
     * Returns the distance from the current position to a center whose GPS string has the form
     * "longitude,latitude". Example: "121.47,31.23" gives latitude 31.23 and longitude 121.47. A
     * null SimpleLocation, no fix, an empty or malformed string, non-numeric parts, or a center at
     * 0,0 all return invalidDistance.
     */
    protected double calCenterDistance(String centerLocation) {
        LogCat.e(TAG + "_calCenterDistance", "-- Calculate distance --");
        if (simpleLocation == null) {
            LogCat.e(TAG + "_calCenterDistance", "current location is NULL");
            return invalidDistance;
        } else {
            // Each stored coordinate that is still zero is filled from SimpleLocation's own value,
            // so a call made before any update callback can still use a known position.
            if (currentLatitude == 0 && simpleLocation.getLatitude() != 0) {
                currentLatitude = simpleLocation.getLatitude();
            }
            if (currentLongitude == 0 && simpleLocation.getLongitude() != 0) {
                currentLongitude = simpleLocation.getLongitude();
            }
            if (currentLatitude == 0 && currentLongitude == 0) {
                LogCat.e(TAG + "_calCenterDistance", "current location data are invalid");
                return invalidDistance;
            }
        }
        if (TextUtils.isEmpty(centerLocation)) {
            LogCat.e(TAG + "_calCenterDistance", "centerGps is Empty");
            return invalidDistance;
        }
        // The string must split into exactly two parts. For example, "121.47" or "1,2,3" is
        // rejected.
        String[] location = centerLocation.split(",");
        if (location.length != 2) {
            LogCat.e(TAG + "_calCenterDistance", "Invalid gps data format!");
            return invalidDistance;
        }
        double latitude = 0.0;
        double longitude = 0.0;
        try {
            // Index 1 is latitude and index 0 is longitude. Swapping them would silently give
            // wrong distances rather than an error.
            latitude = Double.valueOf(location[1]);
            longitude = Double.valueOf(location[0]);
        } catch (Exception e) {
            e.printStackTrace();
            LogCat.e(TAG + "_calCenterDistance", "Gps data are not digits!");
            return invalidDistance;
        }
        LogCat.e(TAG + "_calCenterDistance", "Center Latitude = " + latitude + " Longitude = " + longitude);
        if (latitude == 0 && longitude == 0) {
            return invalidDistance;
        }
        // formatCenterDistance treats this result as meters.
        return SimpleLocation.calculateDistance(currentLatitude, currentLongitude, latitude, longitude);
    }

    /**
     * Sentinel for "no distance". Because it is Double.MAX_VALUE, such centers sort after all real
     * distances in sortCenterListData.
     */
    private double invalidDistance = Double.MAX_VALUE;

    /**
     * Turns meters into display text using the localized unit blurbs. 850 gives "850" plus the
     * meter unit. 2345 gives "2.3" plus the kilometer unit, with exactly one decimal. 150000 gives
     * ">100km". The sentinel gives an empty string.
     */
    protected String formatCenterDistance(double distance) {
        String result = "";
        if (distance == invalidDistance) {
            return result;
        }
        // The shared NumberFormat has its fraction digits reset on each call, so the meter and
        // kilometer branches cannot leak precision into each other.
        if (distance > 0 && distance <= 1000) {
            distanceFormat.setMaximumFractionDigits(0);
            distanceFormat.setMinimumFractionDigits(0);
            String meter = UserSessionDataBlurbResource.getStringByKey("unit-meter");
            result = String.valueOf(distanceFormat.format(distance)).concat(" ").concat(meter);
        } else if (distance > 1000 && distance <= 100000) {
            distanceFormat.setMaximumFractionDigits(1);
            distanceFormat.setMinimumFractionDigits(1);
            String kilometers = UserSessionDataBlurbResource.getStringByKey("unit-kilometer");
            result = String.valueOf(distanceFormat.format(distance/1000)).concat(" ").concat(kilometers);
        } else {
            String maxDistance = "100km";
            result = ">" + maxDistance;
        }

        return result;
    }

    /**
     * Reads only the static BookingClassQueryFilter fields, so it reflects the saved state.
     * saveUserFilterData calls it last, after writing all of those fields.
     */
    protected boolean getFilterFlag() {
        if (!BookingClassQueryFilter.timeSlots.isEmpty()) {
            return true;
        }
        if (!BookingClassQueryFilter.mListStageIds.isEmpty()) {
            return true;
        }
        if (!BookingClassQueryFilter.mListTypeNames.isEmpty()) {
            return true;
        }
        if (!BookingClassQueryFilter.mListTypeNames.isEmpty()) {
            return true;
        }
        if (!BookingClassQueryFilter.selectedTopCategories.isEmpty()) {
            return true;
        }
        if (!BookingClassQueryFilter.selectedCenters.isEmpty()) {
            return true;
        }
        if (BookingClassQueryFilter.onlyShowAvailableClasses) {
            return true;
        }
        if (BookingClassQueryFilter.onShowMyClasses) {
            return true;
        }

        return false;
    }

    /**
     * Clears the value lists, time data, selections and centers, then refills them from the
     * offline data in server order. A null argument stops right after clearing. Centers start
     * unselected and not available to select. The subclass decides whether the home center is
     * preselected.
     */
    protected void initFilterSettingsData(BookingFilterSettingsResponseBean.Body.Offline offlineData) {
        LogCat.e(TAG + "_initFilterSettingsData", "-- initFilterSettingsData --");
        topCategoryNames.clear();
        centerTypeNames.clear();
        stageIds.clear();
        selectedTypeNames.clear();
        timeSlots.clear();
        mListTime.clear();
        mSetSelectedTime.clear();
        mSetSelectedLocation.clear();
        mListCenters.clear();
        if (offlineData == null) {
            LogCat.e(TAG + "_initFilterSettingsData", "Filter Date is null.");
            return;
        }
        List<BookingFilterSettingsResponseBean.Body.Offline.TopCategory> topCategories = offlineData.getTopCategories();
        List<BookingFilterSettingsResponseBean.Body.Offline.Stage> stages = offlineData.getStages();
        List<BookingFilterSettingsResponseBean.Body.Offline.OfflineCenterType> centerTypes = offlineData.getOfflineCenterTypes();
        if (topCategories != null) {
            for (int i = 0; i < topCategories.size(); i++) {
                BookingFilterSettingsResponseBean.Body.Offline.TopCategory topCategory = topCategories.get(i);
                topCategoryDisplayNames.add(topCategory.getDisplayName());
                topCategoryNames.add(topCategory.getName());
            }
        }
        if (centerTypes != null) {
            for (int i = 0; i < centerTypes.size(); i++) {
                BookingFilterSettingsResponseBean.Body.Offline.OfflineCenterType centerType = centerTypes.get(i);
                centerTypeDisplayNames.add(centerType.getDisplayName());
                centerTypeNames.add(centerType.getName());
            }
        }
        if (stages != null) {
            for (int i = 0; i < stages.size(); i++) {
                BookingFilterSettingsResponseBean.Body.Offline.Stage stage = stages.get(i);
                stageDisplayNames.add(stage.getDisplayName());
                stageIds.add(stage.getStageId());
            }
        }
        List<BookingFilterSettingsResponseBean.Body.Offline.School> mListSchool = offlineData.getSchools();
        if (mListSchool != null) {
            for (int i = 0; i < mListSchool.size(); i++) {
                BookingFilterSettingsResponseBean.Body.Offline.School show = mListSchool.get(i);
                String centerName = show.getName();
                long centerId = show.getId();
                boolean isHomeCenter = show.isHomeCenter();
                String gps = show.getGps();
                // Distances are fixed at build time, from whatever position calCenterDistance can
                // get at that moment.
                double centerDistance = calCenterDistance(gps);
                String timeZone = show.getTimeZone();

                boolean isSelected = false;
                boolean availableToSelect = false;
                CenterInfoItem item = new CenterInfoItem(centerId, centerName, isHomeCenter, gps, centerDistance, timeZone, isSelected, availableToSelect);
                mListCenters.add(item);
            }
            if (shouldSelectHomeCenterByDefault()) {
                selectHomeCenter(mListCenters);
            }
        }
        mTimeRanges = offlineData.getTimeRanges();
        mListTime.clear();
        if (mTimeRanges != null) {
            for (BookingFilterSettingsResponseBean.Body.Offline.TimeRange timeRange : mTimeRanges) {
                // Example: a range with start "09:00" and end "10:00" becomes "09:00 - 10:00".
                mListTime.add(timeRange.getStart() + " - " + timeRange.getEnd());
            }
        }

        Integer maxSchool = offlineData.getMaxSchoolInQuery();

        // A missing, zero or negative maxSchoolInQuery keeps the current maximum, which starts at
        // 3.
        if (maxSchool != null && maxSchool > 0) {
            CENTER_SELECTED_NUM_MAX = maxSchool;
        }
    }

    /**
     * Shows or hides the school list from the current type names. It then empties the local center
     * set and selectedCenters and hands the emptied selection to the adapter.
     */
    protected void initSchoolSection() {
        schoolSection = (LinearLayout) findViewById(R.id.ll_school);
        schoolSection.setVisibility(needsHideSchoolSection() ? View.GONE : View.VISIBLE);
        mSetSelectedLocation.clear();
        selectedCenters.clear();
        mLlAdapterCenterList.setSelectedList((HashSet) mSetSelectedLocation);

        // Asks filterBody to redraw after the visibility change. It needs filterBody, so this must
        // run after initWidgets.
        filterBody.invalidate();
    }

    /**
     * filterBody is looked up first because initSchoolSection, reached through later selections,
     * invalidates it. All adapters exist once this returns, which loadUserFilterData and
     * resetFilters rely on.
     */
    protected void initWidgets() {
        filterBody = (RelativeLayout)findViewById(R.id.filterBody);

        initCategoryWidget(topCategoryDisplayNames);
        initCenterListWidget();
        initSchoolTypeWidget();
        initStageWidget();
        initTimeWidget(mListTime);
        initAvailableClassesSwitch();
        initMyClassesSwitch();
        initButtonListeners();
    }

    /**
     * Restores the last saved choices only when BookingClassQueryFilter.flag is set, meaning
     * getFilterFlag found at least one criterion at the last save. Positions go back into the
     * adapters, and saved centers are rebuilt with fresh distances.
     */
    protected void loadUserFilterData() {
        if (BookingClassQueryFilter.flag) {
            LogCat.e(TAG + "loadUserFilterData", "User set filter found. Restore...");
            // This copies the stored list, so changes to selectedTopCategories here leave
            // BookingClassQueryFilter.selectedTopCategories alone until the next save.
            selectedTopCategories = new ArrayList<>(BookingClassQueryFilter.selectedTopCategories);
            selectedTopCategoryPositions.clear();
            Iterator<Integer> iterator = BookingClassQueryFilter.selectedTopCategoryPos.iterator();
            while (iterator.hasNext()) {
                selectedTopCategoryPositions.add(iterator.next());
            }
            categoryAdapter.setSelectedList((HashSet) selectedTopCategoryPositions);
            timeSlots.clear();
            timeSlots.addAll(BookingClassQueryFilter.timeSlots);
            selectedCenters.clear();
            selectedCenters.addAll(BookingClassQueryFilter.selectedCenters);
            mListTime.clear();
            // mListTime is replaced by the saved labels, but the time adapter was already built in
            // initWidgets.
            mListTime.addAll(BookingClassQueryFilter.listTime);
            selectedTypeNames.clear();
            selectedTypeNames.addAll(BookingClassQueryFilter.mListTypeNames);
            selectedStageIds.clear();
            selectedStageIds.addAll(BookingClassQueryFilter.mListStageIds);
            mSetSelectedTime.clear();
            mSetSelectedTime.addAll(BookingClassQueryFilter.selectedTime);
            selectedTypePositions.clear();
            selectedTypePositions.addAll(BookingClassQueryFilter.mSetSelectedTypePos);
            selectedStagePositions.clear();
            selectedStagePositions.addAll(BookingClassQueryFilter.mSetSelectedStagePos);
            mSetSelectedLocation.clear();
            mSetSelectedLocation.addAll(BookingClassQueryFilter.mSetSelectedLocation);
            if (mTagAdapterTime != null) {
                mTagAdapterTime.setSelectedList((HashSet) mSetSelectedTime);
            }
            mTagAdapterType.setSelectedList((HashSet) selectedTypePositions);
            mTagAdapterStage.setSelectedList((HashSet) selectedStagePositions);
            mLlAdapterCenterList.setSelectedList((HashSet) mSetSelectedLocation);
            // The centers added from the static list just above are discarded here and rebuilt, so
            // each one gets a distance from the current position.
            selectedCenters.clear();
            Iterator<CenterInfoItem> centerIterator = BookingClassQueryFilter.selectedCenters.iterator();
            while (centerIterator.hasNext()) {
                CenterInfoItem item = centerIterator.next();
                long centerId = item.getCenterId();
                String centerName = item.getCenterName();
                boolean isHomeCenter = item.isHomeCenter();
                boolean isSelected = item.isSelected();
                boolean availableToSelect = item.isEnabled();
                String gps = item.getGps();
                double centerDistance = calCenterDistance(gps);
                String timeZone = item.getTimeZone();
                CenterInfoItem saveItem = new CenterInfoItem(centerId, centerName, isHomeCenter, gps, centerDistance, timeZone, isSelected, availableToSelect);

                selectedCenters.add(saveItem);
            }
            mBoolOnlyShowAvailableClasses = BookingClassQueryFilter.onlyShowAvailableClasses;
            // setChecked fires the switch listener, which writes the same value back to the field.
            mCbOnlyShowAvailableClasses.setChecked(mBoolOnlyShowAvailableClasses);
            mBoolOnlyShowMyClasses = BookingClassQueryFilter.onShowMyClasses;
            mCbOnlyShowMyClasses.setChecked(mBoolOnlyShowMyClasses);
        } else {
            LogCat.e(TAG + "loadUserFilterData", "There is no user set filter.");
        }
    }

    /**
     * Order matters. Labels come first, then the settings data, which must exist before the
     * widgets. The widgets must exist before initSchoolSection and loadUserFilterData. The
     * permission request comes last. Missing offline data closes the screen at once, so later
     * methods can assume offlineData is present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        LogCat.e(TAG + "_onCreate", "-- On Create --");
        super.onCreate(savedInstanceState);

        activity = this;
        // Created before any data is built, so calCenterDistance in initFilterSettingsData finds a
        // non-null SimpleLocation.
        simpleLocation = new SimpleLocation(this, false, false, INTERVAL_DEFAULT, false);
        currentLatitude = 0;
        currentLongitude = 0;

        initLabels();

        filterSettings = (BookingFilterSettingsResponseBean.Body) getIntent().getSerializableExtra("object_data_filter_settings"); // 获取传进来的数据
        if (filterSettings != null) {
            offlineData = filterSettings.getOffline();
        } else {
            LogCat.e(TAG + "_onCreate", "FilterSettings data is null");
        }

        if (offlineData == null) {
            LogCat.e(TAG + "_onCreate", "Offline data is null");
            finish();
            return;
        }

        centerDistanceOption = EFECApplication.getInstance().getUserCenterDistanceOption();
        LogCat.e(TAG + "_onCreate", "UserCenterDistanceOption = " + centerDistanceOption);

        initFilterSettingsData(offlineData);
        initWidgets();
        initSchoolSection();
        loadUserFilterData();

        // An empty or "show" option triggers the permission request; "hide" skips it.
        if (centerDistanceOption.equals("") || centerDistanceOption.equals("show")) {
            tryToRequestLocationPermissions();
        }
    }

    /**
     * Supplies the single filter layout whose view ids all the init methods look up.
     */
    @Override
    protected void setContentView()
    {
        setContentView(R.layout.activity_booking_filter);
    }

    /**
     * Loaded in onCreate from the application's saved distance option.
     */
    private String centerDistanceOption;
    /**
     * Uses the default locale's number format. formatCenterDistance sets its fraction digits on
     * each use.
     */
    private NumberFormat distanceFormat = NumberFormat.getInstance();

    /**
     * Stops location updates and sets simpleLocation to null, so late callbacks and
     * onActivityResult return early. It then cancels any open dialog.
     */
    @Override
    protected void onDestroy() {
        LogCat.e(TAG + "_onDestroy", "- On Destroy -");
        if (simpleLocation != null) {
            simpleLocation.endUpdates();
            simpleLocation = null;
        }
        hidePermissionRequestDialog();
        dismissRationaleDialog();
        super.onDestroy();
    }

    /**
     * Copies the screen's selections into the static BookingClassQueryFilter fields, replacing
     * what they held. Saved centers are rebuilt with a fresh distance. The flag is computed last
     * from the fields just written.
     */
    protected void saveUserFilterData() {
        LogCat.e(TAG + "_saveUserFilterData", "Saving user filter settings...");

        BookingClassQueryFilter.selectedTopCategoryPos.clear();
        // Shares this list object rather than copying it; loadUserFilterData makes its own copy
        // when it restores.
        BookingClassQueryFilter.selectedTopCategories = selectedTopCategories;
        if (BookingClassQueryFilter.selectedTopCategoryPos == null) {
            BookingClassQueryFilter.selectedTopCategoryPos = new HashSet<Integer>();
        }
        BookingClassQueryFilter.selectedTopCategoryPos.clear();
        Iterator<Integer> iterator = selectedTopCategoryPositions.iterator();
        while (iterator.hasNext()) {
            BookingClassQueryFilter.selectedTopCategoryPos.add(iterator.next());
        }
        BookingClassQueryFilter.timeSlots.clear();
        BookingClassQueryFilter.timeSlots.addAll(timeSlots);
        BookingClassQueryFilter.selectedCenters.clear();
        BookingClassQueryFilter.selectedCenters.addAll(selectedCenters);
        BookingClassQueryFilter.listTime.clear();
        BookingClassQueryFilter.listTime.addAll(mListTime);
        BookingClassQueryFilter.mListTypeNames.clear();
        BookingClassQueryFilter.mListTypeNames.addAll(selectedTypeNames); //mListTypeNames: Online/offsite...
        BookingClassQueryFilter.mListStageIds.clear();
        BookingClassQueryFilter.mListStageIds.addAll(selectedStageIds);
        BookingClassQueryFilter.selectedTime.clear();
        BookingClassQueryFilter.selectedTime.addAll(mSetSelectedTime);
        BookingClassQueryFilter.mSetSelectedTypePos.clear();
        BookingClassQueryFilter.mSetSelectedTypePos.addAll(selectedTypePositions);
        BookingClassQueryFilter.mSetSelectedStagePos.clear();
        BookingClassQueryFilter.mSetSelectedStagePos.addAll(selectedStagePositions);
        BookingClassQueryFilter.mSetSelectedLocation.clear();
        BookingClassQueryFilter.mSetSelectedLocation.addAll(mSetSelectedLocation);
        BookingClassQueryFilter.selectedCenters.clear();
        Iterator<CenterInfoItem> centerIterator = selectedCenters.iterator();
        while (centerIterator.hasNext()) {
            CenterInfoItem item = centerIterator.next();
            long centerId = item.getCenterId();
            String centerName = item.getCenterName();
            boolean isHomeCenter = item.isHomeCenter();
            boolean isSelected = item.isSelected();
            boolean availableToSelect = item.isEnabled();
            String gps = item.getGps();
            double centerDistance = calCenterDistance(gps);
            String timeZone = item.getTimeZone();
            CenterInfoItem saveItem = new CenterInfoItem(centerId, centerName, isHomeCenter, gps, centerDistance, timeZone, isSelected, availableToSelect);

            BookingClassQueryFilter.selectedCenters.add(saveItem);
        }
        BookingClassQueryFilter.onlyShowAvailableClasses = mBoolOnlyShowAvailableClasses;
        BookingClassQueryFilter.onShowMyClasses = mBoolOnlyShowMyClasses;

        BookingClassQueryFilter.flag = getFilterFlag();
    }

    /**
     * Sets only the stored value that saveUserFilterData writes. The switch itself is not updated
     * here.
     */
    protected void setOnlyShowAvailableClasses(boolean onlyShow) {
        LogCat.e(TAG + "_setOnlyShowAvailableClasses", "Set default only show available classes to " + onlyShow);
        mBoolOnlyShowAvailableClasses = onlyShow;
    }

    /**
     * Presets a single top category by name. indexOf returns -1 for a name not in
     * topCategoryNames, and that -1 then goes into the position set.
     */
    protected void setTopCategory(String category) {
        LogCat.e(TAG + "_setTopCategory", "Set default top category");
        selectedTopCategories.clear();
        selectedTopCategories.add(category);
        // A new HashSet keeps the (HashSet) cast below valid and drops earlier positions.
        selectedTopCategoryPositions = new HashSet<>();
        int topCategoryPosition = topCategoryNames.indexOf(category);
        selectedTopCategoryPositions.add(topCategoryPosition);
        categoryAdapter.setSelectedList((HashSet) selectedTopCategoryPositions);
    }

    /**
     * Sorts in place by ascending distance; Collections.sort is stable, so equal distances keep
     * their order. Example: 2300, invalid, 850 becomes 850, 2300, invalid.
     */
    protected void sortCenterListData(List<CenterInfoItem> centerData) {
        Collections.sort(centerData, new Comparator<CenterInfoItem>() {
            @Override
            public int compare(CenterInfoItem o1, CenterInfoItem o2) {
                return Double.valueOf(o1.getDistance()).compareTo(Double.valueOf(o2.getDistance()));
            }
        });
        for (CenterInfoItem item : centerData) {
            LogCat.e(TAG + "_sortCenterListData", "item.distance = " + item.getDistance());
        }
    }

    /**
     * Below the maximum, every center is enabled. At or above it, only the selected centers stay
     * enabled. Example: with a maximum of 3 and three selected, every unselected center is
     * disabled.
     */
    protected void verifySelectedCenters(List<CenterInfoItem> centerList) {
        int SELECTED = 0;
        for (int i = 0; i < centerList.size(); i++) {
            if (centerList.get(i).isSelected()) {
                SELECTED++;
            }
        }

        LogCat.e(TAG + "_verifySelectedCenters", "SELECTED = " + SELECTED);
        if (SELECTED < CENTER_SELECTED_NUM_MAX) {
            for (CenterInfoItem item : centerList) {
                item.setEnabled(true);
            }
        } else {
            for (CenterInfoItem item : centerList) {
                item.setEnabled(true);
                if (!item.isSelected()) {
                    item.setEnabled(false);
                }
            }
        }
    }

    /**
     * Read in initFilterSettingsData; true makes selectHomeCenter preselect home centers or the
     * first center.
     */
    protected abstract boolean shouldSelectHomeCenterByDefault();

    // Hide the school list when only Offsite and/or Online types are selected
    protected boolean needsHideSchoolSection() {
        // Matches are case-sensitive against the server's type names. ["Online"] and ["Offsite",
        // "Online"] hide the section. ["Online", "Center"] or an empty list keeps it visible.
        if (selectedTypeNames.size() == 1 && (selectedTypeNames.get(0).equals("Offsite") || selectedTypeNames.get(0).equals("Online"))) {
            return true;
        }
        return selectedTypeNames.size() == 2 && selectedTypeNames.contains("Offsite") && selectedTypeNames.contains("Online");
    }

    protected abstract boolean shouldCheckCentersNotEmpty();
}
