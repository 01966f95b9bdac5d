/*
 * A vertical list that is rebuilt from Item objects on each addItems call. Each item becomes an
 * inflated row with its icon drawn left of the message text and a number text beside it. Rows are
 * separated by a line that is hidden on the last row.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.core.engage.R;
import com.ef.core.engage.utils.Utils;
import com.google.common.base.Preconditions;

import java.util.List;

public class LevelMoveOnInfoList extends LinearLayout {

    /**
     * One row's data: a drawable resource id for the icon, the message, and the number text, which
     * may be empty.
     */
    public static class Item {
        public int resId;
        public String messageText;

        public String messageNumber;

        public Item(int resId, String messageText, String messageNumber) {
            this.resId = resId;
            this.messageText = messageText;
            this.messageNumber = messageNumber;
        }
    }

    private Context context;

    public LevelMoveOnInfoList(Context context) {
        this(context, null);
    }

    public LevelMoveOnInfoList(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        setOrientation(VERTICAL);
    }

    public void addItems(List<Item> items) {
        // A null list throws; an empty list just clears the rows.
        Preconditions.checkNotNull(items);

        // Clears earlier rows so a repeat call replaces the list rather than appending to it.
        removeAllViews();

        // Gap of 20 dp between icon and message text, converted to pixels for this screen.
        int drawableMargin = (int) Utils.dp2px(getResources(), 20);
        int size = items.size();
        for (int i = 0; i < size; i++) {
            Item item = items.get(i);

            // Inflated without a parent; the layout params are supplied by addView below.
            View view = LayoutInflater.from(context).inflate(R.layout.deprecated_view_level_move_on_info_list_item, null);
            TextView messageTextView = (TextView) view.findViewById(R.id.message_text);
            messageTextView.setText(item.messageText);
            TextView messageNumberTextView = (TextView) view.findViewById(R.id.message_number);
            messageNumberTextView.setText(item.messageNumber);

            Drawable drawable = getResources().getDrawable(item.resId);
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();

            // The coupon icon is drawn at half its intrinsic size, e.g. 64×48 becomes 32×24;
            // integer division drops odd remainders.
            if (item.resId == R.drawable.coupon) {
                w = w / 2;
                h = h / 2;
            }

            drawable.setBounds(0, 0, w, h);
            messageTextView.setCompoundDrawables(drawable, null, null, null);
            messageTextView.setCompoundDrawablePadding(drawableMargin);

            // Only the last row loses its separator, so a single-item list shows none.
            if (i == size - 1) {
                view.findViewById(R.id.line_separator).setVisibility(GONE);
            }

            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(view, lp);
        }
    }
}
