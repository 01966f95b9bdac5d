/* Stand-in for the promptlibrary (me.leefeng), which is not served: one button of an alert sheet. */
package me.leefeng.promptlibrary;

import android.graphics.Color;

public class PromptButton {

    private final String text;
    private PromptButtonListener listener;
    private int textColor = Color.BLACK;
    private float textSize = 16f;
    private boolean focus;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public PromptButtonListener getListener() {
        return listener;
    }

    public void setListener(PromptButtonListener listener) {
        this.listener = listener;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
