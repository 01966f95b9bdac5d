/*
 * Supplies the built-in tips: four frames, each pairing an icon, a background and localized text,
 * shown in random order and cycled endlessly. getFirst builds and shuffles the list and must run
 * before getNext, which walks the list with wrap-around. Both methods are synchronized because
 * they share the list and the index.
 */
package com.ef.evc.classroom.main.tipsview;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.ef.evc.classroom.R;
import com.ef.evc.classroom.localization.BlurbEnum;
import com.ef.evc.classroom.localization.TextProvider;

import java.util.ArrayList;
import java.util.Collections;

public class DefaultTipsInfoProvider implements ITipsInfoProvider {
    ArrayList<TipsFrameInfo> frames = new ArrayList<>(4);

    private static TipsFrameInfo createFrame(int iconResId, int bgResId, String text) {
        TipsFrameInfo info = new TipsFrameInfo();
        info.iconResId = iconResId;
        info.bgResId = bgResId;
        info.text = text;
        return info;
    }

    int frameCount;
    int currentIndex;

    @Override
    public synchronized TipsFrameInfo getFirst() {
        // Clearing and rebuilding on every getFirst picks up the current localized strings and
        // gives a fresh shuffle.
        frames.clear();
        frames.add(createFrame(R.drawable.evc_tips_wifi, R.drawable.evc_tips_one, TextProvider.getInstance().getString(BlurbEnum.TIPS_WIFI.toString())));
        frames.add(createFrame(R.drawable.evc_tips_headset, R.drawable.evc_tips_two, TextProvider.getInstance().getString(BlurbEnum.TIPS_HEADSET.toString())));
        frames.add(createFrame(R.drawable.evc_tips_moon, R.drawable.evc_tips_three, TextProvider.getInstance().getString(BlurbEnum.TIPS_MOON.toString())));
        frames.add(createFrame(R.drawable.evc_tips_sofa, R.drawable.evc_tips_four, TextProvider.getInstance().getString(BlurbEnum.TIPS_SOFA.toString())));
        Collections.shuffle(frames);
        frameCount = frames.size();
        currentIndex = 0;
        return frames.get(0);
    }

    @Override
    public synchronized TipsFrameInfo getNext() {
        // Before any getFirst, frameCount is 0, so null is returned instead of taking a modulo by
        // zero.
        if (frameCount <= 0) return null;
        // With four frames, the index after getFirst goes 1, 2, 3, 0, 1 and so on.
        currentIndex = (currentIndex + 1) % frameCount;
        return frames.get(currentIndex);
    }

    @Override
    public Typeface getTextTypeface(Context context) {
        return ResourcesCompat.getFont(context, R.font.georgia_italic);
    }
}
