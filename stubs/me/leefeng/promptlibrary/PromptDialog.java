/*
 * Stand-in for the promptlibrary (me.leefeng), which is not served: an alert sheet shown as an
 * overlay at the bottom of the activity. The first button is the cancel button (shown last);
 * every tap closes the sheet and then runs the button's listener.
 */
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptDialog {

    private final Activity activity;
    private FrameLayout sheet;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showAlertSheet(String title, boolean cancelable, PromptButton... buttons) {
        dismiss();
        sheet = new FrameLayout(activity);
        sheet.setBackgroundColor(0x80000000);
        if (cancelable) {
            sheet.setOnClickListener(v -> dismiss());
        }
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            column.addView(label(title, Color.GRAY, 13f));
        }
        for (int i = 1; i < buttons.length; i++) {
            column.addView(button(buttons[i]));
        }
        if (buttons.length > 0) {
            column.addView(button(buttons[0]));
        }
        sheet.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(sheet,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private TextView label(String text, int color, float size) {
        TextView view = new TextView(activity);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(size);
        return view;
    }

    private TextView button(final PromptButton button) {
        TextView view = label(button.getText(), button.getTextColor(), button.getTextSize());
        view.setOnClickListener(v -> {
            dismiss();
            if (button.getListener() != null) {
                button.getListener().onClick(button);
            }
        });
        return view;
    }

    public boolean isShowing() {
        return sheet != null;
    }

    public void dismiss() {
        if (sheet != null) {
            ViewGroup parent = (ViewGroup) sheet.getParent();
            if (parent != null) {
                parent.removeView(sheet);
            }
            sheet = null;
        }
    }

    /**
     * Closes the sheet if it is showing; returns whether the back press may go on (it was not
     * showing), as the library's does.
     */
    public boolean onBackPressed() {
        boolean showing = isShowing();
        dismiss();
        return !showing;
    }
}
