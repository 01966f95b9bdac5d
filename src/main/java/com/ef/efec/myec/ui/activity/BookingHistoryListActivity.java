/*
 * Shows the user's booked classes on two tabs, upcoming and attended, with optional filter tags
 * and entries that open other booking lists through deep links. initData creates
 * MyBookingsViewModel, registers observers and asks for the supported filter. onFilterSupported
 * stores that filter and loads records for the current tab. The class list that comes back reaches
 * onClassInfoUpdated, which picks the list or the empty page and passes the data to the adapter.
 * Tab switches, tag clicks and reload query the view model again, asking for the supported filter
 * first while none has arrived. The nested adapter sorts groups and items newest first on the
 * attended tab.
 */
package com.ef.efec.myec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.ef.core.basecomponent.ServiceManager;
import com.ef.core.basecomponent.deeplink.BookingPageTab;
import com.ef.core.basecomponent.deeplink.DeepLinkProtocol;
import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.basecomponent.service.IBlurbTranslator;
import com.ef.efec.myec.R;
import com.ef.efec.myec.entity.ClassInfoEntity;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.ui.adapter.BookingCardExpandableListAdapter;
import com.ef.efec.myec.ui.viewmodel.FilterCategory;
import com.ef.efec.myec.ui.viewmodel.MyBookingsViewModel;
import com.ef.efec.myec.ui.viewmodel.MyBookingsViewModelFactory;
import com.ef.efec.myec.utils.EcKtUtils;
import com.ef.efec.myec.widget.TagTextView;
import com.google.android.material.tabs.TabLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * booking history list activity layout
 * history tab.
 */


public class BookingHistoryListActivity extends MyPageBookingCardListActivity {

    /**
     * The two positions equal the tab indexes, because initWidgetSwitchButton adds the upcoming
     * tab before the attended tab. That lets tab.getPosition() be stored directly in
     * selectedPosition.
     */
    public static final int POSITION_UPCOMING = 0;
    public static final int POSITION_HISTORICAL = 1;
    public static final String PARAM_SELECTED_INDEX = "param_selected_index";
    /**
     * Key of a boolean extra. When it is false and the activity opens on the historical position,
     * initTop hides the tab strip and shows a fixed history title.
     */
    public static final String PARAM_SWITCH_ENABLED = "param_switch_eanbled";
    private DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    /**
     * Starts from the launch intent in parseIntentData and changes on every tab selection. It
     * decides which load call runs and whether the entry views may show.
     */
    protected int selectedPosition = POSITION_UPCOMING;
    private boolean networkOffline = false;

    /**
     * Uses the default of switching enabled, so both tabs stay visible.
     */
    public static void start(Context context, int selectedPosition) {
        start(context, selectedPosition, true);
    }

    public static void start(Context context,
            int selectedPosition,
            boolean switchEnabled) {
        // Only 0 and 1 are accepted. A value such as 2 throws here, before any intent is built or
        // started.
        if (selectedPosition < POSITION_UPCOMING || selectedPosition > POSITION_HISTORICAL) {
            throw new IllegalArgumentException("Parameter selectedPosition out of range");
        }
        Intent intent = new Intent(context, BookingHistoryListActivity.class);
        intent.putExtra(PARAM_SELECTED_INDEX, selectedPosition);
        intent.putExtra(PARAM_SWITCH_ENABLED, switchEnabled);
        context.startActivity(intent);

    }

    private TabLayout.Tab upcomingTab;
    private TabLayout.Tab attendedTab;
    private ViewGroup imageParent;
    /**
     * True when at least one of the two entries is enabled. initEntryViews sets it and
     * refreshFilterState reads it, so initEntryViews must run first.
     */
    private boolean entryAvailable;
    /**
     * Stays null until the view model reports a filter. While it is null, every load path requests
     * the supported filter instead of loading records.
     */
    private FilterCategory supportedFilter;
    /**
     * Holds the category sent to the view model. Tag clicks, refreshFilterState and
     * onFilterSupported overwrite it.
     */
    protected FilterCategory currentFilter = FilterCategory.All;

    private ViewGroup filterGroup;
    private TagTextView allTagView, privateTagView, offlineTagView;

