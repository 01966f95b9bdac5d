/*
 * Shows the details of one bookable class. It reads the class id, provider and trigger type from
 * the launching intent, requests the class details from the backend, and fills the banner,
 * heading, date, location and seat rows, description and bookmark from the first class in the
 * response. Loading starts in initWidgets when a network is available, again when the connectivity
 * receiver sees a connected network, and from the retry view; the isLoadingClass flag lets only
 * one request run at a time. A successful response is posted through ActivityHandler, so
 * dealWithLoadClassDetailsSuccess runs on the thread that built the activity and stores the chosen
 * class and its school info before showClassDetails draws them. Errors go to the prompt methods
 * inherited from the base class.
 */
package com.ef.efec.myec.ui.activity;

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
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.UserSessionDataRemoteImages;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.BookingDetailsECServiceKt;
import com.ef.efec.myec.servicebean.BookingLoadClassDetailsResponseBean;
import com.ef.efec.myec.ui.base.MyBaseBookingDetailsActivity;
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
    /**
     * Used as a prefix; each log call appends its own suffix, such as _load_class_details, so
     * messages from different steps can be filtered apart.
     */
    private static final String TAG = BookingDetailsECActivity.class.getSimpleName();
    /**
     * Alias of this. It is the Context for the school-details intent and is used by the request
     * callbacks to call the prompt methods.
     */
    private BookingDetailsECActivity self;
    //EC Variables
    private BookingLoadClassDetailsResponseBean.Body body;
    /**
     * The first class of the latest response with a non-empty list. It is kept across loads, so a
     * later response whose body is null shows this class again.
     */
    private BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean classDetailsInfo;
    private LinearLayout noResultLayout;
    private LinearLayout topicLayout;

    /**
     * School of classDetailsInfo, set before showClassDetails runs. When it is null, the location
     * row is not clickable and shows no arrow.
     */
    private BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean.SchoolInfo schoolInfo;
    /**
     * Replaced with the list from the chosen class on each successful load that has a class.
     */
    private List<Long> statusFlags = new ArrayList<>();

    /**
     * Reacts to connectivity broadcasts by showing or hiding the no-internet view. A network that
     * is available but not connected is treated like no network. getNetworkInfo may return null
     * for a type the device lacks, hence the null checks. A reload started here is dropped if one
     * is already running.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if ((wifiNetInfo != null && wifiNetInfo.isAvailable()) ||
                    (mobNetInfo != null && mobNetInfo.isAvailable())) {
                // 有新的网络连接接入了
                if ((wifiNetInfo != null && wifiNetInfo.isConnected()) ||
                        (mobNetInfo != null && mobNetInfo.isConnected())) {
                    // 假如连接可用，我们就应该开始加载数据了
                    no_internet_layout.setVisibility(View.GONE);
                    loadClassDetails(true);
                } else {
                    no_internet_layout.setVisibility(View.VISIBLE);
                    // Re-arms the refresh view so a tap can retry the load.
                    setRetryClickListener();
                }
            } else {
                no_internet_layout.setVisibility(View.VISIBLE);
                setRetryClickListener();
            }
        }
    };

    /**
     * Binds the no-internet views, which are fields of the base class, and fills their texts from
     * the blurb resources. It must run before anything toggles no_internet_layout or sets the
     * retry listener on no_internet_refresh_layout.
     */
    protected void noInternet() {
        no_internet_layout = findViewById(R.id.no_internet_layout);
        TextView tvNoInternet = findViewById(R.id.tv_no_internet);
        TextView tvRefresh = findViewById(R.id.tv_refresh);
        tvRefresh.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));
        tvNoInternet.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));

        TextView tvCheckNetwork = findViewById(R.id.tv_check_network);
        tvCheckNetwork.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));

        no_internet_refresh_layout = findViewById(R.id.no_internet_refresh_layout);
        // Lays out the refresh view through ViewsBuild, using the application's rate and margin20
        // values so it follows the screen scale.
        ViewsBuild.setView(no_internet_refresh_layout, 0, 70.0 * EFECApplication.rate, EFECApplication.margin20, EFECApplication.margin20, 0, 0);
    }

    @Override
    protected void initNoResultLayout() {
        // Made visible by dealWithLoadClassDetailsSuccess when the response holds no class.
        noResultLayout = findViewById(R.id.no_filter_layout);
        TextView tvNoResult = findViewById(R.id.tv_no_result);
        tvNoResult.setText(UserSessionDataBlurbResource.getStringByKey("book-class-not-exist"));
        TextView tvSaySomethingGood = findViewById(R.id.tv_say_something_good);
        tvSaySomethingGood.setText(UserSessionDataBlurbResource.getStringByKey("book-class-not-exist"));
    }

    @Override
    protected void initErrorOccurLayout() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_booking_details_ec);
    }

    /**
     * Reads the intent extras before initWidgets, because loadClassDetails sends mStrClassId and
     * mStrProvider with the request; a missing trigger type defaults to 0. The receiver is
     * registered before the first load, so both can start a request, and the isLoadingClass flag
     * keeps only the first one running.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        self = this;

        Intent intent = getIntent();
        mStrClassId = intent.getStringExtra("intent_extra_param_class_id");
        mStrProvider = intent.getStringExtra("intent_extra_param_provider");
        mTriggerType = intent.getIntExtra("intent_extra_param_trigger_type", 0);

        registerBroadcastReceiver();
        initWidgets();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerBroadcastReceiver in onCreate, so the receiver does not outlive the
        // activity.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }

        super.onDestroy();
    }

    /**
     * Binds views in the order later steps need them. noInternet must set no_internet_layout and
     * the refresh view before the connectivity check below uses them, and initNoResultLayout must
     * run before any response can toggle noResultLayout.
     */
    private void initWidgets() {
        topicLayout = findViewById(R.id.book_detail_topic_layout);

        noInternet();
        initNoResultLayout();

        if (ConnectUtil.isNetworkAvailable(this)) {
            no_internet_layout.setVisibility(View.GONE);
            loadClassDetails(true);
        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
            setRetryClickListener();
        }
    }


    /**
     * Listens for CONNECTIVITY_ACTION, so networkReceiver can reload the details when the
     * connection comes back.
     */
    public void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Add network changes action
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Shows the banner frame and passes the URL to ImageLoadUtil. The width to fit is the screen
     * width, truncated to an int, and defaultHeight is fixed at 1.
     */
    private void loadBannerImage(String bannerUrl) {
        LinearLayout frameBanner = findViewById(R.id.ll_booking_details_banner);
        frameBanner.setVisibility(View.VISIBLE);
        ImageView ivBanner = findViewById(R.id.iv_booking_details_banner);
        //此处需要设置图片的Url在Tag中,用于图片加载的时候验证.
        ivBanner.setTag(bannerUrl);
        int fitWidth = (int) EFECApplication.screenWidth;

        int defaultHeight = 1;
        LogCat.e(this.TAG.concat("_loadBannerImage"), "fitWidth = " + fitWidth + " defaultHeight = " + defaultHeight);
        ImageLoadUtil.loadRemoteImageFitWidth(this, ivBanner, bannerUrl, fitWidth, 1, defaultHeight);
    }

    /**
     * 防止重复请求课程详情.
     */
    private boolean isLoadingClass = false;

    /**
     * 展示课程详情: 标题, header, body, description 以及 bookmark.
     */
    private void showClassDetails(BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean bean) {
        // A null bean leaves every view as it was.
        if (bean != null) {
            //title.
            if (!StringUtil.isEmpty(bean.getTopCategory())) {
                // When the category is empty, the title keeps whatever text it already had.
                top_title.setText(bean.getTopCategory());
            }
            //展示header
            showHeadingAndTopic(bean);
            //更新Body.
            showDetailItems(bean);
            //展示Description
            showDescription();
            //设置book mark
            if (bean.getNextActions() != null) {
                // setBookmark from the base class is called only when next actions are present;
                // otherwise no bookmark is set here.
                setBookmark(bean.getNextActions(), bean.getClassId(), bean.getStartTime(), bean.getEndTime(), bean.getTopCategory(), bean.getProvider(), bean.getBookmarkId());
            }
        }
    }

    /**
     * 展示Class HeaderView.
     */
    private void showHeadingAndTopic(BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean bean) {
        // A null bean hides the whole topic block.
        if (bean == null) {
            topicLayout.setVisibility(View.GONE);
            return;
        }
        topicLayout.setVisibility(View.VISIBLE);
        //Title
        TextView tvClassType = findViewById(R.id.tv_class_type);
        TextView tvTopic = findViewById(R.id.tv_topic);
        TextView tvTopicLocal = findViewById(R.id.tv_topic_local);

        //TOPIC 与技能 显示
        String strHeadingDisplayText = bean.getHeadingDisplayText();
        String strGenre = bean.getGenre();

        // Joins heading and genre when both are present: Grammar and Speaking give "Grammar -
        // Speaking". When one is empty, only the other is shown. When both are empty, the line is
        // hidden.
        if (TextUtils.isEmpty(strHeadingDisplayText) && TextUtils.isEmpty(strGenre)) {
            //两项都为空,隐藏.
            tvClassType.setVisibility(View.GONE);
        } else {
            tvClassType.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(strGenre)) {
                tvClassType.setText(strHeadingDisplayText);
            } else if (TextUtils.isEmpty(strHeadingDisplayText)) {
                tvClassType.setText(strGenre);
            } else {
                tvClassType.setText(strHeadingDisplayText.concat(" - ").concat(strGenre));
            }
        }

        //显示Topic.
        String strTopic = bean.getTopic();
        // Each topic line is hidden rather than left blank when its text is empty, so no empty
        // line remains.
        if (TextUtils.isEmpty(strTopic)) {
            tvTopic.setVisibility(View.GONE);
        } else {
            tvTopic.setVisibility(View.VISIBLE);
            tvTopic.setText(strTopic);
        }

        //显示Topic Local
        String strTopicLocal = bean.getTopicLocal();
        if (TextUtils.isEmpty(strTopicLocal)) {
            tvTopicLocal.setVisibility(View.GONE);
        } else {
            tvTopicLocal.setVisibility(View.VISIBLE);
            tvTopicLocal.setText(strTopicLocal);
        }
    }

    /**
     * 显示Body部分的list
     */
    private void showDetailItems(BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean bean) {
        // Clears earlier rows first. A reconnect or retry can load the details again, and the rows
        // would otherwise stack up as duplicates.
        LinearLayout contentFrame = findViewById(R.id.ll_content_frame);
        contentFrame.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(EFECApplication.applicationContext);

        //日期 + 时间
        String strDate = formatDateWithWeekday(bean.getStartTime());
        String strTime = formatTimeRange(bean.getStartTime(), bean.getEndTime());

        //预约截止
        String strCutOffTime = null;
        // The cut-off line is the blurb label, a colon and the date from
        // DateUtil.convertToDayByDotFormat. It stays null when there is no cut-off date, so
        // joinNonEmpty skips it.
        if (!StringUtil.isEmpty(bean.getBookingCutoffDate())) {
            strCutOffTime = UserSessionDataBlurbResource.getStringByKey("book-cut-off-time")
                    + ": " + DateUtil.convertToDayByDotFormat(bean.getBookingCutoffDate());
        }
        // Inflated with attachToRoot false, so the row takes its layout params from contentFrame
        // and is then added explicitly with addView.
        LinearLayout llTimeItem = (LinearLayout) layoutInflater.inflate(R.layout.activity_booking_details_item, contentFrame, false);
        ImageView ivTimeIcon = llTimeItem.findViewById(R.id.iv_icon);
        TextView tvTimeContent = llTimeItem.findViewById(R.id.tv_details_content);

        //设置时间
        ivTimeIcon.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.book_detail_time));
        // Date, time range and cut-off each go on their own line. Empty parts, such as a date that
        // failed to format, are dropped.
        tvTimeContent.setText(joinNonEmpty(strDate, strTime, strCutOffTime));
        //add date.
        contentFrame.addView(llTimeItem);

        //地址 + 房间号
        String strRoom = null;
        if (!StringUtil.isEmpty(bean.getRoom())) {
            strRoom = UserSessionDataBlurbResource.getStringByKey("book-detail-room") + ": " + bean.getRoom();
        }
        LinearLayout llLocationItem = (LinearLayout) layoutInflater.inflate(R.layout.activity_booking_details_item, contentFrame, false);
        ImageView ivLocationIcon = llLocationItem.findViewById(R.id.iv_icon);
        TextView tvLocationContent = llLocationItem.findViewById(R.id.tv_details_content);
        ImageView ivRightArrow = llLocationItem.findViewById(R.id.iv_right_arrow);

        ivLocationIcon.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.book_detail_location));
        // School name, room line, address and local address each go on their own line when
        // non-empty.
        tvLocationContent.setText(joinNonEmpty(bean.getSchoolName(), strRoom, bean.getAddress(), bean.getAddressLocal()));

        //Add click listener.
        if (hasSchoolInfo(schoolInfo)) {
            llLocationItem.setClickable(true);
            ivRightArrow.setVisibility(View.VISIBLE);
            llLocationItem.setOnClickListener(
                    (view)->onSchoolItemClick(view)
            );
        } else {
            llLocationItem.setClickable(false);
            // INVISIBLE keeps the arrow's space in the row layout, unlike GONE.
            ivRightArrow.setVisibility(View.INVISIBLE);
        }
        //add location item.
        contentFrame.addView(llLocationItem);

        //座位
        String strCapacity = null;
        boolean bIsCapacityNotEmpty = false;
        // The seat row is added only when StringUtil.isEmptyAndZero returns false for the
        // capacity.
        if (!StringUtil.isEmptyAndZero(bean.getCapacity())) {
            strCapacity  = UserSessionDataBlurbResource.getStringByKey("book-ec-detail-seat") + ": " + bean.getCapacity();
            bIsCapacityNotEmpty = true;
        }
        //不为空,添加座位
        if (bIsCapacityNotEmpty) {
            LinearLayout llSeatItem = (LinearLayout) layoutInflater.inflate(R.layout.activity_booking_details_item, contentFrame, false);
            ImageView ivSeatIcon = llSeatItem.findViewById(R.id.iv_icon);
            TextView tvSeatContent = llSeatItem.findViewById(R.id.tv_details_content);

            // The seat row swaps the plain text view for the embedded container, so the count can
            // be drawn with highlighting.
            tvSeatContent.setVisibility(View.GONE);
            LinearLayout llDetailEmbedded = llSeatItem.findViewById(R.id.ll_details_embedded);
            llDetailEmbedded.setVisibility(View.VISIBLE);
            ivSeatIcon.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.book_detail_seats));

            //add embedded items
            addEmbeddedItems(llDetailEmbedded, strCapacity);
            contentFrame.addView(llSeatItem);
        }
    }

    /**
     * Reads the field rather than anything from the clicked view, so it opens whatever school the
     * latest load stored.
     */
    private void onSchoolItemClick(View view) {
        openSchoolDetails(schoolInfo);
    }

    /**
     * 打开schoolDetail
     */
    private void openSchoolDetails(BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean.SchoolInfo schoolInfoBean) {
        Intent schoolDetailsIntent = new Intent();
        schoolDetailsIntent.setClass(self, BookingCenterDetailsActivity.class);
        schoolDetailsIntent.putExtra("intent_extra_param_school_id", schoolInfoBean.getId());
        schoolDetailsIntent.putExtra("intent_extra_param_school_name", schoolInfoBean.getName());
        schoolDetailsIntent.putExtra("intent_extra_param_school_address", schoolInfoBean.getAddress());
        schoolDetailsIntent.putExtra("intent_extra_param_school_gps", schoolInfoBean.getGps());
        schoolDetailsIntent.putExtra("intent_extra_param_school_tel", schoolInfoBean.getTel());
        schoolDetailsIntent.putExtra("intent_extra_param_school_open_time", schoolInfoBean.getOpenTime());
        schoolDetailsIntent.putExtra("intent_extra_param_school_traffic", schoolInfoBean.getTraffic());
        //setImage Path.
        schoolDetailsIntent.putExtra("intent_extra_param_school_image_url", UserSessionDataRemoteImages.getImageUrlByKey(schoolInfoBean.getImageKey()));
        //set Intent
        startActivity(schoolDetailsIntent);
    }

    /**
     * 设置重试Click方法.
     */
    private void setRetryClickListener() {
        // Each call replaces the previous listener on the same view, so repeated calls leave a
        // single listener.
        no_internet_refresh_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadClassDetails(true);
            }
        });
    }

    private boolean hasSchoolInfo(BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean.SchoolInfo schoolInfo) {
        return schoolInfo != null;
    }

    /**
     * Starts one details request for mStrClassId and mStrProvider; a call made while one is in
     * flight returns at once. All three callbacks clear isLoadingClass and hide the progress
     * dialog, so a later retry or reconnect can request again after any outcome.
     */
    private void loadClassDetails(boolean showProgress) {
        LogCat.e(TAG.concat("_load_class_details"), "Start loading class details list");
        LogCat.e(TAG.concat("_load_class_details"), "bIsLoadingClass = " + isLoadingClass);
        if (isLoadingClass) {
            LogCat.e(TAG.concat("_load_class_details"), "Is already in loading process, quit!!");
            return;
        }
        isLoadingClass = true;

        BookingDetailsECServiceKt.doRequestLoadClassDetails(mStrClassId, mStrProvider, new BackEnd.ResponseCallback<BookingLoadClassDetailsResponseBean>() {
            @Override
            public void onSucceed(BookingLoadClassDetailsResponseBean result) {
                isLoadingClass = false;
                hideMyProgressDialog();

                Log.d(TAG.concat("_load_class_details"), "Load Class Details Success");
                //接受结果
                Message message = new Message();
                message.what = MSG_LOAD_CLASS_DETAILS_SUCCESS;
                message.obj = result;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> errorHeaderMap) {
                isLoadingClass = false;
                hideMyProgressDialog();

                Log.e(TAG.concat("_load_class_details"), "Load Class Details Error");
                Log.e(TAG.concat("_load_class_details"), "ErrorCode = [" + errorCode + "] ErrorMsg = " + errorMsg);
                // Server-reported errors go to the base class prompt with the code, message and
                // headers.
                BookingDetailsECActivity.this.self.promptServiceError(errorCode, errorMsg, errorHeaderMap);
            }

            @Override
            public void onNetworkError(int httpCode, Throwable error) {
                isLoadingClass = false;
                hideMyProgressDialog();

                Log.e(TAG.concat("_load_class_details"), "Http request Error [ErrorCode] = " + httpCode);

                hideMyProgressDialog();
                // Transport failures pass the HTTP code and the throwable's text to the base class
                // prompt.
                BookingDetailsECActivity.this.self.promptHttpError(httpCode, error.toString());
            }
        });

        // Every caller in this class passes true.
        if (showProgress) {
            showMyProgressDialog();
        }
    }

    /**
     * 将非空的字符串用换行符连接起来.
     */
    private String joinNonEmpty(String ... value){
        // i counts appended values, so the CRLF separator goes only before the second and later
        // ones. For example, ("Mon 3", "", "10:00 - 11:00") yields "Mon 3", a CRLF, then "10:00 -
        // 11:00". Input that is all empty yields an empty string.
        StringBuilder sb = new StringBuilder("");
        int i = 0;
        for(String val : value){
            if(!StringUtil.isEmpty(val)){
                if(i == 0){
                    sb.append(val);
                } else {
                    sb.append("\r\n").append(val);
                }
                i++;
            }
        }
        return sb.toString();
    }

    /**
     * add embedded item to layout.
     * ll.removeAllViews.
     */
    private void addEmbeddedItems(LinearLayout layoutContainer, String ... values){
        // Clears the container first, so repeated calls replace rather than append. Each non-empty
        // value gets its own inflated row, with the part after its colon highlighted.
        layoutContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(EFECApplication.applicationContext);
        for (String value : values){
            if(!StringUtil.isEmpty(value)){
                LinearLayout llEmbedded = (LinearLayout) inflater.inflate(R.layout.activity_booking_details_item_embedded,layoutContainer ,false);

                TextView tvItem = llEmbedded.findViewById(R.id.tv_item);
                setHighlightedText(tvItem, value);
                layoutContainer.addView(llEmbedded);
            }
        }
    }

    /**
     * 高亮冒号后面的部分.
     */
    private void setHighlightedText(TextView tvContent, String value){
        SpannableStringBuilder ssb = new SpannableStringBuilder(value);
        // Colours from just after the first colon to the end. For "Seats: 20" the colon is at
        // index 5, so the span covers 6 to 9, the text " 20". With no colon, indexOf gives -1, so
        // the span starts at 0 and the whole value turns red.
        ssb.setSpan(new ForegroundColorSpan(Color.RED), value.indexOf(":") + 1, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(ssb);
    }

    /**
     * show Description.
     */
    private void showDescription(){
        // Shows the description block with two fixed blurb texts; nothing in it depends on the
        // loaded class.
        LinearLayout layoutDescrContainer = findViewById(R.id.ll_description);
        //显示Layout
        layoutDescrContainer.setVisibility(View.VISIBLE);

        //配置显示的文本.
        TextView tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(UserSessionDataBlurbResource.getStringByKey("book-ec-detail-description"));

        TextView tvNotBookable = findViewById(R.id.tv_not_bookable);
        tvNotBookable.setText(UserSessionDataBlurbResource.getStringByKey("book-ec-detail-not-bookable"));
    }

    /**
     * 格式化日期,带上星期.
     * @param strStartTime 开始时间
     * @return 格式化后的完整的日期,带上星期的后缀.
     */
    private String formatDateWithWeekday(String strStartTime){
        String formattedDate = "";
        // Returns an empty string for empty input or when DateUtil throws, so joinNonEmpty drops
        // the date line.
        if(!StringUtil.isEmpty(strStartTime)){
            try {
                formattedDate = DateUtil.getDateWithWeekdayBlurb(strStartTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return formattedDate;
    }

    /**
     * 格式化时间区间.
     * @param strStartTime 开始时间.
     * @param strEndTime 结束时间.
     * @return 格式化后的时间区间
     */
    private String formatTimeRange(String strStartTime, String strEndTime){
        String formattedTime = "";
        // There is no empty check here. A failure in either conversion is caught, the whole range
        // becomes an empty string, and joinNonEmpty then skips it.
        try {
            formattedTime = DateUtil.convertToHourMin(strStartTime) + " - " + DateUtil.convertToHourMin(strEndTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedTime;
    }

    /**
     * The only message code ActivityHandler acts on; messages with any other what value are
     * ignored.
     */
    private static final int MSG_LOAD_CLASS_DETAILS_SUCCESS = 3001;

    /**
     * Created while the activity is constructed, so the no-argument Handler binds to the looper of
     * the thread building the activity.
     */
    private final Handler handler = new BookingDetailsECActivity.ActivityHandler(this);

    /**
     * Static, with a WeakReference, so queued messages do not keep the activity reachable. If the
     * activity has been collected, the message is dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<BookingDetailsECActivity> mActivity;

        ActivityHandler(BookingDetailsECActivity activity) {
            mActivity = new WeakReference<BookingDetailsECActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BookingDetailsECActivity bookingDetailsActivity = mActivity.get();
            if(null != bookingDetailsActivity) {
                switch (msg.what) {
                    case MSG_LOAD_CLASS_DETAILS_SUCCESS: {
                        LogCat.e(bookingDetailsActivity.TAG.concat("Handler_dispatchMessage"), " == MSG_LOAD_CLASS_DETAILS_SUCCESS == ");
                        bookingDetailsActivity.dealWithLoadClassDetailsSuccess((BookingLoadClassDetailsResponseBean) msg.obj);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Takes the first class from the body and stores it with its status flags and school info
     * before drawing, because showDetailItems reads schoolInfo from the field. An empty or null
     * list shows the no-result view and stops without touching the banner or rows. A null body
     * skips that block, so the banner and details come from the class kept from an earlier load,
     * or nothing is drawn if there was none.
     */
    private void dealWithLoadClassDetailsSuccess(BookingLoadClassDetailsResponseBean response) {
        LogCat.e(TAG.concat("_dealWithLoadClassDetailsListSuccessful"), "--->");

        body = response.getBody();
        //获取所有课程信息.
        if (body != null) {
            List<BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean> classDetailsList = body.getClassList();
            if (classDetailsList != null && classDetailsList.size() > 0) {
                //如果当前课程不为Null,则显示.
                noResultLayout.setVisibility(View.GONE);
                //只获取第一个.
                classDetailsInfo = classDetailsList.get(0);
                statusFlags = classDetailsInfo.getStatusFlags();
                schoolInfo = classDetailsInfo.getSchoolInfo();
            } else {
                //显示无搜索结果.
                noResultLayout.setVisibility(View.VISIBLE);
                return;
            }
        }

        //更新Banner课程图片.
        if(classDetailsInfo != null){
            String strImgKey = classDetailsInfo.getImageKey();
            // The image key is turned into a URL through UserSessionDataRemoteImages before the
            // banner load.
            String strImagePath = UserSessionDataRemoteImages.getImageUrlByKey(strImgKey);
            LogCat.e(TAG.concat("_dealWithLoadClassDetailsListSuccessful"), "imageKey = " + strImgKey + " url = " + strImagePath);
            loadBannerImage(strImagePath);
        }

        //显示课程详细信息.
        showClassDetails(classDetailsInfo);
    }
}
