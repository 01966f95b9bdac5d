package com.ef.evc2015.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ef.evc.classroom.service.ServiceProvider;
import com.ef.evc2015.EFApplication;

/**
 * Validate the App version to determine whether the current version is the latest one or not.
 */

public class AppVersionValidator {
    public enum UpdateState {
        FORCE_UPDATE,
        HAS_UPDATE,
        NO_UPDATE
    }

    private static final String TAG = AppVersionValidator.class.getName();

    /**
     * we consider the app version valid when versionName is in over the given versionName
     *
     * @param appVersion  the version name of apk file
     * @param needVersion the version which is deemed to be okay
     * @return <ol>
     * <li>
     * zero if current version is valid. the versionName is not less than the versionName,
     * </li>
     * <li>
     * negative version the versionName is lower than the versionName
     * </li>
     * <li>
     * positive number if current version exceeds the version believed as stable
     * </li>
     * </ol>
     */
    public static int compareVersions(String appVersion, String needVersion) {
        int ret = 0;
        if (appVersion.equals(needVersion)) {
            return ret;
        }
        String[] appVersionSegments = appVersion.split("\\.");
        String[] needVersionSegments = needVersion.split("\\.");

        int indexOfVersionSegments = 0;
        for (; indexOfVersionSegments < appVersionSegments.length
                && indexOfVersionSegments < needVersionSegments.length; indexOfVersionSegments++) {
            // Segments are first matched as strings, so "01" and "1" count as different here and
            // are then compared as numbers.
            if (!appVersionSegments[indexOfVersionSegments].equals(needVersionSegments[indexOfVersionSegments])) {
                break;
            }
        }

        if (indexOfVersionSegments < appVersionSegments.length && indexOfVersionSegments < needVersionSegments.length) {
            //compare by the first segment that differs
            ret = Integer.valueOf(appVersionSegments[indexOfVersionSegments])
                    .compareTo(Integer.valueOf(needVersionSegments[indexOfVersionSegments]));

        } else if (indexOfVersionSegments < appVersionSegments.length) {
            //array of appVersionSegments is larger than that of needVersionSegments
            //check whether the remaining segments of appVersionSegments are all zero
            boolean isLesser = true;
            while (indexOfVersionSegments < appVersionSegments.length & isLesser) {
                isLesser &= Integer.parseInt(appVersionSegments[indexOfVersionSegments]) == 0;
                indexOfVersionSegments++;
            }
            return (isLesser) ? ret : 1;
        } else if (indexOfVersionSegments < needVersionSegments.length) {
            //array of needVersionSegments is larger than that of appVersionSegments
            boolean isLesser = true;
            while (indexOfVersionSegments < needVersionSegments.length & isLesser) {
                isLesser &= Integer.parseInt(needVersionSegments[indexOfVersionSegments]) == 0;
                indexOfVersionSegments++;
            }
            return (isLesser) ? ret : -1;
        }
        return ret;
    }

    public static String getAppVersion(Context context) {
        // Release builds fall back to "0.0.0" when the package cannot be read, which
        // computeUpdateState turns into FORCE_UPDATE. Debug builds throw instead.
        String versionName = "0.0.0";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            if (EFApplication.isDebug()) {
                throw new RuntimeException("Error getting own package name");
            }
        }
        return versionName;
    }

    /**
     * @param context the context where the API executes
     * @return UpdateState
     */
    private static UpdateState computeUpdateState(Context context) {
        // A version below 1.0.0 forces an update; anything else yields NO_UPDATE.
        UpdateState updateState = UpdateState.NO_UPDATE;
        String appVersion = getAppVersion(context);
        if (compareVersions(appVersion, "1.0.0") < 0) {
            updateState = UpdateState.FORCE_UPDATE;
        } else if (compareVersions(appVersion, "1.0.0") < 0) {
            updateState = UpdateState.HAS_UPDATE;
        }
        return updateState;
    }

    public static UpdateState checkAppUpdateState() {
        // Uses the classroom ServiceProvider context rather than a caller-supplied one.
        return computeUpdateState(ServiceProvider.getContext());
    }
}
