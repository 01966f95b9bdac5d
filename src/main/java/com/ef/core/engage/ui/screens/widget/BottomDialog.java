/*
 * Wraps a Dialog, styled and placed as a bottom sheet, behind a chainable builder-like API. The
 * constructor inflates the layout, finds the title, message and both buttons, makes the dialog
 * cancelable by back press or outside touch, and pins the window to the bottom at full width. Each
 * setter fills one view, makes it visible and returns this. The button setters and
 * setDialogListener install callbacks that forward to one shared BottomDialogListener. That
 * listener is read when a click or cancel happens, so it must be set before the shown dialog can
 * be tapped or cancelled.
 */
package com.ef.core.engage.ui.screens.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ef.core.engage.R;

public class BottomDialog {


    /**
     * Shared by the cancel and both button callbacks; replacing it redirects all three.
     */
    private BottomDialogListener dialogListener;
    private Dialog internalDialog;
    private TextView messageTextView;
    private TextView titleTextView;
    private Button positiveButton;
    private Button negativeButton;

    public BottomDialog(Context context) {
        this.internalDialog = new Dialog(context, R.style.BottomDialog);
        this.internalDialog.setContentView(R.layout.view_bottom_dialog);
        titleTextView = this.internalDialog.findViewById(R.id.title);
        messageTextView = this.internalDialog.findViewById(R.id.message);
        positiveButton = this.internalDialog.findViewById(R.id.positiveButton);
        negativeButton = this.internalDialog.findViewById(R.id.negativeButton);

        internalDialog.setCancelable(true);
        internalDialog.setCanceledOnTouchOutside(true);
        internalDialog.getWindow().setGravity(Gravity.BOTTOM);
        // Copying the window's current attributes first keeps what the style set. Only the size is
        // overridden, so the dialog spans the screen width and is as tall as its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(internalDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        internalDialog.getWindow().setAttributes(lp);
    }

    public void dismiss() {
        internalDialog.dismiss();
    }

    public BottomDialog setDialogListener(BottomDialogListener callback) {
        this.dialogListener = callback;
        // Fires for back press and outside touch, both enabled in the constructor. A programmatic
        // dismiss() does not count as a cancel and does not reach onCancel.
        internalDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialogListener.onCancel(BottomDialog.this);
            }
        });
        return this;
    }

    public BottomDialog setMessage(CharSequence text) {
        messageTextView.setText(text);
        // Visibility is forced here, so a part never given text keeps whatever visibility the
        // layout file gives it.
        messageTextView.setVisibility(View.VISIBLE);
        return this;
    }

    public BottomDialog setNegativeButtonText(CharSequence text) {
        negativeButton.setText(text);
        negativeButton.setVisibility(View.VISIBLE);
        // Calling this again replaces the earlier click listener rather than adding a second one.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onNegative(BottomDialog.this);
            }
        });
        return this;
    }

    public BottomDialog setPositiveButtonText(CharSequence text) {
        positiveButton.setText(text);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onPositive(BottomDialog.this);
            }
        });
        return this;
    }

    public BottomDialog setTitle(CharSequence text) {
        titleTextView.setText(text);
        titleTextView.setVisibility(View.VISIBLE);
        return this;
    }

    public void show() {
        internalDialog.show();
    }

    /**
     * Each callback receives the wrapper, so the handler can call dismiss on it itself; no
     * callback closes the dialog on its own.
     */
    public interface BottomDialogListener {
        public void onCancel(BottomDialog dialog);

        public void onNegative(BottomDialog dialog);

        public void onPositive(BottomDialog dialog);
    }


}
