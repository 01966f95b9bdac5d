/*
 * Builds a modal loading dialog for a MyBaseActivity. It applies a custom style and the loading
 * layout, and asks for the window to be centred. The activity comes in through a weak reference
 * and is read once, in the constructor.
 */
package com.ef.efec.myec.deprecatedui.widget;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ef.efec.myec.R;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;

import java.lang.ref.WeakReference;

public class MyProgressDialog extends Dialog {


    public MyProgressDialog(WeakReference<MyBaseActivity> mWeakActivity) {
        // The activity is read from the weak reference only here, and it becomes the dialog's
        // context.
        super(mWeakActivity.get(), R.style.MyPressDialogCustom);
        setContentView(R.layout.my_progress_dialog_loading);
        // A failure while adjusting the window is printed and ignored, so construction still
        // succeeds.
        try {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
