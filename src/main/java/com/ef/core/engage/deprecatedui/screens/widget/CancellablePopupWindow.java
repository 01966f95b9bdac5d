/*
 * Popup window that stores, at construction, whether it may be cancelled. canCancel reports that
 * flag, and nothing else in this class reads it.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.widget.PopupWindow;

public class CancellablePopupWindow extends PopupWindow
{
    private boolean cancellable = true;

    public CancellablePopupWindow(Context context, boolean cancellable)
    {
        super(context, null);

        this.cancellable = cancellable;
    }

    public boolean canCancel()
    {
        return cancellable;
    }
}
