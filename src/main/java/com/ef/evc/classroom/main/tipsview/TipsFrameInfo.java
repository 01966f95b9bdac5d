/*
 * Holds one tip frame: background and icon drawable ids plus the display text.
 */
package com.ef.evc.classroom.main.tipsview;

public class TipsFrameInfo {
    public int bgResId;
    public int iconResId;
    public String text;
}
