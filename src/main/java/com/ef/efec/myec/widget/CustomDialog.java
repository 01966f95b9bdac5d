/*
 * Builds a dialog in code. The Builder collects a title, a message and button texts with their
 * listeners, and create lays them out in a white vertical panel with a row of text buttons against
 * the end edge. Any part left null is simply not added. The dialog keeps references to the buttons
 * it got, so callers can restyle them after create.
 */
package com.ef.efec.myec.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.efec.myec.R;

/**
 * A dialog with a title, a message and up to two buttons (negative on the left, positive on the
 * right), built with {@link Builder}.
 */
public class CustomDialog extends Dialog {

    /**
     * Set only by Builder.create, and null when the builder had no positive text.
     */
    private TextView positiveButton;
    private TextView negativeButton;

    public CustomDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public TextView getPositiveButton() {
        return positiveButton;
    }

    public TextView getNegativeButton() {
        return negativeButton;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * The last call wins, replacing both the text and the listener. Each setter returns the
         * builder so calls can be chained.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Without highlighting, the positive button's text is dark grey like the negative one's.
         */
        public CustomDialog create() {
            return create(false, Color.BLACK);
        }

        /** With highlightPositive, the positive button's text takes the given colour. */
        public CustomDialog create(boolean highlightPositive, int color) {
            final CustomDialog dialog = new CustomDialog(context);
            // Converts 16 dp to pixels, so density 2.0 gives 32 px. Half of this value pads the
            // message vertically and pads the buttons top and bottom.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            root.setBackgroundColor(Color.WHITE);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(18);
                titleView.setTextColor(Color.BLACK);
                root.addView(titleView);
            }
            if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setPadding(0, pad / 2, 0, pad / 2);
                root.addView(messageView);
            }
            LinearLayout buttons = new LinearLayout(context);
            // END gravity packs the buttons against the trailing edge. Because the negative button
            // is added first, it sits to the left of the positive one.
            buttons.setGravity(Gravity.END);
            if (negativeText != null) {
                dialog.negativeButton = button(dialog, buttons, negativeText, negativeListener,
                        DialogInterface.BUTTON_NEGATIVE, Color.DKGRAY, pad);
            }
            if (positiveText != null) {
                dialog.positiveButton = button(dialog, buttons, positiveText, positiveListener,
                        DialogInterface.BUTTON_POSITIVE, highlightPositive ? color : Color.DKGRAY, pad);
            }
            root.addView(buttons);
            // The panel fills the window's width and wraps its content in height.
            dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        /**
         * Creates one text button, adds it to parent and wires its click. With a listener, the
         * listener gets the dialog and which (BUTTON_NEGATIVE or BUTTON_POSITIVE), and this code
         * does not dismiss. With a null listener, the click only dismisses the dialog.
         */
        private TextView button(final CustomDialog dialog, LinearLayout parent, String text,
                                final DialogInterface.OnClickListener listener, final int which, int color, int pad) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(color);
            button.setPadding(pad, pad / 2, pad, pad / 2);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
            parent.addView(button);
            return button;
        }
    }
}
