/*
 * Shared provider that holds no tip state of its own. Every method resolves the provider
 * registered in ClassroomContext at call time and forwards to it, so callers keep one stable
 * object while the real source can change. The singleton uses double-checked locking on a volatile
 * field so that only one instance is published.
 */
package com.ef.evc.classroom.main.tipsview;

import android.content.Context;
import android.graphics.Typeface;

import com.ef.evc.classroom.ClassroomContext;

public class TipsInfoProvider implements ITipsInfoProvider {
    private static volatile TipsInfoProvider instance;

    public static TipsInfoProvider getInstance() {
        if (instance == null) {
            synchronized (TipsInfoProvider.class) {
                if (instance == null) {
                    instance = new TipsInfoProvider();
                }
            }
        }
        return instance;
    }

    public static ITipsInfoProvider getProvider() { return ClassroomContext.getTipsInfoProvider(); }

    @Override
    public TipsFrameInfo getFirst() {
        return getProvider().getFirst();
    }

    @Override
    public TipsFrameInfo getNext() {
        return getProvider().getNext();
    }

    @Override
    public Typeface getTextTypeface(Context context) {
        return getProvider().getTextTypeface(context);
    }

    @Override
    public boolean enableImageCache() {
        return getProvider().enableImageCache();
    }
}
