// Stand-in for the patched bottom-navigation-bar fork (com.ashokvarma.bottomnavigation, API not served):
// a text badge shown on a tab.
package com.ashokvarma.bottomnavigation;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

public class TextBadgeItem {
    private int backgroundColor = 0xFFFF0000;
    private CharSequence text;
    private boolean hidden;
    private TextView badgeView;

    public TextBadgeItem setBackgroundColor(int color) {
        this.backgroundColor = color;
        refresh();
        return this;
    }

    public TextBadgeItem setText(CharSequence text) {
        this.text = text;
        refresh();
        return this;
    }

    public CharSequence getText() {
        return text;
    }

    /**
     * Visibility changes at once in this stub, while the library's show() and hide() animate the
     * badge by default.
     */
    public TextBadgeItem show() {
        hidden = false;
        refresh();
        return this;
    }

    public TextBadgeItem hide() {
        hidden = true;
        refresh();
        return this;
    }

    public boolean isHidden() {
        return hidden;
    }

    void bindToView(TextView view) {
        this.badgeView = view;
        refresh();
    }

    private void refresh() {
        if (badgeView == null) return;
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(backgroundColor);
        badgeView.setBackground(background);
        badgeView.setText(text);
        badgeView.setVisibility(hidden || text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
