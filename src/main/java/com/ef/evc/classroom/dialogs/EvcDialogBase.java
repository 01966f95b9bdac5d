package com.ef.evc.classroom.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A classroom dialog with an icon, a title, a message and two buttons; the setters chain.
 */
public abstract class EvcDialogBase extends Dialog {
    public EvcDialogBase(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract EvcDialogBase setIcon(Drawable drawable);

    public abstract EvcDialogBase setIconVisibility(int visibility);

    public abstract EvcDialogBase setTitle(String title);

    public abstract EvcDialogBase setMsg(String msg);

    public abstract EvcDialogBase setPositiveButton(String name);

    public abstract EvcDialogBase setNegativeButton(String name);

    public abstract EvcDialogBase setListener(IDialogListener listener);
}
