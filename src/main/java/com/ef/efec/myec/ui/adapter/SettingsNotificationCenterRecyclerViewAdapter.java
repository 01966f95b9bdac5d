/*
 * Lists notifications, each row showing content text, a day/hour/minute time and an icon chosen by
 * type and read state. onBindViewHolder hands the row's Notification and the current listener to
 * the holder. The holder registers itself as its root view's click handler once at creation and
 * passes that Notification to the listener on click. A null list counts as empty. setData and
 * setOnItemClickListener change state without notifying the RecyclerView, so a new listener
 * reaches a row only when it is next bound.
 */
package com.ef.efec.myec.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.servicebean.SettingsLoadNotificationMessageResponseBean.Body.Notification;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.utils.StringUtil;

import java.util.List;

public class SettingsNotificationCenterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Notification> notifications;
    private Context context;
    LayoutInflater inflater;
    MyItemClickListener itemClickListener;

    public SettingsNotificationCenterRecyclerViewAdapter(Context context, List<Notification> notifications) {
        this.notifications = notifications;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (notifications != null) {
            return notifications.size();
        }
        return 0;
    }

    /**
     * Returns the last notification, or null when the list is null or empty.
     */
    public Notification getLastObj(){
        if (notifications != null && notifications.size() > 0) {
            return notifications.get(notifications.size() - 1);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;

        // This is the notification a click on the row reports; it is reset from the current
        // position at every bind.
        notificationViewHolder.notification = notifications.get(position);
        
        notificationViewHolder.contentView.setText(notifications.get(position).getContent());
        String date = notifications.get(position).getPushDateLocal();
        notificationViewHolder.setNotification(notificationViewHolder.notification);
        // The listener is copied at each bind, so one set later reaches a row only after that row
        // is rebound.
        notificationViewHolder.setClickListener(itemClickListener);


        // A missing date, or one DateUtil cannot convert, leaves the time blank, so a reused row
        // never keeps an earlier row's time.
        if (!StringUtil.isEmpty(date)) {
            try {
                String newDate = DateUtil.convertToDayHourMin(date);
                notificationViewHolder.timeView.setText(newDate);
            }
            catch (Exception e) {
                e.printStackTrace();
                notificationViewHolder.timeView.setText("");
            }
        }
        else {
            notificationViewHolder.timeView.setText("");
        }

        // iconType must be non-null, since each branch below calls equals on it.
        boolean isRead = notifications.get(position).isHasRead();
       String iconType = notifications.get(position).getIconType();

        // Read state chooses grey icons over colored ones; text colors are set in both branches,
        // so a recycled row is always repainted.
        if (isRead) {
            notificationViewHolder.contentView.setTextColor(ContextCompat.getColor(context, R.color.notification_gray_color));
            notificationViewHolder.timeView.setTextColor(ContextCompat.getColor(context, R.color.notification_time_color));

            // Types other than booking, feedback and grab use the booking icon.
            if (iconType.equals("booking")){
                notificationViewHolder.iconView.setImageResource(R.drawable.notification_grey);
            }else if(iconType.equals("feedback")){
                notificationViewHolder.iconView.setImageResource(R.drawable.teacher_feedback_grey);
            }else if (iconType.equals("grab")){
                notificationViewHolder.iconView.setImageResource(R.drawable.grab_seats_grey);
            }else {
                notificationViewHolder.iconView.setImageResource(R.drawable.notification_grey);
            }
        }
        else {
            notificationViewHolder.contentView.setTextColor(ContextCompat.getColor(context, R.color.notification_gray_color));
            notificationViewHolder.timeView.setTextColor(ContextCompat.getColor(context, R.color.notification_time_color));

            if (iconType.equals("booking")){
                notificationViewHolder.iconView.setImageResource(R.drawable.notification_green);
            }else if(iconType.equals("feedback")){
                notificationViewHolder.iconView.setImageResource(R.drawable.teacher_feedback);
            }else if (iconType.equals("grab")){
                notificationViewHolder.iconView.setImageResource(R.drawable.grab_seats_purple);
            }else {
                notificationViewHolder.iconView.setImageResource(R.drawable.notification_green);
            }
        }
    }

    /**
     * Static, so it holds no adapter reference; the listener and notification come in through the
     * setters at each bind.
     */
    private static class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Notification notification;
        private MyItemClickListener clickListener;
        private final View rootView;
        private final ImageView iconView;
        private final TextView contentView;
        private final TextView timeView;

        NotificationViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.iconView = rootView.findViewById(R.id.notification_img);
            this.contentView = rootView.findViewById(R.id.notification_tv);
            this.timeView = rootView.findViewById(R.id.notification_time);
            // Registered once per holder; each click reads whatever notification and listener the
            // last bind set.
            rootView.setOnClickListener(this);
        }

        public void setNotification(Notification notification) {
            this.notification = notification;
        }

        public void setClickListener(MyItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, clicks are ignored.
            if (null != clickListener) {
                clickListener.onItemClick(v, notification);
            }
        }

        @Override
        public String toString() {
            // Adds the row's content text to the default description.
            return super.toString() + " '" + contentView.getText() + "'";
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses one layout, whatever viewType is passed.
            View v = inflater.inflate(R.layout.activity_settings_notificationcenter_item, parent, false);
            return new NotificationViewHolder(v);
    }

    public void setData(List<Notification> notifications) {
       // Replaces the list reference without notifying; a null list makes getItemCount return 0.
       this.notifications = notifications;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.itemClickListener = listener;
    }

    //参数是当前的view  Notification是对应的item
    public interface MyItemClickListener {
        void onItemClick(View view, Notification notification);
    }
}
