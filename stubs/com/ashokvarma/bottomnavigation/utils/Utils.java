// Stand-in for the patched bottom-navigation-bar fork (com.ashokvarma.bottomnavigation, API not served).
package com.ashokvarma.bottomnavigation.utils;

import android.content.Context;
import android.util.TypedValue;

public class Utils {
    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
