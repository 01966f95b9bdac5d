/*
 * Shows a vertical list of rows built from a list of Item values, one inflated row per item. Each
 * row shows the item's message, its number text and the item's drawable to the left of the
 * message. The separator line is hidden on the last row. Each call to addItems replaces all
 * earlier rows, so the same view can be refilled.
 */
package com.ef.core.engage.ui.screens.widget;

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
    private Context context;

    /**
     * One row's data: resId is the drawable placed left of messageText, and messageNumber goes
     * into its own text view.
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

    public LevelMoveOnInfoList(Context context) {
        this(context, null);
    }

    public LevelMoveOnInfoList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public void addItems(List<Item> items) {
        Preconditions.checkNotNull(items);

        // Clears the previous rows so a repeated call replaces the list rather than appending to
        // it.
        removeAllViews();
        int padding = (int) Utils.dp2px(getResources(), 20);

        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);

            // Inflated with no parent; the layout params are given later in addView.
            View rootView = LayoutInflater.from(context).inflate(R.layout.view_level_move_on_info_list_item, null);
            TextView textView = (TextView) rootView.findViewById(R.id.message_text);
            textView.setText(item.messageText);

            TextView numberView = (TextView) rootView.findViewById(R.id.message_number);
            numberView.setText(item.messageNumber);

            // The bounds must be set by hand because setCompoundDrawables draws the drawable at
            // its current bounds. The coupon icon is halved, so an intrinsic 80x60 becomes 40x30.
            Drawable drawable = getResources().getDrawable(item.resId);
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            if (item.resId == R.drawable.coupon) {
                width /= 2;
                height /= 2;
            }
            drawable.setBounds(0, 0, width, height);

            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(padding);

            // Only the final row loses its separator; an empty list adds no rows at all.
            if (i == items.size() - 1) {
                rootView.findViewById(R.id.line_separator).setVisibility(GONE);
            }

            addView(rootView, new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            ));
        }
    }

}
