/*
 * Shows the details of one online private class and lets the student book it, cancel it, edit its
 * topic, pick a time slot in PoC mode or open the classroom. setContentView binds the views and
 * then runs initData, which takes the class id, provider, times and codes either from explicit
 * intent extras or from a deep link's "parameters" query, and then requests the class details.
 * Each network callback posts its bean to a handler that holds the activity weakly, and the
 * handler calls the matching on...Success method. The server's nextActions list drives which
 * buttons, rows and switches are shown. Book and cancel successes both request the details again,
 * and fields such as mStrClassId, topic, topicId, startTime and endTime carry values from one
 * request to the next.
 */
package com.ef.efec.myec.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.ef.core.basecomponent.ServiceManager;
import com.ef.core.basecomponent.deeplink.DeepLinkProtocol;
import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.global.ClassStatus;
import com.ef.efec.myec.global.Constants;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.UserSessionDataRemoteImages;
import com.ef.efec.myec.global.UserSessionDataStudentContext;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.BookingDetailsGLServiceKt;
import com.ef.efec.myec.net.BookingDetailsPLServiceKt;
import com.ef.efec.myec.servicebean.BookingBookClassOnlineResponseBean;
import com.ef.efec.myec.servicebean.BookingCancelClassOnlineResponseBean;
import com.ef.efec.myec.servicebean.BookingLoadClassDetailsOnlineResponseBean;
import com.ef.efec.myec.ui.base.MyBaseBookingDetailsActivity;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.utils.DisplayUtil;
import com.ef.efec.myec.utils.ImageLoadUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.StringUtil;
import com.ef.efec.myec.utils.ViewsBuild;
import com.ef.efec.myec.utils.WebUtils;
import com.ef.efec.myec.widget.CustomDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookingDetailsPLActivity extends MyBaseBookingDetailsActivity implements View.OnClickListener {
    private static final String TAG = BookingDetailsPLActivity.class.getSimpleName();
    /**
     * Provider value set in mStrProvider when the screen is opened from a deep link instead of
     * from in-app extras.
     */
    private final String onlineProvider = "Online";
    /**
     * Request code for BookingPoCTimeSettingActivity; onActivityResult matches it to read the
     * chosen start and end times.
     */
    private static int pocTimeRequestCode = 20001;
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private TextView editTopicView;
    private TextView topicTitleView;
    private TextView topicView;
    private TextView timeTitleView;
    private TextView dateView;
    private TextView timeView;
    private TextView teacherTitleView;
    private TextView teacherView;
    private TextView cancelView;
    private TextView goToClassView;
    private TextView termConditionView;
    private LinearLayout editTopicLayout;
    private LinearLayout topicLayout;
    private LinearLayout timeLayout;
    private LinearLayout teacherLayout;
    private LinearLayout bootmBar;
    private LinearLayout cancelButton;
    private LinearLayout goToClassButton;
    private LinearLayout termConditionLayout;
    private LinearLayout timeSlotLayout;
    private CustomDialog customDialog;
    private LinearLayout bookingStatusLayout;
    private List<Long> statusFlags = new ArrayList<>();
    private LinearLayout bilingualLayout;
    private SwitchCompat bilingualSwitch;
    private boolean hasBilingual = false;
    private LinearLayout recordVideoLayout;
    private SwitchCompat recordVideoSwitch;
    private boolean hasRecordVideo = false;
    /**
     * Self-reference used by the anonymous network callbacks and by the explicit intents built in
     * this class.
     */
    private BookingDetailsPLActivity activity;
    /**
     * Read only from the in-app intent extra, so it stays false on deep-link entry; together with
     * editClassTimeEnabled it decides whether the time slot picker replaces the fixed time row.
     */
    private boolean pocMode = false;
    /**
     * Reset to false on each details load and set again only when that load's nextActions holds
     * "editclasstime".
     */
    private boolean editClassTimeEnabled = false;
    /**
     * Come from the intent, the deep link or the PoC time picker, and are sent with both the
     * details request and the booking request.
     */
    private String startTime;
    private String endTime;

    private long topicId;
    private String top_category;
    private String deepLinkParameters = "";
    private String classType;
    private String topic;
    /**
     * Holds the topic text only when the topic picker reports a custom topic (type 1); it is
     * passed back to the editor and cleared on a new pick and after a cancel.
     */
    private String customTopic;
    private String languageCode;
    private boolean isVideoClass;
    /**
     * Read only from the in-app intent extra, defaulting to 0; the deep-link path leaves it at 0.
     */
    private long teacherId;
    private String serviceTypeCode;
    /**
     * Server-supplied text shown as the message of the cancel confirmation dialog.
     */
    private String cancelTip = "";
    /**
     * Time in milliseconds of the last accepted cancel confirmation, used by onCancelConfirmed to
     * drop taps less than 1000 ms apart.
     */
    private long lastClickTime = 0L;
    /**
     * Replaced by the server's list on each load and handed to the PoC time screen; it may be null
     * if the server sends none.
     */
    private List<String> availableDates = new ArrayList<>();

    /**
     * The Constant MSG_LOAD_CLASS_DETAILS_ONLINE_SUCCESS. [VALUE: 3001].
     */
    private static final int MSG_LOAD_CLASS_DETAILS_ONLINE_SUCCESS = 3001;
    /**
     * The Constant MSG_BOOK_CLASS_ONLINE_SUCCESS. [VALUE: 3002].
     */
    private static final int MSG_BOOK_CLASS_ONLINE_SUCCESS = 3002;
    /**
     * The Constant MSG_CANCEL_CLASS_ONLINE_SUCCESS. [VALUE: 3003].
     */
    private static final int MSG_CANCEL_CLASS_ONLINE_SUCCESS = 3003;

    /**
     * Empty-state layout, shown when a details response has a body but no class detail.
     */
    private LinearLayout noFilterLayout;

    /**
     * Chooses between the OSC and the regular topic editor in openEditTopic; set from the top
     * category on each load.
     */
    private boolean isOSCClass = false;
    /**
     * Set from the intent or deep link, and overwritten by a load only when the server returns a
     * non-empty value.
     */
    private String serviceSubTypeCode = "";

    @Override
    protected void setContentView() {
        // Inflates the layout before any findViewById call below; the base class invokes this
        // method to build the screen.
        setContentView(R.layout.activity_booking_details_pl);
        activity = this;

        // Order matters: every view and base-class field that the load result binds into is looked
        // up before initData starts the first request.
        initNoResultLayout();
        initViews();
        initBilingualViews();
        initData();
    }

    @Override
    protected void initErrorOccurLayout() {
    }

    @Override
    protected void initNoResultLayout() {
        // Binds the empty-state layout and fills both of its texts from the blurb resource.
        noFilterLayout = (LinearLayout) findViewById(R.id.no_filter_layout);
        ((TextView) findViewById(R.id.tv_no_result)).setText(UserSessionDataBlurbResource.getStringByKey("book-class-not-exist"));
        ((TextView) findViewById(R.id.tv_say_something_good)).setText(UserSessionDataBlurbResource.getStringByKey("book-class-not-exist"));
    }

    @Override
    protected void jumpToEvcComponent(boolean isPL) {
        // Sends a VIEW intent for the host app's PL or GL classroom dashboard deep link, limited
        // to the host package and carrying the class language and the user's culture code; if no
        // activity resolves, the exception is printed and the tap has no visible effect.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(isPL ? Uri.parse(DeepLinkProtocol.URL_LINK_GOTO_EVC_DASHBOARD_PL)
                : Uri.parse(DeepLinkProtocol.URL_LINK_GOTO_EVC_DASHBOARD_GL));
        intent.setPackage(DeepLinkProtocol.Companion.getHOST_APP_PKG());
        intent.putExtra("languageCode", languageCode);
        intent.putExtra("cultureCode", EFECApplication.getInstance().getUserSetLanguageCultureCode());
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds the activity through a WeakReference so that queued messages do not keep a finished
     * activity alive; messages that arrive after it has been collected are dropped.
     */
    static class WeakActivityHandler extends Handler {
        WeakReference<BookingDetailsPLActivity> activityRef;

        WeakActivityHandler(BookingDetailsPLActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null reference means the activity is gone, so the message is ignored rather than
            // touching views.
            BookingDetailsPLActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // success dialog timeout
                    case Constants.MSG_DISMISS_SUCCESS_DIALOG:
                        activity.hideSuccessDialog();
                        break;

                    case MSG_LOAD_CLASS_DETAILS_ONLINE_SUCCESS: {
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_CLASS_DETAILS_ONLINE_SUCCESS == ");
                        // msg.obj must be the bean type matching msg.what; each sender in this
                        // class posts exactly that pairing.
                        activity.onLoadClassDetailsSuccess((BookingLoadClassDetailsOnlineResponseBean) msg.obj);

                        break;
                    }

                    case MSG_BOOK_CLASS_ONLINE_SUCCESS: {
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_BOOK_CLASS_ONLINE_SUCCESS == ");
                        activity.onBookClassSuccess((BookingBookClassOnlineResponseBean) msg.obj);
                        break;
                    }

                    case MSG_CANCEL_CLASS_ONLINE_SUCCESS: {
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_CANCEL_CLASS_ONLINE_SUCCESS == ");
                        activity.onCancelClassSuccess((BookingCancelClassOnlineResponseBean) msg.obj);
                        break;
                    }

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Built during field initialization with the no-argument Handler constructor, so it runs
     * messages on the looper of the thread that creates the activity.
     */
    private final Handler messageHandler = new WeakActivityHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled topic or time picker leaves every field and view
        // as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.REQUEST_ONLINECLASS_PL_CHOOSE_TOPIC) {
                //choose topic
                customTopic = "";
                topicId = data.getLongExtra("intent_extra_param_choose_topic_id", 0);
                topic = data.getStringExtra("intent_extra_param_choose_topic_str");
                int choosedType = data.getIntExtra("intent_extra_param_customize_topic", 0);
                // Type 1 marks a custom topic: its text is copied into customTopic so
                // openEditTopic can prefill the editor next time.
                if (choosedType == 1) {
                    customTopic = data.getStringExtra("intent_extra_param_choose_topic_str");
                }

                // An empty result keeps the previously shown topic; requestBookClass validates the
                // topic by this view's text, not by topicId.
                if (!StringUtil.isEmpty(topic)) {
                    topicView.setText(topic);
                }
            } else if (requestCode == pocTimeRequestCode) {
                // Shows the chosen date and time in the slot picker row, hides its prompt and
                // reloads the details for the new slot.
                if (data != null) {
                    startTime = data.getStringExtra("intent_extra_param_start_time");
                    endTime = data.getStringExtra("intent_extra_param_end_time");

                    LogCat.e(TAG + "_onActivityResult", "start = " + startTime + " end = " + endTime);
                    String date = formatDate(startTime);
                    String time = formatTimeRange(startTime, endTime);

                    // These views live inside the slot picker layout, which bindTimeInfo shows in
                    // PoC mode.
                    TextView selectedDate = findViewById(R.id.gl_detail_date_selected);
                    TextView selectedTime = findViewById(R.id.gl_detail_time_selected);
                    selectedDate.setVisibility(View.VISIBLE);
                    selectedTime.setVisibility(View.VISIBLE);
                    selectedDate.setText(date);
                    selectedTime.setText(time);

                    TextView timeSlotTitle = findViewById(R.id.tv_select_time_slot);
                    timeSlotTitle.setVisibility(View.GONE);

                    // Reloads with a progress dialog so the server can return next actions and
                    // details for the chosen times.
                    loadClassDetails(true);
                }
            }
        }
    }

    /**
     * Format date with weekday.
     */
    private String formatDate(String timeStr) {
        // Returns "" for a null or empty input and also when DateUtil throws, so callers can test
        // the result with isEmpty.
        if (!StringUtil.isEmpty(timeStr)) {
            try {
                return DateUtil.getDateWithWeekdayBlurb(timeStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }


    /**
     * Joins the two converted values with " - "; if either conversion throws, the result stays ""
     * because the assignment comes after both calls.
     */
    private String formatTimeRange(String start, String end) {
        String time = "";
        try {
            String s = DateUtil.convertToHourMin(start);
            String e = DateUtil.convertToHourMin(end);
            time = s + " - " + e;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }


    /**
     * Bind time info
     */
    private void bindTimeInfo(BookingLoadClassDetailsOnlineResponseBean.Body.ClassDetail info) {
        //only show the time slot picker when in PoC mode and nextAction contains 'editclasstime' action.
        String date = "";
        if (!StringUtil.isEmpty(info.getStartTime())) {
            date = formatDate(info.getStartTime());
        }
        String time = "";
        if (!StringUtil.isEmpty(info.getStartTime()) && !StringUtil.isEmpty(info.getEndTime())) {
            time = formatTimeRange(info.getStartTime(), info.getEndTime());
        }

        // Overwritten on every load, so the PoC time screen always receives the dates from the
        // latest response.
        availableDates = info.getAvailableDates();
        // editClassTimeEnabled is set by the action scan in onLoadClassDetailsSuccess, which runs
        // before this method, so the picker reflects the current response.
        if (pocMode && editClassTimeEnabled) {
            timeLayout.setVisibility(View.GONE);
            timeSlotLayout.setVisibility(View.VISIBLE);
        } else {
            if (!StringUtil.isEmpty(info.getStartTime())) {
                date = formatDate(info.getStartTime());
            }

            if (!StringUtil.isEmpty(info.getStartTime()) && !StringUtil.isEmpty(info.getEndTime())) {
                time = formatTimeRange(info.getStartTime(), info.getEndTime());
            }

            // The fixed time row is shown only when both the date and the time range formatted to
            // non-empty text; otherwise it is hidden and the slot picker keeps whatever visibility
            // it had.
            if (!StringUtil.isEmpty(date) && !StringUtil.isEmpty(time)) {
                timeLayout.setVisibility(View.VISIBLE);
                timeSlotLayout.setVisibility(View.GONE);
                timeView.setText(time);
                dateView.setText(date);
            } else {
                timeLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds one bottom-bar cell that wraps its width, fills the bar's height and is centred
     * horizontally.
     */
    @NonNull
    private LinearLayout createOptionLayout() {
        LinearLayout rootLayout = new LinearLayout(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        rootLayout.setLayoutParams(param);
        // Weight 1 is set on the same params object already attached, so every cell takes an equal
        // share of the bar's spare width.
        param.weight = 1;
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        return rootLayout;
    }

    /**
     * Builds a 1-pixel-wide vertical line with 10 dp top and bottom margins, placed between
     * adjacent bottom-bar cells.
     */
    @NonNull
    private ImageView createDividerView() {
        ImageView spaceView = new ImageView(BookingDetailsPLActivity.this);
        LinearLayout.LayoutParams spaceParam = new LinearLayout.LayoutParams(
                1,
                ViewGroup.LayoutParams.FILL_PARENT);
        spaceParam.bottomMargin = DisplayUtil.dip2px(BookingDetailsPLActivity.this, 10);
        spaceParam.topMargin = DisplayUtil.dip2px(BookingDetailsPLActivity.this, 10);

        spaceView.setBackgroundColor(ContextCompat.getColor(BookingDetailsPLActivity.this, R.color.book_detail_bottom_bar_line));
        spaceView.setLayoutParams(spaceParam);
        return spaceView;
    }

    /**
     * Builds a white label in the library's circular book typeface for one bottom-bar cell.
     */
    @NonNull
    private TextView createOptionText(String text) {
        TextView optionText = new TextView(this);
        MethodExtKt.setCustomTypeface(optionText, getString(R.string.base_lib_circular_book));
        ViewGroup.LayoutParams textParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        optionText.setLayoutParams(textParam);
        optionText.setText(text);
        optionText.setTextColor(Color.WHITE);
        return optionText;
    }

    /**
     * Rebuilds the bottom bar from two parallel lists, where blurbs.get(i) labels
     * actionList.get(i); a null or empty list hides the bar. The caller makes the bar visible when
     * it sees a book action, so this method only hides it. For example ["bookonlineclass"] with
     * ["Book"] gives one blue cell whose tag is the action name.
     */
    private void fillBootomButtons(List<String> actionList, List<String> blurbs) {

        BookActionClickListener clickListener = new BookActionClickListener();
        if (actionList != null && actionList.size() > 0) {
            bootmBar.removeAllViews();
            // A single action gets no divider; empty action strings are skipped in both branches.
            if (actionList.size() == 1) {
                String action = actionList.get(0);
                if (!StringUtil.isEmpty(action)) {
                    LinearLayout option = createOptionLayout();
                    View textView = createOptionText(blurbs.get(0));

                    option.setTag(action);
                    option.addView(textView);
                    option.setBackgroundResource(R.drawable.touch_button_blue_bg_rectangle);
                    option.setOnClickListener(clickListener);
                    bootmBar.addView(option);
                }
            } else if (actionList.size() > 1) {
                // Each cell's tag holds its action string, which BookActionClickListener reads on
                // tap.
                for (int i = 0; i < actionList.size(); i++) {
                    String action = actionList.get(i);
                    if (StringUtil.isEmpty(action)) {
                        continue;
                    }

                    LinearLayout option = createOptionLayout();

                    ImageView space = null;
                    // A divider goes before every cell whose index is above 0, judged by list
                    // index, so a skipped empty first entry still leaves a divider before the
                    // second cell.
                    if (i > 0) {
                        space = createDividerView();
                    }

                    View textView = createOptionText(blurbs.get(i));
                    option.addView(textView);
                    option.setTag(action);
                    option.setBackgroundResource(R.drawable.touch_button_blue_bg_rectangle);
                    option.setOnClickListener(clickListener);
                    if (space != null) {
                        bootmBar.addView(space);
                    }
                    bootmBar.addView(option);
                }
            }
        } else {
            // The bar's existing cells are left in place; only its visibility changes.
            bootmBar.setVisibility(View.GONE);
        }
    }

    /**
     * Handles taps on the bottom-bar cells by their action tag; only "bookonlineclass" starts a
     * request.
     */
    private class BookActionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Base-class flag recording that the user pressed an action; it is set for every tap,
            // even when the tag matches no known action.
            bUserHasClickedActionButton = true;
            if (v.getTag().equals("bookonlineclass")) {
                requestBookClass();
            }
        }

    }


    /**
     * Handle book class success. Notified from http handler.
     */
    private void onBookClassSuccess(BookingBookClassOnlineResponseBean bean) {
        LogCat.e(TAG + "_dealWithBookClassOnlineSuccessful", "--->");
        //get class id from response data
        if (bean.getBody().getClassId() > 0) {
            // Only a positive class id from the response replaces mStrClassId, so the reload
            // fetches the booked class; otherwise the current id is kept.
            setClassId(String.valueOf(bean.getBody().getClassId()));
        }
        // Reloads without a progress dialog because the success dialog is already showing.
        loadClassDetails(false);
    }


    /**
     * Handle cancel class success. Notified from http handler.
     */
    private void onCancelClassSuccess(BookingCancelClassOnlineResponseBean bean) {
        LogCat.e(TAG + "_dealWithCancelClassOnlineSuccessful", "--->");
        // Clears the topic text and sets the class id to "0" before reloading, so neither the
        // topic row nor the next request carries the cancelled booking's values.
        customTopic = "";
        topicView.setText("");
        setClassId("0");
        reloadAfterCancel();
    }


    /**
     * Handle load class details success. Notified from http handler.
     */
    private void onLoadClassDetailsSuccess(BookingLoadClassDetailsOnlineResponseBean bean) {
        LogCat.e(TAG + "_dealWithLoadClassDetailsOnlineSuccessful", "--->");
        BookingLoadClassDetailsOnlineResponseBean.Body result = bean.getBody();
        // A missing body changes nothing on screen; the loading flag and progress dialog were
        // already cleared in the callback.
        if (result == null) {
            return;
        }

        BookingLoadClassDetailsOnlineResponseBean.Body.ClassDetail info = result.getClassDetail();
        // A body without a class detail shows the empty-state layout and skips all binding.
        if (info == null) {
            LogCat.e(TAG + "_dealWithLoadClassDetailsOnlineSuccessful", "Class detail info is null");
            noFilterLayout.setVisibility(View.VISIBLE);
            return;
        }
        noFilterLayout.setVisibility(View.GONE);

        String imgKey = info.getImageKey();
        String imgUrl = UserSessionDataRemoteImages.getImageUrlByKey(imgKey);
        LogCat.e(TAG + "_getView", "imageKey = " + imgKey + " url = " + imgUrl);


        loadBannerImage(imgUrl);

        // Binds the descriptive rows first; it hides the terms row, which the action scan below
        // may show again.
        bindClassDetail(info);

        topicId = info.getTopicId();
        classType = info.getClassType();
        // Replaces the id from the intent or deep link with the server's id, which later cancel
        // and book requests use.
        setClassId(String.valueOf(info.getClassId()));
        top_category = info.getTopCategory();
        if (top_category != null) LogCat.d(TAG, ">>> topCategory: " + top_category);
        topic = info.getTopic();
        languageCode = info.getLanguageCode();
        isVideoClass = info.isVideoClass();

        // Only the exact top category "OSC" selects the OSC topic editor.
        if ("OSC".equals(info.getTopCategory())) {
            isOSCClass = true;
        } else {
            isOSCClass = false;
        }

        String typeCode = info.getServiceSubTypeCode();
        // An empty code from the server keeps the value that came with the intent or deep link.
        if (!TextUtils.isEmpty(typeCode)) {
            serviceSubTypeCode = typeCode;
        }


        List<String> actionList = info.getNextActions();
        LogCat.e(TAG + "_dealWithLoadClassDetailsOnlineSuccessful", "actionList = " + actionList);

        // Reset before the scan so that a flag from an earlier response does not outlive an action
        // the server no longer offers.
        editClassTimeEnabled = false;
        List<String> blurbs = null;
        List<String> actions = null;
        List<String> cancelString = null;
        if (actionList != null && actionList.size() > 0) {
            blurbs = new ArrayList<>();
            actions = new ArrayList<>();
            cancelString = new ArrayList<>();
            // Each action is trimmed before comparing. "bookonlineclass" becomes a bottom-bar
            // button and shows the bar and terms row, "cancelonlineclass" is collected for the
            // cancel button, and "editclasstime" enables the PoC time picker. For example ["
            // bookonlineclass", "editpltopic"] yields actions ["bookonlineclass"] and an empty
            // cancel list.
            for (String action : actionList) {
                String newAction = "";
                String blurb = "";
                if (action.trim().equals("bookonlineclass")) {
                    newAction = action.trim();
                    blurb = UserSessionDataBlurbResource.getStringByKey("book-book");
                    bootmBar.setVisibility(View.VISIBLE);
                    termConditionLayout.setVisibility(View.VISIBLE);

                } else {
                    // Other actions, such as "editpltopic", are ignored here and read by the later
                    // checks.
                    if (action.trim().equals("cancelonlineclass")) {
                        cancelString.add(action.trim());
                    } else if (action.trim().equals("editclasstime")) {
                        editClassTimeEnabled = true;
                    }
                }

                if (!StringUtil.isEmpty(newAction)) {
                    actions.add(newAction);
                    blurbs.add(blurb);
                }
            }

            // Passes the untrimmed action list and the class times to the base class's bookmark
            // handling, together with the provider and the server's bookmark id.
            if (info.getNextActions() != null) {
                setBookmark(info.getNextActions(),
                        info.getClassId(),
                        info.getStartTime(),
                        info.getEndTime(),
                        info.getTopCategory(),
                        mStrProvider,
                        info.getBookmarkId());
            }
        }

        // Runs after the scan because it reads editClassTimeEnabled.
        bindTimeInfo(info);
        // check if topic edit button visible
        boolean allowBook = false;
        // The topic can be edited only when the class is bookable and the server also offers
        // "editpltopic"; otherwise the topic row is disabled as a click target.
        boolean allowEditTopic = false;
        if (actionList != null && actionList.size() > 0) {
            for (String action : actionList) {
                if (action.trim().equals("bookonlineclass")) {
                    allowBook = true;
                    break;
                }
            }

            for (String action : actionList) {
                if (action.trim().equals("editpltopic")) {
                    allowEditTopic = true;
                    break;
                }
            }
        }
        // With ["bookonlineclass","editpltopic"] both flags are true and the edit link shows; with
        // only ["editpltopic"] it stays hidden.
        if (allowBook && allowEditTopic) {
            editTopicLayout.setVisibility(View.VISIBLE);
            topicLayout.setEnabled(true);
        } else {
            editTopicLayout.setVisibility(View.GONE);
            topicLayout.setEnabled(false);
        }


        // bind cancel button
        if (cancelString != null && cancelString.size() > 0) {
            // A cancel action overrides the steps above: it shows the cancel button, hides the
            // terms row and edit link, and disables the topic row.
            int cancelLength = cancelString.size();
            for (int i = 0; i < cancelLength; i++) {
                String action = cancelString.get(i);

                if (action.trim().equals("cancelonlineclass")) {
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setTag(action);
                    cancelView.setText(UserSessionDataBlurbResource.getStringByKey("book-cancel"));
                    termConditionLayout.setVisibility(View.GONE);
                    editTopicLayout.setVisibility(View.GONE);
                    topicLayout.setEnabled(false);
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout when cancel is not
            // offered.
            cancelButton.setVisibility(View.INVISIBLE);
        }


        // The server can veto the terms row, so it shows only with a book action, no cancel action
        // and this flag set.
        if (!info.isShowTermAndCondition()) {
            termConditionLayout.setVisibility(View.GONE);
        }
        // The base class decides from the raw action list whether the go-to-class button is shown.
        resolveGotoClassroomEntry(actionList, goToClassButton);

        // actions and blurbs are both null when nextActions is null or empty, which hides the bar.
        fillBootomButtons(actions, blurbs);
        // Replaced by the server's list on each load; a null or empty list hides the booked status
        // row.
        statusFlags = info.getStatusFlags();
        if (statusFlags != null && statusFlags.size() > 0) {
            bookingStatusLayout.setVisibility(View.GONE);
            int length = statusFlags.size();
            // Each flag overwrites the visibility, so only the last flag decides: [S_BOOKED,
            // other] hides the row and [other, S_BOOKED] shows it.
            for (int i = 0; i < length; i++) {
                long status = statusFlags.get(i);
                if (status == ClassStatus.S_BOOKED) {
                    bookingStatusLayout.setVisibility(View.VISIBLE);
                } else {
                    bookingStatusLayout.setVisibility(View.GONE);
                }
            }
        } else {
            bookingStatusLayout.setVisibility(View.GONE);
        }
    }


    private void showBookSuccessDialog() {
        // Hands the base class the handler that reacts to MSG_DISMISS_SUCCESS_DIALOG by hiding
        // this dialog.
        showSuccessDialog(messageHandler);
    }


    private void initBilingualViews() {
        bilingualLayout = (LinearLayout) findViewById(R.id.ll_bilingual_option);
        bilingualSwitch = (SwitchCompat) findViewById(R.id.cb_bilingual_option);
        TextView bilingualTitle = (TextView) findViewById(R.id.tv_bilingual_option_title);
        bilingualTitle.setText(UserSessionDataBlurbResource.getStringByKey("book-select-bilingual-teacher"));
    }

    /**
     * Shows or hides the bilingual row and sets its switch's enabled and checked state, which
     * requestBookClass sends with the booking.
     */
    private void setBilingualState(boolean visible, boolean editable, boolean checked) {
        if (visible) {
            bilingualLayout.setVisibility(View.VISIBLE);
        } else {
            bilingualLayout.setVisibility(View.GONE);
        }
        bilingualSwitch.setEnabled(editable);
        bilingualSwitch.setChecked(checked);
    }


    private void bindClassDetail(BookingLoadClassDetailsOnlineResponseBean.Body.ClassDetail info) {

        // Stored for showCancelConfirmDialog, which uses it as the dialog message.
        cancelTip = info.getCancelTip();

        // The OSA tip is only turned on here; no branch in this class hides it again.
        if (info.isShowOsaUnBookableReason()) {
            showOsaUnbookableTips();
        }


        String teacherName = info.getTeacherName();
        if (!StringUtil.isEmpty(teacherName)) {
            teacherLayout.setVisibility(View.VISIBLE);
            teacherView.setText(teacherName);
        } else {
            teacherLayout.setVisibility(View.GONE);
        }

        // The topic row shows the server's topic, or stays visible but blank when "editpltopic" is
        // offered so the user can choose one; otherwise it is hidden.
        if (!StringUtil.isEmpty(info.getTopic())) {
            topicLayout.setVisibility(View.VISIBLE);
            topicView.setText(info.getTopic());
        } else if (info.containsNextAction("editpltopic")) {
            topicLayout.setVisibility(View.VISIBLE);
            topicView.setText("");
        } else {
            topicLayout.setVisibility(View.GONE);
        }

        String title = info.getTopCategory();
        if (!StringUtil.isEmpty(title)) {
            // top_title is a base-class view; an empty category keeps its current text.
            top_title.setText(title);
        }

        BookingLoadClassDetailsOnlineResponseBean.Body.ClassDetail.BilingualInfo bilingualInfo = info.getBilingualInfo();
        // Without bilingual info the row is hidden and the switch is unchecked and disabled, and
        // hasBilingual tells the booking request that no option was offered.
        if (bilingualInfo != null) {
            hasBilingual = true;
            setBilingualState(bilingualInfo.isVisible(), bilingualInfo.isEditable(), bilingualInfo.isSelected());
        } else {
            hasBilingual = false;
            setBilingualState(false, false, false);
        }

        // The record-video switch starts at the server's default option, and hasRecordVideo
        // records whether the option was offered at all.
        if (info.getRecordVideo() != null) {
            recordVideoLayout.setVisibility(View.VISIBLE);
            hasRecordVideo = true;
            recordVideoSwitch.setChecked(info.getRecordVideo().isDefaultOption());
        } else {
            recordVideoLayout.setVisibility(View.GONE);
            hasRecordVideo = false;
        }

        // Hidden by default; onLoadClassDetailsSuccess shows it again only when a book action is
        // present.
        termConditionLayout.setVisibility(View.GONE);
    }

    /**
     * Reacts to connectivity changes: when Wi-Fi or mobile data is both available and connected it
     * hides the offline layout and reloads; otherwise it shows the offline layout with its refresh
     * handler. A reload that arrives while one is in flight is dropped by the bIsLoadingClass
     * guard.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // && binds tighter than ||, so each side tests one network type for a non-null info
            // plus availability.
            if (wifi != null && wifi.isAvailable() || gprs != null && gprs.isAvailable()) {
                if (wifi != null && wifi.isConnected() || gprs != null && gprs.isConnected()) {
                    no_internet_layout.setVisibility(View.GONE);
                    loadClassDetails(true);
                } else {
                    no_internet_layout.setVisibility(View.VISIBLE);
                    setNoInternetRefreshListener();
                }
            } else {
                no_internet_layout.setVisibility(View.VISIBLE);
                setNoInternetRefreshListener();
            }
        }
    };

    private void parseDeepLinkIntent(Intent intent) {
        Uri uri = intent.getData();
        // A link without a data URI or without the "parameters" query leaves deepLinkParameters as
        // "", so every field read from the map below becomes null.
        String str = uri != null ? uri.getQueryParameter("parameters") : null;
        deepLinkParameters = str != null ? str : "";
        // The "parameters" value is read as "key=value&key=value". A pair without "=" gives an
        // empty value. A value that itself holds "=" keeps only the text before its second "=".
        // Missing keys give null fields.
        String[] keys = deepLinkParameters.split("&");
        Map<String, String> map = new HashMap<>();
        for (String key : keys) {
            String[] pair = key.split("=", -1);
            String mKey = pair[0];
            String mValue = pair.length > 1 ? pair[1] : "";
            map.put(mKey, mValue);
        }
        // Keys are case-sensitive, and a repeated key keeps its last value because each put
        // overwrites the previous one.
        setClassId(map.get("classId"));
        serviceTypeCode = map.get("serviceTypeCode");
        serviceSubTypeCode = map.get("serviceSubTypeCode");
        startTime = WebUtils.unescape(map.get("startTime"));
        endTime = WebUtils.unescape(map.get("endTime"));
        // The deep-link path forces the "Online" provider and flags the navigation for the base
        // class; it does not set pocMode, teacherId or the recommendation transaction id.
        mStrProvider = onlineProvider;
        navigationViaDeepLink = true;
    }

    /**
     * Whether a class details request is in progress.
     */
    private boolean bIsLoadingClass = false;

    /**
     * Load class details, encapsulate the http request.
     */
    private void loadClassDetails(boolean showLoadingProgress) {
        LogCat.e(TAG + "_load_class_details_online", "Start...");
        //check loading state, to avoid reloading class list
        LogCat.e(TAG + "_load_class_details", "bIsLoadingClass = " + bIsLoadingClass);
        // Guard against overlapping loads: a call made while a request is in flight returns
        // without doing anything, even if it asked for a progress dialog.
        if (bIsLoadingClass) {
            LogCat.e(TAG + "_load_class_details", "Is already in loading process, quit!!");
            return;
        }
        // Set before the request and cleared in each of the three callbacks before any other work,
        // so the next load can start after any outcome.
        bIsLoadingClass = true;
        if (showLoadingProgress) {
            showMyProgressDialog();
        }
        // Sends the current field values, so anything set by a picker result or by an earlier
        // response is included.
        BookingDetailsGLServiceKt.doRequestLoadOnlineClassDetails(mRecommendationTransactionId
                , mStrClassId
                , mStrProvider
                , top_category
                , serviceTypeCode
                , serviceSubTypeCode
                , startTime
                , endTime
                , teacherId
                , new BackEnd.ResponseCallback<BookingLoadClassDetailsOnlineResponseBean>() {

                    @Override
                    public void onSucceed(BookingLoadClassDetailsOnlineResponseBean bean) {
                        bIsLoadingClass = false;
                        hideMyProgressDialog();
                        Log.d(TAG + "_load_class_details", "Load Class Details Online Success");
                        // Binding is not done here; the bean is posted to messageHandler, which
                        // calls onLoadClassDetailsSuccess.
                        Message message = new Message();
                        message.what = MSG_LOAD_CLASS_DETAILS_ONLINE_SUCCESS;
                        message.obj = bean;
                        messageHandler.sendMessage(message);
                    }

                    @Override
                    public void onError(int errorCode, String errMsg, Map<String, String> data) {
                        bIsLoadingClass = false;
                        hideMyProgressDialog();
                        Log.e(TAG + "_load_class_details", "Load Class Details Online Error");
                        Log.e(TAG + "_load_class_details", "ErrorCode = [" + errorCode + "] ErrorMsg = " + errMsg);
                        activity.promptServiceError(errorCode, errMsg, data);
                    }


                    @Override
                    public void onNetworkError(int statusCode, Throwable error) {
                        bIsLoadingClass = false;
                        Log.e(TAG + "_load_class_details", "Http request Error [ErrorCode] = " + statusCode);
                        hideMyProgressDialog();
                        activity.promptHttpError(statusCode, error.toString());
                    }
                });
    }

    /**
     * Whether a cancel request is in progress, to avoid duplicate requests.
     */
    private boolean isCanceling = false;

    /**
     * Book class, encapsulate the http request.
     */
    private void requestBookClass() {
        // A booking needs a topic: the text shown in the topic row is checked, and when it is
        // blank a translated toast appears and no request is sent.
        if (TextUtils.isEmpty(topicView.getText().toString().trim())) {
            showShortToast(ServiceManager.INSTANCE.getBlurbTranslator()
                    .getTranslation(ApplicationBlurbs.BLURB_TOPIC_EDIT_REQUIRED.getBlurbIdString()));
            return;
        }
        showMyProgressDialog();
        // Each option's switch state is sent next to a flag saying whether that option was shown,
        // along with the same ids, times and codes used for loading.
        BookingDetailsPLServiceKt.doRequestBookOnlineClass(mRecommendationTransactionId
                , top_category
                , startTime
                , endTime
                , teacherId
                , isVideoClass
                , topicId
                , topic
                , languageCode
                , hasBilingual
                , hasRecordVideo
                , bilingualSwitch.isChecked()
                , recordVideoSwitch.isChecked()
                , mStrClassId
                , mStrProvider
                , serviceTypeCode
                , serviceSubTypeCode
                , new BackEnd.ResponseCallback<BookingBookClassOnlineResponseBean>() {
                    @Override
                    public void onSucceed(BookingBookClassOnlineResponseBean bean) {
                        hideMyProgressDialog();
                        Log.d(TAG + "_book_class_online", "Book Class Online Success");

                        // The success dialog is shown first; the posted message then runs
                        // onBookClassSuccess, which reloads the details without a second progress
                        // dialog.
                        showBookSuccessDialog();

                        Message message = new Message();
                        message.what = MSG_BOOK_CLASS_ONLINE_SUCCESS;
                        message.obj = bean;
                        messageHandler.sendMessage(message);

                    }

                    @Override
                    public void onError(int errorCode, String errMsg, Map<String, String> data) {
                        hideMyProgressDialog();
                        LogCat.e(TAG + "_book_class_online", "Book Class Online Error");
                        LogCat.e(TAG + "_book_class_online", "ErrorCode = [" + errorCode + "] ErrorMsg = " + errMsg);
                        promptServiceErrorDialog(errorCode, errMsg, data);
                    }

                    @Override
                    public void onNetworkError(int statusCode, Throwable error) {
                        LogCat.e(TAG + "_book_class_online", "Http request Error [ErrorCode] = " + statusCode);
                        hideMyProgressDialog();
                        activity.promptHttpError(statusCode, error.toString());
                    }

                });
    }

    /**
     * Cancel class, encapsulate the http request.
     */
    private void requestCancelClass(long classId) {

        // Drops a second cancel while one is in flight; isCanceling is cleared in each of the
        // three callbacks.
        if (isCanceling) {
            LogCat.e(TAG + "_cancel_class", "Is already in canceling process, quit!!");
            return;
        }

        isCanceling = true;
        showMyProgressDialog();

        // The request uses mStrClassId; the classId argument only travels through the dialog
        // chain.
        BookingDetailsPLServiceKt.doRequestCancelClassOnline(mRecommendationTransactionId
                , mStrClassId
                , mStrProvider
                , serviceTypeCode
                , serviceSubTypeCode
                , new BackEnd.ResponseCallback<BookingCancelClassOnlineResponseBean>() {

                    @Override
                    public void onSucceed(BookingCancelClassOnlineResponseBean bean) {
                        isCanceling = false;
                        hideMyProgressDialog();
                        Log.d(TAG + "_cancel_class_online", "Cancel Class Online Success");
                        Message message = new Message();
                        message.what = MSG_CANCEL_CLASS_ONLINE_SUCCESS;
                        message.obj = bean;
                        messageHandler.sendMessage(message);
                    }

                    @Override
                    public void onError(int errorCode, String errMsg, Map<String, String> data) {
                        isCanceling = false;
                        hideMyProgressDialog();
                        LogCat.e(TAG + "_cancel_class_online", "Cancel Class Online Error");
                        LogCat.e(TAG + "_cancel_class_online", "ErrorCode = [" + errorCode + "] ErrorMsg = " + errMsg);
                        promptServiceError(errorCode, errMsg, data);
                    }


                    @Override
                    public void onNetworkError(int statusCode, Throwable error) {
                        isCanceling = false;
                        hideMyProgressDialog();
                        LogCat.e(TAG + "_cancel_class_online", "Http request Error [ErrorCode] = " + statusCode);
                        promptHttpError(statusCode, error.toString());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the edit link and the topic row open the editor; the topic row only reacts when the
        // last load enabled it.
        if (id == R.id.ll_edit_topic || id == R.id.ll_topic) {
            bUserHasClickedActionButton = true;

            openEditTopic();

        } else if (id == R.id.ll_cancel_btn) {
            bUserHasClickedActionButton = true;
            // mStrClassId must hold a number here; the cancel button becomes visible only after a
            // load has set it from the server's class id.
            long classId = Long.parseLong(this.mStrClassId);
            String blurb = UserSessionDataBlurbResource.getStringByKey("book-pl-cancel-confirmation");
            showCancelConfirmDialog(classId, cancelTip, blurb);
        } else if (id == R.id.ll_go_to_class) {
            // The go-to-class button always opens the PL dashboard.
            jumpToEvcComponent(true);
        } else if (id == R.id.tv_term_condition) {
            openTermsAndConditions();
        }
    }

    private void openUnbookableReason() {
        Intent intent = new Intent();
        intent.setClass(activity, SimpleTextContentActivity.class);
        intent.putExtra("intent_extra_param_title", UserSessionDataBlurbResource.getStringByKey("book-pl-osa-unbookable-reason-detail-title"));
        String unbookableReason = UserSessionDataBlurbResource.getStringByKey("book-pl-osa-unbookable-reason-detail-content");
        String stage = UserSessionDataStudentContext.stageName;

        // Replaces the "^stage^" placeholder with the student's stage name when it is known;
        // otherwise the placeholder text stays as it is.
        if (stage != null) {
            try {
                unbookableReason = unbookableReason.replace("^stage^", stage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        intent.putExtra("intent_extra_param_content", unbookableReason);
        startActivity(intent);
    }

    private void openEditTopic() {
        Intent intent = new Intent();
        // OSC classes use their own editor; the result comes back to onActivityResult under
        // REQUEST_ONLINECLASS_PL_CHOOSE_TOPIC.
        if (isOSCClass) {
            intent.setClass(this, BookingDetailsPLEditOSCActivity.class);
        } else {
            intent.setClass(this, BookingDetailsPLEditActivity.class);
        }
        intent.putExtra("intent_extra_param_top_category", top_category);
        intent.putExtra("intent_extra_param_topic_id", topicId);
        // The "class type" extra carries serviceSubTypeCode, not the classType field.
        intent.putExtra("intent_extra_param_class_type", serviceSubTypeCode);
        intent.putExtra("intent_extra_param_topic", customTopic);
        startActivityForResult(intent, Constants.REQUEST_ONLINECLASS_PL_CHOOSE_TOPIC);
    }

    private void openTermsAndConditions() {
        Intent intent = new Intent();
        intent.setClass(activity, SimpleTextContentActivity.class);
        intent.putExtra("intent_extra_param_title", UserSessionDataBlurbResource.getStringByKey("book-pl-terms-and-conditions-title"));
        intent.putExtra("intent_extra_param_content", UserSessionDataBlurbResource.getStringByKey("book-pl-terms-and-conditions"));
        startActivity(intent);
    }

    private void openPocTimeSetting() {
        Intent intent = new Intent();
        intent.setClass(activity, BookingPoCTimeSettingActivity.class);
        intent.putExtra("intent_extra_param_recommendation_transaction_id", mRecommendationTransactionId);
        intent.putExtra("intent_extra_param_top_category", top_category);

        // Passes the last server list of available dates; the chosen times return to
        // onActivityResult under pocTimeRequestCode.
        intent.putExtra("intent_extra_param_available_dates", (Serializable) availableDates);
        startActivityForResult(intent, pocTimeRequestCode);
    }

    private void onRefreshClicked(View view) {
        loadClassDetails(true);
    }

    private void onOsaTipsClicked(View view) {
        openUnbookableReason();
    }

    private void onCancelConfirmed(long classId, DialogInterface dialog, int which) {
        // Debounces confirmations: a tap is accepted only if it comes more than 1000 ms after the
        // last accepted one. With lastClickTime 5000, a tap at 5600 is dropped (4600 is not above
        // 5000) and a tap at 6001 goes through.
        long currentClickTime = Calendar.getInstance().getTimeInMillis();
        // The dialog is closed only when the tap is accepted, so a dropped tap leaves it open.
        if ((currentClickTime - 1000) > lastClickTime) {
            lastClickTime = currentClickTime;
            requestCancelClass(classId);
            hideCustomDialog();
        }
    }

    private void setNoInternetRefreshListener() {
        View view = no_internet_refresh_layout;
        // The refresh only starts a load; the offline layout stays visible until the network
        // receiver sees a connection.
        view.setOnClickListener(v -> {
            onRefreshClicked(v);
        });
    }

    private void loadBannerImage(String imgUrl) {
        LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.ll_booking_details_banner);
        bannerLayout.setVisibility(View.VISIBLE);
        ImageView bannerView = (ImageView) findViewById(R.id.iv_booking_details_banner);
        // The view's tag holds the URL it is loading; the screen width is the target width and 1
        // is passed for both remaining size arguments.
        bannerView.setTag(imgUrl);
        int fitWidth = (int) EFECApplication.screenWidth;
        int defaultHeight = 1;

        LogCat.e(TAG + "_loadBannerImage", "fitWidth = " + fitWidth + " defaultHeight = " + defaultHeight);
        ImageLoadUtil.loadRemoteImageFitWidth(activity, bannerView, imgUrl, fitWidth, defaultHeight, defaultHeight);
    }


    /**
     * Initialize view.
     */
    private void initViews() {
        editTopicLayout = (LinearLayout) findViewById(R.id.ll_edit_topic);
        editTopicView = (TextView) findViewById(R.id.tv_edit_topic);
        editTopicView.setText(UserSessionDataBlurbResource.getStringByKey("main-edit"));
        editTopicLayout.setOnClickListener(this);
        timeLayout = (LinearLayout) findViewById(R.id.ll_time);
        timeTitleView = (TextView) findViewById(R.id.tv_time_title);
        timeTitleView.setText(UserSessionDataBlurbResource.getStringByKey("book-online-time"));
        dateView = (TextView) findViewById(R.id.tv_date);
        timeView = (TextView) findViewById(R.id.tv_time);
        TextView datetimeTitle = (TextView) findViewById(R.id.gl_time_tit_selected);
        datetimeTitle.setText(UserSessionDataBlurbResource.getStringByKey("book-online-time"));
        TextView timeSlotTitle = (TextView) findViewById(R.id.tv_select_time_slot);
        timeSlotTitle.setText(UserSessionDataBlurbResource.getStringByKey("book-select-date-time"));

        timeSlotLayout = (LinearLayout) findViewById(R.id.gl_detail_select_time_slot_layout);
        // Taps on the slot picker do anything only in PoC mode.
        timeSlotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pocMode) {
                    openPocTimeSetting();
                }
            }
        });
        teacherTitleView = (TextView) findViewById(R.id.tv_teacher_title);
        teacherLayout = (LinearLayout) findViewById(R.id.ll_teacher);
        teacherTitleView.setText(UserSessionDataBlurbResource.getStringByKey("book-online-teacher"));
        teacherView = (TextView) findViewById(R.id.tv_teacher);
        topicLayout = (LinearLayout) findViewById(R.id.ll_topic);
        topicTitleView = (TextView) findViewById(R.id.tv_topic_title);
        topicTitleView.setText(UserSessionDataBlurbResource.getStringByKey("book-online-topic"));
        topicView = (TextView) findViewById(R.id.tv_topic);
        topicLayout.setOnClickListener(this);
        bookingStatusLayout = (LinearLayout) findViewById(R.id.ll_booking_status);

        recordVideoLayout = (LinearLayout) findViewById(R.id.ll_record_video);
        recordVideoSwitch = (SwitchCompat) findViewById(R.id.cb_record_video);
        TextView videoTitle = (TextView) findViewById(R.id.tv_record_video_title);
        videoTitle.setText(UserSessionDataBlurbResource.getStringByKey("online-book-record-video-title"));
        TextView videoSubtitle = (TextView) findViewById(R.id.tv_record_video_subtitle);
        videoSubtitle.setText(UserSessionDataBlurbResource.getStringByKey("online-book-record-video-subtitle"));

        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setText(UserSessionDataBlurbResource.getStringByKey("book-cancel"));
        cancelButton = (LinearLayout) findViewById(R.id.ll_cancel_btn);
        cancelButton.setOnClickListener(this);

        goToClassView = (TextView) findViewById(R.id.tv_goto_class);
        goToClassView.setText(UserSessionDataBlurbResource.getStringByKey("book-go-to-class"));
        goToClassButton = (LinearLayout) findViewById(R.id.ll_go_to_class);
        goToClassButton.setOnClickListener(this);

        bootmBar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        // Sizes the bottom bar to the full screen width and 90 units scaled by the application
        // rate.
        ViewsBuild.setView(bootmBar, EFECApplication.screenWidth, 90.0 * EFECApplication.rate);

        termConditionLayout = (LinearLayout) findViewById(R.id.ll_term_condition);
        termConditionView = (TextView) findViewById(R.id.tv_term_condition);
        String blurb = UserSessionDataBlurbResource.getStringByKey("book-pl-book-tip");
        // The blurb marks the link text as "{{...}}": that range is underlined and tinted, then
        // the markers are deleted.
        SpannableStringBuilder spannableBlurb = new SpannableStringBuilder(blurb);
        try {
            UnderlineSpan linkSpan = new UnderlineSpan();
            // Span from the first "{{" up to the last "}}". For "Read {{terms}} now" that is
            // [5,12), covering "{{terms".
            spannableBlurb.setSpan(linkSpan, blurb.indexOf("{{"), blurb.lastIndexOf("}}"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(EFECApplication.applicationContext, R.color.app_skin));
            spannableBlurb.setSpan(foregroundColorSpan, blurb.indexOf("{{"), blurb.lastIndexOf("}}"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Indexes come from the unchanged String, not the builder. Deleting "{{" at [5,7)
            // shifts the text left by two, so the span shrinks to "terms" at [5,10); the second
            // delete, at indexOf("}") - 2 = 10, then removes "}}" and leaves "Read terms now".
            spannableBlurb.delete(blurb.indexOf("{{"), blurb.indexOf("{{") + 2).delete(blurb.indexOf("}") - 2, blurb.indexOf("}"));
        } catch (Exception e) {
            LogCat.e(TAG + "_setupView", "Text style set span error, please check if masks '{{' and '}}' were correctly spelled in 'book-pl-book-tip' blurb string.");
            e.printStackTrace();
        }
        termConditionView.setText(spannableBlurb);
        termConditionView.setOnClickListener(this);
    }

    private void hideCustomDialog() {
        // Nulls the field after cancelling so repeated calls, from the confirm handler and from
        // onDestroy, do nothing.
        if (customDialog != null) {
            customDialog.cancel();
            customDialog = null;
        }
    }

    private void initData() {
        // Receivers registered this way run on the main thread, so onReceive cannot run until this
        // method returns, by which time noInternet has bound the offline views it uses.
        registerBroadcastReceiver();
        noInternet();
        Intent intent = getIntent();
        // The top-category extra marks an in-app launch with explicit extras; without it the
        // intent is treated as a deep link.
        if (intent.hasExtra("intent_extra_param_top_category")) {
            setClassId(intent.getStringExtra("intent_extra_param_class_id"));
            mStrProvider = intent.getStringExtra("intent_extra_param_provider");
            mTriggerType = intent.getIntExtra("intent_extra_param_trigger_type", 0);
            mRecommendationTransactionId = intent.getStringExtra("intent_extra_param_recommendation_transaction_id");
            pocMode = intent.getBooleanExtra("intent_extra_param_is_poc", false);
            top_category = intent.getStringExtra("intent_extra_param_top_category");


            serviceSubTypeCode = intent.getStringExtra("intent_extra_param_service_sub_type_code");
            LogCat.e(TAG + "_initData", "mStringServiceSubTypeCode = " + serviceSubTypeCode);
            startTime = intent.getStringExtra("intent_extra_param_start_time");
            endTime = intent.getStringExtra("intent_extra_param_end_time");
            teacherId = intent.getLongExtra("intent_extra_param_teacher_id", 0);
        } else {
            // The deep-link path fills the class id, codes and times from the "parameters" query
            // instead.
            parseDeepLinkIntent(intent);
        }

        // Loads at once when a network is available; otherwise the offline layout shows and waits
        // for the refresh tap or a connectivity broadcast.
        if (ConnectUtil.isNetworkAvailable(this)) {
            no_internet_layout.setVisibility(View.GONE);
            loadClassDetails(true);
        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
            setNoInternetRefreshListener();
        }
    }

    protected void noInternet() {
        // Binds the base-class offline views used by the network receiver and the refresh handler;
        // it must run before either can fire.
        no_internet_layout = (LinearLayout) findViewById(R.id.no_internet_layout);
        TextView tv_no_internet = (TextView) findViewById(R.id.tv_no_internet);
        TextView tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_refresh.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));
        tv_no_internet.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
        TextView tv_check_network = (TextView) findViewById(R.id.tv_check_network);
        tv_check_network.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));
        no_internet_refresh_layout = (LinearLayout) findViewById(R.id.no_internet_refresh_layout);
        ViewsBuild.setView(no_internet_refresh_layout, 0, 70 * EFECApplication.rate, EFECApplication.margin20, EFECApplication.margin20, 0, 0);
    }

    private void showCancelConfirmDialog(long classId, String message, String title) {
        // Title is the confirmation blurb and message is the server's cancel tip; only "yes" goes
        // through the debounce and cancel request.
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
        customBuilder.setMessage(message);
        customBuilder.setTitle(title);
        customBuilder.setPositiveButton(UserSessionDataBlurbResource.getStringByKey("main-yes")
                , (dialog, which) -> onCancelConfirmed(classId, dialog, which));
        customBuilder.setNegativeButton(UserSessionDataBlurbResource.getStringByKey("main-no")
                , (dialog, which) -> {
                    dialog.dismiss();
                });
        // Kept in customDialog so hideCustomDialog can close it on confirm or on destroy.
        customDialog = customBuilder.create();
        customDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in initData is unregistered here so it does not outlive the
        // activity.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        // Closes an open confirmation dialog before the activity's window goes away.
        hideCustomDialog();
        super.onDestroy();
    }

    public void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // The plain connectivity-change action string; onReceive then reads the current state from
        // ConnectivityManager.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilter);
    }

    private void showOsaUnbookableTips() {
        TextView tipsText = (TextView) findViewById(R.id.tv_osa_tips);
        String blurb = UserSessionDataBlurbResource.getStringByKey("book-pl-osa-unbookable-reason");
        String stage = UserSessionDataStudentContext.stageName;

        // Same "^stage^" substitution as in the detail screen, so the short tip and its detail
        // name the same stage.
        if (stage != null) {
            try {
                blurb = blurb.replace("^stage^", stage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tipsText.setText(blurb);

        TextView tipsTextDetail = (TextView) findViewById(R.id.tv_osa_tips_detail);
        blurb = UserSessionDataBlurbResource.getStringByKey("book-pl-osa-unbookable-reason-link");
        SpannableString content = new SpannableString(blurb);
        content.setSpan(new UnderlineSpan(), 0, blurb.length(), 0);
        tipsTextDetail.setText(content);

        // Shakes the tip frame each time the server flags the class as unbookable, to draw the
        // user's attention to it.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_tip_frame);
        layout.startAnimation(shake);

        layout = (LinearLayout) findViewById(R.id.ll_osa_tips);
        // Tapping the tip opens the full unbookable-reason screen.
        layout.setOnClickListener(v -> {
            onOsaTipsClicked(v);
        });

        layout.setVisibility(View.VISIBLE);
    }

    private void reloadAfterCancel() {
        // Shows a progress dialog, unlike the reload after booking, because no success dialog is
        // on screen after a cancel.
        loadClassDetails(true);
    }
}
