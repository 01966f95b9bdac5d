/*
 * Lets the user pick online class-booking filters (top categories, a start-time range, a
 * show-only-my-classes switch and a teacher) and keeps them in the static fields of
 * BookingClassQueryFilterOnline. onCreate reads the settings body passed in the intent and turns
 * it into label lists. It builds tag layouts and radio buttons from those lists, then restores any
 * earlier choices from the static store. Listeners change only this activity's fields;
 * saveUserFilterData copies them back when OK is pressed or a top category arrives through the
 * intent action. Picking a teacher radio button clears the typed name, and opening the teacher
 * picker clears the radio choice.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.ef.efec.myec.R;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.BookingClassQueryFilterOnline;
import com.ef.efec.myec.servicebean.BookingFilterSettingsResponseBean;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.utils.DisplayUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.widget.flowlayout.FlowLayout;
import com.ef.efec.myec.widget.flowlayout.TagAdapter;
import com.ef.efec.myec.widget.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Also serves as the click listener for OK, Cancel, the teacher name field and every teacher radio
 * button; onClick checks the view's class before its id, so the small radio ids never mix with
 * layout ids.
 */
public class BookingFilterSettingsOnlineActivity extends MyBaseActivity implements View.OnClickListener {
    private static final String TAG = BookingFilterSettingsOnlineActivity.class.getSimpleName();

    private TextView okButton, cancelButton;
    private Context activityContext;
    /**
     * Settings body read from the intent extra; when it is null, onlineSettings stays null and
     * onCreate finishes the activity.
     */
    private BookingFilterSettingsResponseBean.Body settingsBody;
    private BookingFilterSettingsResponseBean.Body.Online onlineSettings;

    private TagFlowLayout categoryFlowLayout;
    private TagAdapter<String> categoryAdapter;

    private TagFlowLayout timeSlotFlowLayout;
    private TagAdapter<String> timeSlotAdapter;
    /**
     * Start and end of the chosen time range, copied from timeRanges; empty strings mean no range
     * is chosen.
     */
    private String timeSlotStart, timeSlotEnd;
    /**
     * Kept so that a position in the time tag layout can be mapped back to its start and end,
     * since labels and ranges are built in the same order.
     */
    private List<BookingFilterSettingsResponseBean.Body.Online.TimeRange> timeRanges;

    private SwitchCompat myClassSwitch;

    // PL Teacher
    private static int teacherRequestCode = 50001;
    private LinearLayout teacherLayout;
    private RadioGroup teacherRadioGroup;

    /**
     * inputtedTeacherName comes from the picker activity and selectedTeacherName from a radio
     * button; the clear methods keep at most one of them filled.
     */
    private String inputtedTeacherName, selectedTeacherName;
    private TextView inputtedTeacherView, chooseTeacherLabel, recentlyTakenLabel;

    /**
     * Names in server order; a tag position is an index into this list.
     */
    private List<String> topCategoryNames = new ArrayList<>();
    private List<String> selectedTopCategories = new ArrayList<>();
    /**
     * Positions of the chosen category tags, kept in step with selectedTopCategories by the select
     * listener.
     */
    private Set<Integer> selectedTopCategoryPositions = new HashSet<>();

    private List<String> timeSlotLabels = new ArrayList<>();
    private Set<Integer> selectedTimePositions = new HashSet<>();

    /**
     * Mirrors the switch state and is only written to the store on save.
     */
    private boolean onShowMyClasses = false;

