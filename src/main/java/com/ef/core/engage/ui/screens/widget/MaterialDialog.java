package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;

import com.ef.core.engage.R;

/**
 * This is a helper class to make {@link AlertDialog}
 * much prettier and easier to use with a nice builder.
 */
public class MaterialDialog {
    /**
     * Null until MaterialBuilder.build assigns it, after the dialog is shown.
     */
    private AlertDialog alertDialog;
    /**
     * Only stored here. The builder attaches its own OnDismissListener to the AlertDialog
     * separately.
     */
    private OnDialogDismissedListener onDialogDismissedListener;

    protected int extraInt;
    /**
     * Defaults to an empty string, not null. The int defaults to 0 and the object to null.
     */
    protected String extraString = "";
    protected Object extraObject;

    /**
     * Dismisses the dialog.
     */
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
        return onDialogDismissedListener;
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

    public void setOnDialogDismissedListener(OnDialogDismissedListener onDialogDismissedListener) {
        this.onDialogDismissedListener = onDialogDismissedListener;
    }

    /**
     * Call back class for when a button is pressed on the {@link AlertDialog}
     * <p>
     * You may override one or more callback methods depending on the buttons in your dialog.
     */
    public static abstract class ButtonCallback {

        /**
         * Object methods are final, so subclasses can override only the button callbacks. Equality
         * stays identity.
         */
        @Override
        protected final Object clone() throws CloneNotSupportedException {
            // Object.clone throws CloneNotSupportedException unless a subclass implements
            // Cloneable.
            return super.clone();
        }

        @Override
        public final boolean equals(Object o) {
            return super.equals(o);
        }

        @Override
        protected final void finalize() throws Throwable {
            // Final, so subclasses cannot add finalizers.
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

        public void onAny(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }

        public void onNeutral(MaterialDialog dialog) {
        }

        public void onPositive(MaterialDialog dialog) {
        }
    }

    /**
     * An interface you need to implement to know when the dialog has been dismissed. You must also assign
     * this to the dialog via {@link #setOnDialogDismissedListener(OnDialogDismissedListener)}
     */
    public interface OnDialogDismissedListener {
        /**
         * Called immediately after this dialog is dismissed.
         */
        void onDialogDismissed();
    }

    /**
     * This is the helper class that actually builds the {@link AlertDialog}.
     * Callbacks attached to a button on the dialog must be called from within here.
     */
    public static class MaterialBuilder extends AlertDialog.Builder {

        private String positiveText;
        private String negativeText;
        private String neutralText;
        private ButtonCallback buttonCallback = new ButtonCallback() {
        };
        private DialogInterface.OnDismissListener onDismissListener;

        public MaterialBuilder(@NonNull Context context) {
            // Every dialog from this builder uses the AppCompat light dialog theme.
            super(context, R.style.Theme_AppCompat_Light_Dialog);
        }

        /**
         * Method to actually build the internal {@link AlertDialog} object and show it.
         *
         * @return The {@link MaterialDialog} wrapping the shown {@link AlertDialog}.
         */
        @UiThread
        public MaterialDialog build() {
            // The wrapper is created first so the button listeners can capture it. Each callback
            // receives the wrapper, not the DialogInterface.
            final MaterialDialog materialDialog = new MaterialDialog();

            // A button is added only when its text was set. A null text means the button is
            // omitted.
            if (positiveText != null) {
                setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        buttonCallback.onPositive(materialDialog);
                    }
                });
            }
            if (negativeText != null) {
                setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        buttonCallback.onNegative(materialDialog);
                    }
                });
            }
            if (neutralText != null) {
                setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        buttonCallback.onNeutral(materialDialog);
                    }
                });
            }


            final AlertDialog dialog = create();

            // A null listener here clears any dismiss listener.
            dialog.setOnDismissListener(onDismissListener);

            dialog.show();

            // Assigned after show. Button clicks arrive later on the UI thread, so the wrapper
            // holds the dialog by then. Each build call creates and shows a new dialog.
            materialDialog.setAlertDialog(dialog);

            return materialDialog;
        }

        /**
         * Set a button callback, called when the user takes any option to end the
         * dialog.
         */
        public MaterialBuilder callback(ButtonCallback callback) {
            // A null callback is ignored and the earlier one is kept.
            if (callback != null) {
                buttonCallback = callback;
            }
            return this;
        }

        /**
         * Set the dialog to be cancelable.
         */
        public MaterialBuilder cancelable(boolean isCancelable) {
            setCancelable(isCancelable);
            return this;
        }

        /**
         * Set the message.
         */
        public MaterialBuilder content(String message) {
            // The cast holds because AlertDialog.Builder setters return the same builder.
            return (MaterialBuilder) setMessage(message);
        }

        /**
         * Set a {@link DialogInterface.OnDismissListener} to the {@link AlertDialog}.
         */
        public MaterialBuilder dismissListener(DialogInterface.OnDismissListener dismissListener) {
            onDismissListener = dismissListener;
            return this;
        }

        /**
         * Sets the negative text of the dialog.
         */
        public MaterialBuilder negativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /**
         * Sets the neutral text of the dialog.
         */
        public MaterialBuilder neutralText(String neutralText) {
            this.neutralText = neutralText;
            return this;
        }

        /**
         * Sets the positive text of the dialog.
         */
        public MaterialBuilder positiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /**
         * Set the title.
         */
        public MaterialBuilder title(String title) {
            return (MaterialBuilder) setTitle(title);
        }

        /**
         * Sets a custom view for the {@link AlertDialog}.
         */
        @Override
        public MaterialBuilder setView(View view) {
            // Narrows the return type so chained calls keep returning MaterialBuilder.
            return (MaterialBuilder) super.setView(view);
        }
    }
}
