/*
 * Builds a confirmation dialog with up to two buttons from a fixed layout. The Builder collects a
 * title, a message or custom content view, and button texts with listeners; create inflates the
 * layout and wires them up. A button whose text was never set is hidden, and a button whose text
 * is set but whose listener is null shows but does nothing when tapped. A message takes precedence
 * over a content view. create never dismisses the dialog on a tap, so listeners must do that.
 */
package com.ef.efec.myec.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.efec.myec.R;

public class DialogRequestPermission extends Dialog {

    public DialogRequestPermission(Context context) {
        super(context);
    }

    public DialogRequestPermission(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        /**
         * OnClickListener here is DialogInterface.OnClickListener, inherited through Dialog, so
         * callbacks receive the dialog and a button constant.
         */
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private Context context;
        private View contentView;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Create the custom dialog
         */
        public DialogRequestPermission create() {
            // Each call builds a new dialog from the Builder's current fields, so one Builder can
            // create several dialogs.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // instantiate the dialog with the custom Theme
            final DialogRequestPermission dialog = new DialogRequestPermission(context, R.style.NoBackGroundDialog);
            // Inflated with no parent, so the attributes of the layout's root are applied only
            // through setContentView below.
            View layout = inflater.inflate(R.layout.dialog_request_permission, null);

            ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
            // set the positive button
            if (positiveText != null) {
                ((TextView) layout.findViewById(R.id.tv_yes)).setText(positiveText);
                // The listener goes on the surrounding row rather than the text, so the whole row
                // can be tapped.
                if (positiveListener != null) {
                    ((LinearLayout) layout.findViewById(R.id.ll_yes)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Passes the created dialog so the listener can dismiss it or act on
                            // it.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.ll_yes).setVisibility(
                        View.GONE);
            }
            // set the negative button
            if (negativeText != null) {
                ((TextView) layout.findViewById(R.id.tv_no)).setText(negativeText);

                if (negativeListener != null) {
                    ((LinearLayout) layout.findViewById(R.id.ll_no)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.ll_no).setVisibility(
                        View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.tv_message)).setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView,
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
            }
            // The content is attached only after every view above has been configured.
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Used only when no message is set, because create checks the message first.
         */
        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            // The resource must be plain text, because getText returns a CharSequence that is cast
            // to String here.
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // Works like the String overload, but the same plain-text rule applies to the
            // resource.
            this.message = (String) context.getText(message);
            return this;
        }


        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        /**
         * Set a custom negative button
         */
        public Builder setNegativeButton(String negativeText, OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set a custom positive button
         */
        public Builder setPositiveButton(String positiveText, OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set a custom negative button
         */
        public Builder setNegativeButton(int negativeText, OnClickListener listener) {
            // A null listener keeps the button visible but makes a tap do nothing.
            this.negativeText = (String) context.getText(negativeText);
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set a custom positive button
         */
        public Builder setPositiveButton(int positiveText, OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }
    }

}
