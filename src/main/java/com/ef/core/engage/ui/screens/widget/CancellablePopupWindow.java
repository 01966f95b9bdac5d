/*
 * A PopupWindow that carries a cancellable flag, fixed at construction and reported by canCancel.
 * This class only stores the flag and does not enforce it.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.widget.PopupWindow;

public class CancellablePopupWindow extends PopupWindow {
    private boolean cancellable = true;

    public CancellablePopupWindow(Context context, boolean cancellable) {
        super(context, null);
        this.cancellable = cancellable;
    }

    public boolean canCancel() {
        return cancellable;
    }
}
