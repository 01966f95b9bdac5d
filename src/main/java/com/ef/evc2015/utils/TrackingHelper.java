/*
 * Entry points for analytics events; the map overload has an empty body, so every event is
 * discarded.
 */
package com.ef.evc2015.utils;

import java.util.HashMap;
import java.util.Map;

public class TrackingHelper {
  private static final String TAG = TrackingHelper.class.getSimpleName();

  @Deprecated
  public static void logEvent(String eventName){
    Map<String, Object> additionalData = new HashMap<String, Object >();
    additionalData.put("deviceName", DeviceSupport.getDeviceName());
    logEvent(eventName, additionalData);
  }

  public static void logEvent(String eventName, Map<String, Object > additionalData) {
    // events are currently not sent anywhere
  }
}
