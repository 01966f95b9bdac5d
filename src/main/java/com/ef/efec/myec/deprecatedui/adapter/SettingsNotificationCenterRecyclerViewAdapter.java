/*
 * Lists notifications, each with its content text, a formatted push time, and an icon chosen by
 * its type and read state. Each holder handles its own clicks and stores the bound notification
 * and the adapter's listener, so a click hands the listener the notification object rather than a
 * position. getLastObj and setData let the caller inspect and swap the list.
 */
package com.ef.efec.myec.deprecatedui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.servicebean.SettingsLoadNotificationMessageResponseBean;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.utils.StringUtil;

import java.util.List;

public class SettingsNotificationCenterRecyclerViewAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    LayoutInflater inflater;

    private List<SettingsLoadNotificationMessageResponseBean.Body.Notification> notifications;

    MyItemClickListener itemClickListener;

    private Context context;

    /**
     * Receives the tapped row view and the notification bound to it.
     */
    public static interface MyItemClickListener {
        public void onItemClick(View view, SettingsLoadNotificationMessageResponseBean.Body.Notification notification);
    }

    public SettingsNotificationCenterRecyclerViewAdapter(Context mContext,
                                                         List<SettingsLoadNotificationMessageResponseBean.Body.Notification> notifications) {
        this.notifications = notifications;
        context = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return notifications != null ? notifications.size() : 0;
    }

    /**
     * Returns the last notification, or null when the list is null or empty.
     */
    public SettingsLoadNotificationMessageResponseBean.Body.Notification getLastObj() {
        if (notifications != null && notifications.size() > 0) {
            return notifications.get(notifications.size() - 1);
        }
        return null;
    }

    /**
     * The notification and listener are pushed into the holder on every bind, so a recycled holder
     * reports its current item and a listener set after creation still takes effect once the row
     * is bound again.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NotificationViewHolder) holder).notification = notifications.get(position);
        ((NotificationViewHolder) holder).contentText.setText(notifications.get(position).getContent());
        String time = notifications.get(position).getPushDateLocal();
        ((NotificationViewHolder) holder).setNotification(((NotificationViewHolder) holder).notification);
        ((NotificationViewHolder) holder).setItemClickListener(itemClickListener);

        // A missing time, or one DateUtil cannot convert, leaves the time text empty, so no stale
        // time remains from a recycled row.
        if (!StringUtil.isEmpty(time)) {
            try {
                String mTime;
                mTime = DateUtil.convertToDayHourMin(time);
                ((NotificationViewHolder) holder).timeText.setText(mTime);
            } catch (Exception e) {
                e.printStackTrace();
                ((NotificationViewHolder) holder).timeText.setText("");
            }
        } else {
            ((NotificationViewHolder) holder).timeText.setText("");
        }

        boolean hasRead = notifications.get(position).isHasRead();

        String iconType = notifications.get(position).getIconType();
        // Read and unread rows get the same text colors; only the icon set differs, grey for read
        // rows and colored for unread ones.
        if (hasRead) {
            ((NotificationViewHolder) holder).contentText.setTextColor(
                    ContextCompat.getColor(context, R.color.notification_gray_color));
            ((NotificationViewHolder) holder).timeText.setTextColor(
                    ContextCompat.getColor(context, R.color.notification_time_color));


            // iconType must be non-null, because equals is called on it. Any type other than
            // booking, feedback or grab gets the generic notification icon.
            if (iconType.equals("booking")) {

                ((NotificationViewHolder) holder).iconImage.setImageResource(R.drawable.notification_grey);
            } else if (iconType.equals("feedback")) {

                ((NotificationViewHolder) holder).iconImage.setImageResource(R.drawable.teacher_feedback_grey);
            } else if (iconType.equals("grab")) {

                ((NotificationViewHolder) holder).iconImage.setImageResource(R.drawable.grab_seats_grey);
            } else {
                ((NotificationViewHolder) holder).iconImage.setImageResource(R.drawable.notification_grey);
            }

        } else {

            ((NotificationViewHolder) holder).contentText.setTextColor(
                    ContextCompat.getColor(context, R.color.notification_gray_color));
            ((NotificationViewHolder) holder).timeText.setTextColor(
                    ContextCompat.getColor(context, R.color.notification_time_color));

            if (iconType.equals("booking")) {

                ((NotificationViewHolder) holder).iconImage.setImageResource(R.drawable.notification_green);
            } else if (iconType.equals("feedback")) {

                ((NotificationViewHolder) holder).iconImage.setImageResource(R.drawable.teacher_feedback);
            } else if (iconType.equals("grab")) {

                ((NotificationViewHolder) holder).iconImage.setImageResource(R.drawable.grab_seats_purple);
            } else {
                ((NotificationViewHolder) holder).iconImage.setImageResource(R.drawable.notification_green);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.deprecated_activity_settings_notificationcenter_item, parent, false);
        return new NotificationViewHolder(itemView);
    }


    /**
     * Only replaces the list reference; the caller must notify the adapter for the change to show.
     */
    public void setData(List<SettingsLoadNotificationMessageResponseBean.Body.Notification> items) {
        notifications = items;
    }

    public void setOnItemClickListener(MyItemClickListener click) {
        itemClickListener = click;
    }

    /**
     * Static, so it has no link to the adapter; each holder keeps its own notification and
     * listener.
     */
    private static class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView iconImage;

        private final TextView contentText;

        private final TextView timeText;

        private SettingsLoadNotificationMessageResponseBean.Body.Notification notification;

        private final View itemView;
        private MyItemClickListener itemClickListener;

        NotificationViewHolder(View view) {
            super(view);
            this.itemView = view;
            iconImage = (ImageView) itemView.findViewById(R.id.notification_img);
            contentText = (TextView) itemView.findViewById(R.id.notification_tv);
            timeText = (TextView) itemView.findViewById(R.id.notification_time);
            // The click handler is registered once, when the holder is created; binding only swaps
            // the data it reports.
            itemView.setOnClickListener(this);
        }

        public void setNotification(SettingsLoadNotificationMessageResponseBean.Body.Notification notification) {
            this.notification = notification;
        }

        public void setItemClickListener(MyItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public void onClick(View view) {
            // With no listener set, a tap does nothing.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, notification);
            }
        }

        @Override
        public String toString() {
            // Appends the content text for easier debugging output.
            return super.toString() + " '" + contentText.getText() + "'";
        }
    }

}
