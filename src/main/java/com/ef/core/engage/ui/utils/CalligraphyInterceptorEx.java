/*
 * Runs the Calligraphy font interceptor first, then gives any inflated TextView, including
 * subclasses such as Button, line spacing of 1.3 times the font's line height with no extra
 * pixels; other views and null results pass through unchanged.
 */
package com.ef.core.engage.ui.utils;

import android.widget.TextView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

public class CalligraphyInterceptorEx extends CalligraphyInterceptor {

    public CalligraphyInterceptorEx(CalligraphyConfig calligraphyConfig) {
        super(calligraphyConfig);
    }

    @Override
    public InflateResult intercept(Interceptor.Chain chain) {
        InflateResult result = super.intercept(chain);

        if (result.view() != null && result.view() instanceof TextView) {
            TextView view = (TextView) result.view();
            if (view != null) {
                view.setLineSpacing(0.0f, 1.3f);
            }
        }

        return result;
    }
}
