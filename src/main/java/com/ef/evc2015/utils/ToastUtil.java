/*
 * Shows messages through one shared Toast. The first call creates it with its context, text and
 * duration; every later call only swaps the text and shows it again.
 */
package com.ef.evc2015.utils;

import android.content.Context;
import android.widget.Toast;

import com.ef.evc2015.EFApplication;

public class ToastUtil {
    private static Toast toast;

    /**
     * Creates the toast only when none exists; every caller already checks this, so it runs once.
     */
    private static Toast obtainToast(Context context, String msg, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, duration);
        }
        return toast;
    }

    /**
     * Context and duration count only for the first toast ever made, so later calls keep the
     * original duration.
     */
    public static void showToast(Context context, String msg, int duration) {
        if (toast != null) {
            toast.setText(msg);
        } else {
            toast = obtainToast(context, msg, duration);
        }
        toast.show();
    }

    public static void showToast(String msg, int duration) {
        Context context = EFApplication.getContext();
        if (toast != null) {
            toast.setText(msg);
        } else {
            toast = obtainToast(context, msg, duration);
        }
        toast.show();
    }

    /**
     * Resolves the string through the application context before reusing or creating the toast.
     */
    public static void showToast(int msgId, int duration) {
        Context context = EFApplication.getContext();
        String msg = context.getString(msgId);
        if (toast != null) {
            toast.setText(msg);
        } else {
            toast = obtainToast(context, msg, duration);
        }
        toast.show();
    }

    public static void showToast(Context context, String msg) {
        if (toast != null) {
            toast.setText(msg);
        } else {
            toast = obtainToast(context, msg, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
