/*
 * Keeps one static Toast for all messages, so a new message replaces the text of the visible toast
 * instead of queuing another.
 */
package com.ef.evc.classroom.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast = null;

    private static Toast obtainToast(Context cxt, String  text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(cxt, text, duration);
        }

        return toast;
    }

    /**
     * The duration only applies when the toast is first created, and later calls just change the
     * text.
     */
    public static void showToast(Context cxt, String  text, int duration) {
        if (toast != null) {
            toast.setText(text);
        } else {
            toast = obtainToast(cxt, text, duration);
        }
        toast.show();
    }
    
    public static void showToast(Context cxt, String text) {
        if (toast != null) {
            toast.setText(text);
        } else {
            toast = obtainToast(cxt, text, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

}
