package com.ef.evc2015.notification;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ef.evc2015.R;
import com.ef.evc2015.blurb.BlurbEnum;
import com.ef.evc2015.utils.Utils;

/**
 * A message bar at the top of a screen (a TextView of its layout): for an error code, a blurb or a
 * text. It stays until dismissed or replaced.
 */
public class TopBarNotification {
    /** A request that could not reach the server, or that the server failed. */
    public static final int CODE_NETWORK_ERROR = 400;
    /** A survey submitted without an answer. */
    public static final int CODE_ANSWER_REQUIRED = 10001;

    private final Activity activity;
    private final View notificationView;

    public TopBarNotification(Activity activity, View notificationView) {
        this.activity = activity;
        this.notificationView = notificationView;
    }

    public void showNotification(int code) {
        switch (code) {
            case CODE_NETWORK_ERROR:
                showNotification(activity.getString(R.string.evc2015_notification_network_error));
                break;
            case CODE_ANSWER_REQUIRED:
                showNotification(activity.getString(R.string.evc2015_notification_answer_required));
                break;
            default:
                showNotification(activity.getString(R.string.evc2015_notification_error_code, code));
                break;
        }
    }

    public void showNotification(BlurbEnum blurb) {
        showNotification(Utils.getBlurbString(blurb));
    }

    public void showNotification(String message) {
        if (notificationView instanceof TextView) {
            ((TextView) notificationView).setText(message);
        }
        notificationView.setVisibility(View.VISIBLE);
    }

    public void dismissNotification() {
        notificationView.setVisibility(View.GONE);
    }
}
