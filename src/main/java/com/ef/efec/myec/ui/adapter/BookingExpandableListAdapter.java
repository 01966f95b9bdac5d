/*
 * Binds a two-level list of class bookings. Each group row shows a name from groupNames, and each
 * child row shows one ClassInfoEntity from the inner list of childList at the same group position.
 * getChildView inflates or reuses a row through ChildViewHolder and resets state a recycled row
 * may still carry. It then fills the category, topic, location, duration and teacher text, and
 * finally calls bindStageInfo and bindStatusFlags. Status flags choose the status icon and, for
 * locked classes, a faded look. isChildSelectable reads the same lock flags so that locked rows
 * cannot be picked.
 */
package com.ef.efec.myec.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ef.core.basecomponent.utils.KotlinUtils;
import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.entity.ClassInfoEntity;
import com.ef.efec.myec.global.ClassStatus;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.utils.EcKtUtils;

import java.util.List;
import java.util.Locale;
import java.util.Set;

public class BookingExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * groupNames and childList run parallel by index: childList.get(i) holds the classes shown
     * under groupNames.get(i).
     */
    private final List<String> groupNames;
    private final List<List<ClassInfoEntity>> childList;
    private final Set<String> filteredCategories;
    private boolean initFlag;

    public BookingExpandableListAdapter(Context context, List<String> groupList, List<List<ClassInfoEntity>> childList) {
        super();
        this.context = context;
        this.groupNames = groupList;
        this.childList = childList;
        filteredCategories = EcKtUtils.filterCategoryList(childList);
        initFlag = false;
    }

    /**
     * Returns the minute part of a string made of exactly two space-separated parts whose second
     * part is colon-separated; a time part of "10:15" or "10:15:30" yields 15. Any other shape
     * returns 0, while a non-numeric minute makes Integer.valueOf throw NumberFormatException.
     */
    private int parseMinute(String timeStr) {
        String[] times = timeStr.split(" ");
        if (times.length != 2) return 0;

        timeStr = times[1];

        String[] minuteStr = timeStr.split(":");
        if (minuteStr.length < 2) return 0;

        return Integer.valueOf(minuteStr[1]);
    }

    /**
     * Estimates class length from the minute parts alone, adding an hour when the end minute is
     * not past the start minute, so the result stays within 1..60 for minutes 0..59. Start 10:15
     * and end 11:00 give 0 + 60 - 15 = 45; equal minutes, as in 10:00 to 11:00, give 60.
     */
    private int minutesBetween(String endTime, String startTime) {
        int endMinute = parseMinute(endTime);
        int startMinute = parseMinute(startTime);

        if (endMinute <= startMinute) {
            endMinute += 60;
        }

        return endMinute - startMinute;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;

        // Every child view is looked up once per inflated row and the holder is stored in the tag,
        // so recycled rows skip findViewById and read the holder back instead.
        if (null == convertView) {
            LayoutInflater layoutInflator = LayoutInflater.from(context);
            convertView = layoutInflator.inflate(R.layout.list_item_classinfo_child_new, null);// 缺省使用自己的布局
            childViewHolder = new ChildViewHolder();

            childViewHolder.classInfoLayout = convertView.findViewById(R.id.class_info_layout);
            // The white filter is applied once at inflation, because the layout background is the
            // same for every class.
            childViewHolder.classInfoLayout.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            childViewHolder.categoryIcon = convertView.findViewById(R.id.ec_lib_img_category);
            childViewHolder.statusIcon = convertView.findViewById(R.id.iv_pic);
            childViewHolder.topCategoryView = convertView.findViewById(R.id.tv_top_category);
            childViewHolder.classTypeView = convertView.findViewById(R.id.tv_class_type);
            childViewHolder.topicView = convertView.findViewById(R.id.tv_topic);
            childViewHolder.locationView = convertView.findViewById(R.id.tv_location);
            childViewHolder.timeView = convertView.findViewById(R.id.tv_time);
            childViewHolder.teacherView = convertView.findViewById(R.id.tv_teacher);
            childViewHolder.bilingualView = convertView.findViewById(R.id.tv_bilingual);
            childViewHolder.stageView = convertView.findViewById(R.id.tv_stage);
            childViewHolder.stageBilingualView = convertView.findViewById(R.id.stage_bilingual);
            childViewHolder.stageBilingualGroup = convertView.findViewById(R.id.stage_bilingual_group);
            childViewHolder.statusFlagView = convertView.findViewById(R.id.tv_status_flag);
            childViewHolder.childTopLayout = convertView.findViewById(R.id.child_item_top_layout);

            convertView.setTag(childViewHolder);
        } else if (convertView != null) {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        ClassInfoEntity infoEntity = getChild(groupPosition, childPosition);
        // Tags the row with its class id for UI automation; Locale.ENGLISH keeps the formatted
        // text independent of the device locale.
        KotlinUtils.setAutomationDescription(convertView, String.format(Locale.ENGLISH, "classId:%s", infoEntity.getClassId()));

        // A recycled row may still be faded or show a recommend icon or status icon from the class
        // bound before. All three are reset here so that bindStatusFlags starts from a clean row,
        // including when it returns early for a class with no flags.
        childViewHolder.setLocked(false);
        childViewHolder.setCategoryIcon(0);

        childViewHolder.statusIcon.setImageResource(0);
        childViewHolder.statusIcon.setVisibility(View.GONE);

        childViewHolder.topCategoryView.getBackground().setColorFilter(Color.parseColor("#EDF1F7"), PorterDuff.Mode.SRC_ATOP);
        childViewHolder.topCategoryView.setText(infoEntity.getTopCategory());

        //Category
        String category = infoEntity.getClassType();
        String typeName = infoEntity.getClassCategory();
        // Builds the type line from two parts. When both are present the result is "type -
        // category", so "Workshop" and "Grammar" give "Workshop - Grammar". Either part alone is
        // shown as it is, and with neither the view is hidden below.
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(typeName)) {
            category = category.concat(" - ").concat(typeName);
        } else if (TextUtils.isEmpty(category)) {
            if (!TextUtils.isEmpty(typeName)) {
                category = typeName;
            } else {
                category = "";
            }
        }

        if (TextUtils.isEmpty(category)) {
            childViewHolder.classTypeView.setVisibility(View.GONE);
        } else {
            childViewHolder.classTypeView.setVisibility(View.VISIBLE);
            childViewHolder.classTypeView.setText(category);
        }

        //Topic
        String topic = infoEntity.getTopic();
        if (TextUtils.isEmpty(topic)) {
            childViewHolder.topicView.setVisibility(View.GONE);
        } else {
            childViewHolder.topicView.setVisibility(View.VISIBLE);
            childViewHolder.topicView.setText(topic);
        }

        //校区
        boolean isHcRID = infoEntity.isHomeCenter();
        String schoolName = infoEntity.getSchoolName();
        String endTime = infoEntity.getEndTime();
        String startTime = infoEntity.getStartTime();
        // Duration text such as "45m" comes from minutesBetween; it is computed before the
        // branches but shown only on online rows or rows with a school name.
        final String durationStr = String.valueOf(minutesBetween(endTime, startTime)) + "m";

        Drawable locationIcon = null;
        int centerTextColor;
        String teacherName = infoEntity.getTeacherName();
        // All three branches use the same text color; only online classes get a different icon
        // from the location one.
        if (infoEntity.isOnlineLC()) {
            locationIcon = ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.ic_zoom_icon);
            centerTextColor = ContextCompat.getColor(EFECApplication.applicationContext, R.color.default_static_text_color);
        } else if (isHcRID) {
            //Location
            locationIcon = ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.ic_location_icon);
            centerTextColor = ContextCompat.getColor(EFECApplication.applicationContext, R.color.default_static_text_color);
        } else {
            locationIcon = ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.ic_location_icon);
            centerTextColor = ContextCompat.getColor(EFECApplication.applicationContext, R.color.default_static_text_color);
        }
        if (locationIcon != null) {
            // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing unless
            // the drawable has bounds, so the intrinsic size is applied first.
            locationIcon.setBounds(0, 0, locationIcon.getIntrinsicWidth(), locationIcon.getIntrinsicHeight());
        }
        childViewHolder.locationView.setTextColor(centerTextColor);
        childViewHolder.locationView.setCompoundDrawables(locationIcon, null, null, null);
        // An online class shows the "main-online" blurb followed by the app name. Otherwise a
        // school name is shown, and with neither, location, duration and teacher are all hidden.
        if (infoEntity.isOnlineLC()) {
            //Zoom的显示方式
            childViewHolder.locationView.setVisibility(View.VISIBLE);
            childViewHolder.locationView.setText(UserSessionDataBlurbResource.getStringByKey("main-online") + " " + infoEntity.getOlcAppName());
            if (!TextUtils.isEmpty(durationStr)) {
                childViewHolder.timeView.setText(durationStr);
                childViewHolder.timeView.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.timeView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(teacherName)) {
                childViewHolder.teacherView.setText(teacherName);
                childViewHolder.teacherView.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.teacherView.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(schoolName)) {
            //正常显示
            childViewHolder.locationView.setVisibility(View.VISIBLE);
            childViewHolder.locationView.setText(schoolName);
            if (!TextUtils.isEmpty(durationStr)) {
                childViewHolder.timeView.setText(durationStr);
                childViewHolder.timeView.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.timeView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(teacherName)) {
                childViewHolder.teacherView.setText(teacherName);
                childViewHolder.teacherView.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.teacherView.setVisibility(View.GONE);
            }
        } else {
            //隐藏
            childViewHolder.locationView.setVisibility(View.GONE);
            childViewHolder.timeView.setVisibility(View.GONE);
            childViewHolder.teacherView.setVisibility(View.GONE);
        }

        // Flags are bound last because setLocked tints whatever drawable locationView holds at
        // that moment. Binding them before setCompoundDrawables would tint the drawable that is
        // about to be replaced.
        bindStageInfo(infoEntity, childViewHolder);
        bindStatusFlags(childViewHolder, infoEntity);

        return convertView;
    }

    /**
     * Shows the stage-and-bilingual group when the class is bilingual or has a stage group name,
     * then toggles each part on its own. The bilingual label text comes from the "book-bilingual"
     * blurb, and stageView appears together with stageBilingualView only when a stage name exists.
     * With neither condition the whole group is hidden.
     */
    private void bindStageInfo(ClassInfoEntity infoEntity, ChildViewHolder childViewHolder) {
        String stageGroupName = infoEntity.getStageGroupName();
        boolean isBilingual = infoEntity.isBilingual();
        if (isBilingual || !TextUtils.isEmpty(stageGroupName)) {
            childViewHolder.stageBilingualGroup.setVisibility(View.VISIBLE);
            if (isBilingual) {
                childViewHolder.bilingualView.setVisibility(View.VISIBLE);
                String blurb = UserSessionDataBlurbResource.getStringByKey("book-bilingual");
                childViewHolder.bilingualView.setText(blurb);
            } else {
                childViewHolder.bilingualView.setVisibility(View.GONE);
            }

            if(TextUtils.isEmpty(stageGroupName)){
                childViewHolder.stageView.setVisibility(View.GONE);
                childViewHolder.stageBilingualView.setVisibility(View.GONE);
            }else {
                childViewHolder.stageView.setVisibility(View.VISIBLE);
                childViewHolder.stageBilingualView.setVisibility(View.VISIBLE);
                childViewHolder.stageView.setText(infoEntity.getStageGroupName());
            }
        } else {
            childViewHolder.stageBilingualGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the flags in list order, and each icon-setting flag overwrites the icon set by an
     * earlier one, so the last matching flag decides the icon. A lock flag keeps the row faded
     * even if a later flag changes the icon. With a null or empty list it returns early and keeps
     * the reset state from getChildView.
     */
    private void bindStatusFlags(ChildViewHolder childViewHolder, ClassInfoEntity infoEntity) {

        List<Integer> flags = infoEntity.getStatusFlags();
        if (null == flags || flags.size() <= 0) {
            return;
        }

        // Default automation marker for the status icon; only an S_STANDBY flag switches it to
        // true.
        KotlinUtils.setAutomationDescription(childViewHolder.statusIcon,"standby:" + false);

        for (int i = 0; i < flags.size(); i++) {
            Integer flag = flags.get(i);

            // Each flag makes the icon visible first. S_NORMAL hides it again, and S_RECOMMEND
            // sets only the category icon, leaving the status icon as it was.
            childViewHolder.statusIcon.setVisibility(View.VISIBLE);

            // Each of the three lock flags picks its own icon and fades the row through
            // setLocked(true).
            if (flag == ClassStatus.S_LOCKED) {
                childViewHolder.statusIcon.setImageResource(R.drawable.class_status_locked_new);
                childViewHolder.setLocked(true);
            } else if (flag == ClassStatus.S_LOCKED_LATE) {
                childViewHolder.statusIcon.setImageResource(R.drawable.class_status_locked_late_new);
                childViewHolder.setLocked(true);
            } else if (flag == ClassStatus.S_LOCKED_NO_SHOW) {
                childViewHolder.statusIcon.setImageResource(R.drawable.class_status_locked_no_show_new);
                childViewHolder.setLocked(true);
            } else if (flag == ClassStatus.S_RECOMMEND) {
                childViewHolder.setCategoryIcon(R.drawable.ic_svg_class_recommended);
            } else if (flag == ClassStatus.S_WAIT_AVAILABLE) {
                childViewHolder.statusIcon.setImageResource(R.drawable.class_status_waiting_available_new);
            } else if (flag == ClassStatus.S_STANDBY_AVAILABLE) {
                childViewHolder.statusIcon.setImageResource(R.drawable.class_status_standby_available_new);
            } else if (flag == ClassStatus.S_BOOKED) {
                //判断是否含有需要签到的状态，如果包含则不显示booked的状态
                if (flags.contains(ClassStatus.S_CHECK_IN_AVAILABLE)) {
                    continue;
                }

                childViewHolder.statusIcon.setImageResource(R.drawable.class_status_booked_new);
            } else if (flag == ClassStatus.S_STANDBY) {
                childViewHolder.statusIcon.setImageResource(R.drawable.class_status_standby_new);
                KotlinUtils.setAutomationDescription(childViewHolder.statusIcon,
                        "standby:" + true);
            } else if (flag == ClassStatus.S_WAITING) {
                childViewHolder.statusIcon.setImageResource(R.drawable.class_status_waiting_new);
            } else if (flag == ClassStatus.S_BOOKED_WITH_WARNING) {
                childViewHolder.statusIcon.setImageResource(R.drawable.class_status_booked_with_warning_new);
            } else if (flag == ClassStatus.S_BOOKED_NEED_PAY) {
                childViewHolder.statusIcon.setImageResource(R.drawable.class_status_booked_need_pay_new);
            } else if (flag == ClassStatus.S_CHECK_IN_AVAILABLE) {
                childViewHolder.statusIcon.setImageResource(R.drawable.class_status_check_in_available_new);
            } else if (flag == ClassStatus.S_CHECKED_IN) {
                childViewHolder.statusIcon.setImageResource(R.drawable.class_status_checked_in_new);
            } else if (flag == ClassStatus.S_HAS_REMINDER) {
                childViewHolder.statusIcon.setImageResource(R.drawable.class_status_has_reminder_new);
            } else if (flag == ClassStatus.S_NORMAL) {
                childViewHolder.statusIcon.setImageResource(0);
                childViewHolder.statusIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A null or empty inner list counts as zero children.
        if (childList.isEmpty() || childList.get(groupPosition) == null || childList.get(groupPosition).size() <= 0) {
            return 0;
        }

        return childList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groupNames == null || groupNames.size() <= 0) {
            return 0;
        }
        return groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null name list counts as no groups.
        return groupNames == null ? 0 : groupNames.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_classinfo_group_new, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.groupIcon = convertView.findViewById(R.id.iv_pic);
            groupViewHolder.groupNameView = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        String groupName = getGroup(groupPosition).toString();

        groupViewHolder.groupNameView.setText(groupName);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // A row can be selected unless its flags contain one of the three lock statuses; a null
        // entity, a null flag list or an empty flag list all count as selectable.
        ClassInfoEntity classInfo = getChild(groupPosition, childPosition);
        if (classInfo != null) {
            List<Integer> flags = classInfo.getStatusFlags();

            if (null == flags || flags.size() <= 0) {
                return true;
            }

            for (int i = 0; i < flags.size(); i++) {
                Integer flag = flags.get(i);
                // locked classes (-1, -2, -3) cannot be selected
                if (flag == ClassStatus.S_LOCKED || flag == ClassStatus.S_LOCKED_LATE || flag == ClassStatus.S_LOCKED_NO_SHOW) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public ClassInfoEntity getChild(int groupPosition, int childPosition) {

        // Returns null when there are no groups or when the group's list is null or empty. An
        // out-of-range childPosition throws inside the try, and the catch turns that into null as
        // well.
        if (childList == null || childList.size() <= 0 || childList.get(groupPosition) == null || childList.get(groupPosition).size() <= 0) {
            return null;
        }

        try {
            return childList.get(groupPosition).get(childPosition);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions themselves, so a child id is unique only within its own group.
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

    private class GroupViewHolder {
        TextView groupNameView;

        ImageView groupIcon;
    }

    /**
     * Holds the views of one child row together with the two helpers that reset or apply per-class
     * state; as an inner class, it can read the adapter's context in setLocked.
     */
    private class ChildViewHolder {
        //Top category
        TextView topCategoryView;

        //class_info_layout
        ViewGroup classInfoLayout;

        ImageView categoryIcon;

        //Main Icon
        ImageView statusIcon;

        TextView classTypeView;

        TextView topicView;

        TextView locationView;

        TextView timeView;

        TextView teacherView;

        TextView bilingualView;

        TextView stageView;
        View stageBilingualView;
        LinearLayout stageBilingualGroup;

        TextView statusFlagView;

        View childTopLayout;

        /**
         * Locked rows are drawn at 0.3 alpha and unlocked rows at full alpha. Locking also tints
         * the left compound drawable of locationView with the locked color, while unlocking
         * restores alpha only and leaves any tint in place.
         */
        public void setLocked(boolean locked) {
            float alpha = 1f;
            if (locked) {
                alpha = 0.3f;
            }
            topCategoryView.setAlpha(alpha);
            classInfoLayout.setAlpha(alpha);
            topicView.setAlpha(alpha);
            locationView.setAlpha(alpha);
            if (locked) {
                int color = context.getColor(R.color.center_name_color_locked);
                //给locationView的图标加灰色
                Drawable[] mDrawables = locationView.getCompoundDrawables();
                if (mDrawables != null && mDrawables.length > 0) {
                    if (mDrawables[0] != null)
                        mDrawables[0].setTint(color);
                }
            }
            classTypeView.setAlpha(alpha);
            bilingualView.setAlpha(alpha);
            stageView.setAlpha(alpha);
        }

        /**
         * A resource id of 0 clears the icon instead of loading one; getChildView relies on this
         * to reset recycled rows.
         */
        public void setCategoryIcon(int res) {
            if(res != 0){
                categoryIcon.setImageResource(res);
            }else {
                categoryIcon.setImageDrawable(null);
            }
        }
    }
}
