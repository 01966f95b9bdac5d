package com.sankuai.waimai.router.components;

import android.util.Log;

import com.sankuai.waimai.router.core.Debugger;

/**
 * WMRouter stand-in. Logs errors when logging is on and rethrows them in debug mode.
 */
public class DefaultLogger implements Debugger.Logger {

    @Override
    public void handleError(Throwable throwable) {
        if (Debugger.isEnableLog()) {
            Log.e("WMRouter", "router error", throwable);
        }
        if (Debugger.isEnableDebug()) {
            throw new RuntimeException(throwable);
        }
    }
}
