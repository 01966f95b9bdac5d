package com.ef.evc.classroom.dialogs;

import android.app.Dialog;

/**
 * An IDialogListener that does nothing; override the buttons you need.
 */
public abstract class AbstractDialogListener implements IDialogListener {
    @Override
    public void onPositive(Dialog dialog) {
    }

    @Override
    public void onNegative(Dialog dialog) {
    }

    @Override
    public void onDismiss(Dialog dialog) {
    }
}
