/*
 * Logs only while the static flag set by init is true: d prints to standard output and i writes to
 * Android's Log.
 */
package com.ef.efekta.baas.retrofit;

import android.util.Log;

/**
 * 保证在debug版本下进行log输出
 */

public class LogUtil {

  public static boolean isDebug;

  /**
   * 保证能在debug版本下输出，方便在release下排查问题；
   * 请注意：对用户的隐私信息的输出保持敏感和警觉
   */
  public static void d(String msg) {
    if (isDebug) {
      System.out.println(msg);
    }
  }

  public static void i(String tag, String msg) {
    if (isDebug) {
      Log.i(tag, msg);
    }
  }

  public static void init(boolean isDebugEnabled) {
    isDebug = isDebugEnabled;
  }
}
