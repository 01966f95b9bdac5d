/*
 * Wraps an AlertDialog together with an int, a string and an object that callers can attach and
 * read back later. MaterialBuilder extends AlertDialog.Builder and records the positive, negative
 * and neutral button texts, a button callback and a dismiss listener. build() turns these into the
 * real dialog, shows it right away and returns the wrapper. dismiss() and isShowing() pass through
 * to the wrapped dialog, so they depend on build() or setAlertDialog having supplied one. The
 * OnDialogDismissedListener is kept only on the wrapper and is separate from the builder's
 * OnDismissListener, which is the one attached to the AlertDialog.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;

import com.ef.core.engage.R;

public class MaterialDialog {
    /**
     * This stays null until setAlertDialog runs, so dismiss() and isShowing() throw on a wrapper
     * that was never given a dialog.
     */
    private AlertDialog alertDialog;
    private OnDialogDismissedListener dismissedListener;
    protected int extraInt;
    /**
     * It starts as an empty string, so getExtraString returns non-null until a caller sets null.
     */
    protected String extraString = "";
    protected Object extraObject;

    public MaterialDialog() {
    }

    public void dismiss() {
        alertDialog.dismiss();
    }

    public boolean isShowing() {
        return alertDialog.isShowing();
    }

    public int getExtraInt() {
        return extraInt;
    }

    public Object getExtraObject() {
        return extraObject;
    }

    public String getExtraString() {
        return extraString;
    }

    public OnDialogDismissedListener getOnDialogDismissedListener() {
        return dismissedListener;
    }

    public void setAlertDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    public void setExtraInt(int extraInt) {
        this.extraInt = extraInt;
    }

    public void setExtraObject(Object extraObject) {
        this.extraObject = extraObject;
    }

    public void setExtraString(String extraString) {
        this.extraString = extraString;
    }

    public void setOnDialogDismissedListener(OnDialogDismissedListener dismissedListener) {
        this.dismissedListener = dismissedListener;
    }

    public interface OnDialogDismissedListener {
        void onDialogDismissed();
    }

    /**
     * The Object methods are final so subclasses cannot change identity, hashing or string form.
     * Every button hook defaults to a no-op, so a subclass overrides only the buttons it needs.
     */
    public static abstract class ButtonCallback {
        @Override
        protected final Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public final boolean equals(Object o) {
            return super.equals(o);
        }

        @Override
        protected final void finalize() throws Throwable {
            super.finalize();
        }

        @Override
        public final int hashCode() {
            return super.hashCode();
        }

        @Override
        public final String toString() {
            return super.toString();
        }

        public void onAny(MaterialDialog materialDialog) {
        }

        public void onNegative(MaterialDialog materialDialog) {
        }

        public void onNeutral(MaterialDialog materialDialog) {
        }

        public void onPositive(MaterialDialog materialDialog) {
        }

    }

    public static class MaterialBuilder extends AlertDialog.Builder {
        private String positiveText;
        private String negativeText;
        private String neutralText;

        /**
         * The default is an empty callback, so the button listeners in build never need a null
         * check.
         */
        private ButtonCallback callback = new ButtonCallback() {
        };
        private DialogInterface.OnDismissListener dismissListener;

        public MaterialBuilder(@NonNull Context context) {
            // Every dialog from this builder uses the AppCompat light dialog theme.
            super(context, R.style.Theme_AppCompat_Light_Dialog);
        }

        /**
         * Adds only the buttons whose text was set, then creates and shows the dialog immediately.
         * Each button calls callback, which does nothing unless one was set.
         */
        @NonNull
        @UiThread
        public MaterialDialog build() {
            // The wrapper is created first so the button listeners can capture it and hand it to
            // the callback.
            final MaterialDialog dialog = new MaterialDialog();
            if (positiveText != null) {
                setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callback.onPositive(dialog);

                    }
                });
            }
            if (negativeText != null) {
                setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callback.onNegative(dialog);

                    }
                });
            }
            if (neutralText != null) {
                setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callback.onNeutral(dialog);

                    }
                });
            }
            AlertDialog alertDialog = create();
            // This may be null, in which case no dismiss listener is attached.
            alertDialog.setOnDismissListener(dismissListener);
            alertDialog.show();
            // The wrapper receives the dialog only after show(), but button clicks arrive later on
            // the UI thread, so callbacks see a wrapper that already has its dialog.
            dialog.setAlertDialog(alertDialog);
            return dialog;
        }

        public MaterialBuilder callback(ButtonCallback callback) {
            // Passing null keeps the current callback instead of clearing it.
            if (callback != null) {
                this.callback = callback;
            }
            return this;
        }

        public MaterialBuilder cancelable(boolean cancelable) {
            setCancelable(cancelable);
            return this;
        }

        public MaterialBuilder content(String content) {
            // The cast works because setMessage returns this same builder.
            return (MaterialBuilder) setMessage(content);
        }

        public MaterialBuilder dismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public MaterialBuilder negativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public MaterialBuilder neutralText(String neutralText) {
            this.neutralText = neutralText;
            return this;
        }

        public MaterialBuilder positiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public MaterialBuilder title(String title) {
            // The cast works because setTitle returns this same builder.
            return (MaterialBuilder) setTitle(title);
        }

        /**
         * This override narrows the return type so a setView call can be followed by the builder's
         * own chained methods.
         */
        @Override
        public MaterialBuilder setView(View view) {
            return (MaterialBuilder) super.setView(view);
        }
    }
}
