/*
 * Contract for supplying per-product classroom customization, where null means none applies.
 */
package com.ef.evc.classroom.main.customize;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IClassroomCustomizeHandler {
    @Nullable
    CustomizeInfo getCustomizeInfo(@NonNull Context context, String productCode);
}
