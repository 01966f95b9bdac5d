/*
 * Checks Android runtime permissions and, when some are missing, shows a translated dialog that
 * points the user to the app's settings. showPermissionsDialogIfNeed asks concatPermissions for a
 * readable list of missing permissions. On HTC devices at API 23 or later, concatPermissions
 * requests each missing permission directly instead of listing it. If any names remain, they are
 * placed into the dialog body, which is shown with two buttons, or with three on Xiaomi devices.
 * The default button callback opens the system app-details screen, or the MIUI permission editor,
 * falling back to app details when that editor can't be started.
 */
package com.ef.core.engage.ui.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.widget.MaterialDialog;
import com.ef.core.engage.ui.screens.widget.MaterialDialog.ButtonCallback;
import com.ef.core.engage.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

	/**
	 * Display names used inside the dialog body; being static final, each is looked up once when
	 * the class initializes.
	 */
	public static final String MICROPHONE = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MICROPHONE_ACCESS);
	public static final String STORAGE = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STORAGE_ACCESS);
	public static final String CAMERA = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAMERA_ACCESS);
	public static final String CALL_PHONE = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TELEPHONE_ACCESS);

	private static final String AND = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_AND);
	/**
	 * The translated joining word padded with spaces on both sides, so concatPermissions can find
	 * and cut the trailing separator as one unit with lastIndexOf.
	 */
	private static final String AND_STR = " " + AND + " ";
	private static final String BRAND_HTC = "htc";
	private static final String BRAND_XIAOMI = "xiaomi";
	/**
	 * Request codes for direct requests; the activity's permission result callback receives the
	 * matching code to tell which single-permission request finished.
	 */
	private static final int REQUEST_RECORD_AUDIO_CODE = 100;
	private static final int REQUEST_STORAGE_CODE = 101;
	private static final int REQUEST_CAMERA_CODE = 102;
	private static final int REQUEST_CALL_PHONE = 103;

	private PermissionHelper() {
	}

	/**
	 * Returns a string with the names of all the required permissions that have not been granted.
	 * On HTC devices running M or later the missing permissions are requested directly instead.
	 * If no permissions are required or none are listed the function will return null.
	 *
	 * @param activity    activity
	 * @param permissions the list of required permissions to verify
	 * @return the string of permission names, or null if there is none
	 */
	private static String concatPermissions(final Activity activity, String[] permissions) {
		// Null or empty input yields null, which showPermissionsDialogIfNeed treats as nothing to
		// show.
		if (permissions == null || permissions.length == 0) {
			return null;
		}
		StringBuilder builderPermission = new StringBuilder();
		for (String permission : permissions) {
			// Granted permissions are skipped, and missing permissions other than the four checked
			// below are neither listed nor requested.
			if (!hasPermission(activity, permission)) {
				if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
					// The HTC check compares the lower-cased brand, so "HTC" matches too; a
					// directly requested permission adds no name, so the dialog leaves it out.
					if (Build.BRAND.toLowerCase().equals(BRAND_HTC)
						&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
						requestPermission(activity, Manifest.permission.RECORD_AUDIO, REQUEST_RECORD_AUDIO_CODE);
					else
						builderPermission.append(MICROPHONE).append(AND_STR);
				}
				else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					if (Build.BRAND.toLowerCase().equals(BRAND_HTC)
						&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
						requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_STORAGE_CODE);
					else
						builderPermission.append(STORAGE).append(AND_STR);
				}
				else if (permission.equals(Manifest.permission.CAMERA)) {
					if (Build.BRAND.toLowerCase().equals(BRAND_HTC)
						&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
						requestPermission(activity, Manifest.permission.CAMERA, REQUEST_CAMERA_CODE);
					else
						builderPermission.append(CAMERA).append(AND_STR);
				}

				else if (permission.equals(Manifest.permission.CALL_PHONE)) {
					if (Build.BRAND.toLowerCase().equals(BRAND_HTC)
							&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
						requestPermission(activity, Manifest.permission.CALL_PHONE, REQUEST_CALL_PHONE);
					else
						builderPermission.append(CALL_PHONE).append(AND_STR);
				}
			}
		}

		// Each listed name is followed by the separator, so the text always ends with one that
		// must be removed.
		String listPermission = builderPermission.toString();
		if (listPermission.length() > 0) {
			// Example: with names M and C and the word "and", the builder holds "M and C and ";
			// cutting at the last " and " gives "M and C", and a space is appended, giving "M and
			// C ".
			listPermission = listPermission.substring(0, listPermission.lastIndexOf(AND_STR)) + " ";
		}
		// Only empty when nothing was appended, meaning every permission was granted, unknown, or
		// requested directly.
		if (listPermission.length() == 0) {
			return null;
		}
		return listPermission;
	}

	/**
	 * Positive opens the standard app-details screen, negative keeps the base class behaviour, and
	 * neutral opens the MIUI editor through launchMiSetting.
	 */
	public static MaterialDialog.ButtonCallback getDefaultPermissionCallback(final Activity activity) {
		return new MaterialDialog.ButtonCallback() {
			@Override
			public void onPositive(final MaterialDialog dialog) {
				launchDefaultSetting(activity);
			}

			@Override
			public void onNegative(final MaterialDialog dialog) {
				super.onNegative(dialog);
			}

			@Override
			public void onNeutral(final MaterialDialog dialog) {
				launchMiSetting(activity);
			}
		};
	}

	public static String getMiuiVersion() {
		String line;
		BufferedReader input = null;
		Process p = null;
		try {
			// Reads the MIUI version system property by running the getprop command and taking the
			// first line of its output.
			p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			// readLine returns null when the command prints nothing, so callers get null both for
			// empty output and for an IOException.
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			return null;
		} finally {
			// The reader may already be closed after a successful read; closing it again here
			// covers the failure path, and close errors are ignored. The process is destroyed
			// either way.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
			if (p != null) {
				p.destroy();
			}
		}
		return line;
	}

	public static String getPermissionDialogBody(String permissionName) {
		String permissionString;
		try {
			// The translated template receives the permission names as its single format argument;
			// if the lookup or formatting throws, an English template is used instead.
			permissionString = String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ACCESS_PERMISSION), permissionName);
		} catch (Exception e) {
			permissionString = String.format("You need to provide access to the %s in order to complete this activity. Please change your app permissions under Settings", permissionName);
			e.printStackTrace();
		}
		return permissionString;
	}

	/**
	 * Check if the activity has the permission
	 *
	 * @param activity   activity
	 * @param permission the permission to check
	 * @return returns true if the permission has been granted, otherwise returns false.
	 */
	public static boolean hasPermission(final Activity activity, String permission) {
		// Any result other than PERMISSION_GRANTED, including a denial through app ops, counts as
		// not granted.
		return PermissionChecker.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * No permission is checked or requested here. Returns true as soon as the installed package
	 * list shows at least one non-system package other than this app, and false otherwise.
	 */
	public static boolean hasReadInstalledAppListPermission(final Activity activity) {
		boolean hasPermission = false;

		final PackageManager packageManager = activity.getPackageManager();
		List<PackageInfo> packages = packageManager.getInstalledPackages(0);
		List<PackageInfo> visiblePackages = new ArrayList<>();

		for (PackageInfo packageInfo : packages) {
			// Only count the non-system apps other than this one
			final boolean isSystemPackage = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
			// Compares against the application package from EFDroidApp rather than the activity's;
			// each counted package name is printed to standard output.
			if (!isSystemPackage && !EFDroidApp.get().getPackageName().equals(packageInfo.packageName)) {
				visiblePackages.add(packageInfo);
				System.out.println("MainActivity.getAppList, packageInfo=" + packageInfo.packageName);
			}
		}

		if (!visiblePackages.isEmpty())
			hasPermission = true;

		return hasPermission;
	}

	public static boolean hasStoragePermission(final Activity activity) {
		return hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	public static boolean isMiDevice() {
		return Build.BRAND.toLowerCase().equals(BRAND_XIAOMI);
	}

	public static void launchDefaultSetting(final Activity activity) {
		// A null activity makes this a no-op.
		if (activity == null) {
			return;
		}
		final Intent intent = new Intent();
		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// The "package:" URI selects this app's own details page. The three flags keep the
		// settings screen out of the back stack and the recent-apps list.
		intent.setData(Uri.parse("package:" + activity.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		activity.startActivity(intent);
	}

	public static void launchMiSetting(final Activity activity) {
		if (activity == null) {
			return;
		}

		Uri packageUrl = null;
		Intent intent = null;
		String miuiVersion = getMiuiVersion();
		// An unknown MIUI version falls back to the default settings screen
		switch (miuiVersion == null ? "" : miuiVersion) {
			// The V6/V7 and V8/V9 branches differ only in the security-center activity class they
			// target.
			case "V6":
			case "V7":
				intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
				intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
				intent.putExtra("extra_pkgname", activity.getPackageName());
				break;
			case "V8":
			case "V9":
				intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
				intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
				intent.putExtra("extra_pkgname", activity.getPackageName());
				break;
			default:
				packageUrl = Uri.parse("package:" + activity.getApplicationInfo().packageName);
				intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageUrl);
				break;
		}
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			launchDefaultSetting(activity);
		}
	}

	/**
	 * Requests a single permission
	 *
	 * @param activity    activity
	 * @param permission  the permission to request
	 * @param requestCode the request code passed to the result callback
	 */
	private static void requestPermission(final Activity activity, String permission, int requestCode) {
		ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
	}

	/**
	 * Shows the dialog requesting the permissions. Only shows up if some of the permissions have not been granted
	 * and were not requested directly.
	 *
	 * @param activity       activity
	 * @param permissions    list of permissions
	 * @param buttonCallback the callback for the dialog button action
	 */
	public static void showPermissionsDialogIfNeed(final BaseSimpleActivity activity, String[] permissions, final ButtonCallback buttonCallback) {
		// This call may issue direct permission requests on HTC devices before returning, even
		// when no dialog follows.
		String permission = concatPermissions(activity, permissions);
		// isEmpty also covers the null that concatPermissions returns.
		if (TextUtils.isEmpty(permission)) {
			return;
		}
		showPermissionsDialog(activity, permission, buttonCallback);

	}

	/**
	 * The public overloads all funnel into the private six-argument method; those without a
	 * callback use getDefaultPermissionCallback.
	 */
	public static void showPermissionsDialog(final BaseSimpleActivity activity, String permissionName) {
		showPermissionsDialog(activity, permissionName, getDefaultPermissionCallback(activity));
	}

	public static void showPermissionsDialog(final BaseSimpleActivity activity, String permissionName, final ButtonCallback buttonCallback) {
		String permissionString = getPermissionDialogBody(permissionName);
		// Title, positive and negative labels are translated blurbs: the title is the "oops" text,
		// the positive button is Settings and the negative is Cancel.
		showPermissionsDialog(activity, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OOPS), permissionString, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SETTINGS), Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL), buttonCallback);
	}

	public static void showPermissionsDialog(final BaseSimpleActivity activity, String title, String message, String positiveButton, String negativeButton) {
		showPermissionsDialog(activity, title, message, positiveButton, negativeButton, getDefaultPermissionCallback(activity));
	}

	private static void showPermissionsDialog(final BaseSimpleActivity activity, String title, String message, String positiveButton, String negativeButton, final ButtonCallback buttonCallback) {
		// Only Xiaomi brands get a third button labelled "Mi Setting"; all other devices get the
		// positive and negative buttons alone.
		if (PermissionHelper.isMiDevice()) {
			activity.getAlertMessageComponent().showAlertDialogThreeButtons(title, message, positiveButton, negativeButton, "Mi Setting", buttonCallback);
		} else {
			activity.getAlertMessageComponent().showAlertDialogTwoButtons(title, message, positiveButton, negativeButton, buttonCallback);
		}
	}
}