    /**
     * Parallel to teacherNames: the same index gives a teacher's id and name, and that index is
     * also the radio button's view id.
     */
    private List<Long> teacherIds = new ArrayList<>();
    private List<String> teacherNames = new ArrayList<>();
    private int selectedTeacherPos = -1; //-1 代表没有选中过老师
    /**
     * Id of the chosen teacher, set either from teacherIds on a radio click or from the picker
     * result; -1 when none is chosen.
     */
    private long teacherId = -1L;

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_booking_filter_online);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initTexts runs next and calls findViewById, so the layout must already be in place by
        // now.
        super.onCreate(savedInstanceState);
        activityContext = this;

        // Runs before the intent is read, so labels are set even when the activity then finishes
        // for lack of data.
        initTexts();

        Intent intent = getIntent();
        settingsBody = (BookingFilterSettingsResponseBean.Body) intent.getSerializableExtra("object_data_filter_settings");
        if (settingsBody != null){
            onlineSettings = settingsBody.getOnline();
        } else {
            LogCat.e(TAG + "_onCreate", "FilterSettings data is null");
        }

        if (onlineSettings != null){
            // Order matters: the label lists must be filled before initWidgets builds adapters and
            // radio buttons from them, and loadUserFilterData needs those widgets to show restored
            // choices.
            loadFilterSettings(onlineSettings);
            initWidgets();
            loadUserFilterData();

            // May save and finish right away when the intent carries the set-top-category action,
            // so no screen is used in that case.
            parseIntentData();

            StringBuilder sb = new StringBuilder();
            for (String item : selectedTopCategories){
                sb.append(item);
            }

            // Runs after the restore, so each opening starts with the teacher section hidden and
            // any restored teacher choice cleared; a category change does the same.
            setTeacherSectionVisible(false);
            clearInputtedTeacher();
            clearSelectedTeacher();
        } else {
            LogCat.e(TAG + "_onCreate", "Online data is null");
            this.finish();
        }
    }

    private void initWidgets(){
        setupCategoryTags(topCategoryNames);
        setupTimeSlots(timeSlotLabels);
        setupMyClassSwitch();
        setupTeacherSection();
        setupButtons();
    }

    /**
     * Sets the localized label texts from the blurb resource; setupButtons looks up the same two
     * buttons again later to attach listeners.
     */
    private void initTexts(){
        TextView tvOnlineCategory = (TextView) findViewById(R.id.tv_label_top_category);
        TextView tvTimeSlot = (TextView) findViewById(R.id.tv_label_time_slot);
        TextView tvMyClasses = (TextView) findViewById(R.id.tv_label_my_class_only);

        tvOnlineCategory.setText(UserSessionDataBlurbResource.getStringByKey("book-cate"));
        tvTimeSlot.setText(UserSessionDataBlurbResource.getStringByKey("book-class-start-time"));
        tvMyClasses.setText(UserSessionDataBlurbResource.getStringByKey("book-mine"));

        okButton = (TextView) findViewById(R.id.tv_ok);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);

        okButton.setText(UserSessionDataBlurbResource.getStringByKey("main-ok"));
        cancelButton.setText(UserSessionDataBlurbResource.getStringByKey("main-cancel"));
    }

    private void setupButtons(){
        okButton = (TextView) findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);

        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
    }

    private void setupMyClassSwitch(){
        myClassSwitch = (SwitchCompat) findViewById(R.id.cb_only_show_me);

        myClassSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the field changes here; the store receives the value when
                // saveUserFilterData runs.
                onShowMyClasses = isChecked;
            }
        });
    }

    /**
     * Sets labels for the teacher section and adds one radio button per teacher name; with no
     * names the group is hidden and only the name field remains.
     */
    private void setupTeacherSection(){
        teacherLayout = (LinearLayout) findViewById(R.id.ll_teacher);
        chooseTeacherLabel = (TextView) findViewById(R.id.tv_label_choose_pl_teacher);
        chooseTeacherLabel.setText(UserSessionDataBlurbResource.getStringByKey("book-filter-choose-teacher-pl"));
        recentlyTakenLabel = (TextView) findViewById(R.id.tv_label_teacher_recently_taken);
        recentlyTakenLabel.setText(UserSessionDataBlurbResource.getStringByKey("book-filter-teacher-recently-taken"));
        inputtedTeacherView = (TextView) findViewById(R.id.tv_inputted_teacher);
        inputtedTeacherView.setHint(UserSessionDataBlurbResource.getStringByKey("book-filter-enter-teacher-name"));
        inputtedTeacherView.setOnClickListener(this);

        teacherRadioGroup = (RadioGroup) findViewById(R.id.rg_teacher);
        if (teacherNames.size() > 0){
            teacherRadioGroup.setVisibility(View.VISIBLE);
            teacherRadioGroup.removeAllViews();

            for (int i=0;i<teacherNames.size();i++) {
                RadioButton rbItem = new RadioButton(this);
                // 隐藏默认图标
                rbItem.setButtonDrawable(new ColorDrawable(
                        Color.TRANSPARENT));

                // 设置图标在文字的左侧、右侧、上面 或者 下面。这里设置右侧。
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.radio_btn_bg);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its own minimum size.
                drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                rbItem.setCompoundDrawables(null, null, drawable, null);

                // 文字
                rbItem.setText(teacherNames.get(i));
                rbItem.setSingleLine();
                rbItem.setEllipsize(TextUtils.TruncateAt.END);
                rbItem.setTextColor(Color.parseColor("#ff444444"));
                rbItem.setTextSize(14);
                // The index becomes the view id, which onClick uses to look up teacherIds and
                // teacherNames; for three teachers the ids are 0, 1 and 2.
                rbItem.setId(i);
                // Radio clicks go to onClick, which records the choice directly.
                rbItem.setOnClickListener(this);

                // Converts 35 dp to pixels for this screen, then truncates to int for the layout
                // height.
                float height = DisplayUtil.applyDimensionDP(35);

                // 设置RadioButton的大小及外边距
                RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.FILL_PARENT,
                        (int) height);
                param.setMargins(0, 0, 0, 0);
                teacherRadioGroup.addView(rbItem, param);
            }

            teacherRadioGroup.setOnClickListener(this);

        } else {
            teacherRadioGroup.setVisibility(View.GONE);
        }
    }

    // Set filter.
    private void saveUserFilterData(){
        LogCat.e(TAG + "_saveUserFilterData", "Saving user filter settings...");

        // The flag tells loadUserFilterData that the store holds a saved filter to restore on the
        // next opening.
        BookingClassQueryFilterOnline.flag = true;
        // Stores the list object itself; loadUserFilterData copies it back so later edits here do
        // not change the stored value.
        BookingClassQueryFilterOnline.selectedTopCategories = selectedTopCategories;

        if (BookingClassQueryFilterOnline.selectedTopCategoryPos == null){
            BookingClassQueryFilterOnline.selectedTopCategoryPos = new HashSet<>();
        }
        // Cleared and refilled rather than replaced, so the stored set keeps its identity and ends
        // up holding exactly the current positions.
        BookingClassQueryFilterOnline.selectedTopCategoryPos.clear();
        for (Integer j : selectedTopCategoryPositions){
            BookingClassQueryFilterOnline.selectedTopCategoryPos.add(j);
        }

        BookingClassQueryFilterOnline.timeSlotStart = timeSlotStart;
        BookingClassQueryFilterOnline.timeSlotEnd = timeSlotEnd;
        // The labels are stored along with the chosen positions so the saved positions can be read
        // against the same list.
        BookingClassQueryFilterOnline.listTime.clear();
        BookingClassQueryFilterOnline.listTime.addAll(timeSlotLabels);
        BookingClassQueryFilterOnline.selectedTime.clear();
        BookingClassQueryFilterOnline.selectedTime.addAll(selectedTimePositions);

        BookingClassQueryFilterOnline.onShowMyClasses = onShowMyClasses;

        BookingClassQueryFilterOnline.selectedTeacherName = selectedTeacherName;
        BookingClassQueryFilterOnline.selectedTeacherPos = selectedTeacherPos;
        BookingClassQueryFilterOnline.inputtedTeacherName = inputtedTeacherName;
        BookingClassQueryFilterOnline.teacherId = teacherId;
    }

    // Load user filter settings
    private void loadUserFilterData(){
        // Without a previous save, the fields keep the defaults set by loadFilterSettings and the
        // field initializers.
        if (BookingClassQueryFilterOnline.flag){
            LogCat.e(TAG + "_loadUserFilterData", "User set filter found. Restore...");

            // This copies the stored list, so the clear() and add() calls in onSelected do not
            // change the stored value before OK is pressed.
            selectedTopCategories = new ArrayList<>(BookingClassQueryFilterOnline.selectedTopCategories);
            selectedTopCategoryPositions.clear();
            for (Integer k : BookingClassQueryFilterOnline.selectedTopCategoryPos){
                selectedTopCategoryPositions.add(k);
            }
            // The cast holds because the field is always assigned a HashSet.
            categoryAdapter.setSelectedList((HashSet<Integer>) selectedTopCategoryPositions);


            timeSlotStart = BookingClassQueryFilterOnline.timeSlotStart;
            timeSlotEnd = BookingClassQueryFilterOnline.timeSlotEnd;
            timeSlotLabels.clear();
            timeSlotLabels.addAll(BookingClassQueryFilterOnline.listTime);
            selectedTimePositions.clear();
            selectedTimePositions.addAll(BookingClassQueryFilterOnline.selectedTime);
            // The time adapter is null when there were no time ranges, as setupTimeSlots then
            // creates none.
            if (timeSlotAdapter != null){
                timeSlotAdapter.setSelectedList((HashSet<Integer>) selectedTimePositions);
            }

            onShowMyClasses = BookingClassQueryFilterOnline.onShowMyClasses;
            myClassSwitch.setChecked(onShowMyClasses);

            selectedTeacherName = BookingClassQueryFilterOnline.selectedTeacherName;
            selectedTeacherPos = BookingClassQueryFilterOnline.selectedTeacherPos;

            LogCat.e(TAG + "_loadUserFilterData", "mSetSelectedTeacherPos = " + selectedTeacherPos);

            // getChildAt returns null for an index outside the group, including the -1 that means
            // no teacher, hence the null check.
            RadioButton btn = (RadioButton)teacherRadioGroup.getChildAt(selectedTeacherPos);
            if (btn != null){
                btn.setChecked(true);
            }

            inputtedTeacherName = BookingClassQueryFilterOnline.inputtedTeacherName;
            inputtedTeacherView.setText(inputtedTeacherName);

            teacherId = BookingClassQueryFilterOnline.teacherId;
            LogCat.e(TAG + "_loadUserFilterData", "mTeacherId = " + teacherId);

        } else {
            LogCat.e(TAG + "_loadUserFilterData", "There is no user set filter.");
        }
    }

    /**
     * Does nothing when no radio teacher is chosen; otherwise unchecks the button at that position
     * and resets name, position and id together.
     */
    private void clearSelectedTeacher(){
        if (selectedTeacherPos != -1){
            RadioButton btn = (RadioButton)teacherRadioGroup.getChildAt(selectedTeacherPos);
            btn.setChecked(false);
            selectedTeacherName = "";
            selectedTeacherPos = -1;
            teacherId = -1L;
        }
    }

    private void clearInputtedTeacher(){
        inputtedTeacherView.setText("");
        inputtedTeacherName = "";
    }

    /**
     * Resets every list and range field first, so a null argument leaves empty lists rather than
     * stale data.
     */
    private void loadFilterSettings(BookingFilterSettingsResponseBean.Body.Online online) {
        topCategoryNames.clear();
        timeSlotStart = "";
        timeSlotEnd = "";
        timeSlotLabels.clear();
        selectedTimePositions.clear();

        teacherNames.clear();
        teacherIds.clear();

        if (online != null) {
            List<BookingFilterSettingsResponseBean.Body.Online.TopCategory> topCategories = online.getTopCategories();
            if (topCategories != null){
                for(int i=0;i<topCategories.size();i++){
                    BookingFilterSettingsResponseBean.Body.Online.TopCategory topCategory = topCategories.get(i);
                    topCategoryNames.add(topCategory.getName());
                }
            }

            timeRanges = online.getTimeRanges();
            timeSlotLabels.clear();
            if (timeRanges != null){
                for (BookingFilterSettingsResponseBean.Body.Online.TimeRange timeRange : timeRanges){
                    // Builds the label shown on a tag from the range; a range from 08:00 to 09:00
                    // becomes "08:00 - 09:00".
                    String timeSlotStr = timeRange.getStart() + " - " + timeRange.getEnd();
                    timeSlotLabels.add(timeSlotStr);
                }
            }

            List<BookingFilterSettingsResponseBean.Body.Online.PlTeacher> plTeachers = online.getTeacherList();
            // Names and ids are added in the same loop so index j refers to the same teacher in
            // both lists.
            if (plTeachers != null && plTeachers.size() > 0){
                for (int j=0;j<plTeachers.size();j++){
                    BookingFilterSettingsResponseBean.Body.Online.PlTeacher plTeacher = plTeachers.get(j);
                    teacherNames.add(plTeacher.getTeacherName());
                    teacherIds.add(Long.valueOf(plTeacher.getTeacherId()));

                }
            }
        } else {
            LogCat.e(TAG + "_initFilterSettingsData", "Filter data is null.");
        }
    }

    /**
     * Builds the category tags from the names; the select listener rebuilds both selection
     * collections from the full set it receives each time.
     */
    private void setupCategoryTags(final List<String> categoryNames) {
        final LayoutInflater inflater = LayoutInflater.from(this);

        categoryFlowLayout = (TagFlowLayout) findViewById(R.id.tfl_category);
        categoryAdapter = new TagAdapter<String>(categoryNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.deprecated_booking_filter_flowlayout_tag_tv,
                        categoryFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };

        categoryFlowLayout.setAdapter(categoryAdapter);

        categoryFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Returns true for every tag without extra work; the selection is handled in
                // onSelected below.
                return true;
            }

        });
        categoryFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectedSet) {
                // Both collections are cleared and refilled, so they always mirror the set
                // reported by the layout.
                selectedTopCategoryPositions.clear();
                selectedTopCategories.clear();

                StringBuffer stringBuffer = new StringBuffer();
                for (int i : selectedSet) {
                    selectedTopCategoryPositions.add(i);
                    selectedTopCategories.add(categoryNames.get(i));
                    stringBuffer.append(categoryNames.get(i));
                    stringBuffer.append(":");
                }

                LogCat.e(TAG + "_setOnSelectListener", "Selected Pos = "+ (selectedTopCategoryPositions.toString()));
                LogCat.e(TAG + "_setOnSelectListener", "Selected Cats = "+ (stringBuffer.toString()));

                // Any category change hides the teacher section and drops both teacher choices.
                setTeacherSectionVisible(false);
                clearInputtedTeacher();
                clearSelectedTeacher();
            }
        });
    }

    /**
     * With no labels, no adapter is made and the layout is made INVISIBLE, which keeps its space;
     * timeSlotAdapter then stays null.
     */
    private void setupTimeSlots(final List<String> timeLabels) {
        final LayoutInflater inflater = LayoutInflater.from(this);

        timeSlotFlowLayout = (TagFlowLayout) findViewById(R.id.tfl_time_slot);
        if (timeLabels != null && timeLabels.size() > 0) {
            timeSlotFlowLayout.setVisibility(View.VISIBLE);
            timeSlotAdapter = new TagAdapter<String>(timeLabels) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) inflater.inflate(R.layout.deprecated_booking_filter_flowlayout_tag_time_slot,
                            timeSlotFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };

            timeSlotFlowLayout.setAdapter(timeSlotAdapter);

            timeSlotFlowLayout.setOnTagClickListener((view, position, parent) -> {
                return true;
            });

            timeSlotFlowLayout.setOnSelectListener(selectPosSet -> {
                onTimeSlotsSelected(timeLabels, selectPosSet);
            });

        } else {
            LogCat.e(TAG + "_initWidgetTime", "Time list is NULL");
            timeSlotFlowLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses only the first position the set's iterator returns to pick the range; with a single
     * chosen tag that is the chosen slot.
     */
    private void onTimeSlotsSelected(final List timeLabels, Set<Integer> selectPosSet){
        selectedTimePositions.clear();
        if (selectPosSet != null && selectPosSet.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i : selectPosSet){
                selectedTimePositions.add(i);
                sb.append((String) timeLabels.get(i));
                sb.append(":");
            }

            LogCat.e(TAG + "_setOnSelectListener", "Selected Pos = " + (selectedTimePositions.toString()));
            LogCat.e(TAG + "_setOnSelectListener", "Selected Time = " + (sb.toString()));


            // Safe to call next() here because the branch is only taken when the set is non-empty.
            int iSelected = selectedTimePositions.iterator().next();
            LogCat.e(TAG + "_setOnSelectListener", "iSelected = " + iSelected);


            if (timeRanges != null && timeRanges.size() > 0){
                // The position indexes timeRanges directly because labels were built from
                // timeRanges in the same order.
                timeSlotStart = timeRanges.get(iSelected).getStart();
                timeSlotEnd = timeRanges.get(iSelected).getEnd();
            }

            LogCat.e(TAG + "_setOnSelectListener", "mTimeSlotStart = " + timeSlotStart + " mTimeSlotEnd = "+ timeSlotEnd);

        } else {
            LogCat.e(TAG + "_setOnSelectListener", "selectPosSet is NULL");
            // An empty or null selection clears the range, which the OK handler treats as no time
            // filter.
            timeSlotStart = "";
            timeSlotEnd = "";
        }
    }


    /**
     * Only the set-top-category action changes anything here; any other action or none falls
     * through to the normal screen.
     */
    private void parseIntentData(){
        Intent intent = getIntent();
        if (intent != null){
            String action = intent.getAction();

            LogCat.e(TAG + "_parseIntentData", "action = " + action);

            if ("intent_action_set_top_category".equals(action)){
                String topCategoryStr = intent.getStringExtra("intent_extra_param_filter_top_category");
                finishWithTopCategory(topCategoryStr);
            }
        }
    }

    /**
     * Selects the given category, saves and closes with RESULT_OK, so the caller receives the new
     * filter without any user input.
     */
    private void finishWithTopCategory(String topCategoryStr){
        setTopCategory(topCategoryStr);
        saveUserFilterData();
        setResult(Activity.RESULT_OK);
        this.finish();
    }

    /**
     * Set default top category name
     * @param topCategoryStr category name to select
     */
    private void setTopCategory(String topCategoryStr){
        LogCat.e(TAG + "_setTopCategory", "Set default top category");

        selectedTopCategories.clear();
        selectedTopCategories.add(topCategoryStr);

        // indexOf returns -1 when the name is not among topCategoryNames, and that value is then
        // stored as the position.
        selectedTopCategoryPositions = new HashSet<>();
        int iSelected = topCategoryNames.indexOf(topCategoryStr);
        selectedTopCategoryPositions.add(iSelected);

        categoryAdapter.setSelectedList((HashSet<Integer>) selectedTopCategoryPositions);
    }

    private void setTeacherSectionVisible(boolean visible){
        if (visible){
            teacherLayout.setVisibility(View.VISIBLE);
        } else {
            teacherLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogCat.e(TAG + "_onActivityResult", "requestCode = " + requestCode + " resultCode = " + resultCode + " data = " + data);

        if (requestCode == teacherRequestCode && resultCode == Activity.RESULT_OK){
            LogCat.e(TAG + "_onActivityResult", "intent data = " + data);
            String result_teacher = data.getStringExtra("result_teacher");
            teacherId = data.getLongExtra("result_teacher_id", -1L);
            inputtedTeacherName = result_teacher;
            // The radio choice was already cleared before the picker opened, so the returned name
            // becomes the only teacher choice.
            inputtedTeacherView.setText(result_teacher);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Class itemClass = v.getClass();
        LogCat.e(TAG + "_onClick", "id = " + id);

        // Checks for exactly RadioButton, so a click on the name field, which is a TextView, falls
        // through to the id checks.
        if (itemClass.equals(RadioButton.class)) {
            LogCat.e(TAG + "_onClick", "You clicked Radio [" + v.getId() + "]");

            // The view id is the index given in setupTeacherSection, so it selects the matching id
            // and name.
            teacherId = teacherIds.get(id);
            selectedTeacherName = teacherNames.get(id);
            selectedTeacherPos = id;
            clearInputtedTeacher();

        } else if (id == R.id.tv_ok) {
            // When DateUtil.isAfter reports the start later than the end under the HH:mm pattern,
            // a toast is shown and the screen stays open without saving.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            if (DateUtil.isAfter(timeSlotStart, timeSlotEnd, sdf)) {
                Toast.makeText(this, UserSessionDataBlurbResource.getStringByKey("book-time-error"), Toast.LENGTH_SHORT).show();
                return;
            }

            // Saving happens only after the time check passes, so a rejected range never reaches
            // the store.
            saveUserFilterData();

            Map userFilterData = new HashMap();

            String key = null;
            if (!TextUtils.isEmpty(timeSlotStart) && !TextUtils.isEmpty(timeSlotEnd)) {
                key = timeSlotStart.concat(" - ").concat(timeSlotEnd);
            }

            Toast.makeText(this, UserSessionDataBlurbResource.getStringByKey("book-filter-set"), Toast.LENGTH_SHORT).show();

            setResult(Activity.RESULT_OK);
            this.finish();

        } else if (id == R.id.tv_cancel) {
            // Cancel leaves the store untouched, so the previously saved filter stays in effect.
            setResult(Activity.RESULT_CANCELED);
            this.finish();

        } else if (id == R.id.tv_inputted_teacher) {
            // The radio choice is cleared before the picker opens, so only the picker's result can
            // set the teacher after this.
            clearSelectedTeacher();
            Intent intent = new Intent();
            intent.setClass(this, BookingFilterSettingsSelectTeacherActivity.class);
            startActivityForResult(intent, teacherRequestCode);
        }
    }
}
