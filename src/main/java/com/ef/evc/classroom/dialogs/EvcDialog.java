/*
 * Builds a modal classroom dialog from a fixed layout. Callers fill in its icon, title, message
 * and buttons through chained setters that each return the same dialog. Button clicks go to a
 * single IDialogListener, which receives the dialog itself so it can dismiss it; the dialog does
 * not close on its own.
 */
package com.ef.evc.classroom.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.evc.classroom.R;

public class EvcDialog extends EvcDialogBase  {
    private final ImageView imgDialogIcon;
    private final TextView tvDialogTitle;
    private final TextView tvDialogMsg;
    private final TextView tvPositiveButton;
    private final TextView tvNegativeButton;
    private IDialogListener dialogListener;

    public EvcDialog(Context context) {
        super(context, R.style.EvcCustomDialog);
        setContentView(R.layout.evc_classroom_dialog_view);
        // The back key and touches outside the dialog cannot close it, so only the listener's
        // handling of a button click can end it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        imgDialogIcon = findViewById(R.id.img_dialog_icon);
        tvDialogTitle = findViewById(R.id.tv_dialog_title);
        tvDialogMsg = findViewById(R.id.tv_dialog_msg);
        tvPositiveButton = findViewById(R.id.tv_dialog_positive_button);
        tvNegativeButton = findViewById(R.id.tv_dialog_negative_button);
        // INVISIBLE rather than GONE keeps the button's space in the layout while it is hidden;
        // setNegativeButton makes it visible.
        tvNegativeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public EvcDialog setIcon(Drawable drawable) {
        imgDialogIcon.setImageDrawable(drawable);
        return this;
    }

    @Override
    public EvcDialog setIconVisibility(int visibility) {
        imgDialogIcon.setVisibility(visibility);
        return this;
    }

    @Override
    public EvcDialog setListener(IDialogListener listener) {
        dialogListener = listener;
        return this;
    }

    @Override
    public EvcDialog setMsg(String msg) {
        tvDialogMsg.setText(msg);
        return this;
    }

    @Override
    public EvcDialog setNegativeButton(String name) {
        tvNegativeButton.setVisibility(View.VISIBLE);
        tvNegativeButton.setText(name);
        tvNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setListener may be called before or after
                // the button setters; with no listener the click does nothing.
                if (dialogListener != null) {
                    dialogListener.onNegative(EvcDialog.this);
                }
            }
        });
        return this;
    }

    @Override
    public EvcDialog setPositiveButton(String name) {
        tvPositiveButton.setText(name);
        tvPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.onPositive(EvcDialog.this);
                }
            }
        });
        return this;
    }

    @Override
    public EvcDialog setTitle(String title) {
        tvDialogTitle.setText(title);
        return this;
    }
}
