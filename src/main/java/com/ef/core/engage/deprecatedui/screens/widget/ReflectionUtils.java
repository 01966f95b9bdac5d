/*
 * Static helpers that read, write or call a member declared on a given class by name, after
 * lifting Java access checks. Any failure, such as a missing member or a wrong argument, is logged
 * as a warning and swallowed. In that case getFieldValue and invokeMethod return null.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {

  private static final String TAG = ReflectionUtils.class.getName();

  /**
   * Finds only fields declared on classz itself, not inherited ones. instance may be null when the
   * field is static.
   */
  public static Object getFieldValue(Class<?> classz, String name, Object instance) {
    Object result = null;
    try {
      Field field = classz.getDeclaredField(name);
      field.setAccessible(true);
      result = field.get(instance);
    } catch (Exception e) {
      Log.w(TAG, Log.getStackTraceString(e));
    }
    return result;
  }

  public static void setFieldValue(Class<?> classz, String name, Object instance, Object v) {
    try {
      Field field = classz.getDeclaredField(name);
      field.setAccessible(true);
      field.set(instance, v);
    } catch (Exception e) {
      Log.w(TAG, Log.getStackTraceString(e));
    }
  }

  public static Object invokeMethod(Class<?> classz, String name, Class<?>[] paramsTypes, Object instance, Object... params) {
    Object result = null;
    try {
      Method method = classz.getDeclaredMethod(name, paramsTypes);
      method.setAccessible(true);
      result = method.invoke(instance, params);
    } catch (Exception e) {
      Log.w(TAG, Log.getStackTraceString(e));
    }
    return result;
  }

}
