/*
 * A switchable wrapper over android.util.Log. The enabled flag gates every level, and debug calls
 * also need debugEnabled. Both setters pass their flag on to FMLog as well.
 */
package com.ef.evc2015.utils;

import android.util.Log;

import com.ef.evc.classroom.logs.FMLog;

public class Logger {
  /**
   * On by default, while debug output starts off.
   */
  private static boolean enabled = true;

  private static boolean debugEnabled = false;

  /**
   * Logged at info level under the tag with "-d" appended, e.g. "Net" becomes "Net-d".
   */
  public static void d(String tag, String msg) {
    if (enabled && debugEnabled) {
      Log.i(tag + "-d", msg);
    }
  }

  public static void d(String tag, String msg, Throwable t) {
    if (enabled && debugEnabled) {
      Log.i(tag + "-d", msg, t);
    }
  }

  public static void e(String tag, String msg) {
    if (enabled) {
      Log.e(tag, msg);
    }
  }

  public static void e(String tag, String msg, Throwable t) {
    if (enabled) {
      Log.e(tag, msg, t);
    }
  }

  public static void i(String tag, String msg) {
    if (enabled) {
      Log.i(tag, msg);
    }
  }

  public static void i(String tag, String msg, Throwable t) {
    if (enabled) {
      Log.i(tag, msg, t);
    }
  }

  public static void setEnable(boolean enable) {
    enabled = enable;
    FMLog.init(enabled);
  }

  public static void setEnableDebug(boolean isDebug) {
    debugEnabled = isDebug;
    FMLog.setEnableDebug(isDebug);
  }

  public static void w(String tag, String msg) {
    if (enabled) {
      Log.w(tag, msg);
    }
  }

  public static void w(String tag, String msg, Throwable t) {
    if (enabled) {
      Log.w(tag, msg, t);
    }
  }
}
