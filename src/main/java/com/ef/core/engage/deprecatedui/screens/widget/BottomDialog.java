/*
 * Wraps a Dialog shown at the bottom of the screen at full width, with a title, a message and two
 * buttons. Callers chain the setters, each of which returns this, and then call show; setting a
 * text also makes its view visible. Cancelling and button clicks are reported to a
 * BottomDialogListener, and the dialog closes only when it is cancelled or dismiss is called.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ef.core.engage.R;

public class BottomDialog
{
    public interface BottomDialogListener
    {
        void onCancel(BottomDialog bottomDialog);
        void onPositive(BottomDialog bottomDialog);
        void onNegative(BottomDialog bottomDialog);
    }

    private Dialog dialog;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;

    private BottomDialogListener listener;

    public BottomDialog(Context context)
    {
        dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(R.layout.deprecated_view_bottom_dialog);

        titleView = dialog.findViewById(butterknife.R.id.title);
        messageView = dialog.findViewById(R.id.message);
        positiveButton = dialog.findViewById(R.id.positiveButton);
        negativeButton = dialog.findViewById(R.id.negativeButton);

        // A back press or a touch outside cancels the dialog, and the cancel reaches the listener
        // through the cancel listener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the window's current attributes first keeps its style settings, so only the
        // width and height change.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(layoutParams);
    }

    public void dismiss()
    {
        dialog.dismiss();
    }

    public BottomDialog setDialogListener(BottomDialogListener listener)
    {
        this.listener = listener;
        // The cancel callback is installed only here, so cancelling is reported only after this
        // call. The button handlers read the listener field at click time, so a listener must be
        // set before any button is clicked.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                BottomDialog.this.listener.onCancel(BottomDialog.this);
            }
        });

        return this;
    }

    public BottomDialog setMessage(CharSequence message)
    {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        return this;
    }

    public BottomDialog setNegativeButtonText(CharSequence text)
    {
        negativeButton.setText(text);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clicks do not dismiss the dialog; the listener has to call dismiss if the dialog
                // should close.
                BottomDialog.this.listener.onNegative(BottomDialog.this);
            }
        });

        return this;
    }

    public BottomDialog setPositiveButtonText(CharSequence text)
    {
        positiveButton.setText(text);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BottomDialog.this.listener.onPositive(BottomDialog.this);
            }
        });

        return this;
    }

    public BottomDialog setTitle(CharSequence title)
    {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public void show()
    {
        dialog.show();
    }
}
