/*
 * Supplies the classroom with a rotating list of four tips, each pairing an icon, a background and
 * text from BlurbService. The list is shuffled once in the constructor, so the order differs per
 * instance but stays fixed afterwards. getNext moves forward and wraps around, and getFirst
 * returns whichever tip is at the current position.
 */
package com.ef.evc2015.adapter;

import android.content.Context;
import android.graphics.Typeface;

import com.ef.evc.classroom.main.tipsview.ITipsInfoProvider;
import com.ef.evc.classroom.main.tipsview.TipsFrameInfo;
import com.ef.evc2015.R;
import com.ef.evc2015.blurb.BlurbEnum;
import com.ef.evc2015.blurb.BlurbService;

import java.util.ArrayList;
import java.util.Collections;

public class ClassroomTipsProvider implements ITipsInfoProvider {
    /**
     * Fixed at 4 once the constructor has filled the list, and it serves as the modulus for
     * wrapping.
     */
    final int tipsCount;
    ArrayList<TipsFrameInfo> tipsList;
    int currentIndex;

    public ClassroomTipsProvider() {
        tipsList = new ArrayList<>(4);
        // Tip texts are read from BlurbService here, so each instance keeps the strings of the
        // language active when it was built.
        tipsList.add(createTipsFrame(R.drawable.tips_wifi, R.drawable.tips_one,
                BlurbService.getInstance().getString(BlurbEnum.TIPS_WIFI)));
        tipsList.add(createTipsFrame(R.drawable.tips_headset, R.drawable.tips_two,
                BlurbService.getInstance().getString(BlurbEnum.TIPS_HEADSET)));
        tipsList.add(createTipsFrame(R.drawable.tips_moon, R.drawable.tips_three,
                BlurbService.getInstance().getString(BlurbEnum.TIPS_MOON)));
        tipsList.add(createTipsFrame(R.drawable.tips_sofa, R.drawable.tips_four,
                BlurbService.getInstance().getString(BlurbEnum.TIPS_SOFA)));
        Collections.shuffle(tipsList);
        tipsCount = tipsList.size();
        currentIndex = 0;
    }

    private TipsFrameInfo createTipsFrame(int iconResId, int bgResId, String text) {
        TipsFrameInfo tipsFrameInfo = new TipsFrameInfo();
        tipsFrameInfo.iconResId = iconResId;
        tipsFrameInfo.bgResId = bgResId;
        tipsFrameInfo.text = text;
        return tipsFrameInfo;
    }

    @Override
    public TipsFrameInfo getFirst() {

        // currentIndex is never reset, so after any getNext calls this returns the current tip,
        // not the first one in the list.
        return tipsList.get(currentIndex);
    }

    @Override
    public TipsFrameInfo getNext() {
        // Wraps to the start, for example with 4 tips index 3 becomes (3 + 1) % 4 = 0.
        currentIndex = (currentIndex + 1) % tipsCount;
        return tipsList.get(currentIndex);
    }

    @Override
    public Typeface getTextTypeface(Context context) {
        return null;
    }
}
