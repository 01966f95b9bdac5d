/*
 * Turns on the built-in customization, with rounded corners and shadow, only for product code
 * "adults-v2" (in any letter case) on a tablet. Every other case gets null.
 */
package com.ef.evc.classroom.main.customize;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ef.evc.classroom.common.DeviceSupport;

public class DefaultCustomizeHandler implements IClassroomCustomizeHandler {

    @Nullable
    @Override
    public CustomizeInfo getCustomizeInfo(@NonNull Context context, String productCode) {
        if (productCode != null && productCode.equalsIgnoreCase("adults-v2")
            && DeviceSupport.isTabletDevice(context)) {
            // Fields not set here keep their Java defaults: fullscreen off and no user agent.
            CustomizeInfo info = new CustomizeInfo();
            info.enabled = true;
            info.enableRoundCorner = true;
            info.enableShadow = true;
            return info;
        }
        return null;
    }
}
