/*
 * Dialog showing the loading layout in a custom style, built on the activity held by the weak
 * reference and centred on screen; an exception from setting the gravity is printed, and the
 * dialog is still built.
 */
package com.ef.efec.myec.ui.widget;

import android.app.Dialog;
import android.view.Gravity;

import com.ef.efec.myec.R;
import com.ef.efec.myec.ui.base.MyBaseActivity;

import java.lang.ref.WeakReference;

/**
 * desc:自定义加载动画
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(WeakReference<MyBaseActivity> mBaseActivity) {
        super(mBaseActivity.get(), R.style.MyPressDialogCustom);
        setContentView(R.layout.my_progress_dialog_loading);
        try {
            getWindow().getAttributes().gravity = Gravity.CENTER;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
