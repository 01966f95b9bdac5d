/*
 * Supplies the classroom dialog to show in a given context.
 */
package com.ef.evc.classroom.dialogs;

import android.content.Context;

public interface IEvcDialogProvider {
    EvcDialogBase getEvcDialog(Context context);
}