    /**
     * The tag group starts hidden and only becomes visible once onFilterSupported receives All.
     * The All tag starts selected, so the initial state matches currentFilter.
     */
    private void initFilterTags() {
        IBlurbTranslator blurbTranslator = ServiceManager.INSTANCE.getBlurbTranslator();
        filterGroup = findViewById(R.id.filter_group);
        filterGroup.setVisibility(View.GONE);
        allTagView = findViewById(R.id.txt_tag_all);
        allTagView.select(true);
        allTagView.setText(blurbTranslator.getTranslation(ApplicationBlurbs.BLURB_ALL_CLASSES.getBlurbIdString()));

        privateTagView = findViewById(R.id.txt_tag_private);
        privateTagView.select(false);
        privateTagView.setText(blurbTranslator.getTranslation(ApplicationBlurbs.BLURB_PRIVATE_LESSON.getBlurbIdString()));

        offlineTagView = findViewById(R.id.txt_tag_offline);
        offlineTagView.select(false);
        offlineTagView.setText(blurbTranslator.getTranslation(ApplicationBlurbs.BLURB_OFFLINE.getBlurbIdString()));

        allTagView.setOnClickListener(this::onAllTagClick);
        privateTagView.setOnClickListener(this::onPrivateTagClick);
        offlineTagView.setOnClickListener(this::onOfflineTagClick);
    }

    /**
     * The index passed to selectTagView must match the order of the array in selectTagView. The
     * second argument of filterBy is true only on the historical tab.
     */
    private void onAllTagClick(View v) {
        selectTagView(0);
        currentFilter = FilterCategory.All;
        viewModel.filterBy(currentFilter, selectedPosition == POSITION_HISTORICAL);
    }

    /**
     * The private tag maps to FilterCategory.Online.
     */
    private void onPrivateTagClick(View v) {
        selectTagView(1);
        currentFilter = FilterCategory.Online;
        viewModel.filterBy(currentFilter, selectedPosition == POSITION_HISTORICAL);
    }

    private void onOfflineTagClick(View v) {
        selectTagView(2);
        currentFilter = FilterCategory.Offline;
        viewModel.filterBy(currentFilter, selectedPosition == POSITION_HISTORICAL);
    }

    private void onGroupLessonClick(View v) {
        EcKtUtils.navigateToEvcBookingList(this, DeepLinkProtocol.Companion.getDeepLinkBy(BookingPageTab.GL));
    }

    private void onOnlineLifeClubClick(View v) {
        EcKtUtils.navigateToEvcBookingList(this, DeepLinkProtocol.Companion.getDeepLinkBy(BookingPageTab.OLC));
    }

    /**
     * Needs imageParent to be assigned already, which initWidgetSwitchButton does just before
     * calling this. Visibility follows the booking tab mode. With neither entry enabled the whole
     * imageParent is hidden. With both enabled the separator shows. With exactly one enabled the
     * separator is hidden, so no divider dangles.
     */
    private void initEntryViews() {
        ServiceManager serviceManager = ServiceManager.INSTANCE;
        IBlurbTranslator blurbTranslator = serviceManager.getBlurbTranslator();
        int bookingTabValue = serviceManager.getProductService().getBookingTabModeValue();
        TextView onlineLifeClubTv = imageParent.findViewById(R.id.entry_txt_lifeclub);
        TextView groupLessonTv = imageParent.findViewById(R.id.entry_txt_group);
        onlineLifeClubTv.setText(blurbTranslator.getTranslation(ApplicationBlurbs.BLURB_ENTRY_ONLINE_LIFE_CLUB.getBlurbIdString()));
        groupLessonTv.setText(blurbTranslator.getTranslation(ApplicationBlurbs.BLURB_GROUP_LESSON.getBlurbIdString()));
        ViewGroup onlineLifeClubLayout = findViewById(R.id.online_lifeclub);
        ViewGroup groupLessonLayout = findViewById(R.id.group_lesson);
        groupLessonLayout.setOnClickListener(this::onGroupLessonClick);
        onlineLifeClubLayout.setOnClickListener(this::onOnlineLifeClubClick);
        boolean olcEnabled = BookingPageTab.OLC.isSupported(bookingTabValue);
        boolean groupLessonEnabled = BookingPageTab.GL.isSupported(bookingTabValue);
        entryAvailable = olcEnabled || groupLessonEnabled;
        onlineLifeClubLayout.setVisibility(olcEnabled ? View.VISIBLE : View.GONE);
        groupLessonLayout.setVisibility(groupLessonEnabled ? View.VISIBLE : View.GONE);
        View separatorBlock = findViewById(R.id.separator_block);
        if (!olcEnabled && !groupLessonEnabled) {
            imageParent.setVisibility(View.GONE);
        } else if (olcEnabled && groupLessonEnabled) {
            separatorBlock.setVisibility(View.VISIBLE);
        } else {
            separatorBlock.setVisibility(View.GONE);
        }
    }

