/*
 * Builds CustomizeInfo for the classroom. It is always enabled, with fullscreen on and the user
 * agent passed through. Round corners and a shadow are added only for the style "adults-v2"
 * (matched ignoring case) on tablet devices.
 */
package com.ef.evc2015.adapter;

import android.content.Context;

import com.ef.evc.classroom.common.DeviceSupport;
import com.ef.evc.classroom.main.customize.CustomizeInfo;
import com.ef.evc.classroom.main.customize.IClassroomCustomizeHandler;

public class ClassroomCustomizeHandler implements IClassroomCustomizeHandler {
    /**
     * Set by ClassroomAdapter before the handler is passed to the launcher.
     */
    public String webViewUserAgent;

    @Override
    public CustomizeInfo getCustomizeInfo(Context context, String bStyle) {
        CustomizeInfo customizeInfo = new CustomizeInfo();
        customizeInfo.enabled = true;
        customizeInfo.enableFullscreenMode = true;
        customizeInfo.webViewUserAgent = webViewUserAgent;
        // A null style, another style, a null context or a non-tablet device all leave the base
        // settings without corners or shadow.
        if (bStyle != null && bStyle.equalsIgnoreCase("adults-v2") && context != null && DeviceSupport.isTabletDevice(context)) {
            customizeInfo.enabled = true;
            customizeInfo.enableRoundCorner = true;
            customizeInfo.enableShadow = true;
        }
        return customizeInfo;
    }
}
