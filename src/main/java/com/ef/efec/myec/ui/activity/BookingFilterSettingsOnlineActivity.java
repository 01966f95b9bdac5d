/*
 * Shows the online class booking filter screen. On it the user picks top categories, class start
 * time ranges, an only-my-classes switch and a teacher, and the result is kept in the static
 * fields of BookingClassQueryFilterOnline. onCreate reads a serialized settings body from the
 * launching intent and turns its online part into parallel lists with loadFilterSettings. It then
 * builds the tag layouts, switch and teacher radio buttons from those lists, and only after that
 * restores earlier choices, because restoring needs the adapters and views to exist. Selection
 * listeners keep the local fields in step with the widgets, and nothing reaches the shared state
 * until saveUserFilterData runs from the OK button or from the set-top-category intent action.
 */
package com.ef.efec.myec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Pair;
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

import com.ef.core.basecomponent.ServiceManager;
import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.basecomponent.service.IBlurbTranslator;
import com.ef.efec.myec.R;
import com.ef.efec.myec.global.BookingClassQueryFilterOnline;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.servicebean.BookingFilterSettingsResponseBean;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.utils.DisplayUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.widget.flowlayout.FlowLayout;
import com.ef.efec.myec.widget.flowlayout.TagAdapter;
import com.ef.efec.myec.widget.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BookingFilterSettingsOnlineActivity extends MyBaseActivity implements View.OnClickListener {
    private static final String TAG = BookingFilterSettingsOnlineActivity.class.getSimpleName();
    private Context activityContext;

    /**
     * Whole settings body from the launching intent; only its online part is used by this screen.
     */
    private BookingFilterSettingsResponseBean.Body filterSettingsBody;
    private BookingFilterSettingsResponseBean.Body.Online onlineSettings;

    private TagAdapter<String> categoryAdapter;
    private TagAdapter<String> timeSlotAdapter;

    private TextView okButton, resetButton, cancelButton;
    private TextView filterHeadView;
    private TagFlowLayout categoryFlowLayout;
    private TagFlowLayout timeSlotFlowLayout;

    private LinearLayout teacherLayout;
    private RadioGroup teacherRadioGroup;
    private TextView inputtedTeacherView;

    /**
     * Server time ranges in the same order as timeRangeLabels, so one tag position picks both its
     * label and its start and end strings.
     */
    private List<BookingFilterSettingsResponseBean.Body.Online.TimeRange> timeRanges;
    private SwitchCompat onlyMyClassSwitch;

    private TextView recentTeacherLabel, chooseTeacherLabel;

    /**
     * Parallel to categoryNames: the display names are shown as tags, and the name at the same
     * position is what gets stored as a selected category.
     */
    private List<String> categoryDisplayNames = new ArrayList<>();
    private List<String> categoryNames = new ArrayList<>();
    private List<String> selectedCategories = new ArrayList<>();
    /**
     * Always created as a HashSet because it is cast to HashSet<Integer> when handed to the
     * adapters; another Set type would fail at those casts.
     */
    private Set<Integer> selectedCategoryPositions = new HashSet<>();

    /**
     * Start and end strings of each selected time range, checked by the OK button and copied into
     * the shared state on save.
     */
    protected List<Pair<String, String>> timeSlots = new ArrayList<>();
    private List<String> timeRangeLabels = new ArrayList<>();
    private Set<Integer> selectedTimePositions = new HashSet<>();
    private boolean onlyMyClasses = false;

    /**
     * teacherIds and teacherNames are parallel and are indexed by a radio button's view id, which
     * setupTeacherList sets to its list position.
     */
    private List<Long> teacherIds = new ArrayList<>();
    private List<String> teacherNames = new ArrayList<>();

    /**
     * -1 means no radio button is selected; clearSelectedTeacher only acts when this is not -1.
     */
    private int selectedTeacherPos = -1;
    /**
     * -1 means no teacher; it is set either from a radio button click or from a teacher pick
     * result.
     */
    private long teacherId = -1l;

    private String selectedTeacherName, inputtedTeacherName;

    private static String ACTION_SET_TOP_CATEGORY = "intent_action_set_top_category";
    private static String PARAM_TOP_CATEGORY = "intent_extra_param_filter_top_category";

    /**
     * Request code that onActivityResult matches before reading a picked teacher.
     */
    private static int teacherPickRequestCode = 50001;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_booking_filter_online);

    }

    /**
     * Selects only the given category, writes the whole filter to shared state and closes with
     * RESULT_OK, skipping the time check the OK button does.
     */
    private void applyTopCategoryAndFinish(String topCategory) {
        setTopCategory(topCategory);
        saveUserFilterData();
        setResult(RESULT_OK);
        finish();
    }

    private void setTeacherLayoutVisible(boolean isVisible) {
        if (isVisible) {
            teacherLayout.setVisibility(View.VISIBLE);
        } else {
            teacherLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The tag and teacher builders read the lists filled by loadFilterSettings, so this must run
     * after it.
     */
    private void initWidgets() {
        setupCategoryTags(categoryDisplayNames);
        setupTimeSlotTags(timeRangeLabels);
        setupOnlyMyClassSwitch();
        setupTeacherList();
        bindButtonListeners();
    }


    /**
     * Restore user set filter settings
     */
    private void loadUserFilterData() {
        // When flag is false the widgets keep the blank state initWidgets gave them.
        if (BookingClassQueryFilterOnline.flag) {
            LogCat.e(TAG + "_loadUserFilterData", "User set filter found. Restore...");

            // This copies the stored list, so later edits to selectedCategories leave the
            // shared state alone until the next save.
            selectedCategories = new ArrayList<>(BookingClassQueryFilterOnline.selectedTopCategories);
            selectedCategoryPositions.clear();
            for (Integer i : BookingClassQueryFilterOnline.selectedTopCategoryPos) {
                selectedCategoryPositions.add(i);
            }

            // The cast holds because selectedCategoryPositions is only ever created as a HashSet.
            categoryAdapter.setSelectedList((HashSet<Integer>) selectedCategoryPositions);

            timeSlots.clear();
            timeSlots.addAll(BookingClassQueryFilterOnline.timeSlots);

            timeRangeLabels.clear();
            timeRangeLabels.addAll(BookingClassQueryFilterOnline.listTime);

            selectedTimePositions.clear();
            selectedTimePositions.addAll(BookingClassQueryFilterOnline.selectedTime);

            // timeSlotAdapter stays null when the server sent no time ranges, since
            // setupTimeSlotTags returns early in that case.
            if (timeSlotAdapter != null) {
                timeSlotAdapter.setSelectedList((HashSet<Integer>) selectedTimePositions);
            }

            onlyMyClasses = BookingClassQueryFilterOnline.onShowMyClasses;
            // setChecked also fires the switch listener, which writes the same value back to
            // onlyMyClasses.
            onlyMyClassSwitch.setChecked(onlyMyClasses);

            selectedTeacherName = BookingClassQueryFilterOnline.selectedTeacherName;
            selectedTeacherPos = BookingClassQueryFilterOnline.selectedTeacherPos;
            LogCat.e(TAG + "_loadUserFilterData", "mSetSelectedTeacherPos = " + selectedTeacherPos);
            // ViewGroup.getChildAt returns null for an index out of range, including -1, so the
            // null check covers both no selection and a position beyond the current teacher list.
            RadioButton selectedTeacherRadioButton = (RadioButton) teacherRadioGroup.getChildAt(selectedTeacherPos);
            if (selectedTeacherRadioButton != null) {
                selectedTeacherRadioButton.setChecked(true);
            }

            inputtedTeacherName = BookingClassQueryFilterOnline.inputtedTeacherName;
            inputtedTeacherView.setText(inputtedTeacherName);

            // onCreate clears the typed teacher right after this returns and, when a position was
            // restored, also the selected teacher and teacherId.
            teacherId = BookingClassQueryFilterOnline.teacherId;
            LogCat.e(TAG + "_loadUserFilterData", "mTeacherId = " + teacherId);
        } else {
            LogCat.e(TAG + "_loadUserFilterData", "There is no user set filter.");
        }
    }

    /**
     * Clear user typed teacher name
     */
    private void clearInputtedTeacher() {
        inputtedTeacherView.setText("");
        inputtedTeacherName = "";
    }

    /**
     * Clear user selected teacher name
     */
    private void clearSelectedTeacher() {
        // With no selection this does nothing, so teacherId is left as it is, for example a value
        // set by a teacher pick result.
        if (selectedTeacherPos != -1) {
            RadioButton selectedTeacherRadioButton = (RadioButton) teacherRadioGroup.getChildAt(selectedTeacherPos);
            // A restored position may no longer exist in the current teacher list
            if (selectedTeacherRadioButton != null) {
                selectedTeacherRadioButton.setChecked(false);
            }
            selectedTeacherName = "";
            selectedTeacherPos = -1;
            teacherId = -1;
        }
    }

    /**
     * onCreate calls this before checking the intent data, so the labels and button texts are
     * filled even when the screen closes at once.
     */
    private void bindHeaderTexts() {
        TextView categoryLabel = findViewById(R.id.tv_label_top_category);
        TextView timeSlotLabel = findViewById(R.id.tv_label_time_slot);
        TextView classOnlyLabel = findViewById(R.id.tv_label_my_class_only);

        categoryLabel.setText(UserSessionDataBlurbResource.getStringByKey("book-cate"));
        timeSlotLabel.setText(UserSessionDataBlurbResource.getStringByKey("book-class-start-time"));
        classOnlyLabel.setText(UserSessionDataBlurbResource.getStringByKey("book-mine"));

        okButton = findViewById(R.id.tv_ok);
        resetButton = findViewById(R.id.tv_reset);
        cancelButton = findViewById(R.id.cancelButton);
        filterHeadView = findViewById(R.id.filterHeadText);

        IBlurbTranslator blurbTranslator = ServiceManager.INSTANCE.getBlurbTranslator();
        okButton.setText(blurbTranslator.getTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_DONE.getBlurbIdString()));
        resetButton.setText(blurbTranslator.getTranslation(ApplicationBlurbs.BLURB_RESET.getBlurbIdString()));
        filterHeadView.setText(blurbTranslator.getTranslation(ApplicationBlurbs.BLURB_FILTER.getBlurbIdString()));

        String cancelSpanString = blurbTranslator.getTranslation(ApplicationBlurbs.BLURB_CANCEL.getBlurbIdString());
        SpannableString sp = new SpannableString(cancelSpanString);
        // The underline spans the whole translated text, from index 0 to its length.
        sp.setSpan(new UnderlineSpan(), 0, cancelSpanString.length(), 0);
        cancelButton.setText(sp);
    }

    /**
     * Rebuilds the category, time label and teacher lists in server order, so list positions line
     * up with the data. With null data the lists stay cleared and the method returns early.
     */
    private void loadFilterSettings(BookingFilterSettingsResponseBean.Body.Online onlineData) {

        categoryNames.clear();
        timeSlots.clear();
        timeRangeLabels.clear();
        selectedTimePositions.clear();

        teacherNames.clear();
        teacherIds.clear();

        if (onlineData == null) {
            LogCat.e(TAG + "_initFilterSettingsData", "Filter data is null.");
            return;
        }

        List<BookingFilterSettingsResponseBean.Body.Online.TopCategory> topCategoryList = onlineData.getTopCategories();

        if (topCategoryList != null) {
            for (int i = 0; i < topCategoryList.size(); i++) {
                BookingFilterSettingsResponseBean.Body.Online.TopCategory topCategory = topCategoryList.get(i);
                categoryDisplayNames.add(topCategory.getDisplayName());
                categoryNames.add(topCategory.getName());
            }
        }

        timeRanges = onlineData.getTimeRanges();
        timeRangeLabels.clear();

        if (timeRanges != null) {
            for (int i = 0; i < timeRanges.size(); i++) {
                BookingFilterSettingsResponseBean.Body.Online.TimeRange range = timeRanges.get(i);
                // Each label is start and end joined by a spaced dash, so a range from 09:00 to
                // 10:30 shows as 09:00 - 10:30.
                timeRangeLabels.add(range.getStart() + " - " + range.getEnd());
            }
        }

        List<BookingFilterSettingsResponseBean.Body.Online.PlTeacher> plTeachers = onlineData.getTeacherList();
        // A null or empty teacher list leaves both teacher lists empty, which makes
        // setupTeacherList hide the radio group.
        if (plTeachers != null && plTeachers.size() > 0) {
            for (int i = 0; i < plTeachers.size(); i++) {
                BookingFilterSettingsResponseBean.Body.Online.PlTeacher plTeacher = plTeachers.get(i);
                teacherNames.add(plTeacher.getTeacherName());
                teacherIds.add(Long.valueOf(plTeacher.getTeacherId()));
            }
        }
    }

    private void setupCategoryTags(final List<String> categories) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        categoryFlowLayout = findViewById(R.id.tfl_category);
        categoryAdapter = new TagAdapter<String>(categories) {
            @Override
            public View getView(FlowLayout parent, int position, String tagName) {
                TextView tv = (TextView) inflater.inflate(R.layout.booking_filter_flowlayout_tag_tv,
                        categoryFlowLayout, false);
                tv.setText(tagName);
                return tv;
            }
        };
        categoryFlowLayout.setAdapter(categoryAdapter);

        categoryFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });

        // The listener receives the full set of selected positions on each change, not just the
        // tag that changed.
        categoryFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Both collections are rebuilt from the full set, so an unselected tag drops out
                // too. A position maps to the internal name in categoryNames, while the log line
                // uses the display name.
                selectedCategoryPositions.clear();
                selectedCategories.clear();
                StringBuffer sb = new StringBuffer();
                for (int iSelected : selectPosSet) {
                    selectedCategoryPositions.add(iSelected);
                    selectedCategories.add(categoryNames.get(iSelected));
                    sb.append(categories.get(iSelected)).append(":");
                }
                LogCat.e(TAG + "_setOnSelectListener", "Selected Pos = " + selectedCategoryPositions.toString());
                LogCat.e(TAG + "_setOnSelectListener", "Selected Cats = " + sb.toString());

                // Any category change hides the teacher section and wipes both teacher choices,
                // including teacherId when a radio button was selected.
                setTeacherLayoutVisible(false);
                clearInputtedTeacher();
                clearSelectedTeacher();
            }
        });
    }

    /**
     * Looks up the three buttons again, the same ids bindHeaderTexts used, and routes their clicks
     * to onClick.
     */
    private void bindButtonListeners() {
        okButton = findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);
        resetButton = findViewById(R.id.tv_reset);
        resetButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(this);
    }

    private void setupOnlyMyClassSwitch() {
        onlyMyClassSwitch = findViewById(R.id.cb_only_show_me);
        // The switch only updates onlyMyClasses; the value reaches shared state only when
        // saveUserFilterData runs.
        onlyMyClassSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onlyMyClasses = isChecked;
            }
        });

    }


    /**
     * Store user set filter settings in the shared filter state
     */
    private void saveUserFilterData() {
        LogCat.e(TAG + "_saveUserFilterData", "Saving user filter settings...");
        // The shared state gets this same list object, not a copy; loadUserFilterData copies it
        // back, so a reopened screen's edits stay its own until the next save.
        BookingClassQueryFilterOnline.selectedTopCategories = selectedCategories;

        // Created only when absent; an existing shared set object is kept and refilled below, not
        // replaced.
        if (BookingClassQueryFilterOnline.selectedTopCategoryPos == null) {
            BookingClassQueryFilterOnline.selectedTopCategoryPos = new HashSet<>();
        }

        BookingClassQueryFilterOnline.selectedTopCategoryPos.clear();
        for (Integer i : selectedCategoryPositions) {
            BookingClassQueryFilterOnline.selectedTopCategoryPos.add(i);
        }

        // The shared lists are cleared and refilled rather than reassigned, so they keep their
        // identity and receive this screen's elements.
        BookingClassQueryFilterOnline.timeSlots.clear();
        BookingClassQueryFilterOnline.timeSlots.addAll(timeSlots);

        BookingClassQueryFilterOnline.listTime.clear();
        BookingClassQueryFilterOnline.listTime.addAll(timeRangeLabels);

        BookingClassQueryFilterOnline.selectedTime.clear();
        BookingClassQueryFilterOnline.selectedTime.addAll(selectedTimePositions);

        BookingClassQueryFilterOnline.onShowMyClasses = onlyMyClasses;

        BookingClassQueryFilterOnline.selectedTeacherName = selectedTeacherName;
        BookingClassQueryFilterOnline.selectedTeacherPos = selectedTeacherPos;
        BookingClassQueryFilterOnline.inputtedTeacherName = inputtedTeacherName;
        BookingClassQueryFilterOnline.teacherId = teacherId;

        // Computed last because getFilterFlag reads the shared fields written just above, not this
        // screen's fields.
        BookingClassQueryFilterOnline.flag = getFilterFlag();
    }

    /**
     * Replaces any category selection with the one given; its position is looked up by internal
     * name in categoryNames and pushed to the adapter.
     */
    private void setTopCategory(String topCategory) {
        LogCat.e(TAG + "_setTopCategory", "Set default top category");
        selectedCategories.clear();
        selectedCategories.add(topCategory);
        selectedCategoryPositions = new HashSet<>();

        int pos = categoryNames.indexOf(topCategory);
        selectedCategoryPositions.add(pos);
        categoryAdapter.setSelectedList((HashSet<Integer>) selectedCategoryPositions);
    }

    /**
     * Build the teacher labels and the recently taken teacher radio list
     */
    private void setupTeacherList() {

        teacherLayout = findViewById(R.id.ll_teacher);
        chooseTeacherLabel = findViewById(R.id.tv_label_choose_pl_teacher);
        chooseTeacherLabel.setText(UserSessionDataBlurbResource.getStringByKey("book-filter-choose-teacher-pl"));
        recentTeacherLabel = findViewById(R.id.tv_label_teacher_recently_taken);
        recentTeacherLabel.setText(UserSessionDataBlurbResource.getStringByKey("book-filter-teacher-recently-taken"));
        inputtedTeacherView = findViewById(R.id.tv_inputted_teacher);
        inputtedTeacherView.setHint(UserSessionDataBlurbResource.getStringByKey("book-filter-enter-teacher-name"));
        inputtedTeacherView.setOnClickListener(this);

        teacherRadioGroup = findViewById(R.id.rg_teacher);
        // With an empty teacher list the group is hidden and has no children, so a restored
        // position finds no radio button.
        if (teacherNames.size() > 0) {
            teacherRadioGroup.setVisibility(View.VISIBLE);
            // Removing old children first keeps a rebuild from doubling the buttons.
            teacherRadioGroup.removeAllViews();

            for (int i = 0; i < teacherNames.size(); i++) {

                RadioButton radioButton = new RadioButton(this);
                // A transparent button drawable hides the default radio circle; radio_btn_bg is
                // drawn after the text instead. It gets bounds at its minimum size because
                // setCompoundDrawables needs bounds already set.
                radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                Drawable teacherRadioBtnDrawable = ContextCompat.getDrawable(this, R.drawable.radio_btn_bg);
                teacherRadioBtnDrawable.setBounds(0, 0, teacherRadioBtnDrawable.getMinimumWidth(), teacherRadioBtnDrawable.getMinimumHeight());
                radioButton.setCompoundDrawables(null, null, teacherRadioBtnDrawable, null);

                radioButton.setText(teacherNames.get(i));
                radioButton.setSingleLine();
                radioButton.setEllipsize(TextUtils.TruncateAt.END);
                radioButton.setTextColor(Color.parseColor("#ff444444"));
                radioButton.setTextSize(14.0f);
                // The id is the list position, which onClick uses to index teacherIds and
                // teacherNames and which restore passes to getChildAt.
                radioButton.setId(i);

                radioButton.setOnClickListener(this);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, (int) DisplayUtil.applyDimensionDP(35));
                params.setMargins(0, 0, 0, 0);
                teacherRadioGroup.addView(radioButton, params);
            }
            teacherRadioGroup.setOnClickListener(this);

        } else {
            teacherRadioGroup.setVisibility(View.GONE);
        }
    }

    private void setupTimeSlotTags(final List<String> timeRangeStringList) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        timeSlotFlowLayout = findViewById(R.id.tfl_time_slot);
        // With no labels the layout is made invisible, still taking its space, and timeSlotAdapter
        // stays null, which later code checks for.
        if (timeRangeStringList == null || timeRangeStringList.size() <= 0) {
            LogCat.e(TAG + "_initWidgetTime", "Time list is NULL");
            timeSlotFlowLayout.setVisibility(View.INVISIBLE);
            return;
        }

        timeSlotFlowLayout.setVisibility(View.VISIBLE);
        timeSlotAdapter = new TagAdapter<String>(timeRangeStringList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.booking_filter_flowlayout_tag_time_slot,
                        timeSlotFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        timeSlotFlowLayout.setAdapter(timeSlotAdapter);
        timeSlotFlowLayout.setOnTagClickListener((view, position, parent) -> true);


        // Selections go to onTimeSlotsSelected with the same label list the adapter shows.
        timeSlotFlowLayout.setOnSelectListener(selectPosSet -> onTimeSlotsSelected(timeRangeStringList, selectPosSet));
    }

    /**
     * Rebuilds selectedTimePositions and timeSlots from the full selected set; each position
     * indexes both the label list and timeRanges, which loadFilterSettings filled in the same
     * order. The listener passes raw types, so each element is cast to Integer. A null or empty
     * set leaves both collections cleared.
     */
    private void onTimeSlotsSelected(List timeRangeStringList, Set selectPosSet) {

        selectedTimePositions.clear();

        if (selectPosSet != null && selectPosSet.size() > 0) {
            StringBuffer sb = new StringBuffer();
            timeSlots.clear();

            for (Object obj : selectPosSet) {
                int iSelected = (Integer) obj;
                selectedTimePositions.add(iSelected);
                sb.append(timeRangeStringList.get(iSelected)).append(":");

                // For example, selecting a position whose range runs from 13:00 to 14:00 adds the
                // pair (13:00, 14:00).
                Pair<String, String> pair = new Pair<>(timeRanges.get(iSelected).getStart(),
                        timeRanges.get(iSelected).getEnd());
                timeSlots.add(pair);
            }

            LogCat.e(TAG + "_setOnSelectListener", "Selected Pos = " + selectedTimePositions.toString());
            LogCat.e(TAG + "_setOnSelectListener", "Selected Time = " + sb.toString());
            // Used only for logging: takes whichever position the set's iterator returns first.
            int iSelected = selectedTimePositions.iterator().next();
            LogCat.e(TAG + "_setOnSelectListener", "iSelected = " + iSelected);
            LogCat.e(TAG + "_setOnSelectListener", "mTimeSlotStart = " + timeRanges.get(iSelected).getStart()
                    + " mTimeSlotEnd = " + timeRanges.get(iSelected).getEnd());
        } else {
            LogCat.e(TAG + "_setOnSelectListener", "selectPosSet is NULL");
            timeSlots.clear();
        }
    }

    /**
     * Only the set-top-category action does anything: it reads the category name from the extra,
     * then saves and closes before the user touches the screen.
     */
    private void handleIntentAction() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            LogCat.e(TAG + "_parseIntentData", "action = " + action);
            if (ACTION_SET_TOP_CATEGORY.equals(action)) {
                String topCategory = intent.getStringExtra(PARAM_TOP_CATEGORY);
                applyTopCategoryAndFinish(topCategory);
            }
        }
    }

    /**
     * Clears the time and category choices on screen, then calls
     * BookingClassQueryFilterOnline.reset. The switch and teacher fields are left alone, so
     * pressing OK after a reset saves them again, and the screen stays open.
     */
    private void resetFilterSelection() {
        timeSlots.clear();
        selectedTimePositions.clear();
        selectedCategoryPositions.clear();
        selectedCategories.clear();
        if (timeSlotAdapter != null) {
            timeSlotAdapter.setSelectedList((HashSet<Integer>) selectedTimePositions);
            timeSlotAdapter.notifyDataChanged();
        }
        categoryAdapter.setSelectedList((HashSet<Integer>) selectedCategoryPositions);
        categoryAdapter.notifyDataChanged();
        BookingClassQueryFilterOnline.reset();
    }

    /**
     * Check whether current user has set any filter
     */
    protected boolean getFilterFlag() {
        // Time slots, top categories and the my-classes switch count. A filter with just a teacher
        // set leaves the flag false, and loadUserFilterData then restores nothing.
        boolean flag = false;
        if (!BookingClassQueryFilterOnline.timeSlots.isEmpty()) {
            flag = true;
        } else if (!BookingClassQueryFilterOnline.selectedTopCategories.isEmpty()) {
            flag = true;
        } else if (BookingClassQueryFilterOnline.onShowMyClasses) {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogCat.e(TAG + "_onActivityResult", "requestCode = " + requestCode + " resultCode = "
                + resultCode + " data = " + data);
        // Only a successful result for teacherPickRequestCode is read. The picked name goes to the
        // typed-teacher field and view, a missing id extra gives -1, and any radio selection is
        // not cleared here.
        if (requestCode == teacherPickRequestCode
                && resultCode == RESULT_OK) {
            LogCat.e(TAG + "_onActivityResult", "intent data = " + data);
            String selectedTeacherName = data
                    .getStringExtra("result_teacher");
            teacherId = data.getLongExtra("result_teacher_id", -1L);
            inputtedTeacherName = selectedTeacherName;
            inputtedTeacherView.setText(selectedTeacherName);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        Class viewClass = v.getClass();
        LogCat.e(TAG + "_onClick", "id = " + viewId);

        // The exact class match works because setupTeacherList creates plain RadioButton
        // instances, whose view id is then the list position.
        if (viewClass.equals(RadioButton.class)) {

            LogCat.e(TAG + "_onClick", "You clicked Radio [" + v.getId() + "]");

            teacherId = teacherIds.get(viewId);
            selectedTeacherName = teacherNames.get(viewId);
            selectedTeacherPos = viewId;
            // Choosing a radio teacher wipes the typed teacher name.
            clearInputtedTeacher();
        } else if (viewId == R.id.tv_ok) {
            // Times are parsed as 24-hour hours and minutes.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            boolean flag = false;

            for (Pair<String, String> timeSlot : timeSlots) {
                String startTime = timeSlot.first;
                String endTime = timeSlot.second;
                // The first slot for which DateUtil.isAfter returns true stops the loop. Then a
                // toast shows, nothing is saved and the screen stays open; with no slots selected
                // the check passes.
                if (DateUtil.isAfter(startTime, endTime, sdf)) {
                    flag = true;
                    break;
                }
            }

            if (flag) {
                Toast.makeText(BookingFilterSettingsOnlineActivity.this,
                        UserSessionDataBlurbResource.getStringByKey("book-time-error"), Toast.LENGTH_SHORT).show();
            } else {
                saveUserFilterData();
                Toast.makeText(BookingFilterSettingsOnlineActivity.this,
                        UserSessionDataBlurbResource.getStringByKey("book-filter-set"), Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }
        } else if (viewId == R.id.cancelButton) {
            // Cancel closes without saving, so the shared state keeps what the last save wrote.
            setResult(RESULT_CANCELED);
            finish();
        } else if (viewId == R.id.tv_reset) {
            resetFilterSelection();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        bindHeaderTexts();
        Intent originIntent = getIntent();
        // The body arrives as a Serializable extra; if it or its online part is missing, the
        // screen finishes before any list or widget is built.
        filterSettingsBody = (BookingFilterSettingsResponseBean.Body) originIntent.getSerializableExtra("object_data_filter_settings");
        if (filterSettingsBody != null) {
            onlineSettings = filterSettingsBody.getOnline();
        } else {
            LogCat.e(TAG + "_onCreate", "FilterSettings data is null");
        }

        if (onlineSettings == null) {
            LogCat.e(TAG + "_onCreate", "Online data is null");
            finish();
            return;
        }

        // Order matters: the lists feed the widgets, the widgets must exist before
        // loadUserFilterData restores into them, and the intent action uses the adapter and
        // category names.
        loadFilterSettings(onlineSettings);
        initWidgets();

        loadUserFilterData();

        // finish does not stop this method, so the lines below still run after the
        // set-top-category path closes the screen.
        handleIntentAction();
        StringBuffer sb = new
                StringBuffer();

        for (String category : selectedCategories) {
            sb.append(category);
        }
        // Restored teacher state is cleared here and the teacher section starts hidden; teacherId
        // survives only when no radio position was restored.
        setTeacherLayoutVisible(false);
        clearInputtedTeacher();
        clearSelectedTeacher();

    }
}