    /**
     * Index 0 is All, 1 is private and 2 is offline. Any other index leaves all three tags
     * deselected.
     */
    private void selectTagView(int index) {
        TagTextView[] views = {allTagView, privateTagView, offlineTagView};
        int len = views.length;
        for (int i = 0; i < len; i++) {
            TagTextView view = views[i];
            view.select(i == index);
        }
    }

    private MyBookingsViewModel viewModel;

    /**
     * Observers are registered in setupViewModel before the filter request, so the answer is
     * delivered to onFilterSupported.
     */
    @Override
    protected void initData() {
        setupViewModel();
        viewModel.loadSupportedFilters();
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to the upcoming tab.
            selectedPosition = intent.getIntExtra(PARAM_SELECTED_INDEX, POSITION_UPCOMING);
        }
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_booking_card_list_layout_new;
    }

    @Override
    protected void initNoInternetLayout() {
        no_internet_layout = (LinearLayout) findViewById(R.id.no_internet_layout);

        TextView tv_no_internet = (TextView)findViewById(R.id.tv_no_internet);
        tv_no_internet.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
        TextView tv_check_network = (TextView)findViewById(R.id.tv_check_network);
        tv_check_network.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));

        no_internet_poplayout = (LinearLayout) findViewById(R.id.no_internet_poplayout);
        no_internet_poptv = (TextView) findViewById(R.id.no_internet_poptv);
        // Only the popup text view is null-checked, so the popup label is optional in the layout.
        if (no_internet_poptv != null) {
            no_internet_poptv.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));
        }
    }

    @Override
    protected void initNoResultLayout() {
        super.initNoResultLayout();
        TextView tv_no_bookinglist = findViewById(R.id.tv_no_bookinglist);
        tv_no_bookinglist.setText(UserSessionDataBlurbResource.getStringByKey("bookinghistory-empty-title"));
    }

    @Override
    protected void initTop(String right_title_str) {
        //hide title layout
        View view_title = findViewById(R.id.top_tit_layout);
        view_title.setVisibility(View.GONE);
        //top back image
        View iv_back = findViewById(R.id.ec_lib_icon_back);
        iv_back.setOnClickListener(this::onBackClick);
        if (getIntent() != null) {
            // A missing extra counts as switching enabled.
            boolean switchEnabled = getIntent().getBooleanExtra(PARAM_SWITCH_ENABLED, true);
            // This reads the raw extra instead of the field. When switching is disabled on the
            // historical tab, the tab strip is replaced by a fixed history title.
            int selectedPosition = getIntent().getIntExtra(PARAM_SELECTED_INDEX, POSITION_UPCOMING);
            if (!switchEnabled && selectedPosition == POSITION_HISTORICAL) {
                TextView textView = findViewById(R.id.ec_lib_class_history_title);
                textView.setVisibility(View.VISIBLE);
                textView.setText(UserSessionDataBlurbResource.getStringByKey("booking-history"));
                findViewById(R.id.ec_book_class_tab).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initWidgetSwitchButton() {
        // The order matters here. The filter tags, imageParent and entry views must exist before
        // refreshFilterState touches them. The tab is selected before the listener is attached, so
        // the initial selection triggers no load through onTabSelected.
        initFilterTags();
        IBlurbTranslator blurbTranslator = ServiceManager.INSTANCE.getBlurbTranslator();
        imageParent = findViewById(R.id.image_parent);
        initEntryViews();
        String upcomingText = blurbTranslator.getTranslation(ApplicationBlurbs.BLURB_UPCOMING.getBlurbIdString());
        String finishedText = blurbTranslator.getTranslation(ApplicationBlurbs.BLURB_ATTENDED.getBlurbIdString());
        classTab = findViewById(R.id.ec_book_class_tab);
        upcomingTab = classTab.newTab().setText(upcomingText);
        attendedTab = classTab.newTab().setText(finishedText);
        classTab.addTab(upcomingTab);
        classTab.addTab(attendedTab);
        classTab.selectTab(selectedPosition == POSITION_UPCOMING ? upcomingTab : attendedTab);
        refreshFilterState();
        classTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The adapter's sort direction is updated before the load below, so the incoming
                // data for the new tab is sorted the right way.
                selectedPosition = tab.getPosition();
                refreshFilterState();
                if (mExpandLvAdapter != null) {
                    if(mExpandLvAdapter instanceof DescendingBookingCardAdapter){
                         ((DescendingBookingCardAdapter)mExpandLvAdapter).setSortDescending(selectedPosition == POSITION_HISTORICAL);
                    }
                }
                if (selectedPosition == POSITION_UPCOMING) {
                    onUpcomingTabClicked();
                } else {
                    onHistoricalRecordTabClicked();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * A specific supported category pins currentFilter to it. A null supported filter or All
     * resets it to All. For example, if Offline is supported, currentFilter becomes Offline while
     * the hidden tag group shows All. The entry views only appear on the upcoming tab, and only
     * when at least one entry is available.
     */
    private void refreshFilterState() {
        if (supportedFilter != null && !FilterCategory.All.equals(supportedFilter)) {
            currentFilter = supportedFilter;
        } else {
            currentFilter = FilterCategory.All;
        }
        selectTagView(0);
        imageParent.setVisibility(selectedPosition != POSITION_UPCOMING || !entryAvailable ? View.GONE : View.VISIBLE);
    }

    @Override
    protected boolean historicalRecordRequired() {
        return true;
    }

    @Override
    protected void initRightButtonIfNeeded() {
        // 该方法重写为空
    }

    @Override
    protected void onNetworkOffline(boolean isOffline) {
        this.networkOffline = isOffline;
    }

    /**
     * While the filter is still unknown, the request goes to loadSupportedFilters.
     * onFilterSupported then loads the records for whichever tab is selected by then, so the tab's
     * data still arrives.
     */
    @Override
    protected void onUpcomingTabClicked() {
        super.onUpcomingTabClicked();
        if (supportedFilter == null) {
            viewModel.loadSupportedFilters();
        } else {
            loadUpcomingRecords(currentFilter);
        }
    }

    @NonNull
    @Override
    protected BookingCardExpandableListAdapter createExpandableAdapter() {
        DescendingBookingCardAdapter adapter = new DescendingBookingCardAdapter(this);
        // The sort direction follows the tab selected when the adapter is created. Later tab
        // switches update it through setSortDescending.
        adapter.setSortDescending(classTab.getSelectedTabPosition() == POSITION_HISTORICAL);
        return adapter;
    }

    @Override
    protected void onHistoricalRecordTabClicked() {
        super.onHistoricalRecordTabClicked();
        if (supportedFilter == null) {
            viewModel.loadSupportedFilters();
        } else {
            loadHistoryRecords(currentFilter);
        }
    }

    /**
     * Uses the same rule as the tab handlers: request the filter first, otherwise reload the
     * current tab with currentFilter.
     */
    @Override
    protected void reload() {
        if (supportedFilter == null) {
            viewModel.loadSupportedFilters();
        } else {
            if (this.selectedPosition == POSITION_UPCOMING) {
                loadUpcomingRecords(currentFilter);
            } else {
                loadHistoryRecords(currentFilter);
            }
        }
    }

    private void loadHistoryRecords(FilterCategory category) {
        viewModel.loadBookedRecords(category, true);
    }

    private void loadUpcomingRecords(FilterCategory category) {
        viewModel.loadCurrentBookedClasses(category);
    }

    /**
     * ViewModelProvider scoped to this activity returns the same MyBookingsViewModel across
     * configuration changes. Each observer is bound to the activity lifecycle, so callbacks stop
     * once it is destroyed.
     */
    private void setupViewModel() {
        viewModel = new ViewModelProvider(this, new MyBookingsViewModelFactory())
                .get(MyBookingsViewModel.class);
        viewModel.getClassInfoEntitiesLiveData().observe(this, this::onClassInfoUpdated);
        viewModel.getLoadingFailure().observe(this, this::onLoadingFailure);
        viewModel.getLoadingInProgress().observe(this, this::onLoadingProgress);
        viewModel.getFilterSupported().observe(this, this::onFilterSupported);
    }

    /**
     * Overwrites any filter chosen earlier. The tags are offered only when All is supported. A
     * single specific category hides them and fixes the filter to that category.
     */
    private void onFilterSupported(FilterCategory category) {
        Timber.i(">>>  supported history filter : %s", category);
        supportedFilter = category;
        currentFilter = category;
        filterGroup.setVisibility(FilterCategory.All.equals(category) ? View.VISIBLE : View.GONE);
        if (this.selectedPosition == POSITION_UPCOMING) {
            loadUpcomingRecords(currentFilter);
        } else {
            loadHistoryRecords(currentFilter);
        }
    }

    /**
     * The list is handed to doUpdateList whether or not it is empty. Emptiness only switches
     * between the list view and the no-result page.
     */
    private void onClassInfoUpdated(List<ClassInfoEntity> classInfoEntities) {
        Timber.i(">>> classInfoEntities update : %d", classInfoEntities.size());
        hideSearchContent();
        boolean resultAvailable = classInfoEntities.size() > 0;
        if (resultAvailable) {
            showClassListView(true);
            showNoResultPage(false);
        } else {
            showClassListView(false);
            showNoResultPage(true);
        }
        doUpdateList(classInfoEntities);
    }

    private void onLoadingProgress(boolean isLoading) {
        if (isLoading) {
            showMyProgressDialog();
        } else {
            hideMyProgressDialog();
        }
    }

    /**
     * Only a true value acts. False leaves any error page that is already shown in place.
     */
    private void onLoadingFailure(boolean isFailed) {
        if (isFailed) {
            hideSearchContent();
            showErrorPage(true, ServiceManager.INSTANCE.getBlurbTranslator()
                    .getTranslation(ApplicationBlurbs.BLURB_STH_WENT_WRONG.getBlurbIdString()));
        }
    }


    private void onBackClick(View v) {
        finish();
    }

    /**
     * Keeps every child selectable and uses its own child layout. Its sort direction can be
     * switched between the attended tab's newest-first order and the ascending order used for
     * upcoming.
     */
    static class DescendingBookingCardAdapter extends BookingCardExpandableListAdapter {
        public DescendingBookingCardAdapter(Context context) {
            super(context);
        }

        @Override
        protected boolean isChildNoSelectable(int groupPosition) {
            return false;
        }

        @Override
        protected int getChildViewLayoutResource() {
            return R.layout.activity_booking_card_list_child_new;
        }

        /**
         * Defaults to descending. It is read each time a comparator is created, so a change only
         * affects comparators created afterwards.
         */
        private boolean sortDescending = true;

        @Override
        protected Comparator<String> createGroupComparator() {
            // Descending negates the natural string comparison. For keys "a" and "b", ascending
            // gives a then b, and descending gives b then a.
            return sortDescending ? (o1, o2) -> -o1.compareTo(o2) : Comparator.naturalOrder();
        }

        @NonNull
        @Override
        protected Comparator<List<ClassInfoEntity>> createItemComparator() {
            if (!sortDescending) {
                return super.createItemComparator();
            } else {
                // Compares the first entity of each group, so every list must hold at least one
                // entity. The day decides first and the hour breaks ties. The result is then
                // negated, so when two groups share a day, the one with the later hour comes
                // first.
                return (o1, o2) -> {
                    int result;
                    if (o1.get(0).getStartTimeInDay().equals(o2.get(0).getStartTimeInDay())) {
                        result = o1.get(0).getStartTimeInHour().compareTo(o2.get(0).getStartTimeInHour());
                    } else {
                        result = o1.get(0).getStartTimeInDay().compareTo(o2.get(0).getStartTimeInDay());
                    }
                    return -result;
                };
            }
        }

        public void setSortDescending(boolean descending) {
            sortDescending = descending;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }


        /**
         * The topic view is filled from the top category only when the parent left it hidden and
         * the category is not empty. The teacher view may be null, and then the name is skipped.
         * Otherwise the name is shown in brackets, for example "[Anna]", formatted with an English
         * locale.
         */
        @Override
        protected void postRenderChildView(ViewHolderChild viewHolderChild, ClassInfoEntity entity) {
            super.postRenderChildView(viewHolderChild, entity);
            String topCategory = entity.getTopCategory();
            if (viewHolderChild.tv_topic.getVisibility() == View.GONE && !TextUtils.isEmpty(topCategory)) {
                viewHolderChild.tv_topic.setText(topCategory);
                viewHolderChild.tv_topic.setVisibility(View.VISIBLE);
            }
            String teacherName = entity.getTeacherName();
            if (viewHolderChild.tvTeacher != null && !TextUtils.isEmpty(teacherName)) {
                viewHolderChild.tvTeacher.setVisibility(View.VISIBLE);
                viewHolderChild.tvTeacher.setText(String.format(Locale.ENGLISH, "[%s]", teacherName));
            }
        }
    }

}
