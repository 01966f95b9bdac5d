/*
 * Shows the details of one bookable class. It reads a class id, provider and trigger type from the
 * launching intent, requests the class details from the back end, and fills a banner, a title
 * block, time, location and seat rows, and fixed description texts. Loading starts from
 * initWidgets when a network is available, from a connectivity broadcast receiver, or from a tap
 * on the no-internet refresh area, and the isLoadingClass flag lets only one request run at a
 * time. The success callback hands the response to a Handler that holds only a weak reference to
 * the activity. handleLoadSuccess then keeps the first class in fields and calls bindDetails,
 * which builds the views. When school info is present, tapping the location row opens
 * BookingCenterDetailsActivity with the school's data.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.base.MyBaseBookingDetailsActivity;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.UserSessionDataRemoteImages;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.BookingDetailsECServiceKt;
import com.ef.efec.myec.servicebean.BookingLoadClassDetailsResponseBean;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.utils.ImageLoadUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.StringUtil;
import com.ef.efec.myec.utils.ViewsBuild;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookingDetailsECActivity extends MyBaseBookingDetailsActivity {
    private static final String TAG = com.ef.efec.myec.deprecatedui.activity.BookingDetailsECActivity.class.getSimpleName();

    /**
     * The what code of the only message that ActivityMessageHandler acts on; messages with any
     * other code are ignored.
     */
    private static final int MSG_LOAD_CLASS_DETAILS_SUCCESS = 3001;

    private BookingLoadClassDetailsResponseBean.Body classBody;
    /**
     * First class of the latest non-empty class list. A later response with a null body leaves
     * this field unchanged, so handleLoadSuccess binds the earlier class again.
     */
    private BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean classDetails;
    /**
     * Set to this in onCreate; the request callbacks and openBookingCenter reach the activity
     * through it.
     */
    private BookingDetailsECActivity currentActivity;
    /**
     * Starts as an empty list and is replaced with the class's status flags on each load that
     * returns a non-empty class list.
     */
    private List<Long> statusFlags = new ArrayList<>();
    /**
     * School of the shown class. When it is non-null, the location row becomes clickable, and its
     * fields are copied into the intent built by openBookingCenter.
     */
    private BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean.SchoolInfo schoolInfo;

    private LinearLayout topicLayout;
    private LinearLayout noResultLayout;

    /**
     * Reacts to connectivity changes. When Wi-Fi or mobile is both available and connected, it
     * hides the no-internet layout and reloads. Available-but-not-connected and unavailable are
     * handled the same way: the layout is shown and the refresh tap is armed. It reads
     * no_internet_layout and no_internet_refresh_layout, which noInternet assigns during
     * initWidgets.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((wifiInfo != null && wifiInfo.isAvailable()) || (mobileInfo != null && mobileInfo.isAvailable())) {
                if ((wifiInfo != null && wifiInfo.isConnected()) || (mobileInfo != null && mobileInfo.isConnected())) {
                    no_internet_layout.setVisibility(View.GONE);
                    loadClassDetails(true);
                } else {
                    no_internet_layout.setVisibility(View.VISIBLE);
                    setRefreshListener();
                }
            } else {
                no_internet_layout.setVisibility(View.VISIBLE);
                setRefreshListener();
            }
        }
    };
    /**
     * True while a request is outstanding and cleared in each callback. loadClassDetails returns
     * early while it is set, so overlapping triggers from initWidgets, the receiver and the
     * refresh tap start only one request.
     */
    private boolean isLoadingClass = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_booking_details_ec);
    }

    @Override
    protected void initNoResultLayout() {
        noResultLayout = findViewById(R.id.no_filter_layout);
        TextView noResultText = findViewById(R.id.tv_no_result);
        // The main no-result text and the secondary text both use the same blurb key.
        noResultText.setText(UserSessionDataBlurbResource.getStringByKey("book-class-not-exist"));
        TextView tvSaySomethingGood = findViewById(R.id.tv_say_something_good);
        tvSaySomethingGood.setText(UserSessionDataBlurbResource.getStringByKey("book-class-not-exist"));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;

        Intent data = getIntent();
        // These ids go unchanged to doRequestLoadClassDetails; a missing string extra leaves them
        // null, and a missing trigger type becomes 0.
        mStrClassId = data.getStringExtra("intent_extra_param_class_id");
        mStrProvider = data.getStringExtra("intent_extra_param_provider");
        mTriggerType = data.getIntExtra("intent_extra_param_trigger_type", 0);
        // Registered before initWidgets. Any load the receiver starts while initWidgets' request
        // is still running is dropped by the isLoadingClass check.
        registerBroadcastReceiver();
        initWidgets();
    }

    protected void noInternet() {
        no_internet_layout = findViewById(R.id.no_internet_layout);
        TextView tv_no_internet = findViewById(R.id.tv_no_internet);
        TextView tv_refresh = findViewById(R.id.tv_refresh);
        tv_refresh.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));
        tv_no_internet.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
        TextView tv_check_network = findViewById(R.id.tv_check_network);
        tv_check_network.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));
        no_internet_refresh_layout = findViewById(R.id.no_internet_refresh_layout);
        // The top margin is 70 scaled by EFECApplication.rate; both side margins use margin20.
        double top = 70.0 * EFECApplication.rate;
        ViewsBuild.setView(no_internet_refresh_layout, 0d, top, EFECApplication.margin20, EFECApplication.margin20, 0d, 0d);
    }

    /**
     * 检查网络
     */
    public void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // CONNECTIVITY_ACTION is a sticky broadcast, so onReceive also runs soon after
        // registration with the current network state, not only on later changes.
        registerReceiver(networkReceiver, filter);
    }

    @Override
    protected void initErrorOccurLayout() {

    }

    @Override
    protected void onDestroy() {
        if (networkReceiver != null) {
            // Unregistered before super.onDestroy, so later connectivity changes no longer reach
            // this activity's views or start requests.
            unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
    }

    private void initWidgets() {
        topicLayout = findViewById(R.id.book_detail_topic_layout);

        // Must run first: it assigns no_internet_layout and no_internet_refresh_layout, which the
        // branch below and setRefreshListener use.
        noInternet();
        initNoResultLayout();

        //判断是否有网络
        if (ConnectUtil.isNetworkAvailable(this)) {
            //有网络:GOOD！~开始加载信息
            no_internet_layout.setVisibility(View.GONE);
            loadClassDetails(true);
        } else {
            //无网络:显示没有网络的提示信息。
            no_internet_layout.setVisibility(View.VISIBLE);
            setRefreshListener();
        }
    }

    private void setRefreshListener() {
        // Each call replaces the previous listener. A tap retries at once without checking
        // connectivity. The no-internet layout stays visible until a connectivity broadcast
        // reports a connection.
        no_internet_refresh_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadClassDetails(true);
            }
        });
    }

    private void bindDetails(BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean details) {
        // A null details argument skips all binding, leaving the views as they were. The top title
        // changes only for a non-empty top category, and the bookmark is set only when next
        // actions exist.
        if(details != null){
            if(!StringUtil.isEmpty(details.getTopCategory())){
                top_title.setText(details.getTopCategory());
            }
            showClassTitles(details);
            addDetailItems(details);
            showDescription();
            //设置书签
            if (details.getNextActions() != null) {
                setBookmark(details.getNextActions(), details.getClassId(), details.getStartTime(), details.getEndTime(), details.getTopCategory(), details.getProvider(), details.getBookmarkId());
            }
        }
    }

    private void showClassTitles(BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean details) {
        if(details == null){
            topicLayout.setVisibility(View.GONE);
        }else {
            topicLayout.setVisibility(View.VISIBLE);
            //显示课型、子类型、topic、本地topic
            TextView tv_class_type = findViewById(R.id.tv_class_type);
            TextView tv_topic = findViewById(R.id.tv_topic);
            TextView tv_topic_local = findViewById(R.id.tv_topic_local);
            //课型、子类型
            String classType = details.getClassType();
            String subClassType = details.getGenre();
            // Type and genre are joined with " - ". For example, "Conversation" and "Beginner"
            // give "Conversation - Beginner". If one is empty, only the other is shown; if both
            // are empty, the view is hidden. Topic and local topic below are each hidden when
            // empty.
            if(TextUtils.isEmpty(classType) && TextUtils.isEmpty(subClassType)){
                tv_class_type.setVisibility(View.GONE);
            }else {
                tv_class_type.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(subClassType)){
                    tv_class_type.setText(classType);
                }else if(TextUtils.isEmpty(classType)){
                    tv_class_type.setText(subClassType);
                }else {
                    tv_class_type.setText(classType.concat(" - ").concat(subClassType));
                }
            }
            //topic
            String topic = details.getTopic();
            if(TextUtils.isEmpty(topic)){
                tv_topic.setVisibility(View.GONE);
            }else {
                tv_topic.setVisibility(View.VISIBLE);
                tv_topic.setText(topic);
            }
            //本地topic
            String topic_local = details.getTopicLocal();
            if(TextUtils.isEmpty(topic_local)){
                tv_topic_local.setVisibility(View.GONE);
            }else {
                tv_topic_local.setVisibility(View.VISIBLE);
                tv_topic_local.setText(topic_local);
            }
        }
    }


    /**
     * Starts one asynchronous details request for mStrClassId and mStrProvider. Each of the three
     * callbacks clears isLoadingClass and hides the progress dialog. Service errors go to
     * promptServiceError with the code, message and map. Network errors go to promptHttpError with
     * the throwable's text. Success is posted to messageHandler.
     */
    private void loadClassDetails(boolean showProgress) {
        LogCat.e(TAG + "_load_class_details", "Start loading class details list");
        LogCat.e(TAG + "_load_class_details", "bIsLoadingClass = " + isLoadingClass);
        if (isLoadingClass) {
            LogCat.e(TAG + "_load_class_details", "Is already in loading process, quit!!");
            return;
        }
        // Set before the request is issued, so a second call made while the request is in flight
        // returns at the check above.
        isLoadingClass = true;
        BookingDetailsECServiceKt.doRequestLoadClassDetails(mStrClassId, mStrProvider, new BackEnd.ResponseCallback<BookingLoadClassDetailsResponseBean>() {
            @Override
            public void onSucceed(BookingLoadClassDetailsResponseBean responseBean) {
                isLoadingClass = false;
                hideMyProgressDialog();
                Log.d(TAG + "_load_class_details", "Load Class Details Success");
                // Posting through the handler moves binding into handleMessage on the handler's
                // looper. If the activity has been collected by then, the weak reference drops the
                // result.
                Message msg = new Message();
                msg.what = MSG_LOAD_CLASS_DETAILS_SUCCESS;
                msg.obj = responseBean;
                messageHandler.sendMessage(msg);
            }

            @Override
            public void onError(int i, String s, Map<String, String> map) {
                isLoadingClass = false;
                hideMyProgressDialog();
                Log.e(TAG + "_load_class_details", "Load Class Details Error");
                Log.e(TAG + "_load_class_details", "ErrorCode = [" + i + "]" + " ErrorMsg = " + s);
                currentActivity.promptServiceError(i, s, map);
            }

            @Override
            public void onNetworkError(int i, Throwable throwable) {

                isLoadingClass = false;
                hideMyProgressDialog();
                Log.e(TAG + "_load_class_details", "Http request Error [ErrorCode] = " + i);
                hideMyProgressDialog();
                currentActivity.promptHttpError(i, throwable.toString());
            }
        });
        // The progress dialog is shown only for callers that ask for it, and only after the
        // request has been handed off.
        if (showProgress) {
            showMyProgressDialog();
        }
    }

    /**
     * Created while the activity is being constructed, so the handler is bound to the looper of
     * the constructing thread.
     */
    private final Handler messageHandler = new ActivityMessageHandler(this);

    /**
     * As a static nested class it keeps no implicit reference to the activity. The only link is
     * the WeakReference, so a pending message does not keep a finished activity alive.
     */
    static class ActivityMessageHandler extends Handler {
        WeakReference<com.ef.efec.myec.deprecatedui.activity.BookingDetailsECActivity> activityRef;

        ActivityMessageHandler(com.ef.efec.myec.deprecatedui.activity.BookingDetailsECActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            com.ef.efec.myec.deprecatedui.activity.BookingDetailsECActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_LOAD_CLASS_DETAILS_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_CLASS_DETAILS_SUCCESS == ");
                        activity.handleLoadSuccess((BookingLoadClassDetailsResponseBean) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Takes the response body, keeps its first class and that class's school info in fields, loads
     * the banner from the class's image key, and then binds the details.
     */
    private void handleLoadSuccess(BookingLoadClassDetailsResponseBean obj) {
        LogCat.e(TAG + "_dealWithLoadClassDetailsListSuccessful", "--->");
        classBody = obj.getBody();
        if (classBody != null) {
            List<BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean> classList = classBody.getClassList();
            // An empty or null list shows the no-result layout and returns without loading the
            // banner or binding views.
            if (classList != null && classList.size() > 0) {
                noResultLayout.setVisibility(View.GONE);
                classDetails = classList.get(0);
                //Booking status
                statusFlags = classDetails.getStatusFlags();
                schoolInfo = classDetails.getSchoolInfo();
            }else {
                noResultLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
        // When the body is null, this is reached with the classDetails from an earlier load. On a
        // first load that value is null, so neither the banner nor bindDetails shows anything.
        if (classDetails != null) {
            String imageKey = classDetails.getImageKey();
            String remoteImageUrl = UserSessionDataRemoteImages.getImageUrlByKey(imageKey);
            LogCat.e(TAG + "_dealWithLoadClassDetailsListSuccessful", "imageKey = " + imageKey + " url = " + remoteImageUrl);
            loadBannerImage(remoteImageUrl);
        }
        bindDetails(classDetails);
    }

    private void loadBannerImage(String imageUrl){
        LinearLayout larticle_banner = findViewById(R.id.ll_booking_details_banner);
        larticle_banner.setVisibility(View.VISIBLE);
        //设置banner
        ImageView iv = (ImageView) findViewById(R.id.iv_booking_details_banner);
        // The URL is stored as the view's tag before the load starts.
        iv.setTag(imageUrl);
        // The image is fitted to the screen width. The default source width and height of 1 by 1
        // are passed to ImageLoadUtil as they are.
        int specifiedWidth = (int) EFECApplication.screenWidth;
        int defaultWidthSrc = 1;
        int defaultHeightSrc = 1;
        LogCat.e(TAG + "_loadBannerImage", "fitWidth = " + specifiedWidth + " defaultHeight = " + defaultHeightSrc);
        ImageLoadUtil.loadRemoteImageFitWidth(currentActivity, iv, imageUrl, specifiedWidth, defaultWidthSrc, defaultHeightSrc);
    }

    /**
     * Joins the non-empty arguments with "\r\n", so empty ones leave no blank line. For example,
     * with "Mon 3", an empty value and "Cut-off: 2" it returns "Mon 3\r\nCut-off: 2". The counter
     * only decides whether a separator comes before the next value.
     */
    private String joinLines(String... params){
        StringBuilder result = new StringBuilder();
        int length = 0;
        for(String param : params){
            if(!StringUtil.isEmpty(param)){
                if(length == 0){
                    result.append(param);
                } else {
                    result.append("\r\n").append(param);
                }
                length++;
            }
        }
        return result.toString();
    }

    private void addDetailItems(BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean details){
        //重新添加布局
        LinearLayout ll_content_frame = findViewById(R.id.ll_content_frame);
        // Clearing first means a rebind after a reload replaces the rows instead of appending
        // duplicates.
        ll_content_frame.removeAllViews();

        LayoutInflater mLayoutInflater = LayoutInflater.from(EFECApplication.applicationContext);

        //Item 1. Time
        String mDateTimeDetails = formatDateWithWeekday(details.getStartTime());
        String mTimeDetails = formatTimeRange(details.getStartTime(), details.getEndTime());

        //Cutoff time
        String cutoffTimeInfo = null;
        String cutoffTime = details.getBookingCutoffDate();
        if (!StringUtil.isEmpty(cutoffTime)) {
            cutoffTimeInfo = UserSessionDataBlurbResource.getStringByKey("book-cut-off-time") + ": " + DateUtil.convertToDayByDotFormat(cutoffTime);
        }

        LinearLayout ll_time = (LinearLayout) mLayoutInflater.inflate(R.layout.deprecated_activity_booking_details_item, ll_content_frame, false);
        ImageView iv_time_icon = ll_time.findViewById(R.id.iv_icon);
        TextView tv_time_details = ll_time.findViewById(R.id.tv_details_content);
        iv_time_icon.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.book_detail_time));
        tv_time_details.setText(joinLines(mDateTimeDetails, mTimeDetails, cutoffTimeInfo));
        ll_content_frame.addView(ll_time);

        //Item 2. Location (Center, Room, Address)
        String schoolName = details.getSchoolName();
        String room = details.getRoom();
        String classAddr = details.getAddress();
        String classAddrLocal = details.getAddressLocal();

        // When the room is non-empty it is prefixed with the localized room label, for example
        // "Room: 12". The location row then lists school name, room, address and local address,
        // one per line.
        String roomInfo = null;
        if(!StringUtil.isEmpty(room)){
            String mRoom = UserSessionDataBlurbResource.getStringByKey("book-detail-room");
            roomInfo = mRoom + ": " + room;
        }

        //设置：教室布局；教室图标；教室名称；教室地址
        LinearLayout ll_location = (LinearLayout) mLayoutInflater.inflate(R.layout.deprecated_activity_booking_details_item, ll_content_frame, false);
        ImageView iv_location_icon = ll_location.findViewById(R.id.iv_icon);
        TextView tv_room_details = ll_location.findViewById(R.id.tv_details_content);
        ImageView iv_location_arrow = ll_location.findViewById(R.id.iv_right_arrow);
        iv_location_icon.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.book_detail_location));
        tv_room_details.setText(joinLines(schoolName, roomInfo, classAddr, classAddrLocal));
        // The click check uses the schoolInfo field set in handleLoadSuccess, not the details
        // argument. When there is no school, the arrow is made INVISIBLE and keeps its space in
        // the layout.
        if (hasSchool(schoolInfo)){
            ll_location.setClickable(true);
            iv_location_arrow.setVisibility(View.VISIBLE);
            ll_location.setOnClickListener(this::onSchoolClick);
        }else {
            ll_location.setClickable(false);
            iv_location_arrow.setVisibility(View.INVISIBLE);
        }
        ll_content_frame.addView(ll_location);

        //Item 3. Seat(s)
        String seatInfo = null;
        boolean hasSeat = false;
        String quota = details.getCapacity();
        // A capacity rejected by StringUtil.isEmptyAndZero leaves the seat row out entirely.
        // Otherwise the row hides its plain text and shows the embedded area with one highlighted
        // seat line, such as "Seats: 12".
        if (!StringUtil.isEmptyAndZero(quota)) {
            seatInfo = UserSessionDataBlurbResource.getStringByKey("book-ec-detail-seat") + ": " + quota;
            hasSeat = true;
        }

        if (hasSeat){
            LinearLayout ll_seat = (LinearLayout) mLayoutInflater.inflate(R.layout.deprecated_activity_booking_details_item, ll_content_frame, false);
            ImageView iv_seat = ll_seat.findViewById(R.id.iv_icon);
            TextView tv_seat_content = ll_seat.findViewById(R.id.tv_details_content);
            tv_seat_content.setVisibility(View.GONE);
            LinearLayout ll_details_embedded = ll_seat.findViewById(R.id.ll_details_embedded);
            ll_details_embedded.setVisibility(View.VISIBLE);
            iv_seat.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.book_detail_seats));
            addEmbeddedItems(ll_details_embedded, seatInfo);
            ll_content_frame.addView(ll_seat);
        }
    }

    private boolean hasSchool(BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean.SchoolInfo params) {
        return params != null;
    }
    private void onSchoolClick(View view) {
        // Opens the booking center for the schoolInfo field, which is non-null whenever this
        // listener is installed.
        openBookingCenter(schoolInfo);
    }
    private void openBookingCenter(BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean.SchoolInfo schoolInfo) {
        Intent intent = new Intent();
        intent.setClass(BookingDetailsECActivity.this.currentActivity, BookingCenterDetailsActivity.class);
        intent.putExtra("intent_extra_param_school_id", schoolInfo.getId());
        intent.putExtra("intent_extra_param_school_name", schoolInfo.getName());
        intent.putExtra("intent_extra_param_school_address", schoolInfo.getAddress());
        intent.putExtra("intent_extra_param_school_gps", schoolInfo.getGps());
        intent.putExtra("intent_extra_param_school_tel", schoolInfo.getTel());
        intent.putExtra("intent_extra_param_school_open_time", schoolInfo.getOpenTime());
        intent.putExtra("intent_extra_param_school_traffic", schoolInfo.getTraffic());
        // The school's image key is resolved to a URL here, so the receiving activity gets a URL
        // rather than a key.
        intent.putExtra("intent_extra_param_school_image_url", UserSessionDataRemoteImages.getImageUrlByKey(schoolInfo.getImageKey()));
        startActivity(intent);
    }

    private void showDescription() {
        // The description and not-bookable texts come from fixed blurb keys and do not depend on
        // the loaded class.
        LinearLayout layout = findViewById(R.id.ll_description);
        layout.setVisibility(View.VISIBLE);
        TextView tv_class_description  = findViewById(R.id.tv_description);
        String description = UserSessionDataBlurbResource.getStringByKey("book-ec-detail-description");
        tv_class_description.setText(description);
        TextView mTvNotBookable = findViewById(R.id.tv_not_bookable);
        String notBookableString = UserSessionDataBlurbResource.getStringByKey("book-ec-detail-not-bookable");
        mTvNotBookable.setText(notBookableString);
    }

    private void highlightLabel(TextView tv, String seatInfoItem) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(seatInfoItem);
        // Colors everything after the first colon in red. For "Seats: 12", indexOf gives 5, so
        // characters 6 to 9 (" 12") are colored. With no colon, indexOf returns -1 and the whole
        // text turns red.
        spannable.setSpan(new ForegroundColorSpan(Color.RED), seatInfoItem.indexOf(":") + 1, seatInfoItem.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannable);
    }

    /**
     * 添加明细 嵌卡片式的-{@link LinearLayout}
     * 用于 添加 Seat(s) 座位明细
     **/
    private void addEmbeddedItems(LinearLayout detailsContentFrame, String... details) {
        String detailsDescription;
        // The frame is cleared before filling. Empty arguments are skipped, and each remaining one
        // becomes an embedded item whose text after the colon is highlighted.
        detailsContentFrame.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(EFECApplication.applicationContext);
        for (String detailsDescriptionParam : details) {
            if (StringUtil.isEmpty(detailsDescriptionParam)) {
                continue;
            }
            detailsDescription = detailsDescriptionParam;
            LinearLayout detailLayout = (LinearLayout) layoutInflater.inflate(R.layout.deprecated_activity_booking_details_item_embedded, detailsContentFrame, false);
            TextView detailsContent = detailLayout.findViewById(R.id.tv_item);
            highlightLabel(detailsContent, detailsDescription);
            detailsContentFrame.addView(detailLayout);
        }
    }

    /**
     * Returns an empty string when the date is empty or DateUtil throws, so one bad date blanks
     * that line instead of stopping the bind.
     */
    private String formatDateWithWeekday(String date) {
        if (!StringUtil.isEmpty(date)) {
            try {
                return DateUtil.getDateWithWeekdayBlurb(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    private String formatTimeRange(String startTime, String endTime) {
        String timeOfClass;
        // The times go to DateUtil without an emptiness check. If either conversion throws, the
        // whole range becomes an empty string, even when the other time converted.
        try {
            String startTimeStr = DateUtil.convertToHourMin(startTime);
            String endTimeStr = DateUtil.convertToHourMin(endTime);
            timeOfClass = startTimeStr + " - " + endTimeStr;
        } catch (Exception e) {
            e.printStackTrace();
            timeOfClass = "";
        }
        return timeOfClass;
    }
}
