/*
 * Shows a short success dialog with a localized title and an optional message. One second after
 * onCreate it sends MSG_DISMISS_SUCCESS_DIALOG to the supplied Handler; the dialog does not close
 * itself.
 */
package com.ef.efec.myec.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.global.Constants;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.utils.StringUtil;

public class DialogSuccessView extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private Context context;
    private String message;
    private Handler handler;

    public DialogSuccessView(Context context) {
        super(context);
        this.context = context;
    }

    public DialogSuccessView(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Use a constructor that supplies a Handler, because onCreate posts to it without checking.
     */
    public DialogSuccessView(Context context, int theme, Handler handler) {
        super(context, theme);
        this.context = context;
        this.handler = handler;
    }

    public DialogSuccessView(Context context, int theme, Handler handler, String message) {
        super(context, theme);
        this.context = context;
        this.handler = handler;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_success_view);

        titleView = findViewById(R.id.info_tit);
        messageView = findViewById(R.id.info_mes);

        titleView.setText(UserSessionDataBlurbResource.getStringByKey("main-succeed"));

        // A null or empty message leaves the layout's own text in place.
        if (!StringUtil.isEmpty(message)) {
            messageView.setText(message);
        }

        // The delay counts from onCreate, that is from the first time the dialog is shown.
        handler.postDelayed(new Runnable() {
            public void run() {
                handler.sendEmptyMessage(Constants.MSG_DISMISS_SUCCESS_DIALOG);
            }
        }, 1000);
    }
}
