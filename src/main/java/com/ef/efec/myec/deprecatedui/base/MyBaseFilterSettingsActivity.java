/*
 * Runs a booking filter screen where the user picks top categories, one start-time slot, up to a
 * limit of centers, and two switches, then stores the choices in the static
 * BookingClassQueryFilter fields. onCreate reads the offline filter data from the intent, turns it
 * into the name list, time list and center list, builds the widgets over those same lists, and
 * restores any saved filter over them. Location permission and location updates feed
 * currentLatitude and currentLongitude. Every location change re-runs updateCenterListView, which
 * recomputes distances, re-sorts the shared mListCenters in place and rebuilds the rows. The OK
 * button validates the choices, saves them and finishes with RESULT_OK. Subclasses decide the
 * default home-center selection and whether an empty center selection is allowed.
 */
package com.ef.efec.myec.deprecatedui.base;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.activity.BookingFilterSetting4SellingSeatActivity;
import com.ef.efec.myec.entity.CenterInfoItem;
import com.ef.efec.myec.global.BookingClassQueryFilterSellingSeat;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.BookingClassQueryFilter;
import com.ef.efec.myec.servicebean.BookingFilterSettingsResponseBean;
import com.ef.efec.myec.utils.DateUtil;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Base filter settings page supporting multi-select centers
 */
public abstract class MyBaseFilterSettingsActivity extends MyBaseActivity implements View.OnClickListener {

	private static final String TAG = MyBaseFilterSettingsActivity.class.getSimpleName();
	/**
	 * Interval passed to SimpleLocation for location updates: 300000 ms, which is five minutes.
	 */
	private static final long INTERVAL_DEFAULT = 300000L;
	/**
	 * Request code for returning from the app-details settings page that the location-denied
	 * dialog opens; onActivityResult re-checks permission on this code.
	 */
	private static final int REQUEST_CODE_APP_PERMISSION_SETTINGS = 300;
	/**
	 * Request code for returning from the system location-source settings; onActivityResult starts
	 * updates on this code if location is now on.
	 */
	private static final int REQUEST_CODE_GPS_SETTINGS = 101;

	/**
	 * 常量：请求获取位置的权限的请求码
	 */
	private static final int REQUEST_CODE_PERMISSION_LOCATION = 100;
	/**
	 * Both coarse and fine location; checkPermission is given this whole list, so both must be
	 * granted for location to count as granted.
	 */
	private static String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
	private static List<String> locationPermissionList = Arrays.asList(locationPermissions);
	/**
	 * Full payload from the intent extra; only its offline part is used, and a missing offline
	 * part makes onCreate finish at once.
	 */
	private BookingFilterSettingsResponseBean.Body filterSettings;
	private BookingFilterSettingsResponseBean.Body.Offline offlineData;
	private DialogRequestPermission rationaleDialog;
	/**
	 * Set to this in onCreate; the permission callbacks, dialogs and toasts use it as their
	 * context.
	 */
	private MyBaseFilterSettingsActivity activity;
	/**
	 * Stored user choice read in onCreate; "hide" skips the permission request, while "" or "show"
	 * triggers it.
	 */
	private String distanceOption;
	private SimpleLocation simpleLocation;
	private DialogRequestPermission locationDeniedDialog;
	/**
	 * Category names in server order; the category adapter is built over this list, so a tag
	 * position is an index into it.
	 */
	private List<String> topCategoryNames = new ArrayList<>();
	private List<String> selectedTopCategories = new ArrayList<>();
	/**
	 * Positions of the selected category tags; kept in step with selectedTopCategories by
	 * updateSelectedCategories.
	 */
	private Set<Integer> selectedCategoryPositions = new HashSet<>();
	private TextView okButton;
	private TextView cancelButton;

	/**
	 * Handles the AndPermission result for the location request and, on success, either opens the
	 * system location settings or starts updates.
	 */
	private PermissionListener permissionListener = new PermissionListener() {
		/**
		 * Callback for the result of the request permissions.
		 *
		 * @param requestCode The request code used when requesting permissions.
		 */
		@Override
		public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
			LogCat.e(TAG + "_PermissionListener", "- Succeed -");

			// The request code alone marks the option "show"; the re-check below turns it back to
			// "hide" if either permission is still missing.
			if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
				saveLocationOption(true);
			}

			// The callback can report success while only part of the list is granted, so both
			// permissions are checked again before any location work.
			boolean locationPermissionGranted = checkPermission(locationPermissionList);
			if (!locationPermissionGranted) {
				saveLocationOption(false);
				Toast.makeText(activity, UserSessionDataBlurbResource.getStringByKey("permission-location-denied"), Toast.LENGTH_LONG).show();
				return;
			}

