/*
 * Routes no URIs here, unlike WMRouter's, which starts and dispatches requests.
 */
package com.sankuai.waimai.router.core;

import android.content.Context;

/**
 * WMRouter stand-in. Root of URI routing; keeps its context and completion listener.
 */
public class RootUriHandler {

    private final Context context;
    private OnCompleteListener globalOnCompleteListener;

    public RootUriHandler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setGlobalOnCompleteListener(OnCompleteListener listener) {
        globalOnCompleteListener = listener;
    }

    public OnCompleteListener getGlobalOnCompleteListener() {
        return globalOnCompleteListener;
    }
}
