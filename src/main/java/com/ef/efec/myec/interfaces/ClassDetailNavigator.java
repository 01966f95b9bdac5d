package com.ef.efec.myec.interfaces;

/**
 * Opens the details screen of a center class or an online class.
 */
public interface ClassDetailNavigator {

    void onViewCenterClass(String topCategory, String classId, String provider);

    void onViewOnlineClass(String classId, String provider, String topCategory, String subTypeCode,
                           String startTime, String endTime);
}