			// simpleLocation is null after onDestroy, and a late callback then does nothing
			// further.
			if (simpleLocation != null) {
				// With location services off, the user is sent to the system settings, and
				// onActivityResult picks up on REQUEST_CODE_GPS_SETTINGS.
				if (!simpleLocation.hasLocationEnabled()) {
					Toast.makeText(activity, UserSessionDataBlurbResource.getStringByKey("setting-location-not-enabled"), Toast.LENGTH_SHORT).show();
					startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_GPS_SETTINGS);
				} else {
					startLocationUpdates();
				}
			}
		}

		/**
		 * Callback for of the denied permissions request.
		 *
		 * @param requestCode      The request code used when requesting permissions.
		 * @param deniedPermissions 已被用户拒绝的权限
		 */
		@Override
		public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
			LogCat.e(TAG + "_PermissionListener", "- Failed -");
			// Any failure hides distances, so onCreate will not request permission again on later
			// visits until the option becomes "show".
			saveLocationOption(false);

			// A permanent denial cannot be asked again, so the only route left is the app settings
			// page behind showLocationDeniedDialog.
			if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
				LogCat.e(TAG + "_PermissionListener", "- Failed -> hasAlwaysDeniedPermission");
				// 用户至少有一项权限选择了拒绝并不再询问：弹出Dialog跳转到APP设置界面。
				showLocationDeniedDialog();
			}

		}
	};

	/**
	 * Called by AndPermission when an explanation should be shown before asking again; the
	 * dialog's buttons resume or cancel the pending request.
	 */
	private RationaleListener rationaleListener = (requestCode, rationale) -> {
		showRationale(requestCode, rationale);
	};

	/**
	 * 0,0 means no fix: onCreate and onProviderDisabled set it, and calCenterDistance treats it as
	 * unknown.
	 */
	private double currentLatitude;
	private double currentLongitude;
	/**
	 * Sentinel distance for any center that cannot be measured; as Double.MAX_VALUE it sorts after
	 * every real distance, and formatDistance shows it as an empty string.
	 */
	private double unknownDistance = Double.MAX_VALUE;
	/**
	 * One shared formatter whose fraction digits formatDistance resets on every call, so each
	 * branch must set both minimum and maximum.
	 */
	private NumberFormat numberFormat = NumberFormat.getInstance();
	protected TagFlowLayout mFlowLayoutTime;
	private TagFlowLayout categoryFlowLayout;
	protected TagAdapter<String> mTagAdapterTime;
	private TagAdapter<String> categoryAdapter;

	protected LinearLayout mLlCenterList;

	protected SwitchCompat mCbOnlyShowAvailableClasses;
	protected SwitchCompat mCbOnlyShowMyClasses;

	/**
	 * 显示的 Time 列表
	 */
	protected List<String> mListTime = new ArrayList<>();
	/**
	 * 选中的Time列表
	 */
	protected Set<Integer> mSetSelectedTime = new HashSet<>();

	/**
	 * 要显示的Center列表
	 */
	protected List<CenterInfoItem> mListCenters = new ArrayList<>();


	/**
	 * Mirror of the available-classes switch, updated by its listener and copied into
	 * BookingClassQueryFilter on save.
	 */
	protected boolean mBoolOnlyShowAvailableClasses = false;
	protected boolean mBoolOnlyShowMyClasses = false;

	/**
	 * 选中的time 时间段的开始时间
	 */
	protected String mTimeSlotStart;
	/**
	 * 选中的time 时间段的结束时间
	 */
	protected String mTimeSlotEnd;

	/**
	 * List of predefined time ranges
	 */
	protected List<BookingFilterSettingsResponseBean.Body.Offline.TimeRange> mTimeRanges;

	/**
	 * 单次查询允许选择的最大Center数目，默认为3
	 */
	protected int CENTER_SELECTED_NUM_MAX = 3;

	@Override
	protected void setContentView() {
		setContentView(R.layout.deprecated_activity_booking_filter);
	}

	/**
	 * 是否默认选中home center
	 *
	 * @return true：默认选中home center，没有home center时选中第一个
	 */
	protected abstract boolean shouldSelectHomeCenterByDefault();

	/**
	 * Rebuilds both category selections from the layout's selected-position set; names are looked
	 * up by position in list, so the order of names follows the set's iteration order.
	 */
	private void updateSelectedCategories(List list, Set set) {
		// Both collections are cleared first, so an empty set leaves no category selected.
		selectedCategoryPositions.clear();
		selectedTopCategories.clear();
		StringBuffer stringBuffer = new StringBuffer();
		for (Iterator iterator = set.iterator(); iterator.hasNext();
		) {
			int i = (int) iterator.next();
			selectedCategoryPositions.add(i);
			selectedTopCategories.add((String) list.get(i));

			stringBuffer.append((String) list.get(i)).append(":");
		}
		LogCat.e(TAG + "_setOnSelectListener", "Selected Pos = " + selectedCategoryPositions.toString());
		LogCat.e(TAG + "_setOnSelectListener", "Selected Cats = " + stringBuffer.toString());
	}

	/**
	 * 当用户点击只显示可预约的课程的按钮时
	 */
	private void onAvailableClassesToggled(CompoundButton compoundButton, boolean isChecked) {
		this.mBoolOnlyShowAvailableClasses = isChecked;
	}

	/**
	 * 当用户点击只显示属于我的课程的按钮时
	 */
	private void onMyClassesToggled(CompoundButton compoundButton, boolean isChecked) {
		this.mBoolOnlyShowMyClasses = isChecked;
	}

	/**
	 * 用户选择时间段时的回调处理
	 */
	private void updateSelectedTime(List list, Set set) {
		// The time selection is rebuilt from scratch on every select event, so deselecting the
		// only slot empties it.
		mSetSelectedTime.clear();
		// A null or empty set falls through to the else branch, which blanks the start and end
		// times so no time range is applied.
		if (set != null && set.size() > 0) {
			StringBuffer stringBuffer = new StringBuffer();
			for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
				int i = (int) iterator.next();
				mSetSelectedTime.add(i);
				stringBuffer.append((String) list.get(i)).append(":");
			}
			LogCat.e(TAG + "_setOnSelectListener", "Selected Pos = " + mSetSelectedTime.toString());
			LogCat.e(TAG + "_setOnSelectListener", "Selected Time = " + stringBuffer.toString());

			// Only one index becomes the time range: the first that the set's iterator yields,
			// which with a single selection is that slot.
			int iSelected = mSetSelectedTime.iterator().next();
			// 设置成功后，获取到选中的Time段的开始时间和结束时间
			LogCat.e(TAG + "_setOnSelectListener", "iSelected = " + iSelected);
			// Indexes into mTimeRanges match the tag positions because mListTime is built from
			// mTimeRanges in the same order; e.g. position 1 selects the second range's start and
			// end.
			if (mTimeRanges != null && mTimeRanges.size() > 0) {
				mTimeSlotStart = mTimeRanges.get(iSelected).getStart();
				mTimeSlotEnd = mTimeRanges.get(iSelected).getEnd();
			}
			LogCat.e(TAG + "_setOnSelectListener", "mTimeSlotStart = " + mTimeSlotStart + " mTimeSlotEnd = " + mTimeSlotEnd);
		} else {
			LogCat.e(TAG + "_setOnSelectListener", "selectPosSet is NULL");
			// Empty strings mean no time limit, and the same values are what
			// initFilterSettingsData starts with.
			mTimeSlotStart = "";
			mTimeSlotEnd = "";
		}
	}

	/**
	 * Show an explanation about location permission need
	 */
	private void showRationale(int requestCode, Rationale rationale) {
		showRationaleDialog(rationale);
	}

	/**
	 * Open App permission default settings page
	 */
	private void openAppSettings(DialogInterface dialog, int which) {
		dialog.cancel();
		// Opens the system details page for this package; the result returns to onActivityResult
		// with REQUEST_CODE_APP_PERMISSION_SETTINGS.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivityForResult(intent, REQUEST_CODE_APP_PERMISSION_SETTINGS);
	}

	/**
	 * Toggles one center's selected flag from its row click and redraws the whole list so the
	 * selection limit is re-applied to every row.
	 */
	private void onCenterItemClicked(CheckBox checkBox, List list, int index, LinearLayout view, View v) {
		// Rows disabled by updateCenterEnabledState have a disabled checkbox, so clicks on them
		// are ignored.
		if (checkBox.isEnabled()) {
			if (((CenterInfoItem) (list.get(index))).isSelected()) {
				((CenterInfoItem) (list.get(index))).setSelected(false);
			} else {
				((CenterInfoItem) (list.get(index))).setSelected(true);
			}

			// list is the same object as mListCenters, because updateCenterListView sorts and
			// reorders that list in place, so index is still the row's position here.
			view.setTag(((CenterInfoItem) (list.get(index))).isSelected());
			// A full redraw is needed: reaching or leaving the limit changes the enabled state of
			// other rows, not just this one.
			updateCenterListView(mLlCenterList, mListCenters, index);
		}
	}

	/**
	 * Stores a new position and redraws the center list, which recomputes each distance and
	 * re-sorts by it.
	 */
	private void onLocationUpdated(double latitude, double longitude) {
		currentLatitude = latitude;
		currentLongitude = longitude;
		LogCat.e(TAG + "_refreshCenterLocations", "current location Latitude = " + currentLatitude + " Longitude = " + currentLongitude);

		updateCenterListView(mLlCenterList, mListCenters, 0);
	}

	/**
	 * When true, the OK button refuses to save until at least one center is selected.
	 */
	protected abstract boolean shouldCheckCentersNotEmpty();

	/**
	 * Saves "show" or "hide" as the app-wide distance option that onCreate reads on the next
	 * visit.
	 */
	private void saveLocationOption(boolean isAllowed) {
		if (isAllowed) {
			EFECApplication.getInstance().saveUserCenterDistanceOption("show");
		} else {
			EFECApplication.getInstance().saveUserCenterDistanceOption("hide");
		}
		LogCat.e(TAG + "_saveUserLocationOption", "UserCenterDistanceOption = " + EFECApplication.getInstance().getUserCenterDistanceOption());
	}

	/**
	 * Selects every home center; if there is none, selects the first item of the list as it
	 * stands, which from initFilterSettingsData is server order before any sorting.
	 */
	private void selectHomeCenterByDefault(List<CenterInfoItem> listCenter) {
		boolean hasSelected = false;

		for (int i = 0; i < listCenter.size(); i++) {
			CenterInfoItem item = listCenter.get(i);
			if (item.isHomeCenter()) {
				item.setSelected(true);
				hasSelected = true;
			}
		}

		// Nothing is selected for an empty list.
		if (!hasSelected) {
			if (listCenter.size() > 0) {
				listCenter.get(0).setSelected(true);
			}
		}
	}

	/**
	 * Built anew on each call and kept in a field so onDestroy can cancel it; it cannot be
	 * dismissed by touching outside, so the user must pick a button.
	 */
	private void showLocationDeniedDialog() {
		DialogRequestPermission.Builder builder = new DialogRequestPermission.Builder(activity);
		builder.setTitle(UserSessionDataBlurbResource.getStringByKey("setting-need-your-location-title"));
		builder.setMessage(UserSessionDataBlurbResource.getStringByKey("permission-location-denied"));
		builder.setPositiveButton(UserSessionDataBlurbResource.getStringByKey("main-ok"), (dialog, which) -> {
			openAppSettings(dialog, which);
		});
		builder.setNegativeButton(UserSessionDataBlurbResource.getStringByKey("main-not-now"), (dialog, which) -> {
			dialog.cancel();
		});
		locationDeniedDialog = builder.create();
		locationDeniedDialog.setCancelable(false);

		// Showing a dialog on a finishing or destroyed activity would fail, so it is only built in
		// that case and not shown.
		if (!isFinishing() && !isDestroyed()) {
			locationDeniedDialog.show();
		}

	}

	/**
	 * Explains the location need before a repeated request; the pending request waits until one of
	 * the buttons is pressed.
	 */
	private void showRationaleDialog(Rationale rationale) {
		DialogRequestPermission.Builder builder = new DialogRequestPermission.Builder(activity);
		builder.setTitle(UserSessionDataBlurbResource.getStringByKey("setting-need-your-location-title"));
		builder.setMessage(UserSessionDataBlurbResource.getStringByKey("setting-need-your-location-desc"));
		builder.setPositiveButton(UserSessionDataBlurbResource.getStringByKey("main-ok"), (dialog, which) -> {
			dialog.cancel();
			// Resuming lets AndPermission continue and show the system permission prompt.
			rationale.resume();
		});

		builder.setNegativeButton(UserSessionDataBlurbResource.getStringByKey("main-not-now"), (dialog, which) -> {
			dialog.cancel();
			// 用户拒绝授权
			rationale.cancel();
		});
		rationaleDialog = builder.create();

		// Not cancelable, so the Rationale is always answered through one of the two buttons.
		rationaleDialog.setCancelable(false);
		rationaleDialog.show();
	}

	/**
	 * Calculate the distance between two data, and return the distance in Meter
	 *
	 * @param centersGps center's gps data in the format -> a,b. a->longitude b->latitude
	 * @return the distance in Meter
	 */
	protected double calCenterDistance(String centersGps) {
		LogCat.e(TAG + "_calCenterDistance", "-- Calculate distance --");

		// 还没有 current location data
		if (simpleLocation == null) {
			// Order of checks: no location object, no fix, no GPS text, wrong field count,
			// non-numeric fields, then a 0,0 center; each returns unknownDistance.
			LogCat.e(TAG + "_calCenterDistance", "current location is NULL");
			return unknownDistance;
		}
		// Exactly 0,0 is the "no fix yet" marker set in onCreate and onProviderDisabled.
		if (currentLatitude == 0 && currentLongitude == 0) {
			LogCat.e(TAG + "_calCenterDistance", "current location data are invalid");
			return unknownDistance;
		}
		if (TextUtils.isEmpty(centersGps)) {
			LogCat.e(TAG + "_calCenterDistance", "centerGps is Empty");
			return unknownDistance;
		}

		// The text must hold exactly one comma; "121.47,31.23" gives two fields, while "121.47" or
		// "1,2,3" give the sentinel.
		String[] gpsValues = centersGps.split(",");
		if (gpsValues.length != 2) {
			LogCat.e(TAG + "_calCenterDistance", "Invalid gps data format!");
			return unknownDistance;
		}

		double theLatitude;
		double theLongitude;
		try {
			// Field order is longitude then latitude, so for "121.47,31.23" the latitude is 31.23
			// and the longitude is 121.47.
			theLatitude = Double.valueOf(gpsValues[1]);
			theLongitude = Double.valueOf(gpsValues[0]);
		} catch (Exception e) {
			e.printStackTrace();
			LogCat.e(TAG + "_calCenterDistance", "Gps data are not digits!");
			return unknownDistance;
		}

		LogCat.e(TAG + "_calCenterDistance", "Center Latitude = " + theLatitude + " Longitude = " + theLongitude);
		// A center stored as 0,0 is treated as having no position, just like the current location.
		if (theLatitude == 0 && theLongitude == 0) {
			// GPS info not available!
			return unknownDistance;
		} else {
			// SimpleLocation's static helper gives the distance in meters, which formatDistance
			// then scales to m or km.
			return SimpleLocation.calculateDistance(currentLatitude, currentLongitude, theLatitude, theLongitude);
		}
	}

	/**
	 * 根据获取到的data，初始化筛选设置选项的数据
	 */
	protected void initFilterSettingsData(BookingFilterSettingsResponseBean.Body.Offline body) {
		LogCat.e(TAG + "_initFilterSettingsData", "-- initFilterSettingsData --");

		// All derived state is reset first, so a null body leaves empty lists, no time range and
		// no centers.
		topCategoryNames.clear();
		mTimeSlotStart = "";
		mTimeSlotEnd = "";
		mListTime.clear();
		mSetSelectedTime.clear();
		mListCenters.clear();

		if (body == null) {
			LogCat.e(TAG + "_initFilterSettingsData", "Filter Date is null.");
			return;
		}

		List<BookingFilterSettingsResponseBean.Body.Offline.TopCategory> categories = body.getTopCategories();
		if (categories != null) {
			for (int i = 0; i < categories.size(); i++) {
				BookingFilterSettingsResponseBean.Body.Offline.TopCategory category = categories.get(i);
				topCategoryNames.add(category.getName());
			}
		}

		// 可选 center 列表
		List<BookingFilterSettingsResponseBean.Body.Offline.School> listSchool = body.getSchools();
		if (listSchool != null) {
			for (int i = 0; i < listSchool.size(); i++) {
				BookingFilterSettingsResponseBean.Body.Offline.School school = listSchool.get(i);
				String centerName = school.getName();
				long centerId = school.getId();
				boolean isHomeCenter = school.isHomeCenter();
				String centerGps = school.getGps();
				// From onCreate the current position is still 0,0, so these distances start as
				// unknown and are refreshed once updates arrive.
				double distance = calCenterDistance(centerGps);
				String timeZone = school.getTimeZone();

				CenterInfoItem centerInfoItem = new CenterInfoItem(centerId, centerName, isHomeCenter, centerGps, distance, timeZone, false, false);
				mListCenters.add(centerInfoItem);
			}

			// Every center starts unselected; the subclass decides whether home centers, or else
			// the first center, are selected.
			if (shouldSelectHomeCenterByDefault()) {
				selectHomeCenterByDefault(mListCenters);
			}
		}

		// 可预约的时间段列表
		this.mTimeRanges = body.getTimeRanges();
		mListTime.clear();
		// Labels are "start - end", one per range in the same order, so tag position i maps to
		// mTimeRanges.get(i).
		if (mTimeRanges != null) {
			for (BookingFilterSettingsResponseBean.Body.Offline.TimeRange range : mTimeRanges) {
				mListTime.add(range.getStart() + " - " + range.getEnd());
			}
		}

		Integer centerNumMax = body.getMaxSchoolInQuery();
		// Only a positive server value replaces the limit; null or zero keeps the default of 3.
		if (centerNumMax != null && centerNumMax > 0) {
			this.CENTER_SELECTED_NUM_MAX = centerNumMax;
		}
	}

	/**
	 * Must run after initFilterSettingsData because the adapters are built over topCategoryNames
	 * and mListTime as they are filled at that point.
	 */
	protected void initWidgets() {
		initCategoryFlowLayout(topCategoryNames);
		initCenterList();
		initTimeSlotFlowLayout(mListTime);

		initAvailableClassesSwitch();
		initMyClassesSwitch();

		initOkCancelButtons();
	}

	/**
	 * Runs before the filter data is read, so labels are set even when onCreate then finishes for
	 * lack of offline data.
	 */
	private void initLabels() {
		TextView tv_firstCategory = (TextView) findViewById(R.id.tv_label_top_category);
		TextView tv_timeSlot = (TextView) findViewById(R.id.tv_label_time_slot);
		TextView tv_location = (TextView) findViewById(R.id.tv_label_location);
		TextView tv_available = (TextView) findViewById(R.id.tv_label_available_to_book_only);
		TextView tv_myClass = (TextView) findViewById(R.id.tv_label_my_class_only);

		// set label
		tv_firstCategory.setText(UserSessionDataBlurbResource.getStringByKey("book-cate"));
		tv_timeSlot.setText(UserSessionDataBlurbResource.getStringByKey("book-class-start-time"));
		tv_location.setText(UserSessionDataBlurbResource.getStringByKey("book-location"));
		tv_available.setText(UserSessionDataBlurbResource.getStringByKey("book-available"));
		tv_myClass.setText(UserSessionDataBlurbResource.getStringByKey("book-mine"));

		// The buttons are found again in initOkCancelButtons, where their click listeners are
		// attached.
		okButton = (TextView) findViewById(R.id.tv_ok);
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		okButton.setText(UserSessionDataBlurbResource.getStringByKey("main-ok"));
		cancelButton.setText(UserSessionDataBlurbResource.getStringByKey("main-cancel"));
	}

	private void initCategoryFlowLayout(List<String> namelist) {
		LayoutInflater mInflater = LayoutInflater.from(this);
		categoryFlowLayout = (TagFlowLayout) findViewById(R.id.tfl_category);
		// The adapter is given namelist itself, which is topCategoryNames, so tag positions stay
		// aligned with that list.
		categoryAdapter = new TagAdapter<String>(namelist) {
			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) mInflater.inflate(R.layout.deprecated_booking_filter_flowlayout_tag_tv, categoryFlowLayout, false);
				tv.setText(s);
				return tv;
			}
		};
		categoryFlowLayout.setAdapter(categoryAdapter);

		categoryFlowLayout.setOnTagClickListener((view, position, parent) -> {
			return true;
		});

		// Each select event replaces the category selection with the layout's full set of selected
		// positions.
		categoryFlowLayout.setOnSelectListener(selectPosSet -> {
			updateSelectedCategories(namelist, selectPosSet);
		});
	}

	/**
	 * 初始化 Center list UI
	 */
	private void initCenterList() {
		LogCat.e(TAG + "_initWidgetCenterList", "-- initWidgetCenterList --");
		mLlCenterList = (LinearLayout) findViewById(R.id.ll_center_list);

		// Draws the rows for the current mListCenters; loadUserFilterData redraws later if a saved
		// filter replaces the list.
		updateCenterListView(mLlCenterList, mListCenters, 0);
	}

	/**
	 * Both buttons share this activity as listener, and onClick tells them apart by view id.
	 */
	private void initOkCancelButtons() {
		okButton = (TextView) findViewById(R.id.tv_ok);
		okButton.setOnClickListener(this);

		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * 初始化显示预约状态的开关
	 */
	private void initAvailableClassesSwitch() {
		mCbOnlyShowAvailableClasses = (SwitchCompat) findViewById(R.id.cb_only_show_available_class);
		// Only the field follows the switch; nothing is saved until OK is pressed.
		mCbOnlyShowAvailableClasses.setOnCheckedChangeListener((buttonView, isChecked) -> {
			onAvailableClassesToggled(buttonView, isChecked);
		});
	}

	/**
	 * 初始化显示我的课程开关
	 */
	private void initMyClassesSwitch() {
		mCbOnlyShowMyClasses = (SwitchCompat) findViewById(R.id.cb_only_show_me);

		// The my-classes flag follows the switch the same way and is saved on OK.
		mCbOnlyShowMyClasses.setOnCheckedChangeListener((buttonView, isChecked) -> {
			onMyClassesToggled(buttonView, isChecked);
		});
	}

	/**
	 * 初始化Time列表的flowlayout
	 */
	private void initTimeSlotFlowLayout(List<String> tags) {
		LayoutInflater mInflater = LayoutInflater.from(this);
		mFlowLayoutTime = (TagFlowLayout) findViewById(R.id.tfl_time_slot);
		// With no time slots the adapter is never created, so mTagAdapterTime stays null and
		// loadUserFilterData checks for that.
		if (tags != null && tags.size() > 0) {
			mFlowLayoutTime.setVisibility(View.VISIBLE);

			mTagAdapterTime = new TagAdapter<String>(tags) {
				@Override
				public View getView(FlowLayout parent, int position, String s) {
					TextView tv = (TextView) mInflater.inflate(R.layout.deprecated_booking_filter_flowlayout_tag_time_slot, mFlowLayoutTime, false);
					tv.setText(s);
					return tv;
				}
			};
			mFlowLayoutTime.setAdapter(mTagAdapterTime);
			mFlowLayoutTime.setOnTagClickListener((view, position, parent) -> {
				return true;
			});

			// Selection changes are mapped back to mTimeRanges by position in updateSelectedTime.
			mFlowLayoutTime.setOnSelectListener(selectPosSet -> {
				updateSelectedTime(tags, selectPosSet);
			});
		} else {
			LogCat.e(TAG + "_initWidgetTime", "Time list is NULL");
			// INVISIBLE keeps the layout's space, unlike GONE.
			mFlowLayoutTime.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 当点击确认键或取消键的时候
	 */
	@Override
	public void onClick(View v) {
		// Handles only the OK and cancel ids; any other view id does nothing.
		int id = v.getId();
		LogCat.e(TAG + "_onClick", "id = " + id);
		if (id == R.id.tv_ok) {
			// 如果用户选中时间为倒序时间，需要提示用户做调整
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			// Start and end are parsed as HH:mm and handed to DateUtil.isAfter; a true result
			// shows a time error and keeps the screen open.
			boolean isAfter = DateUtil.isAfter(mTimeSlotStart, mTimeSlotEnd, format);
			if (isAfter) {
				// 如果开始时间大于结束时间
				Toast.makeText(this, UserSessionDataBlurbResource.getStringByKey("book-time-error"), Toast.LENGTH_SHORT).show();
				return;
			}

			// check if different timezones is selected
			boolean hasMultipleTimezones = hasMultipleTimezones(mListCenters);
			// Selected centers must share one time zone; a mix keeps the screen open with a tip
			// and saves nothing.
			if (hasMultipleTimezones) {
				Toast.makeText(this, UserSessionDataBlurbResource.getStringByKey("booking-different-timezone-centers-tip"), Toast.LENGTH_SHORT).show();
				return;
			}

			// Subclasses that require a center block saving with none selected; the others may
			// save with no center.
			if (shouldCheckCentersNotEmpty()) {
				// 不允许没有center被选中
				if (!hasSelectedCenter(mListCenters)) {
					Toast.makeText(this, UserSessionDataBlurbResource.getStringByKey("book-filter-select-at-least-one-school"), Toast.LENGTH_SHORT).show();
					return;
				}
			}

			// Saving happens only after every check passes, so a rejected press leaves the stored
			// filter unchanged.
			saveUserFilterData();

			// Selected center ids are joined with "|" in list order; ids 12 and 7 give "12|7", and
			// no selection gives "".
			String selectedCentersId = "";
			if (mListCenters != null && mListCenters.size() > 0) {
				List<String> listSelectedCenters = new ArrayList<>();
				for (int i = 0; i < mListCenters.size(); i++) {
					if (mListCenters.get(i).isSelected()) {
						listSelectedCenters.add(String.valueOf(mListCenters.get(i).getCenterId()));
					}
				}

				if (listSelectedCenters.size() > 0) {
					selectedCentersId = selectedCentersId.concat(listSelectedCenters.get(0));
					if (listSelectedCenters.size() > 1) {
						for (int i = 1; i < listSelectedCenters.size(); i++) {
							selectedCentersId = selectedCentersId.concat("|".concat(listSelectedCenters.get(i)));
						}
					}
				}
			}

			// For the selling-seat subclass the confirmation toast appears only when its own
			// filter reports some option selected; for every other subclass it always appears.
			if (activity instanceof BookingFilterSetting4SellingSeatActivity) {
				if (!BookingClassQueryFilterSellingSeat.noOptionsSelected()) {
					Toast.makeText(this, UserSessionDataBlurbResource.getStringByKey("book-filter-set"), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, UserSessionDataBlurbResource.getStringByKey("book-filter-set"), Toast.LENGTH_SHORT).show();
			}


			// RESULT_OK tells the caller that BookingClassQueryFilter has been updated.
			setResult(Activity.RESULT_OK);
			finish();
		} else if (id == R.id.tv_cancel) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * 刷新用户筛选的center列表
	 */
	protected void updateCenterListView(@NonNull LinearLayout parent, List<CenterInfoItem> listCenter, int curSelectedPos) {
		LogCat.e(TAG + "_updateCenterListView", "-- updateCenterListView --");
		// tempList is not a copy: sorting, removing and inserting below all change listCenter, so
		// the caller's mListCenters is reordered in place.
		List<CenterInfoItem> tempList = listCenter;
		// Refresh the distance data of all items in the list
		for (CenterInfoItem item : tempList) {
			// Distances are recomputed on every redraw, so a new fix or a lost provider is
			// reflected here.
			double distance = calCenterDistance(item.getGps());
			item.setDistance(distance);
		}

		// sort the centers by distance
		sortCentersByDistance(tempList);

		// 把home centers 放置在第一项
		List<CenterInfoItem> homeCenterList = new ArrayList<>();
		// Home centers are pulled out in distance order; e.g. sorted A(home, 500 m), B(200 m),
		// C(home, unknown) becomes B, A, C, which leaves home [A, C] and rest [B].
		for (Iterator<CenterInfoItem> iterator = tempList.iterator(); iterator.hasNext(); ) {
			CenterInfoItem item = iterator.next();
			if (item.isHomeCenter()) {
				homeCenterList.add(item);
				iterator.remove();
			}
		}

		LogCat.e(TAG + "_updateCenterListView", "tempList.size() = " + homeCenterList.size());
		if (homeCenterList.size() > 0) {
			// Inserting from the last home center to the first at index 0 keeps their distance
			// order, so the example above ends as A, C, B.
			for (int i = homeCenterList.size() - 1; i >= 0; i--) {
				LogCat.e(TAG + "_updateCenterListView", "tempList(" + i + ") = " + homeCenterList.get(i));
				tempList.add(0, homeCenterList.get(i));
			}
		}


		// Enabled flags are computed on the final list, before the rows read them.
		updateCenterEnabledState(tempList);

		// update the view
		parent.removeAllViews();
		LayoutInflater inflater = getLayoutInflater();
		if (tempList.size() > 0) {
			for (int i = 0; i < tempList.size(); i++) {
				CenterInfoItem item = tempList.get(i);
				LinearLayout view = (LinearLayout) inflater.inflate(R.layout.deprecated_activity_booking_filter_school_list_item, parent, false);

				TextView tvCenterName = (TextView) view.findViewById(R.id.tv_item_center_name);
				tvCenterName.setText(item.getCenterName());
				ImageView ivHomeCenter = (ImageView) view.findViewById(R.id.iv_home_center_icon);

				// The default color is read from each freshly inflated row, so non-home rows keep
				// the layout's color.
				int originalColor = tvCenterName.getCurrentTextColor();
				int homeCenterColor = ContextCompat.getColor(EFECApplication.applicationContext, R.color.home_recommend_home_center_name_color);
				if (item.isHomeCenter()) {
					ivHomeCenter.setVisibility(View.VISIBLE);
					tvCenterName.setTextColor(homeCenterColor);
				} else {
					ivHomeCenter.setVisibility(View.GONE);
					tvCenterName.setTextColor(originalColor);
				}

				TextView centerDistance = (TextView) view.findViewById(R.id.tv_item_center_distance);
				centerDistance.setText(formatDistance(item.getDistance()));

				// 记录该center是否选中
				view.setTag(listCenter.get(i).isSelected());

				// 设置Center是否可以被选中
				CheckBox cb = (CheckBox) view.findViewById(R.id.cb_item_center_selected);
				cb.setChecked(item.isSelected());
				cb.setEnabled(item.isEnabled());
				// The checkbox only shows state; clicks go through the row's listener, which
				// toggles the item and redraws.
				cb.setClickable(false);
				if (item.isEnabled()) {
					centerDistance.setTextColor(ContextCompat.getColor(EFECApplication.applicationContext, R.color.default_static_text_color));
				} else {
					centerDistance.setTextColor(ContextCompat.getColor(EFECApplication.applicationContext, R.color.default_hint_color));
				}
				// A final copy of i is captured for the lambda; it indexes the reordered list,
				// which stays valid until the next redraw rebuilds every row.
				int sign = i;
				view.setOnClickListener(v -> onCenterItemClicked(cb, tempList, sign, view, v));
				parent.addView(view);
			}
		}
	}

	/**
	 * True as soon as one selected center is found; an empty list gives false.
	 */
	private boolean hasSelectedCenter(List<CenterInfoItem> listCenter) {
		for (int i = 0; i < listCenter.size(); i++) {
			if (listCenter.get(i).isSelected()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 选中数目达到上限时，禁用未选中的center
	 */
	private void updateCenterEnabledState(List<CenterInfoItem> listCenter) {
		// Counts the selected centers to compare against CENTER_SELECTED_NUM_MAX.
		int selectedNum = 0;
		for (int i = 0; i < listCenter.size(); i++) {
			if (listCenter.get(i).isSelected()) {
				selectedNum++;
			}
		}
		LogCat.e(TAG + "_verifySelectedCenters", "SELECTED = " + selectedNum);

		// Below the limit every center is enabled; e.g. with limit 3 and 2 selected, all rows can
		// be clicked.
		if (selectedNum < CENTER_SELECTED_NUM_MAX) {
			for (CenterInfoItem item : listCenter) {
				item.setEnabled(true);
			}
		} else {
			// At or over the limit only selected centers stay enabled, so with 3 of 3 selected the
			// rest are disabled until one is cleared.
			for (CenterInfoItem item : listCenter) {
				item.setEnabled(true);
				if (!item.isSelected()) {
					item.setEnabled(false);
				}
			}
		}
	}

	private boolean hasMultipleTimezones(List<CenterInfoItem> listCenter) {
		// With zero or one center there cannot be two selected time zones.
		if (listCenter == null || listCenter.size() <= 1) {
			return false;
		}

		// Only selected centers take part; unselected ones with other zones do not matter.
		List<String> selectedTimezones = new ArrayList<>();
		for (int i = 0; i < listCenter.size(); i++) {
			CenterInfoItem item = listCenter.get(i);
			if (item.isSelected()) {
				selectedTimezones.add(item.getTimeZone());
			}
		}

		if (selectedTimezones.size() <= 1) {
			return false;
		}

		String firstTimezone;
		String tempTimezone;
		// Each selected zone is compared with the first; "Asia/Shanghai" twice gives false, while
		// a different zone returns true at once.
		for (int i = 1; i < selectedTimezones.size(); i++) {
			firstTimezone = selectedTimezones.get(0);
			tempTimezone = selectedTimezones.get(i);
			// Two null zones count as equal, and null against a non-null zone counts as different.
			if (firstTimezone != null && tempTimezone != null) {
				if (!tempTimezone.equals(firstTimezone)) {
					return true;
				}
			} else if (firstTimezone != null || tempTimezone != null) {
				return true;
			}
		}

		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogCat.e(TAG + "_onCreate", "-- On Create --");
		super.onCreate(savedInstanceState);

		// activity must be set before anything below can trigger a dialog or permission callback
		// that uses it.
		activity = this;
		// The location object exists from here on, which lets calCenterDistance pass its first
		// check, but no updates run until startLocationUpdates.
		simpleLocation = new SimpleLocation(this, false,
				false, INTERVAL_DEFAULT, true);

		// Reset to the 0,0 no-fix marker so every distance starts unknown.
		currentLatitude = 0;
		currentLongitude = 0;

		initLabels();

		// The caller must put the filter body under this extra; without it offlineData stays null
		// and the screen closes.
		filterSettings = (BookingFilterSettingsResponseBean.Body) getIntent().getSerializableExtra("object_data_filter_settings");
		if (filterSettings != null) {
			offlineData = filterSettings.getOffline();
		} else {
			LogCat.e(TAG + "_onCreate", "FilterSettings data is null");
		}

		// No offline data means nothing to show, so the activity finishes before any list or
		// widget is set up.
		if (offlineData == null) {
			LogCat.e(TAG + "_onCreate", "Offline data is null");
			finish();
			return;
		}

		// 读取用户之前是否允许显示距离的设置
		distanceOption = EFECApplication.getInstance().getUserCenterDistanceOption();
		LogCat.e(TAG + "_onCreate", "UserCenterDistanceOption = " + distanceOption);

		// Order matters: data first, widgets over that data, then a saved filter restored over
		// both widgets and data.
		initFilterSettingsData(offlineData);
		initWidgets();
		loadUserFilterData();

		// request location permission unless the user chose to hide the distance
		if (distanceOption.equals("") || distanceOption.equals("show")) {
			// Asked only after the widgets exist, since a grant starts updates that redraw the
			// center list.
			requestLocationPermission();
		}


	}

	/**
	 * Requests both location permissions with the rationale hook; results arrive in
	 * permissionListener.
	 */
	private void requestLocationPermission() {
		AndPermission.with(activity)
				.requestCode(REQUEST_CODE_PERMISSION_LOCATION)
				.permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
				.callback(permissionListener)
				// rationale作用：当用户拒绝过一次该权限，
				// 则该继续申请时再弹出一个弹窗再次提醒用户
				.rationale(rationaleListener)
				.start();
	}

	/**
	 * 读取用户之前的筛选条件并设置UI
	 */
	protected void loadUserFilterData() {
		// flag is set only by saveUserFilterData, so until a first save the server defaults
		// remain.
		if (BookingClassQueryFilter.flag) {
			LogCat.e(TAG + "loadUserFilterData", "User set filter found. Restore...");

			// This copies the stored list, so the clear in updateSelectedCategories leaves
			// BookingClassQueryFilter.selectedTopCategories alone until the next save.
			selectedTopCategories = new ArrayList<>(BookingClassQueryFilter.selectedTopCategories);
			selectedCategoryPositions.clear();
			selectedCategoryPositions.addAll(BookingClassQueryFilter.selectedTopCategoryPos);
			// 设置UI
			categoryAdapter.setSelectedList((HashSet) selectedCategoryPositions);

			mTimeSlotStart = BookingClassQueryFilter.timeSlotStart;
			mTimeSlotEnd = BookingClassQueryFilter.timeSlotEnd;
			mListTime.clear();
			mListTime.addAll(BookingClassQueryFilter.listTime);
			mSetSelectedTime.clear();
			mSetSelectedTime.addAll(BookingClassQueryFilter.selectedTime);
			// 设置UI（时间列表为空时没有adapter）
			if (mTagAdapterTime != null) {
				mTagAdapterTime.setSelectedList((HashSet) mSetSelectedTime);
			}

			mListCenters.clear();
			// The saved centers replace the server list as a whole; new items are made with
			// distances recomputed from the current position.
			for (CenterInfoItem item : BookingClassQueryFilter.selectedCenters) {
				long cId = item.getCenterId();
				String cName = item.getCenterName();
				boolean isHomeCenter = item.isHomeCenter();
				boolean isSelected = item.isSelected();
				boolean isEnabled = item.isEnabled();
				String gps = item.getGps();
				double distance = calCenterDistance(gps);
				String timezone = item.getTimeZone();

				CenterInfoItem tempItem = new CenterInfoItem(cId, cName, isHomeCenter, gps, distance, timezone, isSelected, isEnabled);
				mListCenters.add(tempItem);
			}

			// Redraw is needed because the rows drawn in initWidgets show the replaced list.
			updateCenterListView(mLlCenterList, mListCenters, 0);

			mBoolOnlyShowAvailableClasses = BookingClassQueryFilter.onlyShowAvailableClasses;
			// Setting the switch also fires its listener, which writes the same value back to the
			// field.
			mCbOnlyShowAvailableClasses.setChecked(mBoolOnlyShowAvailableClasses);

			mBoolOnlyShowMyClasses = BookingClassQueryFilter.onShowMyClasses;
			mCbOnlyShowMyClasses.setChecked(mBoolOnlyShowMyClasses);
		} else {
			LogCat.e(TAG + "loadUserFilterData", "There is no user set filter.");
		}
	}

	/**
	 * Sorts ascending by distance; Collections.sort is stable, so centers with equal or unknown
	 * distance keep their relative order.
	 */
	private void sortCentersByDistance(List<CenterInfoItem> listCenter) {
		Collections.sort(listCenter, new Comparator<CenterInfoItem>() {
			@Override
			public int compare(CenterInfoItem item, CenterInfoItem t1) {
				Double d1 = Double.valueOf(item.getDistance());
				Double d2 = Double.valueOf(t1.getDistance());
				return d1.compareTo(d2);
			}
		});

		// Logs the sorted distances only; it does not change the list.
		for (CenterInfoItem item : listCenter) {
			LogCat.e(TAG + "_sortCenterListData", "item.distance = " + item.getDistance());
		}
	}

	/**
	 * 格式化要显示的距离数据
	 */
	private String formatDistance(double distance) {
		// The unknown sentinel is shown as an empty string, so no distance text appears.
		if (distance == unknownDistance) {
			return "";
		} else if (distance > 0 && distance <= 1000) {
			// From above 0 up to 1000 m whole meters are shown, e.g. 742.4 becomes "742" followed
			// by the meter unit text.
			numberFormat.setMaximumFractionDigits(0);
			numberFormat.setMinimumFractionDigits(0);
			String unit = UserSessionDataBlurbResource.getStringByKey("unit-meter");
			return String.valueOf(numberFormat.format(distance))
					.concat(" ").concat(unit);
		} else if (distance > 1000 && distance <= 100000) {
			// From above 1000 m up to 100 km one decimal of km is shown, e.g. 1534.6 m becomes
			// "1.5" followed by the km unit text in a locale that uses a dot.
			numberFormat.setMaximumFractionDigits(1);
			numberFormat.setMinimumFractionDigits(1);
			String unit = UserSessionDataBlurbResource.getStringByKey("unit-kilometer");
			return String.valueOf(numberFormat.format(distance / 1000)
					.concat(" ").concat(unit));
		}

		// Everything else, including more than 100 km and exactly 0, shows the fixed text
		// ">100km".
		return ">".concat("100km");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After onDestroy the location object is gone, so results are ignored.
		if (simpleLocation == null) {
			return;
		}

		// The user may have changed permissions in the app settings, so both are checked again and
		// the option is saved to match.
		if (requestCode == REQUEST_CODE_APP_PERMISSION_SETTINGS) {
			// 从APP设置->权限 返回
			boolean locationPermissionGranted = checkPermission(locationPermissionList);
			if (!locationPermissionGranted) {
				saveLocationOption(false);
				Toast.makeText(activity, UserSessionDataBlurbResource.getStringByKey("permission-location-denied"), Toast.LENGTH_LONG).show();
				return;
			} else {
				saveLocationOption(true);
			}

			// Permission alone is not enough; location services must also be on before updates
			// start.
			if (!simpleLocation.hasLocationEnabled()) {
				Toast.makeText(activity, UserSessionDataBlurbResource.getStringByKey("setting-location-not-enabled"), Toast.LENGTH_SHORT).show();
				startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_GPS_SETTINGS);
			} else {
				startLocationUpdates();
			}
		} else if (requestCode == REQUEST_CODE_GPS_SETTINGS) {
			// 从定位服务设置返回
			if (simpleLocation.hasLocationEnabled()) {
				startLocationUpdates();
			} else {
				Toast.makeText(activity, UserSessionDataBlurbResource.getStringByKey("setting-location-not-enabled"), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		LogCat.e(TAG + "_onDestroy", "- On Destroy -");

		// Updates are stopped and the reference cleared so later callbacks and onActivityResult
		// see null and stop.
		if (simpleLocation != null) {
			simpleLocation.endUpdates();
			simpleLocation = null;
		}

		// Open dialogs are cancelled so they do not outlive the activity window.
		dismissLocationDeniedDialog();
		dismissRationaleDialog();

		super.onDestroy();
	}

	/**
	 * Cancel is wrapped so that a failure here cannot stop onDestroy.
	 */
	private void dismissLocationDeniedDialog() {
		if (locationDeniedDialog != null) {
			try {
				locationDeniedDialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void dismissRationaleDialog() {
		if (rationaleDialog != null) {
			try {
				rationaleDialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void startLocationUpdates() {
		LogCat.e(TAG + "_test_get_gps_data", "-- test GPS ---");
		LogCat.e(TAG + "_test_get_gps_data", "mSimpleLocation = " + simpleLocation);

		// Sets the library's blur radius to 5 before the listener is registered and updates begin.
		simpleLocation.setBlurRadius(5);

		// register a listener
		simpleLocation.setListener(new SimpleLocation.Listener() {
			@Override
			public void onLocationChanged(Location location) {
				//Location variable contains the change
				LogCat.e(TAG + "_onLocationChanged", "location -- " + location);
				LogCat.e(TAG + "_onLocationChanged", "时间：" + location.getTime());
				LogCat.e(TAG + "_onLocationChanged", "经度：" + location.getLongitude());
				LogCat.e(TAG + "_onLocationChanged", "纬度：" + location.getLatitude());
				LogCat.e(TAG + "_onLocationChanged", "海拔：" + location.getAltitude());

				// Each new fix becomes the current position and triggers a full redraw of the
				// center list.
				onLocationUpdated(location.getLatitude(), location.getLongitude());
			}

			@Override
			public void onProviderDisabled(String provider) {
				//Executed when provider is disabled
				LogCat.e(TAG + "_onProviderDisabled", "provider = " + provider);
				// Dropping back to 0,0 makes every distance unknown, so the redraw blanks distance
				// text and orders centers by home first only.
				currentLatitude = 0;
				currentLongitude = 0;
				onLocationUpdated(currentLatitude, currentLongitude);
			}

			@Override
			public void onProviderEnabled(String provider) {
				//Executed when provider is enabled
				LogCat.e(TAG + "_onProviderEnabled", "provider = " + provider);
				// Re-running startLocationUpdates registers a fresh listener and begins updates
				// again.
				if (!simpleLocation.hasLocationEnabled()) {
					Toast.makeText(activity, UserSessionDataBlurbResource.getStringByKey("setting-location-not-enabled"), Toast.LENGTH_SHORT).show();
					startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_GPS_SETTINGS);
				} else {
					startLocationUpdates();
				}
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
				//Executed when provider status changed //provider: 位置提供者名；status:状态（刚有或没有信号）；extras：附加信息
				LogCat.e(TAG + "_onStatusChanged", "provider = " + provider);
				// Status changes are only logged; distances are not touched.
				switch (status) {
					case LocationProvider.OUT_OF_SERVICE:
						LogCat.e(TAG + "_onStatusChanged", "当前GPS状态为服务区外状态");
						break;
					case LocationProvider.TEMPORARILY_UNAVAILABLE:
						LogCat.e(TAG + "_onStatusChanged", "当前GPS状态为暂停服务状态");
						break;
					case LocationProvider.AVAILABLE:
						LogCat.e(TAG + "_onStatusChanged", "当前GPS状态为可见状态");
						break;
				}
			}
		});

		// After updates begin, the best last known position is pushed to onLocationUpdated so the
		// list updates without waiting for the next fix.
		simpleLocation.beginUpdates();

		// manually get an updated location fix
		// always returns immediately with the best last known
		// location that was calculated
		onLocationUpdated(simpleLocation.getLatitude(), simpleLocation.getLongitude());
	}

	/**
	 * Copies the screen's choices into BookingClassQueryFilter, from where loadUserFilterData
	 * restores them on the next visit.
	 */
	protected void saveUserFilterData() {
		LogCat.e(TAG + "_saveUserFilterData", "Saving user filter settings...");
		// Setting the flag makes later visits restore this filter instead of the server defaults.
		BookingClassQueryFilter.flag = true;
		// The stored list becomes this activity's own list object, not a copy.
		BookingClassQueryFilter.selectedTopCategories = selectedTopCategories;
		// The position set is created on first use, then cleared and refilled, so no old positions
		// remain.
		if (BookingClassQueryFilter.selectedTopCategoryPos == null) {
			BookingClassQueryFilter.selectedTopCategoryPos = new HashSet<>();
		}
		BookingClassQueryFilter.selectedTopCategoryPos.clear();
		BookingClassQueryFilter.selectedTopCategoryPos.addAll(selectedCategoryPositions);

		BookingClassQueryFilter.timeSlotStart = mTimeSlotStart;
		BookingClassQueryFilter.timeSlotEnd = mTimeSlotEnd;
		BookingClassQueryFilter.listTime.clear();
		BookingClassQueryFilter.listTime.addAll(mListTime);
		BookingClassQueryFilter.selectedTime.clear();
		BookingClassQueryFilter.selectedTime.addAll(mSetSelectedTime);

		BookingClassQueryFilter.selectedCenters.clear();
		// Every center is stored, selected or not, as new items, so later edits to mListCenters do
		// not change the saved list.
		for (CenterInfoItem item : mListCenters) {
			long cId = item.getCenterId();
			String cName = item.getCenterName();
			boolean isHomeCenter = item.isHomeCenter();
			boolean isSelected = item.isSelected();
			boolean isEnabled = item.isEnabled();
			String gps = item.getGps();
			// Distances are recomputed from the current position at save time.
			double distance = calCenterDistance(gps);
			String timezone = item.getTimeZone();

			CenterInfoItem tempItem = new CenterInfoItem(cId, cName, isHomeCenter, gps, distance, timezone, isSelected, isEnabled);
			BookingClassQueryFilter.selectedCenters.add(tempItem);
		}

		BookingClassQueryFilter.onlyShowAvailableClasses = mBoolOnlyShowAvailableClasses;
		BookingClassQueryFilter.onShowMyClasses = mBoolOnlyShowMyClasses;
	}

	/**
	 * Sets only the field; the switch is not updated, but the value is saved on OK unless the
	 * switch is toggled first.
	 */
	protected void setOnlyShowAvailableClasses(boolean onlyShowAvailableClasses) {
		LogCat.e(TAG + "_setOnlyShowAvailableClasses", "Set default only show available classes to " + onlyShowAvailableClasses);
		mBoolOnlyShowAvailableClasses = onlyShowAvailableClasses;
	}

	/**
	 * Preselects one category by name; categoryAdapter must already exist, so call this after
	 * initWidgets.
	 */
	protected void setTopCategory(String defaultCategory) {
		LogCat.e(TAG + "_setTopCategory", "Set default top category");
		selectedTopCategories.clear();
		selectedTopCategories.add(defaultCategory);
		// A new set replaces the old one, so only this category stays selected.
		selectedCategoryPositions = new HashSet<>();
		// indexOf gives the position of the first matching name in topCategoryNames, which is the
		// tag position in the adapter.
		int index = topCategoryNames.indexOf(defaultCategory);
		selectedCategoryPositions.add(index);
		categoryAdapter.setSelectedList((HashSet) selectedCategoryPositions);
	}
}
