/*
 * Gives callers one shared entry point for classroom customization. Each call looks up the handler
 * currently registered in ClassroomContext and forwards to it, so a handler set later still
 * applies. Null comes back when none is registered.
 */
package com.ef.evc.classroom.main.customize;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ef.evc.classroom.ClassroomContext;

public class CustomizeHandler implements IClassroomCustomizeHandler {
    private static volatile CustomizeHandler instance;

    public static CustomizeHandler getInstance() {
        if (instance == null) {
            synchronized (CustomizeHandler.class) {
                if (instance == null) instance = new CustomizeHandler();
            }
        }
        return instance;
    }

    @Nullable
    @Override
    public CustomizeInfo getCustomizeInfo(@NonNull Context context, String productCode) {
        IClassroomCustomizeHandler handler = ClassroomContext.getClassroomCustomizeHandler();
        return handler == null ? null : handler.getCustomizeInfo(context, productCode);
    }
}
