/*
 * Groups class entries into month sections for an ExpandableListView and draws one row per class.
 * update passes the list to transferDataForViewModel, which rebuilds two lists: month keys and,
 * per month, the classes starting in it. Both lists are then sorted and the view is told to
 * refresh. getChildView binds dates, labels, the online or center banner, and a status icon chosen
 * from the class's status flags. Subclasses can change the row layout, comparators, selectability
 * rule and final rendering through the protected hooks.
 */
package com.ef.efec.myec.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ef.efec.myec.R;
import com.ef.efec.myec.entity.ClassInfoEntity;
import com.ef.efec.myec.global.ClassStatus;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.utils.DateUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BookingCardExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Used only to get the LayoutInflater for group and child rows.
     */
    private final Context context;
    /**
     * Month keys. A key is appended here in the same step that its class list is appended to
     * mListViewModelChild.
     */
    protected List<String> mListViewModelGroup = new ArrayList<>();
    /**
     * One list per month. Each list is created holding one entity, so it is never empty when first
     * added.
     */
    protected List<List<ClassInfoEntity>> mListViewModelChild = new ArrayList<>();

    public BookingCardExpandableListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Scans every child list and matches on its first entity's start month, keeping the last
     * match. It returns null when nothing matches, or at once when a list's first entity is null.
     */
    private List<ClassInfoEntity> findChildListByStartMonth(String startTimeInMonth) {
        List<ClassInfoEntity> targetList = null;

        for (List<ClassInfoEntity> list : mListViewModelChild) {
            ClassInfoEntity realClassInfoEntity = list.get(0);
            if (realClassInfoEntity == null) {
                return null;
            }
            if (realClassInfoEntity.getStartTimeInMon().equals(startTimeInMonth)) {
                targetList = list;
            }
        }
        return targetList;
    }

    /**
     * Adds the entity to the existing list for its month, or opens a new month group. Example: two
     * classes with the same month key end up in one list, and a third with a new key adds a second
     * group.
     */
    private void addClassEntity(ClassInfoEntity entity, String startTimeInMonth) {
        List<ClassInfoEntity> listChildBlurb = findChildListByStartMonth(startTimeInMonth);
        if (listChildBlurb != null) {
            listChildBlurb.add(entity);
        } else {
            List<ClassInfoEntity> realListChildBlurb = new ArrayList<>();
            realListChildBlurb.add(entity);
            mListViewModelChild.add(realListChildBlurb);
            mListViewModelGroup.add(startTimeInMonth);
        }
    }

    protected Comparator<String> createGroupComparator() {
        // Natural string order of the month keys. It is overridable, so subclasses can reverse or
        // otherwise change the section order.
        return String::compareTo;
    }

    @NonNull
    protected Comparator<List<ClassInfoEntity>> createItemComparator() {
        // Compares lists by their first entity, first on the day string, then on the hour string
        // when the days are equal. Both are plain string comparisons.
        return (obj1, obj2) -> {
            if (obj1.get(0).getStartTimeInDay().equals(obj2.get(0).getStartTimeInDay())) {
                return obj1.get(0).getStartTimeInHour().compareTo(obj2.get(0).getStartTimeInHour());
            }
            return obj1.get(0).getStartTimeInDay().compareTo(obj2.get(0).getStartTimeInDay());
        };
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             final boolean isLastChild, View convertView, ViewGroup parent) {
        final ViewHolderChild holder;
        // Only a new view is inflated and given a holder. A recycled view reuses the holder stored
        // in its tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(getChildViewLayoutResource(), null);
            holder = new ViewHolderChild();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();
        }

        final ClassInfoEntity entity = getChild(groupPosition, childPosition);
        // Views are looked up on every bind, not only at inflation, so the holder always points at
        // the current row's views.
        holder.iv_pic = convertView.findViewById(R.id.iv_pic);
        holder.tv_top_time = convertView.findViewById(R.id.tv_top_time);
        holder.tv_start_time = convertView.findViewById(R.id.tv_start_time);
        holder.tv_week_day_full_name = convertView.findViewById(R.id.tv_week_day_full_name);
        holder.is_home_center_layout = convertView.findViewById(R.id.is_home_center_layout);
        holder.is_home_center_tv = convertView.findViewById(R.id.is_home_center_tv);
        holder.ll_bilingual_info = convertView.findViewById(R.id.ll_bilingual);
        holder.tv_class_type = convertView.findViewById(R.id.tv_class_type);
        holder.tv_topic = convertView.findViewById(R.id.tv_topic);
        holder.tvTeacher = convertView.findViewById(R.id.tv_teacher);
        holder.tv_status_flag = convertView.findViewById(R.id.tv_status_flag);
        holder.tv_class_type = convertView.findViewById(R.id.tv_class_type);
        holder.ll_gray_mask = convertView.findViewById(R.id.ll_gray_mask);
        holder.iv_recommend = convertView.findViewById(R.id.iv_recommend);
        holder.ll_olc = convertView.findViewById(R.id.ll_olc);
        holder.tv_olc = convertView.findViewById(R.id.tv_olc);
        holder.iv_olc = convertView.findViewById(R.id.iv_olc);
        // A recycled row keeps the icons and mask of the class it showed before, so they are
        // cleared before this class's flags are applied.
        holder.iv_pic.setImageResource(0);
        holder.iv_recommend.setImageResource(0);
        holder.ll_gray_mask.setVisibility(View.GONE);

        // A null entity shows empty time, day and weekday text rather than stale values.
        if (entity != null) {
            holder.tv_top_time.setText(DateUtil.convertToHourMin(entity.getStartTime()));
        } else {
            holder.tv_top_time.setText("");
        }

        if (entity != null) {
            holder.tv_start_time.setText(DateUtil.convertToSingleDay(entity.getStartTime()));
        } else {
            holder.tv_start_time.setText("");
        }

        if (entity != null) {
            holder.tv_week_day_full_name.setText(DateUtil.getWeekDayShortName(entity.getStartTime()));
        } else {
            holder.tv_week_day_full_name.setText("");
        }

        String classType = entity != null ? entity.getClassType() : "";
        // An empty or missing class type or topic hides that view, so the row does not keep blank
        // space.
        if (TextUtils.isEmpty(classType)) {
            holder.tv_class_type.setVisibility(View.GONE);
        } else {
            holder.tv_class_type.setVisibility(View.VISIBLE);
            holder.tv_class_type.setText(classType);
        }

        String topic = entity != null ? entity.getTopic() : "";
        if (TextUtils.isEmpty(topic)) {
            holder.tv_topic.setVisibility(View.GONE);
        } else {
            holder.tv_topic.setVisibility(View.VISIBLE);
            holder.tv_topic.setText(topic);
        }

        boolean is_home_center = entity.isHomeCenter();

        // The online banner is hidden by default. It is shown for online LC classes, or when the
        // provider is "online" in any case, and the center banner is hidden. Online LC shows the
        // label plus the app name with no icon. Other online classes show the label with the
        // location icon.
        holder.ll_olc.setVisibility(View.GONE);
        if (entity.isOnlineLC() || entity.getProvider().equalsIgnoreCase("online")) {
            holder.ll_olc.setVisibility(View.VISIBLE);
            holder.is_home_center_layout.setVisibility(View.GONE);
            if (entity.isOnlineLC()) {
                holder.tv_olc.setText(UserSessionDataBlurbResource.getStringByKey("main-online") + " " + entity.getOlcAppName());
                holder.iv_olc.setImageResource(0);
            } else {
                holder.tv_olc.setText(UserSessionDataBlurbResource.getStringByKey("main-online"));
                holder.iv_olc.setImageResource(R.drawable.center_detail_location);
            }
        } else if (!is_home_center) {
            holder.is_home_center_layout.setVisibility(View.VISIBLE);
            holder.is_home_center_tv.setText(UserSessionDataBlurbResource.getStringByKey("book-non-home-center"));
        } else {
            holder.is_home_center_layout.setVisibility(View.GONE);
        }

        TextView mTvBilingual = holder.ll_bilingual_info.findViewById(R.id.tv_bilingual);
        // The bilingual label text is set on every bind. Only its visibility depends on the entity
        // flag.
        mTvBilingual.setText(UserSessionDataBlurbResource.getStringByKey("book-bilingual"));

        if (entity.isBilingual()) {
            holder.ll_bilingual_info.setVisibility(View.VISIBLE);
        } else {
            holder.ll_bilingual_info.setVisibility(View.GONE);
        }

        // each status flag of the class decides the status icon and mask
        List<Integer> statues = entity.getStatusFlags();
        // Flags are applied in list order, so a later flag's icon replaces an earlier one. Flags
        // not listed here change nothing. S_RECOMMEND sets the separate recommend icon and leaves
        // the status icon alone.
        if (null != statues && statues.size() > 0) {
            for (int i = 0; i < statues.size(); i++) {
                switch (statues.get(i)) {
                    case ClassStatus.S_BOOKED_NEED_PAY:
                        holder.iv_pic.setImageResource(R.drawable.class_status_booked_need_pay_new);
                        break;
                    case ClassStatus.S_BOOKED_WITH_WARNING:
                        holder.iv_pic.setImageResource(R.drawable.class_status_booked_with_warning_new);
                        break;
                    case ClassStatus.S_WAITING:
                        holder.iv_pic.setImageResource(R.drawable.class_status_waiting_new);
                        break;
                    case ClassStatus.S_WAIT_AVAILABLE:
                        holder.iv_pic.setImageResource(R.drawable.class_status_waiting_available_new);
                        break;
                    case ClassStatus.S_STANDBY:
                        holder.iv_pic.setImageResource(R.drawable.class_status_standby_new);
                        break;
                    case ClassStatus.S_STANDBY_AVAILABLE:
                        holder.iv_pic.setImageResource(R.drawable.class_status_standby_available_new);
                        break;
                    case ClassStatus.S_BOOKED:
                        // Example: [S_CHECK_IN_AVAILABLE, S_BOOKED] shows the check-in icon,
                        // because the booked case skips its icon whenever check-in is also
                        // present, whatever the order.
                        if (!statues.contains(ClassStatus.S_CHECK_IN_AVAILABLE)) {
                            holder.iv_pic.setImageResource(R.drawable.class_status_booked_new);
                        }
                        break;
                    case ClassStatus.S_LOCKED:
                        holder.iv_pic.setImageResource(R.drawable.class_status_locked_new);
                        holder.ll_gray_mask.setVisibility(View.VISIBLE);
                        break;
                    case ClassStatus.S_HAS_REMINDER:
                        holder.iv_pic.setImageResource(R.drawable.class_status_has_reminder_new);
                        break;
                    case ClassStatus.S_NORMAL:
                        holder.iv_pic.setImageResource(0);
                        break;
                    case ClassStatus.S_RECOMMEND:
                        holder.iv_recommend.setImageResource(R.drawable.class_status_recommend_new);
                        break;
                    case ClassStatus.S_LOCKED_NO_SHOW:
                        // Sets the no-show icon and mask. The updateMask(false) that follows then
                        // leaves the gray mask hidden.
                        holder.setChildViewOfNoShowStatus();
                        holder.updateMask(false);
                        break;
                    case ClassStatus.S_WAITING_FAILED:
                        holder.iv_pic.setImageResource(R.drawable.class_status_waiting_failed);
                        break;
                    case ClassStatus.S_LOCKED_LATE:
                        // Same pattern as no-show: the late icon stays and the mask ends up
                        // hidden.
                        holder.setChildViewOfLateStatus();
                        holder.updateMask(false);
                        break;
                    case ClassStatus.S_CHECK_IN_AVAILABLE:
                        holder.iv_pic.setImageResource(R.drawable.class_status_check_in_available_new);
                        break;
                    case ClassStatus.S_CHECKED_IN:
                        holder.iv_pic.setImageResource(R.drawable.class_status_checked_in_new);
                        break;
                    case ClassStatus.S_ATTENDED:
                        holder.iv_pic.setImageResource(R.drawable.class_status_attended);
                        break;
                }
            }
        }

        // Called last, so a subclass can override anything bound above for this row.
        postRenderChildView(holder, entity);
        return convertView;
    }

    /**
     * Get the layout resource id of the View for each child.
     */
    protected int getChildViewLayoutResource() {
        // Any replacement layout must contain every id looked up in getChildView, or the view
        // calls there fail on a null view.
        return R.layout.activity_booking_card_list_child;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null or empty list reports zero children.
        if (mListViewModelChild.get(groupPosition) != null && mListViewModelChild.get(groupPosition).size() > 0) {
            return mListViewModelChild.get(groupPosition).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the month key for the position. With an empty group list it returns the boxed 0
        // instead of a string.
        if (mListViewModelGroup != null && mListViewModelGroup.size() > 0) {
            return mListViewModelGroup.get(groupPosition);
        }
        return 0;
    }

    @Override
    public int getGroupCount() {
        return mListViewModelGroup == null ? 0 : mListViewModelGroup.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        ViewHolderGroup holderGroup;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.activity_booking_card_list_group,
                    null);
            holderGroup = new ViewHolderGroup();

            holderGroup.tv_name = convertView.findViewById(R.id.tv_name);

            convertView.setTag(holderGroup);
        } else {
            holderGroup = (ViewHolderGroup) convertView.getTag();
        }
        // The stored month key is converted to a month-year value and then to its display text.
        String startTimeInMonth = DateUtil.convertToMonYear(getGroup(groupPosition).toString());
        String MonthAndYearBlurb = DateUtil.getMonthAndYearBlurb(startTimeInMonth);
        holderGroup.tv_name.setText(MonthAndYearBlurb);
        return convertView;
    }

    /**
     * Returns the adapter's own list, so changes made by a caller show up at the next refresh.
     */
    public List<List<ClassInfoEntity>> getListViewModelChild() {
        return mListViewModelChild;
    }

    public List<String> getListViewModelGroup() {
        return mListViewModelGroup;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // A class is not selectable when any of its flags fails isChildNoSelectable. A null
        // entity, or one with no flags, stays selectable.
        ClassInfoEntity entity = getChild(groupPosition, childPosition);
        if (entity != null) {
            List<Integer> statues = entity.getStatusFlags();
            if (null != statues && statues.size() > 0) {
                for (int i = 0; i < statues.size(); i++) {
                    if (isChildNoSelectable(statues.get(i))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Judge status when call {@link #isChildSelectable(int, int)}
     *
     * @param status - status of a class.
     * @return true if the class is no selectable.
     */
    protected boolean isChildNoSelectable(int status) {
        // Locked, late-locked and no-show-locked classes cannot be tapped.
        return status == ClassStatus.S_LOCKED ||
                status == ClassStatus.S_LOCKED_LATE ||
                status == ClassStatus.S_LOCKED_NO_SHOW;
    }

    protected void transferDataForViewModel(final List<ClassInfoEntity> listAll) {
        // Both lists are cleared first, so an empty input leaves no groups. The refresh below
        // still runs and clears the list on screen.
        mListViewModelChild.clear();
        mListViewModelGroup.clear();

        if (listAll.size() > 0) {
            for (ClassInfoEntity entity : listAll) {
                addClassEntity(entity, entity.getStartTimeInMon());
            }
            // Child lists are sorted by their first class's day and hour, and month keys by the
            // group comparator.
            mListViewModelChild.sort(createItemComparator());
            mListViewModelGroup.sort(createGroupComparator());
        }

        notifyDataSetChanged();
    }

    public void update(List<ClassInfoEntity> listBlurb) {
        // A null list is ignored and keeps the data already shown. An empty list clears it.
        if (listBlurb == null) {
            return;
        }

        transferDataForViewModel(listBlurb);
    }

    @Override
    public ClassInfoEntity getChild(int groupPosition, int childPosition) {
        if (mListViewModelChild != null && mListViewModelChild.size() > 0) {
            // An out-of-range childPosition raises an exception here, which is caught, printed,
            // and turned into null.
            if (mListViewModelChild.get(groupPosition) != null && mListViewModelChild.get(groupPosition).size() > 0) {
                try {
                    return mListViewModelChild.get(groupPosition).get(childPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // IDs are the plain positions within their group or within the group list.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * No-op hook that runs after each child row is bound. Subclasses add their own rendering here.
     */
    protected void postRenderChildView(ViewHolderChild holder, ClassInfoEntity entity) {

    }

    /**
     * Cached in the group row's tag, so the title view is looked up only at inflation.
     */
    public static class ViewHolderGroup {
        public TextView tv_name;
    }

    /**
     * Cached in the child row's tag. Its fields are reassigned on every getChildView call.
     */
    public static class ViewHolderChild {
        public ImageView iv_pic;
        public ImageView iv_recommend;
        public TextView tv_top_time;
        public TextView tv_start_time;
        public TextView tv_week_day_full_name;
        public LinearLayout is_home_center_layout;
        public TextView is_home_center_tv;
        public LinearLayout ll_bilingual_info;
        public TextView tv_status_flag;
        public TextView tv_class_type;
        public TextView tv_topic;
        public TextView tvTeacher;
        public LinearLayout ll_gray_mask;
        public LinearLayout ll_olc;
        public TextView tv_olc;
        public ImageView iv_olc;

        /**
         * Shows the no-show icon and the gray mask together.
         */
        public void setChildViewOfNoShowStatus() {
            iv_pic.setImageResource(R.drawable.class_status_locked_no_show_new);
            ll_gray_mask.setVisibility(View.VISIBLE);
        }

        public void setChildViewOfLateStatus() {
            iv_pic.setImageResource(R.drawable.class_status_locked_late_new);
            ll_gray_mask.setVisibility(View.VISIBLE);
        }

        /**
         * Shows the gray mask when masked is true and hides it otherwise.
         */
        public void updateMask(boolean masked) {
            ll_gray_mask.setVisibility(masked ? View.VISIBLE : View.GONE);
        }

    }
}
