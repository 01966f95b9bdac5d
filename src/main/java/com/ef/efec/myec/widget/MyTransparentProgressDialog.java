/*
 * Shows an indeterminate spinner in a dialog with no title and a transparent window background,
 * which a tap outside does not close. createProgressDialog does all the setup; the bare
 * constructor only applies the dialog style.
 */
package com.ef.efec.myec.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import com.ef.efec.myec.R;

/**
 * A spinner on a see-through dialog.
 */
public class MyTransparentProgressDialog extends Dialog {

    public MyTransparentProgressDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    public static MyTransparentProgressDialog createProgressDialog(Context context) {
        MyTransparentProgressDialog dialog = new MyTransparentProgressDialog(context);
        // Android requires window features to be requested before content is set, which is why the
        // title is removed before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // This only blocks outside taps. Cancelability is left unchanged, so the Back key can
        // still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
