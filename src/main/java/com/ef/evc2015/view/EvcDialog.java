/*
 * Fluent dialog built on EvcDialogBase. The constructor inflates a fixed layout and caches its
 * icon, title, message and two button views, and each setter fills one view and returns this so
 * calls can be chained. Button clicks are forwarded to the stored IDialogListener, which is read
 * at click time, so setListener may be called before or after the buttons are set.
 */
package com.ef.evc2015.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.ef.evc.classroom.dialogs.EvcDialogBase;
import com.ef.evc.classroom.dialogs.IDialogListener;
import com.ef.evc2015.R;

public class EvcDialog extends EvcDialogBase{

    private ImageView iconView;
    private TextView msgView;
    private TextView positiveButton;
    private TextView negativeButton;
    private IDialogListener listener;
    private TextView titleView;

    public EvcDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.view_evc_dialog);
        // Neither back nor an outside touch closes it, so the buttons or the caller must dismiss
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.iconView = (ImageView) findViewById(R.id.img_dialog_icon);
        this.titleView = (TextView) findViewById(R.id.tv_dialog_title);
        this.msgView = (TextView) findViewById(R.id.tv_dialog_msg);
        this.positiveButton = (TextView) findViewById(R.id.tv_dialog_positive_button);
        this.negativeButton = (TextView) findViewById(R.id.tv_dialog_negative_button);
        // INVISIBLE rather than GONE, so the hidden negative button still takes its layout space;
        // setNegativeButton makes it visible.
        this.negativeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The int setters resolve a resource through the context and delegate to the matching String
     * or Drawable setter.
     */
    public EvcDialog setDialogIcon(@DrawableRes int resId) {
        return setIcon(getContext().getDrawable(resId));
    }

    public EvcDialog setDialogMsg(@StringRes int resId) {
        return setMsg(getContext().getString(resId));
    }

    public EvcDialog setDialogNegativeButton(@StringRes int resId) {
        return setNegativeButton(getContext().getString(resId));
    }
    public EvcDialog setDialogPositiveButton(@StringRes int resId) {
        return setPositiveButton(getContext().getString(resId));
    }
    public EvcDialog setDialogTitle(@StringRes int resId) {
        return setTitle(getContext().getString(resId));
    }

    @Override
    public EvcDialog setIcon(Drawable icon) {
        this.iconView.setImageDrawable(icon);
        return this;
    }

    @Override
    public EvcDialog setIconVisibility(int visibility) {
        this.iconView.setVisibility(visibility);
        return this;
    }
    @Override
    public EvcDialog setListener(IDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public EvcDialog setMsg(String msg) {
        this.msgView.setText(msg);
        return this;
    }

    @Override
    public EvcDialog setNegativeButton(String text) {
        // Calling this is the only way the negative button becomes visible.
        this.negativeButton.setVisibility(View.VISIBLE);
        this.negativeButton.setText(text);
        this.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing while no listener is set, and the dialog is not dismissed
                // here, which leaves that to the listener.
                if ( listener != null ) {
                    listener.onNegative(EvcDialog.this);
                }
            }
        });
        return this;
    }


    @Override
    public EvcDialog setPositiveButton(String text) {
        this.positiveButton.setText(text);
        // Until this is called the positive button has no click listener, so taps on it do
        // nothing.
        this.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( listener != null ) {
                    listener.onPositive(EvcDialog.this);
                }
            }
        });
        return this;
    }

    @Override
    public EvcDialog setTitle(String title) {
        this.titleView.setText(title);
        return this;
    }
}
