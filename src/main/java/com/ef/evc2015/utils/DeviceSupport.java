/*
 * Reports device traits from build constants and resources. Tablet versus phone, and small layout,
 * all derive from the smallestWidthDpd string resource; an empty value makes the device count as a
 * phone.
 */
package com.ef.evc2015.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ef.evc2015.R;

public class DeviceSupport {
  /**
   * Manufacturer and model joined by a hyphen.
   */
  public static String getDeviceName() {
    return Build.MANUFACTURER + "-" + Build.MODEL;
  }

  public static DisplayMetrics getDevicesDisplayFullScreenSize(Context context) {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    windowManager.getDefaultDisplay().getMetrics(displayMetrics);

    windowManager.getDefaultDisplay();

    return displayMetrics;
  }


  public static String getSmallestWidthDpd(Context context) {
    return context.getString(R.string.smallestWidthDpd);
  }

  /**
   * Any non-empty value counts as supported, which is the same test isTabletDevice uses.
   */
  public static boolean isDeviceDisplaySizeSupported(Context context) {
    return !getSmallestWidthDpd(context).isEmpty();
  }

  public static boolean isPhoneDevice(Context context) {
    return !isTabletDevice(context);
  }

  /**
   * Only the values "600" and "480" count as small; any other value, empty included, does not.
   */
  public static boolean isSmallLayout(Context context) {
    String smallestWidthDpd = getSmallestWidthDpd(context);
    return "600".equals(smallestWidthDpd) || "480".equals(smallestWidthDpd);
  }

  public static boolean isTabletDevice(Context context) {
    return isDeviceDisplaySizeSupported(context);
  }
}
